/*
 * onCreate reads the PlaceOrderData extra and shows its total. onResume re-reads the payment
 * method and address from tinyDB each time the screen returns, and the Place order tap checks both
 * before sending. The static helpers paymentMethod, orderParams and orderPlaced hold no screen
 * state, so NewCartDetailsScreen calls them too. Success empties the basket and replaces this
 * screen with OrderViewScreen, while a failure keeps the basket and shows the message.
 */
package com.alrovik.masalabalti.baskettab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrovik.masalabalti.Activity.PaymentMethedSelectActivity;
import com.alrovik.masalabalti.restauranttab.OrderViewScreen;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.OrderSuccess;
import com.alrovik.masalabalti.model.PlaceOrderData;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Places the order CardDetailScreenFragment worked out (extra "placeOrderData"): shows its total,
 * the delivery address and the payment method PaymentMethedSelectActivity keeps in tinyDB, then
 * sends it (REQ_ORDER_REGISTER). On success the basket is emptied and OrderViewScreen shows the
 * order. NewCartDetailsScreen places its orders through the same helpers.
 */
public class CheckoutScreen extends BaseActivity implements ServerListener {

    /**
     * Set once from the intent. Every later step reads it without a null check, so the extra must
     * be present.
     */
    PlaceOrderData placeOrderData;

    TinyDB tinyDB;

