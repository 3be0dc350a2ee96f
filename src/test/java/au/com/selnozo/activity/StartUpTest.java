/*
 * Drives SplashActivity and WelcomeTutorialActivity under Robolectric against the stub centre
 * server. The splash tests cover three cases: a good load, a server that stops answering until the
 * splash timeout passes, and a stopped server while a centre is already held. Each splash test
 * waits for the splash to finish and checks what it does next. The tutorial test walks the pager
 * to its last page, then builds the activity a second time to see that the first run's completion
 * skips it.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.elizabeth.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CentreServer;

/**
 * Opening the app, and the tutorial of a first launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Runs after every test, so a server left running or stopped by one test does not carry into
     * the next.
     */
    @After
    public void stopServer() {
        CentreServer.stop();
    }

    @Test
    public void theCentreIsLoadedAndTheAppGoesOn() throws Exception {
        CentreApplication app = TestHost.start();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            TestHost.idleUntil(() -> splash.get().isFinishing());
            assertEquals("elizabeth", app.getCentre().getId());
            assertEquals(WelcomeTutorialActivity.class.getName(),
                    TestHost.nextStarted(splash.get()).getComponent().getClassName());
        }
    }

    @Test
    public void aServerThatDoesNotAnswerInTimeGivesTheTimeoutDialog() throws Exception {
        TestHost.start();
        // Stopping the server right after start leaves the splash's request unanswered.
        CentreServer.stop();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Moves the main looper's clock on by the full splash timeout, so the timeout path
            // fires without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIMEOUT));
            TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Network timeout", shadowOf(dialog).getTitle().toString());
            // Confirming the dialog is what lets the splash finish, which the next line then waits
            // for.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idleUntil(() -> splash.get().isFinishing());
        }
    }

    @Test
    public void anyOtherFailureGoesOnWithTheCentreAlreadyHeld() throws Exception {
        Centre held = TestHost.startWithCentre();
        // The centre is held from the start, so when the load fails against the stopped server the
        // splash still goes on to the tutorial.
        CentreServer.stop();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            TestHost.idleUntil(() -> splash.get().isFinishing());
            // assertSame, not assertEquals: the held Centre instance itself must still be the
            // application's centre, not merely an equal copy.
            assertSame(held, ((CentreApplication) splash.get().getApplication()).getCentre());
            assertEquals(WelcomeTutorialActivity.class.getName(),
                    TestHost.nextStarted(splash.get()).getComponent().getClassName());
        }
    }

    @Test
    public void theTutorialShowsOnTheFirstLaunchOnly() throws Exception {
        TestHost.startWithCentre();
        try (ActivityController<WelcomeTutorialActivity> first = Robolectric.buildActivity(WelcomeTutorialActivity.class).setup()) {
            WelcomeTutorialActivity tutorial = first.get();
            assertFalse(tutorial.isFinishing());
            ViewPager pager = (ViewPager) tutorial.findViewById(R.id.view_pager);
            // The pager has five pages; index 4 is the last, where the next button's text becomes
            // Get started.
            assertEquals(5, pager.getAdapter().getCount());
            pager.setCurrentItem(4);
            TestHost.idleUntil(() -> tutorial.findViewById(R.id.btn_next) != null);
            assertEquals("Get started", ((TextView) tutorial.findViewById(R.id.btn_next)).getText().toString());
            tutorial.findViewById(R.id.btn_next).performClick();
            assertEquals(ContainerActivity.class.getName(), TestHost.nextStarted(tutorial).getComponent().getClassName());
            assertTrue(tutorial.isFinishing());
        }
        // A second build in the same test finds the tutorial already done, so it finishes during
        // setup and goes straight to ContainerActivity.
        try (ActivityController<WelcomeTutorialActivity> second = Robolectric.buildActivity(WelcomeTutorialActivity.class).setup()) {
            assertTrue(second.get().isFinishing());
            assertEquals(ContainerActivity.class.getName(), TestHost.nextStarted(second.get()).getComponent().getClassName());
        }
    }
}
