/*
 * Shows a list of restaurants, loaded either from a JSON list cached in TinyDB (when the "from"
 * extra is "location") or from a POST search on the "place" extra, and filters it by name as the
 * user types. searchLists is the single list object that the adapter displays and that its filter
 * clears and refills, while the adapter keeps its own snapshot for rebuilding. Four views act as
 * mutually exclusive screen states, set together each time: the list, the shimmer footer, the
 * "oops" layout for a name filter with no match, and the "sorry" layout for a failed or
 * unsuccessful fetch. Tapping a row opens the restaurant detail screen, first asking the user
 * before discarding a cart that belongs to another restaurant.
 */
package com.alrovik.masalabalti.Activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.RestaurantListResponse;
import com.alrovik.masalabalti.model.RestaurantListResponse.RestaurantLists;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.lang.reflect.Type;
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

/**
 * Implements ServerListener so that onSuccess and onFailure can take results delivered through
 * that interface; the inline OkHttp search in onCreate handles its own responses and does not go
 * through these callbacks.
 */
public class SearchActivity extends BaseActivity implements ServerListener {

    @BindView(R.id.restaurantSearchList)
    RecyclerView restaurantSearchList;

    /**
     * The same object is handed to every RestaurantListAdapter built here, so the adapter's filter
     * rewrites this list in place; the location branch replaces it with the Gson result, and the
     * network and onSuccess paths clear and refill it.
     */
    public ArrayList<RestaurantLists> searchLists = new ArrayList<>();

    /**
     * Null until one of the load paths builds it; each load builds a fresh adapter so its
     * unfiltered snapshot matches the newest rows.
     */
    RestaurantListAdapter restaurantListAdapter;

    LoginSession loginSession;
    private Utility utility;

    ServerRequest serverRequest;

    @BindView(R.id.imgBack)
    AppCompatImageView imgBack;

    @BindView(R.id.txtLocation)
    TextView txtLocation;

    @BindView(R.id.llOopsLayout)
    LinearLayout llOopsLayout;

    @BindView(R.id.llSorryLayout)
    LinearLayout llSorryLayout;

    @BindView(R.id.shimmerFooter)
    ShimmerFrameLayout shimmerFooter;

    TinyDB tinyDB;

    DatabaseManager databaseManager;

    @BindView(R.id.edtResSearch)
    EditText edtResSearch;

