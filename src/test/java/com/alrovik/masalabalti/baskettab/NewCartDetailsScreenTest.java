/*
 * Tests NewCartDetailsScreen, the basket screen, with StandIn started once for the class. Before
 * each test, basket() stores the restaurant's settings, the signed-in demo customer, an address, a
 * pay method and two dish lines. open() builds the screen and waits until its start-up requests
 * are answered. networkIdle, which CheckoutScreenTest also uses, reports whether Volley still
 * holds a request in ServerRequest's queue, and the voucher and payment steps wait on it. The
 * tests follow totals through a quantity change, vouchers and pickup, then a cash order and a
 * refused card payment.
 */
package com.alrovik.masalabalti.baskettab;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovik.masalabalti.Activity.PaymentMethedSelectActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.service.ServerRequest;
import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The basket screen as the menu screen leaves it: the demo customer signed in, the restaurant's
 * settings in the "restaurant" preferences, Lamb Balti 10.50 and Plain Naan 2.50 in the basket.
 * Delivery adds 2.50 and a 0.50 service charge.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCartDetailsScreenTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    private NewCartDetailsScreen screen;

    @Before
    public void basket() {
        Application app = RuntimeEnvironment.getApplication();
        // The totals below are worked from these values: 2.50 delivery and a 0.50 service charge
        // that is flagged on for delivery and off for pickup.
        app.getSharedPreferences("restaurant", Context.MODE_PRIVATE).edit().putString("resid", "1")
                .putString("resName", "Masala Balti").putString("resAddress", "12 High Street, Aberdeen, AB1 2CD")
                .putString("delivery", "2.50").putString("minorder", "10.00").putString("tax", "0")
                .putString("ResDelivery", "Yes").putString("ResPickup", "Yes").putString("status", "Open")
                .putString("service_charge", "0.50").putString("service_charge_type", "1")
                .putString("service_charge_pickup", "0").putString("service_charge_delivery", "1")
                .putString("firstUser", "YES").putString("normalUser", "Yes").putString("firstOfferPercentage", "15")
                .putString("firstOfferAmount", "0").putString("normalOfferPercent", "10").putString("normalOfferRange", "20")
                .putString("delivery_offer", "1").putString("pickup_offer", "1").commit();
        LoginSession loginSession = LoginSession.getInstance(app);
        loginSession.saveLogInStore("1", "NO", "Demo", "Customer", "demo@example.com", "07700900123", "");
        loginSession.setCurrencyCode("£");
        TinyDB tinyDB = new TinyDB(app);
        tinyDB.putString("address1", "12 High Street,Aberdeen,AB1 2CD");
        tinyDB.putString("postCode", "AB1 2CD");
        tinyDB.putString("paymethed", "cod");
        DatabaseManager databaseManager = DatabaseManager.getInstance(app);
        // Clearing first leaves the two dishes as the only lines. aCardPaymentIsRefusedAsUnpaid
        // expects 2 to remain, and aCashOrderIsPlacedAndConfirmed expects 0 after the order.
        databaseManager.clearTable();
        databaseManager.insert(dish("4", "Lamb Balti", "10.50"));
        databaseManager.insert(dish("5", "Plain Naan", "2.50"));
    }

    /**
     * Builds a line of quantity 1 whose total equals its price, with no add-on, type or size.
     */
    private static CartDetails dish(String id, String name, String price) {
        CartDetails cartDetails = new CartDetails();
        cartDetails.setMenuId(id);
        cartDetails.setResId("1");
        cartDetails.setMenuName(name);
        cartDetails.setMenuType("");
        cartDetails.setMenuSize("");
        cartDetails.setMenuPrice(price);
        cartDetails.setAddonName("");
        cartDetails.setAddonPrice("0.00");
        cartDetails.setQuantity("1");
        cartDetails.setTotalPrice(price);
        cartDetails.setInstruction("");
        return cartDetails;
    }

    /** Opens the basket and waits for its rewards and suggestions requests to be answered. */
    private void open() {
        screen = Robolectric.buildActivity(NewCartDetailsScreen.class, new Intent()).setup().get();
        waitFor(() -> screen.earnPointsLayout.getVisibility() == View.VISIBLE && networkIdle());
    }

    /**
     * Works by reflection. ServerRequest's static "queue" field gives the RequestQueue, whose
     * private mCurrentRequests set holds each request from add until it finishes. A missing field
     * becomes an AssertionError, so the test fails rather than treating the queue as idle.
     */
    static boolean networkIdle() {
        try {
            Field queueField = ServerRequest.class.getDeclaredField("queue");
            queueField.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queueField.get(null));
            // The set is read under its own lock, the one RequestQueue takes while adding and
            // finishing requests.
            synchronized (requests) {
                return requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private void applyVoucher(String code) {
        screen.editApplyPromo.setText(code);
        screen.txtApplyPromo.performClick();
        waitFor(NewCartDetailsScreenTest::networkIdle);
    }

    @Test
    public void totalsFollowAQuantityChange() {
        open();
        // 13.00 is 10.50 plus 2.50. Adding 2.50 delivery and the 0.50 service charge gives 16.00,
        // and the points follow the subtotal: 13.
        assertEquals("£ 13.00", text(screen.subTotalTextView));
        assertEquals("£ 16.00", text(screen.grandTotalTextView));
        assertEquals("You will earn 13 Points", text(screen.earnPointsTextView));

        ListView lines = screen.cartMenuListListView;
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.plusButton).performClick();

        assertEquals("£ 15.50", text(screen.subTotalTextView));
        assertEquals("£ 18.50", text(screen.grandTotalTextView));
        assertEquals("£ 18.50", text(screen.amountTextView));

        // After a visit to the payment methods, the basket's alerts are still the basket's own.
        Robolectric.buildActivity(PaymentMethedSelectActivity.class).setup();
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.minusButton).performClick();
        Context owner = ShadowDialog.getLatestDialog().getContext();
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(screen, owner);
    }

    @Test
    public void aValidVoucherComesOffAndAnUnknownOneIsRefused() {
        open();
        applyVoucher("NOPE");
        assertEquals("Invalid voucher code", text(screen.textVoucherError));
        assertEquals(View.GONE, screen.voucherDetailLayout.getVisibility());

        // SAVE10 takes 1.30, a tenth of the 13.00 subtotal, so 16.00 becomes 14.70.
        applyVoucher("SAVE10");
        assertEquals(View.VISIBLE, screen.voucherDetailLayout.getVisibility());
        assertEquals("-£ 1.30", text(screen.voucehrPriceTextView));
        assertEquals("£ 14.70", text(screen.grandTotalTextView));
    }

    @Test
    public void pickupHasNoDeliveryOrServiceCharge() {
        open();
        // On pickup the grand total equals the 13.00 subtotal, with no delivery and no service
        // charge. Back on delivery both return, giving 16.00.
        screen.pickupRadioButton.performClick();
        assertEquals(View.GONE, screen.deliveryChargLayout.getVisibility());
        assertEquals("Pickup from", text(screen.txtTitle));
        assertEquals("£ 13.00", text(screen.grandTotalTextView));

        screen.deliveryRadioButton.performClick();
        assertEquals("12 High Street,Aberdeen,AB1 2CD", text(screen.txtDeliveryAddress));
        assertEquals("£ 2.50", text(screen.deliveryChargeTextView));
        assertEquals("£ 16.00", text(screen.grandTotalTextView));
    }

    /** The once-only voucher is refused after the order that used it: the stand-in keeps the order. */
    @Test
    public void aCashOrderIsPlacedAndConfirmed() {
        open();
        applyVoucher("FREEDEL");
        assertEquals("Free", text(screen.deliveryChargeTextView));
        // The order is sent with the "cod" pay method that basket() stored, and the wait ends when
        // the screen finishes.
        screen.cardProcessPay.performClick();
        waitFor(() -> screen.isFinishing());

        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.alrovik.masalabalti.restauranttab.OrderViewScreen", confirmation.getComponent().getClassName());
        assertTrue(confirmation.getStringExtra("orderid").matches("ORD\\d+"));
        assertEquals("CheckoutScreen", confirmation.getStringExtra("actionBarTitle"));
        assertEquals(0, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getCount());

        // The order emptied the basket, so basket() refills it before a new screen tries the code
        // again.
        basket();
        open();
        applyVoucher("FREEDEL");
        assertEquals("You have already used this voucher", text(screen.textVoucherError));
    }

    @Test
    public void aCardPaymentIsRefusedAsUnpaid() {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        // The pay method is stripe with a saved card; cardbrand and cardnumber make up the "Visa
        // **** 4242" label checked after open.
        tinyDB.putString("paymethed", "stripe");
        tinyDB.putString("cardid", "1");
        tinyDB.putString("cardbrand", "Visa");
        tinyDB.putString("cardnumber", "4242");
        open();
        assertEquals("Visa **** 4242", text(screen.txtPaymentMathed));
        screen.cardProcessPay.performClick();
        waitFor(NewCartDetailsScreenTest::networkIdle);

        assertEquals("Your card was declined: payments are not taken here", ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity and leaves both lines in the basket.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(2, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getCount());
    }
}