    TextView txtPaymentMathed, txtDeliveryAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_screen);
        placeOrderData = (PlaceOrderData) getIntent().getSerializableExtra("placeOrderData");
        tinyDB = new TinyDB(this);
        txtPaymentMathed = findViewById(R.id.txtPaymentMathed);
        txtDeliveryAddress = findViewById(R.id.txtDeliveryAddress);

        ((TextView) findViewById(R.id.actionBarTitleTextView)).setText("Checkout");
        ((TextView) findViewById(R.id.grandTotalTextView)).setText(LoginSession.getInstance(this).getCurrencyCode() + " " + placeOrderData.getGrandTotal());

        findViewById(R.id.backIconImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.llSelectPayment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheckoutScreen.this, PaymentMethedSelectActivity.class));
            }
        });
        findViewById(R.id.placeOrderButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default label doubles as the "nothing chosen" test, so a paymethed value the
                // switch doesn't know counts as unset. Checks run in order: payment first, then
                // the address for delivery orders only, so pickup orders skip the address check.
                if (paymentMethod(tinyDB).equals("Select payment method")) {
                    toast("Please select a payment method");
                } else if (placeOrderData.getOrderType().equals("delivery") && tinyDB.getString("address1").isEmpty()) {
                    toast("Please add your delivery address");
                } else {
                    // The dialog is closed in both onSuccess and onFailure.
                    showProgressDialog();
                    ServerRequest.getInstance(CheckoutScreen.this).createRequest(CheckoutScreen.this, orderParams(CheckoutScreen.this, placeOrderData), RequestID.REQ_ORDER_REGISTER);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-read on every resume, because PaymentMethedSelectActivity changes tinyDB while it is
        // on top of this screen.
        super.onResume();
        txtPaymentMathed.setText(paymentMethod(tinyDB));
        // Pickup orders show "Pickup" instead of an address.
        txtDeliveryAddress.setText(placeOrderData.getOrderType().equals("pickup") ? "Pickup" : tinyDB.getString("address1").trim());
    }

    /**
     * The payment method chosen on PaymentMethedSelectActivity, as shown to the customer.
     */
    static String paymentMethod(TinyDB tinyDB) {
        // Maps the stored code to a label. "stripe" shows the stored card brand and number: brand
        // "Visa" with "1234" gives "Visa **** 1234". Empty or unknown codes give "Select payment
        // method".
        switch (tinyDB.getString("paymethed")) {
            case "cod":
                return "Cash";
            case "wallet":
                return "Wallet";
            case "paypal":
                return "PayPal";
            case "stripe":
                return tinyDB.getString("cardbrand") + " **** " + tinyDB.getString("cardnumber");
            default:
                return "Select payment method";
        }
    }

    /**
     * The PlaceOrder form: the order's figures, the customer, the payment method and address kept
     * in tinyDB, and the basket lines as DatabaseManager.getCart() gives them.
     */
    static Map<String, String> orderParams(Context context, PlaceOrderData placeOrderData) {
        // Reads tinyDB afresh, so the values sent are those stored at the moment of sending.
        TinyDB tinyDB = new TinyDB(context);
        Map<String, String> data = new HashMap<String, String>();
        data.put("customer_id", LoginSession.getInstance(context).getUserId());
        data.put("restaurant_id", placeOrderData.getRestaurantID());
        data.put("order_type", placeOrderData.getOrderType());
        // The raw code, such as "cod" or "wallet", goes to the server, not the label that
        // paymentMethod builds.
        data.put("payment_type", tinyDB.getString("paymethed"));
        // Sent with whatever tinyDB holds, for every payment type.
        data.put("card_id", tinyDB.getString("cardid"));
        data.put("address", tinyDB.getString("address1"));
        data.put("postcode", tinyDB.getString("postCode"));
        data.put("assoonas", placeOrderData.getAsSoonAs());
        data.put("delivery_time", placeOrderData.getDeliveryTime());
        data.put("sub_total", placeOrderData.getSubTotal());
        data.put("delivery_charge", placeOrderData.getDeliveryCharge());
        data.put("service_charge", placeOrderData.getServiceCharge());
        data.put("tax_percentage", placeOrderData.getTaxPercentage());
        data.put("tax_amount", placeOrderData.getTaxAmount());
        data.put("offer_percentage", placeOrderData.getOfferPercentage());
        data.put("offer_amount", placeOrderData.getOfferAmount());
        // voucher_code carries getVoucherCodeStatus, which NewCartDetailsScreen fills with the
        // voucher code itself.
        data.put("voucher_code", placeOrderData.getVoucherCodeStatus());
        data.put("voucher_percentage", placeOrderData.getVoucherCodePercent());
        data.put("voucher_amount", placeOrderData.getVoucherCodePrice());
        data.put("earn_points", placeOrderData.getEarnPoints());
        data.put("reward_percentage", placeOrderData.getRewardPercentage());
        data.put("redeem_amount", placeOrderData.getRedeemAmount());
        data.put("tip_amount", placeOrderData.getTipAmount());
        data.put("charity_amount", placeOrderData.getCharityAmount());
        data.put("charity_message", placeOrderData.getCharityMessage());
        data.put("dont_bell", placeOrderData.getDontBell());
        data.put("grand_total", placeOrderData.getGrandTotal());
        data.put("instruction", placeOrderData.getInstruction());
        // The basket is sent as the single string that DatabaseManager.getCart() returns.
        data.put("cartdetails", DatabaseManager.getInstance(context).getCart());
        data.put("device_type", "Android");
        return data;
    }

    /**
     * Empties the basket and shows the new order as a checkout confirmation.
     */
    static void orderPlaced(Activity activity, OrderSuccess orderSuccess) {
        // The basket and the cart count are both reset, so the badge and the stored lines agree at
        // zero.
        DatabaseManager.getInstance(activity).clearTable();
        LoginSession.getInstance(activity).saveCartCount(0);
        Intent intent = new Intent(activity, OrderViewScreen.class);
        // The order is identified by the server's order_number.
        intent.putExtra("orderid", orderSuccess.result.order_number);
        intent.putExtra("actionBarTitle", "CheckoutScreen");
        activity.startActivity(intent);
        // finish drops the checkout from the back stack, so pressing back from the order doesn't
        // return to a basket that was already sent.
        activity.finish();
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // The progress dialog is closed first, because orderPlaced finishes this activity.
        orderPlaced(this, (OrderSuccess) result);
    }

    @Override
    public void onFailure(String msg, RequestID requestID) {
        hideProgressDialog();
        // The basket is left as it is, so the customer can try again.
        toast(msg);
    }
}