    Gson gson = new Gson();
    OkHttpClient client = null;
    /**
     * Holds "location", the searched place, or "" when the intent carries no "from" extra.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must run after setContentView, because the bound views are looked up in
        // the inflated layout and would stay null otherwise.
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(SearchActivity.this);
        tinyDB = new TinyDB(SearchActivity.this);
        databaseManager = DatabaseManager.getInstance(SearchActivity.this);

        utility = Utility.getInstance(SearchActivity.this);
        serverRequest = ServerRequest.getInstance(SearchActivity.this);

        // One client for this screen, used only for the place search below.
        client = new OkHttpClient.Builder()
                .build();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delegates to the activity's normal back handling so the arrow behaves like the
                // system back button.
                SearchActivity.this.onBackPressed();

            }
        });

        if (getIntent() != null){

            if (getIntent().getStringExtra("from") != null){

                // The comparison ignores case, so "Location" also takes the cached-list branch;
                // any other non-null value is treated as a place name to search.
                if (getIntent().getStringExtra("from").equalsIgnoreCase("location")){

                    from = getIntent().getStringExtra("from");
                    // The address text and the restaurant JSON both come from TinyDB under
                    // "address1" and "restaurantlist"; no network call is made on this branch.
                    txtLocation.setText(tinyDB.getString("address1"));

                    // A TypeToken is needed because generic types are erased at runtime; without
                    // the full ArrayList<RestaurantLists> type Gson could not build
                    // RestaurantLists elements.
                    Type type = new TypeToken<ArrayList<RestaurantLists>>() {}.getType();
                    searchLists = gson.fromJson(tinyDB.getString("restaurantlist"), type);

                    restaurantSearchList.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                    restaurantSearchList.setItemAnimator(new DefaultItemAnimator());
                    restaurantSearchList.setHasFixedSize(true);

                    // The adapter is created after searchLists is assigned, so its unfiltered
                    // snapshot holds the cached rows.
                    restaurantListAdapter = new RestaurantListAdapter(SearchActivity.this, searchLists);
                    restaurantSearchList.setAdapter(restaurantListAdapter);
                    restaurantListAdapter.notifyDataSetChanged();

                    // Shows the list state: only the RecyclerView is visible, the error layouts
                    // and shimmer are hidden.
                    llOopsLayout.setVisibility(View.GONE);
                    llSorryLayout.setVisibility(View.GONE);
                    shimmerFooter.setVisibility(View.GONE);
                    restaurantSearchList.setVisibility(View.VISIBLE);

                }else {

                    // The place string is shown as the header text and sent as the searchLocation
                    // form field.
                    from = getIntent().getStringExtra("place");
                    txtLocation.setText(getIntent().getStringExtra("place"));

                    // When checkInternet returns false no request is sent and the no-internet
                    // dialog is shown, leaving the list empty.
                    if (checkInternet()) {

                        RequestBody requestBody = new FormBody.Builder()
                                .add("searchLocation", getIntent().getStringExtra("place"))
                                .build();

                        Log.e("location_APi", getIntent().getStringExtra("place"));

                        Request request = new Request.Builder()
                                .url("https://www.foodapp.example/v4/Searches")
                                .post(requestBody)
                                .build();

                        // enqueue runs the call off the main thread and invokes the callbacks on
                        // an OkHttp worker thread, which is why every view change below is wrapped
                        // in runOnUiThread.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A transport error such as no connection or a timeout lands here
                                // and switches the screen to the sorry state.
                                hideProgressDialog();
                                Log.e("Responce", e.getMessage());
                                SearchActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llOopsLayout.setVisibility(View.GONE);
                                        llSorryLayout.setVisibility(View.VISIBLE);
                                        shimmerFooter.setVisibility(View.GONE);
                                        restaurantSearchList.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Only an HTTP 2xx response is parsed. The body is read once into
                                // responseStr because an OkHttp body can be consumed only once,
                                // and the same string feeds both JSONObject and Gson below.
                                if(response.isSuccessful()){

                                    final String responseStr = response.body().string();
                                    Log.e("Responce", responseStr);

                                    try {
                                        JSONObject jObj = new JSONObject(responseStr);

                                        // getString throws JSONException when "status" is missing,
                                        // which skips to the catch below and leaves the screen as
                                        // it was.
                                        String status = jObj.getString("status");

                                        hideProgressDialog();

                                        // Success needs two checks: status equal to "OK" ignoring
                                        // case, then result.success equal to 1. For example
                                        // {"status":"OK","result":{"success":0}} shows the sorry
                                        // layout, while a status other than OK changes nothing on
                                        // screen.
                                        if (status.equalsIgnoreCase("OK")) {

                                            JSONObject bodyObj = jObj.getJSONObject("result");

                                            if (bodyObj.getInt("success") == 1) {

                                                SearchActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // The list is cleared and refilled inside the
                                                            // UI-thread runnable, so the rows the RecyclerView
                                                            // reads are never changed from the worker thread.
                                                            searchLists.clear();
                                                            // The same response string is parsed again with Gson
                                                            // into the typed model, whose result.restaurantLists
                                                            // holds the rows to show.
                                                            RestaurantListResponse restaurantListResponse = new Gson().fromJson(responseStr, RestaurantListResponse.class);
                                                            searchLists.addAll(restaurantListResponse.result.restaurantLists);

                                                            restaurantSearchList.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                                                            restaurantSearchList.setItemAnimator(new DefaultItemAnimator());
                                                            restaurantSearchList.setHasFixedSize(true);

                                                            restaurantListAdapter = new RestaurantListAdapter(SearchActivity.this, searchLists);
                                                            restaurantSearchList.setAdapter(restaurantListAdapter);
                                                            restaurantListAdapter.notifyDataSetChanged();

                                                            llOopsLayout.setVisibility(View.GONE);
                                                            llSorryLayout.setVisibility(View.GONE);
                                                            shimmerFooter.setVisibility(View.GONE);
                                                            restaurantSearchList.setVisibility(View.VISIBLE);

                                                        }catch (Exception e){
                                                            Log.e("CARD_ERROR", ""+e.getMessage());
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });

                                            } else {

                                                // Reached when result.success is anything other than
                                                // 1, for example 0; the sorry layout replaces the
                                                // list.
                                                SearchActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        llOopsLayout.setVisibility(View.GONE);
                                                        llSorryLayout.setVisibility(View.VISIBLE);
                                                        shimmerFooter.setVisibility(View.GONE);
                                                        restaurantSearchList.setVisibility(View.GONE);
                                                    }
                                                });

                                            }

                                        }


                                    } catch (JSONException e) {
                                        // Malformed JSON or a missing key is only logged; no view
                                        // is changed.
                                        e.printStackTrace();
                                        Log.e("RESPONCE", "error"+e.getMessage());
                                    }

                                }
                            }
                        });

                    } else {
                        noInternetAlertDialog();
                    }

                }

            }else {
                // Without a "from" extra no data is loaded and restaurantListAdapter stays null.
                from = "";
            }

        }

        // The watcher reacts in onTextChanged, so the filter runs after every inserted or deleted
        // character.
        edtResSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

             try {

                 // The query is trimmed and lowercased before filtering, for example "  Roma "
                 // becomes "roma".
                 String text = edtResSearch.getText().toString().trim().toLowerCase(Locale.getDefault());
                 // When no adapter has been built yet, this call throws and the catch below prints
                 // the stack trace, so typing then has no effect.
                 restaurantListAdapter.searchFilter(text);
                 restaurantListAdapter.notifyDataSetChanged();

             } catch (Exception e) {
                 e.printStackTrace();
             }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

    }


    /**
     * Expects response to be a RestaurantListResponse, otherwise the cast throws
     * ClassCastException; requestID is not checked, so every successful request is treated as a
     * restaurant list. The raw response is also kept in utility.listResponse.
     */
    @Override
    public void onSuccess(Object response, RequestID requestID) {

        utility.listResponse = response;
        RestaurantListResponse restaurantListResponse = (RestaurantListResponse) response;
        searchLists.clear();
        searchLists.addAll(restaurantListResponse.result.restaurantLists);

        restaurantSearchList.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
        restaurantSearchList.setItemAnimator(new DefaultItemAnimator());
        restaurantSearchList.setHasFixedSize(true);

        // As in onCreate, a new adapter is built after the list is refilled so its snapshot holds
        // the new rows.
        restaurantListAdapter = new RestaurantListAdapter(SearchActivity.this, searchLists);
        restaurantSearchList.setAdapter(restaurantListAdapter);
        restaurantListAdapter.notifyDataSetChanged();

        llOopsLayout.setVisibility(View.GONE);
        llSorryLayout.setVisibility(View.GONE);
        shimmerFooter.setVisibility(View.GONE);
        restaurantSearchList.setVisibility(View.VISIBLE);

    }


