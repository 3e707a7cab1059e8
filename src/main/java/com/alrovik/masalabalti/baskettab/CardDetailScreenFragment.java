/*
 * Shows one restaurant's cart from the local database and works out every charge on it: subtotal,
 * service charge, tax, delivery charge, offer, voucher and reward redemption. The result is passed
 * to CheckoutScreen. onCreateView reads the restaurant settings as strings from the "restaurant"
 * SharedPreferences and loads cart rows into dbCartDetails and the parallel totalPriceList.
 * calculation derives all totals from those fields and the static Utility flags IS_VOUCHER and
 * IS_PRODUCTOFFER. Quantity edits, deletes, order-type switches and voucher changes first write to
 * the database or to fields, then call refreshDataBase, which reloads the rows and runs
 * calculation again. Server replies arrive in onSuccess; the first calculation sends a reward
 * request whose reply feeds calculation once more.
 */
package com.alrovik.masalabalti.baskettab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.base.BaseFragment;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.model.PlaceOrderData;
import com.alrovik.masalabalti.model.RewardList;
import com.alrovik.masalabalti.model.VoucherDetailsList;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that acts as its own ServerListener, so the voucher, reward and store-item requests it
 * sends all return to onSuccess or onFailure here, where reqId tells them apart.
 */
public class CardDetailScreenFragment extends BaseFragment implements ServerListener {

    @BindView(R.id.cartMenuListListView)
    ListView cartMenuListListView;

    @BindView(R.id.emptyCartLayout)
    LinearLayout emptyCartLayout;

    @BindView(R.id.allContentLayout)
    RelativeLayout allContentLayout;

    @BindView(R.id.subTotalTextView)
    TextView subTotalTextView;

    @BindView(R.id.deliveryChargeTextView)
    TextView deliveryChargeTextView;

    @BindView(R.id.taxPercentageTextView)
    TextView taxPercentageTextView;

    @BindView(R.id.taxAmountTextView)
    TextView taxAmountTextView;

    @BindView(R.id.offerpercentTextView)
    TextView offerpercentTextView;

    @BindView(R.id.offerPriceTextView)
    TextView offerPriceTextView;

    @BindView(R.id.totalPriceTextView)
    TextView totalPriceTextView;

    @BindView(R.id.voucehrPriceTextView)
    TextView voucehrPriceTextView;

    @BindView(R.id.grandTotalTextView)
    TextView grandTotalTextView;

    @BindView(R.id.restaurantNameTextView)
    TextView restaurantNameTextView;

    @BindView(R.id.restaurantAddressTextView)
    TextView restaurantAddressTextView;

    @BindView(R.id.deliveryRadioButton)
    RadioButton deliveryRadioButton;

    @BindView(R.id.removeVoucherButton)
    ImageView removeVoucherButton;

    @BindView(R.id.voucherTextView)
    TextView voucherTextView;

    @BindView(R.id.removeFreeDeliveryButton)
    ImageView removeFreeDeliveryButton;

    @BindView(R.id.deliveryChargLayout)
    RelativeLayout deliveryChargLayout;

    @BindView(R.id.offerLayout)
    RelativeLayout offerLayout;

    @BindView(R.id.voucherCheckButton)
    TextView voucherCheckButton;

    @BindView(R.id.actionBarTitleTextView)
    TextView actionBarTitleTextView;

    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;

    @BindView(R.id.pickupRadioButton)
    RadioButton pickupRadioButton;

    @BindView(R.id.couponImageView)
    ImageView couponImageView;

    @BindView(R.id.voucherCodeEditText)
    EditText voucherCodeEditText;

    @BindView(R.id.voucherLayout)
    RelativeLayout voucherLayout;

    @BindView(R.id.voucherDetailLayout)
    RelativeLayout voucherDetailLayout;

    @BindView(R.id.taxLayout)
    RelativeLayout taxLayout;

    @BindView(R.id.instructionEditText)
    EditText instructionEditText;

    @BindView(R.id.deliveryPickupRadioGroup)
    RadioGroup deliveryPickupRadioGroup;

    @BindView(R.id.earnPointsLayout)
    RelativeLayout earnPointsLayout;

    @BindView(R.id.earnPointsTextView)
    TextView earnPointsTextView;

    @BindView(R.id.vocherText)
    TextView vocherText;

    @BindView(R.id.checkoutButton)
    Button checkoutButton;

    @BindView(R.id.serviceChargLayout)
    RelativeLayout serviceLayout;

    @BindView(R.id.serviceChargeTextView)
    TextView serviceAmountTextView;

    @BindView(R.id.redeemLayout)
    RelativeLayout redeemLayout;

    @BindView(R.id.redeemAmountTextView)
    TextView redeemAmountTextView;

    @BindView(R.id.redeemPercentageTextView)
    TextView redeemPercentageTextView;




    /**
     * Restaurant settings copied from SharedPreferences in onCreateView, each defaulting to ""
     * when the key is absent. calculation parses several of them with Double.parseDouble, so an
     * empty or non-numeric value raises NumberFormatException there and ends that pass early.
     */
    String restaurantName,resAddress,restaurantID,restaurantMinorder,restaurantStatus,
            restaurantTax,restaurantDeliveryOption,restaurantPickupOption,
            restaurantDeliveryCharge="",firstUser="",normalUser="",
            delivery_offer="",offerPercent="",voucherType="",voucherPrice="",
            serviceCharge,serviceChargeType,service_charge_delivery,service_charge_pickup;

    /**
     * Voucher figures handed to checkout; "0" means no voucher. A price voucher stores its amount
     * here; a percentage voucher stores the computed amount, formatted to two decimals, plus its
     * percentage.
     */
    String voucherCodePrice="0",voucherCodePercentage="0";

    /**
     * Holds the voucher code text while a voucher is applied and is reset to "" whenever the
     * voucher is dropped.
     */
    String pickup_offer,voucherCodeStatus="";

    String firstOfferPercentage,firstOfferAmount;

    String normalOfferPercent,normalOfferRange;

    Utility utility;

    int cartCount;

    SharedPreferences preferences;

    /**
     * Sum of totalPriceList, recomputed from zero on every calculation; the checkout button
     * compares it with the minimum order.
     */
    double subTotal;

    double minimunOrderPrice;

    double tax;

    double deliveryCharge;

    /**
     * Grand total, built up step by step in calculation: base, offer, delivery charge, voucher,
     * redemption, then floored at zero.
     */
    double totalPrice;
    /**
     * Either "delivery" or "pickup". It selects the service-charge flag, the offer flag and
     * whether a delivery charge applies.
     */
    String orderType="delivery";

    /**
     * Offer discount. It is zeroed at the start of each calculation, so it holds a value only when
     * an offer branch applied on that pass.
     */
    double orderDiscountPrice;

    double appDiscountPrice;

    /**
     * Shared by every row. Each getView assigns the current row's buttons and sets their listeners
     * right away, so each listener works on its own row's quantity view.
     */
    ImageView minusButton,plusButton;

    LoginSession loginSession;

    /**
     * Tax amount, subtotal times the tax percentage; the delivery charge and service charge are
     * not taxed.
     */
    double calculatedTax;

    ServerRequest serverRequest;

    PlaceOrderData placeOrderData;

    DatabaseManager databaseManager;

    Cursor cursor;

    CartItemsAdapter cartItemsAdapter;

    /**
     * Points shown and sent to checkout. It stays "0" until reward settings have arrived and a
     * later calculation has used them.
     */
    String earnPoints="0";

    double calculatedServiceCharge=0; //Service charge, either a percentage of the subtotal or a fixed amount.

    /**
     * Amount of a percentage voucher for the current subtotal.
     */
    double vouchertotal=0;

    /**
     * Rows bound to the list adapter. The same list object is passed to CartItemsAdapter, and
     * refreshDataBase clears and refills it in place before building a new adapter.
     */
    ArrayList<CartDetails> dbCartDetails = new ArrayList<>();

