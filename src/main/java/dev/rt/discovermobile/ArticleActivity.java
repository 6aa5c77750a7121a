package dev.rt.discovermobile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one article named by the "key" extra and listens for the TextToSpeech engine's init
 * result.
 */
public class ArticleActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
ImageView ArticleImage;
TextView textView,SubText;
ImageButton mPlus, mMinus,mTTS,msTTS;
TextView mfiletext;
private int size;
ImageView NewImage;
TextToSpeech ttsEng;



/**
 * Text size floor and running counter. Plus and Minus use pre-increment and pre-decrement, so
 * the size applied on a tap is the counter value after the change.
 */
int counter = 14;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_article);

ArticleImage = findViewById(R.id.Artimg);
NewImage = findViewById(R.id.imgfl);

textView = findViewById(R.id.textTitle);
SubText=findViewById(R.id.textSub);
mfiletext =findViewById(R.id.inputFile);

mPlus = findViewById(R.id.btnPlus);
mMinus = findViewById(R.id.btnMinus);
// The text starts at the floor, so only Plus is enabled.
mMinus.setEnabled(false);
mTTS = findViewById(R.id.playtts);
msTTS = findViewById(R.id.stoptts);
ttsEng = new TextToSpeech(this, this);

loadFilesFromAssets();
Toolbar toolbar = findViewById(R.id.toolbar2);
setSupportActionBar(toolbar);

toolbar.setTitle("Discover Mobile 2");
toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
toolbar.setNavigationOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
onBackPressed();
}
});

FloatingActionButton fab = findViewById(R.id.fab);
fab.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
String selectedTitle = textView.getText().toString();
Intent artIntent = new Intent(ArticleActivity.this, ImageActivity.class);
artIntent.putExtra("keypre", selectedTitle);
startActivity(artIntent);
}
});

mPlus.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
// The first Plus tap moves counter to 15 and applies it. Plus is disabled once the applied size
// reaches 20.
size = ++ counter;
mMinus.setEnabled(true);
if (size == 20){
mMinus.setEnabled(true);
mPlus.setEnabled(false);
}
mfiletext.setTextSize(size);
}
});

mMinus.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

// Mirrors Plus: the applied size is the new counter value, and Minus is disabled once that value
// is 14.
size = -- counter;
mPlus.setEnabled(true);
if (size ==14){
mPlus.setEnabled(true);
mMinus.setEnabled(false);
}
mfiletext.setTextSize(size);

}
});

mTTS.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
TextToSpechFunction();
msTTS.setVisibility(View.VISIBLE);
}
});

msTTS.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
ttsEng.stop();
msTTS.setVisibility(View.INVISIBLE);
}
});

}

public void loadFilesFromAssets(){
// The title doubles as the asset base name: title + ".txt", title + ".jpg" and title + "L.jpg". If
// any open fails, the catch skips every later step, but steps already done stay shown.
String valuein = getIntent().getStringExtra("key");
textView.setText(valuein);
SubText.setText("Discover about " + valuein);
try {
InputStream inputStreamt = getAssets().open(valuein + ".txt");
// The whole file is read as one UTF-8 block, sized by available().
int sizein = inputStreamt.available();
byte[] buffer = new byte[sizein];
inputStreamt.read(buffer);
inputStreamt.close();
mfiletext.setText(new String(buffer, "UTF-8"));


InputStream jpg = getAssets().open(valuein + ".jpg");
Drawable drw = Drawable.createFromStream(jpg, null);
jpg.close();
ArticleImage.setImageDrawable(drw);
ArticleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

jpg = getAssets().open(valuein + "L.jpg");
Drawable newdraw = Drawable.createFromStream(jpg, null);
jpg.close();
NewImage.setImageDrawable(newdraw);
NewImage.setScaleType(ImageView.ScaleType.FIT_XY);


} catch (IOException e) {


}
}


// Long texts are split at spaces into chunks of about 3900 characters and queued one after another
private void speechOut(){

int dividerLimit =3900;
// Texts of 3900 characters or more are split into chunks and queued. Shorter text is spoken in one
// call.
if(mfiletext.getText().toString().length() >= dividerLimit){
int textLength = mfiletext.getText().toString().length();
ArrayList<String> texts = new ArrayList<String>();

// Rounds the division up. For 8000 characters: 8000 / 3900 = 2, the remainder is nonzero, so count
// is 3.
int count =textLength / dividerLimit + ((textLength % dividerLimit == 0)? 0 : 1);
int start = 0;
// Each chunk ends at the first space at or after the limit, so no word is cut. The next chunk
// starts on that space. With no space after the limit, the chunk runs to the end of the text.
int end = mfiletext.getText().toString().indexOf(" ", dividerLimit);

for(int i = 1; i <= count; i++){
if (end < 0) end = textLength;
texts.add(mfiletext.getText().toString().substring(start, end));
start = end;
if(start + dividerLimit < textLength){
end = mfiletext.getText().toString().indexOf(" ", start + dividerLimit);
}else{
end = textLength;
}
}

for(int i = 0; i < texts.size(); i++){
// QUEUE_ADD plays the chunks one after another. The single-call branch uses QUEUE_FLUSH, which
// drops anything still speaking.
ttsEng.speak(texts.get(i), TextToSpeech.QUEUE_ADD, null);

}
}else{
ttsEng.speak(mfiletext.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
}

}

public void TextToSpechFunction(){


speechOut();


}


@Override
public void onInit(int status) {
if (status == TextToSpeech.ERROR) {
ttsEng.setLanguage(Locale.US);
}
if (status == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
msTTS.setVisibility(View.INVISIBLE);
}if (status == TextToSpeech.SUCCESS) {
ttsEng.setLanguage(Locale.US);
}

}

@Override
public void onDestroy() {
if(ttsEng != null){
// Speech is stopped and the engine released before super.onDestroy.
ttsEng.stop();
ttsEng.shutdown();

}
super.onDestroy();
}

@Override
public void onPause(){
if(ttsEng != null){
// Leaving the screen stops speech and hides the stop button with it.
msTTS.setVisibility(View.INVISIBLE);
ttsEng.stop();
}
super.onPause();
}


}
