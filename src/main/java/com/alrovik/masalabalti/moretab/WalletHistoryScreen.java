/*
 * Loads the MyWallet page once on start and fills two views from the reply: the balance line and
 * one two-line row per wallet entry. It uses the same page and RequestID as the balance load in
 * AddMoneyWallet. Here the balance is only displayed, and the wallet amount stored in LoginSession
 * is left untouched.
 */
package com.alrovik.masalabalti.moretab;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.WalletHistoryList;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The wallet's balance and what went in and out of it.
 */
public class WalletHistoryScreen extends BaseActivity implements ServerListener {

    ListView historyListView;
    TextView walletBalanceTextView;
    LoginSession loginSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        loginSession = LoginSession.getInstance(this);
        historyListView = findViewById(R.id.historyListView);
        walletBalanceTextView = findViewById(R.id.walletBalanceTextView);
        ((TextView) findViewById(R.id.actionBarTitleTextView)).setText("Wallet History");
        findViewById(R.id.backIconImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "MyAccount");
        params.put("page", "MyWallet");
        params.put("customer_id", loginSession.getUserId());
        showProgressDialog();
        ServerRequest.getInstance(this).createRequest(this, params, RequestID.REQ_GET_WALLETHISTORY);
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        WalletHistoryList.Result wallet = ((WalletHistoryList) result).result;
        // walletAmount arrives as text and is shown to two decimals; for example, "7.5" reads
        // "Balance", the currency code, then 7.50.
        walletBalanceTextView.setText("Balance " + loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(wallet.walletAmount)));
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (WalletHistoryList.WalletHistory entry : wallet.walletHistory) {
            HashMap<String, String> row = new HashMap<>();
            // Entry amounts are shown as the server sent them, without the two-decimal formatting
            // the balance gets.
            row.put("title", entry.description + "  " + loginSession.getCurrencyCode() + " " + entry.amount);
            row.put("date", entry.created);
            rows.add(row);
        }
        // A fresh adapter is built for each reply; every row's title and date go to text1 and
        // text2.
        historyListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        // On failure neither the balance line nor the list is filled.
        hideProgressDialog();
        toast(message);
    }
}
