/*
 * Checks that the first-launch flag starts true for the application and, once set false, reads
 * false from a new FirstLaunchPrefs on the same application, so the value outlives the instance
 * that wrote it.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchPrefsTest {

    @Test
    public void firstLaunchUntilTheTutorialIsDone() {
        FirstLaunchPrefs prefs = new FirstLaunchPrefs(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isFirstTimeLaunch());
        prefs.setFirstTimeLaunch(false);
        assertFalse(new FirstLaunchPrefs(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
    }
}
