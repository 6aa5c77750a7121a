package dev.rt.discovermobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's MAIN/LAUNCHER filter names, as Android does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dev.rt.discovermobile");
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    static void tapBackArrow(Activity activity, int toolbarId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void welcomeShowsOnFirstLaunchOnly() throws Exception {
        Activity welcome = launch().get();
        assertNull(welcome.findViewById(R.id.btnindex));
        welcome.findViewById(R.id.btnstart).performClick();
        assertFalse(new PrefManager(welcome).isFirstTimeLaunch());
        assertNotNull(welcome.findViewById(R.id.btnindex));
        Activity home = launch().get();
        assertNull(home.findViewById(R.id.btnstart));
        assertEquals("Discover Mobile 2", ((Toolbar) home.findViewById(R.id.toolbarmain)).getTitle());
    }

    @Test
    public void homeButtonsOpenIndexAndSettings() throws Exception {
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        Activity home = launch().get();
        home.findViewById(R.id.btnindex).performClick();
        assertEquals(IndexActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnsettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
