package au.com.selnozo.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.io.Serializable;

/**
 * The searchable activity: lists the centre items matching the search query as suggestions, and
 * opens the page of the one picked. A suggestion's intent data names its kind (the extra key of its
 * page) and its intent extra data the item's favourite id.
 */
public class SearchActivity extends CentreActivity {

    // Kinds of item, each with the page that opens it under the kind as extra key
    private static final String[] KINDS = {"STORE", "offer", "newsevent", "carpark"};
    private static final Class<?>[] ITEM_TYPES = {Store.class, Offer.class, NewsEvent.class, CarPark.class};
    private static final Class<?>[] PAGES = {StoreActivity.class, OfferActivity.class, NewsEventActivity.class, CarParkActivity.class};

    // Suggestions for the query; SearchSuggestionClickListener reads the picked row
    CursorAdapter suggestionAdapter;

    private Centre centre;

    /**
     * Suggestion rows for the centre items whose text contains the query, ignoring case.
     */
    private Cursor getSuggestions(final String query) {
        MatrixCursor cursor = new MatrixCursor(new String[] {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA});
        int id = 0;
        for (Favourable item : centre.getFavourables()) {
            if (item.getText().toLowerCase().contains(query.toLowerCase())) {
                for (int i = 0; i < KINDS.length; i++) {
                    if (ITEM_TYPES[i].isInstance(item)) {
                        cursor.addRow(new Object[] {id++, item.getText(), KINDS[i], item.getFavouriteId()});
                    }
                }
            }
        }
        return cursor;
    }

    /**
     * Opens the page of the item of the given kind and favourite id.
     */
    void loadResultPage(final String intentExtraData, final String intentData) {
        for (int i = 0; i < KINDS.length; i++) {
            if (!KINDS[i].equals(intentData)) {
                continue;
            }
            for (Favourable item : centre.getFavourables()) {
                if (ITEM_TYPES[i].isInstance(item) && item.getFavouriteId().equals(intentExtraData)) {
                    Timber.d("Opening search result " + item.getText());
                    Intent intent = new Intent(getApplicationContext(), PAGES[i]);
                    intent.putExtra(KINDS[i], (Serializable) item);
                    startActivity(intent);
                    return;
                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Doing SearchActivity create");
        setContentView(R.layout.activity_search);
        configureActionBar();

        centre = ((CentreApplication) getApplicationContext()).getCentre();

        suggestionAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[] {SearchManager.SUGGEST_COLUMN_TEXT_1}, new int[] {android.R.id.text1}, 0);
        ListView list = (ListView) findViewById(R.id.search_list);
        list.setAdapter(suggestionAdapter);
        list.setOnItemClickListener(new SearchSuggestionClickListener(this));

        // A search intent lists the suggestions for its query
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            String query = getIntent().getStringExtra(SearchManager.QUERY);
            Timber.d("Searching for " + query);
            suggestionAdapter.changeCursor(getSuggestions(query));
        }
    }
}
