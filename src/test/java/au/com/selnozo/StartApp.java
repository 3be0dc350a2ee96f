package au.com.selnozo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.SplashActivity;
import au.com.selnozo.activity.WelcomeTutorialActivity;
import au.com.selnozo.fragment.HomeFragment;

import com.colonial.cfsgam.elizabeth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as a phone would: the centre server's replacement runs
 * on this machine, the LAUNCHER activity starts, and the app's own flow runs on (splash, centre
 * load, the tutorial of a first launch, the main screen). Prints the visible text of each screen
 * and saves target/screenshots/home.png.
 * <p>
 * mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=au.com.selnozo.StartApp
 *     -Drobolectric.usePreinstrumentedJars=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric's main thread is not a daemon and would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void startsOnTheHomeScreen() throws Exception {
        TestHost.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.idleUntil(() -> splash.get().isFinishing());

        ActivityController<WelcomeTutorialActivity> tutorial = TestHost.follow(splash.get());
        print("Tutorial", tutorial.get());
        // The user's part on a first launch: swipe to the last slide and press its button.
        ((ViewPager) tutorial.get().findViewById(R.id.view_pager)).setCurrentItem(4);
        TestHost.idleUntil(() -> tutorial.get().findViewById(R.id.btn_next) != null);
        tutorial.get().findViewById(R.id.btn_next).performClick();

        ActivityController<ContainerActivity> main = TestHost.follow(tutorial.get());
        TestHost.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        print("Home", main.get());
        View root = main.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Saved " + png);
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
