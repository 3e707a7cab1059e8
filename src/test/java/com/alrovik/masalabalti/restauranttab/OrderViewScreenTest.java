/*
 * Robolectric tests that open OrderViewScreen for a seeded order and follow its buttons into the
 * reorder menu, the support chat and the route screen. StandIn is started once for the class, and
 * the demo customer is logged in again before each test. The static helpers demoCustomer, text,
 * chatShows and open are public, so other screen tests can call them. Each test reads the intent
 * the screen started, builds that activity from it, and then waits on its views.
 */
package com.alrovik.masalabalti.restauranttab;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.Activity.ReataurantDetailActivity;
import com.alrovik.masalabalti.Activity.SupportActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.ordertab.OrderRoute;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order view of the demo customer's seeded orders (stubs/data.json "orders": ORD1 delivered,
 * ORD2 collected) and the screens it opens. A placed order's view: OrderHistoryActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderViewScreenTest {

    /**
     * Runs once, before the first test of the class, so every test shares one started StandIn.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /**
     * Runs before each test, so each starts from the same logged-in session whatever an earlier
     * test changed.
     */
    @Before
    public void logIn() {
        demoCustomer();
    }

    /** Logged in as the seeded demo customer, prices in the site's currency. */
    public static void demoCustomer() {
        // LoginSession is fetched from the application each time, so both calls act on the session
        // the screens read.
        LoginSession.getInstance(RuntimeEnvironment.getApplication())
                .saveLogInStore("1", "N", "Demo", "Customer", "demo@example.com", "07700900123", "");
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).setCurrencyCode("£");
    }

    /**
     * Throws NullPointerException if the layout has no view with this id, and ClassCastException
     * if the view is not a TextView.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a chat row with the given text shows, once the list has laid out. */
    public static boolean chatShows(Activity activity, int textId, String part) {
        // Robolectric does not lay views out by itself, and RecyclerView attaches child rows only
        // during layout, so without measure and layout getChildCount stays 0.
        RecyclerView list = activity.findViewById(R.id.reyclerview_message_list);
        // The fixed 480 by 4000 pixel size lets many rows fit. Rows laid out below 4000 pixels are
        // not attached as children and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row whose layout has no view with textId gives null and is skipped, so one method
            // can search either kind of chat row by the id passed in.
            TextView row = list.getChildAt(i).findViewById(textId);
            // Matches on a substring, so a caller can check the start of a longer message.
            if (row != null && row.getText().toString().contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the orderid and actionBarTitle extras that the screen is started with.
     */
    public static OrderViewScreen open(String orderNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderViewScreen.class)
                .putExtra("orderid", orderNumber).putExtra("actionBarTitle", "OrderView");
        // setup() takes the activity through create, start and resume, as a launch would.
        OrderViewScreen screen = Robolectric.buildActivity(OrderViewScreen.class, intent).setup().get();
        // Returns only once the order's menu list has an adapter, so tests read the screen after
        // its list has been filled.
        waitFor(() -> ((ListView) screen.findViewById(R.id.orderMenuListListView)).getAdapter() != null);
        return screen;
    }

    @Test
    public void reorderFillsTheBasketAndOpensTheMenu() {
        DatabaseManager cart = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // Empties the basket first, so the count below counts only the lines the reorder added.
        cart.clearTable();
        OrderViewScreen screen = open("ORD1");
        screen.findViewById(R.id.reorderButton).performClick();
        // ORD1 is seeded with three lines, so the reorder adds one basket row for each.
        assertEquals(3, cart.getCount());
        // Lamb Balti with Extra lamb (12.50) at quantity 2 keeps its add-on's price.
        Cursor lamb = cart.getAll();
        // The first row of getAll is taken to be the Lamb Balti line.
        lamb.moveToFirst();
        // Column 0 of the cursor is passed as the key of the row whose quantity changes.
        cart.updateQuantity(lamb.getString(0), "2");
        // The cursor is closed before the subtotal is queried.
        lamb.close();
        assertEquals("35.90", cart.getSubTotal());
        // getNextStartedActivity removes and returns the oldest intent the screen started. It
        // gives null if none was started, and the next line would then throw.
        Intent menu = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReataurantDetailActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("reorder", menu.getStringExtra("from"));
        // The menu is opened for restaurant 1, the restaurant the seeded order belongs to.
        assertEquals("1", menu.getStringExtra("res_id"));
    }

    @Test
    public void supportAnswersAMessage() {
        OrderViewScreen screen = open("ORD2");
        // Clicking the total price view is what starts SupportActivity on this screen, as the next
        // assertion checks.
        screen.totalPriceTextView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), next.getComponent().getClassName());
        // The chat is built from the captured intent, so it receives the same extras the order
        // screen sent.
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, next).setup().get();
        ((EditText) support.findViewById(R.id.edittext_chatbox)).setText("Where is my naan?");
        support.findViewById(R.id.img_chatbox_send).performClick();
        // The reply is looked for in textSenderText rows and the customer's own text in
        // textAdminText rows. This follows the ids the chat layouts use.
        waitFor(() -> chatShows(support, R.id.textSenderText, "Hi Demo, thanks for your message"));
        assertTrue(chatShows(support, R.id.textAdminText, "Where is my naan?"));
    }

    @Test
    public void aCollectedOrderCanBeTracked() {
        OrderViewScreen screen = open("ORD2");
        // ORD2 is seeded as collected, and the screen shows that status as "Picked up".
        assertEquals("Picked up", text(screen, R.id.ordeStatusTextView));
        screen.findViewById(R.id.orderTrack).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderRoute.class.getName(), next.getComponent().getClassName());
        OrderRoute route = Robolectric.buildActivity(OrderRoute.class, next).setup().get();
        // Polls until the route screen's driver line has loaded, before its order number is read.
        waitFor(() -> text(route, R.id.driverTextView).startsWith("Your driver"));
        assertEquals("Order ORD2", text(route, R.id.orderNumberTextView));
    }
}
