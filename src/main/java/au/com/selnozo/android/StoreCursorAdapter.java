/*
 * Inflates a one-line system row for each store and fills it from the cursor's name column on each
 * bind.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Shows the store names of a StoreProvider cursor, one a row.
 */
public class StoreCursorAdapter extends CursorAdapter {

    public StoreCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    /**
     * getColumnIndexOrThrow makes a cursor without a name column fail at bind time;
     * StoreProvider's cursors are built with that column.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    }
}
