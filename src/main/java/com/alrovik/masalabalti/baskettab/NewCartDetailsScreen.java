/*
 * Turns the local basket and the restaurant's saved settings into a priced order. onCreate reads
 * the settings, wires every control, loads the basket and starts the server chain: rewards then
 * suggestions for logged-in customers, suggestions only otherwise. Every change to quantity, order
 * type, voucher, tip, donation or redemption, and each resume, ends in calculation(), which
 * recomputes all money fields and labels from scratch. placeOrder() copies those fields into a
 * PlaceOrderData. onSuccess and onFailure branch on the RequestID, since one ServerRequest serves
 * all five requests.
 */
package com.alrovik.masalabalti.baskettab;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrovik.masalabalti.Activity.PaymentMethedSelectActivity;
import com.alrovik.masalabalti.LocationAddressAddActivity;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.moretab.AddCardScreen;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.adapter.Adapter;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.model.OrderSuccess;
import com.alrovik.masalabalti.model.PlaceOrderData;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.alrovik.masalabalti.model.RewardList;
import com.alrovik.masalabalti.model.VoucherDetailsList;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The basket and checkout on one screen: the basket lines from DatabaseManager, delivery or
 * pickup, the delivery address (tinyDB address1/postCode), as soon as possible or a later time
 * (REQ_TIME), the payment method PaymentMethedSelectActivity keeps in tinyDB ("paymethed"), a
 * voucher (REQ_VOUCHER_CODE), reward points (REQ_GET_REWARD), a driver tip, a charity donation,
 * instructions and the "forgot something?" suggestions (REQ_TO_GET_STOREITEMS). Pay places the
 * order (REQ_ORDER_REGISTER) through CheckoutScreen's helpers. The restaurant's settings come
 * from the "restaurant" preferences, as in CardDetailScreenFragment.
 */
