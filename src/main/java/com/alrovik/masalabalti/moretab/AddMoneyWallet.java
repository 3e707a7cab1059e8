/*
 * Lets the customer top up the wallet from a saved card. On start it loads the saved cards, and
 * only when they arrive does onSuccess request the balance, so the progress dialog stays up across
 * both loads. The top-up button reads the typed amount and the checked card row, then sends the
 * amount with that card's token. All three replies come back through onSuccess, keyed by
 * RequestID. Each balance is both stored in LoginSession and shown, through showBalance. A preset
 * amount in the radio group only fills the amount field, and the field's text is what gets sent.
 */
package com.alrovik.masalabalti.moretab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrovik.masalabalti.Activity.PaymentMethedSelectActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.AddWalletBalance;
import com.alrovik.masalabalti.model.StripeCardList;
import com.alrovik.masalabalti.model.WalletHistoryList;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Tops up the wallet from one of the saved cards.
 */
public class AddMoneyWallet extends BaseActivity implements ServerListener {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.actionBarTitleTextView)
    TextView actionBarTitleTextView;
    @BindView(R.id.amountEditText)
    EditText amountEditText;
    @BindView(R.id.walletBalanceTextView)
    TextView walletBalanceTextView;
    @BindView(R.id.amountRadioGroup)
    RadioGroup amountRadioGroup;
    @BindView(R.id.cardListView)
    ListView cardListView;
    @BindView(R.id.addWalletButton)
    Button addWalletButton;

    LoginSession loginSession;
    /**
     * Cards in the order the server listed them, so a checked row position indexes straight into
     * this list to find its stripe_token_id.
     */
    ArrayList<StripeCardList.CardDetails> cardDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_wallet);
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        actionBarTitleTextView.setText("Add Money");

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        amountRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag holds the preset amount as text. findViewById gives null when the check
                // is cleared (checkedId -1), and in that case the field is left as it is.
                RadioButton amount = group.findViewById(checkedId);
                if (amount != null) {
                    amountEditText.setText(amount.getTag().toString());
                }
            }
        });

        addWalletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountEditText.getText().toString().trim();
                // INVALID_POSITION (-1) when no row is checked, which the range test below turns
                // into the card prompt.
                int position = cardListView.getCheckedItemPosition();
                // The empty test comes first, so parseDouble never sees an empty string. For
                // example, "0" or "-5" both lead to the amount prompt.
                if (amount.isEmpty() || Double.parseDouble(amount) <= 0) {
                    toast("Please enter an amount");
                } else if (position < 0 || position >= cardDetails.size()) {
                    toast("Please select a card");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "MyAccount");
                    params.put("page", "addWallet");
                    params.put("customer_id", loginSession.getUserId());
                    params.put("amount", amount);
                    // The card is sent as its saved token, never as its number.
                    params.put("stripe_token_id", cardDetails.get(position).stripe_token_id);
                    showProgressDialog();
                    ServerRequest.getInstance(AddMoneyWallet.this).createRequest(AddMoneyWallet.this, params, RequestID.REQ_ADD_WALLET);
                }
            }
        });

        // The cards come first, then the balance: the shared request keeps one listener at a time.
        showProgressDialog();
        request("getStripeCard", RequestID.REQ_GET_STRIPE_CARD);
    }

    /**
     * Builds the MyAccount request shared by the card load and the balance load; only page and the
     * RequestID differ between them.
     */
    private void request(String page, RequestID requestID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "MyAccount");
        params.put("page", page);
        params.put("customer_id", loginSession.getUserId());
        ServerRequest.getInstance(this).createRequest(this, params, requestID);
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        switch (requestID) {
            case REQ_GET_STRIPE_CARD:
                // Cleared before refilling, so a repeated reply neither duplicates rows nor shifts
                // positions away from the adapter's rows.
                cardDetails.clear();
                cardDetails.addAll(((StripeCardList) result).result.cardDetails);
                ArrayList<String> cards = new ArrayList<>();
                for (StripeCardList.CardDetails card : cardDetails) {
                    // Each row reads as the brand, then " **** ", then the card_number text as the
                    // server sent it.
                    cards.add(card.card_brand + " **** " + card.card_number);
                }
                // Single-choice mode is what lets getCheckedItemPosition report the picked row
                // later.
                cardListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                cardListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, cards));
                // The balance request goes out only now, after the cards are in, and the dialog
                // stays up until it answers.
                request("MyWallet", RequestID.REQ_GET_WALLETHISTORY);
                break;
            case REQ_GET_WALLETHISTORY:
                hideProgressDialog();
                showBalance(((WalletHistoryList) result).result.walletAmount);
                break;
            case REQ_ADD_WALLET:
                hideProgressDialog();
                // The top-up reply carries the new balance itself, so no separate reload is made.
                showBalance(((AddWalletBalance) result).result.walletAmount);
                amountEditText.setText("");
                toast("Money added to your wallet");
                break;
        }
    }

    private void showBalance(String amount) {
        loginSession.setWalletAmount(amount);
        // The stored value is the server's text, while the shown value is two decimals after the
        // currency code; for example, "12.5" is shown as 12.50.
        walletBalanceTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(amount)));
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        // The same handling applies whichever request failed. After a failed card load the balance
        // is never requested, because only the card reply chains to it.
        hideProgressDialog();
        toast(message);
    }

    @Override
    public void onBackPressed() {
        // When started with from set to "paymentmethd", back opens the payment method screen as a
        // new activity before this one finishes.
        if ("paymentmethd".equals(getIntent().getStringExtra("from"))) {
            startActivity(new Intent(this, PaymentMethedSelectActivity.class));
        }
        finish();
    }
}
