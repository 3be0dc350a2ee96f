package au.com.selnozo.activity;

// SHELL: written in full by a later issue.
public class NewsEventActivity extends CentreActivity {
}