public class NewCartDetailsScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;

    @BindView(R.id.actionBarTitleTextView)
    TextView actionBarTitleTextView;

    @BindView(R.id.totalPriceTextView)
    TextView totalPriceTextView;

    @BindView(R.id.emptyCartLayout)
    LinearLayout emptyCartLayout;

    @BindView(R.id.serviceChargLayout)
    RelativeLayout serviceLayout;

    @BindView(R.id.donationTitle)
    RelativeLayout donationTitle;

    @BindView(R.id.serviceChargeTextView)
    TextView serviceAmountTextView;

    @BindView(R.id.allContentLayout)
    ScrollView allContentLayout;

    @BindView(R.id.deliveryPickupRadioGroup)
    RadioGroup deliveryPickupRadioGroup;

    @BindView(R.id.pickupRadioButton)
    RadioButton pickupRadioButton;

    @BindView(R.id.deliveryRadioButton)
    RadioButton deliveryRadioButton;

    @BindView(R.id.cartMenuListListView)
    ListView cartMenuListListView;

    @BindView(R.id.instructionEditText)
    EditText instructionEditText;

    @BindView(R.id.restaurantNameTextView)
    TextView restaurantNameTextView;

    @BindView(R.id.restaurantAddressTextView)
    TextView restaurantAddressTextView;

    @BindView(R.id.subTotalTextView)
    TextView subTotalTextView;

    @BindView(R.id.taxLayout)
    RelativeLayout taxLayout;

    @BindView(R.id.taxPercentageTextView)
    TextView taxPercentageTextView;

    @BindView(R.id.taxAmountTextView)
    TextView taxAmountTextView;

    @BindView(R.id.deliveryChargLayout)
    RelativeLayout deliveryChargLayout;

    @BindView(R.id.deliveryChargeTextView)
    TextView deliveryChargeTextView;

    @BindView(R.id.removeFreeDeliveryButton)
    ImageView removeFreeDeliveryButton;

    @BindView(R.id.offerLayout)
    RelativeLayout offerLayout;

    @BindView(R.id.offerpercentTextView)
    TextView offerpercentTextView;

    @BindView(R.id.offerPriceTextView)
    TextView offerPriceTextView;

    @BindView(R.id.voucherDetailLayout)
    RelativeLayout voucherDetailLayout;

    @BindView(R.id.voucherTextView)
    TextView voucherTextView;

    @BindView(R.id.voucehrPriceTextView)
    TextView voucehrPriceTextView;

    @BindView(R.id.removeVoucherButton)
    TextView removeVoucherButton;

    @BindView(R.id.grandTotalTextView)
    TextView grandTotalTextView;

    @BindView(R.id.amountTextView)
    TextView amountTextView;

    @BindView(R.id.txtPaymentMathed)
    TextView txtPaymentMathed;

    @BindView(R.id.voucherLayout)
    RelativeLayout voucherLayout;

    @BindView(R.id.couponImageView)
    ImageView couponImageView;

    @BindView(R.id.paymentImageView)
    ImageView paymentImageView;

    @BindView(R.id.vocherText)
    TextView vocherText;

    @BindView(R.id.voucherCodeEditText)
    EditText voucherCodeEditText;

    @BindView(R.id.voucherCheckButton)
    TextView voucherCheckButton;

    @BindView(R.id.textVoucherError)
    TextView textVoucherError;

    @BindView(R.id.checkoutButton)
    Button checkoutButton;

    @BindView(R.id.earnPointsTextView)
    TextView earnPointsTextView;

    @BindView(R.id.earnPointsLayout)
    RelativeLayout earnPointsLayout;

    @BindView(R.id.redeemLayout)
    RelativeLayout redeemLayout;

    @BindView(R.id.datetimeLayout)
    RelativeLayout datetimeLayout;

    @BindView(R.id.redeemPercentageTextView)
    TextView redeemPercentageTextView;

    @BindView(R.id.redeemAmountTextView)
    TextView redeemAmountTextView;

    @BindView(R.id.txtDeliveryAddress)
    TextView txtDeliveryAddress;

    @BindView(R.id.txtChangeAddress)
    TextView txtChangeAddress;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.donationAmountTextView)
    TextView donationAmountTextView;

    /**
     * Its text is sent as the order's instruction, and txtSpecialIns shows or hides it.
     */
    @BindView(R.id.editSpInstruction)
    MaterialEditText editSpInstruction;

    @BindView(R.id.editApplyPromo)
    MaterialEditText editApplyPromo;

    /**
     * Holds the donation message, which is sent with the order only while a donation is on.
     */
    @BindView(R.id.donationPercentageTextView)
    MaterialEditText donationPercentageTextView;

    @BindView(R.id.txtSpecialIns)
    TextView txtSpecialIns;

    @BindView(R.id.txtApplyPromo)
    TextView txtApplyPromo;

    @BindView(R.id.textTip)
    TextView textTip;

    @BindView(R.id.textTipClear)
    TextView textTipClear;

    @BindView(R.id.textAddCharity)
    TextView textAddCharity;

    @BindView(R.id.textCheckout)
    TextView textCheckout;

    @BindView(R.id.textForgetText)
    TextView textForgetText;

    @BindView(R.id.llSelectPayment)
    LinearLayout llSelectPayment;

    @BindView(R.id.cardProcessPay)
    CardView cardProcessPay;

    @BindView(R.id.cardOnePound)
    CardView cardOnePound;

    @BindView(R.id.cardTwoPound)
    CardView cardTwoPound;

    @BindView(R.id.cardFivePound)
    CardView cardFivePound;

    @BindView(R.id.llTipLayout)
    LinearLayout llTipLayout;

    @BindView(R.id.llTipMainLayout)
    LinearLayout llTipMainLayout;

    @BindView(R.id.llDontRingbell)
    LinearLayout llDontRingbell;

    @BindView(R.id.chkDontRingBell)
    CheckBox chkDontRingBell;

    @BindView(R.id.deliverytimeRadioGroup)
    RadioGroup deliverytimeRadioGroup;

    @BindView(R.id.asapRadioButton)
    RadioButton asapRadioButton;

    @BindView(R.id.laterRadioButton)
    RadioButton laterRadioButton;

    @BindView(R.id.dateEdittext)
    EditText dateEdittext;

    @BindView(R.id.timeSelectSpinner)
    Spinner timeSelectSpinner;

    @BindView(R.id.rlSuggestMenu)
    RecyclerView rlSuggestMenu;

    /**
     * Read only inside calculation and placeOrder.
     */
    @BindView(R.id.chkRedeem)
    CheckBox chkRedeem;

    Utility utility;

    LoginSession loginSession;

    TinyDB tinyDB;

    DatabaseManager databaseManager;

    ServerRequest serverRequest;

    /**
     * The "restaurant" preferences. The fields below are copied from them once in onCreate, so
     * values written later are seen only by a newly created screen.
     */
    SharedPreferences preferences;

    /**
     * Raw strings from the preferences, "" when absent. Flags are compared with "1", "YES" or
     * "No", and the amounts are parsed in calculation and placeOrder.
     */
    String restaurantID, restaurantDeliveryCharge, restaurantMinorder, restaurantTax, firstUser, normalUser,
            firstOfferPercentage, firstOfferAmount, normalOfferPercent, normalOfferRange, serviceCharge,
            serviceChargeType, service_charge_delivery, service_charge_pickup, delivery_offer, pickup_offer;

    /**
     * "delivery" or "pickup". voucherType is "" (none), "price", "percentage" or "free_delivery".
     */
    String orderType = "delivery", voucherType = "", voucherPrice = "", voucherCode = "", offerPercent = "", earnPoints = "0";

    /**
     * Recomputed by each calculation() run, and placeOrder sends whatever the last run left.
     * rewardAmount, rewardPoints and rewardPercentage stay 0 until REQ_GET_REWARD answers.
     */
    double subTotal, calculatedServiceCharge, deliveryCharge, calculatedTax, offerAmount, voucherAmount, redeemAmount,
            tipAmount, charityAmount, totalPrice, rewardAmount, rewardPoints, rewardPercentage;

    /**
     * Rebuilt from the database by refreshDataBase. The row adapter and the suggestion filter both
     * read it.
     */
    ArrayList<CartDetails> cartItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_cart_details_screen);
        ButterKnife.bind(this);

        utility = Utility.getInstance(this);
        loginSession = LoginSession.getInstance(this);
        tinyDB = new TinyDB(this);
        databaseManager = DatabaseManager.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        preferences = getSharedPreferences("restaurant", Context.MODE_PRIVATE);

        // Every key defaults to "", which calculation treats as zero or off wherever it checks for
        // empty.
        restaurantID = preferences.getString("resid", "");
        restaurantDeliveryCharge = preferences.getString("delivery", "");
        restaurantMinorder = preferences.getString("minorder", "");
        restaurantTax = preferences.getString("tax", "");
        firstUser = preferences.getString("firstUser", "");
        normalUser = preferences.getString("normalUser", "");
        firstOfferPercentage = preferences.getString("firstOfferPercentage", "");
        firstOfferAmount = preferences.getString("firstOfferAmount", "");
        normalOfferPercent = preferences.getString("normalOfferPercent", "");
        normalOfferRange = preferences.getString("normalOfferRange", "");
        serviceCharge = preferences.getString("service_charge", "");
        serviceChargeType = preferences.getString("service_charge_type", "");
        service_charge_delivery = preferences.getString("service_charge_delivery", "");
        service_charge_pickup = preferences.getString("service_charge_pickup", "");
        delivery_offer = preferences.getString("delivery_offer", "");
        pickup_offer = preferences.getString("pickup_offer", "");

        actionBarTitleTextView.setText("Basket");
        restaurantNameTextView.setText(preferences.getString("resName", ""));
        restaurantAddressTextView.setText(preferences.getString("resAddress", ""));

        // A restaurant without delivery takes pickup orders only, and the other way round.
        if (preferences.getString("ResDelivery", "").equalsIgnoreCase("No")) {
            deliveryRadioButton.setVisibility(View.GONE);
            orderType = "pickup";
        }
        // This only hides the pickup option. orderType keeps its delivery default unless the check
        // above switched it.
        if (preferences.getString("ResPickup", "").equalsIgnoreCase("No")) {
            pickupRadioButton.setVisibility(View.GONE);
        }
        (orderType.equals("pickup") ? pickupRadioButton : deliveryRadioButton).setChecked(true);
        // Runs before the radio group listener exists, so the setChecked above triggers no
        // listener. The first totals come from refreshDataBase.
        showOrderType();

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Attached after the initial setChecked, so only the customer's changes reach it.
        deliveryPickupRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the pickup button counts as delivery.
                orderType = checkedId == R.id.pickupRadioButton ? "pickup" : "delivery";
                // Free delivery means nothing to a pickup order, so that voucher is dropped.
                if (orderType.equals("pickup") && voucherType.equals("free_delivery")) {
                    clearVoucher();
                }
                // showOrderType may itself call setTip(0), which recalculates, and calculation
                // runs again here regardless.
                showOrderType();
                calculation();
            }
        });

        deliverytimeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the later option shows the date and time row.
                datetimeLayout.setVisibility(checkedId == R.id.laterRadioButton ? View.VISIBLE : View.GONE);
                // The first switch to later fills in today's date, which also fetches that day's
                // time slots. A date already chosen is kept.
                if (checkedId == R.id.laterRadioButton && dateEdittext.getText().toString().isEmpty()) {
                    Calendar today = Calendar.getInstance();
                    setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                }
            }
        });

        dateEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                // Calendar and DatePicker both count months from zero, so the values pass straight
                // to setDate.
                DatePickerDialog dialog = new DatePickerDialog(NewCartDetailsScreen.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        setDate(year, month, dayOfMonth);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                // Today's time is the minimum, so earlier days can't be picked.
                dialog.getDatePicker().setMinDate(today.getTimeInMillis());
                dialog.show();
            }
        });

        // The address screen opens this screen again when it is done, so this one closes.
        txtChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new instance reads the preferences and the stored address afresh in its
                // onCreate.
                startActivity(new Intent(NewCartDetailsScreen.this, LocationAddressAddActivity.class).putExtra("from", "newCart"));
                finish();
            }
        });

        llSelectPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewCartDetailsScreen.this, PaymentMethedSelectActivity.class));
            }
        });

        txtApplyPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editApplyPromo.getText().toString().trim();
                // The error line is shown first and hidden again only when the request goes out.
                textVoucherError.setVisibility(View.VISIBLE);
                if (code.isEmpty()) {
                    textVoucherError.setText("Please enter your voucher code");
                } else if (!loginSession.isLoggedIn()) {
                    textVoucherError.setText("Please login to use Vouchers");
                } else {
                    textVoucherError.setVisibility(View.GONE);
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("action", "VoucherAdded");
                    data.put("store_id", restaurantID);
                    data.put("customer_id", loginSession.getUserId());
                    data.put("voucherCode", code);
                    showProgressDialog();
                    // The answer sets the voucher in onSuccess; nothing changes here until then.
                    serverRequest.createRequest(NewCartDetailsScreen.this, data, RequestID.REQ_VOUCHER_CODE);
                }
            }
        });

        // One listener for both remove buttons, so free delivery and the other voucher kinds are
        // cleared alike.
        View.OnClickListener removeVoucher = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearVoucher();
                calculation();
            }
        };
        removeVoucherButton.setOnClickListener(removeVoucher);
        removeFreeDeliveryButton.setOnClickListener(removeVoucher);

        txtSpecialIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSpInstruction.setVisibility(editSpInstruction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        View.OnClickListener tip = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the three cards, which here is textTipClear, gives 0 and
                // clears the tip.
                setTip(v == cardOnePound ? 1 : v == cardTwoPound ? 2 : v == cardFivePound ? 5 : 0);
            }
        };
        cardOnePound.setOnClickListener(tip);
        cardTwoPound.setOnClickListener(tip);
        cardFivePound.setOnClickListener(tip);
        textTipClear.setOnClickListener(tip);

        // A donation of 1.00 to the site's charity, with an optional message; a second tap takes it off.
        textAddCharity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1.00 on each tap.
                charityAmount = charityAmount > 0 ? 0 : 1;
                donationTitle.setVisibility(charityAmount > 0 ? View.VISIBLE : View.GONE);
                textAddCharity.setText(charityAmount > 0 ? "Remove donation" : "Add a donation to charity");
                donationAmountTextView.setText(money(charityAmount));
                calculation();
            }
        });

        // Redemption is read from the box inside calculation, so a tap only needs a reprice.
        chkRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculation();
            }
        });

        // The checks and the sending both live in placeOrder.
        cardProcessPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });

        rlSuggestMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Loads the basket and runs the first calculation, before any reward values are known.
        refreshDataBase();

        // One request at a time on the shared ServerRequest: the rewards first, then the suggestions.
        if (loginSession.isLoggedIn()) {
            getRewards();
        } else {
            getSuggestions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up changes made on PaymentMethedSelectActivity and, through showOrderType, the
        // address, then reprices.
        txtPaymentMathed.setText(CheckoutScreen.paymentMethod(tinyDB));
        showOrderType();
        calculation();
    }

    /**
     * Card payment with no saved card opens AddCardScreen, which answers 2 once a card is saved;
     * the card is then chosen on the payment screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any launch that answers 2 opens the payment screen.
        if (resultCode == 2) {
            startActivity(new Intent(this, PaymentMethedSelectActivity.class));
        }
    }

    private void setDate(int year, int month, int dayOfMonth) {
        // Month index 0 is written as 01 and day 5 as 05, so the text always has the fixed
        // yyyy-MM-dd width that the request sends.
        dateEdittext.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
        Map<String, String> data = new HashMap<String, String>();
        data.put("action", "restaurantOrderTiming");
        data.put("resid", restaurantID);
        // Read back from the field, so the request carries exactly the formatted text.
        data.put("date", dateEdittext.getText().toString());
        showProgressDialog();
        // The answer refills timeSelectSpinner, and a failure empties it.
        serverRequest.createRequest(this, data, RequestID.REQ_TIME);
    }

    /**
     * The amount is 0, 1, 2 or 5 from the buttons, and calculation adds it after the discounts.
     */
    private void setTip(double tip) {
        tipAmount = tip;
        textTip.setText(tip > 0 ? "Driver tip " + money(tip) : "Add a tip for your driver");
        // Only the card matching the amount is highlighted, and 0 resets all three.
        cardOnePound.setCardBackgroundColor(Color.parseColor(tip == 1 ? "#3a606e" : "#ffffff"));
        cardTwoPound.setCardBackgroundColor(Color.parseColor(tip == 2 ? "#3a606e" : "#ffffff"));
        cardFivePound.setCardBackgroundColor(Color.parseColor(tip == 5 ? "#3a606e" : "#ffffff"));
        calculation();
    }

    /**
     * Clears state only. Callers run calculation afterwards so the screen follows.
     */
    private void clearVoucher() {
        voucherType = "";
        voucherPrice = "";
        voucherCode = "";
    }

    /**
     * Delivery shows the customer's address, the tip and the bell option; pickup shows the
     * restaurant's address and takes any tip off.
     */
    private void showOrderType() {
        boolean delivery = orderType.equals("delivery");
        // address1 already ends with the postcode.
        String address = tinyDB.getString("address1").trim();
        txtTitle.setText(delivery ? "Delivery address" : "Pickup from");
        // A delivery order with no stored address shows a prompt instead.
        txtDeliveryAddress.setText(delivery ? (address.isEmpty() ? "Add your delivery address" : address) : preferences.getString("resAddress", ""));
        txtChangeAddress.setVisibility(delivery ? View.VISIBLE : View.GONE);
        llTipMainLayout.setVisibility(delivery ? View.VISIBLE : View.GONE);
        llDontRingbell.setVisibility(delivery ? View.VISIBLE : View.GONE);
        // The tip goes with delivery only, so pickup resets it to 0 through setTip, which also
        // reprices.
        if (!delivery && tipAmount > 0) {
            setTip(0);
        }
    }

    private String money(double amount) {
        // Two decimals after the currency code: code "GBP" with 12.5 gives "GBP 12.50".
        return loginSession.getCurrencyCode() + " " + String.format("%.2f", amount);
    }

    /**
     * Reloads the basket lines and the totals. Column 0 is the line's id, which the quantity and
     * delete buttons use.
     */
    public void refreshDataBase() {
        // Cleared first, so a reload replaces the lines instead of adding to them.
        cartItems.clear();
        Cursor cursor = databaseManager.getAll();
        // An empty cursor leaves the list empty, which shows the empty-basket layout and hides the
        // rest.
        if (cursor.moveToFirst()) {
            do {
                CartDetails cartDetails = new CartDetails();
                // Columns are read by position, so this mapping must follow the order of the
                // table's columns.
                cartDetails.setMenuId(cursor.getString(0));
                cartDetails.setMenuName(cursor.getString(3));
                cartDetails.setMenuSize(cursor.getString(5));
                cartDetails.setMenuPrice(cursor.getString(6));
                cartDetails.setAddonName(cursor.getString(7));
                cartDetails.setQuantity(cursor.getString(9));
                cartDetails.setTotalPrice(cursor.getString(10));
                cartItems.add(cartDetails);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // The saved count is the number of lines, not the sum of their quantities.
        loginSession.saveCartCount(cartItems.size());
        emptyCartLayout.setVisibility(cartItems.isEmpty() ? View.VISIBLE : View.GONE);
        allContentLayout.setVisibility(cartItems.isEmpty() ? View.GONE : View.VISIBLE);
        totalPriceTextView.setText(cartItems.size() + " items");
        // A new adapter on each reload, so every row is bound again with fresh quantities.
        cartMenuListListView.setAdapter(new CartItemsAdapter());
        Utility.setListViewHeightBasedOnChildren(cartMenuListListView);
        calculation();
    }

    /**
     * Subtotal, then service charge (type "0" a percentage of the subtotal, else a fixed amount,
     * for the order types whose flag is "1"), delivery charge, tax, voucher or else the
     * restaurant's offer, reward redemption and tip. The donation is paid on top of the total.
     */
    private void calculation() {
        // A value that won't parse ends the run at that step. Fields set before it keep their new
        // values, and those after keep the last run's.
        try {
            boolean delivery = orderType.equals("delivery");
            // The subtotal comes from the database, not from cartItems.
            subTotal = Double.parseDouble(databaseManager.getSubTotal());
            subTotalTextView.setText(money(subTotal));

            calculatedServiceCharge = 0;
            // The service charge applies only when the current order type's flag is "1".
            if ((delivery ? service_charge_delivery : service_charge_pickup).equals("1")) {
                // Type "0" is a percentage: 5 on a 20.00 subtotal gives 1.00. Any other type adds
                // the number as is.
                calculatedServiceCharge = serviceChargeType.equals("0") ? subTotal * Double.parseDouble(serviceCharge) / 100.0 : Double.parseDouble(serviceCharge);
            }
            serviceLayout.setVisibility(calculatedServiceCharge > 0 ? View.VISIBLE : View.GONE);
            serviceAmountTextView.setText(money(calculatedServiceCharge));

            // A free delivery voucher or an empty charge gives 0, which is shown as "Free".
            deliveryCharge = delivery && !voucherType.equals("free_delivery") && !restaurantDeliveryCharge.isEmpty() ? Double.parseDouble(restaurantDeliveryCharge) : 0;
            deliveryChargLayout.setVisibility(delivery ? View.VISIBLE : View.GONE);
            deliveryChargeTextView.setText(deliveryCharge > 0 ? money(deliveryCharge) : "Free");
            removeFreeDeliveryButton.setVisibility(voucherType.equals("free_delivery") ? View.VISIBLE : View.GONE);

            // A percentage of the subtotal only, so "10" on 20.00 gives 2.00 and the service
            // charge is not taxed.
            calculatedTax = restaurantTax.isEmpty() ? 0 : subTotal * Double.parseDouble(restaurantTax) / 100.0;
            taxLayout.setVisibility(calculatedTax > 0 ? View.VISIBLE : View.GONE);
            taxPercentageTextView.setText("Tax(" + restaurantTax + "%)");
            taxAmountTextView.setText(money(calculatedTax));

            // A fixed voucher needs a subtotal above its value; a voucher and an offer don't stack.
            voucherAmount = voucherType.equals("price") ? Double.parseDouble(voucherPrice)
                    : voucherType.equals("percentage") ? subTotal * Double.parseDouble(voucherPrice) / 100.0 : 0;
            // A percentage voucher of 10 on 20.00 takes 2.00 off. A price voucher of 5.00 on a
            // subtotal of 5.00 or less is dropped, with the message below.
            if (voucherType.equals("price") && subTotal <= voucherAmount) {
                clearVoucher();
                voucherAmount = 0;
                textVoucherError.setText("Your subtotal is not enough. Please increase the quantity!");
                textVoucherError.setVisibility(View.VISIBLE);
            }
            // The code entry shows only while no voucher is held, and the voucher line only while
            // one is.
            voucherLayout.setVisibility(voucherType.isEmpty() ? View.VISIBLE : View.GONE);
            voucherDetailLayout.setVisibility(voucherType.isEmpty() ? View.GONE : View.VISIBLE);
            voucherTextView.setText(voucherType.equals("percentage") ? "Voucher " + voucherCode + " (" + voucherPrice + "%)" : "Voucher " + voucherCode);
            voucehrPriceTextView.setText(voucherType.equals("free_delivery") ? "Free delivery" : "-" + money(voucherAmount));

            offerAmount = 0;
            offerPercent = "";
            // The offer needs no voucher, a logged-in customer and the order type's offer flag set
            // to "1".
            if (voucherType.isEmpty() && loginSession.isLoggedIn() && (delivery ? delivery_offer : pickup_offer).equals("1")) {
                String range = "";
                // The first-order offer wins when both the customer and the restaurant say "YES".
                // Otherwise the normal offer applies if the restaurant enables it, and with
                // neither, offerPercent stays "" and no offer is given.
                if (loginSession.getFirstUser().equalsIgnoreCase("YES") && firstUser.equalsIgnoreCase("YES")) {
                    offerPercent = firstOfferPercentage;
                    range = firstOfferAmount;
                } else if (normalUser.equalsIgnoreCase("YES")) {
                    offerPercent = normalOfferPercent;
                    range = normalOfferRange;
                }
                // range is the minimum subtotal. With 10% and range 15, a 20.00 subtotal gets 2.00
                // off and a 12.00 subtotal gets nothing; a range of "0" gives nothing.
                if (!offerPercent.isEmpty() && subTotal >= Double.parseDouble(range) && !range.equals("0")) {
                    offerAmount = subTotal * Double.parseDouble(offerPercent) / 100.0;
                }
            }
            offerLayout.setVisibility(offerAmount > 0 ? View.VISIBLE : View.GONE);
            offerpercentTextView.setText("Offer(" + offerPercent + "%)");
            offerPriceTextView.setText("-" + money(offerAmount));

            // Points are earned per rewardAmount of subtotal; redemption is a share of the subtotal.
            earnPoints = rewardAmount > 0 ? String.valueOf((int) (subTotal / rewardAmount * rewardPoints)) : "0";
            // The cast truncates: rewardAmount 10, rewardPoints 1 and a 25.00 subtotal earn 2
            // points, not 2.5. With no reward settings it stays "0".
            earnPointsTextView.setText("You will earn " + earnPoints + " Points");
            earnPointsLayout.setVisibility(rewardAmount > 0 ? View.VISIBLE : View.GONE);
            redeemLayout.setVisibility(rewardPercentage > 0 ? View.VISIBLE : View.GONE);
            // The percentage is capped at 100 and divided as a double, so 15 on 20.00 gives 3.00
            // off. An unchecked box gives 0.
            redeemAmount = chkRedeem.isChecked() ? Math.min(rewardPercentage, 100) / 100 * subTotal : 0;
            redeemPercentageTextView.setText("Redeem Amount ( " + (int) Math.min(rewardPercentage, 100) + " % )");
            redeemAmountTextView.setText("-" + money(redeemAmount));

            // The tip is added after the discounts, and the total is floored at 0. With 20.00
            // subtotal, 1.00 service, 2.50 delivery, 2.00 tax and a 2.00 voucher, the total is
            // 23.50.
            totalPrice = Math.max(0, subTotal + calculatedServiceCharge + deliveryCharge + calculatedTax - voucherAmount - offerAmount - redeemAmount + tipAmount);
            grandTotalTextView.setText(money(totalPrice));
            // The payable amount adds the donation on top, so 23.50 plus 1.00 shows 24.50, while
            // totalPrice itself leaves the donation out.
            amountTextView.setText(money(totalPrice + charityAmount));
        } catch (NumberFormatException e) {
            Log.e("eNumberFormat", "eNumberFormat" + e);
        }
    }

    private void getRewards() {
        Map<String, String> postParam = new HashMap<>();
        // Sends the totals as they stand when called, which in onCreate means after the first
        // calculation and before any reward values exist.
        postParam.put("subTotal", String.valueOf(subTotal));
        postParam.put("grandTotal", String.valueOf(totalPrice));
        postParam.put("customer_id", loginSession.getUserId());
        postParam.put("resid", restaurantID);
        serverRequest.createRequest(this, postParam, RequestID.REQ_GET_REWARD);
    }

    private void getSuggestions() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("resId", restaurantID);
        data.put("customer_id", loginSession.getUserId());
        serverRequest.createRequest(this, data, RequestID.REQ_TO_GET_STOREITEMS);
    }

    /**
     * Checks what the order needs, then sends it with the figures on screen.
     */
    private void placeOrder() {
        // Checks run in order, and the first that fails stops the order: login, delivery minimum,
        // delivery address, a chosen time for later, a payment method, then a saved card for
        // stripe.
        String payMethod = tinyDB.getString("paymethed");
        if (!loginSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginScreen.class));
        } else if (orderType.equals("delivery") && !restaurantMinorder.isEmpty() && subTotal < Double.parseDouble(restaurantMinorder)) {
            utility.showAlertDialog("Restaurant minimum order is " + restaurantMinorder);
        } else if (orderType.equals("delivery") && tinyDB.getString("address1").isEmpty()) {
            toast("Please add your delivery address");
        } else if (laterRadioButton.isChecked() && timeSelectSpinner.getSelectedItem() == null) {
            toast("Please choose a time");
        } else if (payMethod.isEmpty()) {
            toast("Please select a payment method");
            startActivity(new Intent(this, PaymentMethedSelectActivity.class));
        } else if (payMethod.equals("stripe") && tinyDB.getString("cardid").isEmpty()) {
            // Request code 2. onActivityResult reacts to result code 2.
            startActivityForResult(new Intent(this, AddCardScreen.class).putExtra("from", ""), 2);
        } else {
            // Every figure comes from the last calculation run, so what is sent matches what is on
            // screen.
            PlaceOrderData placeOrderData = new PlaceOrderData();
            placeOrderData.setOrderType(orderType);
            placeOrderData.setRestaurantID(restaurantID);
            placeOrderData.setSubTotal(utility.formatString(String.valueOf(subTotal)));
            placeOrderData.setDeliveryCharge(utility.formatString(String.valueOf(deliveryCharge)));
            placeOrderData.setServiceCharge(utility.formatString(String.valueOf(calculatedServiceCharge)));
            // An empty tax is sent as "0.00".
            placeOrderData.setTaxPercentage(restaurantTax.isEmpty() ? "0.00" : utility.formatString(restaurantTax));
            placeOrderData.setTaxAmount(utility.formatString(String.valueOf(calculatedTax)));
            placeOrderData.setOfferPercentage(offerPercent);
            placeOrderData.setOfferAmount(utility.formatString(String.valueOf(offerAmount)));
            placeOrderData.setVoucherCodeStatus(voucherCode);
            placeOrderData.setVoucherCodePrice(utility.formatString(String.valueOf(voucherAmount)));
            // The percent goes only with percentage vouchers, and "0" otherwise.
            placeOrderData.setVoucherCodePercent(voucherType.equals("percentage") ? voucherPrice : "0");
            placeOrderData.setEarnPoints(earnPoints);
            // The same capped percentage that calculation used, or 0 when not redeeming.
            placeOrderData.setRewardPercentage(utility.formatString(String.valueOf(chkRedeem.isChecked() ? Math.min(rewardPercentage, 100) : 0)));
            placeOrderData.setRedeemAmount(utility.formatString(String.valueOf(redeemAmount)));
            placeOrderData.setGrandTotal(utility.formatString(String.valueOf(totalPrice)));
            placeOrderData.setInstruction(editSpInstruction.getText().toString());
            placeOrderData.setAsSoonAs(laterRadioButton.isChecked() ? "Later" : "Now");
            // The chosen date and the slot text joined by a space, or empty for as soon as
            // possible.
            placeOrderData.setDeliveryTime(laterRadioButton.isChecked() ? dateEdittext.getText() + " " + timeSelectSpinner.getSelectedItem() : "");
            placeOrderData.setTipAmount(utility.formatString(String.valueOf(tipAmount)));
            placeOrderData.setCharityAmount(utility.formatString(String.valueOf(charityAmount)));
            // The message goes only with a donation.
            placeOrderData.setCharityMessage(charityAmount > 0 ? donationPercentageTextView.getText().toString() : "");
            // "1" only for a delivery order with the box checked.
            placeOrderData.setDontBell(orderType.equals("delivery") && chkDontRingBell.isChecked() ? "1" : "0");
            showProgressDialog();
            // The answer comes back under REQ_ORDER_REGISTER in onSuccess.
            serverRequest.createRequest(this, CheckoutScreen.orderParams(this, placeOrderData), RequestID.REQ_ORDER_REGISTER);
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        // Runs for every answer, including those sent without a dialog. hideProgressDialog does
        // nothing when none is open.
        hideProgressDialog();
        switch (requestID) {
            case REQ_GET_REWARD:
                RewardList rewardList = (RewardList) result;
                rewardAmount = rewardList.result.rewardAmount;
                rewardPoints = rewardList.result.rewardPoints;
                rewardPercentage = rewardList.result.rewardPercentage;
                // Reprices with the reward values, then continues the chain with the suggestions.
                calculation();
                getSuggestions();
                break;

            // Dishes the restaurant suggests that are not in the basket yet, one row each.
            case REQ_TO_GET_STOREITEMS:
                RestaurantMenuListResponse menuList = (RestaurantMenuListResponse) result;
                // Keyed by menu id, so a dish listed under two categories appears once. Each value
                // is a one-item list.
                HashMap<String, ArrayList<RestaurantMenuListResponse.Menu>> suggestions = new HashMap<>();
                ArrayList<String> names = new ArrayList<>();
                // Matched on names, so a dish in the basket under any size is left out.
                for (CartDetails cartDetails : cartItems) {
                    names.add(cartDetails.getMenuName());
                }
                for (RestaurantMenuListResponse.MenusDetails category : menuList.result.restDetails.menusDetails) {
                    for (RestaurantMenuListResponse.Menu menu : category.menu) {
                        if (menu.is_suggest == 1 && !names.contains(menu.menu_name)) {
                            // Prefixes the image path with the response's base path, changing the
                            // menu object itself.
                            menu.menu_image = menuList.result.menu_image + menu.menu_image;
                            suggestions.put(menu.id, new ArrayList<>(Arrays.asList(menu)));
                        }
                    }
                }
                textForgetText.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
                rlSuggestMenu.setAdapter(new Adapter(this, suggestions));
                break;

            case REQ_VOUCHER_CODE:
                VoucherDetailsList.VoucherDetails voucherDetails = ((VoucherDetailsList) result).result.voucherDetails;
                // Rejected without touching any voucher already held.
                if (orderType.equals("pickup") && voucherDetails.offer_mode.equals("free_delivery")) {
                    textVoucherError.setText("voucher not applicable");
                    textVoucherError.setVisibility(View.VISIBLE);
                } else {
                    voucherType = voucherDetails.offer_mode;
                    voucherPrice = voucherDetails.offer_value;
                    // The code is taken from the entry box, which is then emptied.
                    voucherCode = editApplyPromo.getText().toString().trim();
                    editApplyPromo.setText("");
                    calculation();
                }
                break;

            case REQ_TIME:
                // The answer's text is split on commas, one slot per entry.
                timeSelectSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, result.toString().split(",")));
                break;

            // Hands off to CheckoutScreen's helper, which empties the basket and closes this
            // screen.
            case REQ_ORDER_REGISTER:
                CheckoutScreen.orderPlaced(this, (OrderSuccess) result);
                break;
        }
    }

    @Override
    public void onFailure(String msg, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            // A rewards failure still fetches the suggestions, so that step isn't skipped.
            case REQ_GET_REWARD:
                getSuggestions();
                break;
            case REQ_TO_GET_STOREITEMS:
                // A suggestions failure is only logged, and that row keeps what the layout gives
                // it.
                Log.e("Suggestions", "" + msg);
                break;
            case REQ_VOUCHER_CODE:
                textVoucherError.setText(msg);
                textVoucherError.setVisibility(View.VISIBLE);
                break;
            case REQ_TIME:
                // Slots from an earlier date are removed, so placeOrder asks for a time again.
                timeSelectSpinner.setAdapter(null);
                toast(msg);
                break;
            default:
                toast(msg);
                break;
        }
    }

    /**
     * One custom_cart_items row a basket line: name (and unit price when it has no size), add-on,
     * quantity 1 to 25 with minus and plus, line total, delete.
     */
    public class CartItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cartItems.size();
        }

        @Override
        public Object getItem(int position) {
            return cartItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as id. Rows find their lines through cartItems, not through this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row. The listeners are set again below, so each points at the line
            // now shown.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.custom_cart_items, parent, false);
            }
            final CartDetails cartDetails = cartItems.get(position);
            // Captured at binding. Each button writes the quantity plus or minus one and reloads,
            // which rebinds every row with the new value.
            final int quantity = Integer.parseInt(cartDetails.getQuantity());
            TextView menuNameTextView = convertView.findViewById(R.id.menuNameTextView);
            TextView addonTextView = convertView.findViewById(R.id.subAddonTextView);
            // Without a size, the unit price follows the name, as in "Rice(GBP 2.00)". With a
            // size, the size follows the name.
            menuNameTextView.setText(cartDetails.getMenuSize() == null || cartDetails.getMenuSize().isEmpty()
                    ? cartDetails.getMenuName() + "(" + money(Double.parseDouble(cartDetails.getMenuPrice())) + ")"
                    : cartDetails.getMenuName() + " " + cartDetails.getMenuSize());
            addonTextView.setVisibility(cartDetails.getAddonName().isEmpty() ? View.GONE : View.VISIBLE);
            addonTextView.setText(cartDetails.getAddonName());
            ((TextView) convertView.findViewById(R.id.menuQtyEditText)).setText(String.valueOf(quantity));
            ((TextView) convertView.findViewById(R.id.menuPriceTextView)).setText(money(Double.parseDouble(cartDetails.getTotalPrice())));

            convertView.findViewById(R.id.plusButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 25 is the top, and a tap at 25 only shows the alert.
                    if (quantity >= 25) {
                        utility.showAlertDialog("Maximum available quantity 25");
                    } else {
                        databaseManager.updateQuantity(cartDetails.getMenuId(), String.valueOf(quantity + 1));
                        refreshDataBase();
                    }
                }
            });
            convertView.findViewById(R.id.minusButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The minus button stops at 1, and a line is removed only with the delete
                    // button.
                    if (quantity == 1) {
                        utility.showAlertDialog("Minimum quantity should be 1");
                    } else {
                        databaseManager.updateQuantity(cartDetails.getMenuId(), String.valueOf(quantity - 1));
                        refreshDataBase();
                    }
                }
            });
            convertView.findViewById(R.id.menuDeleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleted by the id from column 0, then everything reloads and reprices.
                    databaseManager.deleteMenu(cartDetails.getMenuId());
                    refreshDataBase();
                }
            });
            return convertView;
        }
    }
}
