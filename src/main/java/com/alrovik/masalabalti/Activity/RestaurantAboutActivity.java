/*
 * Shows a restaurant's about page from string values held in TinyDB under fixed keys. onCreate
 * fills the header, about text, food-rating HTML and drink rows, and uses Gson to turn stored JSON
 * into lists of store timings and reviews for two inner list adapters. The map fragment loads
 * asynchronously, and onMapReady later reads the stored coordinates and title to place one marker.
 * A touch listener on the map card keeps the outer NestedScrollView from taking drags meant for
 * the map. Tapping the review row opens ReviewActivity only when the displayed review count is
 * above zero.
 */
package com.alrovik.masalabalti.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.common.NonScrollListView;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.alrovik.masalabalti.model.StoreTiming;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RestaurantAboutActivity extends AppCompatActivity implements OnMapReadyCallback {


    @BindView(R.id.txtTitleText)
    TextView txtTitleText;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtRating)
    TextView txtRating;
    @BindView(R.id.txtReviewCount)
    TextView txtReviewCount;
    @BindView(R.id.txtFoodHeader)
    TextView txtFoodHeader;
    @BindView(R.id.txtAboutHeader)
    TextView txtAboutHeader;
    @BindView(R.id.txtAboutUs)
    TextView txtAboutUs;
    @BindView(R.id.imgResDetailBack)
    ImageView imgResDetailBack;
    @BindView(R.id.openCloseListView)
    NonScrollListView openCloseListView;
    @BindView(R.id.cardMapView)
    CardView cardMapView;
    @BindView(R.id.nsMainScrollView)
    NestedScrollView nsMainScrollView;
    @BindView(R.id.imgAlcahol)
    ImageView imgAlcahol;
    @BindView(R.id.imgAlcaholNot)
    ImageView imgAlcaholNot;
    @BindView(R.id.imgBring)
    ImageView imgBring;
    @BindView(R.id.imgSoftDrink)
    ImageView imgSoftDrink;
    @BindView(R.id.reviewListView)
    NonScrollListView reviewListView;

    @BindView(R.id.llReview)
    LinearLayout llReview;
    @BindView(R.id.llAlcahol)
    LinearLayout llAlcahol;
    @BindView(R.id.llAlcaholnot)
    LinearLayout llAlcaholnot;
    @BindView(R.id.llBring)
    LinearLayout llBring;
    @BindView(R.id.llSoftDrink)
    LinearLayout llSoftDrink;

    @BindView(R.id.foodWebView)
    WebView foodWebView;
    @BindView(R.id.textDrink)
    TextView textDrink;
    @BindView(R.id.textCustomerReview)
    TextView textCustomerReview;

    RestaurantInfoAdapter restaurantInfoAdapter;
    TinyDB tinyDB;
    /**
     * Both lists are replaced in onCreate by whatever Gson returns, so their initial empty values
     * matter only before that point.
     */
    public ArrayList<RestaurantMenuListResponse.Reviews> reviews = new ArrayList<RestaurantMenuListResponse.Reviews>();

    ArrayList<StoreTiming> storeTimings = new ArrayList<>();

    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_about);
        // Must follow setContentView, because binding searches the inflated window content; every
        // @BindView field is null before this line.
        ButterKnife.bind(this);

        //Google map open
        tinyDB = new TinyDB(RestaurantAboutActivity.this);
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync returns at once and onMapReady runs later, so no marker exists while the
        // rest of onCreate runs.
        supportMapFragment.getMapAsync(this);

        txtAddress.setText(tinyDB.getString("address"));
        txtTitleText.setText(tinyDB.getString("title"));
        txtSubTitle.setText(tinyDB.getString("res_cuisineLists"));
        // The stored rating is a string, parsed and printed to one decimal with the default
        // locale: "3.67" becomes "3.7" and "4" becomes "4.0". A non-numeric value throws
        // NumberFormatException here and stops onCreate.
        txtRating.setText(String.format("%.1f", Double.parseDouble(tinyDB.getString("rating"))));
        txtReviewCount.setText(tinyDB.getString("review"));

        // An empty about string hides both the header and the body, so no blank section is shown.
        if (!tinyDB.getString("about").equalsIgnoreCase("")) {
            txtAboutHeader.setVisibility(View.VISIBLE);
            txtAboutUs.setVisibility(View.VISIBLE);
            txtAboutUs.setText(tinyDB.getString("about"));
        } else {
            txtAboutHeader.setVisibility(View.GONE);
            txtAboutUs.setVisibility(View.GONE);
        }

        // Anonymous TypeToken subclasses capture the full generic list types, which Gson needs in
        // order to build StoreTiming and Reviews elements rather than generic maps.
        Type storeTimingList = new TypeToken<ArrayList<StoreTiming>>() {
        }.getType();
        Type reviewList = new TypeToken<ArrayList<RestaurantMenuListResponse.Reviews>>() {
        }.getType();

        storeTimings = gson.fromJson(tinyDB.getString("storeTimings"), storeTimingList);
        reviews = gson.fromJson(tinyDB.getString("reviewlist"), reviewList);

        // The adapter keeps this same list reference, and the reviews-header check further down
        // reads the same list.
        reviewListView.setAdapter(new CustomReviewclass(RestaurantAboutActivity.this, reviews));

        openCloseListView.setFocusable(false);
        restaurantInfoAdapter = new RestaurantInfoAdapter(RestaurantAboutActivity.this, storeTimings);
        openCloseListView.setAdapter(restaurantInfoAdapter);

        //Back button press
        imgResDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The food rating is treated as HTML. CRLF pairs are stripped before loading, and a null
        // base URL renders the string directly. JavaScript is enabled so that scripts in the
        // content run.
        if (!tinyDB.getString("food_rating").equalsIgnoreCase("")) {

            String foodRatingHtml = tinyDB.getString("food_rating");

            foodRatingHtml = foodRatingHtml.replace("\r\n", "");
            Log.e("Script_msg", "" + foodRatingHtml);

            foodWebView.setVisibility(View.VISIBLE);
            txtFoodHeader.setVisibility(View.VISIBLE);
            foodWebView.setBackgroundColor(Color.parseColor("#FFFCF7"));

            foodWebView.getSettings().setJavaScriptEnabled(true);
            foodWebView.loadDataWithBaseURL(null, foodRatingHtml, "text/html", "utf-8", null);
        } else {
            txtFoodHeader.setVisibility(View.GONE);
            foodWebView.setVisibility(View.GONE);
        }

        // While a finger is down or moving on the map card, the scroll view is told not to
        // intercept, so panning the map does not scroll the page.
        cardMapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        nsMainScrollView.requestDisallowInterceptTouchEvent(true);
                        // Returning false on down and move leaves the event unconsumed, so the map
                        // inside the card still receives it.
                        return false;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        nsMainScrollView.requestDisallowInterceptTouchEvent(false);
                        // On up, interception is allowed again, so normal page scrolling resumes
                        // once the finger lifts.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        nsMainScrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    default:
                        return true;
                }
            }
        });

        // The reviews header follows the size of the parsed list, not the stored review count
        // shown in txtReviewCount.
        if (reviews.size() > 0) {
            textCustomerReview.setVisibility(View.VISIBLE);
        } else {
            textCustomerReview.setVisibility(View.GONE);
        }
        // The drinks header appears when at least one of the four flags equals "1"
        // (case-insensitive), matching the rows shown below. With none set, the header and all
        // four rows are hidden.
        if (tinyDB.getString("soft_drink").equalsIgnoreCase("1") || tinyDB.getString("bring_your_alcahol").equalsIgnoreCase("1") ||
                tinyDB.getString("alcahol_not_available").equalsIgnoreCase("1") || tinyDB.getString("alcahol_available").equalsIgnoreCase("1")) {
            textDrink.setVisibility(View.VISIBLE);
        } else {
            textDrink.setVisibility(View.GONE);
        }
        // Each flag drives its own row: "1" shows the row with the drink_yes image, and anything
        // else hides the row while still giving it the drink_no image.
        if(tinyDB.getString("alcahol_available").equalsIgnoreCase("1")) {
            imgAlcahol.setBackgroundResource(R.drawable.drink_yes);
            llAlcahol.setVisibility(View.VISIBLE);
        }else {
            llAlcahol.setVisibility(View.GONE);
            imgAlcahol.setBackgroundResource(R.drawable.drink_no);
        }
        if(tinyDB.getString("alcahol_not_available").equalsIgnoreCase("1")) {
            imgAlcaholNot.setBackgroundResource(R.drawable.drink_yes);
            llAlcaholnot.setVisibility(View.VISIBLE);

        }else {
            llAlcaholnot.setVisibility(View.GONE);
            imgAlcaholNot.setBackgroundResource(R.drawable.drink_no);
        }
        if(tinyDB.getString("bring_your_alcahol").equalsIgnoreCase("1")) {
            imgBring.setBackgroundResource(R.drawable.drink_yes);
            llBring.setVisibility(View.VISIBLE);

        }else {
            llBring.setVisibility(View.GONE);
            imgBring.setBackgroundResource(R.drawable.drink_no);
        }
        if(tinyDB.getString("soft_drink").equalsIgnoreCase("1")) {
            imgSoftDrink.setBackgroundResource(R.drawable.drink_yes);
            llSoftDrink.setVisibility(View.VISIBLE);

        }else {
            llSoftDrink.setVisibility(View.GONE);
            imgSoftDrink.setBackgroundResource(R.drawable.drink_no);
        }
        llReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the text view, so that text must be an integer. "0"
                // shows the toast, "3" opens ReviewActivity, and non-integer text throws
                // NumberFormatException.
                if (Integer.parseInt(txtReviewCount.getText().toString()) > 0) {
                    startActivity(new Intent(getApplicationContext(), ReviewActivity.class));
                } else {
                    Toast.makeText(RestaurantAboutActivity.this, "No Review !", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Parses the stored latitude and longitude strings as floats, which keeps only about seven
     * significant digits before widening to double. It then adds one marker titled with the stored
     * title and centres the camera there without changing the zoom.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng latLng = new LatLng(Float.parseFloat(tinyDB.getString("sourcelatitude")), Float.parseFloat(tinyDB.getString("sourcelongitude")));
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(tinyDB.getString("title"));

        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        googleMap.getFocusedBuilding();

    }

    /**
     * Renders one row per StoreTiming, in list order. Items are the StoreTiming objects and ids
     * are their positions.
     */
    private class RestaurantInfoAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<StoreTiming> restaurantOpenClosesList = new ArrayList<>();

        public RestaurantInfoAdapter(Activity activity, ArrayList<StoreTiming> restaurantOpenClosesList) {
            this.activity = activity;
            this.restaurantOpenClosesList = restaurantOpenClosesList;
        }

        @Override
        public int getCount() {
            return restaurantOpenClosesList.size();
        }

        @Override
        public Object getItem(int position) {
            return restaurantOpenClosesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call instead of reusing the passed view, so each
            // visibility change below starts from the layout's defaults and nothing carries over
            // between days.
            View newView = activity.getLayoutInflater().inflate(R.layout.open_close_list, null);
            TextView dayTextview = newView.findViewById(R.id.todayTextview);
            TextView firstOpenTextview = newView.findViewById(R.id.firstOpenTextview);
            TextView firstCloseTextview = newView.findViewById(R.id.firstCloseTextview);
            TextView secondOpenTextview = newView.findViewById(R.id.secondOpenTextview);
            TextView secondCloseTextview = newView.findViewById(R.id.secondCloseTextview);
            TextView closeTextview = newView.findViewById(R.id.closeTextview);
            TextView hifenTextview = newView.findViewById(R.id.hifenTextview);
            TextView underHivenTextview = newView.findViewById(R.id.underHivenTextview);

            // A second close of "0:00 AM" marks a day with a single slot. Status "Open" shows the
            // first slot and writes "Closed" in primary colour where the second slot would be; any
            // other status shows the whole day as closed.
            if (restaurantOpenClosesList.get(i).getSecondClose().equalsIgnoreCase("0:00 AM")) {
                if (restaurantOpenClosesList.get(i).getStatus().equalsIgnoreCase("Open")) {
                    closeTextview.setVisibility(View.GONE);
                    dayTextview.setText(restaurantOpenClosesList.get(i).getDate());
                    firstOpenTextview.setText(restaurantOpenClosesList.get(i).getFirstOpen());
                    firstCloseTextview.setText(restaurantOpenClosesList.get(i).getFirstClose());
                    secondOpenTextview.setText("Closed");
                    secondOpenTextview.setTextColor(getResources().getColor(R.color.colorPrimary));
                    secondCloseTextview.setVisibility(View.GONE);
                    underHivenTextview.setVisibility(View.GONE);
                } else {
                    dayTextview.setText(restaurantOpenClosesList.get(i).getDate());
                    closeTextview.setVisibility(View.VISIBLE);
                    closeTextview.setText("Closed");
                    firstOpenTextview.setVisibility(View.GONE);
                    firstCloseTextview.setVisibility(View.GONE);
                    secondOpenTextview.setVisibility(View.GONE);
                    secondCloseTextview.setVisibility(View.GONE);
                    hifenTextview.setVisibility(View.GONE);
                    underHivenTextview.setVisibility(View.GONE);
                }
            } else {
                // Otherwise, only an empty status shows hours, and any slot whose open and close
                // are both empty is hidden along with its separator. Any non-empty status, "Open"
                // included, falls to the closed layout below.
                if (restaurantOpenClosesList.get(i).getStatus().equalsIgnoreCase("")) {
                    closeTextview.setVisibility(View.GONE);
                    dayTextview.setText(restaurantOpenClosesList.get(i).getDate());
                    if (restaurantOpenClosesList.get(i).getFirstOpen().equalsIgnoreCase("") && restaurantOpenClosesList.get(i).getFirstClose().equalsIgnoreCase("")) {
                        firstOpenTextview.setVisibility(View.GONE);
                        firstCloseTextview.setVisibility(View.GONE);
                        hifenTextview.setVisibility(View.GONE);
                    } else {
                        firstOpenTextview.setText(restaurantOpenClosesList.get(i).getFirstOpen());
                        firstCloseTextview.setText(restaurantOpenClosesList.get(i).getFirstClose());
                    }
                    if (restaurantOpenClosesList.get(i).getSecondOpen().equalsIgnoreCase("") && restaurantOpenClosesList.get(i).getSecondClose().equalsIgnoreCase("")) {
                        secondOpenTextview.setVisibility(View.GONE);
                        secondCloseTextview.setVisibility(View.GONE);
                        underHivenTextview.setVisibility(View.GONE);
                    } else {
                        secondOpenTextview.setText(restaurantOpenClosesList.get(i).getSecondOpen());
                        secondCloseTextview.setText(restaurantOpenClosesList.get(i).getSecondClose());
                    }

                } else {
                    dayTextview.setText(restaurantOpenClosesList.get(i).getDate());
                    closeTextview.setVisibility(View.VISIBLE);
                    closeTextview.setText("Closed");
                    firstOpenTextview.setVisibility(View.GONE);
                    firstCloseTextview.setVisibility(View.GONE);
                    secondOpenTextview.setVisibility(View.GONE);
                    secondCloseTextview.setVisibility(View.GONE);
                    hifenTextview.setVisibility(View.GONE);
                    underHivenTextview.setVisibility(View.GONE);
                }
            }


            return newView;

        }
    }

    /**
     * Lists reviews: each row shows the reviewer's first name, message, numeric rating and a
     * tinted rating bar, plus the restaurant's response when there is one.
     */
    private class CustomReviewclass extends BaseAdapter {

        Activity activity;
        ArrayList<RestaurantMenuListResponse.Reviews> reviews;

        public CustomReviewclass(FragmentActivity activity, ArrayList<RestaurantMenuListResponse.Reviews> reviews) {
            this.activity = activity;
            this.reviews = reviews;
        }

        @Override
        public int getCount() {
            return reviews.size();
        }

        @Override
        public Object getItem(int i) {
            return reviews.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View newView = activity.getLayoutInflater().inflate(R.layout.custom_review_fragment_screen, null);
            TextView usernametextview = newView.findViewById(R.id.titleTV);
            TextView detailtextview = newView.findViewById(R.id.descriptionTV);
            TextView datetextview = newView.findViewById(R.id.reviewDateTV);
            TextView reviewtextview = newView.findViewById(R.id.txtreview);
            TextView textResResponce = newView.findViewById(R.id.textResResponce);
            LinearLayout llResResponce = newView.findViewById(R.id.llResResponce);


            RatingBar ratingBar = newView.findViewById(R.id.ratingBar);


            // The cast requires the RatingBar's progress drawable to be a LayerDrawable, and layer
            // index 2 is tinted with colorPrimaryDark, so a drawable with fewer than three layers
            // throws.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            Drawable drawable = stars.getDrawable(2);
            drawable.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);

            // A null or empty response hides the whole response block.
            if (reviews.get(i).responce != null && !reviews.get(i).responce.equalsIgnoreCase("")) {
                llResResponce.setVisibility(View.VISIBLE);
                textResResponce.setText(reviews.get(i).responce);
            } else {
                llResResponce.setVisibility(View.GONE);
            }

            // The catch covers a review whose user is null: the stack trace is printed and the
            // name view keeps its layout text.
            try {
                if (reviews.get(i).user.first_name != null && !reviews.get(i).user.first_name.equalsIgnoreCase("")) {
                    usernametextview.setText(reviews.get(i).user.first_name);
                } else {
                    usernametextview.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            detailtextview.setText(reviews.get(i).message);

            // The rating string is parsed twice: "4" displays as "4.0" and sets four stars. A
            // non-numeric rating throws, and the row is not returned.
            reviewtextview.setText(String.valueOf(Float.parseFloat(reviews.get(i).rating)));
            ratingBar.setRating(Float.parseFloat(reviews.get(i).rating));


            return newView;
        }
    }
}