    /**
     * Lines that goCheckoutPage inserts into the cart table as zero-priced entries; switching the
     * order type clears it.
     */
    ArrayList<CartDetails> pendingCartDetails = new ArrayList<>();

    /**
     * One line total per cart row, as strings from column 10, kept in the same order as
     * dbCartDetails and summed by calculation.
     */
    List<String> totalPriceList = new ArrayList<>();

    ArrayList<CartDetails> Cartitems = null;

    /**
     * True until the first calculation that reaches the reward step sends the reward request.
     * After that, calculation uses the stored reward values instead of asking again.
     */
    boolean callReward = true;

    /**
     * Reward settings from the REQ_GET_REWARD reply. Points earned are subtotal / rewardAmount *
     * rewardPoints. Redemption is rewardPercentage of the subtotal, capped at the subtotal.
     */
    double rewardAmount = 0;

    double rewardPoints = 0;

    double rewardPercentage = 0;

    double redeemAmount = 0;

    /**
     * Builds the screen in a fixed order: bind views, read settings, set the delivery and pickup
     * state, register listeners, load the cart rows, then run calculation. A delayed refresh is
     * posted last. The order matters because calculation needs both the settings and
     * totalPriceList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cart_details_fragment,container, false);

        // Must run before any bound view is touched; every @BindView field stays null until then.
        ButterKnife.bind(this, view);

        utility = Utility.getInstance(getActivity());

        serverRequest =ServerRequest.getInstance(getActivity());

        Cartitems= new ArrayList<>();

        databaseManager=DatabaseManager.getInstance(getActivity());

        loginSession=LoginSession.getInstance(getActivity());

        placeOrderData=new PlaceOrderData();

        utility.showStatusBar();

        utility.CURRENT_SCREEN="CARTDETAILS_SCREEN";

        // Every restaurant value below is read as a string with "" as the fallback. Numeric checks
        // further down test isEmpty before parsing.
        preferences = getActivity().getSharedPreferences("restaurant",Context.MODE_PRIVATE);

        restaurantID= preferences.getString("resid","");

        restaurantName=preferences.getString("resName","");

        resAddress=preferences.getString("resAddress","");

        restaurantDeliveryCharge=preferences.getString("delivery","");

        restaurantMinorder=preferences.getString("minorder","");

        restaurantTax=preferences.getString("tax","");

        restaurantDeliveryOption=preferences.getString("ResDelivery","");

        restaurantPickupOption=preferences.getString("ResPickup","");

        firstUser=preferences.getString("firstUser","");
        normalUser=preferences.getString("normalUser","");

        firstOfferPercentage=preferences.getString("firstOfferPercentage","");
        firstOfferAmount=preferences.getString("firstOfferAmount","");

        normalOfferPercent=preferences.getString("normalOfferPercent","");
        normalOfferRange=preferences.getString("normalOfferRange","");
        restaurantStatus = preferences.getString("status","");

        //Service Charge
        serviceCharge=preferences.getString("service_charge","");
        serviceChargeType=preferences.getString("service_charge_type","");
        service_charge_pickup=preferences.getString("service_charge_pickup","");
        service_charge_delivery=preferences.getString("service_charge_delivery","");

        delivery_offer = preferences.getString("delivery_offer","");
        pickup_offer= preferences.getString("pickup_offer","");

        loginSession.saveChecked("true");

        Log.e("getChecked","getChecked"+loginSession.getChecked());

        restaurantNameTextView.setText(restaurantName);

        restaurantAddressTextView.setText(resAddress);

        // Tax row shows only for a positive tax value. isEmpty is tested first, so parseDouble
        // never sees an empty string here.
        if(restaurantTax.isEmpty() || Double.parseDouble(restaurantTax)<=0)
        {
            taxLayout.setVisibility(View.GONE);
        }
        else
        {
            taxLayout.setVisibility(View.VISIBLE);
            taxPercentageTextView.setText("Tax("+restaurantTax+"%)");
        }



        // Toggles the cart and empty-cart layouts by the row count in the database, before the
        // rows themselves are loaded.
        emptycartVisibility();

        // With delivery turned off, the screen forces pickup. The radio-group listener is
        // registered further down, so setChecked here does not run the pickup branch; this block
        // sets orderType itself. totalPriceList is still empty at this point, so this calculation
        // starts from a zero subtotal, and the call after loading redoes it.
        if (restaurantDeliveryOption.equalsIgnoreCase("No"))
        {
            deliveryRadioButton.setVisibility(View.GONE);
            pickupRadioButton.setChecked(true);
            orderType="pickup";
            deliveryChargLayout.setVisibility(View.GONE);
            calculation();
        }
        // With pickup turned off, the screen forces delivery and shows the charge, or "Free" when
        // it is empty or not positive. As above, the listener is not attached yet, so the state is
        // set by hand.
        if (restaurantPickupOption.equalsIgnoreCase("No"))
        {
            pickupRadioButton.setVisibility(View.GONE);
            deliveryRadioButton.setChecked(true);
            if(!restaurantDeliveryCharge.isEmpty() && Double.parseDouble(restaurantDeliveryCharge)>0)
            {
                deliveryChargeTextView.setText(loginSession.getCurrencyCode()+" "+restaurantDeliveryCharge);
            }
            else
            {
                deliveryChargeTextView.setText("Free");
            }
            orderType="delivery";
            deliveryChargLayout.setVisibility(View.VISIBLE);
            calculation();
        }

        backIconImageView.setVisibility(View.GONE);

        // A positive charge shows its row. An empty charge hides the row and becomes "0.00" so
        // that calculation can parse it. A non-empty charge of zero or less leaves the row
        // visibility as the blocks above set it.
        if(!restaurantDeliveryCharge.isEmpty() && Double.parseDouble(restaurantDeliveryCharge)>0)
        {
            deliveryChargLayout.setVisibility(View.VISIBLE);
            deliveryChargeTextView.setText(loginSession.getCurrencyCode()+" "+restaurantDeliveryCharge);
        }
        else
        {
            if(restaurantDeliveryCharge.isEmpty())
            {
                deliveryChargLayout.setVisibility(View.GONE);
                deliveryChargeTextView.setText("Free");
                restaurantDeliveryCharge="0.00";
            }

        }

        // Sets the shared IS_PICKUP1 and IS_DELIVERY1 mode markers and orderType before
        // recalculating; calculation picks the service-charge and offer flags by orderType.
        deliveryPickupRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.pickupRadioButton:
                        Utility.IS_PICKUP1 = 1;
                        Utility.IS_DELIVERY1 = 0;

                        // Zero here makes the refreshDataBase call at the end of this case send
                        // requestStoreItems.
                        utility.IS_LOCK_Process=0;
                        pendingCartDetails.clear();

                        deliveryCharge=0.00;

                            orderType="pickup";

                            deliveryChargLayout.setVisibility(View.GONE);

                        if (service_charge_pickup.equalsIgnoreCase("1"))
                        {

                            serviceLayout.setVisibility(View.VISIBLE);

                        }
                        else
                            {

                            serviceLayout.setVisibility(View.GONE);

                        }

                            if(restaurantDeliveryOption.equalsIgnoreCase("No"))
                            {
                                deliveryRadioButton.setVisibility(View.GONE);
                                pickupRadioButton.setChecked(true);
                                orderType="pickup";
                                deliveryChargLayout.setVisibility(View.GONE);
                                calculation();
                            }

                        // A free-delivery voucher has nothing to waive on pickup, so it is dropped
                        // along with its static flag before totals are recomputed.
                        if(voucherType.equalsIgnoreCase("free_delivery"))
                        {
                            Utility.IS_VOUCHER = 0;
                            voucherType="";
                            voucherPrice="";
                            voucherCodeStatus="";
                            voucherDetailLayout.setVisibility(View.GONE);
                            voucherLayout.setVisibility(View.VISIBLE);
                            voucherCodeEditText.setText("");
                            removeFreeDeliveryButton.setSelected(true);

                        }

                             // calculation here, then refreshDataBase, which reloads the rows and
                             // runs calculation a second time with the cleared voucher state.
                             calculation();
                             refreshDataBase();

                        break;



                   case R.id.deliveryRadioButton:
                        Utility.IS_DELIVERY1 = 1;
                        Utility.IS_PICKUP1 = 0;
                        utility.IS_LOCK_Process=0;

                       pendingCartDetails.clear();

                      // Reloaded from preferences because a pickup pass of calculation overwrites
                      // restaurantDeliveryCharge with "0.00", and a free-delivery voucher sets it
                      // to "0".
                      restaurantDeliveryCharge = preferences.getString("delivery","");


                            if(!restaurantDeliveryCharge.isEmpty() && Double.parseDouble(restaurantDeliveryCharge)>0)
                            {
                                deliveryChargeTextView.setText(loginSession.getCurrencyCode()+" "+restaurantDeliveryCharge);

                            }
                            else
                            {
                                deliveryChargeTextView.setText("Free");
                                // Empty or non-positive becomes "0" so the parse in calculation
                                // succeeds; for example, "" shows "Free" and adds 0.
                                restaurantDeliveryCharge="0";
                            }

                            orderType="delivery";

                            deliveryChargLayout.setVisibility(View.VISIBLE);

                            if (service_charge_delivery.equalsIgnoreCase("1"))
                            {
                                serviceLayout.setVisibility(View.VISIBLE);
                            }
                            else
                                {
                                serviceLayout.setVisibility(View.GONE);
                                }

                        calculation();
                        refreshDataBase();
                        break;

                }
            }
        });



        // Column mapping used here and in refreshDataBase: 0 menu id, 3 name, 5 size, 6 unit
        // price, 7 add-on name, 8 add-on price, 9 quantity, 10 line total. Column 10 also feeds
        // totalPriceList, so the two lists stay index-aligned.
        cursor = databaseManager.getAll();

        if (cursor.moveToFirst())
        {
            do {

                CartDetails cartDetails = new CartDetails();

                cartDetails.setMenuId(cursor.getString(0));

                cartDetails.setMenuName(cursor.getString(3));

                cartDetails.setMenuSize(cursor.getString(5));

                cartDetails.setMenuPrice(cursor.getString(6));

                cartDetails.setAddonName(cursor.getString(7));

                cartDetails.setAddonPrice(cursor.getString(8));

                cartDetails.setQuantity(cursor.getString(9));

                cartDetails.setTotalPrice(cursor.getString(10));

                totalPriceList.add(cursor.getString(10));

                dbCartDetails.add(cartDetails);

            } while (cursor.moveToNext());
        }

        // The cursor is closed once all rows are copied into CartDetails objects; the adapter
        // never reads from it.
        cursor.close();

        cartItemsAdapter = new CartItemsAdapter(getActivity(), dbCartDetails);

        cartMenuListListView.setAdapter(cartItemsAdapter);

        cartItemsAdapter.notifyDataSetChanged();

        // Resizes the list to its rows after the adapter has items; refreshDataBase repeats this
        // after every reload.
        utility.setListViewHeightBasedOnChildren(cartMenuListListView);



        // The button's own text is its state. "Apply" opens the code field and the keyboard and
        // relabels the button "Submit". "Submit" closes the field and sends the code. The label
        // flips back before the checks, so an empty code or a missing login still returns to the
        // closed state.
        voucherCheckButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (voucherCheckButton.getText().toString().trim().equalsIgnoreCase("Apply"))
                {
                    vocherText.setVisibility(View.GONE);
                    voucherCodeEditText.setVisibility(View.VISIBLE);
                    voucherCheckButton.setText("Submit");

                    openKeyBoard();
                    voucherCodeEditText.requestFocus();
                }

                else
                    {
                    voucherCheckButton.setText("Apply");
                    vocherText.setVisibility(View.VISIBLE);
                    voucherCodeEditText.setVisibility(View.GONE);

                    String voucherCode = voucherCodeEditText.getText().toString();

                        if (!voucherCode.equals(""))
                        {
                            if (loginSession.isLoggedIn())
                            {

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                                imm.hideSoftInputFromWindow(voucherCodeEditText.getWindowToken(), 0);

                                if (isConnectingToInternet())
                                {

                                    // Voucher lookup payload; the reply comes to onSuccess under
                                    // REQ_VOUCHER_CODE, which reads the code again from this same
                                    // field.
                                    Map<String, String> data = new HashMap<String, String>();

                                    data.put("action", "VoucherAdded");

                                    data.put("store_id", restaurantID);

                                    data.put("customer_id", loginSession.getUserId());

                                    data.put("voucherCode", voucherCode);


                                    showProgressDialog();

                                    serverRequest.createRequest(CardDetailScreenFragment.this, data, RequestID.REQ_VOUCHER_CODE);

                                    }
                                else
                                        {
                                        noInternetAlertDialog();
                                        }
                            }
                            else
                                {

                                // Vouchers need a customer id, so a guest is sent to log in;
                                // onActivityResult then recalculates.
                                toast("Please login to use Vouchers");

                                openLoginScreen();

                                }
                        }
                         else
                        {
                            toast("Please enter your voucher code");
                        }
                }
            }
        });

        // Drops a price or percentage voucher: clears the static flag and all voucher fields, sets
        // voucherCodePrice back to "0" so checkout carries no old amount, then recomputes and
        // reloads.
        removeVoucherButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Utility.IS_VOUCHER = 0;

                voucherType="";
                voucherPrice="";
                voucherCodeStatus="";
                voucherDetailLayout.setVisibility(View.GONE);
                voucherLayout.setVisibility(View.VISIBLE);
                voucherCodeEditText.setText("");
                voucherCodePrice="0";
                calculation();
                refreshDataBase();


            }
        });

        // Drops a free-delivery voucher. The applied voucher had set restaurantDeliveryCharge to
        // "0", so for delivery the charge is read again from preferences ("" becomes "0.00")
        // before recalculating. Only calculation runs here, not refreshDataBase.
        removeFreeDeliveryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Utility.IS_VOUCHER = 0;
                voucherType="";
                voucherPrice="";
                voucherCodeStatus="";
                removeFreeDeliveryButton.setVisibility(View.GONE);
                voucherDetailLayout.setVisibility(View.GONE);
                voucherLayout.setVisibility(View.VISIBLE);
                voucherCodeEditText.setText("");
                voucherCodePrice="0";

                if(orderType.equalsIgnoreCase("pickup"))
                {

                    deliveryCharge=0.00;

                }
                else{

                    restaurantDeliveryCharge = preferences.getString("delivery","").isEmpty() ? "0.00" : preferences.getString("delivery","");

                    deliveryCharge = Double.parseDouble(restaurantDeliveryCharge);

                    deliveryChargeTextView.setText(loginSession.getCurrencyCode()+" "+restaurantDeliveryCharge);

                }

                calculation();
            }
        });

        // First calculation with the loaded rows. If nothing earlier reached the reward step, this
        // is the call that sends the reward request.
        calculation();

        // Needs a connection. Delivery orders must meet the minimum order; pickup orders skip that
        // check. A guest goes to login instead of checkout.
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (utility.isConnectingToInternet())
                {
                    if (orderType.equalsIgnoreCase("delivery"))
                    {
                        // Uses the subTotal from the last calculation. Example: minimum "15" with
                        // a subtotal of 12.50 shows the minimum-order alert; 15.00 passes.
                        if (subTotal >= Double.parseDouble(restaurantMinorder))
                        {
                            if (loginSession.isLoggedIn())
                            {
                                goCheckoutPage();
                            }
                            else
                                {
                                openLoginScreen();
                                }
                        }
                        else
                            {
                            // Goes through Utility's own dialog, not this fragment's
                            // showAlertDialog override, so the voucher is kept.
                            utility.showAlertDialog("Restaurant minimum order is " + restaurantMinorder);
                            }
                    }
                    else
                        {
                            if (loginSession.isLoggedIn())
                            {
                                goCheckoutPage();
                            }
                            else
                                {
                                openLoginScreen();
                                }
                        }
                }
                else
                    {
                    utility.showAlertDialog("No Internet Connection!!!");
                    }
            }
        });

        // Runs 200 ms after the view is built, once the list has bound its rows: totals and offers
        // are recalculated from the stored cart, now with the reward settings.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The database subtotal arrives as a string. A refresh happens only when it is
                // positive, so an empty cart skips the reload and any store-item request.
                double totalPrice = Double.parseDouble(databaseManager.getSubTotal());

                if(totalPrice >0 )
                {
                    try
                    {
                        refreshDataBase();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        }, 200);


        return view;
    }



    /**
     * Recomputes every figure from totalPriceList and the settings fields, writing the text views
     * as it goes. Example with no offer or voucher: subtotal 100, 5% tax gives 5, a 10% service
     * charge gives 10, delivery 3, so the total is 100+10+5+3 = 118. Only NumberFormatException is
     * caught; it stops the pass where it occurs, leaving later views as they were.
     */
    private void calculation() {

        try
        {
            // The three accumulators are zeroed first so repeated calls never add onto the
            // previous pass.
            subTotal = 0;

            orderDiscountPrice = 0;

            appDiscountPrice = 0;

                    // Line totals are summed as parsed doubles; for example, "12.50" and "7.50"
                    // give 20.00.
                    for (int i = 0; i < totalPriceList.size(); i++)
                    {
                        double itemPrice = Double.parseDouble(totalPriceList.get(i));

                        subTotal += itemPrice;
                    }

                subTotalTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", subTotal));

                // Service Charge Logic

                if (service_charge_delivery.equalsIgnoreCase("1") && service_charge_pickup.equalsIgnoreCase("1")) {

                    // With both flags "1", the order type does not matter. Type "0" is a
                    // percentage of the subtotal (charge "10" on 80 gives 8.00); any other type
                    // adds the value as a fixed amount ("10" gives 10.00).
                    if (serviceChargeType.equalsIgnoreCase("0")) {

                         calculatedServiceCharge=subTotal * (Double.parseDouble(serviceCharge) / 100.0);

                        serviceAmountTextView.setText(loginSession.getCurrencyCode()+" "+ String.format("%.2f",calculatedServiceCharge));

                    } else
                    {

                        calculatedServiceCharge=Double.parseDouble(serviceCharge);

                        serviceAmountTextView.setText(loginSession.getCurrencyCode()+" "+String.format("%.2f",calculatedServiceCharge));
                        }

                } else {

                    // Each order type takes the charge only when its own flag is "1": a delivery
                    // order is decided by the first check, a pickup order by the second.
                    // Example: delivery flag "1", pickup flag "0" and a delivery order keep the
                    // charge; both flags "0" give none.
                    if (!orderType.equalsIgnoreCase("pickup") && service_charge_delivery.equalsIgnoreCase("1")) {

                        if (serviceChargeType.equalsIgnoreCase("0"))
                        {

                            calculatedServiceCharge = subTotal * (Double.parseDouble(serviceCharge) / 100.0);

                            serviceAmountTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", calculatedServiceCharge));

                        } else {

                            calculatedServiceCharge =Double.parseDouble(serviceCharge);

                            serviceAmountTextView.setText(loginSession.getCurrencyCode()+" "+String.format("%.2f",calculatedServiceCharge));

                        }
                    } else {

                        // Reached by every pickup order as well as delivery orders without the
                        // flag; the pickup check below may then set a pickup charge.
                        calculatedServiceCharge =0;

                    }

                    if (orderType.equalsIgnoreCase("pickup") && service_charge_pickup.equalsIgnoreCase("1"))
                        {

                        if (serviceChargeType.equalsIgnoreCase("0"))
                        {

                            calculatedServiceCharge = subTotal * (Double.parseDouble(serviceCharge) / 100.0);

                            serviceAmountTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", calculatedServiceCharge));

                        }
                        else
                            {

                            calculatedServiceCharge =Double.parseDouble(serviceCharge);

                            serviceAmountTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", calculatedServiceCharge));

                            }
                        }

                    else if (orderType.equalsIgnoreCase("pickup"))
                        {
                        // A pickup order without the pickup flag carries no service charge.
                        calculatedServiceCharge =0;

                        }


                }

                // Pickup sets both the number and its string to zero. The string is what checkout
                // receives, and switching back to delivery rereads it from preferences.
                if (orderType.equalsIgnoreCase("pickup")) {

                    deliveryCharge = 0.00;

                    restaurantDeliveryCharge = "0.00";

                } else {

                    // The free-delivery branch near the end of this method sets
                    // restaurantDeliveryCharge to "0", so the waiver only shows from the next
                    // pass. That is why voucher success calls calculation and then
                    // refreshDataBase.
                    deliveryCharge = Double.parseDouble(restaurantDeliveryCharge);
                }


                minimunOrderPrice = Double.parseDouble(restaurantMinorder);

                tax = Double.parseDouble(restaurantTax);

                // Example: subtotal 40 with tax "5" gives 2.00; an empty tax string fails the
                // parse and ends the pass here.
                calculatedTax = subTotal * (tax / 100.0);

                taxAmountTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", calculatedTax));


                    // Offers are considered only for a logged-in customer with no voucher applied.
                    // The grand total text written here is provisional and is overwritten at the
                    // end of the method.
                    if (loginSession.isLoggedIn()) {

                        if (utility.IS_VOUCHER == 0) {

                            totalPrice = subTotal + calculatedServiceCharge + calculatedTax;

                            grandTotalTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", totalPrice));

                               Log.e("DATA_OFFER_DELIVERY",Utility.IS_DELIVERY1+delivery_offer);


                            // With both offer flags "1", the order type is ignored. First-time
                            // offers need "YES" from both the session and the restaurant setting.
                            // Each offer also needs a subtotal at or above its threshold and a
                            // threshold other than "0".
                            if (delivery_offer.equalsIgnoreCase("1") && pickup_offer.equalsIgnoreCase("1"))
                            {
                                if (loginSession.getFirstUser().equalsIgnoreCase("YES") && firstUser.equalsIgnoreCase("YES"))
                                    {
                                        Utility.IS_PRODUCTOFFER = 1;

                                        if (!firstOfferPercentage.isEmpty() && subTotal >= Double.parseDouble(firstOfferAmount) && !firstOfferAmount.equals("0"))
                                        {
                                            offerLayout.setVisibility(View.VISIBLE);
                                            offerpercentTextView.setText("Offer(" + firstOfferPercentage + "%)");
                                            // Example: first-offer amount "30", percentage "10",
                                            // subtotal 45 gives a discount of 4.50 and a base of
                                            // 45 - 4.50 + service + tax.
                                            orderDiscountPrice = subTotal * (Double.parseDouble(firstOfferPercentage) / 100.0);
                                            offerPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", orderDiscountPrice));
                                            totalPrice = subTotal - orderDiscountPrice+calculatedServiceCharge+calculatedTax;

                                            Log.e("Offer minues totalPrice", "" + totalPrice);
                                            offerPercent = firstOfferPercentage;

                                        }
                                        else
                                        {
                                            Utility.IS_PRODUCTOFFER = 0;

                                            offerLayout.setVisibility(View.GONE);

                                            totalPrice = subTotal+calculatedServiceCharge+calculatedTax;

                                            Log.e("Offer no totalPrice", "" + totalPrice);
                                        }
                                    }

                                else if (normalUser.equalsIgnoreCase("YES"))
                                    {
                                        // For anyone not qualifying as first-time, the normal
                                        // offer applies when normalUser is "YES", with
                                        // normalOfferRange as its minimum subtotal.
                                        Utility.IS_PRODUCTOFFER = 1;

                                        if (!normalOfferPercent.isEmpty() && subTotal >= Double.parseDouble(normalOfferRange) && !normalOfferRange.equals("0"))
                                        {
                                            offerLayout.setVisibility(View.VISIBLE);
                                            offerpercentTextView.setText("Offer(" + normalOfferPercent + "%)");
                                            orderDiscountPrice = subTotal * (Double.parseDouble(normalOfferPercent) / 100.0);
                                            offerPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", orderDiscountPrice));
                                            totalPrice = subTotal - orderDiscountPrice+calculatedServiceCharge+calculatedTax;


                                            Log.e("Offer minues totalPrice", "" + totalPrice);
                                            offerPercent = normalOfferPercent;
                                        }
                                        else
                                           {
                                            Utility.IS_PRODUCTOFFER = 0;
                                            offerLayout.setVisibility(View.GONE);
                                            totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                                            Log.e("Offer no totalPrice", "" + totalPrice);
                                           }
                                    }
                                else
                                    {
                                        // Neither offer applies, so the base total carries no
                                        // discount.
                                        Utility.IS_PRODUCTOFFER = 0;
                                        offerLayout.setVisibility(View.GONE);
                                        totalPrice = subTotal+calculatedServiceCharge+calculatedTax;

                                        Log.e("Offer no totalPrice", "" + totalPrice);
                                    }

                            }
                            else
                                {
                                    // A delivery order takes the offer only when delivery_offer
                                    // is "1"; the pickup check below decides pickup orders.
                                    if (!orderType.equalsIgnoreCase("pickup") && delivery_offer.equalsIgnoreCase("1"))
                                        {

                                          // Same first-time versus normal choice as the both-flags
                                          // branch, but reached only by delivery orders with the
                                          // delivery flag set.
                                          if (loginSession.getFirstUser().equalsIgnoreCase("YES") && firstUser.equalsIgnoreCase("YES"))
                                          {
                                            Utility.IS_PRODUCTOFFER = 1;

                                            if (!firstOfferPercentage.isEmpty() && subTotal >= Double.parseDouble(firstOfferAmount) && !firstOfferAmount.equals("0"))
                                            {
                                                offerLayout.setVisibility(View.VISIBLE);
                                                offerpercentTextView.setText("Offer(" + firstOfferPercentage + "%)");
                                                orderDiscountPrice = subTotal * (Double.parseDouble(firstOfferPercentage) / 100.0);
                                                offerPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", orderDiscountPrice));
                                                totalPrice = subTotal - orderDiscountPrice+calculatedServiceCharge+calculatedTax;

                                                Log.e("Offer minues totalPrice", "" + totalPrice);
                                                offerPercent = firstOfferPercentage;
                                            }
                                            else
                                                {
                                                Utility.IS_PRODUCTOFFER = 0;
                                                offerLayout.setVisibility(View.GONE);
                                                totalPrice = subTotal+calculatedServiceCharge+calculatedTax;

                                                Log.e("Offer no totalPrice", "" + totalPrice);
                                                }
                                          }
                                            else if (normalUser.equalsIgnoreCase("YES"))
                                            {
                                            Utility.IS_PRODUCTOFFER = 1;

                                            if (!normalOfferPercent.isEmpty() && subTotal >= Double.parseDouble(normalOfferRange) && !normalOfferRange.equals("0"))
                                            {
                                                offerLayout.setVisibility(View.VISIBLE);
                                                offerpercentTextView.setText("Offer(" + normalOfferPercent + "%)");
                                                orderDiscountPrice = subTotal * (Double.parseDouble(normalOfferPercent) / 100.0);
                                                offerPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", orderDiscountPrice));
                                                totalPrice = subTotal - orderDiscountPrice+calculatedServiceCharge+calculatedTax;

                                                Log.e("Offer minues totalPrice", "" + totalPrice);
                                                offerPercent = normalOfferPercent;
                                            }
                                                else
                                                {
                                                Utility.IS_PRODUCTOFFER = 0;
                                                offerLayout.setVisibility(View.GONE);
                                                totalPrice = subTotal+calculatedServiceCharge+calculatedTax;

                                                Log.e("Offer no totalPrice", "" + totalPrice);
                                               }
                                            }
                                           else
                                               {
                                            Utility.IS_PRODUCTOFFER = 0;
                                            offerLayout.setVisibility(View.GONE);
                                            totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                                            Log.e("Offer no totalPrice", "" + totalPrice);

                                               }

                                        }
                                     else {
                                            // Every pickup order also lands here before the pickup
                                            // check below, which replaces this base total when the
                                            // pickup offer applies.
                                            Utility.IS_PRODUCTOFFER = 0;
                                            offerLayout.setVisibility(View.GONE);
                                            totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                                          }
                                            // This check runs after the delivery check and only
                                            // for pickup orders, so it leaves a delivery order's
                                            // offer as it is.
                                            if (orderType.equalsIgnoreCase("pickup") && pickup_offer.equalsIgnoreCase("1"))
                                            {
                                                // Pickup version of the same offer choice, gated by
                                                // pickup_offer.
                                                if (loginSession.getFirstUser().equalsIgnoreCase("YES") && firstUser.equalsIgnoreCase("YES"))
                                                    {
                                                    Utility.IS_PRODUCTOFFER = 1;

                                                    if (!firstOfferPercentage.isEmpty() && subTotal >= Double.parseDouble(firstOfferAmount) && !firstOfferAmount.equals("0"))
                                                    {
                                                        offerLayout.setVisibility(View.VISIBLE);
                                                        offerpercentTextView.setText("Offer(" + firstOfferPercentage + "%)");
                                                        orderDiscountPrice = subTotal * (Double.parseDouble(firstOfferPercentage) / 100.0);
                                                        offerPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", orderDiscountPrice));
                                                        totalPrice = subTotal - orderDiscountPrice+calculatedServiceCharge+calculatedTax;

                                                        Log.e("Offer minues totalPrice", "" + totalPrice);
                                                        offerPercent = firstOfferPercentage;

                                                    }
                                                    else
                                                        {
                                                        Utility.IS_PRODUCTOFFER = 0;
                                                        offerLayout.setVisibility(View.GONE);
                                                        totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                                                        Log.e("Offer no totalPrice", "" + totalPrice);

                                                        }
                                                    }
                                                    else if (normalUser.equalsIgnoreCase("YES"))
                                                        {
                                                        Utility.IS_PRODUCTOFFER = 1;
                                                        if (!normalOfferPercent.isEmpty() && subTotal >= Double.parseDouble(normalOfferRange) && !normalOfferRange.equals("0"))
                                                            {
                                                            offerLayout.setVisibility(View.VISIBLE);
                                                            offerpercentTextView.setText("Offer(" + normalOfferPercent + "%)");
                                                            orderDiscountPrice = subTotal * (Double.parseDouble(normalOfferPercent) / 100.0);
                                                            offerPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", orderDiscountPrice));
                                                            totalPrice = subTotal - orderDiscountPrice+calculatedServiceCharge+calculatedTax;
                                                            Log.e("Offer minues totalPrice", "" + totalPrice);
                                                            offerPercent = normalOfferPercent;
                                                            }
                                                        else
                                                            {
                                                            Utility.IS_PRODUCTOFFER = 0;
                                                            offerLayout.setVisibility(View.GONE);
                                                            totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                                                            Log.e("Offer no totalPrice", "" + totalPrice);

                                                            }

                                                        }
                                                    else
                                                    {
                                                        Utility.IS_PRODUCTOFFER = 0;
                                                        offerLayout.setVisibility(View.GONE);
                                                        totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                                                        Log.e("Offer no totalPrice", "" + totalPrice);

                                                    }
                                            }
                                            else if (orderType.equalsIgnoreCase("pickup"))
                                            {
                                                // A pickup order without the pickup flag gets the
                                                // plain base total.
                                                Utility.IS_PRODUCTOFFER = 0;
                                                offerLayout.setVisibility(View.GONE);
                                                totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                                            }
                                }
                        } else
                        {
                            // With a voucher applied, no offer is computed and the offer row is
                            // hidden; Utility.IS_PRODUCTOFFER keeps whatever value it already had.
                            offerLayout.setVisibility(View.GONE);
                            totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                        }
                      } else
                      {
                        // Guests get no offer.
                        Utility.IS_PRODUCTOFFER = 0;
                        offerLayout.setVisibility(View.GONE);
                        totalPrice = subTotal+calculatedServiceCharge+calculatedTax;
                      }

                    // The delivery charge is added after the offer, so offers come off the
                    // subtotal only. Example: subtotal 100, 10% offer, tax 5, delivery 3 gives 100
                    // - 10 + 5 + 3 = 98.
                    totalPrice = totalPrice + deliveryCharge;

                    Log.e("voucherPrice", voucherPrice);

                    Log.e("voucherType", voucherType);


            // The voucher comes off the total after delivery. A price voucher needs a subtotal
            // strictly above its value: voucher "5" on subtotal 20 takes 5 off, while the same
            // voucher on subtotal 5 is refused with a toast.
            if (voucherType.equalsIgnoreCase("price"))
                {

                if (subTotal > Double.parseDouble(voucherPrice))
                    {

                    totalPrice = totalPrice - Double.parseDouble(voucherPrice);

                    voucherDetailLayout.setVisibility(View.VISIBLE);

                    voucherLayout.setVisibility(View.GONE);

                    removeFreeDeliveryButton.setVisibility(View.GONE);

                    voucherTextView.setText("Voucher");

                    voucehrPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(voucherPrice)));

                    voucherCodePrice = voucherPrice;

                    voucherCodePercentage = "0";

                    // The code is read from the hidden edit text, which still holds what was
                    // submitted.
                    voucherCodeStatus = voucherCodeEditText.getText().toString().trim();

                }
                else
                {
                    utility.toast("Your subtotal is not enough.Please increase the Quantity!");

                    voucherLayout.setVisibility(View.VISIBLE);

                    voucherDetailLayout.setVisibility(View.GONE);

                    voucherCodePrice = "0";

                    voucherCodeStatus = "";
                }

            }
            else if (voucherType.equalsIgnoreCase("percentage"))
            {
                // Example: voucher "20" on subtotal 50 gives 10.00, and 50 > 10 so it applies. A
                // 100% voucher gives an amount equal to the subtotal and fails the strict check.
                vouchertotal = subTotal * (Double.parseDouble(voucherPrice) / 100.0);

                if(subTotal > vouchertotal)
                {

                    totalPrice = totalPrice - vouchertotal;

                    voucherDetailLayout.setVisibility(View.VISIBLE);

                    voucherLayout.setVisibility(View.GONE);

                    voucherTextView.setText("Voucher("+voucherPrice + "%)");

                    voucehrPriceTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", vouchertotal));

                    removeFreeDeliveryButton.setVisibility(View.GONE);

                    // Checkout gets the computed amount as text and the raw percentage separately.
                    voucherCodePrice = String.format("%.2f", vouchertotal);

                    voucherCodePercentage = voucherPrice;

                }
                else
                    {
                    utility.toast("Your subtotal is not enought.Please increase the Quantity!");

                    voucherLayout.setVisibility(View.VISIBLE);

                    }
            }

