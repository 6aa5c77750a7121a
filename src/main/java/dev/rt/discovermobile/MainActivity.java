/*
 * Switches between the welcome and home layouts within this one activity, using PrefManager's
 * first-launch flag. Leaving the welcome screen clears the flag and swaps in the home layout
 * without starting a new activity. The home layout's two buttons open the index and settings
 * screens.
 */
package dev.rt.discovermobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The launcher: the welcome screen while the first-launch flag is true, else the home screen.
 */
public class MainActivity extends AppCompatActivity {
private PrefManager prefManager;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
prefManager = new PrefManager(this);
// The return skips the welcome layout, because showHome has already set the content.
if (!prefManager.isFirstTimeLaunch()) {
showHome();
return;
}
setContentView(R.layout.activity_welcome);
findViewById(R.id.btnstart).setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
// The flag is cleared before the swap, so every later launch goes straight to home even if this
// screen is left at once.
prefManager.setFirstTimeLaunch(false);
showHome();
}
});
}

private void showHome() {
setContentView(R.layout.activity_main);
Toolbar toolbar = findViewById(R.id.toolbarmain);
setSupportActionBar(toolbar);
toolbar.setTitle("Discover Mobile 2");
findViewById(R.id.btnindex).setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
startActivity(new Intent(MainActivity.this, IndexActivity.class));
}
});
findViewById(R.id.btnsettings).setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
startActivity(new Intent(MainActivity.this, SettingsActivity.class));
}
});
}
}
