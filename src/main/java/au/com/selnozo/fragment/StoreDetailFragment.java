package au.com.selnozo.fragment;

// SHELL: written in full by issue 7.
public class StoreDetailFragment extends BaseFragment {
}
