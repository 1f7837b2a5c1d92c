/*
 * Starts the stub server, opens the launcher activity, lets 1.5 s of main looper time pass, then
 * opens the activity the splash started and waits for its banner to fill. Screens are built
 * through Robolectric's full lifecycle and printed as the visible, non-empty texts of their view
 * trees. The banner title is printed after each of three 3 s steps, and the server is stopped even
 * if a step throws.
 */
package com.quaralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start, not a test: runs the app as a user would against the stub server on 127.0.0.1,
 * from the manifest's launcher activity through the splash into the home screen, and prints each
 * screen reached with the texts it shows. Run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppTestSupport.startServer();
        System.out.println("stub server: " + server.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(launch);
            print(splash);

            // Runs the main looper messages due within 1500 ms of simulated time; the splash must
            // have started its next screen by then, or getNextStartedActivity returns null and
            // open fails.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            Activity home = open(shadowOf(splash).getNextStartedActivity());
            final ViewGroup banner = home.findViewById(R.id.llBanner);
            // Waits until the banner has child views, that is until the stub server's reply has
            // been applied.
            AppTestSupport.waitFor(() -> banner.getChildCount() > 0);
            print(home);
            TextView bannerTitle = home.findViewById(R.id.tvBannerTitle);
            for (int i = 1; i <= 3; i++) {
                ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
                // 3 * i labels the simulated seconds passed: 3, 6 and 9.
                System.out.println("   banner after " + 3 * i + " s: " + bannerTitle.getText());
            }
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent's component names the screen class, which is loaded by name; setup() takes it
        // through create, start, resume and visible.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view and its whole subtree are skipped, so only what a user would see is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
