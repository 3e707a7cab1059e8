/*
 * Shows a searchable, pull-to-refresh list of restaurants for the stored area and opens the detail
 * screen of the one the user taps. onCreateView wires the views and listeners, then calls
 * getRestaurantList, which sends a REQ_TO_GET_STORELIST request. The reply comes back through
 * onSuccess, which stores currency and payment-key settings in LoginSession, refills
 * restaurantLists and builds a fresh RestaurantListAdapter over it. Typing in the search box calls
 * the adapter's searchFilter, which rebuilds restaurantLists in place from the adapter's
 * unfiltered snapshot. Tapping a row compares the DatabaseManager contents with the row's
 * restaurant id before launching ReataurantDetailActivity, and asks before clearing that table
 * when the two differ.
 */
package com.alrovik.masalabalti.Fragments;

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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.Activity.ReataurantDetailActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseFragment;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.RestaurantListResponse;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ServerListener so the shared ServerRequest can hand the restaurant-list response back
 * to this fragment.
 */
public class ExploreFragment extends BaseFragment implements ServerListener {

    View view;
    LoginSession loginSession;
    ServerRequest serverRequest;
    EditText edtResSearch;
    RecyclerView rvExploreRestaurant;
    ShimmerFrameLayout shimmerFooter;
    SwipeRefreshLayout swipeContainer;
    DatabaseManager databaseManager;

