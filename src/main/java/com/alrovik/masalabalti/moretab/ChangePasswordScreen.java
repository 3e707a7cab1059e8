/*
 * Lets a user either reset a forgotten password using a temporary one or change their password
 * while logged in, by posting a form to a fixed account endpoint with OkHttp. onCreate reads the
 * "data" extra to pick the mode and sets the title and button labels. From then on the button's
 * text is the mode flag that the click handler and the response callbacks check. A submit
 * validates the fields, enqueues an async POST, parses the JSON reply and moves to the UI thread
 * to navigate or show a toast. The ServerListener callbacks at the end repeat the same outcome
 * handling.
 */
package com.alrovik.masalabalti.moretab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordScreen extends BaseActivity implements ServerListener {
    ImageView backIconImageView;
    TextView actionBarTitleTextView;
    EditText passwordEditText, oldpasswordEditText, confirmPasswordEditText;

    Button changePassButton;
    ServerRequest serverRequest;
    LoginSession loginSession;

    /**
     * Set only in reset mode, from the "customerId" extra; in change mode it stays null and the
     * session's id is sent instead.
     */
    String userId;
    Utility utility;
    /**
     * Built once in onCreate with default settings and reused for every submit in both modes.
     */
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_screen);
        // The toolbar is used only to look up the back icon inside it.
        Toolbar toolbar = findViewById(R.id.toolbar);

        passwordEditText = findViewById(R.id.passwordEditText);
        actionBarTitleTextView = findViewById(R.id.actionBarTitleTextView);
        oldpasswordEditText = findViewById(R.id.oldpasswordEditText);
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText);
        changePassButton = findViewById(R.id.changePassButton);
        backIconImageView = toolbar.findViewById(R.id.backIconImageView);

        client = new OkHttpClient.Builder().build();
        utility = Utility.getInstance(this);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        try {
            // A missing "data" extra makes this call throw, and the catch below then skips both
            // branches, so the title, hint and button keep whatever the layout defines.
            if (getIntent().getStringExtra("data").equalsIgnoreCase("ForgetPassword")){
                //check forget password

                actionBarTitleTextView.setText("Reset Password");
                // In reset mode the user types the temporary password mailed to them, which is
                // sent as oldPassword.
                oldpasswordEditText.setHint("Temporary password from your email");
                // userId is assigned only in this ForgetPassword branch and is sent as customer_id
                // by the reset path; the change path sends the logged-in customer's id.
                userId = getIntent().getStringExtra("customerId");
                changePassButton.setText("Reset Password");
            }else{
                actionBarTitleTextView.setText("Change Password");
                changePassButton.setText("Change Password");
                // Only change mode forces the old-password field visible; reset mode leaves the
                // layout's own visibility in place.
                oldpasswordEditText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without sending anything, even if a request is already in
                // flight.
                finish();
            }
        });
        changePassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read back from the button label, so this string must match the one
                // set in onCreate exactly, including case; renaming either label breaks the mode
                // check here and in the callbacks.
                if (changePassButton.getText().equals("Reset Password")) {
                    String password = passwordEditText.getText().toString().trim();
                    String confirmPass = confirmPasswordEditText.getText().toString().trim();
                    String temporaryPass = oldpasswordEditText.getText().toString().trim();


                    // Checks run in order and only the first failure is reported: with both
                    // password fields empty, only the new-password field shows an error.
                    if (password.isEmpty()) {
                        passwordEditText.setError("Please enter new password");
                    } else if (confirmPass.isEmpty()) {
                        confirmPasswordEditText.setError("Please Enter valid password");
                    } else if (temporaryPass.isEmpty()) {
                        oldpasswordEditText.setError("Please Enter temporary password");
                    } else if (!password.equals(confirmPass)) {
                        toast("Password mismatch");
                    } else if (!checkInternet()) {
                        noInternetAlertDialog();
                    } else {

                        // The dialog is hidden again in onFailure and in the response handling
                        // below.
                        showProgressDialog();
                        // customer_id comes from the intent extra read in reset mode, and
                        // oldPassword carries the temporary password.
                        FormBody formBody = new FormBody.Builder()
                                .add("action", "MyAccount")
                                .add("page", "ChangePassword")
                                .add("customer_id", userId)
                                .add("password", password)
                                .add("oldPassword", temporaryPass)
                                .build();
                        // Both modes post the same fields to this same URL; they differ only in
                        // where customer_id comes from and what oldPassword holds.
                        String url = "https://www.foodorders.example/v4/MyAccount";
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        // enqueue returns at once and OkHttp runs the callbacks on a background
                        // thread, which is why starting activities and showing toasts below go
                        // through runOnUiThread.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                hideProgressDialog();
                                // A network failure is only logged; the user sees no message and
                                // stays on the screen.
                                Log.e("Responce", (e.getMessage()));

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // isSuccessful means a 2xx code; any other code just hides the
                                // dialog with no message.
                                if (response.isSuccessful()) {
                                    // string() reads the whole body and consumes it, so it can be
                                    // read only once.
                                    final String responce = response.body().string();
                                    Log.e("Responce", responce);
                                    try {
                                        JSONObject jsonObject = new JSONObject(responce);
                                        String status = jsonObject.getString("status");
                                        hideProgressDialog();
                                        // Expects a reply like
                                        // {"status":"OK","result":{"success":1}}; for any other
                                        // status nothing further happens after the dialog is
                                        // hidden.
                                        if (status.equalsIgnoreCase("OK")) {
                                            JSONObject resultObject = jsonObject.getJSONObject("result");
                                            int success = resultObject.getInt("success");
                                            // Only exactly 1 counts as success; any other number,
                                            // such as 0, shows the failure toast below.
                                            if (success == 1) {
                                                ChangePasswordScreen.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            hideProgressDialog();
                                                            // On this path the label is "Reset Password", so
                                                            // success opens RestaurantMoreInfoActivity and
                                                            // closes this screen.
                                                            if (changePassButton.getText().equals("Reset Password")) {
                                                                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                finish();
                                                            } else {
                                                                toast("Change Password Successfully !");
                                                                finish();
                                                            }
                                                        } catch (Exception e) {
                                                            // Catches anything thrown while starting the next
                                                            // screen or finishing, so it is logged rather than
                                                            // crashing the UI thread.
                                                            Log.e("CARD_ERROR", "" + e.getMessage());
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                ChangePasswordScreen.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideProgressDialog();
                                                        // Shown for every success value other than 1,
                                                        // whatever the server's reason was.
                                                        toast("Password Already Exited !");
                                                    }
                                                });

                                            }
                                        }
                                    } catch (JSONException e) {
                                        // Invalid JSON, or a missing "status", "result" or
                                        // "success" key, ends up here and is only logged.
                                        e.printStackTrace();
                                        Log.e("RESPONCE", "error" + e.getMessage());
                                    }
                                } else {
                                    hideProgressDialog();
                                }
                            }
                        });
                    }
                }else {
                    // Change mode reads the same fields, but the old-password field holds the
                    // user's current password.
                    String password = passwordEditText.getText().toString().trim();
                    String confirmPass = confirmPasswordEditText.getText().toString().trim();
                    String oldpass = oldpasswordEditText.getText().toString().trim();

                    if (password.isEmpty()) {
                        passwordEditText.setError("Please enter new password");
                    } else if (confirmPass.isEmpty()) {
                        confirmPasswordEditText.setError("Please Enter valid password");
                    } else if (oldpass.isEmpty()) {
                        oldpasswordEditText.setError("Please Enter old password");
                    } else if (!password.equals(confirmPass)) {
                        toast("Password mismatch");
                    } else if (!checkInternet()) {
                        noInternetAlertDialog();
                    } else {

                        showProgressDialog();
                        FormBody formBody = new FormBody.Builder()
                                .add("action", "MyAccount")
                                .add("page", "ChangePassword")
                                .add("customer_id", loginSession.getUserId())
                                .add("password", password)
                                .add("oldPassword", oldpass)
                                .build();
                        String url = "https://www.foodorders.example/v4/MyAccount";
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        // Same response handling as the reset path: the 2xx check, status "OK",
                        // success == 1, then UI-thread work.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                hideProgressDialog();
                                Log.e("Responce", (e.getMessage()));

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    final String responce = response.body().string();
                                    Log.e("Responce", responce);
                                    try {
                                        JSONObject jsonObject = new JSONObject(responce);
                                        String status = jsonObject.getString("status");
                                        hideProgressDialog();
                                        if (status.equalsIgnoreCase("OK")) {
                                            JSONObject resultObject = jsonObject.getJSONObject("result");
                                            int success = resultObject.getInt("success");
                                            if (success == 1) {
                                                ChangePasswordScreen.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            hideProgressDialog();
                                                            // On this path the label is "Change Password", so
                                                            // success shows a toast and closes the screen.
                                                            if (changePassButton.getText().equals("Reset Password")) {
                                                                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                finish();
                                                            } else {
                                                                toast("Change Password Successfully !");
                                                                finish();
                                                            }
                                                        } catch (Exception e) {
                                                            Log.e("CARD_ERROR", "" + e.getMessage());
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                ChangePasswordScreen.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideProgressDialog();
                                                        // Same message as the reset path for any success
                                                        // value other than 1.
                                                        toast("Password Already Exited !");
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
                    }
                }


            }
        });

    }

    /**
     * ServerListener success callback: hides the dialog, then, like the OkHttp path, opens
     * RestaurantMoreInfoActivity in reset mode or otherwise shows the result object's string form
     * as a toast. Both cases close the screen.
     */
    @Override
    public void onSuccess(Object object, RequestID requestID) {

        hideProgressDialog();
        if (changePassButton.getText().equals("Reset Password")) {
            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
            finish();
        } else {
            toast(object.toString());
            finish();
        }
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        toast(message.toString());
    }
}
