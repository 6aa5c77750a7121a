/*
 * Shows the about layout under a toolbar whose back arrow closes this screen and returns to the
 * one that opened it.
 */
package dev.rt.discovermobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class Activity_About extends AppCompatActivity {

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_about);

Toolbar toolbar = findViewById(R.id.toolabout);
setSupportActionBar(toolbar);
toolbar.setTitle("About");
toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
// The arrow calls onBackPressed, so it behaves exactly like the system back button.
toolbar.setNavigationOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
onBackPressed();
}
});
}
}
