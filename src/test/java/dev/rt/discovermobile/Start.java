/*
 * Holds the helpers AppTest shares and a test entry that replays -Dsteps. open turns an intent
 * into a set-up activity, and top picks the window now showing. tap finds a view by text, hint or
 * description and acts on it, while print flattens what shows. settle lets the main looper and
 * other threads catch up. start keeps a stack of activity controllers and moves their lifecycles
 * as screens open and finish, so earlier screens resume when later ones close.
 */
package dev.rt.discovermobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric: launches the manifest's MAIN/LAUNCHER activity as Android
 * does, then takes the steps of -Dsteps, split by ";": "back", "HINT=TEXT" types into the field
 * with that hint, and any other step taps what shows that text or description (list rows too).
 * After each step it prints the window on top and the latest toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // Class.forName needs an explicit component, so an intent without one fails here.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    static ActivityController<? extends Activity> launch() throws Exception {
        // The package's launch intent is used, so the manifest decides which activity starts.
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dev.rt.discovermobile"));
    }

    @Test
    public void start() throws Exception {
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(launch());
        // The leading ";" makes the first step empty. tap ignores an empty step, so the first
        // print shows the launched screen untouched.
        for (String step : (";" + System.getProperty("steps", "")).split(";")) {
            Activity top = screens.peek().get();
            // A showing dialog is closed before the activity: back is pressed only when the top
            // view is the activity's own window.
            if (!step.equals("back")) tap(top(top), step.split("=", 2));
            else if (top(top) == top.getWindow().getDecorView()) top.onBackPressed();
            else ShadowDialog.getLatestDialog().cancel();
            settle();
            // Only the activity that was on top is asked for a started intent. A new intent stops
            // the old screen and pushes the new one. A finish destroys the screen and restarts the
            // one below, and an empty stack ends the run.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                screens.peek().pause().stop();
                screens.push(open(next));
            } else if (top.isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (screens.isEmpty()) return;
                screens.peek().restart().resume();
            }
            StringBuilder shown = new StringBuilder("> " + step + "\n== " + screens.peek().get().getLocalClassName());
            print(top(screens.peek().get()), shown);
            System.out.println(shown.append("\n== toast: ").append(ShadowToast.getTextOfLatestToast()));
        }
    }

    static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a dismissed one gives way to the
        // activity's window.
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    static void settle() throws InterruptedException {
        // 100 rounds of idling with 50 ms sleeps, about 5 seconds, let work from other threads
        // post to the main looper and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static boolean tap(View view, String[] step) {
        // A hidden view is skipped along with its subtree, and an empty step matches nothing.
        if (!view.isShown() || step[0].isEmpty()) return false;
        // List rows match by item value, so only a String item equal to the step matches. The
        // row's position is also passed as its id.
        for (int i = 0; view instanceof AdapterView && i < ((AdapterView<?>) view).getCount(); i++) {
            if (step[0].equals(((AdapterView<?>) view).getItemAtPosition(i))) return ((AdapterView<?>) view).performItemClick(null, i, i);
        }
        // A step containing "=" only types into the EditText whose hint matches; a step without it
        // only clicks.
        if (view instanceof EditText && step.length > 1 && step[0].equals(String.valueOf(((EditText) view).getHint()))) {
            ((EditText) view).setText(step[1]);
            return true;
        }
        if (step.length == 1 && (step[0].equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && step[0].equals(((TextView) view).getText().toString()))) {
            return view.performClick();
        }
        // Children are searched depth-first, stopping at the first view that took the step, so
        // only one view ever acts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), step)) return true;
        }
        return false;
    }

    static void print(View view, StringBuilder shown) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // Fields print as [hint: text], so an empty field still shows its hint.
        if (view instanceof EditText) text = "[" + ((EditText) view).getHint() + ": " + text + "]";
        // Hidden or empty views add nothing, but their children are still visited; children of a
        // hidden view also fail isShown.
        if (view.isShown() && text != null && text.length() > 0) shown.append(" | ").append(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
