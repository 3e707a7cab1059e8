/*
 * Shows one past order in full. On create it reads the order id and a caller tag from the intent,
 * then posts an order-detail request. When the reply has status OK and result.success 1, it maps
 * the JSON with Gson and fills the restaurant, customer, payment, status, price breakdown and item
 * list views on the UI thread. The ServerListener callback onSuccess applies the same rendering
 * rules to REQ_ORDER_VIEW results. Rendering stores the restaurant id and appends the order lines
 * to shared fields, which the reorder button copies into the local cart database, asking first to
 * discard a cart held for another restaurant. A favourite toggle posts the new flag for the order
 * shown, and back navigation depends on the caller tag.
 */
package com.alrovik.masalabalti.restauranttab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.Activity.ReataurantDetailActivity;
import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.Activity.SupportActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.moretab.OrderViewResponse;
import com.alrovik.masalabalti.ordertab.OrderRoute;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also listens for ServerRequest results. Its view fields are bound once in onCreate
 * and rewritten each time an order response is rendered, whether it comes from the inline network
 * callback or from onSuccess.
 */
public class OrderViewScreen extends BaseActivity implements ServerListener {
    Toolbar toolbar;
    TextView actionBarTitle;
    TextView totalPriceTextView;
    ImageView backIconImageView;
    TextView successMessageTextView;
    TextView resNameTextView;
    TextView restaurantAddressTextView;
    TextView restaurantMobileTextView;
    TextView orderTextView;
    TextView paymentTypeTextView;
    /**
     * Raw grand total string from the last rendered order. It is parsed to a double for the total
     * line, and the wallet amount is subtracted from that double, never from this string.
     */
    String totalPrices;
    TextView deliveryTypeTextView;
    TextView orderDateTextView;
    TextView orderTimeTextView;
    TextView deliveryDateTextView;
    TextView deliveryTimeTextView;
    TextView ordeStatusTextView;
    TextView ordeCancleTextView;
    TextView txtCancle;
    TextView orderTrack;
    TextView customerNameTextView;
    TextView customerAddressTextView;
    TextView txtcustomerAddress;
    TextView rewardTextView;
    TextView customerMobileTextView;
    ListView listViewMenuList;
    TextView subtotalTextView;
    TextView taxPercentTextView;
    TextView taxTextView;
    TextView deliveryChargeTextView;
    TextView cardFeeTextView;

    TextView totalTextView;
    TextView instructionInfoTextview;
    TextView tipTextView;
    TextView paymentStatusTextView;
    /**
     * Scroll container for the whole order. It is made visible at the start of rendering, before
     * any field is filled.
     */
    ScrollView allContentLayout;
    RelativeLayout earnpointsLayout;
    View viewsuccessMessageLine;
    View viewearnpointsLine;
    MaterialEditText editCharityMessage;
    TextView textDontRingBell;
    TextView textCharityAmount;
    TextView textFavriteOrder;

    LinearLayout deliveryChargLayout;
    LinearLayout hstLayout;
    LinearLayout offerChargLayout;
    LinearLayout tipsChargLayout;
    LinearLayout llRedeemAmount;
    LinearLayout llCharity;

    TextView voucherText;
    TextView voucherTextView;
    LinearLayout voucherChargLayout;
    TextView instructionInfo;

    TextView redeemAmountTextView;
    TextView walletTextView;
    Button reorderButton;
    TextView OfferTextView;
    TextView offerText;
    TextView redeemTitle;

    LinearLayout cardFeeLayout;
    TextView cardFeeText;
    TextView wallettitle;
    LinearLayout llWallet;
    RelativeLayout customerInfoCardView;
    RelativeLayout failedCardView;
    TextView failedInfo;
    TextView customerInfo;
    TextView failedReason;

    /**
     * Raw tax and delivery strings copied from the order response. During rendering a local double
     * named deliveryCharge shadows this field, so the field is read there as
     * OrderViewScreen.this.deliveryCharge.
     */
    String taxAmount, deliveryCharge;
    /**
     * Order id from the intent extra "orderid". The detail request sends it with its first three
     * characters removed, while the track link passes it whole to OrderRoute.
     */
    String orderId = "";
    /**
     * actionTitle is the caller tag from the "actionBarTitle" extra; it picks the title text, the
     * success banner and where back navigation goes. charity holds the charity amount as text,
     * converted from the response's numeric field.
     */
    String actionTitle = "", charity;
    DatabaseManager databaseManager;
    /**
     * Built on the first reorder conflict and reused on later ones; its Yes and No listeners are
     * attached again each time it is shown.
     */
    Dialog replaceCartAlert;
    /**
     * Rebuilt on every render around the response's own cart list.
     */
    OrderViewListAdapter orderViewListAdapter;

    LoginSession loginSession;
    /**
     * Replaced in onCreate by a builder-made client with default settings. Both the order-detail
     * request and the favourite request go through this field.
     */
    public OkHttpClient client = new OkHttpClient();
    Utility utility;
    String taxPercentage, deliveryType;
    /**
     * ServerRequest singleton obtained in onCreate. The class receives ServerListener callbacks
     * through onSuccess and onFailure below.
     */
    ServerRequest serverRequestHandler;
    /**
     * Restaurant id of the loaded order as text, empty until a response is rendered. Reorder
     * compares it with the cart's restaurant and stamps it on every copied line.
     */
    String resID = "";
    /**
     * Order lines collected during rendering. Each render appends to it, and the reorder button
     * copies every entry into the cart database.
     */
    ArrayList<OrderViewResponse.Carts> cartList = new ArrayList<OrderViewResponse.Carts>();
    TinyDB tinyDB;
    TextView colanDeliveryTime, colanredeemtitle;
    TextView colanwallettitle, priprationTimeText;
    TextView priprationTimeTextView, priprationTimeTextColun;
    LinearLayout customerAddressLayout;
    SharedPreferences preferences;

