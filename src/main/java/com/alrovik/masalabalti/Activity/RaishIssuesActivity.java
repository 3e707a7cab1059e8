/*
 * Runs a per-order complaint chat: it loads the whole thread, polls every 5 seconds for the latest
 * messages, and lets the user send messages and close the issue. All four calls are form POSTs to
 * one endpoint with action Complaint and a different page, enqueued on one OkHttp client whose
 * callbacks run off the main thread, so view changes go through runOnUiThread. Sends, the initial
 * load and each poll all append to the one mMessageList the adapter reads. The poll lives on a
 * main-thread Handler and is removed on back and after a successful close.
 */
package com.alrovik.masalabalti.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.ComplainMessage;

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

public class RaishIssuesActivity extends BaseActivity {
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.actionBarTitleTextView)
    TextView actionBarTitleTextView;
    @BindView(R.id.edittext_chatbox)
    AppCompatEditText edittext_chatbox;
    @BindView(R.id.img_chatbox_send)
    ImageView img_chatbox_send;
    @BindView(R.id.btnCloseIssue)
    Button btnCloseIssue;
    /**
     * Supplies the user id for every request and the user name shown in sent rows' headers.
     */
    LoginSession loginSession;
    @BindView(R.id.reyclerview_message_list)
    RecyclerView reyclerview_message_list;
    /**
     * Null until the first send into an empty list or until a load or poll reply with success 1
     * creates it.
     */
    private MessageListAdapter mMessageAdapter;
    /**
     * The same list object is passed to every adapter built here, so rows appear by appending to
     * it and then notifying the adapter.
     */
    private List<Message> mMessageList = new ArrayList<>();
    OkHttpClient client = null;
    Handler mHandler;
    /**
     * Read from the order_id and res_id intent extras; order_id goes into every request, resId
     * only into the send request.
     */
    String order_id, resId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raish_issues);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            resId = getIntent().getStringExtra("res_id");
            order_id = getIntent().getStringExtra("order_id");
        }
        loginSession = LoginSession.getInstance(this);
        client = new OkHttpClient.Builder().build();
        // Created on the main thread, so runnables posted to it, including the poll, run on the
        // main looper.
        mHandler = new Handler();
        actionBarTitleTextView.setText("Report an issue");
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Polling is removed before leaving; onBackPressed removes it again, which changes
                // nothing further.
                mHandler.removeCallbacks(runnable);
                onBackPressed();
            }
        });
        // The third argument asks for a reversed layout and the next line turns that off again, so
        // rows run top to bottom with the newest message last.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        manager.setReverseLayout(false);
        reyclerview_message_list.setLayoutManager(manager);
        img_chatbox_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is shown locally with sender "0", which the adapter draws as a sent
                // row, before the request is made and whether or not the server accepts it.
                mMessageList.add(new Message(edittext_chatbox.getText().toString(), "0"));
                // A size above 1 means rows existed before this add, and the new row sits at index
                // size - 1; for example, 4 rows give notifyItemInserted(3). At exactly one row
                // this is the first entry, so the adapter is created and attached instead.
                if (mMessageList.size() > 1) {
                    reyclerview_message_list.smoothScrollToPosition(mMessageAdapter.getItemCount());
                    mMessageAdapter.notifyItemInserted(mMessageAdapter.getItemCount() - 1);

                } else {
                    mMessageAdapter = new MessageListAdapter(RaishIssuesActivity.this, mMessageList);
                    reyclerview_message_list.setAdapter(mMessageAdapter);
                }
                // The text is read from the box again here; it is cleared only after the server
                // answers with success 1.
                FormBody requestBody = new FormBody.Builder()
                        .add("page", "Complaintmessage")
                        .add("user_id", loginSession.getUserId())
                        .add("action","Complaint")
                        .add("restaurant_id", resId)
                        .add("order_id", order_id)
                        .add("message", edittext_chatbox.getText().toString() + "")
                        .build();
                Log.e("COMPLAIN_SEND_API", "page - Complaintmessage");
                Log.e("COMPLAIN_SEND_API", "action - Complaint");
                Log.e("COMPLAIN_SEND_API", "user_id - " + loginSession.getUserId());
                Log.e("COMPLAIN_SEND_API", "restaurant_id - " + resId);
                Log.e("COMPLAIN_SEND_API", "order_id - " + order_id);
                Log.e("COMPLAIN_SEND_API", "message -"+ edittext_chatbox.getText().toString());
                Request request = new Request.Builder()
                        .url("https://www.shop.example/v4/StoreMobileApi/requests")
                        .post(requestBody)
                        .build();
                // Both callbacks run on an OkHttp background thread, not the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideProgressDialog();
                        Log.e("Responce", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // body().string() reads the whole body and closes it, so it can be
                            // read only once.
                            String jsonData = response.body().string();
                            Log.e("Responce", jsonData);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // A missing or non-numeric success field throws JSONException,
                                // which is only logged.
                                int success = jsonObject.getInt("success");
                                if (success == 1) {
                                    // Clearing the input box touches a view, so it is posted to
                                    // the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            edittext_chatbox.setText("");
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("RESPONCE", "error" + e.getMessage());
                            }
                        } else {
                            hideProgressDialog();
                        }
                    }
                });
            }
        });
        btnCloseIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeIssue();
            }
        });
        getAllMessage();

    }

    /**
     * Fetches the latest messages for the order (page Complaintlastmessage) and appends every
     * returned detail to mMessageList, with no check for rows already in the list. The poll
     * runnable calls it every 5 seconds.
     */
    public void getMessage() {
        FormBody requestBody = new FormBody.Builder()
                .add("action", "Complaint")
                .add("page", "Complaintlastmessage")
                .add("user_id", loginSession.getUserId())
                .add("order_id", order_id)
                .build();
        Log.e("COMPLAIN_LAST_API","action - Complaint");
        Log.e("COMPLAIN_LAST_API","page - Complaintlastmessage");
        Log.e("COMPLAIN_LAST_API","user_id - " + loginSession.getUserId());
        Log.e("COMPLAIN_LAST_API","order_id - " + order_id);
        Request request = new Request.Builder()
                .url("https://www.shop.example/v4/StoreMobileApi/requests")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressDialog();
                Log.e("Responce", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonData = response.body().string();
                    Log.e("Responce", jsonData);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        int success = jsonObject.getInt("success");
                        if (success == 1) {
                            Gson gson = new Gson();
                            // Gson maps the same reply text onto ComplainMessage; its
                            // complaintDetails list drives the rows added below.
                            final ComplainMessage complainMessage = gson.fromJson(jsonData, ComplainMessage.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < complainMessage.complaintDetails.size(); i++) {
                                        // admin is turned into a string and stored as the sender,
                                        // so 0 shows as a sent row and any other value as a
                                        // received one.
                                        mMessageList.add(new Message(complainMessage.complaintDetails.get(i).message, String.valueOf(complainMessage.complaintDetails.get(i).admin)));
                                    }
                                    // The adapter can still be null here, because polling starts
                                    // even when the initial load lacked success 1, and no message
                                    // may have been sent yet.
                                    if (mMessageAdapter == null) {
                                        mMessageAdapter = new MessageListAdapter(RaishIssuesActivity.this, mMessageList);
                                        reyclerview_message_list.setAdapter(mMessageAdapter);
                                    }
                                    mMessageAdapter.notifyDataSetChanged();
                                    // Scrolls to the last index; for example, 6 rows scroll to
                                    // position 5. The count check avoids scrolling to -1 when the
                                    // list is empty.
                                    if (mMessageAdapter.getItemCount() > 0) {
                                        reyclerview_message_list.smoothScrollToPosition(mMessageAdapter.getItemCount() - 1);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("RESPONCE", "error" + e.getMessage());
                    }
                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    /**
     * Posts page Complaintclosestatus for this order; only a reply with success 1 ends the screen.
     */
    public void closeIssue() {
        FormBody requestBody = new FormBody.Builder()
                .add("action", "Complaint")
                .add("page", "Complaintclosestatus")
                .add("user_id", loginSession.getUserId())
                .add("order_id", order_id)
                .build();
        Log.e("COMPLAIN_LAST_API","action - Complaint");
        Log.e("COMPLAIN_LAST_API","page - Complaintclosestatus");
        Log.e("COMPLAIN_LAST_API","user_id - " + loginSession.getUserId());
        Log.e("COMPLAIN_LAST_API","order_id - " + order_id);
        Request request = new Request.Builder()
                .url("https://www.shop.example/v4/StoreMobileApi/requests")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressDialog();
                Log.e("Responce", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonData = response.body().string();
                    Log.e("Responce", jsonData);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        int success = jsonObject.getInt("success");
                        if (success == 1) {
                            // Polling is removed first so the poll stops posting itself, then
                            // order history opens and this screen finishes; these steps run on the
                            // OkHttp callback thread.
                            mHandler.removeCallbacks(runnable);
                            startActivity(new Intent(getApplicationContext(),OrderHistoryActivity.class));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("RESPONCE", "error" + e.getMessage());
                    }
                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    /**
     * Loads the whole thread (page Complaintall), attaches a new adapter over mMessageList, and
     * then starts the 5-second poll.
     */
    public void getAllMessage() {
        FormBody requestBody = new FormBody.Builder()
                .add("page", "Complaintall")
                .add("user_id", loginSession.getUserId())
                .add("action", "Complaint")
                .add("order_id", order_id)
                .build();
        Log.e("ComplainAPI","page  - Complaintall");
        Log.e("ComplainAPI","action - Complaint");
        Log.e("ComplainAPI","user_id - "+loginSession.getUserId());
        Log.e("ComplainAPI","order_id -" + order_id);
        Request request = new Request.Builder()
                .url("https://www.shop.example/v4/StoreMobileApi/requests")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressDialog();
                Log.e("Responce", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonData = response.body().string();
                    Log.e("Responce", jsonData);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        int success = jsonObject.getInt("success");
                        if (success == 1) {
                            Gson gson = new Gson();
                            final ComplainMessage complainMessage = gson.fromJson(jsonData, ComplainMessage.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < complainMessage.complaintDetails.size(); i++) {
                                        mMessageList.add(new Message(complainMessage.complaintDetails.get(i).message, String.valueOf(complainMessage.complaintDetails.get(i).admin)));
                                    }
                                    // A new adapter is built each time this reply is handled,
                                    // replacing any adapter an earlier send created.
                                    mMessageAdapter = new MessageListAdapter(RaishIssuesActivity.this, mMessageList);
                                    reyclerview_message_list.setAdapter(mMessageAdapter);
                                    if (mMessageAdapter.getItemCount() > 0) {
                                        reyclerview_message_list.smoothScrollToPosition(mMessageAdapter.getItemCount() - 1);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("RESPONCE", "error" + e.getMessage());
                    }
                    // Poll for the latest message every 5 seconds.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // A screen destroyed by any path polls no more.
                            if (isDestroyed()) {
                                return;
                            }
                            getMessage();
                            // The next poll is posted 5000 ms after getMessage merely enqueues its
                            // request, not after the reply arrives, so a reply slower than 5
                            // seconds can overlap the next poll.
                            mHandler.postDelayed(runnable, 5000);
                        }
                    };
                    // The poll is scheduled after any HTTP-successful reply, even when success is
                    // not 1 or the JSON failed to parse, and it first fires 5 seconds later.
                    mHandler.postDelayed(runnable, 5000);
                } else {
                    hideProgressDialog();
                }
            }
        });
    }


    /**
     * Null until getAllMessage gets an HTTP-successful reply; every removeCallbacks call in this
     * class relies on it holding the posted instance.
     */
    Runnable runnable;

    /**
     * Polling is stopped on back as well, since the runnable would otherwise keep posting itself
     * until the screen is destroyed.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(runnable);
        super.onBackPressed();
    }

    /**
     * One chat row: its text and its sender, where "0" marks the local user's own message for the
     * adapter.
     */
    public class Message {
        String message, sender;

        public Message(String message, String sender) {
            this.message = message;
            this.sender = sender;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }
    }

    /**
     * Draws mMessageList with two row layouts chosen by sender and keeps run counters that decide
     * which rows show a header.
     */
    public class MessageListAdapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_MESSAGE_SENT = 1;
        private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

        private Context mContext;
        /**
         * The same list object the activity appends to, so the activity's notify calls describe
         * changes to this list.
         */
        private List<Message> mMessageList;

        public MessageListAdapter(Context context, List<Message> messageList) {
            mContext = context;
            mMessageList = messageList;
        }

        @Override
        public int getItemCount() {
            return mMessageList.size();
        }

        // Determines the appropriate ViewType according to the sender of the message.
        @Override
        public int getItemViewType(int position) {
            Message message = mMessageList.get(position);
            if (message.sender.equalsIgnoreCase("0")) {
                // If the current user is the sender of the message
                return VIEW_TYPE_MESSAGE_SENT;
            } else {
                // If some other user sent the message
                return VIEW_TYPE_MESSAGE_RECEIVED;
            }
        }

        // Inflates the appropriate layout according to the ViewType.
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == VIEW_TYPE_MESSAGE_SENT) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.right_side_chat, parent, false);
                return new SentMessageHolder(view);
            } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.left_side_chat, parent, false);
                return new ReceivedMessageHolder(view);
            }
            // getItemViewType only returns 1 or 2, so this adapter does not reach this line.
            return null;
        }

        // Passes the message object to a ViewHolder so that the contents can be bound to UI.
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Message message = mMessageList.get(position);
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_MESSAGE_SENT:
                    ((SentMessageHolder) holder).bind(message);
                    // sentRunCount tracks how many sent rows were bound in a row, and
                    // receivedRunCount does the same for received rows; binding one kind resets the other. The holders read
                    // these counts before the increment, so they follow the order in which rows
                    // are bound.
                    sentRunCount++;
                    receivedRunCount = 0;
                    break;
                case VIEW_TYPE_MESSAGE_RECEIVED:
                    ((ReceivedMessageHolder) holder).bind(message);
                    receivedRunCount++;
                    sentRunCount = 0;
                    break;

            }
        }

        /**
         * Adapter-wide rather than per position, and read by both holder classes; a row rebound
         * while scrolling back can therefore show or hide its header differently from its first
         * bind.
         */
        int sentRunCount = 0, receivedRunCount = 0;

        private class SentMessageHolder extends RecyclerView.ViewHolder {
            TextView messageText, headerText;

            SentMessageHolder(View itemView) {
                super(itemView);
                // Sent rows use the right_side_chat layout.
                messageText = itemView.findViewById(R.id.textAdminText);
                headerText = itemView.findViewById(R.id.txtSenderheader);
            }

            void bind(Message message) {
                // The header shows only when sentRunCount is 0, meaning the first sent row bound
                // after a received row, or the very first one. Example: binding sent, sent, received, sent
                // gives shown, hidden, shown, shown.
                if (sentRunCount > 0) {
                    headerText.setVisibility(View.GONE);
                } else {
                    headerText.setVisibility(View.VISIBLE);
                }
                messageText.setText(message.message);
                // Every sent row's header is given the logged-in user's name from the session,
                // even when that header is hidden.
                headerText.setText(loginSession.getUserName());

            }
        }

        private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
            TextView messageText, headerText, nameText;
            ImageView profileImage;

            ReceivedMessageHolder(View itemView) {
                super(itemView);
                messageText = itemView.findViewById(R.id.textSenderText);
                // Received rows use the left_side_chat layout; their header text is never set in
                // this class, so it keeps the layout's own text.
                headerText = itemView.findViewById(R.id.txtheader);
            }

            void bind(Message message) {
                // Same rule as for sent rows, but using receivedRunCount: only the first received
                // row in a run shows its header.
                if (receivedRunCount > 0) {
                    headerText.setVisibility(View.GONE);
                } else {
                    headerText.setVisibility(View.VISIBLE);
                }
                messageText.setText(message.message);

            }
        }
    }

}
