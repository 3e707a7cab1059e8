/*
 * Shows the signed-in customer's profile for editing and sends changes back to the server. On
 * creation it posts a CustomerDetails form request, fills the name, email and phone fields from
 * the reply, and keeps the loaded phone number and its verification flag. The user can pick a new
 * picture from the camera or gallery, which is stored in finalFile. The update button then
 * validates the fields and posts a multipart ProfileUpdate form that includes that file when
 * present. OkHttp runs its callbacks off the main thread, so view changes are posted with
 * runOnUiThread. The "from" extra decides where back and a successful update lead.
 */
package com.alrovik.masalabalti.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.CircleTransform;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.CustomerDetail;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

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
 * Implements ServerListener, whose onSuccess expects a CustomerDetail response, while
 * getCustomerDetails below fetches the same data directly with OkHttp.
 */
public class EditProfileActivity extends BaseActivity implements ServerListener {
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.imgProfileChange)
    CircularImageView imgProfileChange;
    @BindView(R.id.editImage)
    TextView editImage;
    @BindView(R.id.editFirstName)
    MaterialEditText editFirstName;
    @BindView(R.id.editLastName)
    MaterialEditText editLastName;
    @BindView(R.id.editEmail)
    MaterialEditText editEmail;
    @BindView(R.id.editPhoneNumber)
    MaterialEditText editPhoneNumber;
    @BindView(R.id.btnUpdate)
    MaterialButton btnUpdate;
    /**
     * Image to upload with the next update; null means none, and that choice picks which multipart
     * body is built.
     */
    File finalFile;
    /**
     * Built on the first tap of editImage and reused afterwards, so its button listeners are
     * attached only once.
     */
    Dialog imageChooseDialog;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.get("image/png");
    /**
     * Records which dialog option was tapped so onRequestPermissionsResult can resume it; it is
     * compared by exact string.
     */
    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so they must
     * stay distinct.
     */
    private int REQUEST_CAMERA = 0;

    private int SELECT_FILE = 1;

    /**
     * Base64 text of the most recently chosen image, set by both image result handlers.
     */
    private String EncodeString = "";

    ServerRequest serverRequest;
    LoginSession loginSession;

    /**
     * Intent extra that selects the navigation mode: "checkout" returns to the caller, and null
     * opens SettingActivity; getStringExtra yields null when the extra is absent.
     */
    String from = "";
    /**
     * Phone number as loaded from the server, the baseline the update button compares against.
     */
    String oldMobileNumber = "";
    /**
     * Sent as the phone_verify form field; starts as "0", is replaced by the server value once
     * details load, and falls back to "0" when the number is edited.
     */
    String phone_verify = "0";

    /**
     * One client shared by both the details request and the update request.
     */
    public final OkHttpClient client = new OkHttpClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(EditProfileActivity.this);
        serverRequest = ServerRequest.getInstance(EditProfileActivity.this);

        if(getIntent() != null){
            from = getIntent().getStringExtra("from");
        }

        Utility.ID_PLACEORDER = 0;

        // Runs asynchronously, so the fields stay empty until the response is applied on the UI
        // thread.
        getCustomerDetails();

        // Mirrors onBackPressed: in checkout mode a phone field that is "" or "0" keeps the user
        // here with a toast, and any other value leaves.
        backIconImageView.setOnClickListener(v -> {
            if (from != null) {
                if (from.equalsIgnoreCase("checkout")) {
                    if (!editPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                        if (!editPhoneNumber.getText().toString().equalsIgnoreCase("0")) {
                            onBackPressed();
                        } else {
                            Toast.makeText(EditProfileActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditProfileActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                finish();
            }
        });

        // The progress dialog is shown first, so every validation failure branch below must hide
        // it again.
        btnUpdate.setOnClickListener(view -> {
            showProgressDialog();
            // A changed number has to be verified again
            if(!oldMobileNumber.equalsIgnoreCase(editPhoneNumber.getText().toString())){
                phone_verify = "0";
            }
            // The phone is checked before the names, so with an empty phone and an empty first
            // name only "Enter Mobile Number" is shown.
            if (!editPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                if (!editPhoneNumber.getText().toString().equalsIgnoreCase("0")) {
                    if (editFirstName.getText().toString().equalsIgnoreCase("")) {
                        hideProgressDialog();
                        Toast.makeText(EditProfileActivity.this, "Enter First Name", Toast.LENGTH_SHORT).show();
                    } else if (editLastName.getText().toString().equalsIgnoreCase("")) {
                        hideProgressDialog();
                        Toast.makeText(EditProfileActivity.this, "Enter Last Name", Toast.LENGTH_SHORT).show();
                    } else {
                        MultipartBody requestBody;
                        // Without a new image the "image" field is sent as empty text; with one it
                        // becomes a file part named Profileimage.png carrying MEDIA_TYPE_PNG.
                        if (finalFile == null) {
                            requestBody = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("action", "MyAccount")
                                    .addFormDataPart("customer_id", loginSession.getUserId())
                                    .addFormDataPart("page","ProfileUpdate")
                                    .addFormDataPart("first_name", editFirstName.getText().toString())
                                    .addFormDataPart("last_name", editLastName.getText().toString())
                                    .addFormDataPart("phone", editPhoneNumber.getText().toString())
                                    .addFormDataPart("image", "")
                                    .addFormDataPart("phone_verify", phone_verify)
                                    .build();
                        } else {
                            requestBody = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("action", "MyAccount")
                                    .addFormDataPart("customer_id", loginSession.getUserId())
                                    .addFormDataPart("page","ProfileUpdate")
                                    .addFormDataPart("first_name", editFirstName.getText().toString())
                                    .addFormDataPart("last_name", editLastName.getText().toString())
                                    .addFormDataPart("phone", editPhoneNumber.getText().toString())
                                    .addFormDataPart("phone_verify", phone_verify)
                                    .addFormDataPart("image", "Profileimage.png",
                                            RequestBody.create(MEDIA_TYPE_PNG, finalFile))
                                    .build();
                        }

                        Log.e("Edit_Profile","action - " + "MyAccount");
                        Log.e("Edit_Profile","page - " + "ProfileUpdate");
                        Log.e("Edit_Profile","customer_id - " + loginSession.getUserId());
                        Log.e("Edit_Profile","first_name - " + editFirstName.getText().toString());
                        Log.e("Edit_Profile","last_name - " + editLastName.getText().toString());
                        Log.e("Edit_Profile","phone - " + editPhoneNumber.getText().toString());
                        Log.e("Edit_Profile","image - " + finalFile);
                        Log.e("Edit_Profile","phone_verify - " + phone_verify);

                        // Same endpoint as getCustomerDetails; the "page" field selects
                        // ProfileUpdate instead of CustomerDetails.
                        Request request = new Request.Builder()
                                .url("https://www.shop.example/v4/MyAccount")
                                .post(requestBody)
                                .build();

                        // enqueue returns at once, and both callbacks run on an OkHttp worker
                        // thread, which is why toasts and navigation are wrapped in runOnUiThread.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                hideProgressDialog();
                                Log.e("RESPONCE", "" + e.getMessage());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditProfileActivity.this, "Please Select Another Image !", Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // A non-2xx status only hides the progress dialog, and the user
                                // gets no message.
                                if (response.isSuccessful()) {
                                    final String responseStr = response.body().string();

                                    try {
                                        // The reply only has to parse as JSON and none of its
                                        // fields are read, so any JSON body counts as success; a
                                        // parse failure shows the toast below instead.
                                        final JSONObject jsonObject = new JSONObject(responseStr);
                                        Log.e("RESPONCE", "" + responseStr);
                                        hideProgressDialog();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checkout mode saves the phone and returns through
                                                // onBackPressed, whose non-empty, non-"0" check
                                                // already passed during validation; null mode saves
                                                // the phone and replaces this screen with
                                                // ProfileActivity.
                                                if (from != null) {
                                                    if (from.equalsIgnoreCase("checkout")) {
                                                        loginSession.setUserPhone(editPhoneNumber.getText().toString());
                                                        onBackPressed();
                                                    }
                                                }else{
                                                    loginSession.setUserPhone(editPhoneNumber.getText().toString());
                                                    startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                                    finish();
                                                }
                                            }
                                        });
                                    } catch (JSONException e) {
                                        Log.e("RESPONCE", "" + e.getMessage());
                                        e.printStackTrace();
                                        hideProgressDialog();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(EditProfileActivity.this, "Please Select Another Image !", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    hideProgressDialog();
                                }
                            }
                        });
                    }
                } else {
                    hideProgressDialog();
                    Toast.makeText(EditProfileActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }
            } else {
                hideProgressDialog();
                Toast.makeText(EditProfileActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            }
        });

        editImage.setOnClickListener(v -> {
            if (imageChooseDialog == null) {
                imageChooseDialog = new Dialog(EditProfileActivity.this);
                imageChooseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                imageChooseDialog.setContentView(R.layout.dialog_for_chooseimage);
                imageChooseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imageChooseDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

                LinearLayout btnTakePicture = imageChooseDialog.findViewById(R.id.buttonTakePicture);
                LinearLayout btnChooseFromLibrary = imageChooseDialog.findViewById(R.id.buttonChooseImage);

                // The dialog is cancelled before anything launches, and the task is recorded
                // before the permission check so a later grant can resume it.
                btnTakePicture.setOnClickListener(view1 -> {
                    imageChooseDialog.cancel();
                    userChoosenTask = "Take Photo";
                    // If the check fails nothing launches here, and onRequestPermissionsResult can
                    // start the camera from userChoosenTask.
                    if (checkCameraPermission(EditProfileActivity.this)) {
                        cameraIntent();
                    }
                });

                btnChooseFromLibrary.setOnClickListener(view2 -> {
                    imageChooseDialog.cancel();
                    userChoosenTask = "Choose from Library";
                    if (checkPermission(EditProfileActivity.this)) {
                        galleryIntent();
                    }
                });
            }
            imageChooseDialog.setCancelable(true);
            imageChooseDialog.show();
        });
    }

    /**
     * Lets the user pick any image through a system chooser; the result comes back with code
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * No output URI is supplied, so the result carries only a small bitmap in the "data" extra,
     * which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Posts a form with page CustomerDetails, customer_id and action MyAccount, then fills the
     * fields only when status is "OK" and result.success is 1.
     */
    public void getCustomerDetails() {
        // Without a connection no request is made and only the no-internet alert is shown.
        if (checkInternet()) {
            showProgressDialog();

            FormBody requestBody = new FormBody.Builder()
                    .add("page", "CustomerDetails")
                    .add("customer_id", loginSession.getUserId())
                    .add("action", "MyAccount")
                    .build();
            Log.e("Orderhistory_APi","MyAccount");
            Log.e("Orderhistory_APi","CustomerDetails");
            Log.e("Orderhistory_APi","" + loginSession.getUserId());

            Request request = new Request.Builder()
                    .url("https://www.shop.example/v4/MyAccount").post(requestBody).build();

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
                            // getString throws JSONException when "status" is missing, and the
                            // catch below then hides the progress dialog.
                            String status = jsonObject.getString("status");

                            // Hidden before the status check, so every successfully parsed reply
                            // clears the dialog, including one whose status is not "OK".
                            hideProgressDialog();

                            if(status.equalsIgnoreCase("OK")){
                                JSONObject respObj  = jsonObject.getJSONObject("result");
                                int success = respObj.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The same body is parsed again with Gson into the
                                                // model; any exception here, such as a missing
                                                // nested object, is logged and leaves the fields as
                                                // they were.
                                                CustomerDetail customerDetail = new Gson().fromJson(responseStr, CustomerDetail.class);

                                                editFirstName.setText(customerDetail.result.firstName);
                                                editLastName.setText(customerDetail.result.lastName);
                                                editEmail.setText(customerDetail.result.email);
                                                editPhoneNumber.setText(customerDetail.result.customerPhone);

                                                // Both values are kept for the update button: an
                                                // unchanged number resends the server's phone_verify
                                                // value, and an edited one sends "0".
                                                oldMobileNumber = customerDetail.result.customerPhone;
                                                phone_verify = String.valueOf(customerDetail.result.customerDetails.phone_verify);

                                                // The URL is customer_image_path + "/" + image name,
                                                // with memory and network caching disabled so a
                                                // re-uploaded picture with the same name is fetched
                                                // fresh; burger_icon is shown if loading fails.
                                                if (!customerDetail.result.customerDetails.image.isEmpty()) {
                                                    Picasso.with(EditProfileActivity.this)
                                                            .load(customerDetail.result.customer_image_path + "/" + customerDetail.result.customerDetails.image)
                                                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                                            .transform(new CircleTransform())
                                                            .error(R.drawable.burger_icon)
                                                            .into(imgProfileChange);
                                                }
                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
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
                            hideProgressDialog();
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
     * Both codes 123 and 321 are handled alike: if the first result is a grant, the option stored
     * in userChoosenTask is launched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Choose from Library"))
                        galleryIntent();
                }
                break;
            case 321:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Choose from Library"))
                        galleryIntent();
                }
                break;
        }
    }


    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery run leaves finalFile unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    private void onCaptureImageResult(Intent data) {
        // The thumbnail from the "data" extra is written as JPEG to a file named by the current
        // time in milliseconds, in the app's cache folder, which needs no storage permission.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        // The JPEG bytes at quality 100 are compressed once and then used both for the cache file
        // and for EncodeString.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        finalFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");

        try {
            finalFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(finalFile);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The preview is set from the in-memory thumbnail, independent of whether the file write
        // above succeeded.
        imgProfileChange.setImageBitmap(thumbnail);
        EncodeString = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The picked URI is loaded as a bitmap and then re-inserted into MediaStore by getImageUri,
     * because a file path is needed for the upload; an unloadable pick resets finalFile to null,
     * so no image is sent.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            if (bm != null) {
                Uri tempUri = getImageUri(getApplicationContext(), bm);
                // If getImageUri or the lookup throws, the catch below skips this assignment and
                // finalFile keeps its previous value; a lookup that finds no cursor yields a File
                // for "".
                finalFile = new File(getRealPathFromURI(tempUri));
                imgProfileChange.setImageBitmap(bm);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The Base64 text uses PNG encoding here, while the camera path uses JPEG.
                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                EncodeString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            } else {
                finalFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Customer details from ServerRequest */
    @Override
    public void onSuccess(Object response, RequestID requestID) {
        // The response is cast to CustomerDetail, and this fills the same fields as
        // getCustomerDetails, but it does not set oldMobileNumber or phone_verify.
        hideProgressDialog();
        CustomerDetail customerDetail = (CustomerDetail) response;

        editFirstName.setText(customerDetail.result.firstName);
        editLastName.setText(customerDetail.result.lastName);
        editEmail.setText(customerDetail.result.email);
        editPhoneNumber.setText(customerDetail.result.customerPhone);

        if (!customerDetail.result.customerDetails.image.isEmpty()) {
            Picasso.with(EditProfileActivity.this)
                    .load(customerDetail.result.customer_image_path + "/" + customerDetail.result.customerDetails.image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .transform(new CircleTransform())
                    .error(R.drawable.burger_icon)
                    .into(imgProfileChange);
        }
    }

    /**
     * Only the progress dialog is cleared; the error message is not shown.
     */
    @Override
    public void onFailure(String errorMessage, RequestID requestID) {
        hideProgressDialog();
    }

    /**
     * Saves the bitmap into the shared MediaStore under the title "Title" and returns its content
     * URI; if insertImage returns null, Uri.parse throws and the caller's catch handles it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row the resolver returns for the URI; with no resolver or
     * a null cursor, the result is "".
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }

    /**
     * In checkout mode leaving is blocked until the phone is neither "" nor "0"; a null "from"
     * opens SettingActivity and finishes, and any other value neither leaves nor navigates.
     */
    @Override
    public void onBackPressed() {
        if (from != null) {
            if (from.equalsIgnoreCase("checkout")) {
                if (!editPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                    if (!editPhoneNumber.getText().toString().equalsIgnoreCase("0")) {
                        super.onBackPressed();
                    } else {
                        Toast.makeText(EditProfileActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditProfileActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            finish();
        }
    }
}
