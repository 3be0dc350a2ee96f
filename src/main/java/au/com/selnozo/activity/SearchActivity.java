package au.com.selnozo.activity;

import android.support.v4.widget.CursorAdapter;

// SHELL: written in full by issue 9.
public class SearchActivity extends CentreActivity {
    CursorAdapter suggestionAdapter;

    void loadResultPage(String intentExtraData, String intentData) { }
}
