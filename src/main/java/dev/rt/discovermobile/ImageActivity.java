/*
 * Shows the two pictures for the title passed in under the "keypre" extra. onCreate binds the
 * views and sets up the toolbar, then calls loadFilesFromAssets, which builds both asset file
 * names from that title.
 */
package dev.rt.discovermobile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class ImageActivity extends AppCompatActivity {

ImageView preImage,imgNew;
TextView mHead;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_image);
preImage=findViewById(R.id.imgpre);
imgNew=findViewById(R.id.newart);
mHead=findViewById(R.id.imgtext);

Toolbar toolbar = findViewById(R.id.toolbar2img);
setSupportActionBar(toolbar);

toolbar.setTitle("Discover Mobile 2");
toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
toolbar.setNavigationOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
onBackPressed();
}
});

loadFilesFromAssets();



}

public void loadFilesFromAssets(){
// "keypre" is the extra name the article screen's button uses when it opens this screen. The
// heading shows the title even when the images fail to load.
String valuein = getIntent().getStringExtra("keypre");
mHead.setText(valuein);
try {

InputStream jpg = getAssets().open(valuein + ".jpg");
Drawable drw = Drawable.createFromStream(jpg, null);
jpg.close();
preImage.setImageDrawable(drw);
preImage.setScaleType(ImageView.ScaleType.FIT_XY);

// The second picture takes the same title with "L" before ".jpg", so "Moon" opens "Moon.jpg" and
// then "MoonL.jpg". An IOException from the first open skips this load.
jpg = getAssets().open(valuein + "L.jpg");
Drawable inNewDra = Drawable.createFromStream(jpg, null);
jpg.close();
imgNew.setImageDrawable(inNewDra);
imgNew.setScaleType(ImageView.ScaleType.FIT_XY);


} catch (IOException e) {

}
}
}
