/*
 * Shows the country speed-limit list for cars or motorcycles, with a live name search. onCreate
 * fills the two static lists and then creates the adapter over the car list; fillCountries must
 * run first because the adapter copies whatever the list holds at that moment. Each change to the
 * search field calls the adapter's filter. The switch menu item swaps the adapter's data with
 * setItems, and the only record of which list is showing is that item's title. A second menu item
 * opens an about dialog whose logo opens a web page.
 */
package com.zallevio.speedlimits;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Single adapter for the whole activity. Both the search watcher and the menu switch work
     * through it rather than creating a new adapter.
     */
    private CountriesAdapter adapter;

    private ListView lv;
    private EditText inputSearch;

    /**
     * Static, so both lists outlive any single activity instance and are shared by all of them.
     * The adapter copies them, so filtering never changes these lists.
     */
    private static List<Country> carSpeed = new ArrayList<>();
    private static List<Country> motorcycleSpeed = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before the adapter's constructor, which copies carSpeed. If it ran later, the
        // adapter would start with whatever carSpeed held before, which is nothing on a first
        // start.
        fillCountries();
        lv = findViewById(R.id.list_view);
        inputSearch = findViewById(R.id.inputSearch);

        adapter = new CountriesAdapter(this, carSpeed);
        lv.setAdapter(adapter);

        // The watcher stays attached for the activity's lifetime, so a setText call on inputSearch
        // from code also triggers filtering.
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke. The text is re-read from the field, which already holds
                // the change that s reports.
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);

            }

            // TextWatcher requires all three callbacks. Only onTextChanged does any work, so these
            // two stay empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles two menu ids. Every item, handled or not, then goes on to the superclass, and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

         switch (id) {
             case R.id.logo:
                 // Inflated without a parent; setView then hands it to the dialog as its content.
                 View view = LayoutInflater.from(this).inflate(R.layout.dialog_about, null);
                 AlertDialog.Builder builder = new AlertDialog.Builder(this);
                 builder.setView(view);
                 final ImageView ivLogo = view.findViewById(R.id.ivLogo);

                 // Tapping the logo sends an ACTION_VIEW intent for the web address, which the
                 // system routes to an app able to open it. If no such app exists, startActivity
                 // throws ActivityNotFoundException.
                 ivLogo.setOnClickListener(new View.OnClickListener() {

                     @Override
                     public void onClick(View v) {
                         Uri uri = Uri.parse("http://www.speedapps.example");
                         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                         startActivity(intent);
                     }
                 });
                 builder.create();
                 builder.show();
                 break;
             case R.id.myswitch:
                 // The title string records which list is showing. "Car" means cars are shown, so
                 // this press switches to motorcycles and relabels the item "Motorcycle"; any
                 // other title switches back to cars. If the initial title is anything other than
                 // exactly "Car", the first press lands in the car branch and only then sets
                 // "Car".
                 if (item.getTitle().equals("Car")) {
                     item.setIcon(R.drawable.ic_motorcycle_white_24dp);
                     item.setTitle("Motorcycle");
                     // getCurrentFocus returns null when no view has focus, so the keyboard is
                     // closed only when a focused view can supply the window token.
                     View v = getCurrentFocus();
                     if (v != null) {
                         InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                         imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                     }
                     Toast.makeText(this, R.string.show_motorcycle_list, Toast.LENGTH_SHORT).show();
                     // Shows every motorcycle entry even if the search field still holds text.
                     // Typing again narrows this new list.
                     adapter.setItems(motorcycleSpeed);
                 } else {
                     item.setIcon(R.drawable.ic_directions_car_white_24dp);
                     item.setTitle("Car");
                     View v = getCurrentFocus();
                     if (v != null) {
                         InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                         imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                     }
                     Toast.makeText(this, R.string.show_cars_list, Toast.LENGTH_SHORT).show();
                     // Mirrors the motorcycle branch: the same keyboard step, then the full car
                     // list.
                     adapter.setItems(carSpeed);
                 }
                 break;
         }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills both lists with one Country per entry. Each entry gives the flag drawable name, a
     * localized name from a string resource, then the village, road, motorway and highway limits.
     * chooseMaxSign draws 0 as no_speed and 1000 as sign_130_recom. The adapter does not sort, so
     * the order added here is the order on screen, with entries such as belarus after belgium.
     */
    private void fillCountries() {
        // The lists are static, so a recreated activity must not add the entries twice
        carSpeed.clear();
        motorcycleSpeed.clear();

        // getString and getResources().getString return the same text for the current locale, so
        // the search matches names in the device's language.
        carSpeed.add(new Country("albania", getString(R.string.Albania), 40, 80, 90, 110));
        carSpeed.add(new Country("andorra", getResources().getString(R.string.andorra), 50, 90, 0, 120));
        carSpeed.add(new Country("austria", getResources().getString(R.string.austria), 50, 100, 100, 130));
        carSpeed.add(new Country("belgium", getResources().getString(R.string.belgium), 50, 90, 120, 120));
        carSpeed.add(new Country("belarus", getResources().getString(R.string.belarus), 60, 90, 0, 110));
        carSpeed.add(new Country("bosnia", getResources().getString(R.string.bosnia), 60, 80, 100, 130));
        carSpeed.add(new Country("bulgaria", getResources().getString(R.string.bulgaria), 50, 90, 90, 140));
        carSpeed.add(new Country("croatia", getResources().getString(R.string.croatia), 50, 90, 110, 130));
        carSpeed.add(new Country("cyprus", getResources().getString(R.string.cyprus), 50, 80, 100, 110));
        carSpeed.add(new Country("czech_republic", getResources().getString(R.string.czech), 50, 90, 110, 130));
        carSpeed.add(new Country("denmark", getResources().getString(R.string.denmark), 50, 80, 90, 130));
        carSpeed.add(new Country("estonia", getString(R.string.estonia), 50, 90, 110, 110));
        // Trace: 50 and 80 show sign_50 and sign_80. The two zeros put the no_speed image in both
        // the motorway and highway slots.
        carSpeed.add(new Country("faroe_islands", getString(R.string.Faroe_islands), 50, 80, 0, 0));
        carSpeed.add(new Country("finland", getResources().getString(R.string.finland), 50, 80, 100, 120));
        carSpeed.add(new Country("france", getResources().getString(R.string.france), 50, 90, 110, 130));
        // Trace: village 50, road 100, motorway 130 and highway 1000. chooseMaxSign draws the 1000
        // with sign_130_recom instead of a numbered limit.
        carSpeed.add(new Country("germany", getResources().getString(R.string.germany), 50, 100, 130, 1000));
        // Trace: village 30 takes the sign_30 case, road 50 takes sign_50, and the motorway 0
        // shows no_speed.
        carSpeed.add(new Country("gibraltar", getResources().getString(R.string.gibraltar), 30, 50, 0, 130));
        carSpeed.add(new Country("greece", getResources().getString(R.string.greece), 50, 90, 90, 130));
        carSpeed.add(new Country("greenland", getString(R.string.Greenland), 50, 80, 0, 0));
        carSpeed.add(new Country("hungary", getResources().getString(R.string.hungary), 50, 90, 110, 130));
        carSpeed.add(new Country("ireland", getResources().getString(R.string.ireland), 50, 80, 100, 120));
        carSpeed.add(new Country("iceland", getString(R.string.iceland), 50, 80, 90, 0));
        carSpeed.add(new Country("italy", getResources().getString(R.string.italy), 50, 90, 110, 130));
        carSpeed.add(new Country("latvia", getString(R.string.latvia), 50, 90, 90, 110));
        carSpeed.add(new Country("liechtenstein", getString(R.string.liechtenstein), 50, 80, 110, 0));
        carSpeed.add(new Country("lithuania", getString(R.string.lithuania), 50, 90, 110, 130));
        carSpeed.add(new Country("luxembourg", getResources().getString(R.string.luxembourg), 50, 90, 110, 130));
        carSpeed.add(new Country("macedonia", getResources().getString(R.string.macedonia), 50, 80, 100, 120));
        carSpeed.add(new Country("malta", getResources().getString(R.string.malta), 50, 80, 100, 120));
        carSpeed.add(new Country("moldova", getString(R.string.moldova), 50, 90, 0, 0));
        carSpeed.add(new Country("monaco", getString(R.string.monaco), 50, 90, 0, 120));
        carSpeed.add(new Country("netherlands", getResources().getString(R.string.netherlands), 50, 80, 100, 120));
        carSpeed.add(new Country("norway", getResources().getString(R.string.norway), 50, 80, 90, 90));
        carSpeed.add(new Country("poland", getResources().getString(R.string.poland), 50, 90, 100, 140));
        carSpeed.add(new Country("portugal", getResources().getString(R.string.portugal), 50, 90, 100, 120));
        carSpeed.add(new Country("romania", getResources().getString(R.string.romania), 50, 90, 100, 130));
        carSpeed.add(new Country("russian_federation", getString(R.string.russia), 60, 90, 90, 110));
        carSpeed.add(new Country("san_marino", getString(R.string.san_marino), 50, 90, 0, 130));
        carSpeed.add(new Country("slovakia", getResources().getString(R.string.slovakia), 50, 90, 130, 130));
        carSpeed.add(new Country("slovenia", getResources().getString(R.string.slovenia), 50, 90, 110, 130));
        carSpeed.add(new Country("serbia_and_montenegro", getString(R.string.serbia), 50, 80, 100, 120));
        carSpeed.add(new Country("spain", getResources().getString(R.string.spain), 50, 90, 100, 120));
        carSpeed.add(new Country("sweden", getResources().getString(R.string.sweden), 50, 90, 110, 120));
        carSpeed.add(new Country("switzerland", getResources().getString(R.string.switzerland), 50, 80, 100, 120));
        carSpeed.add(new Country("turkey", getString(R.string.turkey), 50, 90, 110, 120));
        carSpeed.add(new Country("ukraine", getString(R.string.ukraine), 60, 90, 110, 130));
        carSpeed.add(new Country("united_kingdom", getResources().getString(R.string.united_kingdom), 50, 90, 110, 110));

        // The same 47 countries in the same order as carSpeed; only some of the four limits
        // differ. For example, andorra's highway value is 100 here and 120 in the car list.
        // Because the orders match, each country keeps its row when the switch swaps lists while
        // no filter is active.
        motorcycleSpeed.add(new Country("albania", getString(R.string.Albania), 40, 80, 90, 110));
        motorcycleSpeed.add(new Country("andorra", getResources().getString(R.string.andorra), 50, 90, 0, 100));
        motorcycleSpeed.add(new Country("austria", getResources().getString(R.string.austria), 50, 100, 100, 130));
        motorcycleSpeed.add(new Country("belgium", getResources().getString(R.string.belgium), 50, 90, 120, 120));
        motorcycleSpeed.add(new Country("belarus", getResources().getString(R.string.belarus), 60, 90, 0, 90));
        motorcycleSpeed.add(new Country("bosnia", getResources().getString(R.string.bosnia), 50, 80, 100, 130));
        motorcycleSpeed.add(new Country("bulgaria", getResources().getString(R.string.bulgaria), 50, 80, 0, 100));
        motorcycleSpeed.add(new Country("croatia", getResources().getString(R.string.croatia), 50, 90, 110, 130));
        motorcycleSpeed.add(new Country("cyprus", getResources().getString(R.string.cyprus), 50, 80, 100, 110));
        motorcycleSpeed.add(new Country("czech_republic", getResources().getString(R.string.czech), 50, 90, 130, 130));
        motorcycleSpeed.add(new Country("denmark", getResources().getString(R.string.denmark), 50, 80, 80, 130));
        motorcycleSpeed.add(new Country("estonia", getResources().getString(R.string.estonia), 50, 90, 0, 110));
        motorcycleSpeed.add(new Country("faroe_islands", getString(R.string.Faroe_islands), 50, 80, 0, 0));
        motorcycleSpeed.add(new Country("finland", getResources().getString(R.string.finland), 50, 80, 80, 120));
        motorcycleSpeed.add(new Country("france", getResources().getString(R.string.france), 50, 90, 110, 130));
        motorcycleSpeed.add(new Country("germany", getResources().getString(R.string.germany), 50, 100, 130, 1000));
        motorcycleSpeed.add(new Country("gibraltar", getResources().getString(R.string.gibraltar), 30, 50, 0, 130));
        // Trace: village 40, road 70, motorway 0 and highway 90 give sign_40, sign_70, no_speed
        // and sign_90.
        motorcycleSpeed.add(new Country("greece", getResources().getString(R.string.greece), 40, 70, 0, 90));
        motorcycleSpeed.add(new Country("greenland", getString(R.string.Greenland), 50, 80, 0, 0));
        motorcycleSpeed.add(new Country("hungary", getResources().getString(R.string.hungary), 50, 90, 110, 130));
        motorcycleSpeed.add(new Country("ireland", getResources().getString(R.string.ireland), 50, 80, 100, 120));
        motorcycleSpeed.add(new Country("iceland", getString(R.string.iceland), 50, 80, 80, 0));
        motorcycleSpeed.add(new Country("italy", getResources().getString(R.string.italy), 50, 90, 110, 130));
        motorcycleSpeed.add(new Country("latvia", getResources().getString(R.string.latvia), 50, 90, 110, 0));
        motorcycleSpeed.add(new Country("liechtenstein", getResources().getString(R.string.liechtenstein), 50, 80, 0, 0));
        motorcycleSpeed.add(new Country("lithuania", getResources().getString(R.string.lithuania), 50, 90, 100, 110));
        motorcycleSpeed.add(new Country("luxembourg", getResources().getString(R.string.luxembourg), 50, 90, 0, 130));
        motorcycleSpeed.add(new Country("macedonia", getResources().getString(R.string.macedonia), 50, 80, 100, 120));
        motorcycleSpeed.add(new Country("malta", getResources().getString(R.string.malta), 50, 80, 100, 120));
        motorcycleSpeed.add(new Country("moldova", getResources().getString(R.string.moldova), 60, 90, 0, 0));
        motorcycleSpeed.add(new Country("monaco", getResources().getString(R.string.monaco), 50, 100, 0, 0));
        motorcycleSpeed.add(new Country("netherlands", getResources().getString(R.string.netherlands), 50, 80, 100, 120));
        motorcycleSpeed.add(new Country("norway", getResources().getString(R.string.norway), 50, 80, 90, 90));
        motorcycleSpeed.add(new Country("poland", getResources().getString(R.string.poland), 50, 90, 100, 140));
        motorcycleSpeed.add(new Country("portugal", getResources().getString(R.string.portugal), 50, 90, 100, 120));
        motorcycleSpeed.add(new Country("romania", getResources().getString(R.string.romania), 50, 90, 100, 130));
        motorcycleSpeed.add(new Country("russian_federation", getResources().getString(R.string.russia), 60, 90, 0, 110));
        motorcycleSpeed.add(new Country("san_marino", getResources().getString(R.string.san_marino), 50, 90, 0, 90));
        motorcycleSpeed.add(new Country("slovakia", getResources().getString(R.string.slovakia), 50, 90, 130, 130));
        motorcycleSpeed.add(new Country("slovenia", getResources().getString(R.string.slovenia), 50, 90, 100, 130));
        motorcycleSpeed.add(new Country("serbia_and_montenegro", getResources().getString(R.string.serbia), 50, 80, 100, 120));
        motorcycleSpeed.add(new Country("spain", getResources().getString(R.string.spain), 50, 90, 100, 120));
        motorcycleSpeed.add(new Country("sweden", getResources().getString(R.string.sweden), 50, 90, 110, 110));
        motorcycleSpeed.add(new Country("switzerland", getResources().getString(R.string.switzerland), 50, 80, 100, 120));
        motorcycleSpeed.add(new Country("turkey", getResources().getString(R.string.turkey), 50, 80, 90, 100));
        // Road, motorway and highway are all 80, so this row shows three sign_80 images.
        motorcycleSpeed.add(new Country("ukraine", getResources().getString(R.string.ukraine), 60, 80, 80, 80));
        motorcycleSpeed.add(new Country("united_kingdom", getResources().getString(R.string.united_kingdom), 50, 90, 110, 110));
    }
}
