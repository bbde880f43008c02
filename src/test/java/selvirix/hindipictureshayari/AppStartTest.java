/*
 * Robolectric tests of app start-up and the hub. start resolves the launcher activity from the
 * manifest the way a launcher does, runs it, and advances the main looper's clock by six seconds.
 * It then builds whatever activity the splash started, checks that it is MainActivity, and prints
 * the visible texts of that screen. The other two tests check that back pressed during the splash
 * starts nothing, and that each hub button, and back, starts the expected screen.
 */
package selvirix.hindipictureshayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import selvirix.hindipictureshayari.Activity.BackActivity;
import selvirix.hindipictureshayari.Activity.BackGroundSelectActivity;
import selvirix.hindipictureshayari.Activity.MainActivity;
import selvirix.hindipictureshayari.Activity.MakeShayariActivity;
import selvirix.hindipictureshayari.Activity.MyCreation;
import selvirix.hindipictureshayari.Activity.WebActivity;

/**
 * The start: the manifest's launcher activity under the manifest's application, its 6 s splash,
 * then the screen it opens, printed. README's start command runs {@link #start()}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        // This checks that Robolectric instantiated the application class declared in the
        // manifest, not a default Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // An implicit MAIN and LAUNCHER intent limited to the app's own package resolves to the
        // activity the manifest marks as the entry point.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup drives the activity through create, start and resume, so the splash's delayed work
        // is queued before the clock moves.
        Activity splash = Robolectric.buildActivity(launcherClass, launch).setup().get();
        assertEquals(SplashScreen.class, splash.getClass());

        // The clock moves forward 6000 ms, so a task the splash posted with a delay of up to six
        // seconds runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The next screen is built from the class named in the started intent, so the assertion
        // tests where the splash really goes rather than an assumed target.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        assertEquals(MainActivity.class, main.getClass());

        StringBuilder screen = new StringBuilder(main.getClass().getName());
        collectTexts(main.getWindow().getDecorView(), screen);
        System.out.println("Screen: " + screen);
        assertTrue(screen.toString().contains("Make Shayari"));
    }

    @Test
    public void backDuringSplashOpensNothing() {
        // Back is pressed, then the splash is taken through pause, stop and destroy before its
        // delay has passed. The null check after the 6 s idle then requires that nothing is
        // started afterwards.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * The walk is depth-first and skips any subtree whose root is not shown. Buttons are
     * TextViews, so their labels are collected too; that is how "Make Shayari" is found.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void hubButtonsOpenTheirScreensAndBackOpensMoreApps() {
        // The two arrays are parallel, so buttons[i] must start screens[i].
        int[] buttons = {R.id.btn_make_shayari, R.id.btn_backgrounds, R.id.btn_my_creation, R.id.btn_privacy_policy};
        Class<?>[] screens = {MakeShayariActivity.class, BackGroundSelectActivity.class, MyCreation.class, WebActivity.class};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // intent started by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
