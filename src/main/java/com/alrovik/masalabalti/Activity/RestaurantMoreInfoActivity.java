/*
 * Runs a single restaurant's home screen and sends taps on its cards to other screens. onCreate
 * picks the restaurant ID, saves it in the session, wires the listeners and asks ServerRequest for
 * the restaurant's details. onSuccess fills the header and then requests the banners, while
 * onFailure falls back to the static banner image. onResume rebuilds the basket strip from the
 * local database count and, for a logged-in customer, fetches the latest order through a separate
 * OkHttp call whose result is applied on the UI thread. The fields resId, restDetails and
 * orderNumber carry state between these steps.
 */
package com.alrovik.masalabalti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.adapter.BannerAdapter;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.base.FindLocationScreen;
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.BannerModel;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.alrovik.masalabalti.more.GalleryActivity;
import com.alrovik.masalabalti.more.InformationActivity;
import com.alrovik.masalabalti.more.NewsFeedActivity;
import com.alrovik.masalabalti.more.SocialShareActivity;
import com.alrovik.masalabalti.notification.SensorService;
import com.alrovik.masalabalti.restauranttab.OrderViewScreen;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen of the one restaurant: banners, its header, the closed notice, the cards that open
 * the app's screens, and at the bottom the basket strip and the latest order's strip.
 */
