package au.com.selnozo.fragment;

import android.support.v4.app.Fragment;

// SHELL: see issue 12.
public class OverlayFragment extends Fragment {
}
