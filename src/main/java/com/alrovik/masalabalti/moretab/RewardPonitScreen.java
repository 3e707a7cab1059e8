/*
 * Requests the customer's reward history once on start and lists each entry as a two-line row. The
 * reply replaces the list's adapter with a SimpleAdapter over rows built in onSuccess. A failure
 * only hides the dialog and shows the message, leaving the list empty.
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
import com.alrovik.masalabalti.model.RewardHistoryList;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The reward points the customer earned and redeemed, order by order.
 */
public class RewardPonitScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.rewardHistoryListView)
    ListView rewardHistoryListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ponit_screen);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.actionBarTitleTextView)).setText("Reward History");
        findViewById(R.id.backIconImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        // Only customer_id is sent; unlike the other requests here, there are no action or page
        // keys, so REQ_REWARD_HISTORY alone tells ServerRequest what to call.
        params.put("customer_id", LoginSession.getInstance(this).getUserId());
        showProgressDialog();
        ServerRequest.getInstance(this).createRequest(this, params, RequestID.REQ_REWARD_HISTORY);
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // Each row is a map whose "title" and "date" keys feed text1 and text2 of the platform's
        // two-line layout.
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (RewardHistoryList.RewardHistory entry : ((RewardHistoryList) result).result.rewardHistory) {
            HashMap<String, String> row = new HashMap<>();
            // For example, 20 points on order 1001 reads "20 points, order 1001", with the created
            // value on the second line.
            row.put("title", entry.points + " points, order " + entry.order_number);
            row.put("date", entry.created);
            rows.add(row);
        }
        rewardHistoryListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        toast(message);
    }
}
