package au.com.selnozo.activity;

import au.com.selnozo.model.Centre;

// SHELL: written in full by issue 9.
public class CentreSearchActivity extends CentreActivity {
    Centre centre;
}
