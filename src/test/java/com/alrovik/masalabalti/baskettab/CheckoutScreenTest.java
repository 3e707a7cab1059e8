package com.alrovik.masalabalti.baskettab;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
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
        placeOrderData.setGrandTotal(total);
        placeOrderData.setVoucherCodePrice("0");
        placeOrderData.setVoucherCodePercent("0");
        placeOrderData.setVoucherCodeStatus("");
        placeOrderData.setInstruction("");
        placeOrderData.setEarnPoints(String.valueOf((int) (2.5 * naans)));
        placeOrderData.setServiceCharge("0.00");
        placeOrderData.setRewardPercentage("0.00");
        placeOrderData.setRedeemAmount("0.00");
        return Robolectric.buildActivity(CheckoutScreen.class, new Intent().putExtra("placeOrderData", placeOrderData)).setup().get();
    }

    private void placeOrder(String payMethod) {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("paymethed", payMethod);
        screen.findViewById(R.id.placeOrderButton).performClick();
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

    @Test
    public void paypalIsRefusedAndTheBasketKept() {
        placeOrder("paypal");
        assertEquals("PayPal payments are not taken here", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getCount());
    }
}
