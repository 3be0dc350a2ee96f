package au.com.selnozo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.selnozo.android.FavouritesAdapter;
import au.com.selnozo.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of offers, or of news items and events, one headline a row. A tapped row opens its
 * page, as a favourite's row does.
 */
public class ContentListFragment extends BaseFragment {

    public static ContentListFragment newInstance(ArrayList<? extends ContentItem> items) {
        ContentListFragment fragment = new ContentListFragment();
        Bundle args = new Bundle();
        args.putSerializable("items", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        List<Object> items = new ArrayList<Object>((List<?>) getArguments().getSerializable("items"));
        listView.setAdapter(new FavouritesAdapter(getActivity().getApplicationContext(), 0, items));
        listView.setOnItemClickListener(new StoreItemClickListener(this));
        return listView;
    }
}
