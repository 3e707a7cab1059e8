/*
 * Runs the launch sequence. It logs the app's signing-key hashes, stores the version name and the
 * device ID, and asks for location permission. Whether the request is granted or refused, it then
 * waits one second and fetches the site settings over HTTP. A usable response has its map, payment
 * and currency settings stored in TinyDB and LoginSession before the app opens either
 * UpdateAppActivity or RestaurantMoreInfoActivity and clears the task. Network callbacks run on
 * OkHttp's worker thread, and the work that touches the screen is posted back to the UI thread.
 */
package com.alrovik.masalabalti.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.Activity.UpdateAppActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LaunchScreen extends BaseActivity {
    PackageInfo info;
    GoogleApiClient client;

    Utility utility;
    LoginSession loginSession;

    /**
     * Never assigned, so it holds 0. The permission request and the check in
     * onRequestPermissionsResult both use that value.
     */
    int REQUEST_LOCATION_PERMISSION;

    String version;
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launch_screen);

        // Logs a Base64 SHA digest of each signing certificate. Both caught exceptions are ignored
        // and startup goes on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        loginSession = LoginSession.getInstance(this);
        utility = Utility.getInstance(this);
        tinyDB = new TinyDB(this);

        // The version name goes into the field and into TinyDB under "version", and the field is
        // compared with the server version later. The final catch of Exception lets any other
        // failure here be logged without stopping startup.
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            version = info.versionName;
            tinyDB.putString("version", version);
            Log.e("Version_android", info.versionName);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }


        // Resets the static listResponse held in Utility at every launch.
        Utility.listResponse = "empty";
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // ANDROID_ID is stored as the device id, so later session reads see this device's value.
        loginSession.saveDeviceId(android_id);

        client = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();


        // Below API 23, location permission is granted at install, so the flow goes straight on.
        // Otherwise the dialog appears if either permission is missing, and the flow resumes in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permissionArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(this, permissionArray, REQUEST_LOCATION_PERMISSION);
            } else {
                openBaseHomeScreen();
            }
        } else {
            openBaseHomeScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Only the first result, coarse location, is checked. Both branches continue to
            // openBaseHomeScreen, and a refusal only adds a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBaseHomeScreen();
            } else {
                toast("Permission Canceled, Now your application cannot access Location feature.");
                openBaseHomeScreen();
            }
        }
    }

    public void openBaseHomeScreen() {
        // The Handler is built on the UI thread, so getSiteSetting starts there after 1000 ms and
        // enqueues the request without blocking.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSiteSetting();
            }
        }, 1000);

    }


    public void getSiteSetting() {

        Log.e("RESPONCE", "responce" + "https://www.foodorders.example/v4/siteSettings");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://www.foodorders.example/v4/siteSettings")
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread. That is why onFailure posts the
        // no-internet dialog through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("RESPONCE", "responce" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        noInternetAlertDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response only hides the progress dialog and does not navigate.
                if (response.isSuccessful()) {
                    String myResponse = response.body().string();

                    Log.e("RESPONCE", "responce" + myResponse);
                    try {
                        // A parse error, or a missing status or result key, lands in the outer
                        // catch and opens RestaurantMoreInfoActivity. A status other than "OK"
                        // falls through with no navigation.
                        JSONObject jsonObject = new JSONObject(myResponse);
                        String status = jsonObject.getString("status");
                        Log.e("RESPONCE", "responce" + status);
                        if (status.equalsIgnoreCase("OK")) {
                            JSONObject result = jsonObject.getJSONObject("result");

                            final int success = result.getInt("success");
                            // With success other than 1, no settings are stored and the app goes
                            // straight to RestaurantMoreInfoActivity.
                            if (success == 1) {
                                final JSONObject siteSettings = result.getJSONObject("sitesettings");

                                // Read on the worker thread; if the key is missing, the outer
                                // catch handles it before anything is stored.
                                String android_version = siteSettings.getString("android_version");

                                Log.e("RESPONCE", "android_version" + android_version);
                                Log.e("RESPONCE", "android_version" + version);

                                // Settings are stored in order. JSONObject.getString throws when a
                                // key is missing; the catch then goes on to the home screen as
                                // when no settings are given. Values stored before the missing
                                // key are kept.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            try {
                                                // Refreshes the version field from the package info.
                                                // If the lookup fails, the value read in onCreate
                                                // stays.
                                                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                                version = pInfo.versionName;

                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }

                                            String google_key = siteSettings.getString("google_key1");
                                            tinyDB.putString("google_key1", google_key);
                                            String stripeMode = siteSettings.getString("stripe_mode");
                                            // A stripe_mode of "Test", in any letter case, selects
                                            // the test publishable key; any other value selects
                                            // stripe_publishkey.
                                            if (stripeMode.equalsIgnoreCase("Test")) {
                                                loginSession.setPublishKey(siteSettings.getString("stripe_publishkeyTest"));
                                            } else {
                                                loginSession.setPublishKey(siteSettings.getString("stripe_publishkey"));
                                            }


                                            loginSession.setCurrencyCode(siteSettings.getString("site_currency"));
                                            String paypalMode = siteSettings.getString("paypal_mode");
                                            // Same rule for PayPal: "Test" in any case picks
                                            // test_clientid, and anything else picks
                                            // live_clientid. Either way the mode string is stored
                                            // as received.
                                            if (paypalMode.equalsIgnoreCase("Test")) {
                                                loginSession.setPaypalKey(siteSettings.getString("test_clientid"));
                                                loginSession.setPaypalType(siteSettings.getString("paypal_mode"));
                                            } else {
                                                loginSession.setPaypalKey(siteSettings.getString("live_clientid"));
                                                loginSession.setPaypalType(siteSettings.getString("paypal_mode"));
                                            }

                                            // A newer android_version on the server opens the update screen instead.
                                            Intent mainIntent = new Intent(LaunchScreen.this, isNewer(android_version, version) ? UpdateAppActivity.class : RestaurantMoreInfoActivity.class);
                                            // NEW_TASK with CLEAR_TASK removes the existing task's
                                            // activities, so back does not return to this screen.
                                            // finish() ends this activity as well.
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(mainIntent);
                                            finish();
                                        }catch (Exception e){
                                            Intent mainIntent = new Intent(LaunchScreen.this, RestaurantMoreInfoActivity.class);
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(mainIntent);
                                            finish();
                                        }
                                    }
                                });

                            } else {
                                Intent mainIntent = new Intent(LaunchScreen.this, RestaurantMoreInfoActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainIntent);
                                finish();
                            }


                        }

                    } catch (Exception e) {
                        Log.e("RESPONCE", "error" + e.getMessage());
                        e.printStackTrace();
                        Intent mainIntent = new Intent(LaunchScreen.this, RestaurantMoreInfoActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        finish();
                    }

                } else {

                    // Runs on the OkHttp worker thread, not through runOnUiThread.
                    hideProgressDialog();
                }

            }
        });




    }

    /**
     * Compares dotted version numbers part by part, so "1.10" is newer than "1.9" and "1.0" equals "1".
     */
    static boolean isNewer(String serverVersion, String appVersion) {
        // Example: server "2.0.1" against app "2.0" gives lengths 3 and 2. At i=0 and i=1 the
        // difference is 0; at i=2 it is 1−0=1, so the result is true. Equal versions return false.
        // A non-numeric part throws NumberFormatException, and a null argument throws
        // NullPointerException.
        String[] server = serverVersion.split("\\."), app = appVersion.split("\\.");
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            int diff = (i < server.length ? Integer.parseInt(server[i]) : 0) - (i < app.length ? Integer.parseInt(app[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

}
