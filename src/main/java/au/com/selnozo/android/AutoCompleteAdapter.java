/*
 * Filters a private copy of the item list by case-insensitive substring and shows the result
 * through shown, a list of positions into that copy. performFiltering builds the new list of
 * positions on the filter's worker thread, and publishResults swaps it in and refreshes the view.
 * getItem and getItemId both read through shown.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggests the items that contain the typed text, ignoring case. An item's id is its position in
 * the full list it was made with, whatever the filter shows.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {
    private final List<String> items;
    /**
     * Holds positions into items, in list order. It starts as every position, so an adapter that
     * has not been filtered shows all items.
     */
    private List<Integer> shown = new ArrayList<Integer>();

    public AutoCompleteAdapter(Context context, int resource, List<String> items) {
        super(context, resource, new ArrayList<String>(items));
        this.items = new ArrayList<String>(items);
        for (int i = 0; i < items.size(); i++) {
            shown.add(i);
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(shown.get(position));
    }

    @Override
    public long getItemId(int position) {
        // With items [Apple, Pear, Grape] and the text "ap", shown is [0, 2], so position 1 has id
        // 2.
        return shown.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes the empty string, which every item contains, so
                // clearing the text shows all items again.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ENGLISH);
                List<Integer> matches = new ArrayList<Integer>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).toLowerCase(Locale.ENGLISH).contains(text)) {
                        matches.add(i);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<Integer>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
