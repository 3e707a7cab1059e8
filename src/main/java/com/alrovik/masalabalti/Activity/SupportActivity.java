/*
 * A support chat screen that loads the user's whole conversation from a form-POST endpoint, polls
 * the same endpoint every five seconds for the latest messages, and posts typed messages to it.
 * Every message lives as a Message in mMessageList, a list the activity and MessageListAdapter
 * share by reference, so appending to it and then notifying the adapter is how new rows appear.
 * onCreate calls getAllMessage, and only a successful HTTP response to that call starts the poll,
 * which calls getMessage on each tick. A sender of "0" marks the user's own messages, which use
 * the right-side layout; any other sender is drawn on the left.
 */
package com.alrovik.masalabalti.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alrovik.masalabalti.model.ChatMessage;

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

public class SupportActivity extends BaseActivity {

    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.actionBarTitleTextView)
    TextView actionBarTitleTextView;
    /**
     * Supplies the user id sent with every request and the name shown above sent messages.
     */
    LoginSession loginSession;
    @BindView(R.id.reyclerview_message_list)
    RecyclerView reyclerview_message_list;
    @BindView(R.id.edittext_chatbox)
    AppCompatEditText edittext_chatbox;
    @BindView(R.id.img_chatbox_send)
    ImageView img_chatbox_send;
    /**
     * Stays null until the full load succeeds, the first message is sent into an empty list, or
     * the first poll brings entries.
     */
    private MessageListAdapter mMessageAdapter;
    Handler mHandler;
    /**
     * Null until getAllMessage gets a successful response; the back paths pass it to
     * removeCallbacks in any case.
     */
    Runnable runnable;
    /**
     * The adapter holds this same list object, so every add here must be followed by a notify call
     * on the adapter.
     */
    private List<Message> mMessageList = new ArrayList<>();
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(this);
        // One client serves all three requests of this screen.
        client = new OkHttpClient.Builder().build();
        mHandler = new Handler();
        actionBarTitleTextView.setText("Support");

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop polling before leaving, otherwise the runnable keeps rescheduling itself
                // until the screen is destroyed.
                mHandler.removeCallbacks(runnable);
                onBackPressed();
            }
        });
        // The third argument turns reverse layout on and the next line turns it off again, so
        // index 0 sits at the top and the newest entry is last, which is why scrolls aim at
        // getItemCount() - 1.
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        llm.setReverseLayout(false);
        reyclerview_message_list.setLayoutManager(llm);

        img_chatbox_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is added and shown before the server answers, with sender "0" so it
                // renders as a sent bubble.
                mMessageList.add(new Message(edittext_chatbox.getText().toString(),"0"));
                // With more than one item, the adapter from an earlier load is reused and told
                // about the new last row; for example, a list of 4 after this add notifies
                // position 3. With only this item, an adapter is built around the same list.
                if (mMessageList.size() > 1) {
                    reyclerview_message_list.smoothScrollToPosition(mMessageAdapter.getItemCount());
                    mMessageAdapter.notifyItemInserted(mMessageAdapter.getItemCount() - 1);
                }else {
                    mMessageAdapter = new MessageListAdapter(SupportActivity.this, mMessageList);
                    reyclerview_message_list.setAdapter(mMessageAdapter);
                }

                // The text is read from the box again; it still holds what was just added, because
                // it is cleared only after the server confirms.
                FormBody formBody = new FormBody.Builder()
                        .add("page", "message")
                        .add("user_id", loginSession.getUserId())
                        .add("action", "Chating")
                        .add("message", edittext_chatbox.getText().toString())
                        .build();

                Log.e("Chating_APi", "Chating");
                Log.e("Chating_APi", "message");
                Log.e("Chating_APi", "" + loginSession.getUserId());
                Log.e("Chating_APi", "" + edittext_chatbox.getText().toString());

                // All three calls share this URL, and the "page" field picks the operation:
                // "message", "lastmessage" or "all".
                Request request = new Request.Builder().url("https://www.chat-service.example/v4/StoreMobileApi/requests").post(formBody).build();
                // Callbacks run on an OkHttp background thread, so view changes below go through
                // runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideProgressDialog();
                        // A failed send is only logged; the message stays in the local list and
                        // the text stays in the box.
                        Log.e("Responce", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The body can be read only once, so it is kept in a local for logging
                            // and parsing.
                            final String myResponse = response.body().string();
                            Log.e("Responce", myResponse);

                            try {
                                JSONObject jsonroot = new JSONObject(myResponse);
                                // getInt throws JSONException when "success" is missing or not a
                                // number, which the catch below logs.
                                int success = jsonroot.getInt("success");
                                if (success == 1) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only success == 1 clears the input; any other value
                                            // leaves the text for the user to resend.
                                            edittext_chatbox.setText("");
                                        }
                                    });

                                }

                            } catch (JSONException jsexe) {
                                jsexe.printStackTrace();
                                Log.e("RESPONCE", "error" + jsexe.getMessage());
                            }

                        } else {
                            hideProgressDialog();
                        }
                    }
                });
            }
        });
        getAllMessage();

    }

    /**
     * Chooses a left or right bubble layout per item and hides the header on the second and later
     * bubbles of a run of the same kind.
     */
    public class MessageListAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private List<Message> mMessageList;

        private static final int VIEW_TYPE_MESSAGE_SENT = 1;
        private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
        /**
         * These count consecutive binds of sent (sentRunCount) and received (receivedRunCount)
         * holders. They follow bind order, not list position.
         */
        int sentRunCount = 0;
        int receivedRunCount = 0;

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

            // Polled and loaded entries carry String.valueOf(admin), so an admin value whose
            // string form is "0" is drawn as sent and any other value as received.
            if (mMessageList.get(position).sender.equalsIgnoreCase("0")) {
                return VIEW_TYPE_MESSAGE_SENT;
            } else {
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

            // getItemViewType returns only the two types above, so this branch is not reached by
            // this adapter.
            return null;
        }

        // Passes the message object to a ViewHolder so that the contents can be bound to UI.
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Message message = mMessageList.get(position);

            // Each counter is updated after its bind, so a holder sees how many same-kind bubbles
            // were bound just before it. For binds sent, sent, received: the first sent sees 0 and
            // shows its header, the second sees 1 and hides it, and the received one sees 0 and
            // shows its own.
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_MESSAGE_SENT:
                    ((SentMessageHolder) holder).bind(message);
                    sentRunCount++;
                    receivedRunCount = 0;
                    break;
                case VIEW_TYPE_MESSAGE_RECEIVED:
                    ((ReceivedMessageHolder) holder).bind(message);
                    sentRunCount = 0;
                    receivedRunCount++;

            }
        }

        private class SentMessageHolder extends RecyclerView.ViewHolder {
            TextView messageText, headerText;

            SentMessageHolder(View itemView) {
                super(itemView);

                // These ids come from right_side_chat, the layout inflated for sent items.
                messageText = itemView.findViewById(R.id.textAdminText);
                headerText = itemView.findViewById(R.id.txtSenderheader);
            }

            void bind(Message message) {
                // A positive count means the previous bound bubble was also sent, so the header is
                // hidden.
                if (sentRunCount > 0) {
                    headerText.setVisibility(View.GONE);
                } else {
                    headerText.setVisibility(View.VISIBLE);
                }
                messageText.setText(message.message);

                // This header shows the user's name.
                headerText.setText(loginSession.getUserName());
            }
        }

        private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
            TextView messageText, headerText, nameText;
            ImageView profileImage;

            ReceivedMessageHolder(View itemView) {
                super(itemView);

                // These ids come from left_side_chat, the layout inflated for received items.
                messageText = itemView.findViewById(R.id.textSenderText);
                headerText = itemView.findViewById(R.id.txtheader);
            }

            void bind(Message message) {
                if (receivedRunCount > 0) {
                    headerText.setVisibility(View.GONE);
                } else {
                    headerText.setVisibility(View.VISIBLE);
                }
                messageText.setText(message.message);
            }
        }
    }

    /**
     * One chat row: its text and a sender code, where "0" means the user wrote it.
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
     * Fetches page "lastmessage" and appends every returned entry; the poll calls this every five
     * seconds. It uses the adapter that getAllMessage sets, or builds it when there is none yet.
     */
    public void getMessage() {

        // Requests page "lastmessage" for this user; unlike a send, it carries no message field.
        FormBody formBody = new FormBody.Builder()
                .add("page", "lastmessage")
                .add("user_id", loginSession.getUserId())
                .add("action", "Chating")
                .build();

        Log.e("Chating_APi", "MyAccount");
        Log.e("Chating_APi", "lastmessage");
        Log.e("Chating_APi", "" + loginSession.getUserId());

        Request request = new Request.Builder().url("https://www.chat-service.example/v4/StoreMobileApi/requests").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressDialog();
                Log.e("Responce", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String myResponse = response.body().string();
                    Log.e("Responce", myResponse);

                    try {
                        JSONObject jsonroot = new JSONObject(myResponse);
                        int success = jsonroot.getInt("success");
                        if (success == 1) {
                            // Once the flag check passes, the same body is parsed again with Gson
                            // into ChatMessage, whose chatDetails entries supply message and
                            // admin.
                            final ChatMessage chatMessage = new Gson().fromJson(myResponse, ChatMessage.class);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Entries are appended in the order returned, without being
                                    // compared to those already in the list.
                                    for (int i = 0; i < chatMessage.chatDetails.size(); i++) {
                                        mMessageList.add(new Message(chatMessage.chatDetails.get(i).message, String.valueOf(chatMessage.chatDetails.get(i).admin)));
                                    }

                                    // The first messages polled in build the adapter when the
                                    // full load brought none; the list scrolls to the newest entry.
                                    if (mMessageAdapter == null) {
                                        mMessageAdapter = new MessageListAdapter(SupportActivity.this, mMessageList);
                                        reyclerview_message_list.setAdapter(mMessageAdapter);
                                    }
                                    // A full rebind reruns onBindViewHolder for visible rows, so
                                    // the run counters follow this new bind order.
                                    mMessageAdapter.notifyDataSetChanged();
                                    if (mMessageAdapter.getItemCount() > 0) {
                                        // Scrolls to the last index; with 7 items that is position
                                        // 6.
                                        reyclerview_message_list.smoothScrollToPosition(mMessageAdapter.getItemCount() - 1);
                                    }
                                }
                            });
                        }

                    } catch(JSONException jsexe){
                        jsexe.printStackTrace();
                        Log.e("RESPONCE", "error" + jsexe.getMessage());
                    }
                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    /**
     * Loads the whole conversation with page "all", rebuilds the adapter on success, then starts
     * the five-second poll.
     */
    public void getAllMessage() {

        FormBody formBody = new FormBody.Builder()
                .add("page", "all")
                .add("user_id", loginSession.getUserId())
                .add("action", "Chating")
                .build();

        Log.e("Chating_APi", "MyAccount");
        Log.e("Chating_APi", "lastmessage");
        Log.e("Chating_APi", "" + loginSession.getUserId());

        Request request = new Request.Builder().url("https://www.chat-service.example/v4/StoreMobileApi/requests").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressDialog();
                Log.e("Responce", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String myResponse = response.body().string();
                    Log.e("Responce", myResponse);

                    try {
                        JSONObject jsonroot = new JSONObject(myResponse);
                        int success = jsonroot.getInt("success");
                        if (success == 1) {
                            final ChatMessage chatMessage = new Gson().fromJson(myResponse, ChatMessage.class);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < chatMessage.chatDetails.size(); i++) {
                                        // Loaded entries are appended to whatever the list already
                                        // holds, such as a message sent before this response came
                                        // back.
                                        mMessageList.add(new Message(chatMessage.chatDetails.get(i).message, String.valueOf(chatMessage.chatDetails.get(i).admin)));
                                    }
                                    // A fresh adapter replaces any built by an early send, which
                                    // also resets both run counters to 0.
                                    mMessageAdapter = new MessageListAdapter(SupportActivity.this, mMessageList);
                                    reyclerview_message_list.setAdapter(mMessageAdapter);
                                    if (mMessageAdapter.getItemCount() > 0) {
                                        reyclerview_message_list.smoothScrollToPosition(mMessageAdapter.getItemCount() - 1);
                                    }
                                }
                            });
                        }

                    } catch(JSONException jsexe){
                        jsexe.printStackTrace();
                        Log.e("RESPONCE", "error" + jsexe.getMessage());
                    }

                    // Poll for new messages every five seconds
                    runnable=new Runnable() {
                        @Override
                        public void run() {
                            // A screen destroyed by any path polls no more.
                            if (isDestroyed()) {
                                return;
                            }
                            getMessage();
                            // Re-posts itself, so polling continues until removeCallbacks is
                            // called or the screen is destroyed.
                            mHandler.postDelayed(runnable,5000);
                        }
                    };
                    // The first poll runs 5000 ms after the full load responds.
                    mHandler.postDelayed(runnable, 5000);

                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Removing the pending callback stops the self-reposting poll before the screen closes;
        // the back icon removes it as well before calling this.
        mHandler.removeCallbacks(runnable);
        super.onBackPressed();
    }
}