public class RestaurantMoreInfoActivity extends BaseActivity implements View.OnClickListener, ServerListener {
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.cordMainLayout)
    CoordinatorLayout cordMainLayout;

    @BindView(R.id.cardAbout)
    CardView cardAbout;
    @BindView(R.id.cardFoodOnline)
    CardView cardFoodOnline;
    @BindView(R.id.cardTableBooking)
    CardView cardTableBooking;
    @BindView(R.id.cardProfile)
    CardView cardProfile;
    @BindView(R.id.cardOrderHistory)
    CardView cardOrderHistory;
    @BindView(R.id.cardGallery)
    CardView cardGallery;
    @BindView(R.id.cardNews)
    CardView cardNews;
    @BindView(R.id.cardSocialNews)
    CardView cardSocialNews;
    @BindView(R.id.cardRestaurantClose)
    CardView cardRestaurantClose;
    @BindView(R.id.cardCartItem)
    CardView cardCartItem;

    @BindView(R.id.txtTitleText1)
    TextView txtTitleText1;
    @BindView(R.id.txtSubTitle1)
    TextView txtSubTitle1;
    @BindView(R.id.txtAddress1)
    TextView txtAddress1;
    @BindView(R.id.txtRating1)
    TextView txtRating1;
    @BindView(R.id.txtReviewCount1)
    TextView txtReviewCount1;
    @BindView(R.id.reviewTextView)
    TextView reviewTextView;
    @BindView(R.id.orderIdTextView)
    TextView orderIdTextView;
    @BindView(R.id.orderIdTextView1)
    TextView orderIdTextView1;
    @BindView(R.id.orderStatusTextView)
    TextView orderStatusTextView;
    @BindView(R.id.textRestaurantName)
    TextView textRestaurantName;
    @BindView(R.id.textRestaurantView)
    TextView textRestaurantView;

    @BindView(R.id.defaultImageBanner)
    ImageView defaultImageBanner;
    @BindView(R.id.imgCartOne)
    ImageView imgCartOne;
    @BindView(R.id.imgCartOne1)
    ImageView imgCartOne1;
    @BindView(R.id.imgCartTwo)
    ImageView imgCartTwo;
    @BindView(R.id.imgCartTwo1)
    ImageView imgCartTwo1;

    @BindView(R.id.llBottomView)
    LinearLayout llBottomView;
    @BindView(R.id.llReportNow)
    LinearLayout llReportNow;
    @BindView(R.id.llReview1)
    LinearLayout llReview1;
    @BindView(R.id.bannerRecyclerView)
    RecyclerView bannerRecyclerView;
    @BindView(R.id.shimmerFooter)
    ShimmerFrameLayout shimmerFooter;
    @BindView(R.id.rlNotificationView)
    HorizontalScrollView rlNotificationView;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.circlePCResIMage)
    CircularImageView circlePCResIMage;

    LoginSession loginSession;
    TinyDB tinyDB;
    DatabaseManager databaseManager;
    ServerRequest serverRequest;
    /**
     * Used only by getLatestOrder. That call goes straight to OkHttp, not through ServerRequest,
     * so it needs no request ID and its result never reaches onSuccess or onFailure.
     */
    OkHttpClient client = new OkHttpClient();

    /**
     * Set once in onCreate and sent with both the details request and the latest-order request.
     */
    String resId;
    /**
     * Stays empty until getLatestOrder finds an order. The strip's tap handler reads it when the
     * tap happens, so it always opens the most recently loaded order.
     */
    String orderNumber = "";
    /**
     * Null until the details request succeeds. onClick checks it before opening the About screen,
     * and showRestaurant reads every header value from it.
     */
    RestaurantMenuListResponse.RestDetails restDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_more_info);
        // Must follow setContentView so the @BindView fields find their views in the inflated
        // layout; reading a bound field before this line gives null.
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(this);
        tinyDB = new TinyDB(this);
        databaseManager = DatabaseManager.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        // BookingActivity hands over the restaurant picked for a booking; every other caller
        // opens the app's own restaurant. The later screens read it back with getRestaurant().
        if ("booking".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            // Reached only when the from extra equals booking in any letter case. Calling
            // equalsIgnoreCase on the literal turns a missing from extra into false rather than an
            // exception. A booking intent without res_id leaves resId null, and that null is saved
            // and sent as is.
            resId = getIntent().getStringExtra("res_id");
        } else {
            resId = Utility.RESTAURENT_ID;
        }
        // Runs on every onCreate, so opening this screen for a booked restaurant replaces
        // whichever restaurant the session held before.
        loginSession.saveRestaurant(resId);
        // The order and booking notifications are polled while a customer is logged in.
        startService(new Intent(this, SensorService.class));

        // Horizontal and not reversed, so banners scroll sideways in list order.
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The activity is the one listener for all cards and rows; onClick tells them apart by
        // view ID.
        cardAbout.setOnClickListener(this);
        cardFoodOnline.setOnClickListener(this);
        cardTableBooking.setOnClickListener(this);
        cardOrderHistory.setOnClickListener(this);
        cardProfile.setOnClickListener(this);
        cardGallery.setOnClickListener(this);
        cardNews.setOnClickListener(this);
        cardSocialNews.setOnClickListener(this);
        // These three cards have no bound fields, so they are looked up directly. They still reach
        // onClick through their IDs.
        findViewById(R.id.cardFindRestaurant).setOnClickListener(this);
        findViewById(R.id.cardInformation).setOnClickListener(this);
        findViewById(R.id.cardLinks).setOnClickListener(this);
        cardCartItem.setOnClickListener(this);
        llReview1.setOnClickListener(this);
        llReportNow.setOnClickListener(this);
        // The scroll view takes no taps itself, so its row opens the latest order.
        rlNotificationView.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), OrderViewScreen.class).putExtra("orderid", orderNumber).putExtra("actionBarTitle", "OrderView"));
            }
        });

        // Runs until showRestaurant stops and hides it. A failed details request stops it but
        // leaves it on screen.
        shimmerFooter.startShimmer();
        // Only the first request is started here; the banner request is chained from onSuccess.
        getRestaurantDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The basket strip shows while the basket holds dishes.
        int count = databaseManager.getCount();
        // For example, a count of 1 gives "1 item from" plus the stored name, and 3 gives "3 items
        // from". Because this runs in onResume, the strip is current again after returning from
        // the basket.
        if (count > 0) {
            textRestaurantName.setText(count + (count == 1 ? " item" : " items") + " from " + loginSession.getDbResName());
            cardCartItem.setVisibility(View.VISIBLE);
        } else {
            cardCartItem.setVisibility(View.GONE);
        }
        // A logged-in customer keeps the strip's previous state until the response arrives. A
        // logged-out one has it hidden at once.
        if (loginSession.isLoggedIn()) {
            getLatestOrder();
        } else {
            rlNotificationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A view ID with no case falls through and does nothing.
        switch (v.getId()) {
            case R.id.cardAbout:
                // The info screen reads what showRestaurant stored, so it opens once the restaurant is in.
                if (restDetails != null) {
                    startActivity(new Intent(getApplicationContext(), RestaurantAboutActivity.class));
                }
                break;
            case R.id.cardFoodOnline:
                // The menu screen loads the restaurant saved in the session.
                startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                break;
            case R.id.cardTableBooking:
                startActivity(new Intent(getApplicationContext(), BookTableActivity.class));
                break;
            case R.id.cardProfile:
                // Profile needs a logged-in customer; otherwise the login screen opens instead.
                if (loginSession.isLoggedIn()) {
                    startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                }
                break;
            case R.id.cardOrderHistory:
                // Written to TinyDB before the history screen starts, so any screen that reads the
                // key from afterwards sees yourOrder.
                tinyDB.putString("from", "yourOrder");
                startActivity(new Intent(getApplicationContext(), OrderHistoryActivity.class));
                break;
            case R.id.cardFindRestaurant:
                startActivity(new Intent(getApplicationContext(), FindLocationScreen.class));
                break;
            case R.id.cardGallery:
                startActivity(new Intent(getApplicationContext(), GalleryActivity.class));
                break;
            case R.id.cardInformation:
                // The section names as DashboardAdapter hands them to InformationActivity.
                startActivity(new Intent(getApplicationContext(), InformationActivity.class).putExtra("DATA", "INFO"));
                break;
            case R.id.cardLinks:
                // Same screen as the information card, opened on its links section.
                startActivity(new Intent(getApplicationContext(), InformationActivity.class).putExtra("DATA", "LINKS"));
                break;
            case R.id.cardNews:
                startActivity(new Intent(getApplicationContext(), NewsFeedActivity.class));
                break;
            case R.id.cardSocialNews:
                startActivity(new Intent(getApplicationContext(), SocialShareActivity.class));
                break;
            case R.id.cardCartItem:
                startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
                break;
            case R.id.llReview1:
                startActivity(new Intent(getApplicationContext(), ReviewActivity.class));
                break;
            case R.id.llReportNow:
                startActivity(new Intent(getApplicationContext(), ReportErrorActivity.class));
                break;
        }
    }

    /**
     * MenuDetails gives the restaurant's record; the banners are asked for once it is in, since
     * ServerRequest holds one listener and request ID at a time.
     */
    public void getRestaurantDetails() {
        // Without a connection the dialog is shown and no request is sent. The shimmer then keeps
        // running, and no banner request follows because that request only starts from a
        // successful details response.
        if (checkInternet()) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("resId", resId);
            // Sent whether or not a customer is logged in; it is whatever the session currently
            // returns.
            data.put("customer_id", loginSession.getUserId());
            // The reply comes back through onSuccess or onFailure, tagged with this request ID.
            serverRequest.createRequest(this, data, RequestID.REQ_TO_GET_STOREITEMS);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        // Only the details and banner IDs are handled; any other ID is ignored.
        switch (requestID) {
            case REQ_TO_GET_STOREITEMS:
                // Replaces any earlier details. This must come before showRestaurant, which reads
                // only this field.
                restDetails = ((RestaurantMenuListResponse) result).result.restDetails;
                showRestaurant();
                Map<String, String> data = new HashMap<String, String>();
                data.put("apikey", Utility.API_KEY);
                // Sent only after the details have been shown. A details failure therefore never
                // produces a banner request, and onFailure shows the default banner directly.
                serverRequest.createRequest(this, data, RequestID.REQ_TO_GET_BANNER_IMAGE);
                break;
            case REQ_TO_GET_BANNER_IMAGE:
                BannerModel bannerModel = (BannerModel) result;
                // A null model or an empty or missing list all give the default banner instead of
                // an empty carousel.
                if (bannerModel != null && bannerModel.result.bannerLists != null && bannerModel.result.bannerLists.size() > 0) {
                    bannerRecyclerView.setAdapter(new BannerAdapter(this, bannerModel.result.bannerLists));
                } else {
                    showDefaultBanner();
                }
                break;
        }
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        // Concatenating with an empty string turns a null message into the text null before
        // logging.
        Log.e("RestaurantMoreInfo", "" + message);
        // Only a details failure stops the shimmer and shows the message. A banner failure is
        // silent apart from the log.
        if (requestID == RequestID.REQ_TO_GET_STOREITEMS) {
            shimmerFooter.stopShimmer();
            toast(message);
        }
        // Runs for both request IDs, so any failure leaves the static image in place of the
        // carousel.
        showDefaultBanner();
    }

    public void showDefaultBanner() {
        // Nothing in this class makes the carousel visible again once it is hidden here.
        bannerRecyclerView.setVisibility(View.GONE);
        defaultImageBanner.setVisibility(View.VISIBLE);
    }

    public void showRestaurant() {
        // The loading placeholder is stopped and removed before the real header values are
        // written.
        shimmerFooter.stopShimmer();
        shimmerFooter.setVisibility(View.GONE);
        txtTitleText1.setText(restDetails.restaurant_name);
        txtSubTitle1.setText(restDetails.cuisineLists);
        txtAddress1.setText(restDetails.contact_address);
        // One decimal place, for example 3.67 becomes 3.7. String.format without a locale uses the
        // device's default locale, so the separator may be a comma.
        txtRating1.setText(String.format("%.1f", restDetails.finalReview));
        ratingBar.setRating(restDetails.finalReview);
        // The count comes from the size of the review list; a null list shows 0.
        txtReviewCount1.setText(String.valueOf(restDetails.reviews == null ? 0 : restDetails.reviews.size()));
        // A null or empty logo URL leaves the image the layout already has. A load error shows
        // no_image.
        if (restDetails.restaurant_logo != null && !restDetails.restaurant_logo.isEmpty()) {
            Picasso.with(this).load(restDetails.restaurant_logo).error(R.drawable.no_image).into(circlePCResIMage);
        }
        // The closed card shows only when currentStatus equals Closed in any letter case. A null
        // status hides it.
        cardRestaurantClose.setVisibility("Closed".equalsIgnoreCase(restDetails.currentStatus) ? View.VISIBLE : View.GONE);
        ReataurantDetailActivity.storeRestaurant(this, restDetails);
    }

    /**
     * The newest of the customer's orders (MyAccount OrderList, as the order history asks for
     * it) shows in the strip at the bottom; with none the strip stays hidden.
     */
    public void getLatestOrder() {
        // The same form fields the order history sends; restaurant_id limits the list to the
        // current restaurant.
        RequestBody formBody = new FormBody.Builder()
                .add("page", "OrderList")
                .add("customer_id", loginSession.getUserId())
                .add("action", "MyAccount")
                .add("restaurant_id", resId)
                .build();
        // A plain form POST built here, outside ServerRequest.
        Request request = new Request.Builder().url("https://www.api-host.example/v4/MyAccount").post(formBody).build();
        // enqueue runs the call on an OkHttp background thread, so the callbacks below must not
        // touch views directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the strip keeps whatever visibility it had.
                Log.e("RestaurantMoreInfo", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here, on the background thread, before the string is
                // handed to the UI thread. An IOException while reading leaves this method without
                // any change to the screen.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing happens on the UI thread, inside the try, so malformed JSON
                            // is caught below.
                            JSONObject result = new JSONObject(responseStr).getJSONObject("result");
                            // A success value other than 1 counts as no orders. For example, a
                            // result with success 0 gives an empty array, which hides the strip.
                            JSONArray orders = result.getInt("success") == 1 ? result.getJSONArray("orderLists") : new JSONArray();
                            if (orders.length() > 0) {
                                // Element 0 is taken as the latest order. Its number is stored
                                // before the strip becomes visible, so a tap never sends an empty
                                // ID once the strip appears.
                                orderNumber = orders.getJSONObject(0).getString("order_number");
                                // An order_number of 1042 shows as #1042.
                                orderIdTextView1.setText("#" + orderNumber);
                                orderStatusTextView.setText(orders.getJSONObject(0).getString("status"));
                                rlNotificationView.setVisibility(View.VISIBLE);
                            } else {
                                rlNotificationView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A missing key or bad JSON is only logged. The strip keeps its
                            // earlier visibility, and orderNumber keeps its earlier value.
                            Log.e("RestaurantMoreInfo", "" + e.getMessage());
                        }
                    }
                });
            }
        });
    }
}
