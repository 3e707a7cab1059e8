/*
 * onCreate starts the compass spin, then either finds the location or first asks for fine
 * location; a grant leads back to findLocation. A fix, cached or fresh, reaches onLocationChanged,
 * which stops updates and posts the latitude and longitude. onSuccess saves the answered area and
 * reopens FindLocationScreen. A refusal or a server failure stops the spin and shows a toast. The
 * activity stays registered with locationManager from requestLocationUpdates until the first fix
 * or onDestroy.
 */
package com.alrovik.masalabalti.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.LocationModel;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the area the device is in: the device's location goes to GetLocation, and the area it
 * answers is shown and saved as the area the restaurants are searched in. The compass turns
 * while the location is being found.
 */
public class NewLocationScreen extends BaseActivity implements ServerListener, LocationListener {
    @BindView(R.id.areaNameEditText)
    TextView areaNameEditText;
    @BindView(R.id.compassImage)
    ImageView compassImage;
    LoginSession loginSession;
    /**
     * Used from onCreate through onDestroy, with this activity as the listener it registers.
     */
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_location);
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Turns the image about its own centre, 0 to 360 degrees in 1000 ms. It repeats until a
        // result callback calls clearAnimation.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        compassImage.startAnimation(rotate);

        // Without the grant, the lookup waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 124 is the code passed in onCreate. Other codes are left to the superclass call above.
        if (requestCode == 124) {
            // An interrupted request gives an empty array, which counts as a refusal here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findLocation();
            } else {
                compassImage.clearAnimation();
                toast("Location permission is needed to find your area");
            }
        }
    }

    /**
     * Uses the last known GPS fix, or waits for the next one.
     */
    @SuppressLint("MissingPermission")
    private void findLocation() {
        // This can return an old fix, which is used as is. Null means GPS has none yet.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            onLocationChanged(location);
        } else {
            // Zero time and zero distance ask for every GPS fix, and the first one ends the wait
            // in onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Stopped first, so later fixes don't send more requests while the first one is pending.
        locationManager.removeUpdates(this);
        Map<String, String> param = new HashMap<>();
        param.put("latitude", String.valueOf(location.getLatitude()));
        param.put("longitude", String.valueOf(location.getLongitude()));
        // The answer comes back to this activity's onSuccess or onFailure.
        ServerRequest.getInstance(this).createRequest(this, param, RequestID.REQ_GET_CURRENTADDRESS);
    }

    @Override
    public void onSuccess(Object response, RequestID requestId) {
        compassImage.clearAnimation();
        LocationModel locationModel = (LocationModel) response;
        // result.area is both shown and saved, so the restaurant list follows this area the next
        // time it loads.
        areaNameEditText.setText(locationModel.result.area);
        loginSession.saveLocation(locationModel.result.area);
        // The tab host is opened again, so its list follows the area just saved.
        startActivity(new Intent(this, FindLocationScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onFailure(String errorMessage, RequestID requestId) {
        compassImage.clearAnimation();
        toast(errorMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates if the screen closes before any fix arrived, so the manager holds no
        // reference to a destroyed activity.
        locationManager.removeUpdates(this);
    }
}