            else if (voucherType.equalsIgnoreCase("free_delivery"))
            {

                deliveryChargeTextView.setText("Free");

                voucherDetailLayout.setVisibility(View.VISIBLE);

                voucherLayout.setVisibility(View.GONE);

                removeFreeDeliveryButton.setVisibility(View.VISIBLE);

                restaurantDeliveryCharge = "0";

                }

                Log.e("final totalPrice", totalPrice + "");

                // The first pass sends the reward request and sets the flag false straight away,
                // even when there is no connection, so later passes only use whatever reward
                // values are stored.
                if (callReward) {

                    callGetRewardsMethod();

                    callReward = false;

                } else {

                    if (rewardAmount > 0) {

                        // Example: subtotal 50, rewardAmount 10, rewardPoints 2 gives "10.0",
                        // shown as 10 points.
                        earnPoints = String.valueOf((subTotal / rewardAmount) * rewardPoints);

                        // Only a trailing ".0" is stripped: "10.0" becomes "10", while "7.5" stays
                        // as it is.
                        earnPoints = earnPoints.replaceAll("\\.0$", "");

                        earnPointsTextView.setText("You will earn " + earnPoints + " Points");

                        earnPointsLayout.setVisibility(View.VISIBLE);

                    } else {

                        earnPointsLayout.setVisibility(View.GONE);
                    }

                    if (rewardPercentage > 0) {

                        // Example: 20% on subtotal 50 redeems 10.00. At 100% or more, the amount
                        // is pinned to the subtotal and the label reads 100 %.
                        redeemAmount = (rewardPercentage / 100) * subTotal;

                        redeemLayout.setVisibility(View.VISIBLE);

                        if (rewardPercentage >= 100) {

                            redeemAmount = subTotal;

                            redeemPercentageTextView.setText("Redeem Amount ( 100 % )");

                            redeemAmountTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", redeemAmount));

                        } else {

                            redeemPercentageTextView.setText("Redeem Amount ( " + rewardPercentage + " % )");

                            redeemAmountTextView.setText("-" + loginSession.getCurrencyCode() + " " + String.format("%.2f", redeemAmount));

                        }

                        // Redemption is subtracted last, after the voucher.
                        totalPrice = totalPrice - redeemAmount;

                    } else {
                        redeemLayout.setVisibility(View.GONE);
                    }
                }

