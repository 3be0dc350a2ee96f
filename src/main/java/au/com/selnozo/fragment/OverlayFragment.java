package au.com.selnozo.fragment;

import android.support.v4.app.Fragment;

/**
 * An overlay over the store card list, only checked for visibility there (StoreCardListFragment)
 * and never added, so it has no content of its own.
 */
public class OverlayFragment extends Fragment {
}
