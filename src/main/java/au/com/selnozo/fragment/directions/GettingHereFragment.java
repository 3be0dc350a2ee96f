package au.com.selnozo.fragment.directions;

import au.com.selnozo.fragment.BaseFragment;

// SHELL: written in full by issue 13.
public class GettingHereFragment extends BaseFragment {
    public static GettingHereFragment newInstance() {
        return new GettingHereFragment();
    }
}
