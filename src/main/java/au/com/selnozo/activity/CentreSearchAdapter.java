/*
 * Turns the items that CentreSearchActivity.filter adds into one-line text rows, so the activity
 * keeps the full item list and this adapter holds only the current matches.
 */
package au.com.selnozo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the centre search, each tagged with its item for CentreSearchItemClickListener.
 */
class CentreSearchAdapter extends ArrayAdapter<Object> {

    CentreSearchAdapter(final CentreSearchActivity activity) {
        // Starts empty on its own ArrayList, which must be resizable because filter calls clear
        // and add on it.
        super(activity, android.R.layout.simple_list_item_1, new ArrayList<Object>());
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Object item = getItem(position);
        // Replaces the default row text, which ArrayAdapter takes from the item's toString.
        row.setText(CentreSearchActivity.getLabel(item));
        row.setTag(item);
        return row;
    }
}
