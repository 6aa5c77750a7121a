/*
 * Shows settings with a toolbar back arrow, a button that opens the about screen, and a toggle.
 * The toggle stores through PrefManager whether the welcome screen appears on the next launch.
 */
package dev.rt.discovermobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class SettingsActivity extends AppCompatActivity {
private PrefManager prefManager;
ToggleButton mOnOff;
Button mbtn;
TextView txthin;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_settings);

Toolbar toolbar = findViewById(R.id.toolset);
setSupportActionBar(toolbar);
toolbar.setTitle("Settings");
toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
toolbar.setNavigationOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
onBackPressed();
}
});
txthin=findViewById(R.id.hintint);
mOnOff=findViewById(R.id.ToogleWel);
mbtn=findViewById(R.id.btnabout);

prefManager = new PrefManager(this);

mbtn.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
Intent artIntent = new Intent(SettingsActivity.this, Activity_About.class);
startActivity(artIntent);
}
});



// The toggle has already flipped when this runs, so checked means the user just turned it on. That
// stores true, the same value a fresh install reads, and the hint text is made visible to confirm
// the choice.
mOnOff.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
if (mOnOff.isChecked()) {
prefManager.setFirstTimeLaunch(true);
txthin.setText("Welcome Screen Will Be Displaying In Next Launch");
txthin.setVisibility(View.VISIBLE);
} else {
prefManager.setFirstTimeLaunch(false);
txthin.setText("Welcome Screen Won't Displaying In Next Launch");
txthin.setVisibility(View.VISIBLE);
}
}
});



}
}
