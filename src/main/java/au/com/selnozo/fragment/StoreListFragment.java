package au.com.selnozo.fragment;

// SHELL: written in full by issue 7.
public class StoreListFragment extends BaseFragment {
    public static StoreListFragment newInstance(String screenName) { return new StoreListFragment(); }
    public void filter(String text) { }
}
