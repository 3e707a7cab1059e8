/*
 * Exercises the order history screen and the screens it opens, against StandIn, with the demo
 * customer logged in before each test through OrderViewScreenTest. history() writes the list mode
 * ("yourOrder" or "favoriteOrder") to TinyDB under "from" before building the activity. row()
 * forces a measure and layout of the RecyclerView and matches rows by txtOrderDate. Some tests
 * place orders through CheckoutScreenTest or change an order's status with a direct HTTP POST.
 * Others check reloads and polling through the screens' OkHttp dispatcher and their Handler
 * callbacks.
 */
package com.alrovik.masalabalti.Activity;

import static com.alrovik.masalabalti.restauranttab.OrderViewScreenTest.chatShows;
import static com.alrovik.masalabalti.restauranttab.OrderViewScreenTest.open;
import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.baskettab.CheckoutScreen;
import com.alrovik.masalabalti.baskettab.CheckoutScreenTest;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.ordertab.OrderTracking;
import com.alrovik.masalabalti.restauranttab.OrderViewScreen;
import com.alrovik.masalabalti.restauranttab.OrderViewScreenTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The demo customer's order history (seeded ORD1 delivered 05-03-2024, ORD2 collected 12-04-2024,
 * ORD3 delivered 20-02-2024; rows are told apart by their date, newest first), an order placed at
 * checkout, and the screens the history opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {
    /**
     * Dates as txtOrderDate shows them, "dd-MM-yyyy at HH:mm"; they serve as the keys for finding
     * rows.
     */
    static final String ORD1 = "05-03-2024 at 19:30", ORD2 = "12-04-2024 at 18:45", ORD3 = "20-02-2024 at 12:15";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void logIn() {
        OrderViewScreenTest.demoCustomer();
    }

    static OrderHistoryActivity history(String from) {
        // Written before the build so the screen sees the mode while it is set up: "yourOrder"
        // lists the orders and "favoriteOrder" the favourites.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("from", from);
        return Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
    }

    /** The row of the order placed at that date (null: the newest), once the list has laid out. */
    static View row(OrderHistoryActivity history, String date) {
        RecyclerView list = history.findViewById(R.id.recyclerviewOrderList);
        // An exact 480 by 8000 size with an explicit layout makes the seeded rows children of the
        // list at once; without a layout pass, getChildCount stays zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A null date matches the first child, which is the newest order.
            if (date == null || text(list.getChildAt(i), R.id.txtOrderDate).equals(date)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View loadedRow(OrderHistoryActivity history, String date) {
        // Rows fill in asynchronously, so this waits for a match, then measures again to return
        // it.
        waitFor(() -> row(history, date) != null);
        return row(history, date);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlacedOrderIsListedAndItsViewShowsItsLinesAndTotals() {
        CheckoutScreen checkout = CheckoutScreenTest.checkout(2);
        new TinyDB(RuntimeEnvironment.getApplication()).putString("paymethed", "cod");
        checkout.findViewById(R.id.placeOrderButton).performClick();
        // Placing an order is asynchronous; the started activity is the confirmation, whose intent
        // carries "orderid".
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent confirmation = shadowOf(checkout).getNextStartedActivity();
        OrderViewScreen view = Robolectric.buildActivity(OrderViewScreen.class, confirmation).setup().get();
        waitFor(() -> ((ListView) view.findViewById(R.id.orderMenuListListView)).getAdapter() != null);
        assertEquals(confirmation.getStringExtra("orderid"), OrderViewScreenTest.text(view, R.id.orderNoTextView));
        View line = ((ListView) view.findViewById(R.id.orderMenuListListView)).getAdapter().getView(0, null, null);
        assertEquals("Plain Naan", text(line, R.id.menuNameTextView));
        // The checkout built by CheckoutScreenTest.checkout(2) holds one Plain Naan line at £
        // 5.00, and the sub total and grand total both equal that line.
        assertEquals("£ 5.00", text(line, R.id.totalPriceTextView));
        assertEquals("£ 5.00", OrderViewScreenTest.text(view, R.id.subTotalTextView));
        assertEquals("£ 5.00", OrderViewScreenTest.text(view, R.id.grandTotalTextView));
        view.findViewById(R.id.restaurantMobileTextView).performClick();
        assertEquals("tel:01224555123", shadowOf(view).getNextStartedActivity().getDataString());
        // Back from the confirmation goes to the restaurant details, not to the history.
        view.onBackPressed();
        assertEquals(RestaurantMoreInfoActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        OrderHistoryActivity history = history("yourOrder");
        // The new order is the newest, so row(history, null) finds it while its status is still
        // Pending.
        waitFor(() -> row(history, null) != null);
        assertEquals("Pending", text(row(history, null), R.id.orderStatusTextView));
        assertEquals("£ 5.00", text(row(history, null), R.id.priceTextView));
    }

    @Test
    public void anAcceptedOrderIsListedAsAccepted() throws Exception {
        CheckoutScreen checkout = CheckoutScreenTest.checkout(2);
        new TinyDB(RuntimeEnvironment.getApplication()).putString("paymethed", "cod");
        checkout.findViewById(R.id.placeOrderButton).performClick();
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        String number = shadowOf(checkout).getNextStartedActivity().getStringExtra("orderid");
        // Posts the decision straight to the server by order_id; close() releases the response
        // before the history is opened.
        new OkHttpClient().newCall(new Request.Builder().url("https://www.shop.example/v4/RestaurantDecision").post(new FormBody.Builder()
                .add("order_id", number).add("status", "Accepted").build()).build()).execute().close();
        OrderHistoryActivity history = history("yourOrder");
        waitFor(() -> row(history, null) != null);
        assertEquals("Accepted", text(row(history, null), R.id.orderStatusTextView));
    }

    @Test
    public void listsTheCustomersOrdersAndTracksACollectedOne() {
        OrderHistoryActivity history = history("yourOrder");
        assertEquals("Your Orders", OrderViewScreenTest.text(history, R.id.actionBarTitleTextView));
        View delivered = loadedRow(history, ORD1);
        assertEquals("£ 25.90", text(delivered, R.id.priceTextView));
        assertEquals("Paid", text(delivered, R.id.paymentStatusTextView));
        // startsWith is used because the menu details text may continue past the first two lines.
        assertTrue(text(delivered, R.id.txtMenuDetails).startsWith("1  X  Lamb Balti ,  2  X  Plain Naan"));
        View collected = row(history, ORD2);
        assertEquals("Picked Up", text(collected, R.id.orderStatusTextView));
        collected.findViewById(R.id.trackOrderTextView).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderTracking.class.getName(), next.getComponent().getClassName());
        // The seeded ORD2 passes its destination coordinates on to tracking.
        assertEquals("57.147", next.getStringExtra("destination_latitude"));
        OrderTracking tracking = Robolectric.buildActivity(OrderTracking.class, next).setup().get();
        assertEquals("Order ORD2", OrderViewScreenTest.text(tracking, R.id.orderNumberTextView));
        // The driver line arrives asynchronously after the tracking screen opens.
        waitFor(() -> OrderViewScreenTest.text(tracking, R.id.driverTextView).startsWith("Your driver"));
    }

    @Test
    public void aLoggedOutCustomerIsAskedToLogIn() {
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).logout();
        OrderHistoryActivity history = history("yourOrder");
        assertEquals(View.VISIBLE, history.findViewById(R.id.loginLayout).getVisibility());
        history.findViewById(R.id.loginButton).performClick();
        assertEquals(LoginScreen.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeliveredOrderIsRatedButNotWithZeroStars() {
        OrderHistoryActivity history = history("yourOrder");
        loadedRow(history, ORD1).findViewById(R.id.fraReview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rating with zero stars shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.rateButton).performClick();
        assertEquals("Please select your rating", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.mesageEditText)).setText("Lovely balti");
        dialog.findViewById(R.id.rateButton).performClick();
        // Once the rating is saved, the row shows its rating bar and hides reviewTextView.
        waitFor(() -> row(history, ORD1).findViewById(R.id.ratingBar).getVisibility() == View.VISIBLE);
        assertEquals(4f, ((RatingBar) row(history, ORD1).findViewById(R.id.ratingBar)).getRating(), 0.01);
        assertEquals(View.GONE, row(history, ORD1).findViewById(R.id.reviewTextView).getVisibility());
    }

    @Test
    public void aFavouriteAppearsAmongFavouritesWhenTheListIsToldToRefresh() {
        OrderHistoryActivity favourites = history("favoriteOrder");
        assertEquals("Favorite Orders", OrderViewScreenTest.text(favourites, R.id.actionBarTitleTextView));
        OrderViewScreen view = open("ORD3");
        TextView favourite = view.findViewById(R.id.textFavriteOrder);
        // Favourite state persists on the server across tests, so the toggle is clicked only if
        // the label shows the order is not yet a favourite.
        if (favourite.getText().toString().equals("MARK AS FAVORITE")) {
            favourite.performClick();
        }
        // The screen is reopened on each poll so the label reflects the server's current state.
        waitFor(() -> OrderViewScreenTest.text(open("ORD3"), R.id.textFavriteOrder).equals("REMOVE FROM FAVORITE"));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("pushNotification").putExtra("update", true));
        assertNotNull(loadedRow(favourites, ORD3));
    }

    @Test
    public void aRefreshReloadsTheListOnceHoweverOftenTheScreenCameBack() {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("from", "yourOrder");
        ActivityController<OrderHistoryActivity> screen = Robolectric.buildActivity(OrderHistoryActivity.class).setup();
        loadedRow(screen.get(), ORD1);
        // Pausing and resuming imitates returning to the screen, which must not leave a second
        // refresh receiver behind.
        screen.pause().resume();
        // Waits for the reload calls to finish, so any call counted afterwards comes from the
        // broadcast alone.
        waitFor(() -> screen.get().client.dispatcher().runningCallsCount() == 0);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("pushNotification").putExtra("update", true));
        // Exactly one running call shows the list reloaded once, not once per resume.
        assertEquals(1, screen.get().client.dispatcher().runningCallsCount());
    }

    @Test
    public void reorderingIntoAnotherRestaurantsCartOffersToEmptyIt() {
        DatabaseManager cart = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        cart.clearTable();
        CartDetails line = new CartDetails();
        // A cart line from restaurant "7" makes the cart belong to another restaurant;
        // setDbResName supplies the name the alert quotes.
        line.setResId("7");
        line.setMenuName("Pizza");
        cart.insert(line);
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).setDbResName("Pizza Place");
        OrderHistoryActivity history = history("yourOrder");
        loadedRow(history, ORD1).findViewById(R.id.llReOrder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.alertTextView)).getText().toString().startsWith("Your cart contains dishes from Pizza Place."));
        // Accepting empties the cart, leaving a count of 0.
        dialog.findViewById(R.id.yesButton).performClick();
        assertEquals(0, cart.getCount());
    }

    @Test
    public void aComplaintIsAnsweredAndClosed() {
        OrderHistoryActivity history = history("yourOrder");
        loadedRow(history, ORD3).findViewById(R.id.txtRestaurantComplain).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        // ORD3's row passes "3" as order_id to the issue screen.
        assertEquals("3", next.getStringExtra("order_id"));
        RaishIssuesActivity issue = Robolectric.buildActivity(RaishIssuesActivity.class, next).setup().get();
        ((EditText) issue.findViewById(R.id.edittext_chatbox)).setText("The bhajis were cold");
        issue.findViewById(R.id.img_chatbox_send).performClick();
        // The reply to the complaint appears as sender text in the chat.
        waitFor(() -> chatShows(issue, R.id.textSenderText, "Sorry to hear about order ORD3"));
        issue.findViewById(R.id.btnCloseIssue).performClick();
        waitFor(issue::isFinishing);
        // Closing the issue finishes the chat and returns to the order history.
        assertEquals(OrderHistoryActivity.class.getName(), shadowOf(issue).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatsPollNoMoreOnceTheirScreenIsGone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaishIssuesActivity.class).putExtra("res_id", "1").putExtra("order_id", "1");
        ActivityController<RaishIssuesActivity> issue = Robolectric.buildActivity(RaishIssuesActivity.class, intent).setup();
        ActivityController<SupportActivity> support = Robolectric.buildActivity(SupportActivity.class).setup();
        // Both screens must have posted their polling runnable first; otherwise the assertions
        // after destruction would pass without proving anything.
        waitFor(() -> issue.get().runnable != null && issue.get().mHandler.hasCallbacks(issue.get().runnable)
                && support.get().runnable != null && support.get().mHandler.hasCallbacks(support.get().runnable));
        issue.pause().stop().destroy();
        support.pause().stop().destroy();
        // Advances the main looper six seconds so any poll re-posted after destruction would be
        // queued and caught by the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(issue.get().mHandler.hasCallbacks(issue.get().runnable));
        assertFalse(support.get().mHandler.hasCallbacks(support.get().runnable));
    }
}
