package au.com.selnozo.fragment.category;

// SHELL: written in full by issue 7.
public class CategoryGridFragment extends CategoryTileFragment {
    public static CategoryGridFragment newInstance() {
        return new CategoryGridFragment();
    }
}