    /**
     * The error message and request id are not used; any failure simply shows the sorry layout.
     */
    @Override
    public void onFailure(String message, RequestID requestID) {

        llOopsLayout.setVisibility(View.GONE);
        llSorryLayout.setVisibility(View.VISIBLE);
        shimmerFooter.setVisibility(View.GONE);
        restaurantSearchList.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shimmer animation starts each time the screen returns to the foreground.
        shimmerFooter.startShimmer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shimmer animation as the activity is torn down.
        shimmerFooter.stopShimmer();
    }

    /**
     * Binds restaurant rows and filters them by name. The rows shown are originalarrayList, and
     * unfilteredList is the unfiltered source that every filter pass rebuilds from.
     */
    private class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.MyViewHolder> {

        /**
         * Stores the last query passed to searchFilter, as received from the text watcher.
         */
        String mSearchText;
        private Context context;
        private ArrayList<RestaurantLists> originalarrayList;

        // Unfiltered copy of the list, used to rebuild originalarrayList while searching
        private ArrayList<RestaurantLists> unfilteredList;


        /**
         * Looks up the row views once per inflated row, so binding a recycled row does not repeat
         * the findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView closedTextView, restaurantNameTextView, restaurantCuisinTextView, restaurantOfferTextView, ratingTextView, distanceTextView, deliveryFeeTextView;
            ImageView restaurantImageView, rewardImageView;
            RelativeLayout selectLayout, closedImageView;


            public MyViewHolder(View view) {
                super(view);

                closedTextView = view.findViewById(R.id.closedTextView);
                restaurantNameTextView = view.findViewById(R.id.restaurantNameTextView);
                restaurantCuisinTextView = view.findViewById(R.id.restaurantCuisinTextView);
                restaurantOfferTextView = view.findViewById(R.id.restaurantOfferTextView);
                ratingTextView = view.findViewById(R.id.ratingTextView);
                distanceTextView = view.findViewById(R.id.distanceTextView);
                deliveryFeeTextView = view.findViewById(R.id.deliveryFeeTextView);
                restaurantImageView = view.findViewById(R.id.restaurantImageView);
                rewardImageView = view.findViewById(R.id.rewardImageView);

                selectLayout = view.findViewById(R.id.selectLayout);
                closedImageView = view.findViewById(R.id.closedImageView);

            }
        }


        /**
         * originalarrayList is the same list object the caller passes in (searchLists from the
         * activity), so filtering clears and refills the activity's list too. unfilteredList is a
         * separate snapshot taken here, so it keeps every row that was present when the adapter
         * was built.
         */
        public RestaurantListAdapter(Context context, ArrayList<RestaurantLists> originalarrayList) {

            this.context = context;
            this.originalarrayList = originalarrayList;

            this.unfilteredList = new ArrayList<RestaurantLists>();
            this.unfilteredList.addAll(originalarrayList);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // attachToRoot is false because the RecyclerView attaches each row itself; parent is
            // passed so the row's layout params are resolved against it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_restaurant_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.restaurantNameTextView.setText(originalarrayList.get(position).restaurant_name);
            // Comma-separated cuisines get a space after each comma, for example "Indian,Chinese"
            // becomes "Indian, Chinese".
            holder.restaurantCuisinTextView.setText(originalarrayList.get(position).cuisineLists.replace(",", ", "));
            // finalReview must be numeric text, otherwise parseDouble throws
            // NumberFormatException; "4.26" is shown as "4.3". The format uses the default locale,
            // so some locales show a comma as the decimal separator.
            holder.ratingTextView.setText(String.format("%.1f", Double.parseDouble(originalarrayList.get(position).finalReview)));
            // The minimum_order value is shown in the distance view with a " MIN" suffix, for
            // example "30" becomes "30 MIN".
            holder.distanceTextView.setText(originalarrayList.get(position).minimum_order + " MIN");

            // Only the exact text "0" counts as free delivery; "2.5" gives the currency code, then
            // "2.5 DEL FEE", and "0.00" also takes the fee branch.
            if (originalarrayList.get(position).delivery_charge.equalsIgnoreCase("0"))
                holder.deliveryFeeTextView.setText("Free Delivery");
            else
                holder.deliveryFeeTextView.setText(
                        loginSession.getCurrencyCode() + " " + originalarrayList.get(position).delivery_charge + " DEL FEE");

            // A non-empty logo URL is loaded by Picasso, scaled to 128 by 128, with no_image shown
            // if loading fails; a null or empty URL shows no_image directly without starting a
            // request.
            if (originalarrayList.get(position).restaurant_logo != null && !originalarrayList.get(position).restaurant_logo.isEmpty())
                Picasso.with(context).load(originalarrayList.get(position).restaurant_logo)
                        .resize(128, 128)
                        .error(context.getResources().getDrawable(R.drawable.no_image))
                        .into(holder.restaurantImageView);
            else
                holder.restaurantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));

