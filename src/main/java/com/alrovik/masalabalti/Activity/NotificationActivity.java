/*
 * Fetches the customer's notifications once, in onCreate, with a direct OkHttp form POST instead
 * of ServerRequest, and shows each one as a two-line row. OkHttp calls back on its own thread,
 * where the JSON is parsed into row maps. Only the adapter swap and the toast are posted to the UI
 * thread. A failed call, a non-success HTTP status and a JSON error are only logged, so the list
 * keeps whatever it showed before.
 */
package com.alrovik.masalabalti.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in customer's notifications (orders and bookings), newest first, from the MyAccount
 * page notificationlist. Opened from ProfileActivity.
 */
public class NotificationActivity extends BaseActivity {

    ListView notificationListView;
    LoginSession loginSession;
    /**
     * Built once in onCreate; each fetch makes a new Call on this client.
     */
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        loginSession = LoginSession.getInstance(this);
        client = new OkHttpClient.Builder().build();
        notificationListView = findViewById(R.id.notificationListView);

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getNotificationList();
    }

    public void getNotificationList() {
        // With no connection nothing is sent and the no-internet dialog is shown instead.
        if (checkInternet()) {
            showProgressDialog();

            FormBody formBody = new FormBody.Builder()
                    .add("page", "notificationlist")
                    .add("customer_id", loginSession.getUserId())
                    .add("action", "MyAccount")
                    .build();

            Request request = new Request.Builder()
                    .url("https://api.example/v4/MyAccount")
                    .post(formBody)
                    .build();

            // enqueue runs the request and both callbacks off the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only closes the dialog and logs the message; the customer
                    // sees no toast.
                    hideProgressDialog();
                    Log.e("Responce", "" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    hideProgressDialog();
                    // Any status outside the 2xx range is dropped here with no message.
                    if (response.isSuccessful()) {
                        // An OkHttp body can be read only once, so the string is kept for both the
                        // log and the parse.
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);
                        try {
                            // A body that is not JSON, or has no "result" object, throws
                            // JSONException and goes to the catch below without touching the list.
                            JSONObject jsonResult = new JSONObject(responseStr).getJSONObject("result");
                            final String message = jsonResult.optString("message");
                            final ArrayList<Map<String, String>> rows = new ArrayList<>();
                            // Any success value other than 1 leaves rows empty. The run below then
                            // toasts the server's message and sets an adapter with no rows.
                            if (jsonResult.getInt("success") == 1) {
                                JSONArray notification = jsonResult.getJSONArray("notification");
                                for (int i = 0; i < notification.length(); i++) {
                                    JSONObject item = notification.getJSONObject(i);
                                    Map<String, String> row = new HashMap<>();
                                    row.put("title", item.optString("title"));
                                    // The created value forms the first line of text2 and the
                                    // content the second, e.g. created "X" and content "Y" give
                                    // "X\nY".
                                    row.put("content", item.optString("created") + "\n" + item.optString("content"));
                                    rows.add(row);
                                }
                            }
                            // View changes must run on the UI thread. rows and message are final
                            // locals so this Runnable can read them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The message is shown only when there is nothing to list, so
                                    // a successful answer with an empty array also toasts it.
                                    if (rows.isEmpty()) {
                                        toast(message);
                                    }
                                    // The keys "title" and "content" of each row map go to text1
                                    // and text2 of the platform's two-line list item.
                                    notificationListView.setAdapter(new SimpleAdapter(NotificationActivity.this, rows,
                                            android.R.layout.simple_list_item_2, new String[]{"title", "content"},
                                            new int[]{android.R.id.text1, android.R.id.text2}));
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }
                    }
                }
            });
        } else {
            noInternetAlertDialog();
        }
    }
}
