/*
 * Declares one callback that receives a loaded list of items as plain objects.
 */
package au.com.selnozo.fragment;

import java.util.List;

public interface ResultCallback {

    public abstract void onItemsLoaded(List<Object> list);
}
