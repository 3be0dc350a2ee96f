package au.com.selnozo.fragment.category;

import au.com.selnozo.fragment.BaseFragment;

// SHELL: written in full by issue 7.
public class CategoryTileFragment extends BaseFragment {
}
