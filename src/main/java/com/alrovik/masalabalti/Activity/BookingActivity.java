/*
 * Shows a searchable list of restaurants for booking. onCreate wires the views and helpers, then
 * getRestaurantList posts a form request with OkHttp. When the response has status OK and
 * result.success 1, it is parsed with Gson on the UI thread into restaurantLists and a fresh
 * RestaurantListAdapter is installed. The adapter keeps that same list object as the rows it
 * shows, plus a full copy taken when it is built, so searchFilter (driven by the search box)
 * clears and refills the shared list from the copy. onSuccess fills the list and adapter the same
 * way from an already parsed response. A shimmer runs until a load finishes or the network fails,
 * and tapping a row opens RestaurantMoreInfoActivity with that restaurant's details as extras.
 */
package com.alrovik.masalabalti.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingActivity extends BaseActivity implements ServerListener {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.restaurantBookingList)
    RecyclerView restaurantBookingList;
    @BindView(R.id.edtResSearch)
    EditText edtResSearch;
    @BindView(R.id.shimmerFooter)
    ShimmerFrameLayout shimmerFooter;

    private Utility utility;
    LoginSession loginSession;
    TinyDB tinyDB;
    DatabaseManager databaseManager;
    ServerRequest serverRequest;
    LinearLayoutManager linearLayoutManager;
    RestaurantListAdapter restaurantListAdapter;
    /**
     * Backing list for the adapter, which keeps this same object as its shown rows, so searching
     * removes and re-adds its entries and it holds only the matching restaurants while a query is
     * active.
     */
    public ArrayList<RestaurantListResponse.RestaurantLists> restaurantLists;
    /**
     * Built in onCreate and used for the single list request; enqueue runs its callbacks on OkHttp
     * worker threads, not the main thread.
     */
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        databaseManager = DatabaseManager.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        utility = Utility.getInstance(this);
        tinyDB = new TinyDB(this);
        client = new OkHttpClient.Builder().build();
        // Writes booking=Yes into TinyDB each time this screen is created; nothing in this class
        // reads it back.
        tinyDB.putString("booking", "Yes");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created before the watcher and the request, so the adapter built later always receives a
        // non-null list.
        restaurantLists = new ArrayList<>();
        edtResSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // restaurantListAdapter is assigned only after a list has loaded, so text typed
                // before then throws here and is caught and logged; the load applies it.
                try {
                    // Reads the field itself rather than s, then trims and lowercases it; typing "
                    // Pi" becomes "pi". searchFilter already notifies, so the next line only
                    // repeats the refresh.
                    String text = edtResSearch.getText().toString().trim().toLowerCase(Locale.getDefault());
                    restaurantListAdapter.searchFilter(text);
                    restaurantListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Started last, so every view and listener is in place before any of its callbacks can
        // run.
        getRestaurantList();
    }

    /**
     * Posts one form field, location=RestaurantBooking, and builds the list from the reply; with
     * no connection, only the no-internet dialog is shown and no request is sent.
     */
    private void getRestaurantList() {
        if (checkInternet()) {
            FormBody.Builder formbuilder = new FormBody.Builder()
                    .add("location", "RestaurantBooking");
            RequestBody formBody = formbuilder.build();
            Log.e("RestaurantBooking_APi", "RestaurantBooking");
            final Request request = new Request.Builder()
                    .url("https://www.foodorder.example/v4/RestaurantBooking")
                    .post(formBody)
                    .build();
            // enqueue returns at once and both callbacks run off the main thread, which is why
            // every view change below is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure hides the progress dialog and the shimmer and shows the
                    // no-internet dialog.
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shimmerFooter.setVisibility(View.GONE);
                            shimmerFooter.stopShimmer();
                            noInternetAlertDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so it can be consumed only
                        // once; the raw text is kept for the Gson parse below.
                        final String myResponse = response.body().string();
                        Log.e("Responce", myResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(myResponse);
                            // getString throws JSONException if status is absent. A status other
                            // than OK, in any case, only hides the dialog and leaves the shimmer
                            // running.
                            String status = jsonObject.getString("status");
                            hideProgressDialog();
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                int success = result.getInt("success");
                                // Only success == 1 fills the list; any other value just hides the
                                // progress dialog on the UI thread.
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Gson gson = new Gson();
                                                // The same raw text is parsed a second time into the
                                                // model; the JSONObject above is used only to check
                                                // status and success.
                                                RestaurantListResponse restaurantListResponse = gson.fromJson(myResponse, RestaurantListResponse.class);
                                                // The currency is stored before the adapter binds,
                                                // because rows prefix delivery fees and thresholds
                                                // with it.
                                                loginSession.setCurrencyCode(restaurantListResponse.result.siteSettings.site_currency);
                                                // Clearing and refilling in place keeps
                                                // restaurantLists the same instance that the adapter
                                                // will hold.
                                                restaurantLists.clear();
                                                restaurantLists.addAll(restaurantListResponse.result.restaurantLists);
                                                linearLayoutManager = new LinearLayoutManager(BookingActivity.this, RecyclerView.VERTICAL, false);
                                                linearLayoutManager.setAutoMeasureEnabled(false);
                                                restaurantBookingList.setLayoutManager(linearLayoutManager);
                                                restaurantBookingList.setItemAnimator(new DefaultItemAnimator());
                                                restaurantBookingList.setHasFixedSize(true);
                                                restaurantBookingList.setNestedScrollingEnabled(false);
                                                // A new adapter is built on each load, so its
                                                // unfiltered copy is taken from this fresh list; it
                                                // keeps restaurantLists itself as its shown rows.
                                                restaurantListAdapter = new RestaurantListAdapter(BookingActivity.this, restaurantLists);
                                                restaurantBookingList.setAdapter(restaurantListAdapter);
                                                restaurantListAdapter.notifyDataSetChanged();
                                                // searchFilter notifies the adapter itself, and for
                                                // a non-empty query with no match it also shows the
                                                // "No Restaurant found" toast.
                                                restaurantListAdapter.searchFilter(edtResSearch.getText().toString().trim().toLowerCase(Locale.getDefault()));
                                                shimmerFooter.setVisibility(View.GONE);
                                                shimmerFooter.stopShimmer();
                                            } catch (Exception e) {
                                                // Any exception while mapping or binding, such as a
                                                // null field in the model, is logged here and leaves
                                                // the shimmer visible.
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
                        // A non-2xx reply is closed unread and the dialog is hidden, while the
                        // shimmer keeps running.
                        response.close();
                        hideProgressDialog();
                    }
                }
            });
        } else
            noInternetAlertDialog();

    }

    @Override
    public void onSuccess(Object object, RequestID reqId) {
        // Keeps the raw object in the static Utility.listResponse, then casts it, so an object of
        // any other type throws ClassCastException here. The rest follows the success path of
        // getRestaurantList, except that the search text is not reapplied.
        Utility.listResponse = object;
        RestaurantListResponse restaurantListResponse = (RestaurantListResponse) object;
        loginSession.setCurrencyCode(restaurantListResponse.result.siteSettings.site_currency);
        restaurantLists.clear();
        restaurantLists.addAll(restaurantListResponse.result.restaurantLists);
        linearLayoutManager = new LinearLayoutManager(BookingActivity.this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(false);
        restaurantBookingList.setLayoutManager(linearLayoutManager);
        restaurantBookingList.setItemAnimator(new DefaultItemAnimator());
        restaurantBookingList.setHasFixedSize(true);
        restaurantBookingList.setNestedScrollingEnabled(false);
        restaurantListAdapter = new RestaurantListAdapter(BookingActivity.this, restaurantLists);
        restaurantBookingList.setAdapter(restaurantListAdapter);
        restaurantListAdapter.notifyDataSetChanged();
        shimmerFooter.setVisibility(View.GONE);
        shimmerFooter.stopShimmer();
    }

    @Override
    public void onFailure(String message, RequestID reqId) {

    }

    /**
     * Shows originalarrayList and filters it in place by restaurant name, rebuilding it from
     * unfilteredList.
     */
    private class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.MyViewHolder> {

        private Context context;
        private ArrayList<RestaurantListResponse.RestaurantLists> originalarrayList;
        private ArrayList<RestaurantListResponse.RestaurantLists> unfilteredList;
        /**
         * Holds the last query passed to searchFilter; it is written only there.
         */
        String mSearchText;

        /**
         * The passed list is kept by reference as the shown rows, so later filtering also changes
         * the caller's list.
         */
        public RestaurantListAdapter(Context context, ArrayList<RestaurantListResponse.RestaurantLists> originalarrayList) {
            this.context = context;
            this.originalarrayList = originalarrayList;

            // Unfiltered copy used to rebuild the shown list when searching
            unfilteredList = new ArrayList<>();
            unfilteredList.addAll(originalarrayList);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without attaching to the parent, because RecyclerView attaches the row
            // itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_restaurant_list, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
            // Every field is read from the shown, possibly filtered list at position i, so binding
            // depends on the latest searchFilter refresh.
            myViewHolder.restaurantNameTextView.setText(originalarrayList.get(i).restaurant_name);
            // Adds a space after each comma, so "Indian,Chinese" shows as "Indian, Chinese".
            myViewHolder.restaurantCuisinTextView.setText(originalarrayList.get(i).cuisineLists.replace(",",", "));
            // finalReview must parse as a double or binding throws; "3.67" shows as "3.7", with
            // one decimal in the default locale.
            myViewHolder.ratingTextView.setText(String.format("%.1f", Double.parseDouble(originalarrayList.get(i).finalReview)));
            // minimum_order "30" shows as "30 MIN".
            myViewHolder.distanceTextView.setText(originalarrayList.get(i).minimum_order + " MIN");
            // Only the exact text "0" counts as free; "2.50" shows as the currency code followed
            // by "2.50 DEL FEE".
            if(originalarrayList.get(i).delivery_charge.equalsIgnoreCase("0")){
                myViewHolder.deliveryFeeTextView.setText("Free Delivery");
            }else{
                myViewHolder.deliveryFeeTextView.setText(loginSession.getCurrencyCode() +" "+originalarrayList.get(i).delivery_charge + " DEL FEE");
            }

            // A null or empty logo URL skips Picasso and shows no_image directly. Otherwise the
            // image is loaded at 128x128, with no_image on error.
            if (originalarrayList.get(i).restaurant_logo != null && !originalarrayList.get(i).restaurant_logo.isEmpty()) {
                Picasso.with(context).load(originalarrayList.get(i).restaurant_logo).resize(128, 128).error(context.getResources().getDrawable(R.drawable.no_image)).into(myViewHolder.restaurantImageView);
            } else {
                myViewHolder.restaurantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }

            // Both "Closed" and "PreOrder" set the PRE-ORDER label, and the closed overlay is
            // hidden in every branch.
            if (originalarrayList.get(i).currentStatus.equalsIgnoreCase("Closed")) {
                myViewHolder.closedImageView.setVisibility(View.GONE);
                myViewHolder.closedTextView.setText("PRE-ORDER");
            } else if (originalarrayList.get(i).currentStatus.equalsIgnoreCase("PreOrder")) {
                myViewHolder.closedImageView.setVisibility(View.GONE);
                myViewHolder.closedTextView.setText("PRE-ORDER");
            } else {
                myViewHolder.closedImageView.setVisibility(View.GONE);
            }

            // The reward badge shows only when reward_option equals YES, ignoring case.
            if (originalarrayList.get(i).reward_option.equalsIgnoreCase("YES")) {
                myViewHolder.rewardImageView.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.rewardImageView.setVisibility(View.GONE);
            }

            // A non-empty offer list drives the offer line from its first entry; with no offers,
            // the line falls back to the free-delivery threshold below.
            if (!originalarrayList.get(i).restOffers.isEmpty()) {
                if (!originalarrayList.get(i).restOffers.isEmpty()) {
                    if (originalarrayList.get(i).restOffers.size() > 0) {
                        // First-order offers use free_percentage and other offers use
                        // normal_percentage. For example, first_user "N" with normal_percentage
                        // "10" shows "Flat 10% off on all orders", while an empty or "0"
                        // percentage hides the line.
                        if (originalarrayList.get(i).restOffers.get(0).first_user.equalsIgnoreCase("Y")) {
                            String free_percentage = originalarrayList.get(i).restOffers.get(0).free_percentage;
                            if (!free_percentage.isEmpty() && !free_percentage.equals("0")) {
                                Log.e("restOffers", "YES");
                                myViewHolder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                myViewHolder.restaurantOfferTextView.setText("Flat " + free_percentage + "% off on your first order");

                            } else {
                                myViewHolder.restaurantOfferTextView.setVisibility(View.GONE);
                            }
                        } else {
                            String normal_percentage = originalarrayList.get(i).restOffers.get(0).normal_percentage;
                            if (!normal_percentage.isEmpty() && !normal_percentage.equals("0")) {
                                myViewHolder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                myViewHolder.restaurantOfferTextView.setText("Flat " + normal_percentage + "% off on all orders");
                            } else {
                                myViewHolder.restaurantOfferTextView.setVisibility(View.GONE);
                            }
                        }

                    }
                } else {
                    if (!originalarrayList.get(i).free_delivery.isEmpty() && !originalarrayList.get(i).free_delivery.equals("0")) {
                        myViewHolder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                        myViewHolder.restaurantOfferTextView.setText("Free delivery on orders above " + String.format("%.2f", Double.parseDouble(originalarrayList.get(i).free_delivery)));

                    } else {
                        myViewHolder.restaurantOfferTextView.setVisibility(View.GONE);
                    }
                }

            } else {
                // free_delivery "15" shows "Free delivery on orders above " plus the currency code
                // and "15.00"; empty or "0" hides the line, and text that isn't a number throws.
                if (!originalarrayList.get(i).free_delivery.isEmpty() && !originalarrayList.get(i).free_delivery.equals("0")) {
                    myViewHolder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                    myViewHolder.restaurantOfferTextView.setText("Free delivery on orders above " + loginSession.getCurrencyCode() +" "+ String.format("%.2f", Double.parseDouble(originalarrayList.get(i).free_delivery)));
                } else {
                    myViewHolder.restaurantOfferTextView.setVisibility(View.GONE);
                }
            }




            // The listener captures i at bind time and reads that position from the shown list
            // when the row is tapped.
            myViewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class);
                    intent.putExtra("res_id", originalarrayList.get(i).id);
                    intent.putExtra("res_cuisineLists", originalarrayList.get(i).cuisineLists);
                    intent.putExtra("res_deliveryCharge", originalarrayList.get(i).delivery_charge);
                    intent.putExtra("res_distance", originalarrayList.get(i).to_distance);
                    intent.putExtra("rating",originalarrayList.get(i).finalReview);
                    intent.putExtra("image", originalarrayList.get(i).restaurant_logo);
                    intent.putExtra("title", originalarrayList.get(i).restaurant_name);
                    intent.putExtra("about", originalarrayList.get(i).restaurant_about);
                    // Passes the review count as text, so three reviews gives "3", and an empty
                    // list gives "0".
                    if (originalarrayList.get(i).reviews.size() > 0) {
                        intent.putExtra("review", String.valueOf(originalarrayList.get(i).reviews.size()));
                    } else {
                        intent.putExtra("review", "0");
                    }
                    intent.putExtra("address", originalarrayList.get(i).contact_address);
                    intent.putExtra("restaurant_dispatch", originalarrayList.get(i).restaurant_dispatch);
                    intent.putExtra("pickup_estimate_time", originalarrayList.get(i).pickup_estimate_time);
                    // Adds from=booking alongside the restaurant details before launching.
                    intent.putExtra("from", "booking");
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shown list, so the count drops to the number of matches while a query is
            // active.
            return originalarrayList.size();
        }

        /**
         * Looks up every row view once when the holder is created, so binding doesn't search the
         * hierarchy again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView closedTextView, restaurantNameTextView, restaurantCuisinTextView, restaurantOfferTextView, ratingTextView, distanceTextView, deliveryFeeTextView;
            ImageView restaurantImageView, rewardImageView;
            RelativeLayout selectLayout, closedImageView;

            public MyViewHolder(@NonNull View itemView) {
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

        /**
         * Rebuilds the shown list from unfilteredList on every call, so a new query never works on
         * already filtered rows. With "Pizza Hub" and "Thai Garden", "pi" keeps only Pizza Hub,
         * and going back to "a" restores both from the copy.
         */
        public void searchFilter(String query) {
            mSearchText = query;
            // Lowercases again with the default locale, so matching stays case-insensitive even if
            // a caller passes mixed case.
            String charText = mSearchText.toLowerCase(Locale.getDefault());
            originalarrayList.clear();
            // An empty query restores all rows and never shows the toast.
            if (charText.length() == 0) {
                originalarrayList.addAll(unfilteredList);
            } else {
                for (RestaurantListResponse.RestaurantLists items : unfilteredList) {
                    if (items.restaurant_name.toLowerCase(Locale.getDefault()).contains(charText)) {
                        originalarrayList.add(items);
                    }
                }
                // The toast appears only when a non-empty query matches nothing.
                if (originalarrayList.size() == 0)
                    utility.displayToast("No Restaurant found");
            }
            notifyDataSetChanged();
        }

        /**
         * Restores every unfiltered row but leaves mSearchText unchanged; any exception is only
         * printed.
         */
        public void ResetFilter() {
            try {
                originalarrayList.clear();
                for (RestaurantListResponse.RestaurantLists items : unfilteredList) {
                    originalarrayList.add(items);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public long getItemId(int position) {
            // Uses the row's position as its id.
            return position;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume, and stopped and hidden only once a list has loaded or the
        // network fails.
        shimmerFooter.startShimmer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shimmer animation when the screen is destroyed.
        shimmerFooter.stopShimmer();
    }
}
