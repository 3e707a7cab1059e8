/*
 * Lets the user enter a card in a Stripe multiline widget, turns it into a Stripe payment method,
 * and posts the card's summary to the shop's MyAccount addCard endpoint through OkHttp. The add
 * button's click handler drives the whole flow. It disables the button and shows progress, then
 * checks the card locally. Next it creates the payment method synchronously and enqueues the form
 * post; the post's callback hands the outcome back to the UI thread. The "from" intent extra, read
 * in onCreate, decides where the screen goes after a successful add and on back: empty returns to
 * the caller, "paymentMethed" opens the payment method picker, and any other value opens the cart
 * details screen.
 */
package com.alrovik.masalabalti.moretab;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardMultilineWidget;
import com.alrovik.masalabalti.Activity.PaymentMethedSelectActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServerListener so that ServerRequest replies arrive in onSuccess and onFailure; the
 * OkHttp callback also reports its failures through the same onFailure.
 */
public class AddCardScreen extends BaseActivity implements ServerListener {

    Toolbar toolbar;
    ImageView backIconImageView;
    TextView actionBarTitleTextView;

    EditText cardholderNameEditText;
    EditText cardnumberEditText;
    EditText cvvEditText;
    AutoCompleteTextView cardAddressEditText;
    Spinner monthSpinner, yearSpinner;
    Button addCardButton;

    ServerRequest serverRequest;
    LoginSession loginSession;
    Utility utility;

    String save_month, save_year, save_cardholderName, save_cardnumber, save_cvv, save_postalCode, save_cardAddress;
    String filteredCardNumber;

    int keyDel;
    /**
     * Routing key taken from the "from" extra. It is compared case-insensitively against "" and
     * "paymentMethed" after a successful add, on the back icon and on the back key.
     */
    String from;

