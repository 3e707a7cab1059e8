/*
 * Shows the logged-in customer's past orders or favourite orders in a scrolling list, choosing
 * which by the TinyDB key "from" ("yourOrder" means past orders, any other value means
 * favourites). Each onResume registers a local broadcast receiver and, when logged in, calls
 * getOrderList. That posts a form to the MyAccount endpoint through OkHttp. Its callback checks
 * the JSON status and success flag, parses the body with Gson and, on the UI thread, rebuilds the
 * adapter over the shared orderList. Each row can open tracking, the order view, a complaint
 * screen, a rating dialog whose submit reloads the list, or a reorder that copies the order's
 * items into the local cart database.
 */
package com.alrovik.masalabalti.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.model.OrderHistoryList;
import com.alrovik.masalabalti.ordertab.OrderTracking;
import com.alrovik.masalabalti.restauranttab.OrderViewScreen;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives ServerListener callbacks: onSuccess renders an order-history result or reloads
 * after a review, and onFailure shows the empty state.
 */
public class OrderHistoryActivity extends BaseActivity implements ServerListener {

    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.actionBarTitleTextView)
    TextView actionBarTitle;
    @BindView(R.id.recyclerviewOrderList)
    RecyclerView recyclerviewOrderList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Vertical and not reversed, so the newest entries appear in whatever order the server returns
     * them.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Null until the first successful load; every load replaces it with a new adapter instance.
     */
    OrderHistoryAdapter orderHistoryAdapter;
    OrderHistoryList orderHistoryList;
    /**
     * The same ArrayList object is handed to every adapter, so clearing it here also empties the
     * list that the current adapter reads from.
     */
    ArrayList<OrderHistoryList.OrderLists> orderList = new ArrayList<>();
    ServerRequest serverRequestHandler;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.llOrderHistory)
    LinearLayout llOrderHistory;
    LoginSession loginSession;
    @BindView(R.id.loginLayout)
    RelativeLayout loginLayout;
    @BindView(R.id.shimmerFooter)
    ShimmerFrameLayout shimmerFooter;
    /**
     * Holds the "from" value that picks the list type, the title and every reload.
     */
    TinyDB tinyDB;
    /**
     * Built once on the first reorder conflict and reused for later conflicts from any row; its
     * buttons get fresh listeners each time it is shown.
     */
    Dialog replaceCartAlert;
    /**
     * One client, built in onCreate, carries both the list fetch and the review submit.
     */
    OkHttpClient client = null;
    Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        tinyDB = new TinyDB(this);
        client = new OkHttpClient.Builder().build();
        serverRequestHandler = ServerRequest.getInstance(this);

        utility = Utility.getInstance(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        // Any "from" value other than "yourOrder", in any letter case, gives the favourites title.
        if (tinyDB.getString("from").equalsIgnoreCase("yourOrder")) {
            actionBarTitle.setText("Your Orders");
        } else {
            actionBarTitle.setText("Favorite Orders");
        }
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerviewOrderList.setLayoutManager(linearLayoutManager);
        recyclerviewOrderList.setItemAnimator(new DefaultItemAnimator());
        recyclerviewOrderList.setHasFixedSize(true);
        // Created here but registered only in onResume. An intent without the "update" extra
        // defaults to false and is ignored. With the extra set to true, it reloads whichever list
        // type is current.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra("update", false)) {
                    if (tinyDB.getString("from").equalsIgnoreCase("yourOrder")) {
                        getOrderList("yourOrder");
                    } else {
                        getOrderList("favoriteOrder");
                    }
                }
            }
        };
        // Logging in happens in another screen; when the user returns, onResume checks the login
        // state again and loads the list.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(getApplicationContext(), LoginScreen.class);
                startActivity(loginIntent);
            }
        });
    }

    /**
     * Maps the list type to the server's page name: "yourOrder" gives "OrderList", and anything
     * else gives "FavouriteList". For example, getOrderList("favoriteOrder") posts
     * page=FavouriteList.
     */
    public void getOrderList(String listType) {
        // When offline, only the alert is shown; no request is sent and the current views stay as
        // they are.
        if (utility.isConnectingToInternet()) {
            String orderType;
            if (listType.equalsIgnoreCase("yourOrder")) {
                orderType = "OrderList";
            } else {
                orderType = "FavouriteList";
            }
            // The same action=MyAccount endpoint serves both lists; only the page field differs,
            // with the customer id from the session and the restaurant id from a constant.
            RequestBody formBody = new FormBody.Builder()
                    .add("page", orderType)
                    .add("customer_id", loginSession.getUserId())
                    .add("action", "MyAccount")
                    .add("restaurant_id", Utility.RESTAURENT_ID)
                    .build();
            Log.e("Orderhistory_APi", "MyAccount");
            Log.e("Orderhistory_APi", "" + orderType);
            Log.e("Orderhistory_APi", "" + loginSession.getUserId());
            final Request request = new Request.Builder()
                    .url("https://www.api-host.example/v4/MyAccount")
                    .post(formBody)
                    .build();
            // enqueue returns at once, and the callbacks run on an OkHttp worker thread, which is
            // why the view changes below are posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network error only the progress dialog is hidden; the shimmer and the
                    // list visibility are left unchanged.
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx reply just hides the progress dialog.
                    if (response.isSuccessful()) {
                        // The body can be read only once, so this string feeds both the JSON
                        // status check and the Gson parse below.
                        String responseStr = response.body().string();

                        Log.e("Responce", responseStr);
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // A missing status or result key throws JSONException, which the catch
                            // below only logs.
                            String status = jsonObject.getString("status");
                            hideProgressDialog();
                            // Any status other than "OK" (ignoring case) leaves the screen
                            // unchanged.
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                // success equal to 1 shows the list; any other value shows the
                                // empty-state layout instead.
                                if (result.getInt("success") == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                orderList.clear();
                                                // The whole response is parsed a second time into
                                                // the model. A parse error or a null field inside it
                                                // is caught below and logged, leaving the previous
                                                // views in place.
                                                OrderHistoryList historyList = new Gson().fromJson(responseStr, OrderHistoryList.class);
                                                orderList.addAll(historyList.result.orderLists);

                                                // The adapter receives the logo base URL and folder
                                                // name from this response so it can build each row's
                                                // image path.
                                                orderHistoryAdapter = new OrderHistoryAdapter(OrderHistoryActivity.this, orderList, historyList.result.restaurant_logo, historyList.result.restaurant_logo_folder_name);
                                                recyclerviewOrderList.setAdapter(orderHistoryAdapter);
                                                orderHistoryAdapter.notifyDataSetChanged();
                                                // Order matters for the user only: stop the loading
                                                // placeholder, hide the empty-state view, then show
                                                // the list.
                                                shimmerFooter.stopShimmer();
                                                shimmerFooter.setVisibility(View.GONE);
                                                llOrderHistory.setVisibility(View.GONE);
                                                recyclerviewOrderList.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llOrderHistory.setVisibility(View.VISIBLE);
                                            recyclerviewOrderList.setVisibility(View.GONE);
                                            shimmerFooter.stopShimmer();
                                            shimmerFooter.setVisibility(View.GONE);
                                        }
                                    });
                                }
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
        } else {
            utility.noInternetAlertDialog();
        }
    }


    /**
     * Assigned in onCreate, registered in onResume and unregistered in onPause.
     */
    BroadcastReceiver broadcastReceiver;

    @Override
    public void onSuccess(Object response, RequestID requestId) {

        utility.hideProgressDialog();
        switch (requestId) {
            // Expects the response to already be an OrderHistoryList. A failed cast or a null
            // field is caught and logged, and otherwise the display steps match the network path
            // in getOrderList.
            case REQ_ORDER_HISTORY:
                try {
                    orderList.clear();
                    orderHistoryList = (OrderHistoryList) response;
                    orderList.addAll(orderHistoryList.result.orderLists);

                    orderHistoryAdapter = new OrderHistoryAdapter(OrderHistoryActivity.this, orderList, orderHistoryList.result.restaurant_logo, orderHistoryList.result.restaurant_logo_folder_name);
                    recyclerviewOrderList.setAdapter(orderHistoryAdapter);
                    orderHistoryAdapter.notifyDataSetChanged();
                    shimmerFooter.stopShimmer();
                    shimmerFooter.setVisibility(View.GONE);
                    llOrderHistory.setVisibility(View.GONE);
                    recyclerviewOrderList.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("Error_Tag", e.getMessage());
                }
                break;

            // Shows the server's reply text as a toast, then reloads the current list so the new
            // rating appears.
            case REQ_SEND_REVIEW:
                utility.toast(response.toString());
                if (tinyDB.getString("from").equalsIgnoreCase("yourOrder")) {
                    getOrderList("yourOrder");
                } else {
                    getOrderList("favoriteOrder");
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMessage, RequestID requestId) {
        hideProgressDialog();
        shimmerFooter.stopShimmer();
        shimmerFooter.setVisibility(View.GONE);
        llOrderHistory.setVisibility(View.VISIBLE);
        recyclerviewOrderList.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utility.update_check = true;
        // The shimmer runs from each resume until a load result or failure stops it.
        shimmerFooter.startShimmer();
        // Uses the application-wide LocalBroadcastManager and listens only for the
        // "pushNotification" action; onPause removes the registration again.
        LocalBroadcastManager.getInstance(this.getApplicationContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("pushNotification"));
        // When logged out, no request is made and the login prompt replaces the list.
        if (loginSession.isLoggedIn()) {
        if (tinyDB.getString("from").equalsIgnoreCase("yourOrder")) {
            getOrderList("yourOrder");
        } else {
            getOrderList("favoriteOrder");
        }
        loginLayout.setVisibility(View.GONE);
        recyclerviewOrderList.setVisibility(View.VISIBLE);
    } else {
        loginLayout.setVisibility(View.VISIBLE);
        recyclerviewOrderList.setVisibility(View.GONE);
    }
        // orderList is filled only just before an adapter is built, so a non-empty list means
        // orderHistoryAdapter is already set and this call cannot hit a null adapter.
        if (orderList.size() > 0) {
        orderHistoryAdapter.notifyDataSetChanged();
        recyclerviewOrderList.refreshDrawableState();
    }
}

    @Override
    protected void onPause() {
        super.onPause();
        // Registered again in onResume, so each resume leaves one registration.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        // Stops the placeholder animation when the activity goes away.
        super.onDestroy();
        shimmerFooter.stopShimmer();
    }

    /**
     * Binds each order to a row and wires the row's actions. The rating fields below are shared by
     * all rows, so they hold the values from the most recent review tap.
     */
    private class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyViewHolder> {
        private Activity context;
        private ArrayList<OrderHistoryList.OrderLists> originalarrayList;
        String baseFolder, baseUrl;
        LoginSession loginSession;
        ServerRequest serverRequest;
        Dialog dialog;
        /**
         * orderID is overwritten by every review tap and read when the rate button is pressed, so
         * the review goes to the last order whose review frame was tapped.
         */
        String reviewRatingMessage = "", orderID = "", ratingValue = "";
        List<OrderHistoryList.Carts> cartItems = new ArrayList<>();
        CartAdapter cartAdapter;
        DatabaseManager databaseManager;

        /**
         * The list is stored by reference, so later changes to orderList show through
         * getItemCount.
         */
        public OrderHistoryAdapter(Activity context, ArrayList<OrderHistoryList.OrderLists> originalarrayList, String baseUrl, String baseFolder) {
            this.context = context;
            this.originalarrayList = originalarrayList;
            this.baseFolder = baseFolder;
            this.baseUrl = baseUrl;
            loginSession = LoginSession.getInstance(context);
            serverRequest = ServerRequest.getInstance(context);
            databaseManager = DatabaseManager.getInstance(context);

        }

        @NonNull
        @Override
        public OrderHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_custom, parent, false);
            return new OrderHistoryAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderHistoryAdapter.MyViewHolder holder, int position) {

            try {
                // Any exception while binding is caught at the end of this method. The row keeps
                // whatever it already showed up to the failing step, including text left from a
                // recycled view.
                final OrderHistoryList.OrderLists order = originalarrayList.get(position);
                // A null name leaves whatever text the view already held.
                if (order.restaurant.restaurant_name != null) {
                    holder.txtRestaurantName.setText(order.restaurant.restaurant_name);
                }
                holder.txtRestaurantAddress.setText(order.restaurant.street_address);
                // The total arrives as a string and is printed with two decimals in the default
                // locale; for example, "12.5" is shown as the currency code followed by "12.50". A
                // non-numeric total throws and ends binding here.
                holder.priceTextView.setText(loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(order.order_grand_total)));

                // A menu item modified after the order was placed disables reordering
                boolean changedOrder = false;
                StringBuffer menuNames = new StringBuffer();
                // Parses year-month-day, a literal 'T', then 24-hour time with seconds, with no
                // time zone in the pattern.
                SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // The order time is taken from the first cart line. An empty carts list throws
                // here, and the outer catch then skips everything that follows.
                Date orderDate = serverDateFormat.parse(order.carts.get(0).created);
                // Builds one "qty  X  name ,  " fragment per line. For example, 2 Tea and 1 Naan
                // give "2  X  Tea ,  1  X  Naan ,  ". Any line whose menu modified time is
                // strictly after the order time sets changedOrder.
                for (OrderHistoryList.Carts carts : order.carts) {
                    menuNames.append(carts.quantity + "  X  " + carts.menu_name + " ,  ");
                    Log.e("ModifyDate",""+order.carts.get(0).created);
                    Log.e("ModifyDate",""+carts.restaurant_menu.modified);
                    Date modifiedDate =serverDateFormat.parse(carts.restaurant_menu.modified);
                    if(modifiedDate.after(orderDate)) {
                    changedOrder = true;
                }
            }
                Log.e("Date_Logs", "" + (changedOrder ? 1 : 0));
                holder.txtMenuDetails.setText(menuNames.toString());
                // Image path = baseUrl + restaurant id + "/" + folder + "/" + logo file. For
                // example, id 7, folder "thumb" and file "a.png" give baseUrl followed by
                // "7/thumb/a.png".
                Log.e("LOGO_PATH", baseUrl + order.restaurant.id + "/" + baseFolder + "/" + order.restaurant.logo_name);
                // The logo is scaled to 128 by 128 pixels, and the no_image drawable is shown if
                // loading fails.
                Picasso.with(context)
                        .load(baseUrl + order.restaurant.id + "/" + baseFolder + "/" + order.restaurant.logo_name)
                        .resize(128, 128)
                        .error(context.getResources().getDrawable(R.drawable.no_image))
                        .into(holder.imgResImage);

                // Only the code "p" (either case) counts as paid and is shown in green; any other
                // value, including empty, is shown as unpaid in red.
                if (order.payment_status.equalsIgnoreCase("p")) {
                    holder.paymentStatusTextView.setText("Paid");
                    holder.paymentStatusTextView.setTextColor(Color.parseColor("#7aa211"));
                } else {
                    holder.paymentStatusTextView.setText("UnPaid");
                    holder.paymentStatusTextView.setTextColor(Color.parseColor("#FF0000"));
                }
                // Only delivered orders can be reordered or reviewed. Reorder is greyed out and
                // disabled when any item changed after the order was placed.
                if (order.status.equalsIgnoreCase("Delivered")) {
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#F26722"));
                    holder.trackOrderTextView.setVisibility(View.GONE);
                    if (changedOrder == true) {
                        holder.llReOrder.setEnabled(false);
                        holder.txtReorderText.setTextColor(context.getResources().getColor(R.color.text_round_color));
                        holder.imgReorderIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_round_color),android.graphics.PorterDuff.Mode.SRC_IN);

                    } else {
                        holder.txtReorderText.setTextColor(context.getResources().getColor(R.color.rescolor));
                        holder.imgReorderIcon.setColorFilter(ContextCompat.getColor(context,R.color.rescolor),android.graphics.PorterDuff.Mode.SRC_IN);
                        holder.llReOrder.setEnabled(true);
                    }
                    // A rating of "" or "0" means not yet rated: the review prompt shows and the
                    // frame accepts taps. Any other value is parsed as stars, so "4" shows 4.0
                    // stars and the frame is disabled.
                    String rating = order.rating;
                    if (!rating.isEmpty() && !rating.equals("0")) {
                        holder.reviewTextView.setVisibility(View.GONE);
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.ratingBar.setRating(Float.parseFloat(rating));
                        holder.fraReview.setEnabled(false);
                    } else {
                        holder.reviewTextView.setVisibility(View.VISIBLE);
                        holder.ratingBar.setVisibility(View.GONE);
                        holder.fraReview.setEnabled(true);
                    }
                } else {
                    // Every non-delivered status greys out and disables reorder and hides both the
                    // review prompt and the stars.
                    holder.txtReorderText.setTextColor(context.getResources().getColor(R.color.text_round_color));
                    holder.imgReorderIcon.setColorFilter(ContextCompat.getColor(context,R.color.text_round_color),android.graphics.PorterDuff.Mode.SRC_IN);
                    holder.reviewTextView.setVisibility(View.GONE);
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.llReOrder.setEnabled(false);
                }


                // Maps the server status to a label and colour. Of the listed statuses, only
                // "Collected" shows the tracking link, and "Failed" is displayed as "Rejected".
                if (order.status.equalsIgnoreCase("Collected")) {
                    holder.trackOrderTextView.setVisibility(View.VISIBLE);
                    holder.orderStatusTextView.setText("Picked Up");
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#5aa30d"));
                } else if (order.status.equalsIgnoreCase("Pending")) {
                    holder.trackOrderTextView.setVisibility(View.GONE);
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#FF0000"));
                    holder.orderStatusTextView.setText("Pending");
                } else if (order.status.equalsIgnoreCase("Driver Accepted")) {
                    holder.trackOrderTextView.setVisibility(View.GONE);
                    holder.orderStatusTextView.setText("Driver\nAccepted");
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#5aa30d"));
                } else if (order.status.equalsIgnoreCase("Accepted")) {
                    holder.trackOrderTextView.setVisibility(View.GONE);
                    holder.orderStatusTextView.setText("Accepted");
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#5aa30d"));
                } else if (order.status.equalsIgnoreCase("Failed")) {
                    holder.trackOrderTextView.setVisibility(View.GONE);
                    holder.orderStatusTextView.setText("Rejected");
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#FF0000"));
                } else if (order.status.equalsIgnoreCase("Waiting")) {
                    holder.trackOrderTextView.setVisibility(View.GONE);
                    holder.orderStatusTextView.setText("Waiting");
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#5aa30d"));
                } else {
                    // "Delivered" also reaches this branch, so its label is the raw status text
                    // and this green replaces the colour set in the delivered block above.
                    holder.orderStatusTextView.setText(order.status);
                    holder.trackOrderTextView.setVisibility(View.GONE);
                    holder.orderStatusTextView.setTextColor(Color.parseColor("#5aa30d"));
                }


                // All three conditions are required: delivered, complaint "open", and a rating of
                // exactly "0". An empty rating counts as unrated above but does not show this
                // link.
                if (order.status.equalsIgnoreCase("Delivered") && order.complaint.equalsIgnoreCase("open") && order.rating.equals("0")) {
                    holder.txtRestaurantComplain.setVisibility(View.VISIBLE);
                } else {
                    holder.txtRestaurantComplain.setVisibility(View.GONE);
                }
                // Passes both ids as strings and finishes this activity, so going back from the
                // issue screen does not return here.
                holder.txtRestaurantComplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, RaishIssuesActivity.class).putExtra("res_id", String.valueOf(order.restaurant.id)).putExtra("order_id", String.valueOf(order.id)));
                        finish();
                    }
                });


                // Opens the dialog, then records this row's order id in the shared orderID; both
                // run in one click on the main thread, so the id is set before the rate button can
                // be pressed.
                holder.fraReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRatingDialog();
                        orderID = order.id;
                    }
                });
                // Passes the order id, reference number, status and both coordinate pairs as they
                // arrived from the server.
                holder.trackOrderTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OrderTracking.class);
                        intent.putExtra("orderId", order.id);
                        intent.putExtra("ref_number", order.order_number);
                        intent.putExtra("status", order.status);
                        intent.putExtra("source_latitude", order.source_latitude);
                        intent.putExtra("source_longitude", order.source_longitude);
                        intent.putExtra("destination_latitude", order.destination_latitude);
                        intent.putExtra("destination_longitude", order.destination_longitude);
                        startActivity(intent);
                    }
                });
                // Passes the order number, not the order id, under the "orderid" key.
                holder.rlmainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent orderViewScreen = new Intent(context, OrderViewScreen.class);
                        orderViewScreen.putExtra("orderid", order.order_number);
                        orderViewScreen.putExtra("actionBarTitle", "OrderView");
                        startActivity(orderViewScreen);
                    }
                });

                holder.llReOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reorder only when the cart is empty or holds items from the same restaurant
                        boolean check = false;
                        // An empty cart always accepts the reorder. A non-empty cart accepts it
                        // only when its stored restaurant id matches this order's restaurant,
                        // compared as strings ignoring case. For example, a cart from "12" with an
                        // order from restaurant 12 proceeds, while an order from 15 shows the
                        // replace prompt.
                        if (databaseManager.getCount() > 0) {
                            if (databaseManager.getResId().equalsIgnoreCase(String.valueOf(order.restaurant.id))) {
                                check = true;
                            } else {
                                check = false;
                            }
                        } else {
                            check = true;
                        }
                        if (check) {
                            // Each line is inserted as a new cart row, added to whatever the cart
                            // already holds. Type, size and instruction are left blank, the addon
                            // price is "0", and the database is opened and closed around every
                            // single insert.
                            for (OrderHistoryList.Carts carts : order.carts) {
                                CartDetails cartDetails = new CartDetails();
                                cartDetails.setMenuId(carts.menu_id);
                                cartDetails.setResId(String.valueOf(order.restaurant.id));
                                cartDetails.setMenuName(carts.menu_name);
                                cartDetails.setMenuType("");
                                cartDetails.setMenuSize("");
                                cartDetails.setMenuPrice(carts.menu_price);
                                cartDetails.setAddonName(carts.subaddons_name);
                                cartDetails.setAddonPrice("0");
                                cartDetails.setQuantity(carts.quantity);
                                cartDetails.setTotalPrice(carts.total_price);
                                cartDetails.setInstruction("");
                                databaseManager.openDatabase();
                                databaseManager.insert(cartDetails);
                                databaseManager.closeDatabase();
                            }
                            // Saves the restaurant name and id in the session so that later cart
                            // checks and the replace prompt can refer to them, then opens the
                            // restaurant screen marked as a reorder.
                            loginSession.setDbResName(order.restaurant.restaurant_name);
                            loginSession.saveRestaurant(String.valueOf(order.restaurant.id));
                            context.startActivity(new Intent(context,ReataurantDetailActivity.class).putExtra("from", "reorder").putExtra("res_id",String.valueOf(order.restaurant.id)));

                        } else {
                            if (replaceCartAlert == null) {
                                replaceCartAlert = new Dialog(context);
                                replaceCartAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                replaceCartAlert.setContentView(R.layout.dialogue_replace_cart);
                                replaceCartAlert.getWindow().setBackgroundDrawable(new ColorDrawable(
                                        android.graphics.Color.TRANSPARENT));
                                replaceCartAlert.getWindow().setLayout(
                                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                            // The views are looked up again on each show; the dialog keeps its
                            // layout, so the same views are returned.
                            TextView alertTextView = replaceCartAlert.findViewById(R.id.alertTextView);
                            TextView yesButton = replaceCartAlert.findViewById(R.id.yesButton);
                            TextView noButton = replaceCartAlert.findViewById(R.id.noButton);
                            // Names the restaurant stored in the session, not the one read from
                            // the cart table.
                            alertTextView.setText("Your cart contains dishes from " + loginSession.getDbResName() + ". Do you want to discard the selection and add dishes from " + order.restaurant.restaurant_name);
                            // Clears the cart table, the session restaurant and the cart count,
                            // then closes the prompt. It does not insert this order's items, so a
                            // second reorder tap then takes the empty-cart path.
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    databaseManager.clearTable();
                                    loginSession.clear_restaurant();
                                    replaceCartAlert.dismiss();
                                    loginSession.saveCartCount(0);
                                }
                            });
                            noButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    replaceCartAlert.dismiss();
                                }
                            });
                            replaceCartAlert.show();
                            // Once the prompt is shown, Back and outside taps cannot dismiss it;
                            // only the yes or no buttons close it.
                            replaceCartAlert.setCancelable(false);
                        }


                    }
                });
                // Rewrites the first cart line's created time for display. For example, a time
                // part of 18:05:42 is shown as "at 18:05", with the seconds dropped.
                serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat newDate = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm");
                try {
                    if (!order.carts.isEmpty()) {
                        String returnDate = newDate.format(serverDateFormat.parse(order.carts.get(0).created));
                        Log.e("returnDate", returnDate);
                        holder.txtOrderDate.setText(returnDate);
                    }
                } catch (ParseException e) {
                    Log.e("returnDate", e.getMessage());
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("returnDate", e.getMessage());
            }
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding does not search the
         * view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtRestaurantName, txtRestaurantAddress, txtOrderDate, txtReorderText, txtRestaurantComplain, txtMenuDetails;
            LinearLayout llReOrder;
            ImageView imgResImage, imgReorderIcon;
            TextView priceTextView, paymentStatusTextView, orderStatusTextView, reviewTextView, trackOrderTextView;
            LinearLayout rlmainView;
            FrameLayout fraReview;
            RatingBar ratingBar;
            RecyclerView rvCartItems;

            public MyViewHolder(View itemView) {
                super(itemView);
                fraReview = itemView.findViewById(R.id.fraReview);
                rlmainView = itemView.findViewById(R.id.rlmainView);
                imgResImage = itemView.findViewById(R.id.imgResImage);
                rvCartItems = itemView.findViewById(R.id.rvCartItems);
                txtRestaurantName = itemView.findViewById(R.id.txtRestaurantName);
                txtRestaurantAddress = itemView.findViewById(R.id.txtRestaurantAddress);
                txtOrderDate = itemView.findViewById(R.id.txtOrderDate);
                priceTextView = itemView.findViewById(R.id.priceTextView);
                paymentStatusTextView = itemView.findViewById(R.id.paymentStatusTextView);
                orderStatusTextView = itemView.findViewById(R.id.orderStatusTextView);
                reviewTextView = itemView.findViewById(R.id.reviewTextView);
                trackOrderTextView = itemView.findViewById(R.id.trackOrderTextView);
                txtReorderText = itemView.findViewById(R.id.txtReorderText);
                txtMenuDetails = itemView.findViewById(R.id.txtMenuDetails);
                txtRestaurantComplain = itemView.findViewById(R.id.txtRestaurantComplain);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                llReOrder = itemView.findViewById(R.id.llReOrder);
                imgReorderIcon = itemView.findViewById(R.id.imgReorderIcon);
            }
        }

        @Override
        public int getItemCount() {
            return originalarrayList.size();
        }

        /**
         * Builds a new dialog on every call and stores it in the shared dialog field, which the
         * cancel and submit handlers then dismiss.
         */
        public void showRatingDialog() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rating_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            AppCompatRatingBar ratingBarValue = dialog.findViewById(R.id.ratingBar);
            EditText ratingMessage = dialog.findViewById(R.id.mesageEditText);
            TextView cancelButton = dialog.findViewById(R.id.cancelButton);
            TextView rateButton = dialog.findViewById(R.id.rateButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    reviewRatingMessage = ratingMessage.getText().toString();
                    // The star count becomes a string; for example, 3.5 stars gives "3.5". Zero
                    // stars gives "0.0", which fails the greater-than-zero check and brings up the
                    // "select your rating" toast.
                    ratingValue = String.valueOf(ratingBarValue.getRating());
                    Log.e("Rating 1223456", "" + ratingValue);
                    if (!ratingValue.isEmpty() && Double.parseDouble(ratingValue) > 0) {
                        // When online, the dialog closes and a progress dialog shows before the
                        // OrderReview form is posted with the customer id, the shared orderID, the
                        // rating and the message.
                        if (utility.isConnectingToInternet()) {
                            dialog.dismiss();
                            utility.showProgressDialog();
                            RequestBody formBody = new FormBody.Builder()
                                    .add("action", "MyAccount")
                                    .add("page", "OrderReview")
                                    .add("customer_id", loginSession.getUserId())
                                    .add("order_id", orderID)
                                    .add("rating", ratingValue)
                                    .add("message", reviewRatingMessage)
                                    .build();
                            Log.e("Orderhistory_APi", "MyAccount");
                            Log.e("Orderhistory_APi", "CustomerDetails");
                            Log.e("Orderhistory_APi", "" + loginSession.getUserId());
                            final Request request = new Request.Builder()
                                    .url("https://www.api-host.example/v4/MyAccount")
                                    .post(formBody)
                                    .build();
                            // Only status "OK" with success 1 leads to a reload of the current
                            // list type on the UI thread; every other outcome just hides the
                            // progress dialog or logs the error.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    utility.hideProgressDialog();
                                    Log.e("Responce", e.getMessage());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String responseStr = response.body().string();

                                        Log.e("Responce", responseStr);
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseStr);
                                            String status = jsonObject.getString("status");
                                            // Hidden here on the worker thread, then again inside
                                            // the UI runnable on the success path.
                                            utility.hideProgressDialog();
                                            if (status.equalsIgnoreCase("OK")) {
                                                JSONObject result = jsonObject.getJSONObject("result");
                                                if (result.getInt("success") == 1) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                utility.hideProgressDialog();
                                                                if (tinyDB.getString("from").equalsIgnoreCase("yourOrder")) {
                                                                    getOrderList("yourOrder");
                                                                } else {
                                                                    getOrderList("favoriteOrder");
                                                                }
                                                            } catch (Exception e) {
                                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                } else {


                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            hideProgressDialog();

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
                    } else {
                        utility.toast("Please select your rating");
                    }

                }
            });
        }
    }

    /**
     * Binds a list of cart lines into rows that each show the menu name and a "qty X " label. The
     * activity reference passed in is stored but not read by any of this adapter's methods.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {

        OrderHistoryActivity orderView;
        Activity activity;
        List<OrderHistoryList.Carts> cartItems;

        public CartAdapter(Activity activity, List<OrderHistoryList.Carts> cartItems, OrderHistoryActivity orderView) {
            this.activity = activity;
            this.cartItems = cartItems;
            this.orderView = orderView;
        }

        @NonNull
        @Override
        public CartAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ordermenu_history, parent, false);
            return new CartAdapter.MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull CartAdapter.MyViewHolder holder, int position) {
            OrderHistoryList.Carts cart = cartItems.get(position);
            // Html.fromHtml renders markup and entities in the menu name; for example, "&amp;" is
            // shown as "&".
            holder.item.setText(Html.fromHtml(cart.menu_name));
            holder.qty.setText(cart.quantity + " X ");
        }

        @Override
        public int getItemCount() {
            return cartItems.size();
        }

        /**
         * Finds the name and quantity views once per inflated row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView item, qty, sub_add;

            public MyViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.menuNameTextView);
                qty = itemView.findViewById(R.id.menuQuantityTextView);
            }
        }
    }
}
