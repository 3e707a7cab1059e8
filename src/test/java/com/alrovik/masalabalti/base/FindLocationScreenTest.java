/*
 * Tests the FindLocationScreen tab host with a saved area of "AB1 2CD" and an empty basket, both
 * set up before each test. It covers the restaurants tab's nearby count and where it leads, the
 * cuisine list's link to CusionSelectActivity, the two tab buttons, and the basket badge. Each
 * check reads the intent the screen started from its Robolectric shadow. The one exception is the
 * search list, which is built from that intent so its rows can be counted. StandIn is started once
 * for the class.
 */
package com.alrovik.masalabalti.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovik.masalabalti.Activity.BookingActivity;
import com.alrovik.masalabalti.Activity.CusionSelectActivity;
import com.alrovik.masalabalti.Activity.ExploreActivity;
import com.alrovik.masalabalti.Activity.RestaurantListTest;
import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivityTest;
import com.alrovik.masalabalti.Activity.SearchActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab host, its restaurants tab for the saved area, its tabs and the basket badge. */
@RunWith(RobolectricTestRunner.class)
public class FindLocationScreenTest {

    /**
     * The basket store is fetched and cleared in savedArea, so each test starts with no lines, and
     * badgeShowsTheBasketCount inserts into this same instance.
     */
    private DatabaseManager basket;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void savedArea() {
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).saveLocation("AB1 2CD");
        basket = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        basket.clearTable();
    }

    @Test
    public void opensWithTheAreasRestaurantsAndCuisines() {
        // The intent comes from RestaurantMoreInfoActivityTest.card for the find-restaurant card,
        // so the screen opens as it would from that card.
        FindLocationScreen screen = Robolectric.buildActivity(FindLocationScreen.class, RestaurantMoreInfoActivityTest.card(R.id.cardFindRestaurant)).setup().get();
        TextView nearby = screen.findViewById(R.id.txtNearby);
        // The test waits for the count to show before reading it. "1 restaurants" means the saved
        // area has a single restaurant, and the search list below must hold that same one row.
        StandIn.waitFor(() -> nearby.getVisibility() == View.VISIBLE);
        assertEquals("1 restaurants near you", nearby.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.shimmerFooter).getVisibility());
        assertTrue(screen.findViewById(R.id.restaurantButton).isShown());

        nearby.performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals("location", list.getStringExtra("from"));
        // The intent is fed to a real SearchActivity, so the check covers what the list shows when
        // "from" is "location", not just the extra.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, list).setup().get();
        assertEquals(1, RestaurantListTest.shown(search, R.id.restaurantSearchList).getAdapter().getItemCount());

        ListView cuisines = screen.findViewById(R.id.cuisineListView);
        // Finds the row index of "Balti" by scanning the adapter. If no row matches, getItem runs
        // past the end and throws, which fails the test.
        int balti = 0;
        while (!cuisines.getAdapter().getItem(balti).equals("Balti")) {
            balti++;
        }
        // A null view and an id of 0 are enough to reach the list's item click with the Balti
        // position.
        cuisines.performItemClick(null, balti, 0);
        Intent cuisine = shadowOf(screen).getNextStartedActivity();
        assertEquals(CusionSelectActivity.class.getName(), cuisine.getComponent().getClassName());
        assertEquals("Balti", cuisine.getStringExtra("cusionname"));
    }

    @Test
    public void tabsOpenExploreAndBookings() {
        FindLocationScreen screen = Robolectric.buildActivity(FindLocationScreen.class).setup().get();
        screen.findViewById(R.id.tablehistoryButton).performClick();
        assertEquals(ExploreActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.orderhistoryButton).performClick();
        assertEquals(BookingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badgeShowsTheBasketCount() {
        TextView badge = Robolectric.buildActivity(FindLocationScreen.class).setup().get().findViewById(R.id.cartCountTextView);
        assertEquals(View.GONE, badge.getVisibility());

        CartDetails dish = new CartDetails();
        dish.setMenuId("1");
        dish.setResId("1");
        dish.setMenuName("Onion Bhaji");
        dish.setMenuPrice("3.50");
        dish.setAddonName("");
        dish.setAddonPrice("0");
        dish.setQuantity("2");
        dish.setTotalPrice("7.00");
        dish.setInstruction("");
        basket.insert(dish);
        // A fresh screen is built after the insert so that its badge is read with the line
        // present. "1" counts basket lines, not the quantity of 2 on that line.
        badge = Robolectric.buildActivity(FindLocationScreen.class).setup().get().findViewById(R.id.cartCountTextView);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }
}