                // A negative total, for example a full redemption combined with a voucher, is
                // shown and stored as 0 so checkout never gets a negative grand total.
                if (totalPrice >= 0) {
                    grandTotalTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", totalPrice));
                } else {
                    grandTotalTextView.setText(loginSession.getCurrencyCode() + " 0");
                    totalPrice = 0;
                }

            }
        catch (NumberFormatException e)
        {
            // Parse failures are logged only; the figures and views keep the values reached before
            // the failing step.
            Log.e("eNumberFormat","eNumberFormat"+e);
        }
    }



    /**
     * Sends the subtotal and the total as they stand at that point in calculation, before any
     * redemption. The progress dialog is hidden again by onSuccess or onFailure.
     */
    private void callGetRewardsMethod() {
        if (isConnectingToInternet()) {

            Map<String, String> postParam = new HashMap<>();

            postParam.put("subTotal", String.valueOf(subTotal));

            postParam.put("grandTotal", String.valueOf(totalPrice));

            postParam.put("customer_id", loginSession.getUserId());

            postParam.put("resid", restaurantID);

            serverRequest.createRequest(CardDetailScreenFragment.this, postParam, RequestID.REQ_GET_REWARD);

            showProgressDialog();

        } else {

            noInternetAlertDialog();
        }

    }

    /**
     * Overrides the base alert. Pressing OK also clears every voucher field and the static voucher
     * flag, then recalculates, so any message shown through this method drops an applied voucher.
     * Calls made through utility.showAlertDialog bypass this.
     */
    @Override
    public void showAlertDialog(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(message);

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Utility.IS_VOUCHER = 0;

                        voucherType = "";

                        voucherPrice = "";

                        voucherCodeStatus="";

                        voucherDetailLayout.setVisibility(View.GONE);

                        voucherLayout.setVisibility(View.VISIBLE);

                        voucherCodeEditText.setText("");

                        voucherCodePrice="0";

                        calculation();

                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Stores the database row count in the session as well as switching the layouts; a count below
     * zero changes neither layout.
     */
    private void emptycartVisibility() {

        cartCount = databaseManager.getCount();

        loginSession.saveCartCount(cartCount);

        Log.e("cartCount", cartCount + "");

        if (cartCount > 0) {

            Log.e("+loginSession","+loginSession" + loginSession.getCartCount());

            allContentLayout.setVisibility(View.VISIBLE);

            emptyCartLayout.setVisibility(View.GONE);


        } else if (cartCount == 0) {

            emptyCartLayout.setVisibility(View.VISIBLE);

            allContentLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Full reload path used by item edits, deletes, order-type switches and voucher changes. It
     * clears both row lists, refills them from the database and sets a new adapter on the same
     * list object. Then it reruns calculation and, when IS_LOCK_Process is 0, requests store
     * items.
     */
    public void refreshDataBase() {

        utility.IS_LOCK1=0;
        utility.IS_PRODUCTOFFER1=0;

        cartCount = databaseManager.getCount();

        Log.e("cartCount", cartCount + "");

        Log.e("refreshDataBase","Method call");

        // Both lists are cleared together so totalPriceList stays index-aligned with dbCartDetails
        // and no line is summed twice.
        dbCartDetails.clear();

        totalPriceList.clear();

        emptycartVisibility();

        cursor = databaseManager.getAll();

        if (cursor.moveToFirst())
            {
            do {

                CartDetails cartDetails = new CartDetails();

                cartDetails.setMenuId(cursor.getString(0));

                cartDetails.setMenuName(cursor.getString(3));

                cartDetails.setMenuSize(cursor.getString(5));

                cartDetails.setMenuPrice(cursor.getString(6));

                cartDetails.setAddonName(cursor.getString(7));

                cartDetails.setAddonPrice(cursor.getString(8));

                cartDetails.setQuantity(cursor.getString(9));

                cartDetails.setTotalPrice(cursor.getString(10));

                totalPriceList.add(cursor.getString(10));

                Log.e("cursor123456","cursor123456"+cursor.getString(0)+"cursor3"+cursor.getString(3)
                        +"cursor5"+cursor.getString(5)+"cursor6"+cursor.getString(6)+"cursor7"+
                        cursor.getString(7)+"cursor8"+cursor.getString(8)+"cursor9"+cursor.getString(9)+
                        "cursor10"+cursor.getString(10));

                Log.e("databasevalues", "Total price" + totalPriceList);

                Log.e("Menuprice", cursor.getString(6) + "");

                dbCartDetails.add(cartDetails);


            } while (cursor.moveToNext());
        }

        cursor.close();

        cartItemsAdapter = new CartItemsAdapter(getActivity(), dbCartDetails);

        cartMenuListListView.setAdapter(cartItemsAdapter);

        cartItemsAdapter.notifyDataSetChanged();

        utility.setListViewHeightBasedOnChildren(cartMenuListListView);


        // calculation runs only after the reload, so the subtotal reflects the quantities just
        // written.
        calculation();
        if (utility.IS_LOCK_Process==0)
        {
            requestStoreItems();
        }
    }

    /**
     * Request code 11 is the one onActivityResult checks.
     */
    private void openLoginScreen()
    {
        Intent intent = new Intent(getActivity(),LoginScreen.class);

        startActivityForResult(intent,11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from LoginScreen (request code 11): the totals are recalculated with the signed-in
        // user's offers.
        if(requestCode==11)
        {
            calculation();
        }
    }

    @Override
    public void onSuccess(Object res, RequestID reqId)
    {
        // The dialog is hidden first for every reply, whatever its reqId.
        hideProgressDialog();

    switch (reqId)
    {
        case REQ_VOUCHER_CODE:
            Log.e("Return Response",""+res);

            Utility.IS_VOUCHER=1;

            try
            {
                // Captured before parsing so the code travels with the voucher once it applies.
                voucherCodeStatus = voucherCodeEditText.getText().toString().trim();

                VoucherDetailsList.VoucherDetails voucherDetails = ((VoucherDetailsList)res).result.voucherDetails;

                voucherType  = voucherDetails.offer_mode;

                voucherPrice = voucherDetails.offer_value;

                Log.e("",voucherType +"  :  "+voucherPrice);

                // A free-delivery voucher is refused for pickup and every voucher field and the
                // flag are reset, so the next calculation sees no voucher.
                if (orderType.equalsIgnoreCase("pickup")&&voucherType.equalsIgnoreCase("free_delivery"))
                {
                    utility.toast("voucher not applicable");

                    Utility.IS_VOUCHER = 0;

                    voucherType = "";

                    voucherPrice = "";

                    voucherCodeStatus="";
                }
                else
                {
                    voucherType = voucherDetails.offer_mode;

                    voucherPrice = voucherDetails.offer_value;

                    voucherLayout.setVisibility(View.GONE);

                    // calculation and then refreshDataBase, which runs calculation again; the
                    // second pass picks up the "0" delivery charge a free-delivery voucher sets
                    // during the first.
                    calculation();

                    refreshDataBase();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;

        // Takes the reward settings, applies redemption, then floors the total at zero as
        // calculation does; calculation then works the figures out again with the points to earn.
        case REQ_GET_REWARD:

            try
            {

                RewardList rewardList = (RewardList)res;

                utility.countDownTimer.cancel();

                rewardAmount = rewardList.result.rewardAmount;
                rewardPoints = rewardList.result.rewardPoints;
                rewardPercentage = rewardList.result.rewardPercentage;
                redeemAmount = (rewardPercentage / 100) * subTotal;

                if (rewardPercentage>0)
                {
                    redeemLayout.setVisibility(View.VISIBLE);

                    if (rewardPercentage>=100)
                    {

                        redeemAmount=subTotal;
                        redeemPercentageTextView.setText("Redeem Amount ( 100 % )");
                        redeemAmountTextView.setText("-"+loginSession.getCurrencyCode()+" "+String.format("%.2f",redeemAmount));

                    }
                    else
                    {
                        redeemPercentageTextView.setText("Redeem Amount ( "+rewardPercentage+" % )");
                        redeemAmountTextView.setText("-"+loginSession.getCurrencyCode()+" "+String.format("%.2f",redeemAmount));
                    }

                    totalPrice = totalPrice-redeemAmount;

                    if (totalPrice >= 0)
                    {
                        grandTotalTextView.setText(loginSession.getCurrencyCode()+" "+String.format("%.2f",totalPrice));
                    }
                    else
                    {
                        grandTotalTextView.setText(loginSession.getCurrencyCode()+" "+0);
                        totalPrice =0;
                    }

                }
                else
                {
                    redeemLayout.setVisibility(View.GONE);
                }

                // callReward is already false, so this pass applies the stored reward values and
                // computes the points to earn without sending another request.
                calculation();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            break;
    }

    }

    @Override
    public void onFailure(String msg, RequestID reqId)
    {
        // Only hides the dialog and shows the server message; voucher and reward state stay
        // unchanged.
        hideProgressDialog();

        toast(msg);
    }



    /**
     * Binds cart rows to the list. Quantity and delete actions write straight to the database
     * through the enclosing fragment's databaseManager and then call refreshDataBase, which
     * replaces this adapter.
     */
    public class CartItemsAdapter extends BaseAdapter
    {
        Activity activity;

        Utility utility;

        ArrayList<CartDetails> cartItems = null;

        public CartItemsAdapter(Activity activity, ArrayList<CartDetails> cartItems) {

            this.activity = activity;

            this.cartItems = cartItems;

            utility = Utility.getInstance(activity);
        }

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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = activity.getLayoutInflater();

            // Reuses the row view when given one; all child views are looked up again on each
            // call.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.custom_cart_items, null);
            }
            minusButton = convertView.findViewById(R.id.minusButton);

            plusButton = convertView.findViewById(R.id.plusButton);

            final TextView menuNameTextView = convertView.findViewById(R.id.menuNameTextView);

            final TextView addonTextView = convertView.findViewById(R.id.subAddonTextView);

            final TextView menuQtyEditText = convertView.findViewById(R.id.menuQtyEditText);

            TextView menuPriceTextView = convertView.findViewById(R.id.menuPriceTextView);

            ImageView menuDeleteButton = convertView.findViewById(R.id.menuDeleteButton);

            // An empty size shows the unit price beside the name; a non-empty size shows the name
            // alone; null leaves the name view untouched.
            String subName = cartItems.get(position).getMenuSize();

            if (subName != null)
            {
                if (subName.isEmpty())
                {
                    menuNameTextView.setText(cartItems.get(position).getMenuName() + "("+loginSession.getCurrencyCode()+" " + cartItems.get(position).getMenuPrice() + ")");
                }
                else
                {
                    menuNameTextView.setText(cartItems.get(position).getMenuName());
                }
            }
            // An add-on named "FREE" hides the quantity and delete controls so that line cannot be
            // changed. An empty add-on name leaves these views as they were.
            if (!cartItems.get(position).getAddonName().isEmpty())
            {
                if(cartItems.get(position).getAddonName().equalsIgnoreCase("FREE"))
                {
                    minusButton.setVisibility(View.INVISIBLE);
                    plusButton.setVisibility(View.INVISIBLE);
                    menuDeleteButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    minusButton.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.VISIBLE);
                    menuDeleteButton.setVisibility(View.VISIBLE);
                    addonTextView.setVisibility(View.VISIBLE);
                    addonTextView.setText(cartItems.get(position).getAddonName());
                }
            }
            menuQtyEditText.setText(cartItems.get(position).getQuantity());

            // The stored line total is shown to two decimals, for example "7.5" as 7.50.
            menuPriceTextView.setText(loginSession.getCurrencyCode()+" " +String.format("%.2f",Double.parseDouble(cartItems.get(position).getTotalPrice())));


            plusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The button only changes the shown text; the text watcher below saves it.
                    // Example: 24 becomes 25 and is saved; at 25 an alert shows and nothing
                    // changes.
                    int count = Integer.parseInt(menuQtyEditText.getText().toString().trim());

                    Log.e("Count values is",""+count);

                    if (count >= 25)
                    {
                        utility.showAlertDialog("Maximum available quantity 25");
                    }
                    else
                    {
                        count++;
                        menuQtyEditText.setText(String.valueOf(count));
                    }
                }
            });

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The lower bound is 1; at 1 an alert shows, and removing the line is left to
                    // the delete button.
                    int count = Integer.parseInt(menuQtyEditText.getText().toString().trim());

                    Log.e("Count values is", "" + count);

                    if (count == 1)
                    {
                        utility.showAlertDialog("Minimum quantity should be 1");
                    }
                    else
                    {
                       count--;
                       menuQtyEditText.setText(String.valueOf(count));
                    }
                }
            });

            menuDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deletes by menu id, then reloads so the list and totals drop the line.
                    String id = cartItems.get(position).getMenuId();

                    Log.e("ID", "ID" + id);

                    databaseManager.deleteMenu(id);

                    refreshDataBase();

                }
            });


            // Attached after the quantity text is set, so filling the row does not trigger this
            // new watcher. Typed or button-changed quantities up to 25 are written to the database
            // and followed by a full refresh; empty text is ignored.
            menuQtyEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable qun)
                {
                    String id = cartItems.get(position).getMenuId();

                    String qty = menuQtyEditText.getText().toString().trim();

                    if (qty.length() > 0)
                    {
                        // Values above 25 only raise a toast and are not saved.
                        if (Integer.parseInt(qty) > 25)
                        {
                            utility.toast("Maximum quantity 25 only");
                        }
                        else
                           {

                            databaseManager.updateQuantity(id, qty);

                            refreshDataBase();

                          }
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * First writes any pending lines in pendingCartDetails to the cart table as zero-priced entries
     * carrying this restaurant's id. It then clears that list so a second checkout doesn't insert
     * them again. Finally it packs the computed figures, mostly as strings, into PlaceOrderData
     * for CheckoutScreen.
     */
    private void goCheckoutPage() {

        for (int i = 0; i < pendingCartDetails.size(); i++)
        {
            CartDetails cartDetails = pendingCartDetails.get(i);

            cartDetails.setMenuId(cartDetails.getMenuId());

            cartDetails.setResId(restaurantID);

            cartDetails.setMenuName(cartDetails.getMenuName());

            cartDetails.setMenuType("");

            cartDetails.setMenuSize("");

            cartDetails.setMenuPrice("0");

            cartDetails.setAddonName("");

            cartDetails.setAddonPrice("0");

            cartDetails.setQuantity(cartDetails.getQuantity());

            cartDetails.setTotalPrice("0");

            cartDetails.setInstruction("");

            Log.e("GET_CART_DATA123", "" + cartDetails.getMenuId());

            Log.e("GET_CART_DATA123", "" + cartDetails.getMenuName());

            Log.e("GET_CART_DATA123", "" + cartDetails.getQuantity());

            // Opens and closes the database around each insert.
            databaseManager.openDatabase();

            databaseManager.insert(cartDetails);

            databaseManager.closeDatabase();
        }

       // Cleared after inserting so a second checkout does not insert the same lines again.
       pendingCartDetails.clear();


        Intent intentCheckout = new Intent(getActivity(), CheckoutScreen.class);

        placeOrderData.setOrderType(orderType);

        placeOrderData.setRestaurantID(restaurantID);

        placeOrderData.setRestaurantStatus(restaurantStatus);

        // Raw String.valueOf, so 20 is sent as "20.0", unlike the formatted tax, offer and service
        // fields.
        placeOrderData.setSubTotal(String.valueOf(subTotal));

        // Sends "0.00" for pickup, "0" after a free-delivery voucher, and otherwise the preference
        // value.
        placeOrderData.setDeliveryCharge(restaurantDeliveryCharge);

        placeOrderData.setMinimumcharge(restaurantMinorder);

        placeOrderData.setTaxAmount(utility.formatString(String.valueOf(calculatedTax)));

        placeOrderData.setTaxPercentage(utility.formatString(String.valueOf(tax)));

        placeOrderData.setOfferAmount(utility.formatString(String.valueOf(orderDiscountPrice)));

        placeOrderData.setOfferPercentage(offerPercent);

        // The grand total is the floored value from the last calculation or reward reply.
        placeOrderData.setGrandTotal(String.format("%.2f", totalPrice));

        placeOrderData.setVoucherCodePrice(voucherCodePrice);

        placeOrderData.setVoucherCodePercent(voucherCodePercentage);

        placeOrderData.setVoucherCodeStatus(voucherCodeStatus);

        placeOrderData.setInstruction(instructionEditText.getText().toString());

        placeOrderData.setEarnPoints(earnPoints);

        placeOrderData.setServiceCharge(utility.formatString(String.valueOf(calculatedServiceCharge)));

        // Capped at "100.00" to match redeemAmount, which is pinned to the subtotal at 100% or
        // more.
        if (rewardPercentage >= 100) {

            placeOrderData.setRewardPercentage("100.00");
        }
        else
        {
            placeOrderData.setRewardPercentage(utility.formatString(String.valueOf(rewardPercentage)));

        }
        placeOrderData.setRedeemAmount(utility.formatString(String.valueOf(redeemAmount)));

        intentCheckout.putExtra("placeOrderData", placeOrderData);

        startActivity(intentCheckout);
    }


    /**
     * Toggles the soft keyboard with SHOW_FORCED so it opens as the voucher field appears.
     */
    private void openKeyBoard()
    {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Sends the restaurant id and customer id when a connection is available and shows the
     * no-internet alert otherwise. Unlike the voucher and reward requests, it shows no progress
     * dialog.
     */
    private void requestStoreItems()
    {
        if (isConnectingToInternet())
        {
            Map<String, String> data = new HashMap<String, String>();
            data.put("resId", restaurantID);
            data.put("customer_id", loginSession.getUserId());
            serverRequest.createRequest(CardDetailScreenFragment.this, data, RequestID.REQ_TO_GET_STOREITEMS);


        }
        else
            {
            noInternetAlertDialog();
            }
    }



}
