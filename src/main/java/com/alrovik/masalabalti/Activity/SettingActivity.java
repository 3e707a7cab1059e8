/*
 * Settings menu that opens a different screen for each tapped row. onCreate binds six views with
 * ButterKnife, then registers the activity as the click listener on them and on the
 * change-password row. onClick routes by view id, and going back always opens ProfileActivity and
 * finishes this screen.
 */
package com.alrovik.masalabalti.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.moretab.ChangePasswordScreen;
import com.alrovik.masalabalti.moretab.PrivacyPolicesActivity;

/**
 * One shared listener serves every row, so each new row needs both a registration in onCreate and
 * a case in onClick.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.imgSettingBack)
    ImageView imgSettingBack;
    @BindView(R.id.llPrivacyPolicy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.llNotificationSetting)
    LinearLayout llNotificationSetting;
    @BindView(R.id.llEditProfile)
    LinearLayout llEditProfile;
    @BindView(R.id.llViewAddedPlace)
    LinearLayout llViewAddedPlace;
    @BindView(R.id.llAddPlace)
    LinearLayout llAddPlace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView, because the binding searches the inflated window for the
        // annotated ids.
        ButterKnife.bind(this);
        imgSettingBack.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);
        llNotificationSetting.setOnClickListener(this);
        llEditProfile.setOnClickListener(this);
        llViewAddedPlace.setOnClickListener(this);
        llAddPlace.setOnClickListener(this);
        // The change-password row has no bound field, so it is found directly; the id must exist
        // in activity_setting or this throws a NullPointerException.
        findViewById(R.id.llChangePassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(this);
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.llAddPlace:
                startActivity(new Intent(getApplicationContext(), AddPlaceActivity.class));
                break;
            case R.id.llNotificationSetting:
                startActivity(new Intent(getApplicationContext(), NotificationSettingActivity.class));
                break;
            case R.id.llPrivacyPolicy:
                startActivity(new Intent(getApplicationContext(), PrivacyPolicesActivity.class));
                break;
            case R.id.llChangePassword:
                // Any "data" other than "ForgetPassword" opens the screen in its change mode.
                startActivity(new Intent(getApplicationContext(), ChangePasswordScreen.class).putExtra("data", "ChangePassword"));
                break;
            // The back icon goes through onBackPressed, so it opens the profile screen like the
            // system back key.
            case R.id.imgSettingBack:
                onBackPressed();
                break;
            case R.id.llViewAddedPlace:
                startActivity(new Intent(getApplicationContext(), PlaceYouAddedActivity.class));
                break;
            case R.id.llEditProfile:
                startActivity(new Intent(getApplicationContext(), EditProfileActivity.class));
                // Finishing here means leaving the edit-profile screen does not return to this
                // settings screen.
                finish();
                break;


        }
    }

    /**
     * Back always starts ProfileActivity and ends this screen before the default handling runs,
     * whatever screen opened settings.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
        finish();
        super.onBackPressed();

    }
}
