package au.com.selnozo.activity;

import au.com.selnozo.util.CategoryType;

// SHELL: written in full by issue 7.
public class CategorySearchActivity extends CentreActivity {
    CategoryType category;
}
