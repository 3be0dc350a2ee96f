/*
 * Supplies the store list adapter's filter with a cursor of stores that match the typed text,
 * fetched through the fragment's repository as it stands at query time; the adapter's filter calls
 * it off the UI thread.
 */
package au.com.selnozo.fragment;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import timber.log.Timber;

class SearchQueryProvider implements FilterQueryProvider {

    final StoreSearchFragment fragment;

    SearchQueryProvider(StoreSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        String filterString = constraint.toString();
        Timber.d("Query provider filtering on " + filterString);
        return fragment.storeRepository.filterStores(filterString);

    }
}
