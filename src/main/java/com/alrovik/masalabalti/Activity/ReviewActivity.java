/*
 * Loads the current restaurant's customer reviews and shows them in a list. onCreate gets the
 * session, request, database and utility singletons, builds an OkHttp client and posts the
 * restaurant id, user id and action "MyAccount" to the MenuDetails endpoint. When the reply has
 * status "OK" and result.success equal to 1, the whole body is parsed with Gson and its reviews
 * list goes to the inner adapter. The list then replaces the shimmer placeholder. onSuccess does
 * the same for a response object passed in as a ServerListener callback. The shimmer starts in
 * onResume and stops when reviews are shown or in onDestroy.
 */
package com.alrovik.masalabalti.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.NonScrollListView;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onSuccess and onFailure are the ServerListener callbacks; the shown loading path uses OkHttp
 * directly.
 */
public class ReviewActivity extends BaseActivity implements ServerListener {

    ImageView imgReviewBack;
    NonScrollListView reviewListView;
    LoginSession loginSession;
    ServerRequest serverRequest;
    RestaurantMenuListResponse restaurantMenuListResponse;
    DatabaseManager databaseManager;
    Utility utility;
    Dialog replaceCartAlert;
    /**
     * Stays null until onCreate builds it, so requests may only start after that.
     */
    OkHttpClient client = null;
    /**
     * Loading placeholder that stays visible until a review list is attached.
     */
    ShimmerFrameLayout shimmerFooter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        databaseManager = DatabaseManager.getInstance(this);
        utility = Utility.getInstance(this);

        // A client with default timeouts, kept for the lifetime of this activity.
        client = new OkHttpClient.Builder()
                .build();

        //Binding UI elements
        imgReviewBack = findViewById(R.id.imgReviewBack);
        reviewListView = findViewById(R.id.reviewListView);
        shimmerFooter = findViewById(R.id.shimmerFooter);