    /**
     * Service charge and offer settings read from the "restaurant" preferences in onCreate; each
     * is an empty string when its key is absent.
     */
    String serviceCharge;
    String serviceChargeType;
    String firstOfferPercentage;
    String normalOfferPercent;
    /**
     * Binds the views, reads the intent, starts the detail request and wires the click listeners.
     * The listeners are attached right away, before any response arrives, so they act on whatever
     * the views and fields hold at the moment of the tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view_screen);
        tinyDB = new TinyDB(this);
        databaseManager = DatabaseManager.getInstance(this);

        toolbar = findViewById(R.id.toolbar);
        actionBarTitle = findViewById(R.id.actionBarTitleTextView);
        totalPriceTextView = findViewById(R.id.totalPriceTextView);
        ordeCancleTextView = findViewById(R.id.ordeCancleTextView);
        txtCancle = findViewById(R.id.txtCancle);
        backIconImageView = findViewById(R.id.backIconImageView);
        allContentLayout = findViewById(R.id.allContentLayout);
        reorderButton = findViewById(R.id.reorderButton);
        successMessageTextView = findViewById(R.id.successMessageTextView);
        editCharityMessage = findViewById(R.id.editCharityMessage);
        textDontRingBell = findViewById(R.id.textDontRingBell);
        textCharityAmount = findViewById(R.id.textCharityAmount);
        textFavriteOrder = findViewById(R.id.textFavriteOrder);
        resNameTextView = findViewById(R.id.restaurantNameTextView);
        restaurantAddressTextView = findViewById(R.id.restaurantAddressTextView);
        restaurantMobileTextView = findViewById(R.id.restaurantMobileTextView);
        orderTextView = findViewById(R.id.orderNoTextView);
        paymentTypeTextView = findViewById(R.id.paymentTypeTextView);
        deliveryTypeTextView = findViewById(R.id.deliveryTypeTextView);
        orderDateTextView = findViewById(R.id.orderDateTextView);
        orderTimeTextView = findViewById(R.id.orderTimeTextView);
        deliveryDateTextView = findViewById(R.id.deliveryDateTextView);
        ordeStatusTextView = findViewById(R.id.ordeStatusTextView);
        orderTrack = findViewById(R.id.orderTrack);
        redeemAmountTextView = findViewById(R.id.redeemAmountTextView);
        rewardTextView = findViewById(R.id.rewardTextView);
        viewsuccessMessageLine = findViewById(R.id.viewsuccessMessageLine);
        viewearnpointsLine = findViewById(R.id.viewearnpointsLine);
        walletTextView = findViewById(R.id.walletTextView);
        txtcustomerAddress = findViewById(R.id.txtcustomerAddress);
        llRedeemAmount = findViewById(R.id.llRedeemAmount);
        llCharity = findViewById(R.id.llCharity);
        cardFeeLayout = findViewById(R.id.cardFeeLayout);
        customerNameTextView = findViewById(R.id.customerNameTextView);
        customerAddressTextView = findViewById(R.id.customerAddressTextView);
        customerMobileTextView = findViewById(R.id.customerMobileNoTextView);
        listViewMenuList = findViewById(R.id.orderMenuListListView);
        subtotalTextView = findViewById(R.id.subTotalTextView);
        hstLayout = findViewById(R.id.hstLayout);
        taxPercentTextView = findViewById(R.id.taxPercentTextView);
        taxTextView = findViewById(R.id.taxAmountTextView);
        deliveryChargLayout = findViewById(R.id.deliveryChargLayout);
        deliveryChargeTextView = findViewById(R.id.deliveryChargeTextView);
        cardFeeTextView = findViewById(R.id.cardFeeTextView);
        tipsChargLayout = findViewById(R.id.tipsChargLayout);
        tipTextView = findViewById(R.id.tipTextView);
        totalTextView = findViewById(R.id.grandTotalTextView);
        instructionInfoTextview = findViewById(R.id.instructionInfoTextview);
        instructionInfo = findViewById(R.id.instructionInfo);
        paymentStatusTextView = findViewById(R.id.paymentStatusTextView);
        offerChargLayout = findViewById(R.id.offerChargLayout);
        llWallet = findViewById(R.id.llWallet);
        voucherChargLayout = findViewById(R.id.voucherChargLayout);
        earnpointsLayout = findViewById(R.id.earnpointsLayout);
        offerText = findViewById(R.id.offerText);
        OfferTextView = findViewById(R.id.OfferTextView);
        voucherText = findViewById(R.id.voucherText);
        voucherTextView = findViewById(R.id.voucherTextView);

        // Utility, LoginSession and ServerRequest are obtained through getInstance with this
        // activity. They must be set before the request below, because the request reads the user
        // id and uses the progress dialog.
        utility = Utility.getInstance(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestHandler = ServerRequest.getInstance(this);

        client = new OkHttpClient.Builder().build();
        // The "restaurant" file holds the service charge and offer values read below.
        preferences = getSharedPreferences("restaurant", Context.MODE_PRIVATE);

        serviceCharge = preferences.getString("service_charge", "");
        serviceChargeType = preferences.getString("service_charge_type", "");
        firstOfferPercentage = preferences.getString("firstOfferPercentage", "");
        normalOfferPercent = preferences.getString("normalOfferPercent", "");
        // The total price view is forced visible and works as a link. A tap starts SupportActivity
        // using the application context, not this activity.
        totalPriceTextView.setVisibility(View.VISIBLE);
        totalPriceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderViewScreen.this.getApplicationContext(),SupportActivity.class));
            }
        });


        // Resets the shared static flag on Utility to 0 each time this screen is created.
        Utility.ID_PLACEORDER = 0;

        // Both extras are read only when an intent is present. actionTitle is compared with
        // "CheckoutScreen" ignoring case. The checkout entry gets the success title, banner and
        // divider and hides the track link. Any other tag shows the plain order title with no
        // banner or divider.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderid");
            Log.e("orderId", "orderId" + orderId);
            actionTitle = intent.getStringExtra("actionBarTitle");
            Log.e("actionTitle", "actionTitle" + actionTitle);
            if (actionTitle.equalsIgnoreCase("CheckoutScreen")) {
                actionBarTitle.setText("Checkout Success");
                orderTrack.setVisibility(View.GONE);
                successMessageTextView.setVisibility(View.VISIBLE);
                viewsuccessMessageLine.setVisibility(View.VISIBLE);
            } else {
                actionBarTitle.setText("Order View");
                successMessageTextView.setVisibility(View.GONE);
                viewsuccessMessageLine.setVisibility(View.GONE);
            }
        }

        // The track link opens OrderRoute with the full order id as received, prefix included.
        // Checkout entries start with it hidden, and it is made visible when the order status is
        // Collected.
        orderTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderViewScreen.this, OrderRoute.class);
                intent.putExtra("orderid", orderId);
                startActivity(intent);
            }
        });

        // The detail request goes out only when Utility reports a connection, and the progress
        // dialog opened here waits for the callback below. With no connection, no request is sent
        // and only the no-internet dialog is shown.
        if (utility.isConnectingToInternet()) {
            utility.showProgressDialog();
            // Form fields for the order-detail call are the fixed action and page names, the
            // logged-in customer id, and the order id minus its first three characters. An id
            // passed as "ABC1234" is sent as "1234". The extra must hold at least three characters
            // for substring to succeed.
            FormBody formBody = new FormBody.Builder()
                    .add("action", "MyAccount")
                    .add("page", "OrderDetail")
                    .add("customer_id", loginSession.getUserId())
                    .add("orderId", orderId.substring(3))
                    .build();
            Log.e("Orderhistory_APi", "MyAccount");
            Log.e("Orderhistory_APi", "OrderDetail");
            Log.e("Orderhistory_APi", "cusid - "+loginSession.getUserId());
            Log.e("Orderhistory_APi", "orderid - "+orderId.substring(3));
            Request request = new Request.Builder()
                    .url("https://www.orders.example/v4/MyAccount")
                    .post(formBody)
                    .build();
            // enqueue runs the call off the main thread. That is why the success branch posts its
            // view changes through runOnUiThread instead of touching views directly in this
            // callback.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utility.hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only 2xx replies are parsed. Any other HTTP status goes to the else branch
                    // at the end, which just closes the dialog.
                    if (response.isSuccessful()) {
                        // The body is read into a string once because it is parsed twice: first by
                        // JSONObject to check the flags, then in full by Gson.
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);

                            // Nothing is shown unless the top-level "status" equals OK, ignoring
                            // case, and result.success is the integer 1. getString, getJSONObject
                            // and getInt throw JSONException when a key is missing, which sends
                            // control to the catch near the end.
                            final String status = jsonObject.getString("status");

                            utility.hideProgressDialog();

                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                int success = resultObject.getInt("success");

                                if (success == 1) {

                                    // Every view update for the order happens inside this
                                    // UI-thread runnable. The parsed values are not kept anywhere
                                    // else except the fields assigned during rendering.
                                    OrderViewScreen.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                OrderViewResponse order_response;
                                                Gson gson = new Gson();

                                                // Gson maps the same reply text onto
                                                // OrderViewResponse, and every value below is read
                                                // from result.OrderDetail. A reply whose structure
                                                // Gson cannot map throws here and is logged by the
                                                // outer catch.
                                                order_response = gson.fromJson(responseStr, OrderViewResponse.class);

                                                try {

                                                    // The content area is revealed before the fields are
                                                    // filled. If a later step throws, the inner catch
                                                    // stops rendering at that point, and the views
                                                    // filled so far keep their new values.
                                                    allContentLayout.setVisibility(View.VISIBLE);
                                                    successMessageTextView.setText("Thanks for placing your order with QuickPlate. Your order was successfully sent to " + order_response.result.OrderDetail.restaurant.restaurant_name);
                                                    resNameTextView.setText(order_response.result.OrderDetail.restaurant.restaurant_name);
                                                    restaurantAddressTextView.setText(order_response.result.OrderDetail.restaurant.street_address);
                                                    // The restaurant phone goes inside a "Call ...
                                                    // Restaurant  (...)" label. The dial listener later
                                                    // extracts the number from this label text, so
                                                    // changing the label's shape changes what gets
                                                    // dialled.
                                                    restaurantMobileTextView.setText("Call " + order_response.result.OrderDetail.restaurant.restaurant_name + " Restaurant  (" + order_response.result.OrderDetail.restaurant.restaurant_phone + " )");
                                                    orderTextView.setText(order_response.result.OrderDetail.order_number);
                                                    // Kept as text for reorder, which compares it with
                                                    // the restaurant id stored alongside the cart.
                                                    resID = String.valueOf(order_response.result.OrderDetail.restaurant_id);
                                                    // dont_bell and is_favourite are tested against 0. A
                                                    // dont_bell of 0 hides the do-not-ring note. An
                                                    // is_favourite of 0 shows the outlined MARK AS
                                                    // FAVORITE label, and any other value shows the
                                                    // filled REMOVE FROM FAVORITE label. The favourite
                                                    // click listener reads this label text back to
                                                    // decide which way to toggle, so both places must
                                                    // use the same strings.
                                                    if (order_response.result.OrderDetail.dont_bell==0){
                                                        textDontRingBell.setVisibility(View.GONE);
                                                    }else {
                                                        textDontRingBell.setVisibility(View.VISIBLE);
                                                    }


                                                    if (order_response.result.OrderDetail.is_favourite==0){
                                                        textFavriteOrder.setTextColor(Color.parseColor("#3a606e"));
                                                        textFavriteOrder.setBackgroundResource(R.drawable.text_round_shape);
                                                        textFavriteOrder.setText("MARK AS FAVORITE");
                                                    }else {
                                                        textFavriteOrder.setTextColor(Color.WHITE);
                                                        textFavriteOrder.setBackgroundResource(R.drawable.text_fill_round_shape);
                                                        textFavriteOrder.setText("REMOVE FROM FAVORITE");
                                                    }
                                                    // A reward_offer of 0 hides the redeem row. Any
                                                    // other value is shown as a deduction, unformatted:
                                                    // a value of 5 shows as "-" plus the currency code
                                                    // plus " 5".
                                                    if (order_response.result.OrderDetail.reward_offer==0){
                                                        redeemAmountTextView.setVisibility(View.GONE);
                                                        llRedeemAmount.setVisibility(View.GONE);
                                                    }else {
                                                        redeemAmountTextView.setVisibility(View.VISIBLE);
                                                        llRedeemAmount.setVisibility(View.VISIBLE);
                                                        redeemAmountTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.valueOf(order_response.result.OrderDetail.reward_offer));
                                                    }

                                                    // orderPoint is text, and the points row shows only
                                                    // when it parses above zero. A value that fails to
                                                    // parse is swallowed here and leaves both views as
                                                    // the layout set them. The earned-points sentence
                                                    // below is still filled with the raw text.
                                                    try {
                                                        if (Double.parseDouble(order_response.result.OrderDetail.orderPoint)>0.0){
                                                            earnpointsLayout.setVisibility(View.VISIBLE);
                                                            viewearnpointsLine.setVisibility(View.VISIBLE);
                                                        }else {
                                                            viewearnpointsLine.setVisibility(View.GONE);
                                                            earnpointsLayout.setVisibility(View.GONE);
                                                        }
                                                    }catch (Exception e){

                                                    }

                                                    rewardTextView.setText("You have earned " + order_response.result.OrderDetail.orderPoint + " Points");

                                                    // Payment line: a status of "P" in any case reads as
                                                    // Paid, and anything else as Not Paid. The gateway
                                                    // method name tested first is shown as Online, and
                                                    // any other method by its own name, so an unpaid
                                                    // "Cash" order reads "Not Paid  :  Cash". The wallet
                                                    // step further down may append to this text.
                                                    if (order_response.result.OrderDetail.payment_method.equalsIgnoreCase("Stripe") ) {
                                                        if(order_response.result.OrderDetail.payment_status.equalsIgnoreCase("P")) {
                                                            paymentTypeTextView.setText("Paid  :  Online");
                                                        } else {
                                                            paymentTypeTextView.setText("Not Paid  :  Online");
                                                        }
                                                    } else {
                                                        if(order_response.result.OrderDetail.payment_status.equalsIgnoreCase("P")) {
                                                            paymentTypeTextView.setText("Paid  :  " + order_response.result.OrderDetail.payment_method);
                                                        } else {
                                                            paymentTypeTextView.setText("Not Paid  :  " + order_response.result.OrderDetail.payment_method);
                                                        }
                                                    }


                                                    // An as-soon-as-possible order ("Now") has no
                                                    // scheduled date, so the date view is hidden. For
                                                    // other values it keeps its layout visibility and
                                                    // gets the date set below.
                                                    if (order_response.result.OrderDetail.assoonas.equalsIgnoreCase("Now")){
                                                        deliveryDateTextView.setVisibility(View.GONE);
                                                    }

                                                    // service_charge is parsed as a float only to choose
                                                    // the fee row's visibility; the fee text is set
                                                    // later from the raw string. A non-numeric value
                                                    // throws and ends rendering in the catch.
                                                    if (Float.parseFloat(order_response.result.OrderDetail.service_charge)>0){
                                                        cardFeeLayout.setVisibility(View.VISIBLE);
                                                    }else {
                                                        cardFeeLayout.setVisibility(View.GONE);

                                                    }

                                                    // Any order type other than Delivery, compared
                                                    // ignoring case, is labelled Pickup.
                                                    if (order_response.result.OrderDetail.order_type.equalsIgnoreCase("Delivery")) {
                                                        deliveryTypeTextView.setText("Delivery");
                                                    } else {
                                                        deliveryTypeTextView.setText("Pickup");
                                                    }
                                                    // Keeps the part of delivery_date before the first
                                                    // 'T', which is the date half of a date-time written
                                                    // with a T separator. A value without 'T' is shown
                                                    // whole.
                                                    String[] deliverydatesplite = order_response.result.OrderDetail.delivery_date.split("T");
                                                    deliveryDateTextView.setText(deliverydatesplite[0]);

                                                    // Collected is shown as "Picked up" and reveals the
                                                    // track link. Failed keeps its own casing. Any other
                                                    // status is upper-cased, so "delivered" shows as
                                                    // "DELIVERED".
                                                    if (order_response.result.OrderDetail.status.equalsIgnoreCase("Collected")) {
                                                        ordeStatusTextView.setText("Picked up");
                                                        orderTrack.setVisibility(View.VISIBLE);
                                                    } else if (order_response.result.OrderDetail.status.equalsIgnoreCase("Failed")) {
                                                        ordeStatusTextView.setText("Failed");
                                                    } else {
                                                        ordeStatusTextView.setText(order_response.result.OrderDetail.status.toUpperCase());
                                                    }

                                                    // reorder stays disabled if the menu changed after the order was placed
                                                    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
                                                    // Both timestamps come from the first cart line only
                                                    // and are parsed in the device time zone with the
                                                    // same pattern, so comparing them is consistent. An
                                                    // empty carts list makes get(0) throw, which ends
                                                    // rendering in the catch before the item list is
                                                    // set.
                                                    Date orderDate=null;
                                                    orderDate = sdf.parse(order_response.result.OrderDetail.carts.get(0).created);
                                                    Date menuModifyDate=null;
                                                    menuModifyDate = sdf.parse(order_response.result.OrderDetail.carts.get(0).restaurant_menu.modified);
                                                    boolean menuModifiedAfterOrder = menuModifyDate.after(orderDate);
                                                    // Only an order whose status is Delivered can enable
                                                    // reorder; every other status disables it. When the
                                                    // two timestamps are equal, after() returns false,
                                                    // so a Delivered order keeps reorder enabled.
                                                    if (order_response.result.OrderDetail.status.equalsIgnoreCase("Delivered")) {
                                                        if (menuModifiedAfterOrder){
                                                            reorderButton.setEnabled(false);
                                                        }else {
                                                            reorderButton.setEnabled(true);

                                                        }

                                                    } else {
                                                        reorderButton.setEnabled(false);
                                                    }

                                                    try {
                                                        // created is read as UTC with a literal "+00:00"
                                                        // suffix, then formatted as month, day, year and
                                                        // 12-hour time in the device's default zone and
                                                        // locale. A value in any other shape fails to parse
                                                        // here and leaves the date view unchanged, without
                                                        // stopping the rest of rendering.
                                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
                                                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                        Date returnDate = formatter.parse(order_response.result.OrderDetail.created);
                                                        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy h:mm a");
                                                        String userFormatedDate = format.format(returnDate);
                                                        Log.e("returnDate", userFormatedDate);
                                                        orderDateTextView.setText(userFormatedDate);
                                                    } catch (Exception e) {
                                                    }


                                                    // The customer name is shown as received, with no
                                                    // empty-value fallback, unlike the phone below.
                                                    customerNameTextView.setText(order_response.result.OrderDetail.customer_name);


                                                    // Pickup orders, compared ignoring case, hide both
                                                    // the customer address caption and its value. Every
                                                    // other type shows the delivery address.
                                                    if (order_response.result.OrderDetail.order_type.equalsIgnoreCase("Pickup")) {
                                                        txtcustomerAddress.setVisibility(View.GONE);
                                                        customerAddressTextView.setVisibility(View.GONE);
                                                    } else {
                                                        txtcustomerAddress.setVisibility(View.VISIBLE);
                                                        customerAddressTextView.setVisibility(View.VISIBLE);
                                                        customerAddressTextView.setText(order_response.result.OrderDetail.address);
                                                    }

                                                    // The phone is set first, then replaced by a prompt
                                                    // when it is empty. A null phone makes isEmpty
                                                    // throw; that local catch keeps the result of the
                                                    // first setText, and rendering continues.
                                                    customerMobileTextView.setText(order_response.result.OrderDetail.customer_phone);
                                                    try {
                                                        if (order_response.result.OrderDetail.customer_phone.isEmpty()) {
                                                            customerMobileTextView.setText("No data - update your profile");
                                                        } else {
                                                            customerMobileTextView.setText(order_response.result.OrderDetail.customer_phone);
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // The instructions caption and text appear only for
                                                    // a non-empty order_description.
                                                    if (order_response.result.OrderDetail.order_description.isEmpty()) {
                                                        instructionInfoTextview.setVisibility(View.GONE);
                                                        instructionInfo.setVisibility(View.GONE);

                                                    } else {
                                                        instructionInfoTextview.setVisibility(View.VISIBLE);
                                                        instructionInfo.setVisibility(View.VISIBLE);
                                                        instructionInfoTextview.setText(order_response.result.OrderDetail.order_description);

                                                    }
                                                    // A Failed order shows the failure reason under its
                                                    // caption. Any other status hides both the caption
                                                    // and the reason view.
                                                    if (order_response.result.OrderDetail.status.equalsIgnoreCase("Failed")) {
                                                        txtCancle.setVisibility(View.VISIBLE);
                                                        ordeCancleTextView.setVisibility(View.VISIBLE);
                                                        ordeCancleTextView.setText(order_response.result.OrderDetail.failed_reason);
                                                    } else {
                                                        txtCancle.setVisibility(View.GONE);
                                                        ordeCancleTextView.setVisibility(View.GONE);
                                                    }

                                                    // The raw amounts are stored in fields before being
                                                    // parsed. Each Double.parseDouble throws on null or
                                                    // non-numeric text, which ends rendering in the
                                                    // catch, after the fields have already been updated.
                                                    taxPercentage = order_response.result.OrderDetail.tax_percentage;
                                                    taxAmount = order_response.result.OrderDetail.tax_amount;
                                                    deliveryCharge = order_response.result.OrderDetail.delivery_charge;
                                                    charity = String.valueOf(order_response.result.OrderDetail.charity_amount);
                                                    totalPrices = order_response.result.OrderDetail.order_grand_total;
                                                    deliveryType = order_response.result.OrderDetail.order_type;
                                                    double subtotalValue = Double.parseDouble(order_response.result.OrderDetail.order_sub_total);

                                                    Log.d("Converted values", "Converted values is : " + subtotalValue);

                                                    double taxPercent = Double.parseDouble(taxPercentage);
                                                    double deliveryCharge = Double.parseDouble(OrderViewScreen.this.deliveryCharge);
                                                    double charityData = Double.parseDouble(charity);
                                                    double grandTotal = Double.parseDouble(totalPrices);
                                                    double taxprice = Double.parseDouble(taxAmount);


                                                    // The charity row uses the numeric charity_amount
                                                    // for the visibility test and its parsed copy for
                                                    // the two-decimal amount. The charity message goes
                                                    // into the edit field.
                                                    if (order_response.result.OrderDetail.charity_amount>0){
                                                        llCharity.setVisibility(View.VISIBLE);
                                                        editCharityMessage.setText(order_response.result.OrderDetail.charity_message);
                                                        textCharityAmount.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", charityData));
                                                    }else {
                                                        llCharity.setVisibility(View.GONE);
                                                    }


                                                    // Amounts are formatted with %.2f in the default
                                                    // locale, so a subtotal of 12.5 shows as the
                                                    // currency code followed by "12.50".
                                                    subtotalTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", subtotalValue));

                                                    // The tax row appears only when the tax amount is
                                                    // positive. It is labelled with the percentage at
                                                    // two decimals, so a tax_percentage of "13" gives
                                                    // "Tax (13.00%)".
                                                    if (taxprice > 0.00) {
                                                        hstLayout.setVisibility(View.VISIBLE);
                                                        taxPercentTextView.setText("Tax (" + String.format("%.2f", taxPercent) + "%)");
                                                        taxTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", taxprice));
                                                    } else {
                                                        hstLayout.setVisibility(View.GONE);
                                                    }

                                                    // The card fee is shown as the raw service_charge
                                                    // string, not reformatted. Its row's visibility was
                                                    // chosen earlier from the same value.
                                                    cardFeeTextView.setText(loginSession.getCurrencyCode() + " " + order_response.result.OrderDetail.service_charge);

                                                    // The offer row shows when offer_amount is positive,
                                                    // with the amount as a deduction. The label names
                                                    // the percentage only when that is positive too, so
                                                    // "10" gives "Offer (10 %)".
                                                    if (Double.parseDouble(order_response.result.OrderDetail.offer_amount) > 0) {
                                                        if (Double.parseDouble(order_response.result.OrderDetail.offer_percentage) > 0) {
                                                            offerText.setText("Offer ("+order_response.result.OrderDetail.offer_percentage + " %)");
                                                        } else {
                                                            offerText.setText("Offer");
                                                        }

                                                        OfferTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(order_response.result.OrderDetail.offer_amount)));
                                                        offerChargLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        offerChargLayout.setVisibility(View.GONE);
                                                    }

                                                    // Voucher row: a positive amount is shown, with the
                                                    // percentage in the label when that is positive.
                                                    // With no amount but a non-empty voucher_code, exact
                                                    // strings "0" for both amount and percentage label
                                                    // the row Free Delivery. If either is written
                                                    // another way, such as "0.00", the row's visibility
                                                    // is left unchanged.
                                                    if (Double.parseDouble(order_response.result.OrderDetail.voucher_amount) > 0.00) {
                                                        if (Double.parseDouble(order_response.result.OrderDetail.voucher_percentage) > 0) {
                                                            voucherText.setText("Voucher ("+order_response.result.OrderDetail.voucher_percentage + " % )");
                                                        } else {
                                                            voucherText.setText("Voucher");
                                                        }

                                                        voucherTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(order_response.result.OrderDetail.voucher_amount)));
                                                        voucherChargLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        if (!order_response.result.OrderDetail.voucher_code.isEmpty() && !order_response.result.OrderDetail.voucher_code.equals("")) {
                                                            if (order_response.result.OrderDetail.voucher_amount.equals("0") && order_response.result.OrderDetail.voucher_percentage.equals("0")) {
                                                                voucherText.setText("Voucher");
                                                                voucherTextView.setText("Free Delivery");
                                                                voucherChargLayout.setVisibility(View.VISIBLE);
                                                            }
                                                        } else {
                                                            voucherChargLayout.setVisibility(View.GONE);
                                                        }

                                                    }



                                                    // The tip row shows only for a positive tip_amount,
                                                    // formatted to two decimals.
                                                    if (Double.parseDouble(order_response.result.OrderDetail.tip_amount) > 0.0) {
                                                        tipsChargLayout.setVisibility(View.VISIBLE);
                                                        tipTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(order_response.result.OrderDetail.tip_amount)));
                                                    } else {
                                                        tipsChargLayout.setVisibility(View.GONE);
                                                    }

                                                    // This tests the local parsed double, not the field.
                                                    // Zero or below reads Free, but the whole row is
                                                    // hidden for Pickup orders just after.
                                                    if (deliveryCharge > 0.00) {
                                                        deliveryChargeTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", deliveryCharge));
                                                    } else {
                                                        deliveryChargeTextView.setText("Free");
                                                    }

                                                    if (deliveryType.equalsIgnoreCase("Pickup")) {
                                                        deliveryChargLayout.setVisibility(View.GONE);
                                                    } else {
                                                        deliveryChargLayout.setVisibility(View.VISIBLE);
                                                    }
                                                    // The wallet row needs split_payment and
                                                    // paymentWallet both to be exactly "Yes", and
                                                    // walletAmount not to be exactly "0". It then shows
                                                    // the wallet deduction with an English-locale
                                                    // decimal point, appends " + Wallet" to the payment
                                                    // line, and lowers the local grand total.
                                                    if (order_response.result.OrderDetail.split_payment.equals("Yes")) {
                                                        if (order_response.result.OrderDetail.paymentWallet.equals("Yes")) {
                                                            if (!order_response.result.OrderDetail.walletAmount.equals("0")) {
                                                                walletTextView.setVisibility(View.VISIBLE);
                                                                llWallet.setVisibility(View.VISIBLE);
                                                                walletTextView.setText("- " + loginSession.getCurrencyCode() + " " + String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(order_response.result.OrderDetail.walletAmount)));
                                                                grandTotal= grandTotal -  Double.parseDouble(order_response.result.OrderDetail.walletAmount);
                                                                paymentTypeTextView.setText( paymentTypeTextView.getText().toString()+" + Wallet");
                                                            }else {
                                                                llWallet.setVisibility(View.GONE);
                                                                walletTextView.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            llWallet.setVisibility(View.GONE);
                                                            walletTextView.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        llWallet.setVisibility(View.GONE);
                                                        walletTextView.setVisibility(View.GONE);
                                                    }

                                                    // The displayed total is the server grand total,
                                                    // minus any wallet amount above, plus the charity
                                                    // amount. A total of 25.00 with 5.00 paid from the
                                                    // wallet and 1.50 for charity shows 21.50.
                                                    totalTextView.setText(loginSession.getCurrencyCode() + " " +String.format("%.2f", grandTotal + charityData));




                                                    // cartList feeds reorder, while the adapter is given
                                                    // the response's list directly.
                                                    cartList.addAll(order_response.result.OrderDetail.carts);

                                                    orderViewListAdapter = new OrderViewListAdapter(OrderViewScreen.this, order_response.result.OrderDetail.carts, OrderViewScreen.this);
                                                    listViewMenuList.setAdapter(orderViewListAdapter);
                                                    // Runs after setAdapter, so it works with the
                                                    // adapter just set on the list.
                                                    Utility.setListViewHeightBasedOnChildren(listViewMenuList);

                                                } catch (Exception e) {
                                                    Log.e("ERROR_MESSAGE",""+e.getMessage());
                                                    e.printStackTrace();
                                                }

                                            } catch (Exception e){
                                                Log.e("CARD_ERROR",""+e.getMessage());
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                } else {
                                    // When result.success is not 1, only the dialog is closed; the
                                    // screen shows no message.
                                    OrderViewScreen.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            utility.hideProgressDialog();
                                        }
                                    });
                                }

                            }
                        }  catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE","error"+e.getMessage());


                        }
                    }else {
                        // Non-2xx replies close the progress dialog without showing any message.
                        utility.hideProgressDialog();
                    }
                }
            });


        } else {
            noInternetAlertDialog();
        }


        // Both the title text and the back icon go through onBackPressed, so they follow its
        // caller-dependent navigation.
        actionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The dial listeners are attached with the others; the order's numbers fill the views
        // when it loads. The number dialled is the view's current text, trimmed; the restaurant's
        // is taken out of its "Call ..." label.
        restaurantMobileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Strips everything but digits and '+' from the label text, so a label ending in
                // "(+12 345 )" dials "+12345".
                intent.setData(Uri.parse("tel:"+((TextView)view).getText().toString().replaceAll("[^0-9+]", "")));

                startActivity(intent);
            }
        });
        customerMobileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The customer number is dialled as the view shows it, trimmed of surrounding
                // spaces only.
                intent.setData(Uri.parse("tel:"+((TextView)view).getText().toString().trim()));
                startActivity(intent);
            }
        });

        // The toggle decides from the current label text, updates the label at once, then sends
        // the new flag: "1" to mark and "0" to unmark. The label is not changed back whatever the
        // request returns.
        textFavriteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textFavriteOrder.getText().toString().equalsIgnoreCase("MARK AS FAVORITE")){
                    textFavriteOrder.setTextColor(Color.WHITE);
                    textFavriteOrder.setBackgroundResource(R.drawable.text_fill_round_shape);
                    textFavriteOrder.setText("REMOVE FROM FAVORITE");
                    sendFavouriteStatus("1");
                }else {
                    textFavriteOrder.setTextColor(Color.parseColor("#3a606e"));
                    textFavriteOrder.setBackgroundResource(R.drawable.text_round_shape);
                    textFavriteOrder.setText("MARK AS FAVORITE");
                    sendFavouriteStatus("0");
                }
            }
        });

        reorderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the cart may only hold dishes from a single restaurant
                boolean canAddToCart = !(databaseManager.getCount() > 0 && !databaseManager.getResId().equalsIgnoreCase(resID));
                // A cart is open to these lines when it is empty or already belongs to this
                // restaurant, compared ignoring case. A cart holding items from restaurant "7"
                // blocks reorder of an order from restaurant "9" and shows the dialog instead.
                if (canAddToCart) {
                    // Each order line becomes a CartDetails row. Menu id, name, price, add-on
                    // names, quantity and line total come from the order. Type, size, add-on price
                    // and instruction are left empty, and the restaurant id is resID.
                    for (OrderViewResponse.Carts cartMenu : cartList) {
                        CartDetails cartDetails = new CartDetails();

                        cartDetails.setMenuId(cartMenu.menu_id);
                        cartDetails.setResId(resID);
                        cartDetails.setMenuName(cartMenu.menu_name);
                        cartDetails.setMenuType("");
                        cartDetails.setMenuSize("");
                        cartDetails.setMenuPrice(cartMenu.menu_price);
                        cartDetails.setAddonName(cartMenu.subaddons_name);
                        cartDetails.setAddonPrice("");
                        cartDetails.setQuantity(cartMenu.quantity);
                        cartDetails.setTotalPrice(cartMenu.total_price);
                        cartDetails.setInstruction("");

                        // The database is opened and closed around each single insert, one cycle
                        // per order line.
                        databaseManager.openDatabase();
                        databaseManager.insert(cartDetails);
                        databaseManager.closeDatabase();
                    }
                    // After the copy, the session records the name shown on this screen and resID
                    // as the cart's restaurant. The restaurant detail screen then opens with from
                    // set to "reorder" and the restaurant id.
                    loginSession.setDbResName(resNameTextView.getText().toString());
                    loginSession.saveRestaurant(resID);


                    startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class).putExtra("from", "reorder").putExtra("res_id", resID));
                } else {

                    // The conflict dialog is created once, with no title bar, a transparent window
                    // background, and a size that wraps its content.
                    if (null == replaceCartAlert) {
                        replaceCartAlert = new Dialog(OrderViewScreen.this);
                        replaceCartAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        replaceCartAlert.setContentView(R.layout.dialogue_replace_cart);
                        replaceCartAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        replaceCartAlert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    TextView alertTextView = replaceCartAlert.findViewById(R.id.alertTextView);

                    TextView yes = replaceCartAlert.findViewById(R.id.yesButton);
                    TextView no = replaceCartAlert.findViewById(R.id.noButton);

                    // The message names the restaurant stored in the session for the current cart
                    // and the one shown on this screen.
                    alertTextView.setText("Your cart contains dishes from " + loginSession.getDbResName() + ". Do you want to discard the selection and add dishes from " + resNameTextView.getText().toString());

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Yes empties the cart table, clears the saved restaurant, closes the
                            // dialog and sets the saved cart count to 0. Adding this order then
                            // takes another tap on reorder, which now finds the cart empty.
                            databaseManager.clearTable();
                            loginSession.clear_restaurant();
                            replaceCartAlert.dismiss();

                            loginSession.saveCartCount(0);
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            replaceCartAlert.dismiss();

                        }
                    });

                    replaceCartAlert.show();
                    // With setCancelable(false), only Yes or No close the dialog; back presses and
                    // outside taps do not.
                    replaceCartAlert.setCancelable(false);

                }
            }
        });
    }


    /**
     * ServerListener callback. For REQ_ORDER_VIEW it receives a result that is already mapped and
     * fills the screen using the same rules as the inline callback in onCreate. Any other request
     * id only closes the progress dialog.
     */
    @Override
    public void onSuccess(Object result, RequestID id) {
        utility.hideProgressDialog();

        switch (id) {

            case REQ_ORDER_VIEW:

                try {
                    // No JSON flags are checked here. The cast throws if another type arrives,
                    // which the outer catch logs. A null result fails at the first field access
                    // and is logged by the inner catch.
                    OrderViewResponse order_response = (OrderViewResponse) result;
                    try {

                        allContentLayout.setVisibility(View.VISIBLE);
                        successMessageTextView.setText("Thanks for placing your order with QuickPlate. Your order was successfully sent to " + order_response.result.OrderDetail.restaurant.restaurant_name);
                        resNameTextView.setText(order_response.result.OrderDetail.restaurant.restaurant_name);
                        restaurantAddressTextView.setText(order_response.result.OrderDetail.restaurant.street_address);
                        restaurantMobileTextView.setText("Call " + order_response.result.OrderDetail.restaurant.restaurant_name + " Restaurant  (" + order_response.result.OrderDetail.restaurant.restaurant_phone + " )");
                        orderTextView.setText(order_response.result.OrderDetail.order_number);
                        // resID is refreshed from every rendered response, so reorder targets the
                        // restaurant rendered last.
                        resID = String.valueOf(order_response.result.OrderDetail.restaurant_id);
                        if (order_response.result.OrderDetail.dont_bell==0){
                            textDontRingBell.setVisibility(View.GONE);
                        }else {
                            textDontRingBell.setVisibility(View.VISIBLE);
                        }


                        if (order_response.result.OrderDetail.is_favourite==0){
                            textFavriteOrder.setTextColor(Color.parseColor("#3a606e"));
                            textFavriteOrder.setBackgroundResource(R.drawable.text_round_shape);
                            textFavriteOrder.setText("MARK AS FAVORITE");
                        }else {
                            textFavriteOrder.setTextColor(Color.WHITE);
                            textFavriteOrder.setBackgroundResource(R.drawable.text_fill_round_shape);
                            textFavriteOrder.setText("REMOVE FROM FAVORITE");
                        }
                        // As in onCreate, zero hides the redeem row and any other value shows it
                        // as a deduction.
                        if (order_response.result.OrderDetail.reward_offer==0){
                            redeemAmountTextView.setVisibility(View.GONE);
                            llRedeemAmount.setVisibility(View.GONE);
                        }else {
                            redeemAmountTextView.setVisibility(View.VISIBLE);
                            llRedeemAmount.setVisibility(View.VISIBLE);
                            redeemAmountTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.valueOf(order_response.result.OrderDetail.reward_offer));
                        }

                        try {
                            if (Double.parseDouble(order_response.result.OrderDetail.orderPoint)>0.0){
                                earnpointsLayout.setVisibility(View.VISIBLE);
                                viewearnpointsLine.setVisibility(View.VISIBLE);
                            }else {
                                viewearnpointsLine.setVisibility(View.GONE);
                                earnpointsLayout.setVisibility(View.GONE);
                            }
                        }catch (Exception e){

                        }

                        rewardTextView.setText("You have earned " + order_response.result.OrderDetail.orderPoint + " Points");

                        if (order_response.result.OrderDetail.payment_method.equalsIgnoreCase("Stripe") ) {
                            if(order_response.result.OrderDetail.payment_status.equalsIgnoreCase("P")) {
                                paymentTypeTextView.setText("Paid  :  Online");
                            } else {
                                paymentTypeTextView.setText("Not Paid  :  Online");
                            }
                        } else {
                            if(order_response.result.OrderDetail.payment_status.equalsIgnoreCase("P")) {
                                paymentTypeTextView.setText("Paid  :  " + order_response.result.OrderDetail.payment_method);
                            } else {
                                paymentTypeTextView.setText("Not Paid  :  " + order_response.result.OrderDetail.payment_method);
                            }
                        }


                        if (order_response.result.OrderDetail.assoonas.equalsIgnoreCase("Now")){
                            deliveryDateTextView.setVisibility(View.GONE);
                        }

                        if (Float.parseFloat(order_response.result.OrderDetail.service_charge)>0){
                            cardFeeLayout.setVisibility(View.VISIBLE);
                        }else {
                            cardFeeLayout.setVisibility(View.GONE);

                        }

                        if (order_response.result.OrderDetail.order_type.equalsIgnoreCase("Delivery")) {
                            deliveryTypeTextView.setText("Delivery");
                        } else {
                            deliveryTypeTextView.setText("Pickup");
                        }
                        String[] deliverydatesplite = order_response.result.OrderDetail.delivery_date.split("T");
                        deliveryDateTextView.setText(deliverydatesplite[0]);

                        if (order_response.result.OrderDetail.status.equalsIgnoreCase("Collected")) {
                            ordeStatusTextView.setText("Picked up");
                            orderTrack.setVisibility(View.VISIBLE);
                        } else if (order_response.result.OrderDetail.status.equalsIgnoreCase("Failed")) {
                            ordeStatusTextView.setText("Failed");
                        } else {
                            ordeStatusTextView.setText(order_response.result.OrderDetail.status.toUpperCase());
                        }

                        // reorder stays disabled if the menu changed after the order was placed
                        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
                        Date orderDate=null;
                        // These parses have no local try, so a bad timestamp or an empty cart list
                        // ends this rendering in the catch below. Reorder then keeps whatever
                        // enabled state it had before.
                        orderDate = sdf.parse(order_response.result.OrderDetail.carts.get(0).created);
                        Date menuModifyDate=null;
                        menuModifyDate = sdf.parse(order_response.result.OrderDetail.carts.get(0).restaurant_menu.modified);
                        boolean menuModifiedAfterOrder = menuModifyDate.after(orderDate);
                        if (order_response.result.OrderDetail.status.equalsIgnoreCase("Delivered")) {
                            if (menuModifiedAfterOrder){
                                reorderButton.setEnabled(false);
                            }else {
                                reorderButton.setEnabled(true);

                            }

                        } else {
                            reorderButton.setEnabled(false);
                        }

                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
                            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date returnDate = formatter.parse(order_response.result.OrderDetail.created);
                            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy h:mm a");
                            String userFormatedDate = format.format(returnDate);
                            Log.e("returnDate", userFormatedDate);
                        } catch (Exception e) {
                        }


                        customerNameTextView.setText(order_response.result.OrderDetail.customer_name);


                        // Same address rule as the inline path: Pickup hides the customer address
                        // caption and its value.
                        if (order_response.result.OrderDetail.order_type.equalsIgnoreCase("Pickup")) {
                            txtcustomerAddress.setVisibility(View.GONE);
                            customerAddressTextView.setVisibility(View.GONE);
                        } else {
                            txtcustomerAddress.setVisibility(View.VISIBLE);
                            customerAddressTextView.setVisibility(View.VISIBLE);
                            customerAddressTextView.setText(order_response.result.OrderDetail.address);
                        }

                        customerMobileTextView.setText(order_response.result.OrderDetail.customer_phone);
                        try {
                            if (order_response.result.OrderDetail.customer_phone.isEmpty()) {
                                customerMobileTextView.setText("No data - update your profile");
                            } else {
                                customerMobileTextView.setText(order_response.result.OrderDetail.customer_phone);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (order_response.result.OrderDetail.order_description.isEmpty()) {
                            instructionInfoTextview.setVisibility(View.GONE);
                            instructionInfo.setVisibility(View.GONE);

                        } else {
                            instructionInfoTextview.setVisibility(View.VISIBLE);
                            instructionInfo.setVisibility(View.VISIBLE);
                            instructionInfoTextview.setText(order_response.result.OrderDetail.order_description);

                        }

                        // Raw strings go into the shared fields before any parsing, so a later
                        // parse failure still leaves the fields updated.
                        taxPercentage = order_response.result.OrderDetail.tax_percentage;
                        taxAmount = order_response.result.OrderDetail.tax_amount;
                        deliveryCharge = order_response.result.OrderDetail.delivery_charge;
                        charity = String.valueOf(order_response.result.OrderDetail.charity_amount);
                        totalPrices = order_response.result.OrderDetail.order_grand_total;
                        deliveryType = order_response.result.OrderDetail.order_type;
                        double subtotalValue = Double.parseDouble(order_response.result.OrderDetail.order_sub_total);

                        Log.d("Converted values", "Converted values is : " + subtotalValue);

                        double taxPercent = Double.parseDouble(taxPercentage);
                        double deliveryCharge = Double.parseDouble(OrderViewScreen.this.deliveryCharge);
                        double charityData = Double.parseDouble(charity);
                        double grandTotal = Double.parseDouble(totalPrices);
                        double taxprice = Double.parseDouble(taxAmount);


                        if (order_response.result.OrderDetail.charity_amount>0){
                            llCharity.setVisibility(View.VISIBLE);
                            editCharityMessage.setText(order_response.result.OrderDetail.charity_message);
                            textCharityAmount.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", charityData));
                        }else {
                            llCharity.setVisibility(View.GONE);
                        }


                        subtotalTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", subtotalValue));

                        if (taxprice > 0.00) {
                            hstLayout.setVisibility(View.VISIBLE);
                            taxPercentTextView.setText("Tax (" + String.format("%.2f", taxPercent) + "%)");
                            taxTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", taxprice));
                        } else {
                            hstLayout.setVisibility(View.GONE);
                        }

                        cardFeeTextView.setText(loginSession.getCurrencyCode() + " " + order_response.result.OrderDetail.service_charge);

                        if (Double.parseDouble(order_response.result.OrderDetail.offer_amount) > 0) {
                            if (Double.parseDouble(order_response.result.OrderDetail.offer_percentage) > 0) {
                                offerText.setText("Offer ("+order_response.result.OrderDetail.offer_percentage + " %)");
                            } else {
                                offerText.setText("Offer");
                            }

                            OfferTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(order_response.result.OrderDetail.offer_amount)));
                            offerChargLayout.setVisibility(View.VISIBLE);
                        } else {
                            offerChargLayout.setVisibility(View.GONE);
                        }

                        if (Double.parseDouble(order_response.result.OrderDetail.voucher_amount) > 0.00) {
                            if (Double.parseDouble(order_response.result.OrderDetail.voucher_percentage) > 0) {
                                voucherText.setText("Voucher ("+order_response.result.OrderDetail.voucher_percentage + " % )");
                            } else {
                                voucherText.setText("Voucher");
                            }

                            voucherTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(order_response.result.OrderDetail.voucher_amount)));
                            voucherChargLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (!order_response.result.OrderDetail.voucher_code.isEmpty() && !order_response.result.OrderDetail.voucher_code.equals("")) {
                                if (order_response.result.OrderDetail.voucher_amount.equals("0") && order_response.result.OrderDetail.voucher_percentage.equals("0")) {
                                    voucherText.setText("Voucher");
                                    voucherTextView.setText("Free Delivery");
                                    voucherChargLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                voucherChargLayout.setVisibility(View.GONE);
                            }

                        }

                        if (Double.parseDouble(order_response.result.OrderDetail.tip_amount) > 0.0) {
                            tipsChargLayout.setVisibility(View.VISIBLE);
                            tipTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(order_response.result.OrderDetail.tip_amount)));
                        } else {
                            tipsChargLayout.setVisibility(View.GONE);
                        }

                        if (deliveryCharge > 0.00) {
                            deliveryChargeTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", deliveryCharge));
                        } else {
                            deliveryChargeTextView.setText("Free");
                        }

                        if (deliveryType.equalsIgnoreCase("Pickup")) {
                            deliveryChargLayout.setVisibility(View.GONE);
                        } else {
                            deliveryChargLayout.setVisibility(View.VISIBLE);
                        }
                        // The wallet step must run before the total line because it lowers
                        // grandTotal.
                        if (order_response.result.OrderDetail.split_payment.equals("Yes")) {
                            if (order_response.result.OrderDetail.paymentWallet.equals("Yes")) {
                                if (!order_response.result.OrderDetail.walletAmount.equals("0")) {
                                    walletTextView.setVisibility(View.VISIBLE);
                                    llWallet.setVisibility(View.VISIBLE);
                                    walletTextView.setText("- " + loginSession.getCurrencyCode() + " " + String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(order_response.result.OrderDetail.walletAmount)));
                                    grandTotal= grandTotal -  Double.parseDouble(order_response.result.OrderDetail.walletAmount);
                                    paymentTypeTextView.setText( paymentTypeTextView.getText().toString()+" + Wallet");
                                }else {
                                    llWallet.setVisibility(View.GONE);
                                    walletTextView.setVisibility(View.GONE);
                                }
                            } else {
                                llWallet.setVisibility(View.GONE);
                                walletTextView.setVisibility(View.GONE);
                            }
                        } else {
                            llWallet.setVisibility(View.GONE);
                            walletTextView.setVisibility(View.GONE);
                        }

                        // With no wallet deduction, the total is the grand total plus charity, so
                        // 18.00 and 2.00 give 20.00.
                        totalTextView.setText(loginSession.getCurrencyCode() + " " +String.format("%.2f", grandTotal + charityData));


                        // Each render appends to cartList, and reorder copies everything the list
                        // holds.
                        cartList.addAll(order_response.result.OrderDetail.carts);

                        orderViewListAdapter = new OrderViewListAdapter(OrderViewScreen.this, order_response.result.OrderDetail.carts, OrderViewScreen.this);
                        listViewMenuList.setAdapter(orderViewListAdapter);
                        Utility.setListViewHeightBasedOnChildren(listViewMenuList);

                    } catch (Exception e) {
                        Log.e("ERROR_MESSAGE",""+e.getMessage());
                        e.printStackTrace();
                    }

                } catch (Exception e){
                    Log.e("ERROR_MESSAGE",""+e.getMessage());
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * For REQ_ORDER_VIEW the failure message is shown as a toast after the dialog closes. Other
     * ids only close the dialog.
     */
    @Override
    public void onFailure(String msg, RequestID id) {
        utility.hideProgressDialog();

        switch (id) {

            case REQ_ORDER_VIEW:

                utility.toast(msg);

                break;
            default:
                break;
        }

    }


    /**
     * Adapter over the order's cart lines. As an inner class it reads the screen's loginSession
     * for the currency code. Each row shows the name, add-ons, unit price, quantity, line total
     * and the line's description.
     */
    public class OrderViewListAdapter extends BaseAdapter {

        Activity activity;
        List<OrderViewResponse.Carts> cartItems;
        OrderViewScreen orderView;

        /**
         * Stores the given list reference as is; the constructor makes no copy.
         */
        public OrderViewListAdapter(Activity activity, List<OrderViewResponse.Carts> cartMenus, OrderViewScreen orderView) {
            this.activity = activity;
            this.cartItems = cartMenus;
            this.orderView = orderView;
        }

        @Override
        public int getCount() {
            // The row count is the size of the list given to the constructor, read on every call.
            return cartItems.size();
        }

        @Override
        public Object getItem(int position) {
            return cartItems.get(position);
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A recycled row is refilled in full, including the visibility of the add-on and
         * description views, so no value carries over from the row it showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View view = convertView;

            if (view == null) {
                // Inflating with a null parent means the row root's layout parameters from the XML
                // are not applied; the ListView gives it default ones.
                view = inflater.inflate(R.layout.custom_ordermenu_details, null);
            }

            TextView menuNameTextView = view.findViewById(R.id.menuNameTextView);
            // Menu and add-on names are rendered as HTML, so tags and entities in them are
            // interpreted rather than shown literally. An empty add-on string hides its view.
            menuNameTextView.setText(Html.fromHtml(cartItems.get(position).menu_name));

            TextView subAddonTextView = view.findViewById(R.id.subAddonTextView);
            if (!cartItems.get(position).subaddons_name.equalsIgnoreCase("")) {
                subAddonTextView.setVisibility(View.VISIBLE);
                subAddonTextView.setText(Html.fromHtml(cartItems.get(position).subaddons_name));
            } else {
                subAddonTextView.setVisibility(View.GONE);
            }

            TextView menuPriceTextView = view.findViewById(R.id.menuPriceTextView);
            // Unit price and line total are parsed from text and shown to two decimals. A
            // non-numeric value throws out of getView.
            menuPriceTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(cartItems.get(position).menu_price)));

            TextView menuQuantityTextView = view.findViewById(R.id.menuQuantityTextView);
            // The quantity is shown exactly as received.
            menuQuantityTextView.setText(cartItems.get(position).quantity);

            TextView pricetotalTextView = view.findViewById(R.id.totalPriceTextView);
            pricetotalTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(cartItems.get(position).total_price)));

            TextView instructionTextView = view.findViewById(R.id.instructionTextView);

            // menu_description fills the instruction line under the item; an empty value hides it.
            if (!cartItems.get(position).menu_description.isEmpty()) {
                instructionTextView.setVisibility(View.VISIBLE);
                instructionTextView.setText(cartItems.get(position).menu_description);
            } else {
                instructionTextView.setVisibility(View.GONE);
            }

            return view;
        }
    }


    /**
     * Entries tagged CheckoutScreen or FCMORDERVIEW open RestaurantMoreInfoActivity with NEW_TASK
     * and CLEAR_TOP, so an existing instance in the task is brought forward with the screens above
     * it removed. This screen then finishes. Any other tag only finishes.
     */
    @Override
    public void onBackPressed() {
        if (actionTitle.equalsIgnoreCase("CheckoutScreen")) {
            Intent intent = new Intent(OrderViewScreen.this, RestaurantMoreInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (actionTitle.equalsIgnoreCase("FCMORDERVIEW")) {
            Intent intent = new Intent(OrderViewScreen.this, RestaurantMoreInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }


    /**
     * Posts the favourite flag for the displayed order. order_id is the order number text minus
     * its first three characters, so the order must already be rendered. is_favourite is "1" or
     * "0". The caller has already changed the label by the time this runs.
     */
    public  void sendFavouriteStatus(String isFavourite){
        FormBody formBody = new FormBody.Builder()
                .add("action", "favouriteStatusChange")
                .add("order_id", orderTextView.getText().toString().substring(3))
                .add("is_favourite",isFavourite)
                .build();

        Request request = new Request.Builder()
                .url("https://www.orders.example/v4/StoreMobileApi/requests")
                .post(formBody)
                .build();
        // The reply is handled off the main thread. A network failure is ignored and the label
        // keeps its toggled state.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String responseStr = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // The reply's "success" is read with getString, which turns a numeric 1
                        // into "1", so either form passes the check below.
                        Log.e("RESPONCE","" + jsonObject.getString("success"));
                        if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                            OrderViewScreen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {}
                            });
                        }
                    } catch (Exception e) {
                        Log.e("RESPONCE","" + e.getMessage());
                        e.printStackTrace();
                    }
                }else {
                    // A non-2xx reply calls the base activity's hideProgressDialog; no message is
                    // shown and the label stays as toggled.
                    OrderViewScreen.this.hideProgressDialog();
                }
            }
        });


    }
}