    RestaurantListAdapter restaurantListAdapter;
    /**
     * Shared by reference with the current adapter. onSuccess refills it with the full response
     * and searchFilter clears and refills it with matches, so its contents are always the rows on
     * screen.
     */
    public ArrayList<RestaurantListResponse.RestaurantLists> restaurantLists = new ArrayList<>();
    private Utility utility;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_explore, container, false);
        // These helpers are fetched through getInstance with the host activity as context. They
        // must be set before getRestaurantList runs at the end of this method, because it reads
        // loginSession and uses serverRequest.
        loginSession = LoginSession.getInstance(getActivity());
        serverRequest = ServerRequest.getInstance(getActivity());
        utility = Utility.getInstance(getActivity());
        databaseManager = DatabaseManager.getInstance(getActivity());


        edtResSearch = view.findViewById(R.id.edtResSearch);
        rvExploreRestaurant = view.findViewById(R.id.rvExploreRestaurant);
        shimmerFooter = view.findViewById(R.id.shimmerFooter);
        swipeContainer = view.findViewById(R.id.swipeContainer);


        edtResSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Trims and lowercases with the device locale, so "  Blue " searches for
                    // "blue". searchFilter lowercases again and looks for the text anywhere in a
                    // restaurant name.
                    String text = edtResSearch.getText().toString().trim().toLowerCase(Locale.getDefault());
                    // Until the first successful response builds the adapter,
                    // restaurantListAdapter is null. The call then throws, the catch only prints
                    // it, and typing before the list loads filters nothing.
                    restaurantListAdapter.searchFilter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // A pull-down reissues the same request. The spinner is cleared in onSuccess, or straight
        // away in getRestaurantList when offline.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRestaurantList();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Initial load. The shimmer placeholder stays up until onSuccess hides it.
        getRestaurantList();

        return view;
    }

    /**
     * The reply arrives through onSuccess or onFailure tagged REQ_TO_GET_STORELIST. When offline,
     * the dialog is shown and the refresh spinner is cleared.
     */
    private void getRestaurantList() {
        if (isConnectingToInternet()) {
            // The request carries the area name and customer id held in LoginSession. Both are
            // read at request time, so a changed area takes effect on the next refresh.
            Map<String, String> params = new HashMap<String, String>();
            params.put("searchLocation", loginSession.getAreaName());
            params.put("customer_id", loginSession.getUserId());


            serverRequest.createRequest(this, params, RequestID.REQ_TO_GET_STORELIST);
        } else {
            noInternetAlertDialog();
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(Object listResponse, RequestID id) {
        try {
            // Keeps the raw response on the shared Utility instance, where any code holding that
            // singleton can read it.
            utility.listResponse = listResponse;
            // The id is not checked, and the cast assumes the response is the store list. A
            // ClassCastException or a null anywhere in the field chains below lands in the catch
            // and is only printed.
            RestaurantListResponse restaurantListResponse = (RestaurantListResponse) listResponse;
            // The currency code is saved before any row is bound, because onBindViewHolder reads
            // it from LoginSession for the fee and free-delivery text.
            loginSession.setCurrencyCode(restaurantListResponse.result.siteSettings.site_currency);
            Log.e("stripe_modestripe_mode", restaurantListResponse.result.siteSettings.stripe_mode);
            // A stripe_mode of "test" in any letter case picks the test publishable key; any other
            // value picks the live key.
            if (restaurantListResponse.result.siteSettings.stripe_mode.equalsIgnoreCase("test")) {
                loginSession.setPublishKey(restaurantListResponse.result.siteSettings.stripe_publishkeyTest);
            } else {
                loginSession.setPublishKey(restaurantListResponse.result.siteSettings.stripe_publishkey);
            }
            // Clearing and refilling this same object keeps restaurantLists the one list the new
            // adapter points at. The previous adapter shared this object and is replaced a few
            // lines later.
            restaurantLists.clear();
            swipeContainer.setRefreshing(false);
            Log.e("stripe_modestripe_mode", "" + restaurantListResponse.result.allCuisinesLists.size());
            restaurantLists.addAll(restaurantListResponse.result.restaurantLists);
            // A new adapter is built on every response, so its unfiltered snapshot is the fresh
            // full list. Any text still in the search box is not reapplied until it changes again.
            restaurantListAdapter = new RestaurantListAdapter(getActivity(), restaurantLists);
            rvExploreRestaurant.setAdapter(restaurantListAdapter);
            // The layout manager, animator and fixed size are set again on each success.
            // setHasFixedSize tells RecyclerView that content changes do not alter its own size.
            rvExploreRestaurant.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rvExploreRestaurant.setItemAnimator(new DefaultItemAnimator());
            rvExploreRestaurant.setHasFixedSize(true);


            // Swaps the loading placeholder for the list. onResume restarts the shimmer animation
            // each time the fragment resumes.
            shimmerFooter.stopShimmer();
            shimmerFooter.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);

            restaurantListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(String message, RequestID id) {

    }

    /**
     * Binds restaurant rows and filters them by name. It writes filter results into the list it
     * was given, and as an inner class it reads the fragment's loginSession, databaseManager and
     * utility directly.
     */
    private class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.MyViewHolder> {
        String mSearchText;
        /**
         * Points at the same list object the fragment passes in (restaurantLists), so searchFilter
         * rewrites that list in place; unfilteredList is the unfiltered snapshot taken at
         * construction and is the only source filtering reads from.
         */
        private ArrayList<RestaurantListResponse.RestaurantLists> originalarrayList;
        private ArrayList<RestaurantListResponse.RestaurantLists> unfilteredList;
        private Context context;

        public RestaurantListAdapter(Context context, ArrayList<RestaurantListResponse.RestaurantLists> listArrayList) {
            this.context = context;
            this.originalarrayList = listArrayList;

            // Copying rather than aliasing is what lets searchFilter clear the shared list and
            // still restore every row when the query becomes empty.
            unfilteredList = new ArrayList<>();
            unfilteredList.addAll(listArrayList);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false; RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_restaurant_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Every field is read from originalarrayList, the currently filtered list, so
            // positions match what getItemCount reports.
            holder.restaurantNameTextView.setText(originalarrayList.get(position).restaurant_name);
            // cuisineLists arrives comma-separated and a space is added after each comma, so
            // "Indian,Chinese" shows as "Indian, Chinese".
            holder.restaurantCuisinTextView.setText(originalarrayList.get(position).cuisineLists.replace(",", ", "));
            // finalReview is a string parsed to a double and shown to one decimal place in the
            // default locale: "3.67" shows as "3.7" and "4" as "4.0". A value that does not parse
            // throws NumberFormatException out of this method.
            holder.ratingTextView.setText(String.format("%.1f", Double.parseDouble(originalarrayList.get(position).finalReview)) + "");
            holder.distanceTextView.setText(originalarrayList.get(position).minimum_order + " MIN");
            // Only the exact string "0" counts as free, so "0.00" falls to the fee branch. For
            // example, currency "GBP" with charge "2.50" gives "GBP 2.50 DEL FEE".
            if (originalarrayList.get(position).delivery_charge.equalsIgnoreCase("0")) {
                holder.deliveryFeeTextView.setText("Free Delivery");
            } else {
                holder.deliveryFeeTextView.setText(loginSession.getCurrencyCode() + " " + originalarrayList.get(position).delivery_charge + " DEL FEE");
            }

            // A null or empty logo URL shows the placeholder directly. Otherwise Picasso loads the
            // image scaled to 512 by 512 and falls back to the same placeholder if loading fails.
            // Setting the drawable in the else branch also replaces any logo a recycled holder was
            // still showing.
            if (originalarrayList.get(position).restaurant_logo != null && !originalarrayList.get(position).restaurant_logo.isEmpty()) {
                Picasso.with(context).
                        load(originalarrayList.get(position).restaurant_logo)
                        .resize(512, 512)
                        .error(context.getResources().getDrawable(R.drawable.no_image))
                        .into(holder.restaurantImageView);
            } else {
                holder.restaurantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }


            // The status is matched ignoring case. "Closed" and "PreOrder" both set closedTextView
            // to PRE-ORDER, and closedImageView is set to GONE in all three branches.
            if (originalarrayList.get(position).currentStatus.equalsIgnoreCase("Closed")) {
                holder.closedImageView.setVisibility(View.GONE);
                holder.closedTextView.setText("PRE-ORDER");
            } else if (originalarrayList.get(position).currentStatus.equalsIgnoreCase("PreOrder")) {
                holder.closedImageView.setVisibility(View.GONE);
                holder.closedTextView.setText("PRE-ORDER");
            } else {
                holder.closedImageView.setVisibility(View.GONE);
            }

            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the reward badge from an earlier row.
            if (originalarrayList.get(position).reward_option.equalsIgnoreCase("YES")) {
                holder.rewardImageView.setVisibility(View.VISIBLE);
            } else {
                holder.rewardImageView.setVisibility(View.GONE);
            }

            // Offer text comes from the first entry of restOffers only. When restOffers is empty,
            // the free_delivery threshold is shown instead. Every path sets the offer view's
            // visibility, for the same recycling reason as the reward badge.
            if (!originalarrayList.get(position).restOffers.isEmpty()) {
                if (!originalarrayList.get(position).restOffers.isEmpty()) {
                    if (originalarrayList.get(position).restOffers.size() > 0) {
                        // A first_user of "Y" in any case selects the first-order percentage;
                        // anything else selects the all-orders percentage. An empty string or "0"
                        // hides the text, while free_percentage "10" gives "Flat 10% off on your
                        // first order".
                        if (originalarrayList.get(position).restOffers.get(0).first_user.equalsIgnoreCase("Y")) {
                            String free_percentage = originalarrayList.get(position).restOffers.get(0).free_percentage;
                            if (!free_percentage.isEmpty()) {
                                if (!free_percentage.equals("0")) {
                                    Log.e("restOffers", "YES");
                                    holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                    holder.restaurantOfferTextView.setText("Flat " + free_percentage + "% off on your first order");
                                } else
                                    holder.restaurantOfferTextView.setVisibility(View.GONE);
                            } else
                                holder.restaurantOfferTextView.setVisibility(View.GONE);
                        } else {
                            // A normal_percentage of "15" gives "Flat 15% off on all orders".
                            String normal_percentage = originalarrayList.get(position).restOffers.get(0).normal_percentage;
                            if (!normal_percentage.isEmpty()) {
                                if (!normal_percentage.equals("0")) {
                                    holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                                    holder.restaurantOfferTextView.setText("Flat " + normal_percentage + "% off on all orders");
                                } else {
                                    holder.restaurantOfferTextView.setVisibility(View.GONE);
                                }
                            } else {
                                holder.restaurantOfferTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    String free_delivery = originalarrayList.get(position).free_delivery;
                    if (!free_delivery.isEmpty()) {
                        if (!free_delivery.equals("0")) {
                            holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                            holder.restaurantOfferTextView.setText("Free delivery on orders above " +
                                    String.format("%.2f", Double.parseDouble(originalarrayList.get(position).free_delivery)));
                        } else {
                            holder.restaurantOfferTextView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.restaurantOfferTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                // free_delivery is parsed as a double and shown to two decimals after the currency
                // code, so "20" with currency "GBP" gives "Free delivery on orders above GBP
                // 20.00". A value of "0" or an empty string hides the text.
                String free_delivery = originalarrayList.get(position).free_delivery;
                if (!free_delivery.isEmpty()) {
                    if (!free_delivery.equals("0")) {
                        holder.restaurantOfferTextView.setVisibility(View.VISIBLE);
                        holder.restaurantOfferTextView.setText("Free delivery on orders above " + loginSession.getCurrencyCode() + " " +
                                String.format("%.2f", Double.parseDouble(originalarrayList.get(position).free_delivery)));
                    } else {
                        holder.restaurantOfferTextView.setVisibility(View.GONE);
                    }
                } else {
                    holder.restaurantOfferTextView.setVisibility(View.GONE);
                }
            }

            // The listener is set on every bind and captures this bind's position, then reads the
            // row from originalarrayList at click time. A search rebinds all rows through
            // notifyDataSetChanged, which replaces the listener.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the DatabaseManager table has rows, it is tied to one restaurant id.
                    // Tapping that same restaurant (ids compared ignoring case) opens it directly
                    // and leaves the stored rows in place.
                    if (databaseManager.getCount() > 0) {
                        if (databaseManager.getResId().equalsIgnoreCase(originalarrayList.get(position).id)) {
                            // The chosen restaurant id is saved in LoginSession before the detail
                            // screen starts; all three launch paths do this.
                            loginSession.saveRestaurant(originalarrayList.get(position).id);
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                            Intent intent = new Intent(getActivity(), ReataurantDetailActivity.class);
                            intent.putExtra("res_id", originalarrayList.get(position).id);
                            intent.putExtra("res_cuisineLists", originalarrayList.get(position).cuisineLists);
                            intent.putExtra("res_deliveryCharge", originalarrayList.get(position).delivery_charge);
                            intent.putExtra("res_distance", originalarrayList.get(position).to_distance);
                            intent.putExtra("rating", originalarrayList.get(position).finalReview);
                            intent.putExtra("image", originalarrayList.get(position).restaurant_logo);
                            intent.putExtra("title", originalarrayList.get(position).restaurant_name);
                            // review carries the number of review entries as a string, so three
                            // reviews give "3" and an empty list gives "0".
                            if (originalarrayList.get(position).reviews.size() > 0) {
                                intent.putExtra("review", String.valueOf(originalarrayList.get(position).reviews.size()));
                            } else {
                                intent.putExtra("review", "0");
                            }
                            intent.putExtra("address", originalarrayList.get(position).contact_address);
                            intent.putExtra("restaurant_dispatch", originalarrayList.get(position).restaurant_dispatch);
                            intent.putExtra("pickup_estimate_time", originalarrayList.get(position).pickup_estimate_time);
                            intent.putExtra("from", "main");

                            // The scene-transition bundle made from the host activity is passed
                            // along with the intent.
                            startActivity(intent, options.toBundle());
                        } else {
                            // A different restaurant asks before discarding the stored rows. NO
                            // only closes the dialog and leaves everything as it was.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setIcon(R.drawable.caution);
                            builder.setTitle("Note");
                            builder.setMessage("You have added some items in Cart, Do you want to go back and choose different restaurant?");
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // YES wipes the DatabaseManager table, clears the saved
                                    // restaurant and resets the cart count to 0. Only after that
                                    // is the new id saved and the detail screen opened.
                                    databaseManager.clearTable();
                                    loginSession.clear_restaurant();
                                    dialog.cancel();
                                    loginSession.saveCartCount(0);
                                    loginSession.saveRestaurant(originalarrayList.get(position).id);
                                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                                    Intent intent = new Intent(getActivity(), ReataurantDetailActivity.class);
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
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        // With an empty table there is nothing to conflict with, so the row opens
                        // straight away.
                        loginSession.saveRestaurant(originalarrayList.get(position).id);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                        Intent intent = new Intent(getActivity(), ReataurantDetailActivity.class);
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
            // Counts the filtered list, so after a search with no matches this is 0 and the list
            // shows nothing.
            return originalarrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the row index as the item id.
            return position;
        }

        /**
         * Caches the row's views once at inflation, so onBindViewHolder does no findViewById
         * lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView restaurantNameTextView;
            TextView restaurantCuisinTextView;
            TextView ratingTextView;
            TextView closedTextView;
            TextView distanceTextView;
            TextView deliveryFeeTextView;
            TextView restaurantOfferTextView;
            ImageView restaurantImageView;
            ImageView rewardImageView;
            RelativeLayout selectLayout;
            /**
             * Typed as a RelativeLayout, so R.id.closedImageView in custom_restaurant_list must be
             * one, or the assignment fails with a ClassCastException.
             */
            RelativeLayout closedImageView;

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

        /**
         * Rebuilds the shared list from unfilteredList. An empty query restores all rows;
         * otherwise it keeps rows whose restaurant_name contains the query, ignoring case under
         * the default locale. With names "Blue Curry" and "Red Grill", the query "cu" keeps only
         * the first, and "xyz" keeps none and shows the toast.
         */
        public void searchFilter(String charText) {
            mSearchText = charText;
            charText = charText.toLowerCase(Locale.getDefault());
            // Cleared first, so each call starts from nothing and results never pile up across
            // keystrokes.
            originalarrayList.clear();
            if (charText.length() == 0) {
                originalarrayList.addAll(unfilteredList);
            } else {
                for (RestaurantListResponse.RestaurantLists wp : unfilteredList) {
                    if (wp.restaurant_name.toLowerCase(Locale.getDefault()).contains(charText)) {
                        originalarrayList.add(wp);
                    }
                }
                // The toast appears only for a non-empty query with no match; an empty query never
                // shows it.
                if (originalarrayList.size() == 0) {
                    utility.displayToast("No Restaurant found");
                }
            }
            // One full refresh after the rebuild, since rows can be added, removed and reordered
            // at once.
            notifyDataSetChanged();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the placeholder animation on every resume; onStop stops it again.
        shimmerFooter.startShimmer();
    }

    @Override
    public void onStop() {
        shimmerFooter.stopShimmer();
        super.onStop();
    }
}
