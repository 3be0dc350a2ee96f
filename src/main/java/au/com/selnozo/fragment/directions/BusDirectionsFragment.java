package au.com.selnozo.fragment.directions;

import au.com.selnozo.fragment.BaseFragment;

// SHELL: written in full by issue 13.
public class BusDirectionsFragment extends BaseFragment {
    public static BusDirectionsFragment newInstance() {
        return new BusDirectionsFragment();
    }
}
