/*
 * Turns a tap on a search suggestion into a result page: the tapped row is read from the
 * activity's suggestion adapter as a cursor, and its intent extra data and intent data columns are
 * handed to the activity's loadResultPage.
 */
package au.com.selnozo.activity;

import android.app.SearchManager;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import timber.log.Timber;

/**
 * Listener for when a suggestion is clicked from the drop down.
 */
class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The adapter item is cast to a cursor on the tapped row; getColumnIndexOrThrow throws if
        // either suggestion column is missing.
        final Cursor cursor = (Cursor) activity.suggestionAdapter.getItem(position);
        final String intentData = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
        final String intentExtraData = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
        Timber.d("Search result selected: ("+intentExtraData +") "+intentData);
        activity.loadResultPage(intentExtraData, intentData);
    }
}