            // Status comparison ignores case; both "Closed" and "PreOrder" set the label to
            // "PRE-ORDER", and every branch hides closedImageView.
            if (originalarrayList.get(position).currentStatus.equalsIgnoreCase("Closed")) {
                holder.closedImageView.setVisibility(View.GONE);
                holder.closedTextView.setText("PRE-ORDER");
            } else if (originalarrayList.get(position).currentStatus.equalsIgnoreCase("PreOrder")) {
                holder.closedImageView.setVisibility(View.GONE);
                holder.closedTextView.setText("PRE-ORDER");
            } else {
                holder.closedImageView.setVisibility(View.GONE);
            }

            // The reward badge is visible only when reward_option equals "YES" ignoring case.
            if (originalarrayList.get(position).reward_option.equalsIgnoreCase("YES"))
                holder.rewardImageView.setVisibility(View.VISIBLE);
            else
                holder.rewardImageView.setVisibility(View.GONE);

            // Only the first offer in restOffers is used. If its first_user is "Y" the
            // free_percentage is shown, otherwise normal_percentage; for example first_user "Y"
            // with free_percentage "20" shows "Flat 20% off on your first order", and an empty or
            // "0" percentage hides the text.
            if (!originalarrayList.get(position).restOffers.isEmpty()){
                if (!originalarrayList.get(position).restOffers.isEmpty()){
                    if (originalarrayList.get(position).restOffers.size() > 0){

                        if (originalarrayList.get(position).restOffers.get(0).first_user.equalsIgnoreCase("Y")){
                            String first_offer = originalarrayList.get(position).restOffers.get(0).free_percentage;
                            if (!first_offer.isEmpty() && !first_offer.equals("0")) {
                                Log.e("restOffers", "YES");
                                holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                holder.restaurantOfferTextView.setText("Flat " + first_offer + "% off on your first order");
                            } else {
                                holder.restaurantOfferTextView.setVisibility(View.GONE);
                            }
                        }else {
                            String normal_offer = originalarrayList.get(position).restOffers.get(0).normal_percentage;
                            if (!normal_offer.isEmpty() && !normal_offer.equals("0")) {
                                holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                holder.restaurantOfferTextView.setText("Flat " + normal_offer + "% off on all orders");
                            } else {
                                holder.restaurantOfferTextView.setVisibility(View.GONE);
                            }
                        }
                    }

                }else {

                    if (!originalarrayList.get(position).free_delivery.isEmpty() && !originalarrayList.get(position).free_delivery.equals("0")) {
                        holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                        holder.restaurantOfferTextView.setText("Free delivery on orders above " + String.format("%.2f", Double.parseDouble(originalarrayList.get(position).free_delivery)));
                    } else {
                        holder.restaurantOfferTextView.setVisibility(View.GONE);
                    }

                }
            }else {
                // With no offers, a free_delivery threshold other than empty or "0" is shown with
                // two decimals and the currency code, for example "15" becomes the currency code
                // followed by "15.00"; it must be numeric or parseDouble throws.
                if (!originalarrayList.get(position).free_delivery.isEmpty() && !originalarrayList.get(position).free_delivery.equals("0")) {
                    holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                    holder.restaurantOfferTextView.setText("Free delivery on orders above " + loginSession.getCurrencyCode() + " " + String.format("%.2f", Double.parseDouble(originalarrayList.get(position).free_delivery)));
                } else {
                    holder.restaurantOfferTextView.setVisibility(View.GONE);
                }
            }





