/*
 * Lets the user choose how to pay (wallet, cash on delivery, PayPal or one of their saved Stripe
 * cards) and keeps that choice in TinyDB under "paymethed", a row index under "position" and, for
 * cards, the card id, token, brand and number. onCreate shows just the options the LoginSession
 * flags allow, restores the radio state from TinyDB and calls getStripeCardList. When that POST is
 * answered it calls GetWalletBalance, so the card list and the wallet balance load one after the
 * other. The inner adapter Customlistview draws the card rows and writes a card choice into the
 * same TinyDB keys. Its delete action posts SavedCardDelete and then reloads the list through the
 * activity, so both sides share TinyDB, the card list and the OkHttp client.
 */
package com.alrovik.masalabalti.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.StripeCardList;
import com.alrovik.masalabalti.model.WalletHistoryList;
import com.alrovik.masalabalti.moretab.AddCardScreen;
import com.alrovik.masalabalti.moretab.AddMoneyWallet;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServerListener so ServerRequest results for REQ_GET_STRIPE_CARD and
 * REQ_GET_WALLETHISTORY can be handled in onSuccess, alongside the direct OkHttp calls below.
 */
public class PaymentMethedSelectActivity extends BaseActivity implements ServerListener {

    @BindView(R.id.closeButtonDialog)
    ImageView closeButtonDialog;
    @BindView(R.id.walletButton)
    RadioButton walletButton;
    @BindView(R.id.creditCardAddLayout)
    RelativeLayout creditCardAddLayout;
    @BindView(R.id.paymentListView)
    ListView paymentListView;
    @BindView(R.id.codButton)
    RadioButton codButton;
    @BindView(R.id.paypalButton)
    RadioButton paypalButton;
    @BindView(R.id.codLayout)
    RelativeLayout codLayout;
    @BindView(R.id.paypalLayout)
    RelativeLayout paypalLayout;
    @BindView(R.id.walletLayout)
    RelativeLayout walletLayout;
    @BindView(R.id.loadMoneyLayout)
    RelativeLayout loadMoneyLayout;
    @BindView(R.id.walletAmountTextView)
    TextView walletAmountTextView;
    Utility utility;
    ServerRequest serverRequest;
    LoginSession loginSession;
    /**
     * Holds the saved cards shown by the adapter; its size is also what the add-card handler
     * checks against the limit of 3, so it reads 0 until the first card response arrives.
     */
    List<StripeCardList.CardDetails> stripeCardDetailList = new ArrayList<>();
    TinyDB tinyDB;
    /**
     * Set back to -1 when a card row is unchecked; row selection itself is driven by the
     * "position" string in TinyDB.
     */
    int selected_position = -1;
    /**
     * Null until the card list has loaded, which is why the wallet, COD and PayPal handlers check
     * it before redrawing the card rows.
     */
    Customlistview custom;
    /**
     * Last wallet balance as a string; set to "0.00" whenever the server amount is zero or
     * negative.
     */
    String walletPriceAmount;
    /**
     * Built in onCreate and reused for the card list, wallet balance and card delete requests,
     * including the ones sent from the inner adapter.
     */
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methed_select);
        ButterKnife.bind(this);
        utility = Utility.getInstance(PaymentMethedSelectActivity.this);
        loginSession = LoginSession.getInstance(PaymentMethedSelectActivity.this);
        serverRequest = ServerRequest.getInstance(PaymentMethedSelectActivity.this);
        tinyDB = new TinyDB(PaymentMethedSelectActivity.this);

        client = new OkHttpClient.Builder()
                .build();
        closeButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        creditCardAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The limit is checked against exactly 3 loaded cards; before the list arrives the
                // size is 0 and the add-card screen opens.
                if (stripeCardDetailList.size() == 3) {
                    utility.showAlertDialog("Card add limit is 3 please delete one card and add");
                } else {
                    // Opens the add-card screen tagged with from=paymentMethed and finishes this
                    // screen, so it is not left behind on the back stack.
                    startActivity(new Intent(getApplicationContext(), AddCardScreen.class)
                            .putExtra("from", "paymentMethed"));
                    finish();
                }

            }
        });

        // Runs asynchronously; the rest of onCreate goes on while the request is pending, and the
        // wallet balance follows once the card response is handled.
        getStripeCardList();

        // Each payment option is compared case-insensitively with "YES"; any other value hides
        // that option's row.
        if (loginSession.getCodPayment().equalsIgnoreCase("YES")) {
            codLayout.setVisibility(View.VISIBLE);
            Log.e("cod", "Yes");
        } else {
            codLayout.setVisibility(View.GONE);
            Log.e("cod", "no");
        }

        // The Stripe flag controls both the saved-card list and the add-card row together.
        if (loginSession.getStripePayment().equalsIgnoreCase("YES")) {
            paymentListView.setVisibility(View.VISIBLE);
            creditCardAddLayout.setVisibility(View.VISIBLE);
            Log.e("strip", "Yes");
        } else {
            paymentListView.setVisibility(View.GONE);
            creditCardAddLayout.setVisibility(View.GONE);
            Log.e("strip", "no");

        }

        if (loginSession.getPayPalPayment().equalsIgnoreCase("YES")) {
            paypalLayout.setVisibility(View.VISIBLE);
            Log.e("paypal", "Yes");

        } else {
            paypalLayout.setVisibility(View.GONE);
            Log.e("paypal", "no");

        }


        // Restores the earlier choice: wallet, cod and paypal tick their own button and reset
        // "position" to -1 so no card row shows as checked; any other stored value, such as
        // "stripe", leaves all three buttons clear and lets the card rows check themselves from
        // "position".
        if (tinyDB.getString("paymethed") != null || !tinyDB.getString("paymethed").equalsIgnoreCase("")) {
            if (tinyDB.getString("paymethed").equalsIgnoreCase("wallet")) {
                walletButton.setChecked(true);
                codButton.setChecked(false);
                paypalButton.setChecked(false);
                tinyDB.putString("position", String.valueOf(-1));
            } else if (tinyDB.getString("paymethed").equalsIgnoreCase("cod")) {
                walletButton.setChecked(false);
                codButton.setChecked(true);
                paypalButton.setChecked(false);
                tinyDB.putString("position", String.valueOf(-1));

            } else if (tinyDB.getString("paymethed").equalsIgnoreCase("paypal")) {
                walletButton.setChecked(false);
                codButton.setChecked(false);
                paypalButton.setChecked(true);
                tinyDB.putString("position", String.valueOf(-1));

            } else {
                walletButton.setChecked(false);
                codButton.setChecked(false);
                paypalButton.setChecked(false);
            }
        }

        // Tapping anywhere on an option row forwards to its radio button's performClick, so the
        // same click handler runs as for a direct tap.
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletButton.performClick();
            }
        });

        codLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codButton.performClick();
            }
        });

        paypalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paypalButton.performClick();
            }
        });

        // Opens the add-money screen tagged with from=paymentmethd and finishes this screen.
        loadMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PaymentMethedSelectActivity.this, AddMoneyWallet.class);
                i.putExtra("from", "paymentmethd");
                startActivity(i);
                finish();
            }
        });

        // The three option handlers keep the radio buttons exclusive by hand, since they sit in
        // separate layouts rather than one RadioGroup.
        walletButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    codButton.setChecked(false);
                    paypalButton.setChecked(false);
                    walletButton.setChecked(true);
                    // Writing "position" as -1 with the method means any redraw of the card list
                    // shows every card unchecked.
                    tinyDB.putString("paymethed", "wallet");
                    tinyDB.putString("position", String.valueOf(-1));
                    // The adapter is redrawn so a card row that was checked loses its tick.
                    if (custom != null) {
                        custom.notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same pattern as the wallet handler, storing "paypal" as the method.
        paypalButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    codButton.setChecked(false);
                    paypalButton.setChecked(true);
                    walletButton.setChecked(false);
                    tinyDB.putString("paymethed", "paypal");
                    tinyDB.putString("position", String.valueOf(-1));
                    if (custom != null) {
                        custom.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same pattern as the wallet handler, storing "cod" as the method.
        codButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    codButton.setChecked(true);
                    paypalButton.setChecked(false);
                    walletButton.setChecked(false);
                    tinyDB.putString("paymethed", "cod");
                    tinyDB.putString("position", String.valueOf(-1));
                    if (custom != null) {
                        custom.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Posts action=MyAccount, page=getStripeCard and the customer id, parses the reply with Gson
     * on the UI thread, refills the card list, attaches a new adapter and then chains
     * GetWalletBalance. Without a connection it only shows the no-internet dialog, so the wallet
     * balance is not requested either.
     */
    public void getStripeCardList() {
        if (utility.isConnectingToInternet()) {
            // The progress dialog opened here is closed by whichever callback branch runs;
            // GetWalletBalance opens none of its own.
            utility.showProgressDialog();

            FormBody formBody = new FormBody.Builder()
                    .add("action", "MyAccount")
                    .add("page", "getStripeCard")
                    .add("customer_id", loginSession.getUserId())
                    .build();
            Log.e("Orderhistory_APi", "MyAccount");
            Log.e("Orderhistory_APi", "getStripeCard");
            Log.e("Orderhistory_APi", "" + loginSession.getUserId());
            Request request = new Request.Builder()
                    .url("https://www.foodorder.example/v4/MyAccount")
                    .post(formBody)
                    .build();


            // OkHttp runs these callbacks on a background thread, so every view change below goes
            // through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utility.hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    if (response.isSuccessful()) {

                        // The body can be read once only, so the string is kept and parsed twice:
                        // once as JSONObject to check status and success, then by Gson for the
                        // card list.
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);

                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String status = jsonObject.getString("status");
                            // The dialog is hidden as soon as the status parses, before the status
                            // value is checked.
                            utility.hideProgressDialog();

                            // When status is not OK neither branch below runs, so the list stays
                            // as it was and no wallet request follows.
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                                int success = jsonObjectResult.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {


                                                // The list is refilled in place rather than
                                                // replaced, so the same object stays referenced by
                                                // the add-card size check and by the new adapter.
                                                stripeCardDetailList.clear();
                                                StripeCardList stripeCardList = new Gson().fromJson(responseStr, StripeCardList.class);
                                                stripeCardDetailList.addAll(stripeCardList.result.cardDetails);


                                                custom = new Customlistview(PaymentMethedSelectActivity.this, stripeCardDetailList, PaymentMethedSelectActivity.this);
                                                paymentListView.setAdapter(custom);
                                                // Called after setAdapter because the height the
                                                // helper sets depends on the adapter's rows.
                                                Utility.setListViewHeightBasedOnChildren(paymentListView);

                                                // Chaining here means the wallet balance loads only
                                                // after a card response has been handled.
                                                GetWalletBalance();

                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } else {
                                    // A success value other than 1 still goes on to load the
                                    // wallet balance.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            utility.hideProgressDialog();
                                            GetWalletBalance();

                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }
                    } else {
                        utility.hideProgressDialog();
                        GetWalletBalance();

                    }
                }
            });

        } else {
            utility.noInternetAlertDialog();
        }
    }

    /**
     * Loads the wallet balance (page MyWallet). It stores the balance in the session and shows it
     * with the currency code.
     */
    public void GetWalletBalance() {
        // Uses checkInternet and noInternetAlertDialog from BaseActivity. The hide calls in its
        // callbacks close the dialog left open by getStripeCardList when chained from there; from
        // onActivityResult nothing is showing.
        if (checkInternet()) {
            FormBody formBody = new FormBody.Builder()
                    .add("action", "MyAccount")
                    .add("page", "MyWallet")
                    .add("customer_id", loginSession.getUserId())
                    .build();
            Log.e("Orderhistory_APi", "MyAccount");
            Log.e("Orderhistory_APi", "MyWallet");
            Log.e("Orderhistory_APi", "" + loginSession.getUserId());
            Request request = new Request.Builder()
                    .url("https://www.foodorder.example/v4/MyAccount")
                    .post(formBody)
                    .build();


            // Same request and status/success checks as the card list, with page=MyWallet; the
            // response is parsed as WalletHistoryList.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utility.hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    if (response.isSuccessful()) {
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);

                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String status = jsonObject.getString("status");
                            utility.hideProgressDialog();

                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                                int success = jsonObjectResult.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            try {
                                                // For a walletAmount of "12.5" the session stores
                                                // "12.5" and the label reads the currency code then
                                                // "12.50"; for "0" or "-3" both become "0.00".
                                                WalletHistoryList walletHistoryList = new Gson().fromJson(responseStr, WalletHistoryList.class);
                                                try {
                                                    if (Double.parseDouble(walletHistoryList.result.walletAmount) > 0.00) {
                                                        walletPriceAmount = walletHistoryList.result.walletAmount;
                                                        loginSession.setWalletAmount(walletPriceAmount);
                                                        walletAmountTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(walletHistoryList.result.walletAmount)));
                                                    } else {
                                                        walletPriceAmount = "0.00";
                                                        loginSession.setWalletAmount(walletPriceAmount);
                                                        walletAmountTextView.setText(loginSession.getCurrencyCode() + " 0.00");
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("WalletAMount", "" + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } else {
                                    // When success is not 1 the dialog is hidden and the balance
                                    // label keeps its previous text.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            utility.hideProgressDialog();

                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }
                    } else {
                        utility.hideProgressDialog();
                    }
                }
            });

        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * Handles ServerRequest results: the card case rebuilds the adapter and then requests the
     * wallet balance, and the wallet case formats the balance the same way as GetWalletBalance.
     */
    @Override
    public void onSuccess(Object result, RequestID reqId) {

        switch (reqId) {
            case REQ_GET_STRIPE_CARD:
                stripeCardDetailList.clear();
                StripeCardList stripeCardList = (StripeCardList) result;
                // Here the field is reassigned to the result's list rather than refilled, so the
                // new adapter and later size checks use the server's list object.
                stripeCardDetailList = stripeCardList.result.cardDetails;
                custom = new Customlistview(PaymentMethedSelectActivity.this, stripeCardDetailList, PaymentMethedSelectActivity.this);
                paymentListView.setAdapter(custom);

                Utility.setListViewHeightBasedOnChildren(paymentListView);
                GetWalletBalance();
                break;
            case REQ_GET_WALLETHISTORY:
                utility.hideProgressDialog();
                WalletHistoryList walletHistoryList = (WalletHistoryList) result;
                try {
                    // Same rule as in GetWalletBalance: positive amounts are shown with two
                    // decimals and anything else shows 0.00.
                    if (Double.parseDouble(walletHistoryList.result.walletAmount) > 0.00) {
                        walletPriceAmount = walletHistoryList.result.walletAmount;
                        loginSession.setWalletAmount(walletPriceAmount);
                        walletAmountTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(walletHistoryList.result.walletAmount)));
                    } else {
                        walletPriceAmount = "0.00";
                        loginSession.setWalletAmount(walletPriceAmount);
                        walletAmountTextView.setText(loginSession.getCurrencyCode() + " 0.00");
                    }
                } catch (Exception e) {
                    Log.e("WalletAMount", "" + e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(String result, RequestID reqId) {
        utility.hideProgressDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 refreshes the wallet balance; any other code is ignored.
        if (resultCode == 3) {
            GetWalletBalance();
        }

    }


    /**
     * Adapter for the saved-card rows. It uses the outer activity's TinyDB, HTTP client and radio
     * buttons, and keeps the activity so that getStripeCardList can be called again after a
     * delete.
     */
    public class Customlistview extends BaseAdapter implements ServerListener {

        /**
         * The list is kept by reference, not copied, so it is the same object the activity holds
         * when the adapter is built.
         */
        List<StripeCardList.CardDetails> stripeCardDetailses;
        Activity activity;
        Utility utility;
        LoginSession loginSession;
        ServerRequest serverRequest;
        PaymentMethedSelectActivity paymentCardScreen;

        public Customlistview(Activity activity, List<StripeCardList.CardDetails> stripeCardDetailses, PaymentMethedSelectActivity paymentCardScreen) {
            this.activity = activity;
            this.stripeCardDetailses = stripeCardDetailses;
            utility = Utility.getInstance(activity);
            loginSession = LoginSession.getInstance(activity);
            serverRequest = ServerRequest.getInstance(activity);
            this.paymentCardScreen = paymentCardScreen;
        }

        @Override
        public int getCount() {
            return stripeCardDetailses.size();
        }

        @Override
        public Object getItem(int position) {
            return stripeCardDetailses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the item id, matching the index stored under "position".
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call, so listeners are attached fresh and the checked
            // state is recomputed from TinyDB every time the list redraws.
            convertView = activity.getLayoutInflater().inflate(R.layout.custom_payment_card, null);
            TextView cardNumberTextView = convertView.findViewById(R.id.cardNumberTextView);
            TextView validThruTextView = convertView.findViewById(R.id.validThruTextView);
            TextView menuDeleteButton = convertView.findViewById(R.id.menuDeleteButton);
            ImageView cardTypeImage = convertView.findViewById(R.id.cardTypeImage);
            RadioButton cardRadioButton = convertView.findViewById(R.id.rbCreditSelect);

            if (stripeCardDetailses.get(position).card_brand.equalsIgnoreCase("visa")) {
                cardTypeImage.setImageResource(R.drawable.debit_card);
            } else {
                cardTypeImage.setImageResource(R.drawable.debit_card);
            }
            // Only the stored card_number value is shown after the mask, e.g. "1234" gives
            // xxxx-xxxx-xxxx-1234.
            cardNumberTextView.setText("xxxx-xxxx-xxxx-" + stripeCardDetailses.get(position).card_number);
            // Month and year are shown as stored, joined by a slash, with no padding added.
            validThruTextView.setText("Valid till " + stripeCardDetailses.get(position).exp_month + "/" + stripeCardDetailses.get(position).exp_year);

            // Asks for confirmation, clears the saved selection if it was this card, posts
            // page=SavedCardDelete with the card's stripeId and reloads the list on success.
            menuDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle("Are you sure delete this card ? ");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                    // Forget the saved selection if the deleted card was the chosen one
                                    if (stripeCardDetailses.get(position).id.equalsIgnoreCase(tinyDB.getString("cardid"))) {
                                        tinyDB.putString("paymethed", "");
                                        tinyDB.putString("position", "-1");
                                        tinyDB.putString("cardid", "");
                                        tinyDB.putString("cardmethed", "");
                                        tinyDB.putString("cardbrand", "");
                                        tinyDB.putString("cardnumber", "");
                                    }

                                    // Without a connection the delete is not sent, but the
                                    // selection reset above has already happened.
                                    if (utility.isConnectingToInternet()) {

                                        utility.showProgressDialog();
                                        FormBody formBody = new FormBody.Builder()
                                                .add("action", "MyAccount")
                                                .add("customer_id", loginSession.getUserId())
                                                .add("page", "SavedCardDelete")
                                                .add("stripeId", stripeCardDetailses.get(position).id)
                                                .build();
                                        Log.e("Orderhistory_APi", "MyAccount");
                                        Log.e("Orderhistory_APi", "CustomerDetails");
                                        Log.e("Orderhistory_APi", "" + loginSession.getUserId());
                                        Request request = new Request.Builder()
                                                .url("https://www.foodorder.example/v4/MyAccount")
                                                .post(formBody)
                                                .build();


                                        // Uses the activity's shared client; the callbacks arrive
                                        // off the UI thread like the other requests.
                                        client.newCall(request).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                utility.hideProgressDialog();
                                                Log.e("Responce", e.getMessage());
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {

                                                if (response.isSuccessful()) {
                                                    final String responseStr = response.body().string();
                                                    Log.e("Responce", responseStr);

                                                    try {
                                                        JSONObject jsonObject = new JSONObject(responseStr);
                                                        String status = jsonObject.getString("status");
                                                        utility.hideProgressDialog();

                                                        if (status.equalsIgnoreCase("OK")) {
                                                            JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                                                            int success = jsonObjectResult.getInt("success");
                                                            if (success == 1) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            utility.hideProgressDialog();
                                                                            // A card listed before the chosen one moves it up a row.
                                                                            if (!tinyDB.getString("position").equals("") && position < Integer.parseInt(tinyDB.getString("position"))) {
                                                                                // Example: card 2 chosen and row 0 deleted gives a
                                                                                // stored position of 1, so the same card stays
                                                                                // checked after the reload. If the deleted card was
                                                                                // the chosen one, position is already -1 and the
                                                                                // test fails.
                                                                                tinyDB.putString("position", String.valueOf(Integer.parseInt(tinyDB.getString("position")) - 1));
                                                                            }
                                                                            // Reloading goes through the activity, which builds
                                                                            // a new adapter and then refreshes the wallet
                                                                            // balance.
                                                                            paymentCardScreen.getStripeCardList();


                                                                        } catch (Exception e) {
                                                                            Log.e("CARD_ERROR", "" + e.getMessage());
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                });

                                                            } else {
                                                                // A success value other than 1 closes the dialog and
                                                                // leaves the list as it is.
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        utility.hideProgressDialog();

                                                                    }
                                                                });
                                                            }
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        Log.e("RESPONCE", "error" + e.getMessage());
                                                    }
                                                } else {
                                                    utility.hideProgressDialog();
                                                }
                                            }
                                        });

                                    } else {
                                        utility.noInternetAlertDialog();
                                    }
                                }
                            });

                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }
            });


            // A row is checked when its index equals the stored position; -1 matches no row, and
            // an empty value also leaves the row unchecked because row indexes start at 0.
            if (!tinyDB.getString("position").equalsIgnoreCase("")) {

                cardRadioButton.setChecked(position == Integer.parseInt(tinyDB.getString("position")));

            } else {

                cardRadioButton.setChecked(position == -1);

            }
            // The listener is attached after setChecked, so restoring the initial state does not
            // fire it and rewrite TinyDB.
            cardRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a card clears the three option buttons and saves this card's id,
                    // token, brand, number and row index as the current payment choice.
                    if (isChecked) {
                        codButton.setChecked(false);
                        paypalButton.setChecked(false);
                        walletButton.setChecked(false);
                        tinyDB.putString("paymethed", "stripe");
                        tinyDB.putString("cardid", stripeCardDetailses.get(position).id);
                        tinyDB.putString("cardmethed", stripeCardDetailses.get(position).stripe_token_id);
                        tinyDB.putString("cardbrand", stripeCardDetailses.get(position).card_brand);
                        tinyDB.putString("cardnumber", stripeCardDetailses.get(position).card_number);
                        tinyDB.putString("position", String.valueOf(position));
                    } else {
                        // Unchecking a card resets the stored position to -1, leaving no card
                        // selected.
                        tinyDB.putString("position", String.valueOf(-1));
                        selected_position = -1;
                    }
                    // Redrawing rebuilds every row from the new "position", which unchecks any
                    // card row that was ticked before.
                    notifyDataSetChanged();
                }
            });


            return convertView;
        }

        /**
         * Handles a ServerRequest delete result by closing the dialog, showing the result text as
         * a toast and reloading the cards.
         */
        @Override
        public void onSuccess(Object result, RequestID reqId) {

            switch (reqId) {
                case REQ_STRIPE_CARD_DELETE:
                    utility.hideProgressDialog();
                    utility.toast(result.toString());
                    paymentCardScreen.getStripeCardList();
                    break;
            }
        }


        @Override
        public void onFailure(String result, RequestID reqId) {
            utility.hideProgressDialog();
            utility.toast(result);

        }
    }





}
