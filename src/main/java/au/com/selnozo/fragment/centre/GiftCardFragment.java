package au.com.selnozo.fragment.centre;

import au.com.selnozo.fragment.BaseFragment;

// SHELL: written in full by issue 13.
public class GiftCardFragment extends BaseFragment {
    public static GiftCardFragment newInstance() {
        return new GiftCardFragment();
    }
}