            // The listener captures the position given to this bind, and each branch reads the
            // row's data from originalarrayList at that index when tapped.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-zero cart row count means the cart already holds items, and getResId
                    // returns the restaurant those items belong to.
                    if (databaseManager.getCount() > 0) {

                        // The same restaurant opens directly and the cart is kept.
                        if (databaseManager.getResId().equalsIgnoreCase(originalarrayList.get(position).id)) {
                            loginSession.saveRestaurant(originalarrayList.get(position).id);
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(SearchActivity.this);
                            Intent intent = new Intent(getApplicationContext(), ReataurantDetailActivity.class);
                            intent.putExtra("res_id", originalarrayList.get(position).id);
                            intent.putExtra("res_cuisineLists", originalarrayList.get(position).cuisineLists);
                            intent.putExtra("res_deliveryCharge", originalarrayList.get(position).delivery_charge);
                            intent.putExtra("res_distance", originalarrayList.get(position).to_distance);
                            intent.putExtra("rating", originalarrayList.get(position).finalReview);
                            intent.putExtra("image", originalarrayList.get(position).restaurant_logo);
                            intent.putExtra("title", originalarrayList.get(position).restaurant_name);
                            // The review extra is the review count as text, "0" when the list is
                            // empty.
                            if (originalarrayList.get(position).reviews.size() > 0) {
                                intent.putExtra("review", String.valueOf(originalarrayList.get(position).reviews.size()));
                            } else {
                                intent.putExtra("review", "0");
                            }
                            intent.putExtra("address", originalarrayList.get(position).contact_address);
                            intent.putExtra("restaurant_dispatch", originalarrayList.get(position).restaurant_dispatch);
                            intent.putExtra("pickup_estimate_time", originalarrayList.get(position).pickup_estimate_time);
                            // Every path passes "from" as "main" to the detail screen, with the
                            // scene transition options built from this activity.
                            intent.putExtra("from", "main");
                            startActivity(intent, options.toBundle());
                        } else {

                            // A different restaurant asks for confirmation, because continuing
                            // discards the current cart.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                            builder.setIcon(R.drawable.caution);
                            builder.setTitle("Note");
                            builder.setMessage("You have added some items in Cart, Do you want to go back and choose different restaurant?")

                                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            // The cart table is cleared, the stored restaurant
                                            // replaced by the tapped one and the cart count reset
                                            // to 0 before the detail screen starts, so it opens
                                            // with an empty cart for the new restaurant.
                                            databaseManager.clearTable();
                                            loginSession.clear_restaurant();
                                            loginSession.saveRestaurant(originalarrayList.get(position).id);
                                            loginSession.saveCartCount(0);
                                            dialog.cancel();
                                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(SearchActivity.this);
                                            Intent intent = new Intent(getApplicationContext(), ReataurantDetailActivity.class);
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
                                    })
                                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing NO only closes the dialog; the cart and
                                            // stored restaurant stay as they were.
                                            dialog.cancel();
                                        }
                                    });

                            builder.show();
                        }

                    } else {

                        // An empty cart needs no confirmation; the tapped restaurant is stored and
                        // its detail screen opens.
                        loginSession.saveRestaurant(originalarrayList.get(position).id);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(SearchActivity.this);
                        Intent intent = new Intent(getApplicationContext(), ReataurantDetailActivity.class);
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
            // Counts the current filtered rows, not the snapshot.
            return originalarrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the row index, so it changes whenever filtering moves a row.
            return position;
        }

        /**
         * Rebuilds the shown list from unfilteredList for each query. Example: with snapshot
         * ["Roma Pizza", "Spice Hut", "Pizza Town"], "pizza" leaves ["Roma Pizza", "Pizza Town"]
         * in their original order, while "xyz" leaves the list empty, shows the oops layout and
         * toasts "No Restaurant found".
         */
        public void searchFilter(String charText) {

            this.mSearchText = charText;

            charText = charText.toLowerCase(Locale.getDefault());
            // Clear must happen before refilling from unfilteredList. Otherwise rows from the
            // previous query would stay in front of the new matches.
            originalarrayList.clear();

            // An empty query restores every row of the snapshot and the list state.
            if (charText.length() == 0) {
                originalarrayList.addAll(unfilteredList);

                llOopsLayout.setVisibility(View.GONE);
                llSorryLayout.setVisibility(View.GONE);
                shimmerFooter.setVisibility(View.GONE);
                restaurantSearchList.setVisibility(View.VISIBLE);
            }

            else {

                // The list state is set first, and replaced by the oops state below only if
                // nothing matches.
                llOopsLayout.setVisibility(View.GONE);
                llSorryLayout.setVisibility(View.GONE);
                shimmerFooter.setVisibility(View.GONE);
                restaurantSearchList.setVisibility(View.VISIBLE);

                for (RestaurantLists itemNameModel : unfilteredList) {

                    // Matching is a case-insensitive substring test on restaurant_name only;
                    // cuisines and other fields are not searched.
                    if (itemNameModel.restaurant_name.toLowerCase(Locale.getDefault()).contains(charText)) {
                        originalarrayList.add(itemNameModel);
                    }
                }

                if (originalarrayList.size() == 0) {
                    llOopsLayout.setVisibility(View.VISIBLE);
                    llSorryLayout.setVisibility(View.GONE);
                    shimmerFooter.setVisibility(View.GONE);
                    restaurantSearchList.setVisibility(View.GONE);
                    utility.displayToast("No Restaurant found");
                }
            }
            // Called after every branch because the list was cleared and refilled in place, so row
            // positions may all have changed.
            notifyDataSetChanged();
        }

        /**
         * Restores all rows from the snapshot without touching the layout visibility; any
         * exception is printed and the list keeps whatever it held at that point.
         */
        public void ResetFilter() {
            try {
                originalarrayList.clear();
                for (RestaurantLists itemNameModel : unfilteredList) {
                    originalarrayList.add(itemNameModel);
                }
                notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

}
