package au.com.selnozo.activity;

// SHELL: written in full by a later issue.
public class CarParkActivity extends CentreActivity {
}
