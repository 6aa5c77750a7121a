/*
 * Lists a fixed set of topic titles with a search box that filters them. Tapping a title opens the
 * article screen, and a button lets the user request missing titles through a feedback dialog. The
 * title array feeds an ArrayAdapter bound to the ListView, with non-selectable header and footer
 * rows around it. The search listener filters that same adapter, and the item listener reads the
 * tapped title back from the list by position.
 */
package dev.rt.discovermobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.doorbell.android.Doorbell;
import io.doorbell.android.callbacks.OnFeedbackSentCallback;

public class IndexActivity extends AppCompatActivity {
SearchView mSearch;
TextView txtCounter;
ListView listView;
ArrayAdapter<String> arrayAdapter;
/**
 * The titles double as asset base names: the article screen opens "<title>.txt", "<title>.jpg" and
 * "<title>L.jpg". Each entry must match those file names exactly, spaces and case included, or
 * that article loads nothing.
 */
String listItemsValue[] = {"Africa", "Air", "Amphibians", "Animals", "Antarctica", "Art", "Asia", "Airplane", "Amazon", "Bicycles",
"Birds", "Books", "Buildings", "Boats", "Cars", "Castles", "Clothing", "Color", "Communication", "Computer", "Cities",
"Camera", "Dance", "Desert", "Dinosaurs", "Earth", "Egyptians", "Electricity", "Energy", "Europe", "Farming", "Fish", "Flowers",
"Flight", "Food", "Forest", "Fossils", "Films", "Grassland", "Greeks", "Gas", "Homes", "Hearing", "Human", "Insects",
"Jobs", "Kings", "Light", "Lakes", "Machines", "Mammals", "Maps", "Materials", "Money", "Moon", "Mountain", "Music", "Minerals",
"North America", "Oceania", "Ocean", "Oil", "Plants", "Planets", "Pollution", "Prehistoric Life", "People", "Queens",
"Rainforest", "Religion", "Reptiles", "Rivers", "Roads", "Rocks", "Rome", "Science", "Seasons", "Ships", "Sounds", "South America", "Space", "Spiders", "Sports", "Sun", "Star", "Solar System", "Travel", "Television", "Theatre", "Time", "Town",
"Trains", "Trees", "Universe", "Volcanoes", "Water", "Weather", "World", "X-ray", "Year", "Zoo"
};



@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_index);

Toolbar toolbar = findViewById(R.id.toolbarindex);
setSupportActionBar(toolbar);
toolbar.setTitle("");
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
showRequestIn();
}
});

mSearch = findViewById(R.id.SearchView);
listView = findViewById(R.id.indexlist);
txtCounter = findViewById(R.id.txtCount);
// Each row is inflated from custom_textview. Given only a layout id, ArrayAdapter expects that
// layout's root to be a TextView.
arrayAdapter = new ArrayAdapter<String>(this,R.layout.custom_textview, listItemsValue);
listView.setAdapter(arrayAdapter);



listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
//Title Capture - store to a string
String selectedTitle = listView.getItemAtPosition(i).toString();
//Pass the title on to the article page

Intent artIntent = new Intent(IndexActivity.this, ArticleActivity.class);
artIntent.putExtra("key", selectedTitle);
startActivity(artIntent);
}
});

LayoutInflater inflater = getLayoutInflater();
ViewGroup header = (ViewGroup)inflater.inflate(R.layout.headerlist, listView, false);
ViewGroup footer = (ViewGroup)inflater.inflate(R.layout.footerlist, listView, false);
// Passing false for isSelectable keeps the header and footer rows from reaching the item click
// listener, so that listener only ever sees titles.
listView.addHeaderView(header, null, false);
listView.addFooterView(footer, null, false);

mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
@Override

public boolean onQueryTextSubmit(String query) {
// Submitting refilters with the full query and rebinds the list to the same adapter. Returning
// true marks the submit as handled, so the SearchView takes no default action.
arrayAdapter.getFilter().filter(query);
listView.setAdapter(arrayAdapter);

txtCounter.setText("If you don't found what you looking for, tap on request");
return true;
}

@Override
public boolean onQueryTextChange(String newText) {
// Each keystroke refilters, so the list narrows as the user types, and clearing the box shows
// every title again. Returning false leaves the SearchView's default handling in place.
arrayAdapter.getFilter().filter(newText);
txtCounter.setText("If you don't found what you looking for, tap on request");
return false;
}
});

}



public void showRequestIn() {
Doorbell doorbellDialog = new Doorbell(this, 0L,  "YOUR_DOORBELL_API_KEY");
doorbellDialog.setEmailHint("Your e-mail address");
doorbellDialog.setMessageHint("Enter titles you requesting,do not use restricted titles.");
doorbellDialog.setPositiveButtonText("Request");
doorbellDialog.setNegativeButtonText("Cancel");
doorbellDialog.setTitle("Request Titles");
doorbellDialog.setPoweredByVisibility(View.GONE);
// The snackbar appears only after the dialog reports the request as sent. It is attached to the
// window's root view.
doorbellDialog.setOnFeedbackSentCallback(new OnFeedbackSentCallback() {
@Override
public void handle(String message) {
Snackbar.make(getWindow().getDecorView().getRootView(),  "Your request has been added to que.thank you for requesting", Snackbar.LENGTH_LONG).show();
}
});

doorbellDialog.show();

}


}
