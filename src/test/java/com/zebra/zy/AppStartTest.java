/*
 * Drives the launch through one polling loop. Each pass sleeps in real time and advances the main
 * looper by the same amount. It then starts any activity the current screen launched and serves
 * the print service once. The loop stops at the first dialog that is showing. start and serve do
 * the system's work of creating activities and services, and words gathers visible text for the
 * console log and the Home checks. The expiry stub, the system property and the printer are torn
 * down before any assertion runs.
 */
package com.zebra.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.zebra.stub.expiry.ExpireServerStub;
import com.zebra.stub.printer.PrinterAttach;
import com.zebra.zy.helper.PrintService;
import com.zebra.zy.ui.home.HomeActivity;
import com.zebra.zy.ui.home.LabelNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts the app as the launcher does (SplashActivity from the manifest) with a Zebra printer in
 * range and the expiry server stand-in running, runs the main looper, follows every activity and
 * service the app starts, and prints each screen and dialog with the words it shows.
 * It checks the start to Home, the bound print service and the server's refusal (overdue dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterAttach.ShadowPrinterDevice.class, PrinterAttach.ShadowPrinterAdapter.class})
public class AppStartTest {
    // Set when the test begins; serve reads the app's started-service queue and its bound
    // connections from it.
    private Application app;
    // Null until serve builds the service; once it is set, later serve calls return at once, so
    // only one instance is ever created.
    private Service service;

    @Test
    public void launcherReachesHomeWithItsTabsAndTheOverdueDialog() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ExpireServerStub expiry = new ExpireServerStub();
        // Points expire.url at the stub's address; it is cleared after the loop so it does not
        // carry into other tests.
        System.setProperty("expire.url", expiry.url());
        // The printer is bonded and in range before launch, so the app can find it without a bond
        // step.
        PrinterAttach.printer("00:11:22:AA:BB:01", "ZR138", true);
        Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog dialog = null;
        // At most 100 passes of about 100 ms each, roughly ten seconds of real and looper time;
        // the loop ends early once a dialog shows.
        for (int i = 0; i < 100 && dialog == null; i++) {
            // The real sleep gives the app's background threads time to run; idleFor then moves
            // the looper clock by the same 100 ms so that delayed posts fire.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the activity started by the current screen is followed: if the splash starts
            // Home, Home becomes the screen, and its own starts are read on the next pass.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = start(next);
            }
            serve();
            // The latest dialog may already be dismissed, so isShowing is checked as well before
            // the loop ends.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("== dialog on " + screen.getClass().getSimpleName() + ": " + words(dialog.getWindow().getDecorView()));
            }
        }
        expiry.stop();
        System.clearProperty("expire.url");
        PrinterAttach.reset();

        assertTrue(screen instanceof HomeActivity);
        assertEquals(Lifecycle.State.RESUMED, ((AppCompatActivity) screen).getLifecycle().getCurrentState());
        List<String> home = words(screen.getWindow().getDecorView());
        // The screen's first locale must be China, which is why the tab labels below are matched
        // as Chinese text.
        assertEquals(Locale.CHINA, screen.getResources().getConfiguration().getLocales().get(0));
        assertTrue(home.toString(), home.containsAll(List.of("新建", "标签", "我的")));
        // Home's container must hold the new-label page.
        assertTrue(((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof LabelNewFragment);
        assertTrue(service instanceof PrintService);
        // The app must hold the very instance that serve created and handed to its connections.
        assertSame(service, ZebraApp.getInstance().getPrint());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(screen.getString(R.string.title_auth_overdue), shadowOf(dialog).getTitle().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click posts its work to the main looper; idling runs that work, and only then is the
        // screen finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component; the activity class is loaded by the name it
        // gives.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out before words reads them.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName() + ": " + words(activity.getWindow().getDecorView()));
        return activity;
    }

    /**
     * Creates and starts the service the app started or bound (the app has one; Robolectric lists
     * it once for the start and once for the bind), and hands its binder to the app's connections.
     */
    private void serve() throws ClassNotFoundException {
        // Takes at most one queued service intent on each pass.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null || service != null) {
            return;
        }
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // Delivers one start command with flags 0 and start id 1 after create.
        service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        IBinder binder = service.onBind(intent);
        // Hands the binder to every connection the app registered, which is what lets the app
        // obtain its print service.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(intent.getComponent(), binder);
        }
        System.out.println("== service " + type.getSimpleName() + " started and bound");
    }

    /** The words a view shows: its visible texts, in layout order. */
    public static List<String> words(View view) {
        List<String> words = new ArrayList<>();
        // Only shown, non-empty TextViews count, and subclasses such as buttons count too.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        // Depth first: a view's own text comes before the texts of its children, in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.addAll(words(((ViewGroup) view).getChildAt(i)));
        }
        return words;
    }
}
