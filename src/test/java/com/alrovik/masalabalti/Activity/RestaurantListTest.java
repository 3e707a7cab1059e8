/*
 * Tests of the area, place and cuisine restaurant lists (ExploreActivity, SearchActivity,
 * CusionSelectActivity) and of opening a menu from a list, run against the StandIn server. The
 * basket table is cleared before each test. Every list is read through shown, which waits until
 * the RecyclerView is visible and has an adapter and then lets the main looper lay out its rows.
 * The cases where the server can't be reached run inside StandIn.unreachable and check for the
 * sorry layout or the offline AlertDialog.
 */
package com.alrovik.masalabalti.Activity;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The restaurant lists of an area, a typed place and a cuisine, and opening a restaurant's menu. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantListTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void emptyBasket() {
        // Clears the basket before each test so that a leftover dish from another restaurant does
        // not trigger the clear-basket question.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).clearTable();
    }

    public static RecyclerView shown(Activity activity, int id) {
        // Waiting for both visibility and an adapter avoids reading rows before the server reply
        // has been bound.
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        // The short idle lets the RecyclerView lay out its children, which getChildAt depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Waits until the screen stops its loading placeholder and says it is offline. */
    static void saysOffline(Activity activity) {
        // The placeholder is hidden before the offline dialog is shown; the latest dialog is then
        // cast, so any other dialog type throws ClassCastException.
        waitFor(() -> activity.findViewById(R.id.shimmerFooter).getVisibility() == View.GONE);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please check your internet connection and try again.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    static String name(RecyclerView list, int row) {
        // getChildAt counts laid-out row views, not adapter positions, so the row must be on
        // screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.restaurantNameTextView)).getText().toString();
    }

    private Activity explore(String area) {
        // The area is saved in the session before the build because the screen reads it while it
        // is created.
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).saveLocation(area);
        return Robolectric.buildActivity(ExploreActivity.class).setup().get();
    }

    @Test
    public void areaListFiltersByNameAndOpensTheMenu() {
        Activity activity = explore("AB1 2CD");
        RecyclerView list = shown(activity, R.id.rvExploreRestaurant);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Masala Balti", name(list, 0));

        EditText search = activity.findViewById(R.id.edtResSearch);
        // The filter runs as the text changes, so the count is checked without waiting; an empty
        // result also shows a toast.
        search.setText("tandoori");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No Restaurant found", ShadowToast.getTextOfLatestToast());
        // The lower-case "masala" still matches, so the filter ignores case.
        search.setText("masala");
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Clicking the row starts the menu with the restaurant's extras, marks it as coming from
        // "main" and stores the restaurant id in the session.
        list.getChildAt(0).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReataurantDetailActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1", menu.getStringExtra("res_id"));
        assertEquals("Masala Balti", menu.getStringExtra("title"));
        assertEquals("2", menu.getStringExtra("review"));
        assertEquals("main", menu.getStringExtra("from"));
        assertEquals("1", LoginSession.getInstance(activity).getRestaurant());
    }

    @Test
    public void anotherRestaurantsBasketIsClearedOnlyAfterYes() {
        // The basket holds a dish from restaurant "2", so opening another restaurant must first
        // ask whether to clear it.
        CartDetails dish = new CartDetails();
        dish.setMenuId("9");
        dish.setResId("2");
        dish.setMenuName("Other dish");
        dish.setMenuPrice("5.00");
        dish.setAddonName("");
        dish.setAddonPrice("0");
        dish.setQuantity("1");
        dish.setTotalPrice("5.00");
        dish.setInstruction("");
        DatabaseManager basket = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        basket.insert(dish);
        Activity activity = explore("AB1 2CD");
        shown(activity, R.id.rvExploreRestaurant).getChildAt(0).performClick();

        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the question is still open the basket is left alone, so the clearing happens only
        // on yes.
        assertEquals(1, basket.getCount());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the yes button posts, which clears the basket and starts the menu.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, basket.getCount());
        assertEquals(ReataurantDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedPlaceIsSearched() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("from", "place").putExtra("place", "Aberdeen");
        SearchActivity known = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("Masala Balti", name(shown(known, R.id.restaurantSearchList), 0));

        // The same intent is reused with only the place changed.
        intent.putExtra("place", "Atlantis");
        SearchActivity unknown = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waits for either outcome, so a wrong result fails on the assertion below rather than
        // timing out.
        waitFor(() -> unknown.findViewById(R.id.llSorryLayout).getVisibility() == View.VISIBLE
                || unknown.findViewById(R.id.restaurantSearchList).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.llSorryLayout).getVisibility());
    }

    @Test
    public void aSearchThatCannotReachTheServerSaysSorry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("from", "place").putExtra("place", "Aberdeen");
        StandIn.unreachable(() -> {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            // With the server unreachable the search shows its sorry layout and hides the loading
            // placeholder.
            waitFor(() -> search.findViewById(R.id.llSorryLayout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, search.findViewById(R.id.shimmerFooter).getVisibility());
        });
    }

    @Test
    public void cuisineShowsOnlyItsRestaurants() {
        // The cuisine screen takes the postcode from TinyDB, so it is stored before the screen is
        // built.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("postCode", "AB1 2CD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CusionSelectActivity.class).putExtra("cusionname", "Balti");
        CusionSelectActivity balti = Robolectric.buildActivity(CusionSelectActivity.class, intent).setup().get();
        assertEquals("Masala Balti", name(shown(balti, R.id.restaurantListRecyclerView), 0));

        intent.putExtra("cusionname", "Bangladeshi");
        CusionSelectActivity other = Robolectric.buildActivity(CusionSelectActivity.class, intent).setup().get();
        // A cuisine with no restaurants still shows the list, just with zero items.
        assertEquals(0, shown(other, R.id.restaurantListRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void cuisineListThatCannotLoadSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CusionSelectActivity.class).putExtra("cusionname", "Balti");
        // With the server unreachable the cuisine list ends with the offline dialog.
        StandIn.unreachable(() -> saysOffline(Robolectric.buildActivity(CusionSelectActivity.class, intent).setup().get()));
    }
}
