/*
 * Builds activities under Robolectric from intents, follows hand-offs from one screen to the next,
 * runs the main looper, waits for background work and lists a screen's visible texts. launch
 * resolves the launcher intent, and start builds and sets up the activity named in an intent's
 * component. follow keeps starting the next screen while the current one is finishing. until polls
 * a condition, idling the main looper and sleeping between polls.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens as a user meets them: from the launcher, one started screen after another. */
public class Screens {

    /** Starts the manifest's launcher activity and follows the screens it starts; returns the last one. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    public static Activity start(Intent intent) {
        try {
            // The class is taken from the intent's component, so an intent without one cannot be
            // started here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens each screen the given one starts, while it finishes itself to hand over. */
    public static Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Stops at a screen that stays open, or at one that finishes without starting another.
        while (next != null && activity.isFinishing()) {
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    public static void idle() {
        // Runs main-looper tasks that fall due within one second of the Robolectric clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets background tasks run and the main looper deliver what they post, until done holds (10 s at most). */
    public static void until(java.util.function.BooleanSupplier done) {
        // Counted, not timed: Robolectric's clock stands still in the app's instrumented classes.
        for (int step = 0; !done.getAsBoolean(); step++) {
            // 500 rounds with 20 ms sleeps make up the 10 s limit.
            if (step == 500) {
                throw new AssertionError("timed out");
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle lets the looper deliver whatever followed the condition turning true.
        idle();
    }

    /** The activity's name and every visible text on it, one line each. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A component for the given class in the application's own package.
     */
    public static ComponentName component(Class<?> type) {
        return new ComponentName(RuntimeEnvironment.getApplication(), type);
    }
}
