/*
 * Shows the restaurants that serve one cuisine and lets the user narrow them by name and open one.
 * The cuisine name comes from the "cusionname" intent extra. onCreate binds the views, gets the
 * shared helpers, wires the back button and the search box, and then calls getRestaurantList. That
 * method posts the saved postcode and user id with OkHttp. On a good reply it parses the JSON with
 * Gson on the UI thread, keeps the restaurants whose cuisine text contains the header's cuisine
 * name, and builds a new RestaurantListAdapter over restaurantLists. Because the activity and the
 * adapter share that one list, searching rewrites it in place. Tapping a row checks the cart table
 * before it opens the restaurant detail screen.
 */
package com.alrovik.masalabalti.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.RestaurantListResponse;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServerListener so that a ServerRequest can hand results to onSuccess and onFailure.
 * The load started from onCreate uses its own OkHttp call instead and does not pass through these
 * callbacks.
 */
public class CusionSelectActivity extends BaseActivity implements ServerListener {
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.shimmerFooter)
    ShimmerFrameLayout shimmerFooter;
    @BindView(R.id.restaurantListRecyclerView)
    RecyclerView restaurantListRecyclerView;
    /**
     * Replaced with a new instance on every successful load, together with the adapter.
     */
    LinearLayoutManager linearLayoutManager;
    LoginSession loginSession;
    ServerRequest serverRequest;
    /**
     * Static, so every instance of this activity shares it, and each onCreate overwrites it. The
     * adapter uses it to show the no-match toast, and onSuccess stores the last response on it.
     */
    private static Utility utility;
    DatabaseManager databaseManager;
    TinyDB tinyDB;
    /**
     * The rows on screen. The adapter keeps this same instance, so a search changes this list too,
     * not just the adapter's view of it.
     */
    public ArrayList<RestaurantListResponse.RestaurantLists> restaurantLists;
    RestaurantListAdapter restaurantListAdapter;
    @BindView(R.id.txtCusionName)
    TextView txtCusionName;
    /**
     * Built once in onCreate and reused for every request this activity sends.
     */
    OkHttpClient client = null;
    @BindView(R.id.imgCusionBack)
    ImageView imgCusionBack;
    @BindView(R.id.edtCusionSearch)
    EditText edtCusionSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cusion_select);
        // Must run after setContentView, so the layout's views exist, and before any bound field
        // is touched below.
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(CusionSelectActivity.this);
        serverRequest = ServerRequest.getInstance(CusionSelectActivity.this);
        utility = Utility.getInstance(CusionSelectActivity.this);
        databaseManager = DatabaseManager.getInstance(CusionSelectActivity.this);
        tinyDB = new TinyDB(CusionSelectActivity.this);

        restaurantLists = new ArrayList<>();

        client = new OkHttpClient.Builder().build();
        // The header text set here is also the filter key for every load. If the extra is missing,
        // setText(null) leaves the header empty. The trimmed "" is then contained in every cuisine
        // string, so no restaurant is filtered out.
        if (getIntent() != null) {
            String cusionName = getIntent().getStringExtra("cusionname");
            txtCusionName.setText(cusionName);
        }

        // The back icon behaves like the system back button.
        imgCusionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edtCusionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the first successful load builds restaurantListAdapter, the field is null.
                // Text typed before then makes this call throw, the catch swallows it, and the
                // load applies that text once the list arrives.
                try {
                    // The text is read from the field, not from s, and lowercased with the default
                    // locale before it reaches searchFilter.
                    String text = edtCusionSearch.getText().toString().trim().toLowerCase(Locale.getDefault());
                    restaurantListAdapter.searchFilter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The load starts last, after the header text is set, because the response handler filters
        // by that text.
        getRestaurantList();
    }

    private void getRestaurantList() {
        // checkInternet comes from BaseActivity. When it is false, no request is sent and only the
        // no-internet dialog is shown.
        if (checkInternet()) {
            // The request sends two form fields: the postcode saved in TinyDB under "postCode" and
            // the logged-in user's id.
            FormBody formBody = new FormBody.Builder()
                    .add("searchLocation", tinyDB.getString("postCode"))
                    .add("customer_id", loginSession.getUserId())
                    .build();

            // These three lines only write to the log; they do not change behaviour.
            Log.e("Orderhistory_APi", "MyAccount");
            Log.e("Orderhistory_APi", "CustomerDetails");
            Log.e("Orderhistory_APi", "" + loginSession.getUserId());

            Request request = new Request.Builder()
                    .url("https://www.takeaway.example/v4/Searches")
                    .post(formBody)
                    .build();

            // enqueue runs the callback on an OkHttp worker thread. Every view change below is
            // therefore posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure hides the progress dialog and the shimmer and shows the
                    // no-internet dialog. The list is not changed and nothing is retried.
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shimmerFooter.stopShimmer();
                            shimmerFooter.setVisibility(View.GONE);
                            noInternetAlertDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body can be read only once. It is kept in a final local so the
                        // UI-thread Runnable can parse the same text again with Gson.
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);

                        try {
                            // The body is parsed twice: here with JSONObject, only to check status
                            // and result.success, and later with Gson to build the model.
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String status = jsonObject.getString("status");
                            hideProgressDialog();
                            // The list is built only when status equals "OK" in any letter case
                            // and result.success is 1. Any other status leaves the screen as it
                            // is, apart from hiding the progress dialog.
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                int success = result.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Gson gson = new Gson();
                                                RestaurantListResponse restaurantListResponse = gson.fromJson(responseStr, RestaurantListResponse.class);
                                                // The list is cleared first so a reload does not add
                                                // the rows a second time.
                                                restaurantLists.clear();
                                                // Stops the pull-to-refresh spinner if a swipe
                                                // started this load.
                                                swipeContainer.setRefreshing(false);
                                                Log.e("stripe_modestripe_mode", "" + restaurantListResponse.result.allCuisinesLists.size());
                                                for (RestaurantListResponse.RestaurantLists restaurant : restaurantListResponse.result.restaurantLists) {
                                                    Log.e("Custion_Name", restaurant.cuisineLists);
                                                    Log.e("Custion_Name", txtCusionName.getText().toString().trim());
                                                    // The match is a case-sensitive substring test on
                                                    // the raw cuisine text. Example: header "Indian"
                                                    // keeps a restaurant with "Indian,Chinese" and also
                                                    // one with "South Indian", but not one with
                                                    // "indian".
                                                    if (restaurant.cuisineLists.contains(txtCusionName.getText().toString().trim())) {
                                                        restaurantLists.add(restaurant);
                                                    }
                                                }

                                                Log.e("Custion_Name", "list Size" + restaurantLists.size());

                                                // Vertical and not reversed. Auto-measure is turned
                                                // off for this manager.
                                                linearLayoutManager = new LinearLayoutManager(CusionSelectActivity.this, LinearLayoutManager.VERTICAL, false);
                                                linearLayoutManager.setAutoMeasureEnabled(false);

                                                restaurantListRecyclerView.setLayoutManager(linearLayoutManager);
                                                restaurantListRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                                // Fixed size tells the RecyclerView that adapter
                                                // changes do not resize it, and nested scrolling is
                                                // turned off.
                                                restaurantListRecyclerView.setHasFixedSize(true);
                                                restaurantListRecyclerView.setNestedScrollingEnabled(false);
                                                // A new adapter is made for each load, so its search
                                                // copy always holds the latest filtered rows. Text
                                                // already in the search box is applied again here.
                                                restaurantListAdapter = new RestaurantListAdapter(CusionSelectActivity.this, restaurantLists);
                                                restaurantListRecyclerView.setAdapter(restaurantListAdapter);
                                                restaurantListAdapter.notifyDataSetChanged();
                                                // With an empty search box, searchFilter("") copies
                                                // the adapter's snapshot back into the list
                                                // unchanged, so the rows stay as loaded.
                                                restaurantListAdapter.searchFilter(edtCusionSearch.getText().toString().trim().toLowerCase(Locale.getDefault()));

                                                // The shimmer placeholder is hidden and the list
                                                // shown only after the rows are bound. On every
                                                // failure path but a network failure the
                                                // placeholder stays visible.
                                                shimmerFooter.stopShimmer();
                                                shimmerFooter.setVisibility(View.GONE);
                                                swipeContainer.setVisibility(View.VISIBLE);

                                            } catch (Exception ex) {
                                                Log.e("CARD_ERROR", "" + ex.getMessage());
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // success other than 1: the progress dialog is hidden on the
                                    // UI thread, and the list and placeholder are left untouched.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();

                                        }
                                    });

                                }
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks status, result or
                            // success.
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }

                    } else {
                        // On a non-2xx reply the response is closed without reading the body.
                        // Nothing on screen changes apart from the progress dialog.
                        response.close();
                        hideProgressDialog();
                    }

                }
            });

        } else {
            noInternetAlertDialog();
        }

    }


    /**
     * Expects object to be a RestaurantListResponse, and ignores requestID. A wrong type makes the
     * cast throw, which the catch below swallows. It uses the same cuisine filter and adapter
     * setup as the OkHttp path, but it does not reapply the search box text.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onSuccess(Object object, RequestID requestID) {

        try {

            // Keeps the raw response on the static Utility helper, where other screens that hold
            // the same helper can read it.
            utility.listResponse = object;
            RestaurantListResponse restaurantListResponse = (RestaurantListResponse) object;
            restaurantLists.clear();
            swipeContainer.setRefreshing(false);
            Log.e("stripe_modestripe_mode", "" + restaurantListResponse.result.allCuisinesLists.size());
            for (RestaurantListResponse.RestaurantLists restaurant : restaurantListResponse.result.restaurantLists) {
                Log.e("Custion_Name", restaurant.cuisineLists);
                Log.e("Custion_Name", txtCusionName.getText().toString().trim());
                if (restaurant.cuisineLists.contains(txtCusionName.getText().toString().trim())) {
                    restaurantLists.add(restaurant);
                }
            }

            Log.e("Custion_Name", "list Size" + restaurantLists.size());

            linearLayoutManager = new LinearLayoutManager(CusionSelectActivity.this, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setAutoMeasureEnabled(false);

            restaurantListRecyclerView.setLayoutManager(linearLayoutManager);
            restaurantListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            restaurantListRecyclerView.setHasFixedSize(true);
            restaurantListRecyclerView.setNestedScrollingEnabled(false);
            restaurantListAdapter = new RestaurantListAdapter(CusionSelectActivity.this, restaurantLists);
            restaurantListRecyclerView.setAdapter(restaurantListAdapter);
            restaurantListAdapter.notifyDataSetChanged();

            shimmerFooter.stopShimmer();
            shimmerFooter.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure reported through ServerListener changes nothing here: no dialog and no toast.
     */
    @Override
    public void onFailure(String failMessage, RequestID requestID) {

    }

    /**
     * The shimmer restarts on every resume. It stops once the list has loaded or the network
     * fails, and again in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shimmerFooter.startShimmer();
    }

    @Override
    protected void onDestroy() {
        // The shimmer is stopped before super.onDestroy, while the bound view is still in use.
        shimmerFooter.stopShimmer();
        super.onDestroy();
    }

    /**
     * Adapter for the cuisine's restaurants. originalarrayList is the list on screen. It is the
     * same ArrayList instance the activity passes in, so filtering here also changes the
     * activity's restaurantLists. unfilteredList is a separate copy of the rows as they were when
     * this adapter was built. Every search filters from that copy, so clearing the live list never
     * loses rows.
     */
    private class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.MyViewHolder> {
        /**
         * Holds the text from the last searchFilter call.
         */
        private ArrayList<RestaurantListResponse.RestaurantLists> originalarrayList;
        private ArrayList<RestaurantListResponse.RestaurantLists> unfilteredList;
        private Context context;
        String mSearchText;

        /**
         * The caller's list is kept by reference as the live list.
         */
        public RestaurantListAdapter(Context context, ArrayList<RestaurantListResponse.RestaurantLists> arrayList) {
            this.context = context;
            this.originalarrayList = arrayList;
            unfilteredList = new ArrayList<>();
            // addAll copies only the references. The row objects are shared with the live list;
            // only the list itself is separate.
            this.unfilteredList.addAll(arrayList);

        }

        @Override
        public RestaurantListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the row's layout params come
            // from the RecyclerView.
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.custom_restaurant_list, parent, false);

            return new RestaurantListAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RestaurantListAdapter.MyViewHolder holder, int position) {
            // Every value is read from the live list at this position, so after a search the
            // holders show the filtered rows.
            holder.restaurantNameTextView.setText(originalarrayList.get(position).restaurant_name);
            // Adds a space after each comma for display. Example: "Indian,Chinese" becomes
            // "Indian, Chinese".
            holder.restaurantCuisinTextView.setText(originalarrayList.get(position).cuisineLists.replace(",", ", "));
            holder.ratingTextView.setText(originalarrayList.get(position).finalReview);
            // This view shows minimum_order followed by " MIN".
            holder.distanceTextView.setText(originalarrayList.get(position).minimum_order + " MIN");

            // Only the exact string "0" counts as free. A charge of "1.50" shows the session
            // currency code, then "1.50 DEL FEE".
            if (originalarrayList.get(position).delivery_charge.equalsIgnoreCase("0")) {
                holder.deliveryFeeTextView.setText("Free Delivery");
            } else {
                holder.deliveryFeeTextView.setText(loginSession.getCurrencyCode() + " " + originalarrayList.get(position).delivery_charge + " DEL FEE");
            }

            if (originalarrayList.get(position).restaurant_logo != null && !originalarrayList.get(position).restaurant_logo.isEmpty()) {
                // Picasso loads the logo resized to 512 by 512 and shows no_image if the load
                // fails. A null or empty logo URL shows no_image straight away without a request.
                Picasso.with(context).load(originalarrayList.get(position).restaurant_logo).resize(512, 512).error(context.getResources().getDrawable(R.drawable.no_image)).into(holder.restaurantImageView);
            } else {
                holder.restaurantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }

            // "Closed" and "PreOrder" (in any case) both label the row "PRE-ORDER".
            // closedImageView is hidden for every status, and only the label text depends on the
            // branch.
            if (originalarrayList.get(position).currentStatus.equalsIgnoreCase("Closed")) {
                holder.closedImageView.setVisibility(View.GONE);
                holder.closedTextView.setText("PRE-ORDER");
            } else {
                if (originalarrayList.get(position).currentStatus.equalsIgnoreCase("PreOrder")) {
                    holder.closedImageView.setVisibility(View.GONE);
                    holder.closedTextView.setText("PRE-ORDER");
                } else {
                    holder.closedImageView.setVisibility(View.GONE);
                }
            }

            // The reward icon shows only when reward_option equals "YES" in any case.
            if (originalarrayList.get(position).reward_option.equalsIgnoreCase("YES")) {
                holder.rewardImageView.setVisibility(View.VISIBLE);
            } else {
                holder.rewardImageView.setVisibility(View.GONE);
            }


            // When the restaurant has offers, only the first one decides the text. first_user "Y"
            // uses free_percentage, and anything else uses normal_percentage. Example: first_user
            // "Y" with free_percentage "10" gives "Flat 10% off on your first order". An empty
            // value or "0" hides the offer line.
            if (!originalarrayList.get(position).restOffers.isEmpty()) {
                if (!originalarrayList.get(position).restOffers.isEmpty()) {
                    if (originalarrayList.get(position).restOffers.size() > 0) {
                        if (originalarrayList.get(position).restOffers.get(0).first_user.equalsIgnoreCase("Y")) {
                            String offerPercentage = originalarrayList.get(position).restOffers.get(0).free_percentage;
                            if (!offerPercentage.isEmpty() && !offerPercentage.equals("0")) {
                                Log.e("restOffers", "YES");
                                holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                holder.restaurantOfferTextView.setText("Flat " + offerPercentage + "% off on your first order");
                            } else {
                                holder.restaurantOfferTextView.setVisibility(View.GONE);
                            }

                        } else {
                            String offerPercentage = originalarrayList.get(position).restOffers.get(0).normal_percentage;
                            if (!offerPercentage.isEmpty() && !offerPercentage.equals("0")) {
                                holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                holder.restaurantOfferTextView.setText("Flat " + offerPercentage + "% off on all orders");
                            } else {
                                holder.restaurantOfferTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (!originalarrayList.get(position).free_delivery.isEmpty() && !originalarrayList.get(position).free_delivery.equals("0")) {
                        holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                        holder.restaurantOfferTextView.setText("Free delivery on orders above " + String.format("%.2f", Double.parseDouble(originalarrayList.get(position).free_delivery)));
                    } else {
                        holder.restaurantOfferTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without offers, the free-delivery threshold is shown with two decimals. Example:
                // "15" gives "Free delivery on orders above", then the currency code and "15.00".
                // The value must parse as a double, or Double.parseDouble throws
                // NumberFormatException. String.format uses the default locale, so the decimal
                // separator follows it.
                if (!originalarrayList.get(position).free_delivery.isEmpty() && !originalarrayList.get(position).free_delivery.equals("0")) {
                    holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                    holder.restaurantOfferTextView.setText("Free delivery on orders above " + loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(originalarrayList.get(position).free_delivery)));
                } else {
                    holder.restaurantOfferTextView.setVisibility(View.GONE);
                }
            }

            // The click handler uses the position from this bind. A nonzero count from
            // databaseManager means the cart already holds items, and getResId gives the
            // restaurant those items belong to.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (databaseManager.getCount() > 0) {
                        // Same restaurant as the cart: it is saved as current and opened with the
                        // cart left as it is.
                        if (databaseManager.getResId().equalsIgnoreCase(originalarrayList.get(position).id)) {
                            loginSession.saveRestaurant(originalarrayList.get(position).id);

                            // Scene transition options for the detail activity. The same set of
                            // extras is built in each of the three open paths below.
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(CusionSelectActivity.this);
                            Intent intent = new Intent(CusionSelectActivity.this, ReataurantDetailActivity.class);
                            intent.putExtra("res_id", originalarrayList.get(position).id);
                            intent.putExtra("res_cuisineLists", originalarrayList.get(position).cuisineLists);
                            intent.putExtra("res_deliveryCharge", originalarrayList.get(position).delivery_charge);
                            intent.putExtra("res_distance", originalarrayList.get(position).to_distance);
                            intent.putExtra("rating", originalarrayList.get(position).finalReview);
                            intent.putExtra("image", originalarrayList.get(position).restaurant_logo);
                            intent.putExtra("title", originalarrayList.get(position).restaurant_name);
                            // The review count is passed as a string: the size of the reviews
                            // list, or "0" when it is empty.
                            if (originalarrayList.get(position).reviews.size() > 0) {
                                intent.putExtra("review", String.valueOf(originalarrayList.get(position).reviews.size()));
                            } else {
                                intent.putExtra("review", "0");
                            }
                            intent.putExtra("address", originalarrayList.get(position).contact_address);
                            intent.putExtra("restaurant_dispatch", originalarrayList.get(position).restaurant_dispatch);
                            intent.putExtra("pickup_estimate_time", originalarrayList.get(position).pickup_estimate_time);
                            // "from" is always "main" on this screen.
                            intent.putExtra("from", "main");
                            startActivity(intent, options.toBundle());
                        } else {
                            // The cart belongs to another restaurant, so the user must confirm
                            // before switching.
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(CusionSelectActivity.this);
                            alertDialogBuilder.setIcon(R.drawable.caution);
                            alertDialogBuilder.setTitle("Note");
                            alertDialogBuilder.setMessage("You have added some items in Cart, Do you want to go back and choose different restaurant?")
                                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // YES empties the cart table, clears the saved
                                            // restaurant, sets the cart count to 0, and then saves
                                            // and opens the tapped restaurant. The clearing must
                                            // happen before the new id is saved, or
                                            // clear_restaurant would wipe it.
                                            arg0.cancel();
                                            databaseManager.clearTable();
                                            loginSession.clear_restaurant();
                                            arg0.cancel();

                                            loginSession.saveCartCount(0);
                                            loginSession.saveRestaurant(originalarrayList.get(position).id);
                                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(CusionSelectActivity.this);
                                            Intent intent = new Intent(CusionSelectActivity.this, ReataurantDetailActivity.class);
                                            intent.putExtra("res_id", originalarrayList.get(position).id);
                                            intent.putExtra("res_cuisineLists", originalarrayList.get(position).cuisineLists);
                                            intent.putExtra("res_deliveryCharge", originalarrayList.get(position).delivery_charge);
                                            intent.putExtra("res_distance", originalarrayList.get(position).to_distance);
                                            intent.putExtra("rating", originalarrayList.get(position).finalReview);
                                            intent.putExtra("image", originalarrayList.get(position).restaurant_logo);
                                            intent.putExtra("title", originalarrayList.get(position).restaurant_name);
                                            if (originalarrayList.get(position).reviews.size() > 0) {
                                                intent.putExtra("review", String.valueOf(originalarrayList.get(position).reviews.size()));
                                            } else {
                                                intent.putExtra("review", "0");
                                            }
                                            intent.putExtra("address", originalarrayList.get(position).contact_address);
                                            intent.putExtra("restaurant_dispatch", originalarrayList.get(position).restaurant_dispatch);
                                            intent.putExtra("pickup_estimate_time", originalarrayList.get(position).pickup_estimate_time);
                                            intent.putExtra("from", "main");
                                            startActivity(intent, options.toBundle());

                                        }
                                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // NO only closes the dialog, so both the cart and the current
                                    // restaurant stay unchanged.
                                    arg0.cancel();

                                }
                            });
                            alertDialogBuilder.show();
                        }
                    } else {
                        // The cart is empty, so no confirmation is needed: the tapped restaurant
                        // is saved and opened directly.
                        loginSession.saveRestaurant(originalarrayList.get(position).id);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(CusionSelectActivity.this);
                        Intent intent = new Intent(CusionSelectActivity.this, ReataurantDetailActivity.class);
                        intent.putExtra("res_id", originalarrayList.get(position).id);
                        intent.putExtra("res_cuisineLists", originalarrayList.get(position).cuisineLists);
                        intent.putExtra("res_deliveryCharge", originalarrayList.get(position).delivery_charge);
                        intent.putExtra("res_distance", originalarrayList.get(position).to_distance);
                        intent.putExtra("rating", originalarrayList.get(position).finalReview);
                        intent.putExtra("image", originalarrayList.get(position).restaurant_logo);
                        intent.putExtra("title", originalarrayList.get(position).restaurant_name);
                        if (originalarrayList.get(position).reviews.size() > 0) {
                            intent.putExtra("review", String.valueOf(originalarrayList.get(position).reviews.size()));
                        } else {
                            intent.putExtra("review", "0");
                        }
                        intent.putExtra("address", originalarrayList.get(position).contact_address);
                        intent.putExtra("restaurant_dispatch", originalarrayList.get(position).restaurant_dispatch);
                        intent.putExtra("pickup_estimate_time", originalarrayList.get(position).pickup_estimate_time);
                        intent.putExtra("from", "main");
                        startActivity(intent, options.toBundle());

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the live list, which shrinks and grows with each search.
            return originalarrayList.size();
        }

        /**
         * Case-insensitive substring match on restaurant_name, always run against the snapshot
         * taken when the adapter was built. Example: with "Spice Hut" and "Curry House" in the
         * snapshot, the search "cu" leaves only "Curry House". An empty search restores every row.
         */
        public void searchFilter(String search) {
            mSearchText = search;
            // Lowercased again here, so callers that pass mixed case still get a case-insensitive
            // match.
            String searchValue = search.toLowerCase(Locale.getDefault());
            // The clear must run before the refill, because the live list is also the activity's
            // list and the source is unfilteredList, not this list.
            this.originalarrayList.clear();


            if (searchValue.length() == 0) {
                this.originalarrayList.addAll(this.unfilteredList);
            } else {
                for (RestaurantListResponse.RestaurantLists restaurant : this.unfilteredList) {
                    if (restaurant.restaurant_name.toLowerCase(Locale.getDefault())
                            .contains(searchValue)) {
                        this.originalarrayList.add(restaurant);
                    }

                }
                // The toast appears only for a non-empty search that matches nothing. The list is
                // then empty.
                if (originalarrayList.size() == 0) {
                    utility.displayToast("No Restaurant found");
                }
            }
            // A full refresh, because the filter can add or remove rows anywhere in the list.
            notifyDataSetChanged();
        }

        /**
         * Restores every row from the snapshot, as searchFilter("") does, but leaves mSearchText
         * unchanged. Exceptions are only printed.
         */
        public void ResetFilter() {
            try {
                originalarrayList.clear();
                for (RestaurantListResponse.RestaurantLists restaurant : unfilteredList) {
                    originalarrayList.add(restaurant);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The id equals the row's position, so a row's id changes when a search shifts it.
         */
        @Override
        public long getItemId(int position) {


            return position;
        }

        /**
         * Looks up the row's views once per holder, so onBindViewHolder can reuse them for each
         * row it binds.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView restaurantNameTextView, restaurantCuisinTextView, ratingTextView, distanceTextView, deliveryFeeTextView;
            TextView closedTextView, restaurantOfferTextView;
            ImageView restaurantImageView, rewardImageView;
            RelativeLayout selectLayout, closedImageView;

            public MyViewHolder(View itemView) {
                super(itemView);

                closedTextView = itemView.findViewById(R.id.closedTextView);
                restaurantNameTextView = itemView.findViewById(R.id.restaurantNameTextView);
                restaurantCuisinTextView = itemView.findViewById(R.id.restaurantCuisinTextView);
                restaurantOfferTextView = itemView.findViewById(R.id.restaurantOfferTextView);
                ratingTextView = itemView.findViewById(R.id.ratingTextView);
                distanceTextView = itemView.findViewById(R.id.distanceTextView);
                deliveryFeeTextView = itemView.findViewById(R.id.deliveryFeeTextView);
                restaurantImageView = itemView.findViewById(R.id.restaurantImageView);
                rewardImageView = itemView.findViewById(R.id.rewardImageView);
                selectLayout = itemView.findViewById(R.id.selectLayout);
                closedImageView = itemView.findViewById(R.id.closedImageView);


            }
        }


    }


}
