package dev.rt.discovermobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
    PrefManager prefs = new PrefManager(settings);

    @Test
    public void toggleWritesTheWelcomeFlagBothWays() {
        prefs.setFirstTimeLaunch(false);
        View toggle = settings.findViewById(R.id.ToogleWel);
        TextView hint = (TextView) settings.findViewById(R.id.hintint);
        toggle.performClick();
        assertTrue(prefs.isFirstTimeLaunch());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Welcome Screen Will Be Displaying In Next Launch", hint.getText().toString());
        toggle.performClick();
        assertFalse(prefs.isFirstTimeLaunch());
        assertEquals("Welcome Screen Won't Displaying In Next Launch", hint.getText().toString());
    }

    @Test
    public void aboutOpensAndItsBackArrowFinishesIt() {
        settings.findViewById(R.id.btnabout).performClick();
        Activity_About about = Robolectric.buildActivity(Activity_About.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        MainActivityTest.tapBackArrow(about, R.id.toolabout);
        assertTrue(about.isFinishing());
    }
}
