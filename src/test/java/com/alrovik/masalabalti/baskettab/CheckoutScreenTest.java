/*
 * Tests the path from basket to placed order. checkout(n) fills the basket database and a
 * PlaceOrderData for a pickup order of n Plain Naan, then opens CheckoutScreen with it. basket()
 * hosts CardDetailScreenFragment in a BaseActivity with chosen restaurant preferences, and
 * checkoutFrom reads the PlaceOrderData its checkout button sends on. Before each test the demo
 * customer is signed in and a one-naan checkout is open in screen, so placeOrder only picks the
 * pay method and presses. The checks cover a cash order, a refused PayPal order, the charges and
 * offers that reach the order, and vouchers dropped once they stop applying.
 */
package com.alrovik.masalabalti.baskettab;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.model.PlaceOrderData;

import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * CheckoutScreen as CardDetailScreenFragment's checkout opens it: a pickup order of one Plain Naan
 * (2.50) for the demo customer, with the figures in "placeOrderData".
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreenTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    private CheckoutScreen screen;

    @Before
    public void open() {
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).saveLogInStore("1", "NO", "Demo", "Customer", "demo@example.com", "07700900123", "");
        screen = checkout(1);
    }

    /** The checkout of a pickup order with that many Plain Naan (2.50 each) in the basket. */
    public static CheckoutScreen checkout(int naans) {
        // Locale.UK keeps a decimal point whatever the default locale: 1 naan gives "2.50" and 3
        // give "7.50".
        String total = String.format(Locale.UK, "%.2f", 2.5 * naans);
        CartDetails naan = new CartDetails();
        naan.setMenuId("5");
        naan.setResId("1");
        naan.setMenuName("Plain Naan");
        naan.setMenuType("");
        naan.setMenuSize("");
        naan.setMenuPrice("2.50");
        naan.setAddonName("");
        naan.setAddonPrice("0.00");
        naan.setQuantity(String.valueOf(naans));
        naan.setTotalPrice(total);
        naan.setInstruction("");
        DatabaseManager databaseManager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first makes the naan the only basket line. That is the line the tests count: 0
        // after a placed order, 1 after a refusal.
        databaseManager.clearTable();
        databaseManager.insert(naan);

        PlaceOrderData placeOrderData = new PlaceOrderData();
        placeOrderData.setOrderType("pickup");
        placeOrderData.setRestaurantID("1");
        placeOrderData.setSubTotal(total);
        placeOrderData.setDeliveryCharge("0.00");
        placeOrderData.setTaxAmount("0.00");
        placeOrderData.setTaxPercentage("0.00");
        placeOrderData.setOfferAmount("0.00");
        placeOrderData.setOfferPercentage("");
        // Sub total and grand total are equal because the delivery, tax, offer, voucher and
        // service figures are all zero here.
        placeOrderData.setGrandTotal(total);
        placeOrderData.setVoucherCodePrice("0");
        placeOrderData.setVoucherCodePercent("0");
        placeOrderData.setVoucherCodeStatus("");
        placeOrderData.setInstruction("");
        // The cast truncates: 1 naan gives 2.5 and so "2" points, and 3 naans give 7.5 and so "7".
        placeOrderData.setEarnPoints(String.valueOf((int) (2.5 * naans)));
        placeOrderData.setServiceCharge("0.00");
        placeOrderData.setRewardPercentage("0.00");
        placeOrderData.setRedeemAmount("0.00");
        // The order goes in under "placeOrderData", the same key checkoutFrom reads from the
        // basket's intent.
        return Robolectric.buildActivity(CheckoutScreen.class, new Intent().putExtra("placeOrderData", placeOrderData)).setup().get();
    }

    private void placeOrder(String payMethod) {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("paymethed", payMethod);
        screen.findViewById(R.id.placeOrderButton).performClick();
        // The wait ends on either outcome: a toast, as the PayPal refusal shows, or the screen
        // finishing.
        waitFor(() -> ShadowToast.getLatestToast() != null || screen.isFinishing());
    }

    @Test
    public void aCashOrderIsPlacedAndConfirmed() {
        placeOrder("cod");
        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.alrovik.masalabalti.restauranttab.OrderViewScreen", confirmation.getComponent().getClassName());
        assertTrue(confirmation.getStringExtra("orderid").startsWith("ORD"));
        assertEquals(0, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getCount());
    }

    /**
     * The basket fragment for a delivery order, service charge and offers off for both order types,
     * the given lines (name, price) in the basket; waits for its reward settings and its other requests.
     */
    private static CardDetailScreenFragment basket(String customerId, String... lines) {
        // clear() runs first, so the "restaurant" preferences hold exactly these keys.
        RuntimeEnvironment.getApplication().getSharedPreferences("restaurant", Context.MODE_PRIVATE).edit().clear()
                .putString("resid", "1").putString("delivery", "2.50").putString("minorder", "0").putString("tax", "0")
                .putString("ResDelivery", "Yes").putString("ResPickup", "Yes").putString("service_charge", "0.50")
                .putString("service_charge_type", "1").putString("service_charge_pickup", "0").putString("service_charge_delivery", "0")
                .putString("firstUser", "YES").putString("normalUser", "YES").putString("normalOfferPercent", "10")
                .putString("normalOfferRange", "5").putString("delivery_offer", "0").putString("pickup_offer", "0").commit();
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).saveLogInStore(customerId, "NO", "Demo", "Customer", "demo@example.com", "07700900123", "");
        DatabaseManager databaseManager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        databaseManager.clearTable();
        // Lines come in name and price pairs, so i steps by two and doubles as the menu id (0, 2,
        // 4 and so on). An odd count makes lines[i + 1] throw.
        for (int i = 0; i < lines.length; i += 2) {
            CartDetails line = new CartDetails();
            line.setMenuId(String.valueOf(i));
            line.setResId("1");
            line.setMenuName(lines[i]);
            line.setMenuType("");
            line.setMenuSize("");
            line.setMenuPrice(lines[i + 1]);
            line.setAddonName("");
            line.setAddonPrice("0.00");
            line.setQuantity("1");
            line.setTotalPrice(lines[i + 1]);
            line.setInstruction("");
            databaseManager.insert(line);
        }
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardDetailScreenFragment fragment = new CardDetailScreenFragment();
        // commitNow adds the fragment at once, so its view fields exist when the wait below reads
        // earnPointsLayout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for the rewards layout to show and the request queue to empty, so the requests the
        // fragment made on start are answered before the test touches it.
        waitFor(() -> fragment.earnPointsLayout.getVisibility() == View.VISIBLE && NewCartDetailsScreenTest.networkIdle());
        return fragment;
    }

    /** What the basket's checkout button hands to CheckoutScreen. */
    private static PlaceOrderData checkoutFrom(CardDetailScreenFragment fragment) {
        fragment.checkoutButton.performClick();
        // Lets any request started by the checkout press finish before the started intent is read
        // from the host activity.
        waitFor(NewCartDetailsScreenTest::networkIdle);
        return (PlaceOrderData) shadowOf(fragment.getActivity()).getNextStartedActivity().getSerializableExtra("placeOrderData");
    }

    @Test
    public void theBasketAddsOnlyTheChargesAndOffersItsSettingsTurnOn() {
        // The 10.05 subtotal is above normalOfferRange 5 with normalOfferPercent 10, and
        // service_charge is 0.50. Yet delivery_offer, pickup_offer and both per-type service
        // charge flags are "0", so the order is expected to carry 0.00 for both. The points match
        // the subtotal, 10.05.
        CardDetailScreenFragment fragment = basket("1", "Lamb Balti", "10.05");
        assertEquals("You will earn 10.05 Points", fragment.earnPointsTextView.getText().toString());
        PlaceOrderData order = checkoutFrom(fragment);
        assertEquals("delivery", order.getOrderType());
        assertEquals("0.00", order.getServiceCharge());
        assertEquals("0.00", order.getOfferAmount());
        assertEquals("10.05", order.getEarnPoints());
    }

    @Test
    public void aVoucherThatNoLongerAppliesIsNotSent() {
        CardDetailScreenFragment fragment = basket("99", "Lamb Balti", "10.50", "Poppadom", "1.00");
        // The first press comes before any code is typed; the second, after "TAKE2", sends it. The
        // wait ends when voucherCodeStatus holds the code.
        fragment.voucherCheckButton.performClick();
        fragment.voucherCodeEditText.setText("TAKE2");
        fragment.voucherCheckButton.performClick();
        waitFor(() -> "TAKE2".equals(fragment.voucherCodeStatus));
        ListView lines = fragment.cartMenuListListView;
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.menuDeleteButton).performClick();
        assertEquals(View.GONE, fragment.voucherDetailLayout.getVisibility());
        PlaceOrderData order = checkoutFrom(fragment);
        assertEquals("0", order.getVoucherCodePrice());
        assertEquals("", order.getVoucherCodeStatus());

        fragment.voucherCheckButton.performClick();
        fragment.voucherCodeEditText.setText("FREEDEL");
        fragment.voucherCheckButton.performClick();
        waitFor(() -> "FREEDEL".equals(fragment.voucherCodeStatus));
        // FREEDEL was applied on a delivery order, and switching to pickup is expected to drop it.
        fragment.pickupRadioButton.performClick();
        order = checkoutFrom(fragment);
        assertEquals("pickup", order.getOrderType());
        assertEquals("", order.getVoucherCodeStatus());
        assertEquals(View.GONE, fragment.voucherDetailLayout.getVisibility());
    }

    @Test
    public void paypalIsRefusedAndTheBasketKept() {
        placeOrder("paypal");
        assertEquals("PayPal payments are not taken here", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getCount());
    }
}
