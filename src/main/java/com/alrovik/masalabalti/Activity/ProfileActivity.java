/*
 * Shows the signed-in customer's profile screen. It fetches account details with an OkHttp form
 * post, fills the header, counters, contact rows and verification badges on the UI thread, and
 * caches the image path and notification flags in TinyDB. The verify links start an OTP flow:
 * OtpSend records the channel in otpType, OtpDialog collects the code, and OtpVerify posts it and
 * refetches details on success. A camera capture is Base64-encoded and sent through ServerRequest,
 * whose reply arrives in onSuccess. A gallery pick is saved to the media store and posted as a
 * multipart cover image by UploadCoverPhoto, which reloads the details when the server answers.
 */
package com.alrovik.masalabalti.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.CircleTransform;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.OtpEditText;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CustomerDetail;
import com.alrovik.masalabalti.model.UserImage;
import com.alrovik.masalabalti.moretab.ReferaFriendScreen;
import com.alrovik.masalabalti.moretab.RewardPonitScreen;
import com.alrovik.masalabalti.moretab.TableHistoryScreen;
import com.alrovik.masalabalti.moretab.WalletHistoryScreen;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServerListener so that ServerRequest replies come back through onSuccess and
 * onFailure, keyed by RequestID. The details fetch, the cover upload and the OTP calls do not use
 * ServerRequest; they go through the activity's own OkHttp client.
 */
public class ProfileActivity extends BaseActivity implements ServerListener {

    /**
     * Content type given to the file part of the cover_image field in UploadCoverPhoto, whatever
     * bytes finalFile holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.get("image/png");
    @BindView(R.id.imgProfile)
    CircularImageView imgProfile;
    @BindView(R.id.txtProfileName)
    TextView txtProfileName;
    @BindView(R.id.txtTotalOrder)
    TextView txtTotalOrder;
    @BindView(R.id.txtTotalReservation)
    TextView txtTotalReservation;
    @BindView(R.id.txtTotalPoint)
    TextView txtTotalPoint;
    @BindView(R.id.txtEmailId)
    TextView txtEmailId;
    @BindView(R.id.txtMobile)
    TextView txtMobile;
    @BindView(R.id.llYourOrder)
    LinearLayout llYourOrder;
    @BindView(R.id.llFavoriteOrder)
    LinearLayout llFavoriteOrder;
    @BindView(R.id.txtNotification)
    TextView txtNotification;
    @BindView(R.id.txtPaymentMethed)
    TextView txtPaymentMethed;
    @BindView(R.id.txtLogout)
    TextView txtLogout;
    @BindView(R.id.llTableOrder)
    LinearLayout llTableOrder;
    @BindView(R.id.txtSetting)
    TextView txtSetting;
    @BindView(R.id.changePhoto)
    TextView changePhoto;
    @BindView(R.id.AddressBook)
    LinearLayout AddressBook;
    @BindView(R.id.textEditCover)
    TextView textEditCover;
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.llWalletHistory)
    LinearLayout llWalletHistory;
    @BindView(R.id.llRewardHistory)
    LinearLayout llRewardHistory;
    /**
     * imgMobile shows a check or cancel icon, and txtMobileVerify is visible only while the phone
     * is unverified. getCustomerDetails sets both; imgEmail and txtEmailIdVerify follow the same
     * rule for email.
     */
    @BindView(R.id.imgMobile)
    ImageView imgMobile;
    @BindView(R.id.txtMobileVerify)
    TextView txtMobileVerify;
    @BindView(R.id.txtEmailIdVerify)
    TextView txtEmailIdVerify;
    @BindView(R.id.imgEmail)
    ImageView imgEmail;
    LoginSession loginSession;
    ServerRequest serverRequest;
    TinyDB tinyDB;
    /**
     * Logout confirmation dialog. showAlertDialog creates it on first use and reuses it after
     * that.
     */
    Dialog alertDialog;
    DatabaseManager databaseManager;
    Utility utility;
    /**
     * Copied from the last successful details fetch. UploadCoverPhoto sends them back unchanged,
     * so they stay null until getCustomerDetails has succeeded at least once.
     */
    String FirstName, LastName, PhoneNo;
    /**
     * Path of the gallery image copy, resolved in onSelectFromGalleryResult. When it is null,
     * UploadCoverPhoto sends an empty text value for cover_image instead of a file.
     */
    File finalFile;
    private String userChoosenTask;
    /**
     * Request codes for startActivityForResult. onActivityResult routes on them, so the two values
     * must stay distinct.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Base64 text of the last camera or gallery image. uploadProfileImage sends it as the image
     * parameter.
     */
    private String EncodeString = "";

