/*
 * Reruns CentreSearchActivity.filter with the whole text of the box on each edit, so the list
 * follows the current text and an empty box shows every item.
 */
package au.com.selnozo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the centre search as the user types.
 */
class CentreSearchTextWatcher implements TextWatcher {
    final CentreSearchActivity activity;

    CentreSearchTextWatcher(CentreSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for deletions as well as typing.
        activity.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
