/*
 * The screen centres on one restaurant id, chosen in onCreate, and one menu request whose answer
 * fills the header, the category card and the menu list. Every server answer returns through
 * onSuccess and onFailure and is routed by RequestID. The add-on answer opens the size and add-on
 * dialog for selectedMenu, and the priced answer becomes a basket line in addToCart. showMenu
 * rebuilds listItems and allMenus together: the menu list reads the first, and the search dialog
 * filters the second. The basket bar is recomputed from the database after each insert and on each
 * onResume, so changes made on the basket screen also show.
 */
package com.alrovik.masalabalti.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.LocationAddressAddActivity;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.AddonList;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.model.ChieldModel;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.alrovik.masalabalti.model.StoreTiming;
import com.alrovik.masalabalti.model.SubAddonList;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A restaurant's menu: the header from the caller's extras, then the restaurant, its categories and
 * dishes from MenuDetails. A dish goes into the basket (DatabaseManager) at once, or after its size
 * and add-ons are chosen and priced by the server. Loading the restaurant also stores what the info,
 * basket and order screens read (TinyDB keys and the "restaurant" preferences).
 * Extras: from = "main" (with res_id, title, res_cuisineLists, address, rating, review, image),
 * "reorder" (res_id), "address" or none (the session's restaurant).
 */
public class ReataurantDetailActivity extends BaseActivity implements ServerListener {

    /** A row of the menu list: a category header or a category with its dishes. */
    public interface ListItem {
        /**
         * MenuListAdapter uses this as view type 0 and reads getName for true, and reads getMenu
         * for false.
         */
        boolean isHeader();

        String getName();

        ArrayList<RestaurantMenuListResponse.Menu> getMenu();
    }

    /**
     * ButterKnife.bind in onCreate fills every field below, so none of them may be used before
     * that call.
     */
    @BindView(R.id.txtDeliveryAddress)
    TextView txtDeliveryAddress;
    @BindView(R.id.txtInfoDetail)
    TextView txtInfoDetail;
    @BindView(R.id.txtTitleText)
    TextView txtTitleText;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtLiveTracking)
    TextView txtLiveTracking;
    @BindView(R.id.txtMinimumTime)
    TextView txtMinimumTime;
    @BindView(R.id.txtMinOrder)
    TextView txtMinOrder;
    @BindView(R.id.txtRating)
    TextView txtRating;
    @BindView(R.id.txtReviewCount)
    TextView txtReviewCount;
    @BindView(R.id.itemTextView)
    TextView itemTextView;
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.txtChangeAddress)
    TextView txtChangeAddress;
    @BindView(R.id.imgResDetailBack)
    ImageView imgResDetailBack;
    @BindView(R.id.resImage)
    ImageView resImage;
    @BindView(R.id.imgSearchMenu)
    ImageView imgSearchMenu;
    @BindView(R.id.rvRestaurantMenu)
    RecyclerView rvRestaurantMenu;
    @BindView(R.id.rvMenuList)
    RecyclerView rvMenuList;
    @BindView(R.id.restaurantsMenuListView)
    ExpandableListView restaurantsMenuListView;
    @BindView(R.id.shimmerFooter)
    ShimmerFrameLayout shimmerFooter;
    @BindView(R.id.llmoreinfo)
    LinearLayout llmoreinfo;
    @BindView(R.id.llMenuButton)
    LinearLayout llMenuButton;
    @BindView(R.id.llMainScreen)
    LinearLayout llMainScreen;
    @BindView(R.id.llReview)
    LinearLayout llReview;
    @BindView(R.id.bottomCartLayout)
    LinearLayout bottomCartLayout;
    @BindView(R.id.nsMainScrollView)
    NestedScrollView nsMainScrollView;
    @BindView(R.id.cardMenu)
    CardView cardMenu;

    LoginSession loginSession;
    ServerRequest serverRequest;
    DatabaseManager databaseManager;
    TinyDB tinyDB;
    /**
     * resId is fixed in onCreate. showMenu sets restaurantName and menuImagePath; the latter is
     * the prefix for each dish's image file name.
     */
    String resId = "", restaurantName = "", menuImagePath = "";
    /**
     * showMenu adds one HeaderModel and then one ChieldModel per category, so category k has its
     * header at index 2k and its dishes at 2k+1.
     */
    ArrayList<ListItem> listItems = new ArrayList<>();
    ArrayList<RestaurantMenuListResponse.Menu> allMenus = new ArrayList<>();
    /**
     * addDish sets this before asking for add-ons. The dialog and the priced answer read it later,
     * so a second dish tapped while the first is pending replaces it.
     */
    RestaurantMenuListResponse.Menu selectedMenu;
    AddonList.Result addonResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reataurant_detail);
        // Must come right after setContentView and before any bound field is touched.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        databaseManager = DatabaseManager.getInstance(this);
        tinyDB = new TinyDB(this);

        // res_id comes with "main" and "reorder"; otherwise the menu is the session's restaurant.
        resId = getIntent().getStringExtra("res_id") == null ? loginSession.getRestaurant() : getIntent().getStringExtra("res_id");
        // Only "main" carries the header extras. Other starts show the header once the menu has
        // loaded. A missing extra compares as not equal, so it is not an error.
        if ("main".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            showHeader(getIntent().getStringExtra("title"), getIntent().getStringExtra("res_cuisineLists"), getIntent().getStringExtra("address"),
                    getIntent().getStringExtra("rating"), getIntent().getStringExtra("review"), getIntent().getStringExtra("image"));
        }

        rvRestaurantMenu.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the menu list does not scroll by itself. nsMainScrollView
        // scrolls the whole page, which the category taps rely on.
        rvRestaurantMenu.setNestedScrollingEnabled(false);
        rvMenuList.setLayoutManager(new LinearLayoutManager(this));

        imgResDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button toggles the category card, and a category tap hides it again.
                cardMenu.setVisibility(cardMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog();
            }
        });
        llReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReviewActivity.class));
            }
        });
        bottomCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
            }
        });
        // A saved address belongs to a customer, so a guest logs in first and comes back here.
        txtChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginSession.isLoggedIn()) {
                    startActivity(new Intent(ReataurantDetailActivity.this, LocationAddressAddActivity.class).putExtra("from", "menudetail")
                            .putExtra("postcode", tinyDB.getString("postCode")).putExtra("address", tinyDB.getString("address1")));
                } else {
                    startActivity(new Intent(ReataurantDetailActivity.this, LoginScreen.class).putExtra("from", "resMenu"));
                }
            }
        });

        // The menu loads once per creation; onResume only refreshes the address label and the
        // basket bar.
        getMenuDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmerFooter.startShimmer();
        // Read on each resume, so an address saved on LocationAddressAddActivity shows on return.
        txtDeliveryAddress.setText(tinyDB.getString("address1"));
        // The label follows the current login state, which may have changed on LoginScreen.
        txtChangeAddress.setText(loginSession.isLoggedIn() ? "Change" : "Log in");
        cartBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shimmerFooter.stopShimmer();
    }

    private void getMenuDetails() {
        // No progress dialog is shown for this request; the shimmer placeholder stands for loading
        // until showMenu or onFailure hides it.
        if (checkInternet()) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("resId", resId);
            data.put("customer_id", loginSession.getUserId());
            serverRequest.createRequest(this, data, RequestID.REQ_TO_GET_STOREITEMS);
        } else {
            noInternetAlertDialog();
        }
    }

    private void showHeader(String title, String cuisines, String address, String rating, String review, String image) {
        txtTitleText.setText(title);
        txtSubTitle.setText(cuisines);
        txtAddress.setText(address);
        // The rating must parse as a number. It is shown with one decimal, e.g. "4" becomes "4.0"
        // and "3.67" becomes "3.7".
        txtRating.setText(String.format(Locale.UK, "%.1f", Double.parseDouble(rating)));
        txtReviewCount.setText(review + " Reviews");
        // A null or empty image URL leaves whatever resImage already shows.
        if (image != null && !image.isEmpty()) {
            Picasso.with(this).load(image).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(resImage);
        }
    }

    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_TO_GET_STOREITEMS:
                showMenu((RestaurantMenuListResponse) object);
                break;
            case REQ_ADDON:
                addonResult = ((AddonList) object).result;
                addonDialog();
                break;
            case REQ_SUBADDON:
                SubAddonList.Result line = ((SubAddonList) object).result;
                addToCart(selectedMenu, line.menu_size, line.menu_price, line.addon_name, line.addon_price);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        // Only a failed menu load removes the shimmer placeholder; failed add-on or pricing
        // requests only toast.
        if (requestID == RequestID.REQ_TO_GET_STOREITEMS) {
            shimmerFooter.stopShimmer();
            shimmerFooter.setVisibility(View.GONE);
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showMenu(RestaurantMenuListResponse response) {
        RestaurantMenuListResponse.RestDetails rest = response.result.restDetails;
        menuImagePath = response.result.menu_image;
        restaurantName = rest.restaurant_name;
        // The review count passed here is the number of reviews in the answer, and the rating is
        // finalReview.
        showHeader(rest.restaurant_name, rest.cuisineLists, rest.contact_address, String.valueOf(rest.finalReview),
                String.valueOf(rest.reviews.size()), rest.restaurant_logo);
        txtMinOrder.setText("Min order " + loginSession.getCurrencyCode() + " " + rest.minimum_order);
        txtMinimumTime.setText("Delivery " + rest.estimate_time + " min | Pickup " + rest.pickup_estimate_time + " min");
        txtLiveTracking.setVisibility("Yes".equalsIgnoreCase(rest.restaurant_dispatch) ? View.VISIBLE : View.GONE);
        // Stored on every load so the info, basket and order screens describe this restaurant.
        // saveRestaurant makes it the session's restaurant, so a later start without res_id opens
        // it again.
        storeRestaurant(this, rest);
        loginSession.saveRestaurant(resId);

        listItems.clear();
        allMenus.clear();
        ArrayList<String> categories = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        // Each header's index is recorded before the header is added. For example, categories A
        // with 3 dishes and B with 2 give positions [0, 2] and labels "A (3)" and "B (2)".
        for (RestaurantMenuListResponse.MenusDetails details : rest.menusDetails) {
            positions.add(listItems.size());
            categories.add(details.category_name + " (" + details.menu.size() + ")");
            listItems.add(new HeaderModel(details.category_name));
            ChieldModel chieldModel = new ChieldModel();
            chieldModel.setChild(details.menu);
            listItems.add(chieldModel);
            allMenus.addAll(details.menu);
        }
        // New adapters on every load, so a reload replaces the old rows instead of adding to them.
        rvRestaurantMenu.setAdapter(new MenuListAdapter());
        rvMenuList.setAdapter(new CategoryAdapter(categories, positions));
        // More info is clickable only after a load, since RestaurantAboutActivity reads what
        // storeRestaurant just wrote.
        llmoreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RestaurantAboutActivity.class));
            }
        });
        shimmerFooter.stopShimmer();
        shimmerFooter.setVisibility(View.GONE);
        rvRestaurantMenu.setVisibility(View.VISIBLE);
        llMenuButton.setVisibility(View.VISIBLE);
    }

    /**
     * What the info screen (TinyDB) and the basket and order screens ("restaurant" preferences) read
     * about the restaurant. The home screen stores it too, once it has loaded the restaurant.
     */
    static void storeRestaurant(Context context, RestaurantMenuListResponse.RestDetails rest) {
        // Static and driven by a Context, so it depends on no field of this activity.
        TinyDB tinyDB = new TinyDB(context);
        Gson gson = new Gson();
        LoginSession loginSession = LoginSession.getInstance(context);
        tinyDB.putString("title", rest.restaurant_name);
        tinyDB.putString("address", rest.contact_address);
        tinyDB.putString("res_cuisineLists", rest.cuisineLists);
        tinyDB.putString("rating", String.valueOf(rest.finalReview));
        tinyDB.putString("review", String.valueOf(rest.reviews.size()));
        tinyDB.putString("about", rest.restaurant_about);
        tinyDB.putString("food_rating", rest.food_rating);
        tinyDB.putString("soft_drink", rest.soft_drink);
        tinyDB.putString("alcahol_available", rest.alcahol_available);
        tinyDB.putString("alcahol_not_available", rest.alcahol_not_available);
        tinyDB.putString("bring_your_alcahol", rest.bring_your_alcahol);
        tinyDB.putString("sourcelatitude", rest.sourcelatitude);
        tinyDB.putString("sourcelongitude", rest.sourcelongitude);
        // The reviews are stored as a Gson JSON string, and so are the opening times further down,
        // because TinyDB keeps plain strings here.
        tinyDB.putString("reviewlist", gson.toJson(rest.reviews));
        ArrayList<StoreTiming> storeTimings = new ArrayList<>();
        storeTimings.add(storeTiming("Monday", rest.monday_status, rest.monday_first_opentime, rest.monday_first_closetime, rest.monday_second_opentime, rest.monday_second_closetime));
        storeTimings.add(storeTiming("Tuesday", rest.tuesday_status, rest.tuesday_first_opentime, rest.tuesday_first_closetime, rest.tuesday_second_opentime, rest.tuesday_second_closetime));
        storeTimings.add(storeTiming("Wednesday", rest.wednesday_status, rest.wednesday_first_opentime, rest.wednesday_first_closetime, rest.wednesday_second_opentime, rest.wednesday_second_closetime));
        storeTimings.add(storeTiming("Thursday", rest.thursday_status, rest.thursday_first_opentime, rest.thursday_first_closetime, rest.thursday_second_opentime, rest.thursday_second_closetime));
        storeTimings.add(storeTiming("Friday", rest.friday_status, rest.friday_first_opentime, rest.friday_first_closetime, rest.friday_second_opentime, rest.friday_second_closetime));
        storeTimings.add(storeTiming("Saturday", rest.saturday_status, rest.saturday_first_opentime, rest.saturday_first_closetime, rest.saturday_second_opentime, rest.saturday_second_closetime));
        storeTimings.add(storeTiming("Sunday", rest.sunday_status, rest.sunday_first_opentime, rest.sunday_first_closetime, rest.sunday_second_opentime, rest.sunday_second_closetime));
        tinyDB.putString("storeTimings", gson.toJson(storeTimings));

        // Only the first offer is stored. With no offers a fresh RestOffers supplies the values,
        // so the offer keys are still written.
        RestaurantMenuListResponse.RestOffers offer = rest.restOffers == null || rest.restOffers.isEmpty()
                ? new RestaurantMenuListResponse.RestOffers() : rest.restOffers.get(0);
        context.getSharedPreferences("restaurant", MODE_PRIVATE).edit()
                .putString("resid", rest.id)
                .putString("resName", rest.restaurant_name)
                .putString("resAddress", rest.contact_address)
                .putString("delivery", rest.delivery_charge)
                .putString("minorder", rest.minimum_order)
                .putString("tax", rest.restaurant_tax)
                .putString("ResDelivery", rest.restaurant_delivery)
                .putString("ResPickup", rest.restaurant_pickup)
                .putString("status", rest.currentStatus)
                .putString("service_charge", rest.service_charge)
                .putString("service_charge_type", rest.service_charge_type)
                .putString("service_charge_pickup", rest.servicecharge_picked)
                .putString("service_charge_delivery", rest.servicecharge_delivery)
                .putString("firstUser", "Y".equalsIgnoreCase(offer.first_user) ? "YES" : "NO")
                .putString("normalUser", offer.normal)
                .putString("firstOfferPercentage", String.valueOf(offer.free_percentage))
                .putString("firstOfferAmount", String.valueOf(offer.free_price))
                .putString("normalOfferPercent", String.valueOf(offer.normal_percentage))
                .putString("normalOfferRange", String.valueOf(offer.normal_price))
                .putString("delivery_offer", String.valueOf(offer.delivery_type))
                .putString("pickup_offer", String.valueOf(offer.pickup_type))
                .apply();
        // The payment screen shows the ways to pay that this restaurant takes.
        loginSession.setCodPayment("NO");
        // All three are reset before the loop, so a method missing from restaurant_payments stays
        // "NO". A method listed twice takes its last status.
        loginSession.setStripePayment("NO");
        loginSession.setPayPalPayment("NO");
        for (RestaurantMenuListResponse.RestaurantPayments payment : rest.restaurant_payments) {
            String name = payment.payment_method.payment_method_name;
            // Only status 1 enables a method; any other number gives "NO". Names other than the
            // three below are ignored.
            String allowed = payment.payment_method.status == 1 ? "YES" : "NO";
            if ("COD".equalsIgnoreCase(name)) {
                loginSession.setCodPayment(allowed);
            } else if ("Stripe".equalsIgnoreCase(name)) {
                loginSession.setStripePayment(allowed);
            } else if ("PayPal".equalsIgnoreCase(name)) {
                loginSession.setPayPalPayment(allowed);
            }
        }
    }

    /** The info screen lists a day as open with its sessions when its status is "". */
    private static StoreTiming storeTiming(String day, String status, String firstOpen, String firstClose, String secondOpen, String secondClose) {
        // status must not be null. "Open" in any letter case becomes "", and any other status,
        // such as a closed note, is kept as it is.
        return new StoreTiming(day, status.equalsIgnoreCase("Open") ? "" : status, firstOpen, firstClose, secondOpen, secondClose);
    }

    /** A dish with sizes or add-ons is asked about first; any other goes straight into the basket. */
    private void addDish(RestaurantMenuListResponse.Menu menu) {
        // A dish with more than one size or with menu_addon "Yes" asks the server for its options
        // first. The answer then comes back through onSuccess as REQ_ADDON.
        if (menu.menu_details.size() > 1 || "Yes".equalsIgnoreCase(menu.menu_addon)) {
            selectedMenu = menu;
            Map<String, String> data = new HashMap<String, String>();
            data.put("menu_id", menu.id);
            showProgressDialog();
            serverRequest.createRequest(this, data, RequestID.REQ_ADDON);
        } else {
            // A plain dish needs at least one size entry. It goes in with the first size's name
            // and price, an empty add-on name and add-on price "0.00".
            addToCart(menu, menu.menu_details.get(0).sub_name, menu.menu_details.get(0).orginal_price, "", "0.00");
        }
    }

    /** Sizes as radio buttons, each add-on group as check boxes; Add has the server price the choice. */
    private void addonDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 20, 40, 0);
        final RadioGroup sizeGroup = new RadioGroup(this);
        for (RestaurantMenuListResponse.Menu_details size : addonResult.menu_details) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(size.sub_name + "  " + loginSession.getCurrencyCode() + " " + size.orginal_price);
            // The size id sits on the tag, where the Add handler reads it back.
            radioButton.setTag(size.id);
            sizeGroup.addView(radioButton);
            // The child count is 1 only right after the first button is added, so the first size
            // starts checked.
            radioButton.setChecked(sizeGroup.getChildCount() == 1);
        }
        layout.addView(sizeGroup);
        final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
        for (AddonList.MainAddons group : addonResult.mainAddons) {
            TextView header = new TextView(this);
            // The group's limit is written into the header text, e.g. a count of 2 reads "(up to
            // 2)".
            header.setText(group.mainaddons_name + " (up to " + group.mainaddons_count + ")");
            header.setTextColor(Color.BLACK);
            layout.addView(header);
            for (AddonList.SubAddons sub : group.subaddons) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(sub.subaddons_name + "  +" + loginSession.getCurrencyCode() + " " + sub.subaddons_price);
                checkBox.setTag(sub.id);
                checkBoxes.add(checkBox);
                layout.addView(checkBox);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        new AlertDialog.Builder(this)
                .setTitle(selectedMenu.menu_name)
                .setView(scrollView)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String subaddons = "";
                        for (CheckBox checkBox : checkBoxes) {
                            if (checkBox.isChecked()) {
                                // The checked add-on ids are joined with commas, e.g. ids 4 and 9
                                // give "4,9". With none checked an empty string is sent.
                                subaddons += (subaddons.isEmpty() ? "" : ",") + checkBox.getTag();
                            }
                        }
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("menu_id", selectedMenu.id);
                        // The id comes from the checked radio button's tag; because the first size
                        // starts checked, one is always selected unless the list of sizes is
                        // empty.
                        data.put("menudetails_id", String.valueOf(sizeGroup.findViewById(sizeGroup.getCheckedRadioButtonId()).getTag()));
                        data.put("subaddons_id", subaddons);
                        showProgressDialog();
                        serverRequest.createRequest(ReataurantDetailActivity.this, data, RequestID.REQ_SUBADDON);
                    }
                })
                .show();
    }

    private void addToCart(RestaurantMenuListResponse.Menu menu, String size, String price, String addonName, String addonPrice) {
        CartDetails cartDetails = new CartDetails();
        cartDetails.setMenuId(menu.id);
        cartDetails.setResId(resId);
        cartDetails.setMenuName(menu.menu_name);
        cartDetails.setMenuType(menu.menu_type);
        cartDetails.setMenuSize(size);
        cartDetails.setMenuPrice(price);
        cartDetails.setAddonName(addonName);
        cartDetails.setAddonPrice(addonPrice);
        cartDetails.setQuantity("1");
        // Both prices must parse as numbers. The line total is their sum with two decimals, e.g.
        // "5.50" and "1.00" give "6.50".
        cartDetails.setTotalPrice(String.format(Locale.UK, "%.2f", Double.parseDouble(price) + Double.parseDouble(addonPrice)));
        cartDetails.setInstruction("");
        databaseManager.insert(cartDetails);
        // Records which restaurant and name the basket lines belong to.
        loginSession.saveRestaurant(resId);
        loginSession.setDbResName(restaurantName);
        cartBar();
        Toast.makeText(this, menu.menu_name + " added to basket", Toast.LENGTH_SHORT).show();
    }

    /** The basket bar: lines and total, shown while the basket has something in it. */
    private void cartBar() {
        // The count comes from the database each time and is copied to the session for other
        // screens.
        int count = databaseManager.getCount();
        loginSession.saveCartCount(count);
        // The singular is used only for exactly one, e.g. "1 Item" but "0 Items" and "2 Items".
        itemTextView.setText(count + (count == 1 ? " Item" : " Items"));
        amountTextView.setText(loginSession.getCurrencyCode() + " " + databaseManager.getSubTotal());
        bottomCartLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void searchDialog() {
        final Dialog dialog = new Dialog(this, R.style.AppTheme);
        dialog.setContentView(R.layout.dialog_search_menu);
        EditText edtSearchMenu = dialog.findViewById(R.id.edtSearchMenu);
        RecyclerView rvSearchMenu = dialog.findViewById(R.id.rvSearchMenu);
        // A copy, so filtering clears and refills this list without touching allMenus.
        final ArrayList<RestaurantMenuListResponse.Menu> found = new ArrayList<>(allMenus);
        final DishAdapter dishAdapter = new DishAdapter(found);
        rvSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        rvSearchMenu.setAdapter(dishAdapter);
        edtSearchMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                found.clear();
                for (RestaurantMenuListResponse.Menu menu : allMenus) {
                    // The match is a case-insensitive substring test on the trimmed query, so an
                    // empty or spaces-only query lists every dish again.
                    if (menu.menu_name.toLowerCase(Locale.UK).contains(s.toString().trim().toLowerCase(Locale.UK))) {
                        found.add(menu);
                    }
                }
                dishAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /** A category name row. */
    private static class HeaderModel implements ListItem {
        String name;

        HeaderModel(String name) {
            this.name = name;
        }

        @Override
        public boolean isHeader() {
            return true;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public ArrayList<RestaurantMenuListResponse.Menu> getMenu() {
            // A header row has no dishes; callers check isHeader before asking.
            return null;
        }
    }

    /**
     * A bare holder: header rows cast itemView to TextView, and dish rows cast it to RecyclerView.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** The menu card's categories; a tap scrolls the page to the category's header. */
    private class CategoryAdapter extends RecyclerView.Adapter<Holder> {
        ArrayList<String> categories;
        ArrayList<Integer> positions;

        CategoryAdapter(ArrayList<String> categories, ArrayList<Integer> positions) {
            this.categories = categories;
            this.positions = positions;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_menu_header, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            ((TextView) holder.itemView).setText(categories.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardMenu.setVisibility(View.GONE);
                    // The header is found by its listItems index. When the layout manager has no
                    // view at that index, the tap only closes the card.
                    View header = rvRestaurantMenu.getLayoutManager().findViewByPosition(positions.get(position));
                    if (header != null) {
                        // The target adds the menu list's top to the header's offset inside that
                        // list, so the page scrolls until the header reaches the top.
                        nsMainScrollView.smoothScrollTo(0, rvRestaurantMenu.getTop() + header.getTop());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /** The menu: a header row per category, followed by a row holding that category's dishes. */
    private class MenuListAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a header row and type 1 a category's dish list, matching the two branches
            // of onCreateViewHolder.
            return listItems.get(position).isHeader() ? 0 : 1;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_menu_header, parent, false));
            }
            // Each category's dishes form an inner RecyclerView of wrap-content height. Its nested
            // scrolling is off, so it grows to all its rows and the page does the scrolling.
            RecyclerView dishes = new RecyclerView(parent.getContext());
            dishes.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dishes.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            dishes.setNestedScrollingEnabled(false);
            return new Holder(dishes);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A fresh DishAdapter on every bind, so a recycled inner list shows this row's
            // category and not the one it showed before.
            if (listItems.get(position).isHeader()) {
                ((TextView) holder.itemView).setText(listItems.get(position).getName());
            } else {
                ((RecyclerView) holder.itemView).setAdapter(new DishAdapter(listItems.get(position).getMenu()));
            }
        }

        @Override
        public int getItemCount() {
            return listItems.size();
        }
    }

    /** Dish rows (custom_subcategories_list); the plus button adds the dish. */
    private class DishAdapter extends RecyclerView.Adapter<DishAdapter.DishHolder> {
        ArrayList<RestaurantMenuListResponse.Menu> menus;

        DishAdapter(ArrayList<RestaurantMenuListResponse.Menu> menus) {
            this.menus = menus;
        }

        @NonNull
        @Override
        public DishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DishHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_subcategories_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final DishHolder holder, int position) {
            final RestaurantMenuListResponse.Menu menu = menus.get(position);
            holder.menuNameTextView.setText(menu.menu_name);
            holder.menuDescriptionTextView.setText(menu.menu_description);
            // The first size's price is the one shown; other sizes appear only in the add-on
            // dialog.
            holder.menuPriceTextView.setText(loginSession.getCurrencyCode() + " " + menu.menu_details.get(0).orginal_price);
            // "veg" in any letter case shows green, and every other type shows red.
            holder.menuType.setBackgroundColor(Color.parseColor("veg".equalsIgnoreCase(menu.menu_type) ? "#2E7D32" : "#C62828"));
            // With no image name the frame is hidden. Otherwise the URL is menuImagePath plus the
            // name, and the spinner shows until Picasso reports success or error.
            if (menu.menu_image == null || menu.menu_image.isEmpty()) {
                holder.frameImage.setVisibility(View.GONE);
            } else {
                holder.frameImage.setVisibility(View.VISIBLE);
                holder.fraProgress.setVisibility(View.VISIBLE);
                Picasso.with(ReataurantDetailActivity.this).load(menuImagePath + menu.menu_image).error(R.drawable.no_image)
                        .into(holder.menuImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.fraProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                holder.fraProgress.setVisibility(View.GONE);
                            }
                        });
            }
            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same addDish path serves the menu list and the search dialog.
                    addDish(menu);
                }
            });
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        class DishHolder extends RecyclerView.ViewHolder {
            TextView menuNameTextView, menuDescriptionTextView, menuPriceTextView;
            ImageView menuImage, menuType, plusButton;
            FrameLayout frameImage;
            ProgressBar fraProgress;

            DishHolder(View itemView) {
                super(itemView);
                menuNameTextView = itemView.findViewById(R.id.menuNameTextView);
                menuDescriptionTextView = itemView.findViewById(R.id.menuDescriptionTextView);
                menuPriceTextView = itemView.findViewById(R.id.menuPriceTextView);
                menuImage = itemView.findViewById(R.id.menuImage);
                menuType = itemView.findViewById(R.id.menuType);
                plusButton = itemView.findViewById(R.id.plusButton);
                frameImage = itemView.findViewById(R.id.frameImage);
                fraProgress = itemView.findViewById(R.id.fraProgress);
            }
        }
    }
}
