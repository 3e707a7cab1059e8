/*
 * Hosts LocationFragment in frame_container under a four-button bottom bar and keeps a cart badge
 * and a shimmer footer up to date. onCreate binds the views, fetches the session, database and
 * request singletons, starts SensorService if no instance of it is running, and attaches the first
 * LocationFragment with the launching intent's "from" extra. onClick either swaps in a new
 * LocationFragment, recolouring the bar, or opens another activity. onResume reads the cart count
 * from the database into the session and the badge. onDestroy stops the service and the shimmer.
 * The static shimmerFooterfind is shared with any class that reads it.
 */
package com.alrovik.masalabalti.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alrovik.masalabalti.Activity.BookingActivity;
import com.alrovik.masalabalti.Activity.ExploreActivity;
import com.alrovik.masalabalti.Activity.ProfileActivity;
import com.alrovik.masalabalti.Fragments.LocationFragment;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.notification.SensorService;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

public class FindLocationScreen extends BaseActivity implements View.OnClickListener, ServerListener {
    Activity ctx;
    @BindView(R.id.frame_container)
    FrameLayout frame_container;

    @BindView(R.id.restaurantButton)
    LinearLayout restaurantButton;
    @BindView(R.id.tablehistoryButton)
    LinearLayout tablehistoryButton;
    @BindView(R.id.orderhistoryButton)
    LinearLayout orderhistoryButton;
    @BindView(R.id.infoButton)
    LinearLayout infoButton;

    @BindView(R.id.restaurantImageview)
    ImageView restaurantImageview;
    @BindView(R.id.basketImageView)
    ImageView basketImageView;
    @BindView(R.id.ordersImageview)
    ImageView ordersImageview;
    @BindView(R.id.moreImageview)
    ImageView moreImageview;

    @BindView(R.id.restaurantTextview)
    TextView restaurantTextview;
    @BindView(R.id.cartCountTextView)
    TextView cartCountTextView;
    @BindView(R.id.basketTextview)
    TextView basketTextview;
    @BindView(R.id.ordersTextview)
    TextView ordersTextview;
    @BindView(R.id.moreTextview)
    TextView moreTextview;

    LoginSession loginSession;
    DatabaseManager databaseManager;
    ServerRequest serverRequest;

    /**
     * Public and static, so it refers to the footer of the most recently created instance; it is
     * assigned in onCreate before onResume and onDestroy use it.
     */
    public static ShimmerFrameLayout shimmerFooterfind;
    private SensorService mSensorService;
    Intent mServiceIntent;

    TinyDB tinyDB;

    public Activity getCtx() {
        return ctx;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_location_screen);
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(this);
        databaseManager = DatabaseManager.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        // The SensorService instance only supplies its class for the intent; onDestroy later stops
        // the service with the same intent.
        mSensorService = SensorService.getInstance(this);
        mServiceIntent = new Intent(this, mSensorService.getClass());
        // The running check means a second onCreate does not send another start request to a
        // service that is already up.
        if (!isMyServiceRunning(mSensorService.getClass())) {
            startService(mServiceIntent);
        }

        tinyDB = new TinyDB(this);
        // This activity is the single click listener for all four bar buttons; onClick tells them
        // apart by view id.
        restaurantButton.setOnClickListener(this);
        tablehistoryButton.setOnClickListener(this);
        orderhistoryButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        shimmerFooterfind = findViewById(R.id.shimmerFooter);

        // Both branches add the fragment under the tag "LocationFragment", which onBackPressed
        // uses to find it. The else branch copies the "from" extra into the fragment's arguments,
        // and the copied value is null when the extra is absent.
        if (getIntent() == null) {
            Fragment fragment = new LocationFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment, "LocationFragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", getIntent().getStringExtra("from"));
            Fragment fragobj = new LocationFragment();
            fragobj.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragobj, "LocationFragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    /**
     * Each call adds another back-stack entry, so tapping the restaurant button several times
     * stacks several LocationFragment transactions under the same tag.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment, "LocationFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Both ServerListener callbacks are empty, and no request in this class is routed to them.
     */
    @Override
    public void onSuccess(Object result, RequestID requestID) {
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.orderhistoryButton:
                startActivity(new Intent(getApplicationContext(), BookingActivity.class));
                break;

            case R.id.infoButton:
                // The profile screen opens only for a logged-in session; otherwise the login
                // screen opens.
                if (loginSession.isLoggedIn()) {
                    startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                }
                break;

            // Greys the basket, orders and more icons, gives the restaurant label the accent
            // colour, greys the other labels, and then reloads a fresh LocationFragment.
            case R.id.restaurantButton:
                basketImageView.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey_color), android.graphics.PorterDuff.Mode.SRC_IN);
                moreImageview.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey_color), android.graphics.PorterDuff.Mode.SRC_IN);
                ordersImageview.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey_color), android.graphics.PorterDuff.Mode.SRC_IN);
                restaurantTextview.setTextColor(Color.parseColor("#3a606e"));
                basketTextview.setTextColor(Color.parseColor("#939393"));
                ordersTextview.setTextColor(Color.parseColor("#939393"));
                moreTextview.setTextColor(Color.parseColor("#939393"));

                loadFragment(new LocationFragment());
                break;

            // Tints the basket icon and label as selected, then opens ExploreActivity. The
            // fragment in frame_container stays as it was.
            case R.id.tablehistoryButton:
                basketImageView.setColorFilter(ContextCompat.getColor(this, R.color.rescolor), android.graphics.PorterDuff.Mode.SRC_IN);
                moreImageview.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey_color), android.graphics.PorterDuff.Mode.SRC_IN);
                ordersImageview.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey_color), android.graphics.PorterDuff.Mode.SRC_IN);
                restaurantTextview.setTextColor(Color.parseColor("#939393"));
                basketTextview.setTextColor(Color.parseColor("#3a606e"));
                ordersTextview.setTextColor(Color.parseColor("#939393"));
                moreTextview.setTextColor(Color.parseColor("#939393"));
                startActivity(new Intent(getApplicationContext(), ExploreActivity.class));

                break;

        }
    }

    @Override
    protected void onDestroy() {
        stopService(mServiceIntent);
        shimmerFooterfind.stopShimmer();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmerFooterfind.startShimmer();
        // The database count is written to the session before the badge reads it back through
        // getCartCount. A positive count shows the badge, zero hides it, and a negative count
        // leaves it as it was.
        int count = databaseManager.getCount();
        loginSession.saveCartCount(count);
        if (count > 0) {
            cartCountTextView.setText(loginSession.getCartCount());
            cartCountTextView.setVisibility(View.VISIBLE);
        } else if (count == 0) {
            cartCountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks through the running services, up to Integer.MAX_VALUE entries, for one whose class
     * name matches serviceClass, and logs the result. On recent Android versions this list holds
     * only the caller's own services, which covers SensorService.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only while the tagged LocationFragment exists and is visible.
        // In every other state the press is consumed and does nothing.
        LocationFragment fragment1 = (LocationFragment)
                getSupportFragmentManager().findFragmentByTag("LocationFragment");
        if (fragment1 != null && fragment1.isVisible()) {
            finish();
            super.onBackPressed();
        }
    }
}
