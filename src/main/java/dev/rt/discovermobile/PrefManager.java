/*
 * Stores and reads one flag, whether the next launch counts as a first launch, in a private
 * shared-preferences file. The constructor opens the file and one editor, and the setter writes
 * through that editor.
 */
package dev.rt.discovermobile;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "DiscoverMobile-Pref";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Opens the "DiscoverMobile-Pref" file in private mode. The editor is created once and
     * reused.
     */
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the new value is saved before the caller continues.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Until a value is stored, the flag reads true, so a fresh install counts as a first
        // launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