    /**
     * Holds the card that is checked and sent.
     */
    CardMultilineWidget mCardMultilineWidget;
    /**
     * Left null when the Stripe constructor throws in onCreate; the click handler checks for this
     * before using it.
     */
    private Stripe mStripe;
    /**
     * One client per screen instance, built in onCreate and used only for the addCard post.
     */
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Stripe payment method is created synchronously on the UI thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Installing the permit-all policy lifts Android's default ban on network access from the
        // main thread, which would otherwise make createPaymentMethodSynchronous throw.
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.add_card_screen);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        toolbar = findViewById(R.id.toolbar);
        backIconImageView = toolbar.findViewById(R.id.backIconImageView);
        actionBarTitleTextView = toolbar.findViewById(R.id.actionBarTitleTextView);

        cardholderNameEditText = findViewById(R.id.cardholderNameEditText);
        cardnumberEditText = findViewById(R.id.cardnumberEditText);
        cardAddressEditText = findViewById(R.id.cardAddressEditText);
        monthSpinner = findViewById(R.id.monthSpinner);
        yearSpinner = findViewById(R.id.yearSpinner);
        cvvEditText = findViewById(R.id.cvvEditText);
        addCardButton = findViewById(R.id.addCardButton);
        mCardMultilineWidget = findViewById(R.id.card_multiline_widget);

        client = new OkHttpClient.Builder().build();

        try {
            // The publishable key comes from the login session. If construction throws, the error
            // is logged and mStripe stays null, so adding a card says it went wrong.
            mStripe = new Stripe(this, loginSession.getPublishKey());
        } catch (Exception e) {
            Log.e("Error_Message",e.getMessage());
        }

        // A missing extra becomes "", which gives the same behaviour as an explicit empty value:
        // finish with result code 2 after a successful add, and plain finish on back.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("from")==null) {
                from = "";
            }else {
                from = getIntent().getStringExtra("from");
            }
        }
        utility = Utility.getInstance(this);
        actionBarTitleTextView.setText("AddCard");

        Log.e("PUBLISH_KEY", loginSession.getPublishKey().toString());

        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before any work so a second tap cannot start a second
                // payment method or post. Each branch that stops short of success turns it back
                // on.
                addCardButton.setEnabled(false);
                showProgressDialog();
                // When the widget gives no card, the whole flow is skipped and the final else only
                // hides the dialog and re-enables the button, with no message.
                if (mCardMultilineWidget.getCard() != null){
                    final Card card = mCardMultilineWidget.getCard();
                    if (mStripe == null) {
                        // No Stripe client (onCreate's key was refused), so no card can be made.
                        hideProgressDialog();
                        addCardButton.setEnabled(true);
                        Toast.makeText(AddCardScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else if (card.validateCard()){
                        try {
                            // Only the card's own data goes into the params; the null second
                            // argument attaches no billing details.
                            PaymentMethodCreateParams paymentMethodCreateParams = PaymentMethodCreateParams.create(card.toPaymentMethodParamsCard(), null);
                            // Blocks until Stripe answers. The id of the returned payment method
                            // is what the server receives as stripe_token_id. Any of the four
                            // Stripe exceptions caught below ends the attempt before anything is
                            // posted.
                            final PaymentMethod stripeToken = mStripe.createPaymentMethodSynchronous(paymentMethodCreateParams);
                            // Without a connection, the payment method just created is not posted;
                            // the no-internet dialog is shown and the button is re-enabled.
                            if (checkInternet()) {
                                final HashMap<String, String> mapAddCard = new HashMap<>();

                                showProgressDialog();

                                // Only the payment method id, brand, expiry month and year, and
                                // the last four digits leave the device. For example, a card
                                // ending 4242 sends card_number "4242". The other card fields go
                                // out as empty strings.
                                FormBody formBody = new FormBody.Builder()
                                        .add("action", "MyAccount")
                                        .add("page", "addCard")
                                        .add("customer_id", loginSession.getUserId())
                                        .add("stripe_token_id",stripeToken.id)
                                        .add("card_id", "")
                                        .add("address_zip", "")
                                        .add("card_brand", card.getBrand())
                                        .add("country", "")
                                        .add("exp_month",  String.valueOf(card.getExpMonth()))
                                        .add("exp_year", String.valueOf(card.getExpYear()))
                                        .add("card_type", "")
                                        .add("card_number",card.getLast4())
                                        .add("client_ip", "")
                                        .build();

                                Log.e("Stripe_Card_APi","MyAccount" );
                                Log.e("Stripe_Card_APi","getStripeCard" );
                                Log.e("Stripe_Card_APi",""+loginSession.getUserId() );

                                // The form is sent as a POST body to the MyAccount endpoint.
                                Request request = new Request.Builder()
                                        .url("https://www.shop.example/v4/MyAccount")
                                        .post(formBody)
                                        .build();

                                // enqueue returns at once and the callbacks run on an OkHttp
                                // background thread, so results are handed to the UI thread with
                                // runOnUiThread before toasts or navigation.
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // A network-level failure is shown to the user the same
                                        // way as a server-side rejection.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AddCardScreen.this.onFailure("Something went wrong!", RequestID.REQ_ADD_STRIPE_CARD);
                                            }
                                        });
                                        Log.e("Responce", e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // A non-2xx reply, a status other than OK or an unreadable
                                        // body shows the failure and lets the user retry.
                                        if (response.isSuccessful()) {
                                            // The body is read into a string once, because an
                                            // OkHttp response body can be consumed only a single
                                            // time.
                                            String responceBody = response.body().string();
                                            Log.e("Responce", responceBody);
                                            try {
                                                JSONObject responceObject = new JSONObject(responceBody);
                                                // A reply without a "status" key throws
                                                // JSONException, which lands in the catch below and
                                                // reports failure.
                                                String status = responceObject.getString("status");
                                                hideProgressDialog();
                                                // The comparison ignores case, so "ok" and "Ok"
                                                // count as success at this level. Any other status
                                                // goes to onFailure.
                                                if (status.equalsIgnoreCase("OK")) {
                                                    JSONObject resultObject = responceObject.getJSONObject("result");

                                                    //stripe add card Response
                                                    int success = resultObject.getInt("success");
                                                    // A "result.success" of exactly 1 means the card was
                                                    // stored. Any other number, such as 0, is taken as a
                                                    // duplicate card and shows the already-added
                                                    // message. A missing "success" key throws and
                                                    // reports the generic failure.
                                                    if (success == 1) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.CardAddeddMessage), Toast.LENGTH_SHORT).show();
                                                                    // Same routing as onSuccess. With no "from" value,
                                                                    // result code 2 is returned to an activity that
                                                                    // started this one for a result.
                                                                    if (from.equalsIgnoreCase("")) {
                                                                        setResult(2);
                                                                        finish();
                                                                    } else if (from.equalsIgnoreCase("paymentMethed")) {
                                                                        startActivity(new Intent(getApplicationContext(), PaymentMethedSelectActivity.class));
                                                                        finish();
                                                                    } else {
                                                                        startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
                                                                        finish();
                                                                    }
                                                                } catch (Exception e) {
                                                                    Log.e("CARD_ERROR", ""+e.getMessage());
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The dialog is hidden here as well as before the
                                                                    // status check, so this branch always leaves it
                                                                    // closed before re-enabling the button.
                                                                    hideProgressDialog();
                                                                    addCardButton.setEnabled(true);
                                                                    Toast.makeText(getApplicationContext(), "Card Already Added Please Used Another !", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                    }
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            AddCardScreen.this.onFailure("Something went wrong!", RequestID.REQ_ADD_STRIPE_CARD);
                                                        }
                                                    });
                                                }
                                            } catch (JSONException e) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AddCardScreen.this.onFailure("Something went wrong!", RequestID.REQ_ADD_STRIPE_CARD);
                                                    }
                                                });
                                                e.printStackTrace();
                                                Log.e("RESPONCE", "error" + e.getMessage());
                                            }
                                        }else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AddCardScreen.this.onFailure("Something went wrong!", RequestID.REQ_ADD_STRIPE_CARD);
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                hideProgressDialog();
                                addCardButton.setEnabled(true);
                                noInternetAlertDialog();
                            }
                        } catch (APIException e) {
                            hideProgressDialog();
                            addCardButton.setEnabled(true);
                            Toast.makeText(AddCardScreen.this, "Card Was Declined Please Use Another !", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (AuthenticationException e) {
                            hideProgressDialog();
                            addCardButton.setEnabled(true);
                            Toast.makeText(AddCardScreen.this, "Card Was Declined Please Use Another !", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (InvalidRequestException e) {
                            hideProgressDialog();
                            addCardButton.setEnabled(true);
                            Toast.makeText(AddCardScreen.this, "Card Was Declined Please Use Another !", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (APIConnectionException e) {
                            hideProgressDialog();
                            addCardButton.setEnabled(true);
                            Toast.makeText(AddCardScreen.this, "Card Was Declined Please Use Another !", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }else if (!card.validateNumber()){
                        hideProgressDialog();
                        addCardButton.setEnabled(true);
                        Toast.makeText(AddCardScreen.this,getResources().getString(R.string.TheCardNumberInvalid),Toast.LENGTH_SHORT).show();
                    } else if (!card.validateExpiryDate()){
                        hideProgressDialog();
                        addCardButton.setEnabled(true);
                        Toast.makeText(AddCardScreen.this,getResources().getString(R.string.TheExpirationDateInvalid),Toast.LENGTH_SHORT).show();

                    }else if (!card.validateCVC()){
                        hideProgressDialog();
                        addCardButton.setEnabled(true);
                        Toast.makeText(AddCardScreen.this,getResources().getString(R.string.TheCVVInvalid),Toast.LENGTH_SHORT).show();
                    }else {
                        hideProgressDialog();
                        addCardButton.setEnabled(true);
                        Toast.makeText(AddCardScreen.this,getResources().getString(R.string.CardInvalid),Toast.LENGTH_SHORT).show();

                    }
                } else {
                    hideProgressDialog();
                    addCardButton.setEnabled(true);
                }
            }
        });

        //Click Events
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from.equalsIgnoreCase("")) {
                    finish();
                }else if (from.equalsIgnoreCase("paymentMethed"))
                {
                    startActivity(new Intent(getApplicationContext(), PaymentMethedSelectActivity.class));
                    finish();
                }else
                {
                    startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
                    finish();
                }

            }
        });

    }

    /**
     * Handles replies from ServerRequest with the same toast and routing as the OkHttp success
     * path. Request IDs other than REQ_ADD_STRIPE_CARD only hide the progress dialog.
     */
    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {

            case REQ_ADD_STRIPE_CARD:
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.CardAddeddMessage),Toast.LENGTH_SHORT).show();
                if (from.equalsIgnoreCase("")) {
                    setResult(2);
                    finish();
                }else if (from.equalsIgnoreCase("paymentMethed"))
                {
                    startActivity(new Intent(getApplicationContext(), PaymentMethedSelectActivity.class));
                    finish();
                }else
                {
                    startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
                    finish();
                }
                break;

        }
    }

    /**
     * This shows the error text and lets the user retry. The addCard post's failures come here too.
     */
    @Override
    public void onFailure(String serviceError, RequestID requestID) {
        hideProgressDialog();
        addCardButton.setEnabled(true);
        Toast.makeText(getApplicationContext(), serviceError, Toast.LENGTH_SHORT).show();
    }


    /**
     * Replaces the default back behaviour, so super is not called. A non-empty "from" starts the
     * matching screen before finishing. An empty one finishes without calling setResult, so the
     * caller gets the default canceled result.
     */
    @Override
    public void onBackPressed() {
        if (!from.equalsIgnoreCase("")) {
            if (from.equalsIgnoreCase("paymentMethed")) {
                startActivity(new Intent(getApplicationContext(), PaymentMethedSelectActivity.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
                finish();
            }
        } else {
            finish();
        }
    }
}
