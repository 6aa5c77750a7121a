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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric: launches the manifest's MAIN/LAUNCHER activity as Android
 * does, then carries out the steps of -Dsteps, split by ";": "back", "HINT=TEXT" types into the
 * field with that hint, and any other step taps the view or list row showing that text or
 * description. After each step it prints the screen on top and the latest toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        screens.push(MainActivityTest.launch());
        print();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty() || screens.isEmpty()) continue;
            System.out.println("> " + step);
            Activity top = screens.peek().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean inDialog = dialog != null && dialog.isShowing();
            View root = (inDialog ? dialog.getWindow() : top.getWindow()).getDecorView();
            if (step.equals("back")) {
                if (inDialog) dialog.cancel(); else top.onBackPressed();
            } else if (!tap(root, step.split("=", 2)[0], step.contains("=") ? step.split("=", 2)[1] : null)) {
                System.out.println("nothing shows " + step);
            }
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                screens.peek().pause().stop();
                screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            } else if (top.isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) screens.peek().restart().resume();
            }
            print();
        }
    }

    /** Types into the field whose hint is label, or taps what shows label. */
    boolean tap(View view, String label, String typed) {
        if (!view.isShown()) return false;
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (label.equals(String.valueOf(list.getItemAtPosition(i)))) return list.performItemClick(null, i, i);
            }
        }
        if (typed != null && view instanceof EditText && label.equals(String.valueOf(((EditText) view).getHint()))) {
            ((EditText) view).setText(typed);
            return true;
        }
        if (typed == null && (label.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && label.equals(((TextView) view).getText().toString()))) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), label, typed)) return true;
        }
        return false;
    }

    void print() {
        if (screens.isEmpty()) return;
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder shown = new StringBuilder("== " + screens.peek().get().getClass().getSimpleName());
        collect(screens.peek().get().getWindow().getDecorView(), shown);
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), shown.append("\n== dialog"));
        if (ShadowToast.getTextOfLatestToast() != null) shown.append("\n== toast: ").append(ShadowToast.getTextOfLatestToast());
        System.out.println(shown);
    }

    void collect(View view, StringBuilder shown) {
        if (!view.isShown()) return;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (view instanceof EditText) text = "[" + ((EditText) view).getHint() + ": " + text + "]";
        if (text != null && text.length() > 0) shown.append(" | ").append(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
