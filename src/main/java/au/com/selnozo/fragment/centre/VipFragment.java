package au.com.selnozo.fragment.centre;

import au.com.selnozo.fragment.BaseFragment;

// SHELL: written in full by issue 13.
public class VipFragment extends BaseFragment {
    public static VipFragment newInstance() {
        return new VipFragment();
    }
}
