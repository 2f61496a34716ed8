/*
 * Starts MainActivity under Robolectric and checks the country list, search box, car/motorcycle
 * toggle and about dialog by acting on the real views. Setup builds the activity and lets the main
 * looper idle before any test reads the list. Each test then types, clicks and inspects rows
 * through the shared helpers. A row is checked by building it from the adapter and matching each
 * image view's source resource id against the expected drawable.
 */
package com.zallevio.speedlimits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs MainActivity as the app starts it and drives its jobs through the real views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sign image views in column order. assertRow pairs its nth expected sign with the nth entry,
     * so signs must be passed in this order and no more than four.
     */
    private static final int[] SIGN_VIEWS = {
            R.id.ivVillageSpeed, R.id.ivRoadSpeed, R.id.ivHighwaySpeed, R.id.ivMotorwaySpeed};

    private MainActivity activity;
    private ListView list;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work queued on the main looper during setup, so the list is filled before a test
        // touches it.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.list_view);
    }

    @Test
    public void startListsEveryCountryWithFlagNameAndSigns() {
        assertTrue(activity.getSupportActionBar().isShowing());
        // The full country count. The search and toggle tests compare against it to show an
        // unfiltered list.
        assertEquals(47, list.getAdapter().getCount());
        assertRow(15, "Germany", R.drawable.germany,
                R.drawable.sign_50, R.drawable.sign_100, R.drawable.sign_130_recom, R.drawable.sign_130);
    }

    @Test
    public void zeroSpeedShowsNoSpeedSign() {
        // The last expected sign is no_speed, the image the row shows when that slot's limit is
        // zero.
        assertRow(1, "Andorra", R.drawable.andorra,
                R.drawable.sign_50, R.drawable.sign_90, R.drawable.sign_120, R.drawable.no_speed);
    }

    @Test
    public void searchNarrowsByNameAndEmptyShowsAll() {
        type("ger");
        assertEquals(1, list.getAdapter().getCount());
        assertRow(0, "Germany", R.drawable.germany,
                R.drawable.sign_50, R.drawable.sign_100, R.drawable.sign_130_recom, R.drawable.sign_130);
        type("");
        assertEquals(47, list.getAdapter().getCount());
    }

    @Test
    public void searchIgnoresCaseAndCanMatchNothing() {
        type("GeRmAn");
        assertEquals(1, list.getAdapter().getCount());
        type("xyz");
        // A query with no match leaves an empty adapter rather than falling back to the full list.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void switchTogglesBetweenCarAndMotorcycleLists() {
        ActionMenuItemView toggle = activity.findViewById(R.id.myswitch);
        assertEquals("Car", toggle.getItemData().getTitle());

        tapToggle(toggle, "Motorcycle", R.drawable.ic_motorcycle_white_24dp, R.string.show_motorcycle_list);
        // Greece keeps position 17 in both lists, so the two lists share country order and only
        // the signs change.
        assertRow(17, "Greece", R.drawable.greece,
                R.drawable.sign_40, R.drawable.sign_70, R.drawable.sign_90, R.drawable.no_speed);

        tapToggle(toggle, "Car", R.drawable.ic_directions_car_white_24dp, R.string.show_cars_list);
        assertRow(17, "Greece", R.drawable.greece,
                R.drawable.sign_50, R.drawable.sign_90, R.drawable.sign_130, R.drawable.sign_90);
    }

    @Test
    public void switchWhileSearchingShowsTheWholeNewList() {
        type("ger");
        // The search text is left in place, yet the toggle is expected to show the new list
        // unfiltered.
        activity.findViewById(R.id.myswitch).performClick();
        assertEquals(47, list.getAdapter().getCount());
    }

    @Test
    public void aboutLogoOpensTheSite() {
        activity.findViewById(R.id.logo).performClick();
        // Lets the dialog opened by the click appear, so getLatestDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View logo = ShadowDialog.getLatestDialog().findViewById(R.id.ivLogo);
        assertEquals(R.drawable.logo, shadowOf(((ImageView) logo).getDrawable()).getCreatedFromResId());

        logo.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.speedapps.example"), intent.getData());
    }

    private void tapToggle(ActionMenuItemView toggle, String title, int icon, int toast) {
        toggle.performClick();
        assertEquals(title, toggle.getItemData().getTitle());
        assertEquals(icon, shadowOf(toggle.getItemData().getIcon()).getCreatedFromResId());
        // Each toggle also names the list now shown in a toast; only the latest toast is checked.
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.inputSearch)).setText(text);
    }

    private void assertRow(int position, String name, int flag, int... signs) {
        // Passing null as the recycled view makes the adapter build a new row, so the check does
        // not depend on earlier rows.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvCountryName)).getText().toString());
        assertEquals(flag, drawableOf(row, R.id.ivFlag));
        for (int i = 0; i < signs.length; i++) {
            assertEquals(signs[i], drawableOf(row, SIGN_VIEWS[i]));
        }
    }

    private static int drawableOf(View row, int id) {
        // Compares the resource id the drawable was created from, which names the loaded image
        // without comparing pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
