package au.com.selnozo.activity;

// SHELL: written in full by issue 9.
public class CentreMapActivity extends CentreActivity {
    public boolean isShowSavedCarPark() { return false; }
}
