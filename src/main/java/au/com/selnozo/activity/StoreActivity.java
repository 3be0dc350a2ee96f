package au.com.selnozo.activity;

// SHELL: written in full by issue 7.
public class StoreActivity extends CentreActivity {
    public void setActionBarTitle(String title) { }
}
