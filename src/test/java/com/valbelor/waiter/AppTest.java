/*
 * Base for Robolectric tests: one backend server per test class, started before its tests and
 * stopped after them, plus helpers that drive the main looper until background work shows a
 * result. press, nextStarted and sync build on waitFor or on idling the looper, and launch brings
 * an activity up to resumed.
 */
package com.valbelor.waiter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.services.FoodKiwiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Runs the backend replacement for a test class and waits for the app's background work. */
public abstract class AppTest {

    /**
     * Static and shared by every test of the class, so messages or tokens recorded in one test are
     * still there in the next.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the steps while the backend can't be reached, then starts it afresh. */
    public static void withBackendDown(Runnable steps) {
        backend.stop();
        try {
            steps.run();
        } finally {
            // In finally, so a failing step still leaves a running backend for later tests; start
            // gives a new server rather than resuming the old one.
            backend = BackendServer.start();
        }
    }

    /** Runs the main looper until the condition holds; background requests finish meanwhile. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // The timeout is an AssertionError, an Error, so the catch below does not wrap it;
                // exceptions from the condition or an interrupted sleep are wrapped.
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                // Idling runs the callbacks that background threads posted to the main looper; the
                // sleep gives those threads time to finish.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a button of the latest dialog and runs what it posts. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the array keeps it for the
        // return.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the menu sync as the app starts it, until every table holds what the backend serves. */
    public static DataManager sync() {
        // startCommand(0, 1) passes flags 0 and start id 1, which runs onStartCommand and enqueues
        // the sync requests.
        Robolectric.buildService(FoodKiwiService.class).create().startCommand(0, 1);
        DataManager data = new DataManager(RuntimeEnvironment.getApplication());
        // The featured menus need only be present, the other tables must match the seed counts
        // exactly, and the currency row must exist.
        waitFor(() -> data.getMenuDataManager().getAll().size() == backend.seed.getAsJsonArray("menus").size()
                && data.getCategoryDataManager().getAll().size() == backend.seed.getAsJsonArray("categories").size()
                && data.getFeaturedMenuDataManager().getAll().size() > 0
                && data.getSliderDataManager().getAll().size() == backend.seed.getAsJsonArray("slides").size()
                && data.getTaxAndCurrencyDataManager().getCurrencyData() != null);
        return data;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }
}
