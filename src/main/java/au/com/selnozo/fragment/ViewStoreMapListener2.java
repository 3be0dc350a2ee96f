/*
 * Host callback used to show a news event on the map.
 */
package au.com.selnozo.fragment;

import au.com.selnozo.model.NewsEvent;

public interface ViewStoreMapListener2 {
    public void showOnMap(NewsEvent event);
}