        //Click Listener
        imgReviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Called after the views are looked up, because the response callback writes to
        // reviewListView and shimmerFooter.
        getRestaurantMenuListResponse();
    }

    /**
     * checkInternet from the base class gates the request. When offline, only the no-internet
     * dialog is shown and the shimmer keeps running.
     */
    private void getRestaurantMenuListResponse() {
        if (checkInternet()) {
            // Form fields come from the logged-in session: the chosen restaurant and the customer
            // id.
            FormBody formBody = new FormBody.Builder()
                    .add("resId", loginSession.getRestaurant())
                    .add("customer_id", loginSession.getUserId())
                    .add("action", "MyAccount")
                    .build();


            Log.e("Orderhistory_APi", "" + loginSession.getRestaurant());
            Log.e("Orderhistory_APi", "" + loginSession.getUserId());

            Request request = new Request.Builder()
                    .url("https://www.foodorder.example/v4/MenuDetails")
                    .post(formBody)
                    .build();

            // enqueue runs the callbacks on an OkHttp worker thread, which is why view changes
            // below go through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only hides the dialog and logs; the list stays hidden and
                    // the shimmer keeps animating.
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any non-2xx reply takes the else branch, which closes the response without
                    // reading it.
                    if (response.isSuccessful()) {
                        // The body can be read only once, so it is kept as a final string for both
                        // the JSON check and the later Gson parse.
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);
                        try {
                            JSONObject result = new JSONObject(responseStr);
                            // getString throws JSONException when "status" is absent, and the
                            // catch below handles it.
                            String status = result.getString("status");
                            hideProgressDialog();

                            // Any status other than "OK" (case-insensitive) ends the callback with
                            // nothing shown.
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject resultObj = result.getJSONObject("result");
                                // getInt also throws when "success" is missing; only the value 1
                                // leads to the list being filled.
                                int success = resultObj.getInt("success");

                                if (success == 1) {

                                    // Adapter and visibility changes must happen on the main
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Gson gson = new Gson();
                                                // The same text is parsed a second time into the
                                                // typed model, and the reviews come from
                                                // result.restDetails.reviews.
                                                RestaurantMenuListResponse menuResponse =
                                                        gson.fromJson(responseStr, RestaurantMenuListResponse.class);

                                                // A new adapter is made for each successful load,
                                                // replacing any earlier one.
                                                CustomReviewclass customReviewclass = new CustomReviewclass(ReviewActivity.this, menuResponse.result.restDetails.reviews);
                                                reviewListView.setAdapter(customReviewclass);
                                                customReviewclass.notifyDataSetChanged();
                                                shimmerFooter.stopShimmer();
                                                shimmerFooter.setVisibility(View.GONE);
                                                reviewListView.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                } else {

                                    // A success value other than 1 only hides the progress dialog.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            hideProgressDialog();

                                        }
                                    });

                                }
                            }
                        } catch (JSONException error) {
                            error.printStackTrace();
                            Log.e("RESPONCE", "error" + error.getMessage());
                        }
                    } else {
                        // Closing the unread response frees its connection.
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
     * The object must be a RestaurantMenuListResponse. A wrong type or a null path to the reviews
     * throws inside the try and is only printed.
     */
    @Override
    public void onSuccess(Object object, RequestID requestCode) {

        try {

            restaurantMenuListResponse = (RestaurantMenuListResponse) object;

            // Fills the list the same way as the OkHttp path: a new adapter, then the shimmer is
            // hidden and the list shown.
            CustomReviewclass customReviewclass = new CustomReviewclass(this, restaurantMenuListResponse.result.restDetails.reviews);
            reviewListView.setAdapter(customReviewclass);

            shimmerFooter.stopShimmer();
            shimmerFooter.setVisibility(View.GONE);
            reviewListView.setVisibility(View.VISIBLE);
            customReviewclass.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, RequestID requestCode) {
    }

    /**
     * Runs after onCreate and on every return to the screen, so the shimmer restarts each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shimmerFooter.startShimmer();
    }

    /**
     * Stops the animation when the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shimmerFooter.stopShimmer();
    }

    /**
     * Adapter over the review list; each row's id is its position.
     */
    private class CustomReviewclass extends BaseAdapter {

        ArrayList<RestaurantMenuListResponse.Reviews> reviews;
        Activity activity;


        /**
         * Keeps the given list itself rather than a copy, so getCount and getView read it
         * directly.
         */
        public CustomReviewclass(FragmentActivity reviewActivity, ArrayList<RestaurantMenuListResponse.Reviews> reviews) {

            activity = reviewActivity;
            this.reviews = reviews;

        }

        @Override
        public int getCount() {
            return reviews.size();
        }

        @Override
        public Object getItem(int position) {
            return reviews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call and never reuses convertView, so each row's views are
         * bound fresh.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            Holder holder = new Holder();
            // Inflated with a null parent, so the row's own layout parameters from the XML root
            // are not applied.
            View itemView = activity.getLayoutInflater().inflate(R.layout.custom_review_fragment_screen, null);
            holder.tvDate = itemView.findViewById(R.id.reviewDateTV);
            holder.tvTitle = itemView.findViewById(R.id.titleTV);
            holder.tvDescription = itemView.findViewById(R.id.descriptionTV);
            holder.textReview = itemView.findViewById(R.id.txtreview);
            holder.textResResponce = itemView.findViewById(R.id.textResResponce);
            holder.llResResponce = itemView.findViewById(R.id.llResResponce);
            holder.rbRatingBar = itemView.findViewById(R.id.ratingBar);

            // A RatingBar's progress drawable is a three-layer list: background, secondary
            // progress, then progress. Index 2 tints the filled stars with colorPrimaryDark.
            LayerDrawable stars = (LayerDrawable) holder.rbRatingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(getResources()
                    .getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);

            // An empty response hides the restaurant-reply block; a null response throws here,
            // outside any try.
            if (!reviews.get(position).responce.equalsIgnoreCase("")) {
                holder.llResResponce.setVisibility(View.VISIBLE);
                holder.textResResponce.setText(reviews.get(position).responce);
            } else {
                holder.llResResponce.setVisibility(View.GONE);
            }

            // The try covers a review whose user is null, which leaves the title as inflated.
            try {
                if (reviews.get(position).user.first_name != null) {
                    holder.tvTitle.setText(reviews.get(position).user.first_name);
                } else {
                    holder.tvTitle.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvDescription.setText(reviews.get(position).message);
            // The rating text is parsed and printed again, so "4" shows as "4.0". A non-numeric
            // rating throws NumberFormatException here.
            holder.textReview.setText(String.valueOf(Float.parseFloat(reviews.get(position).rating)));

            holder.rbRatingBar.setRating(Float.parseFloat(reviews.get(position).rating));
            return itemView;
        }

        /**
         * Holder is filled per call and not stored on the row; it only groups the looked-up views.
         */
        private class Holder {

            TextView tvDate, tvTitle, tvDescription, textReview, textResResponce;
            LinearLayout llResResponce;
            RatingBar rbRatingBar;
        }
    }

}
