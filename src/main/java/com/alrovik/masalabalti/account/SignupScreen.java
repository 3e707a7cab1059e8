/*
 * Collects sign-up details from seven text fields, checks them in a fixed order and posts them as
 * a form to a customer sign-up endpoint through OkHttp. A reply whose status is OK and whose
 * result.success is 1 stores the returned customer id, together with the values the user typed, in
 * LoginSession and opens the restaurant info screen. Any other result.success shows the server's
 * message. The trimmed field strings are fields of the activity, written by the click handler and
 * read later by the asynchronous response callbacks.
 */
package com.alrovik.masalabalti.account;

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

public class SignupScreen extends BaseActivity implements ServerListener {
    Toolbar toolbar;
    TextView actionBarTitle;
    ImageView backIconImageView;
    /**
     * Read again on every tap of the sign-up button, so the latest typed values are always the
     * ones sent.
     */
    EditText firstNameEditText, lastNameEditText, emailEditText, phoneEditText,
            passwordEditText, confirmPasswordEditText, referCodeEditText;
    /**
     * Trimmed copies of the inputs, kept as fields because the response callback runs after
     * onClick has returned and still needs them for the login session.
     */
    String firstName = "";
    String lastName = "";
    String email = "";
    String phone = "";
    String password = "";
    String cpassword = "";
    String referCode = "";
    Button signinButton;
    /*****Server Code*****/
    ServerRequest serverRequest;
    /**
     * Session store that receives the customer id and entered details after a successful sign-up.
     */
    LoginSession loginSession;
    /**
     * One client is built in onCreate and reused for every sign-up attempt from this screen.
     */
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_screen);
        toolbar = findViewById(R.id.toolbar);
        actionBarTitle = findViewById(R.id.actionBarTitleTextView);
        backIconImageView = findViewById(R.id.backIconImageView);
        firstNameEditText = findViewById(R.id.firstNameEditText);
        lastNameEditText = findViewById(R.id.lastNameEditText);
        emailEditText = findViewById(R.id.emailEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText);
        referCodeEditText = findViewById(R.id.referCodeEditText);
        signinButton = findViewById(R.id.signinButton);
        client = new OkHttpClient.Builder().build();

        // The title is set in code, so it replaces whatever text the layout gives the toolbar
        // title view.
        actionBarTitle.setText("SignUp");
        serverRequest = ServerRequest.getInstance(this);
        loginSession = LoginSession.getInstance(this);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value is trimmed before it is checked and sent, so surrounding spaces are
                // dropped from the password too: "abc " and "abc" count as the same password.
                firstName = firstNameEditText.getText().toString().trim();
                lastName = lastNameEditText.getText().toString().trim();
                email = emailEditText.getText().toString().trim();
                phone = phoneEditText.getText().toString().trim();
                password = passwordEditText.getText().toString().trim();
                cpassword = confirmPasswordEditText.getText().toString().trim();
                referCode = referCodeEditText.getText().toString().trim();

                // The chain stops at the first failing check and marks only that field. For
                // example, an empty last name and a bad email show only the last-name error until
                // it is filled in.
                if (firstName.isEmpty()) {
                    firstNameEditText.setError("Please enter firstname");
                } else if (lastName.isEmpty()) {
                    lastNameEditText.setError("Please enter lastname");
                } else if (email.isEmpty()) {
                    emailEditText.setError("Please enter email address");
                } else if (!validEmail(email)) {
                    emailEditText.setError("Please enter a valid email address");
                } else if (phone.isEmpty()) {
                    phoneEditText.setError("Please enter phone number");
                } else if (password.isEmpty()) {
                    passwordEditText.setError("Please enter password");
                } else if (cpassword.isEmpty()) {
                    confirmPasswordEditText.setError("Please enter confirm password");
                } else if (!password.equals(cpassword)) {
                    confirmPasswordEditText.setError("Password mismatch");
                } else {
                    // When checkInternet reports no connection, no request is built and only the
                    // alert dialog is shown.
                    if (checkInternet()) {/*Server Call*/
                        showProgressDialog();

                        // The email is sent under the key "username", and device_id is always sent
                        // empty.
                        FormBody formBody = new FormBody.Builder()
                                .add("first_name", firstName)
                                .add("last_name", lastName)
                                .add("password", password)
                                .add("phone_number", phone)
                                .add("username", email)
                                .add("referral_code", referCode)
                                .add("device_id", "")
                                .build();
                        Log.e("SIGNUP_APi", "FirstName" + firstName);
                        Log.e("SIGNUP_APi", "LastName" + lastName);
                        // Only the key name is logged for the password, not its value.
                        Log.e("SIGNUP_APi", "pass");
                        Log.e("SIGNUP_APi", "phone" + phone);
                        Log.e("SIGNUP_APi", "username" + email);
                        Log.e("SIGNUP_APi", "refral" + referCode);
                        Log.e("SIGNUP_APi", "device_id");
                        // enqueue returns at once and runs the callbacks on an OkHttp worker
                        // thread, which is why the screen changes and toasts below are posted with
                        // runOnUiThread.
                        Request request = new Request.Builder().url("https://api.example/v4/CustomerSignUp").post(formBody).build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                hideProgressDialog();
                                Log.e("Responce", e.getMessage());
                            }


                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // A non-2xx reply takes the else branch at the end: the dialog is
                                // hidden and nothing else is shown.
                                if (response.isSuccessful()) {
                                    // string() reads the whole body in one go, and the body can be
                                    // consumed only once.
                                    final String myResponse = response.body().string();
                                    Log.e("Responce_signup", myResponse);
                                    try {
                                        JSONObject jObject = new JSONObject(myResponse);
                                        // Expected shape, as read here:
                                        // {"status":"OK","result":{"success":1,"customer_id":...}}.
                                        // A status other than OK, compared case-insensitively,
                                        // only hides the dialog.
                                        String status = jObject.getString("status");
                                        hideProgressDialog();
                                        if (status.equalsIgnoreCase("OK")) {
                                            final JSONObject result = jObject.getJSONObject("result");
                                            // For example, success 0 goes to the else branch and
                                            // toasts result.message.
                                            int success = result.getInt("success");
                                            if (success == 1) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            hideProgressDialog();
                                                            // If customer_id is missing, the exception is caught
                                                            // and logged, and the user stays on this screen with
                                                            // no session saved.
                                                            String id = result.getString("customer_id");
                                                            toast("Customer registered successfully");
                                                            // The session takes the id from the server, but the
                                                            // names, email and phone come from the fields typed
                                                            // on this screen.
                                                            loginSession.saveLogInStore(id, "YES", firstName, lastName, email, phone, "");
                                                            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                            // finish removes the sign-up screen, so pressing
                                                            // back from the restaurant info screen does not
                                                            // return here.
                                                            finish();
                                                        } catch (Exception e) {
                                                            Log.e("CARD_ERROR", e.getMessage() + "");
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });
                                            } else {

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideProgressDialog();
                                                        try {
                                                            // If the reply has no message, the JSONException is
                                                            // printed and no toast appears.
                                                            String message = result.getString("message");
                                                            toast(message);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });


                                            }
                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON, or a missing status or result, ends
                                        // here: the error is logged and the dialog is hidden.
                                        e.printStackTrace();
                                        Log.e("RESPONCE", "error" + e.getMessage());
                                        hideProgressDialog();
                                    }

                                }

                                else {
                                    hideProgressDialog();
                                }
                            }
                        });
                    } else {
                        noInternetAlertDialog();
                    }
                }
            }
        });

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back icon behaves the same as the system back button.
                onBackPressed();
            }
        });

    }

    /**
     * ServerListener callback. The OkHttp sign-up path above never calls it. This path treats
     * result.toString() as the customer id and opens LoginScreen rather than the restaurant info
     * screen.
     */
    @Override
    public void onSuccess(Object result, RequestID requestId) {
        hideProgressDialog();
        toast("Customer registered successfully");
        loginSession.saveLogInStore(result.toString(), "YES", firstName, lastName, email, phone, "");
        startActivity(new Intent(getApplicationContext(), LoginScreen.class));
        finish();
    }

    @Override
    public void onFailure(String message, RequestID requestId) {
        hideProgressDialog();
        // The failure message is shown as it is, and the user stays on the sign-up screen.
        toast(message.toString());
    }
}
