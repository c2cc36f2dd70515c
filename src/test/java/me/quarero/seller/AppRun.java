/*
 * Drives the app once from its first activity and prints where it ends up, for a person to read:
 * nothing is asserted, and the output is the class names of the last activity and its fragments,
 * followed by every visible text.
 */
package me.quarero.seller;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.quarero.seller.home.ui.AppStart;

/**
 * The start command (mvn -B -q test -Dtest=AppRun): Robolectric as the device. Launches AppStart, lets the main
 * looper run, follows each activity the app starts, then prints the screen showing and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(AppStart.class).setup().get();
        // Running the queued main-thread work first lets an activity started from a callback be
        // recorded before the loop checks for it.
        shadowOf(getMainLooper()).idle();
        Intent next;
        // Each activity in turn is asked for the intent it started; the loop stops at the first
        // one that started none, and that activity is the one reported.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // The intent names its target only as a string, so the class is loaded by reflection
            // and checked to be an Activity before it is built.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(getMainLooper()).idle();
        }
        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getSimpleName());
        // Appends every fragment the manager holds, in its order, e.g. "Screen: Main > Home"; the
        // cast assumes the last activity is a FragmentActivity.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            screen.append(" > ").append(f.getClass().getSimpleName());
        }
        System.out.println(screen);
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // A view that is hidden or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, e.g. "[Search]"; an empty view without a
            // hint yields "[null]", which the next check drops.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
