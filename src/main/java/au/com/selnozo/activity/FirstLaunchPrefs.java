package au.com.selnozo.activity;

import android.content.Context;
import android.content.SharedPreferences;

import timber.log.Timber;

/**
 * Class for remembering if the app has ever been launched by the user.
 *
 */
public class FirstLaunchPrefs {

    SharedPreferences prefs;

    SharedPreferences.Editor editor;

    Context context;

    int prefsMode = Context.MODE_PRIVATE;

    public FirstLaunchPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("welcome-tutorial", prefsMode);
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean isFirst) {
        editor.putBoolean("IsFirstTimeLaunch", isFirst);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }

    /**
     * Retrieve the stored value.
     *
     * @return true if this is the first launch, i.e. the tutorial has not yet been completed.
     */
    public boolean isFirstTimeLaunch() {
        // A missing key counts as a first launch, so a new install or cleared data shows the
        // tutorial again.
        boolean value = prefs.getBoolean("IsFirstTimeLaunch", true);
        Timber.i("Value is : "+value);
        return value;
    }
}
