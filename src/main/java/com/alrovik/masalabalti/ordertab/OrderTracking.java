/*
 * Tracks an order on a map. onCreate gets the order and both route ends through readExtras, which
 * a subclass can override, then shows the order line, asks for the map and starts a Handler loop
 * that posts the driver location request. Each OkHttp reply is parsed on a background thread and
 * applied on the UI thread, where showDriver replaces the order number, status and all three
 * positions with the server's values. drawMap runs both when the map becomes ready and after each
 * reply, and draws only once the map and both ends are known, so whichever comes last draws.
 * onDestroy removes the pending run, which ends the loop.
 */
package com.alrovik.masalabalti.ordertab;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.Constens;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.OrderTrackDetails;

import java.io.IOException;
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
 * Follows a collected order on its way: the restaurant, the customer's address, the route between
 * them and the driver's position, which is asked of the server (DriverCurrentLocation) every 10
 * seconds. The map shows them once Google Maps is ready; the text above it says how far the driver
 * is.
 */
public class OrderTracking extends BaseActivity implements OnMapReadyCallback {
    ImageView backIconImageView;
    TextView actionBarTitleTextView;
    TextView orderNumberTextView;
    TextView orderStatusTextView;
    TextView driverTextView;
    LoginSession loginSession;
    /**
     * One client is shared by every poll from this screen.
     */
    OkHttpClient client = null;
    /**
     * Created on the main thread in onCreate, so its runs execute on the UI thread.
     */
    Handler mHandler;
    Runnable runnable;
    GoogleMap googleMap;
    /**
     * Start as empty strings; readExtras may set them to null when an extra is missing.
     */
    String orderId = "", refNumber = "", status = "";
    /**
     * source is the restaurant and destination the customer's address, as the marker titles show.
     * driver stays null until the first successful reply.
     */
    LatLng source, destination, driver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
        loginSession = LoginSession.getInstance(this);
        client = new OkHttpClient.Builder().build();
        backIconImageView = findViewById(R.id.backIconImageView);
        actionBarTitleTextView = findViewById(R.id.actionBarTitleTextView);
        orderNumberTextView = findViewById(R.id.orderNumberTextView);
        orderStatusTextView = findViewById(R.id.orderStatusTextView);
        driverTextView = findViewById(R.id.driverTextView);
        actionBarTitleTextView.setText("Track Order");
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must come before showOrder, which reads refNumber and status.
        readExtras();
        showOrder();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // Asks at once, then every 10 seconds until the screen goes.
        mHandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                getDriverLocation();
                // Rescheduled inside run, so the next request starts 10 seconds after this one is
                // sent, not after it answers; on a slow network replies can arrive out of order.
                mHandler.postDelayed(runnable, 10000);
            }
        };
        mHandler.post(runnable);
    }

    /**
     * The order and both ends of its route, as the order history hands them on.
     */
    protected void readExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        refNumber = intent.getStringExtra("ref_number");
        status = intent.getStringExtra("status");
        source = latLng(intent.getStringExtra("source_latitude"), intent.getStringExtra("source_longitude"));
        destination = latLng(intent.getStringExtra("destination_latitude"), intent.getStringExtra("destination_longitude"));
    }

    /**
     * Null when either value is missing or not a number.
     */
    static LatLng latLng(String latitude, String longitude) {
        try {
            // A null value throws NullPointerException and text such as "abc" throws
            // NumberFormatException. Both are RuntimeExceptions and are caught below.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (RuntimeException e) {
            return null;
        }
    }

    void showOrder() {
        orderNumberTextView.setText("Order " + refNumber);
        // "Collected" in any letter case gets its own line; any other status is shown as sent.
        orderStatusTextView.setText("Collected".equalsIgnoreCase(status) ? "Picked up, on its way to you" : status);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        drawMap();
    }

    /**
     * Restaurant and address markers joined by the route, and the driver's marker, centred on the
     * driver once known.
     */
    void drawMap() {
        // Returns without drawing until the map is ready and both ends have parsed; the next call
        // after that draws everything.
        if (googleMap == null || source == null || destination == null) {
            return;
        }
        // Cleared first because each poll redraws every marker and the line, which would otherwise
        // pile up.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(source).title("Restaurant"));
        googleMap.addMarker(new MarkerOptions().position(destination).title("Your address"));
        googleMap.addPolyline(new PolylineOptions().add(source, destination).color(Color.parseColor("#C62828")).width(8));
        if (driver != null) {
            googleMap.addMarker(new MarkerOptions().position(driver).title("Driver")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        }
        // Zoom 14, centred on the driver when known and on the restaurant otherwise. The camera
        // moves on every redraw, so any pan by the user is reset at each poll.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driver != null ? driver : source, 14));
    }

    public void getDriverLocation() {
        // Posted as a form body of customer_id and order_id to Constens.DRIVER_LOCATION.
        FormBody formBody = new FormBody.Builder()
                .add("customer_id", loginSession.getUserId())
                .add("order_id", orderId)
                .build();
        Request request = new Request.Builder()
                .url(Constens.DRIVER_LOCATION)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the loop keeps running and the next tick tries
                // again.
                Log.e("Responce", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response, or a status other than OK, leaves the screen unchanged until
                // the next poll.
                if (response.isSuccessful()) {
                    final String responseStr = response.body().string();
                    Log.e("Responce", responseStr);
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                            final JSONObject result = jsonObject.getJSONObject("result");
                            // A missing success key throws JSONException, caught below. A value of
                            // 1 leads to the full typed parse, and any other value shows the
                            // server's message instead of the distance.
                            final boolean success = result.getInt("success") == 1;
                            final String message = result.optString("message");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        // The same response text is parsed twice: JSONObject for
                                        // the checks above and Gson for the typed result.
                                        showDriver(new Gson().fromJson(responseStr, OrderTrackDetails.class).result);
                                    } else {
                                        driverTextView.setText(message);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        Log.e("RESPONCE", "error" + e.getMessage());
                    }
                }
            }
        });
    }

    void showDriver(OrderTrackDetails.Result details) {
        // The server's values overwrite the ones from the intent, so a screen opened with only an
        // order number is filled in here.
        refNumber = details.order_number;
        status = details.status;
        showOrder();
        source = latLng(details.source_latitude, details.source_longitude);
        destination = latLng(details.destination_latitude, details.destination_longitude);
        driver = latLng(details.driver_latitude, details.driver_longitude);
        float[] distance = new float[1];
        // distanceBetween writes the metres between the driver and the customer's address into
        // distance[0].
        Location.distanceBetween(driver.latitude, driver.longitude, destination.latitude, destination.longitude, distance);
        // Under 50 metres counts as arrived. Otherwise the metres are divided by 1000 and shown to
        // one decimal, so 2345 m reads "2.3 km away". Locale.UK keeps the decimal separator a dot
        // whatever the device locale.
        if (distance[0] < 50) {
            driverTextView.setText("Your driver has arrived");
        } else {
            driverTextView.setText("Your driver is " + String.format(Locale.UK, "%.1f", distance[0] / 1000) + " km away");
        }
        drawMap();
    }

    @Override
    protected void onDestroy() {
        // Removes the queued run so no further requests start; a request already sent still calls
        // back.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