    /**
     * Channel of the OTP flow in progress, "email" or "phone". The empty string means no OTP
     * dialog has been opened for the current verify tap. OtpVerify and the resend button read it.
     */
    String otpType = "";
    /**
     * One client, built in onCreate, is shared by the details fetch, the cover upload and the OTP
     * calls. Its enqueue callbacks run on a worker thread, so view changes inside them are posted
     * with runOnUiThread.
     */
    OkHttpClient client = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout is set, then views are bound, then helpers and the client
        // are created, then listeners are attached. The details fetch comes last, so every view
        // and the client exist before its callback can run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Lets content draw under the status and navigation bars. Visibility 0 clears any
        // light-status-bar flag, so the starting look matches an expanded app bar with a white
        // back arrow.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setNavigationBarColor(ContextCompat.getColor(this,R.color.black));
        window.getDecorView().setSystemUiVisibility(0);
        ButterKnife.bind(this);

        // The helpers are fetched before any listener can fire. The OkHttp client must exist
        // before getCustomerDetails is called at the end of onCreate.
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        tinyDB = new TinyDB(this);
        databaseManager = DatabaseManager.getInstance(this);
        utility = Utility.getInstance(this);
        client = new OkHttpClient.Builder().build();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        changePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera only when checkCameraPermission returns true. The photo comes
                // back through onActivityResult with REQUEST_CAMERA.
                if (checkCameraPermission(ProfileActivity.this)) cameraIntent();
            }
        });

        txtEmailIdVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // otpType is cleared before each send so a successful send opens the OTP dialog
                // for this type.
                otpType = "";
                OtpSend("email");
            }
        });

        txtMobileVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpType = "";
                OtpSend("phone");
            }
        });

        textEditCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery picker only when checkPermission returns true.
                // onRequestPermissionsResult also opens it when request code 123 is granted.
                if (checkPermission(ProfileActivity.this)) {
                    galleryIntent();

                }
            }
        });

        llTableOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), TableHistoryScreen.class));
            }
        });

        llRewardHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RewardPonitScreen.class));
            }
        });

        llWalletHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WalletHistoryScreen.class));
            }
        });

        llYourOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes "yourOrder" under the shared "from" key before starting
                // OrderHistoryActivity. The favorites row writes "favoriteOrder" to the same key,
                // so the value seen there is set by the last row tapped.
                tinyDB.putString("from", "yourOrder");
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ProfileActivity.this);
                startActivity(new Intent(getApplicationContext(), OrderHistoryActivity.class));
            }
        });

        llFavoriteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tinyDB.putString("from", "favoriteOrder");
                startActivity(new Intent(getApplicationContext(), OrderHistoryActivity.class));
            }
        });

        AddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ProfileActivity.this);
                startActivity(new Intent(getApplicationContext(), AddressListActivity.class));
            }
        });

        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog();
            }
        });

        txtNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ProfileActivity.this);
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
            }
        });

        txtPaymentMethed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ProfileActivity.this);
                startActivity(new Intent(getApplicationContext(), PaymentMethedSelectActivity.class));
            }
        });

        findViewById(R.id.txtReferFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ReferaFriendScreen.class));
            }
        });

        txtSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ProfileActivity.this);
                // finish() removes this screen from the back stack, so leaving the settings screen
                // does not return here.
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                finish();
            }
        });

        // The collapsing title starts empty and disabled. The offset listener below turns it on
        // only when the app bar is fully collapsed.
        collapsing_toolbar.setTitle("");
        collapsing_toolbar.setTitleEnabled(false);
        // Switches between two looks as the app bar scrolls. Fully collapsed gives a white status
        // bar with dark icons, a black arrow and the profile name as title. Any other offset gives
        // cleared flags, a white arrow and no title.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts true, so the first callback that is not fully collapsed applies the expanded
            // look once. It is then false until the next full collapse.
            boolean isShow = true;
            // Filled from getTotalScrollRange on the first callback and kept after that; -1 marks
            // it as not yet read.
            int scrollRange = -1;

            @SuppressLint("NewApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();
                // Offsets are zero or negative. Example with a scroll range of 300: an offset of
                // -300 sums to 0, which is fully collapsed. An offset of -120 sums to 180 and
                // restyles only while isShow is true, so the expanded styling runs once per
                // collapse rather than on every scroll frame.
                if (scrollRange + verticalOffset == 0) {
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and dark status icons exist only from API
                    // 23, so older devices skip the status bar restyle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        View view = window.getDecorView();
                        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        ProfileActivity.this.getWindow().setStatusBarColor(Color.WHITE);
                    }
                    collapsing_toolbar.setTitleEnabled(true);
                    // Takes the title from txtProfileName, so it stays empty until the details
                    // fetch has filled that view.
                    collapsing_toolbar.setTitle(txtProfileName.getText().toString());
                    toolbar.setTitle(txtProfileName.getText().toString());

                    Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
                    // Tints the back arrow black so it stays visible on the white collapsed
                    // toolbar.
                    upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                    getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    collapsing_toolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                    isShow = true;
                } else if (isShow) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        View view = window.getDecorView();
                        view.setSystemUiVisibility(0);
                    }
                    toolbar.setTitle("");
                    collapsing_toolbar.setStatusBarScrim(getResources().getDrawable(R.color.transparent)); // transparent scrim when scrolling
                    collapsing_toolbar.setTitle("");
                    collapsing_toolbar.setTitleEnabled(false);
                    Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
                    // Tints the arrow white to stand out over the backdrop image while the bar is
                    // expanded.
                    upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
                    getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    isShow = false;
                }
            }
        });

        // Runs the first details load. The verify links and the cover upload depend on the fields
        // this call fills.
        getCustomerDetails();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        // No output URI is supplied, so the camera app returns only a small thumbnail bitmap in
        // the "data" extra, which onCaptureImageResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);

    }

    public void getCustomerDetails() {
        // Without a connection, only the no-internet dialog is shown and nothing is sent.
        if (checkInternet()) {
            showProgressDialog();

            // Form fields page, customer_id and action select the account-details operation on the
            // MyAccount endpoint.
            FormBody formBody = new FormBody.Builder()
                    .add("page" , "CustomerDetails")
                    .add("customer_id", loginSession.getUserId())
                    .add("action","MyAccount")
                    .build();

            Log.e("Orderhistory_APi", "MyAccount");
            Log.e("Orderhistory_APi", "CustomerDetails");
            Log.e("Orderhistory_APi", loginSession.getUserId() + "");

            final Request request = new Request.Builder()
                    .url("https://api.example/v4/MyAccount")
                    .post(formBody)
                    .build();

            // enqueue returns at once. onFailure and onResponse run later on an OkHttp worker
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // body().string() reads and closes the body, so it can be called only
                        // once. The text is kept in a final local so the UI Runnable can parse it
                        // again.
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);

                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String status = jsonObject.getString("status");
                            // The progress dialog is hidden once status has been read. A status
                            // other than "OK", compared without regard to case, does nothing more.
                            hideProgressDialog();
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject jsonResult = jsonObject.getJSONObject("result");
                                int success = jsonResult.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Gson parses the same text into CustomerDetail. Any
                                                // exception from a missing nested object is caught
                                                // below and only logged, which leaves the views as
                                                // they were.
                                                CustomerDetail customerDetail = new Gson().fromJson(responseStr, CustomerDetail.class);
                                                txtProfileName.setText(customerDetail.result.firstName + " " + customerDetail.result.lastName);
                                                txtTotalOrder.setText(String.valueOf(customerDetail.result.orderDetailsCount));
                                                txtTotalReservation.setText(String.valueOf(customerDetail.result.bookingDetailsCount));
                                                txtTotalPoint.setText(String.valueOf(customerDetail.result.points));
                                                txtEmailId.setText(customerDetail.result.email);
                                                // customerPhone is a String. String.valueOf on a
                                                // null value gives the literal text "null" in the
                                                // view.
                                                txtMobile.setText(String.valueOf(customerDetail.result.customerPhone));

                                                FirstName = customerDetail.result.firstName;
                                                LastName = customerDetail.result.lastName;
                                                PhoneNo = customerDetail.result.customerPhone;

                                                // A value of 0 means unverified: the verify link is
                                                // shown and the cancel icon is set. Any other value
                                                // sets the checkmark and hides the link, which ends
                                                // the OTP path for that channel.
                                                if (customerDetail.result.customerDetails.email_verify == 0) {
                                                    txtEmailIdVerify.setVisibility(View.VISIBLE);
                                                    imgEmail.setBackgroundResource(R.drawable.cancel_icon);
                                                } else {
                                                    imgEmail.setBackgroundResource(R.drawable.checkmark_icon);
                                                    txtEmailIdVerify.setVisibility(View.GONE);
                                                }

                                                if (customerDetail.result.customerDetails.phone_verify == 0) {
                                                    txtMobileVerify.setVisibility(View.VISIBLE);
                                                    imgMobile.setBackgroundResource(R.drawable.cancel_icon);
                                                } else {
                                                    imgMobile.setBackgroundResource(R.drawable.checkmark_icon);
                                                    txtMobileVerify.setVisibility(View.GONE);
                                                }

                                                // Joins the folder path and the file name with "/".
                                                // For example, "images" and "a.png" give
                                                // "images/a.png". The Picasso loads below build the
                                                // same string.
                                                tinyDB.putString("cus_image", customerDetail.result.customer_image_path + "/" + customerDetail.result.customerDetails.image);
                                                // Each notification flag is stored as text, so a
                                                // value of 1 is saved as "1".
                                                tinyDB.putString("order_place", String.valueOf(customerDetail.result.customerDetails.order_place));
                                                tinyDB.putString("order_accept", String.valueOf(customerDetail.result.customerDetails.order_accept));
                                                tinyDB.putString("order_reject", String.valueOf(customerDetail.result.customerDetails.order_reject));
                                                tinyDB.putString("order_delivered", String.valueOf(customerDetail.result.customerDetails.order_delivered));
                                                tinyDB.putString("book_table", String.valueOf(customerDetail.result.customerDetails.book_table));
                                                tinyDB.putString("book_status", String.valueOf(customerDetail.result.customerDetails.book_status));
                                                tinyDB.putString("important_update", String.valueOf(customerDetail.result.customerDetails.important_update));

                                                try {
                                                    // NO_CACHE on both memory and network makes Picasso
                                                    // fetch the image again. After an upload that keeps
                                                    // the same file name, the new picture is shown
                                                    // instead of a cached one. A failed load shows
                                                    // burger_icon.
                                                    Picasso.with(ProfileActivity.this)
                                                            .load(customerDetail.result.customer_image_path + "/" + customerDetail.result.customerDetails.image)
                                                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                                            .transform(new CircleTransform()).error(R.drawable.burger_icon)
                                                            .into(imgProfile);

                                                    Picasso.with(ProfileActivity.this)
                                                            .load(customerDetail.result.customer_image_path + "/" + customerDetail.result.customerDetails.cover_image)
                                                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                                            .error(R.drawable.burger_icon)
                                                            .into(backdrop);

                                                    hideProgressDialog();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", e.getMessage() + "");
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // When success is not 1, the dialog is hidden and no message
                                    // is shown.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }
                    } else {
                        hideProgressDialog();
                    }
                }
            });
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID requestId) {
        // The progress dialog is hidden first, for every request ID.
        hideProgressDialog();

        switch (requestId) {
            // Updates the name, counters, notification flags and profile image only. Email, phone,
            // verification badges and the backdrop are not touched on this path.
            case REQ_GET_PROFILE:
                CustomerDetail customerDetail = (CustomerDetail) response;
                txtProfileName.setText(customerDetail.result.firstName + " " + customerDetail.result.lastName);
                txtTotalOrder.setText(String.valueOf(customerDetail.result.orderDetailsCount));
                txtTotalReservation.setText(String.valueOf(customerDetail.result.bookingDetailsCount));
                txtTotalPoint.setText(String.valueOf(customerDetail.result.points));

                tinyDB.putString("order_place", String.valueOf(customerDetail.result.customerDetails.order_place));
                tinyDB.putString("order_accept", String.valueOf(customerDetail.result.customerDetails.order_accept));
                tinyDB.putString("order_reject", String.valueOf(customerDetail.result.customerDetails.order_reject));
                tinyDB.putString("order_delivered", String.valueOf(customerDetail.result.customerDetails.order_delivered));
                tinyDB.putString("book_table", String.valueOf(customerDetail.result.customerDetails.book_table));
                tinyDB.putString("book_status", String.valueOf(customerDetail.result.customerDetails.book_status));
                tinyDB.putString("important_update", String.valueOf(customerDetail.result.customerDetails.important_update));

                try {
                    Picasso.with(ProfileActivity.this)
                            .load(customerDetail.result.customer_image_path + "/" + customerDetail.result.customerDetails.image)
                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                            .transform(new CircleTransform()).error(R.drawable.burger_icon)
                            .into(imgProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case REQ_UPDATE_IMAGE:
                UserImage userImage = (UserImage) response;
                // Stores the image value returned by the server in the session, then shows the
                // server's message.
                loginSession.saveDriverImage(userImage.getDriverImage());
                toast(userImage.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestId) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 123 opens the gallery when the first permission is granted. An empty
        // grantResults array, as after a cancelled request, leads to no action.
        switch (requestCode) {
            case 321:
                if (grantResults.length > 0) {
                    int location = grantResults[0];
                }
                break;

            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryIntent();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled pick, are ignored. requestCode selects
        // the gallery or camera handler.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onCaptureImageResult(Intent data) {
        // The thumbnail bitmap comes from the "data" extra set by the camera app.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 100. These same bytes are written to the file and Base64-encoded for the
        // upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // The file is named after the current time in milliseconds, for example 12345.jpg, and is
        // placed at the root of external storage.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imgProfile.setImageBitmap(bitmap);
        // Base64.DEFAULT inserts line breaks into the text. The whole string goes into the image
        // parameter.
        EncodeString = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        uploadProfileImage();
    }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // Decodes the picked content URI into a full bitmap. A null Intent or a read
                // failure leaves bm null.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (bm != null) {
                // The picked bitmap is saved as a new MediaStore image, so getRealPathFromURI can
                // look up a DATA path for it. Each pick adds another copy to the device's image
                // store.
                Uri tempUri = getImageUri(getApplicationContext(), bm);
                // resolve the file path behind the inserted image
                finalFile = new File(getRealPathFromURI(tempUri));
               backdrop.setImageBitmap(bm);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // EncodeString is updated here, but UploadCoverPhoto sends the file at finalFile,
                // not this text.
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();

                EncodeString = Base64.encodeToString(b, Base64.DEFAULT);
            } else {
                finalFile = null;
            }
            // Runs even when no bitmap was read. In that case finalFile is null and the request
            // carries an empty cover_image value.
            UploadCoverPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            Toast.makeText(ProfileActivity.this, "Please Select Another Image !", Toast.LENGTH_SHORT).show();
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap itself with the title "Title" and returns the new item's
        // content URI as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public String getRealPathFromURI(Uri contentUri) {
        if (getContentResolver() != null) {
            // Queries every column of the URI and reads the DATA column of the first row.
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String dataCol = cursor.getString(idx);
                cursor.close();
                return dataCol;
            }
        }
        // Returned when there is no resolver or no cursor. new File("") is not null, so
        // UploadCoverPhoto then takes the file branch.
        return "";
    }

    /**
     * The progress dialog shown here is hidden by onSuccess when ServerRequest replies with
     * REQ_UPDATE_IMAGE.
     */
    private void uploadProfileImage() {
        if (checkInternet()) {
            try {
                final String user_id = loginSession.getUserId();
                Map<String, String> param = new HashMap<>();
                // page ProfileImageUpload, together with the shared MyAccount action, selects the
                // profile image operation. The device field marks the request as coming from
                // Android.
                param.put("action", "MyAccount");
                param.put("image", EncodeString);
                param.put("page", "ProfileImageUpload");
                param.put("customer_id", user_id);
                param.put("device", "ANDROID");
                showProgressDialog();
                serverRequest.createRequest(this, param, RequestID.REQ_UPDATE_IMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            noInternetAlertDialog();
        }
    }

    private void showAlertDialog() {
        // The dialog is built once and kept in alertDialog. The text and click listeners are set
        // again on every show, replacing the previous ones.
        if (alertDialog == null) {
            alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dialog_for_alert);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        TextView txtAlertMessage = alertDialog.findViewById(R.id.secondText);
        txtAlertMessage.setText("Are you sure want to Logout...!");
        final TextView txtClose = alertDialog.findViewById(R.id.noTextView);
        final TextView txtConfirm = alertDialog.findViewById(R.id.yesTextView);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Logout order: clear the local cart table and count, end the session, reset
                    // cached keys, log out of Facebook, then open LoginScreen and finish so back
                    // does not return here.
                    databaseManager.clearTable();
                    loginSession.saveCartCount(0);
                    alertDialog.dismiss();
                    loginSession.logout();
                    tinyDB.putString("cus_image", "");
                    tinyDB.putString("paymethed", "");
                    // Resets the stored position to "-1".
                    tinyDB.putString("position", String.valueOf(-1));
                    LoginManager.getInstance().logOut();
                    startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                    finish();
                } catch (Exception e) {
                    startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                    finish();
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    public void UploadCoverPhoto() {
        RequestBody requestBody;
        // Unlike the other requests, this one runs no internet check before showing the dialog and
        // sending.
        showProgressDialog();
        // With no file, cover_image is sent as an empty text field. The name and phone fields
        // always come from the last details fetch.
        if (finalFile == null) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("action", "MyAccount")
                    .addFormDataPart("customer_id", loginSession.getUserId())
                    .addFormDataPart("page", "ProfileUpdate")
                    .addFormDataPart("first_name", FirstName)
                    .addFormDataPart("last_name", LastName)
                    .addFormDataPart("phone", PhoneNo)
                    .addFormDataPart("cover_image", "")
                    .build();
        } else {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("action", "MyAccount")
                    .addFormDataPart("customer_id", loginSession.getUserId())
                    .addFormDataPart("page", "ProfileUpdate")
                    .addFormDataPart("first_name", FirstName)
                    .addFormDataPart("last_name", LastName)
                    .addFormDataPart("phone", PhoneNo)
                    .addFormDataPart("cover_image", "Profileimage.png", RequestBody.create(MEDIA_TYPE_PNG, finalFile))
                    .build();
        }

        Log.e("Edit_Profile", "action - MyAccount");
        Log.e("Edit_Profile", "page - ProfileUpdate");
        Log.e("Edit_Profile", "customer_id - " + loginSession.getUserId());
        Log.e("Edit_Profile", "first_name - " + FirstName);
        Log.e("Edit_Profile", "last_name - " + LastName);
        Log.e("Edit_Profile", "phone - " + PhoneNo);
        Log.e("Edit_Profile", "image - " + finalFile);

        final Request request = new Request.Builder()
                .url("https://api.example/v4/MyAccount")
                .post(requestBody)
                .build();

        // Network failures hide the dialog and show the "select another image" toast on the UI
        // thread. An unsuccessful HTTP status only hides the dialog.
        client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    hideProgressDialog();
                                    Log.e("RESPONCE", "" + e.getMessage());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ProfileActivity.this, "Please Select Another Image !", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String responseStr = response.body().string();
                                        try {
                                            // The body is parsed only to check that it is JSON;
                                            // none of its fields are read. If parsing throws, the
                                            // refresh below does not run.
                                            JSONObject jsonObject = new JSONObject(responseStr);
                                            Log.e("RESPONCE", "" + responseStr);
                                            hideProgressDialog();

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Reloads the details on the UI thread. Its NO_CACHE
                                                    // Picasso loads then show the new cover.
                                                    getCustomerDetails();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            Log.e("RESPONCE", "" + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    } else {
                                        hideProgressDialog();
                                    }
                                }
                            });
                    }

    /**
     * type is "email" or "phone" from the verify links, or the stored otpType on resend. A
     * successful send opens the OTP dialog only on the first send for a type.
     */
    public void OtpSend(final String type) {
        if (checkInternet()) {
            showProgressDialog();

            // Sends the user id and the channel type. The server is expected to deliver a code on
            // that channel.
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", loginSession.getUserId())
                    .add("type",type)
                    .build();

            Log.e("Orderhistory_APi",type + "");
            Log.e("Orderhistory_APi", loginSession.getUserId() + "");

            final Request request = new Request.Builder()
                    .url("https://api.example/v4/otpsend")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String responseStr = response.body().string();
                        Log.e("Responce", responseStr);

                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String status = jsonObject.getString("status");
                            // The dialog is hidden after status is read. A non-"OK" status opens
                            // nothing.
                            hideProgressDialog();
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject jsonResult = jsonObject.getJSONObject("result");
                                int success = jsonResult.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The dialog opens only while otpType still holds
                                                // the "" set by the verify click handlers. A resend
                                                // from the open dialog passes the already set type,
                                                // so it sends a new code without opening a second
                                                // dialog.
                                                if (otpType == ""){
                                                    otpType = type;
                                                    OtpDialog();
                                                }
                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", e.getMessage() + "");
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // When success is not 1, the dialog is hidden and no message
                                    // is shown, so the OTP dialog never opens.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }
                    } else {
                        hideProgressDialog();
                    }
                }
            });
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * A new dialog is built on every call. Cancel leaves otpType set, so the next verify link
     * tap must clear it before a dialog can open again.
     */
    public void OtpDialog(){
        // Every call builds a new Dialog from otp_layout. No reference is kept outside the click
        // listeners.
        final Dialog otpDialog = new Dialog(this);
        otpDialog.setContentView(R.layout.otp_layout);
        final OtpEditText et_otp = otpDialog.findViewById(R.id.et_otp);
        Button btnCancle = otpDialog.findViewById(R.id.btnCancle);
        Button btnSend = otpDialog.findViewById(R.id.btnSend);
        Button btnResend = otpDialog.findViewById(R.id.btnResend);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });

        // Dismisses before verifying and trims the entered text, so " 1234 " is sent as "1234".
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
                OtpVerify(et_otp.getText().toString().trim());
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends for the stored channel. Because otpType is no longer empty, OtpSend's
                // success path skips OtpDialog and this dialog stays the only one open.
                OtpSend(otpType);
            }
        });

        otpDialog.show();
    }

    /**
     * The type comes from the otpType field, not a parameter. It must have been set by a
     * successful OtpSend.
     */
    public void OtpVerify(String otp) {
        if (checkInternet()) {
            showProgressDialog();

            // Sends user_id, the stored channel from otpType and the entered code.
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", loginSession.getUserId())
                    .add("type",otpType)
                    .add("otp",otp)
                    .build();

            Log.e("Orderhistory_APi", otpType + "");
            Log.e("Orderhistory_APi", loginSession.getUserId() + "");

            final Request request = new Request.Builder()
                    .url("https://api.example/v4/otpverify")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String responseStr = response.body().string();
                        Log.e("Responce_OTP", responseStr);

                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String status = jsonObject.getString("status");
                            hideProgressDialog();
                            // A non-"OK" status only hides the dialog.
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject jsonResult = jsonObject.getJSONObject("result");
                                int success = jsonResult.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Reloads the details. If the server now reports the
                                                // channel as verified, getCustomerDetails hides its
                                                // verify link and shows the checkmark.
                                                getCustomerDetails();

                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", e.getMessage() + "");
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // On a wrong code, a toast asks the user to retry. otpType
                                    // stays set, and the OTP dialog was already dismissed by
                                    // btnSend.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ProfileActivity.this, "Otp Not Matched Please Try Again !", Toast.LENGTH_SHORT).show();
                                            hideProgressDialog();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }
                    } else {
                        hideProgressDialog();
                    }
                }
            });
        } else {
            noInternetAlertDialog();
        }
    }
}
