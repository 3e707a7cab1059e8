/*
 * Drives the restaurant home screen under Robolectric against the server started by
 * StandIn.start(). The tests check the restaurant details and banners, the screen each card opens,
 * the latest-order strip and notification service for a logged-in customer, the restaurant saved
 * for booking, and the basket strip. Each test builds a fresh activity through home(), clicks
 * views and reads the next started intent from the activity's shadow. Login state, TinyDB values
 * and the cart database are shared by all tests in the application, so tests that change them log
 * out or clear the table themselves.
 */
package com.alrovik.masalabalti.Activity;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.more.NewsFeedActivity;
import com.alrovik.masalabalti.more.SocialShareActivity;
import com.alrovik.masalabalti.notification.SensorService;
import com.alrovik.masalabalti.restauranttab.OrderViewScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestaurantMoreInfoActivityTest {

    /**
     * Runs once before the class so the server is up and the proxy properties point at it before
     * any activity sends a request; start() returns at once if a port is already recorded.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    /**
     * setup() takes the activity through create, start and resume with the given intent; a null
     * intent gives a plain launch with no extras.
     */
    private static RestaurantMoreInfoActivity home(Intent intent) {
        return Robolectric.buildActivity(RestaurantMoreInfoActivity.class, intent).setup().get();
    }

    /** The screen that a card of a new home screen opens. */
    public static Intent card(int id) {
        // Public and static so other test classes can learn which screen a card opens on a freshly
        // built home screen; it returns null when the click starts no activity.
        RestaurantMoreInfoActivity home = home(null);
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * getNextStartedActivity also removes the intent from the shadow's queue, so consecutive calls
     * on one activity each see only their own click's screen; a click that starts nothing ends in
     * a NullPointerException, failing the test.
     */
    private static String opened(RestaurantMoreInfoActivity home, int card) {
        home.findViewById(card).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheRestaurantItsBannersAndOpensItsInfo() {
        RestaurantMoreInfoActivity home = home(null);
        // The banners come from a server reply, so the test waits for the adapter before any
        // assertion reads the screen.
        waitFor(() -> home.bannerRecyclerView.getAdapter() != null);
        assertEquals("Masala Balti", home.txtTitleText1.getText().toString());
        assertEquals("Indian, Balti", home.txtSubTitle1.getText().toString());
        assertEquals("12 High Street, Aberdeen, AB1 2CD", home.txtAddress1.getText().toString());
        assertEquals("4.5", home.txtRating1.getText().toString());
        assertEquals("2", home.txtReviewCount1.getText().toString());
        // The closed-restaurant card stays hidden for this restaurant.
        assertEquals(View.GONE, home.cardRestaurantClose.getVisibility());
        assertEquals(3, home.bannerRecyclerView.getAdapter().getItemCount());
        assertEquals(RestaurantAboutActivity.class.getName(), opened(home, R.id.cardAbout));
        assertEquals(ReviewActivity.class.getName(), opened(home, R.id.llReview1));
        // Opening the screen leaves the restaurant title in TinyDB under "title" for later
        // screens.
        assertEquals("Masala Balti", new TinyDB(home).getString("title"));
    }

    @Test
    public void cardsOpenTheirScreens() {
        // With no session the profile card leads to LoginScreen; the logged-in test below expects
        // ProfileActivity from the same card.
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).logout();
        RestaurantMoreInfoActivity home = home(null);
        assertEquals(LoginScreen.class.getName(), opened(home, R.id.cardProfile));
        assertEquals(ReataurantDetailActivity.class.getName(), opened(home, R.id.cardFoodOnline));
        assertEquals(NewsFeedActivity.class.getName(), opened(home, R.id.cardNews));
        assertEquals(SocialShareActivity.class.getName(), opened(home, R.id.cardSocialNews));
        assertEquals(ReportErrorActivity.class.getName(), opened(home, R.id.llReportNow));
        assertEquals(OrderHistoryActivity.class.getName(), opened(home, R.id.cardOrderHistory));
        // Opening order history also records "yourOrder" under "from" in TinyDB.
        assertEquals("yourOrder", new TinyDB(home).getString("from"));
    }

    @Test
    public void loggedInCustomerSeesTheLatestOrderAndIsPolledForNotifications() {
        LoginSession session = LoginSession.getInstance(RuntimeEnvironment.getApplication());
        // Stores customer "1" before the screen is built, so the screen starts logged in.
        session.saveLogInStore("1", "NO", "Demo", "Customer", "demo@example.com", "07700900123", "");
        RestaurantMoreInfoActivity home = home(null);
        // A logged-in home screen asks for SensorService; the shadow only queues the intent and
        // does not run the service.
        assertEquals(SensorService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // The latest-order strip turns visible only after the order reply has landed.
        waitFor(() -> home.rlNotificationView.getVisibility() == View.VISIBLE);
        String number = home.orderIdTextView1.getText().toString();
        assertTrue(number, number.startsWith("#ORD"));
        home.rlNotificationView.getChildAt(0).performClick();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderViewScreen.class.getName(), order.getComponent().getClassName());
        // The order id passed on is the shown number without its leading "#", e.g. "#ORD12" gives
        // "ORD12".
        assertEquals(number.substring(1), order.getStringExtra("orderid"));
        assertEquals(ProfileActivity.class.getName(), opened(home, R.id.cardProfile));
        // Logs out so later tests start with no session.
        session.logout();
    }

    @Test
    public void restaurantPickedForBookingIsSavedForLaterScreens() {
        // The extras from=booking and res_id=7 make the screen store restaurant 7 in the session.
        home(new Intent().putExtra("from", "booking").putExtra("res_id", "7"));
        assertEquals("7", LoginSession.getInstance(RuntimeEnvironment.getApplication()).getRestaurant());
        // Without the booking extras the saved restaurant is set back to "1", so later screens see
        // the default again.
        home(null);
        assertEquals("1", LoginSession.getInstance(RuntimeEnvironment.getApplication()).getRestaurant());
    }

    @Test
    public void basketStripShowsWhileTheBasketHoldsDishesAndOpensIt() {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // The cart table is shared between tests, so it is emptied before the empty-basket check.
        db.clearTable();
        RestaurantMoreInfoActivity empty = home(null);
        assertEquals(View.GONE, empty.cardCartItem.getVisibility());
        // Lets the first screen's pending reply land before the table changes.
        waitFor(() -> empty.bannerRecyclerView.getAdapter() != null);

        CartDetails line = new CartDetails();
        line.setMenuId("5");
        line.setResId("1");
        line.setMenuName("Plain Naan");
        line.setQuantity("2");
        db.insert(line);
        // The strip's text takes the restaurant name from the session, not from the cart row.
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).setDbResName("Masala Balti");
        RestaurantMoreInfoActivity home = home(null);
        assertEquals(View.VISIBLE, home.cardCartItem.getVisibility());
        // One cart row with quantity 2 reads "1 item", so the strip counts lines, not the
        // quantity.
        assertEquals("1 item from Masala Balti", home.textRestaurantName.getText().toString());
        assertEquals(NewCartDetailsScreen.class.getName(), opened(home, R.id.cardCartItem));
        // Empties the table again so later tests see no basket.
        db.clearTable();
    }
}
