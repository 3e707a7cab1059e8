/*
 * Signs a customer in with email and password, with Facebook or with Google, and then sends them
 * to the next screen. Each path posts a form through OkHttp and parses the JSON reply on OkHttp's
 * background thread. It then switches to the UI thread to store the customer in LoginSession and
 * TinyDB. When the reply names a restaurant, it either rebuilds the local cart table from the
 * server's cart lines or asks the server to empty its cart. The next screen depends on the "from"
 * intent extra read in onCreate, and results that arrive through ServerListener are handled by
 * RequestID.
 */
package com.alrovik.masalabalti.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alrovik.masalabalti.Activity.ReataurantDetailActivity;
import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.model.ForgetPassword;
import com.alrovik.masalabalti.model.LoginDetails;
import com.alrovik.masalabalti.moretab.ChangePasswordScreen;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServerListener so that ServerRequest results come back through onSuccess and
 * onFailure, keyed by RequestID. Implements OnConnectionFailedListener because the GoogleApiClient
 * is built with enableAutoManage(this, this), which reports unresolved connection errors to this
 * activity.
 */
public class LoginScreen extends BaseActivity implements ServerListener,GoogleApiClient.OnConnectionFailedListener{

    Button signinButton;
    /**
     * forgotemailEditText is looked up again each time the forgot-password dialog is opened, and
     * it is read only by that dialog's submit listener.
     */
    EditText emailEditText,passwordEditText,forgotemailEditText;
    /**
     * When checked at sign-in time, the typed email and password are saved through
     * loginSession.saveRemember. They are then put back into the fields on the next onCreate when
     * isRemember() is true.
     */
    CheckBox rememberMeCheckbox;
    TextView skipButton,forgotpasswordButton,showHideButton;
    LinearLayout signupButton,gplusButton,fbButton;
    LoginSession loginSession;
    DatabaseManager databaseManager;
    /**
     * Replaced by a fresh Dialog on every forgot-password click. The REQ_FORGOT_PASSWORD branch
     * and the forgot-password response handler dismiss whichever dialog this field holds at that
     * moment.
     */
    Dialog forgotPasswordDialog;
    LoginButton facebookLginButton;
    /**
     * Static and recreated in every onCreate, so the most recently created instance is the one
     * that onActivityResult forwards Facebook results to. The Facebook LoginButton callback is
     * registered against it in onCreate.
     */
    public static CallbackManager callbackmanager;
    SignInButton googleSigninbutton;
    /**
     * The fb* values are filled from the Graph API reply and sent to the SocialLogin endpoint.
     * "from" holds the caller's extra: "launchScreen" leads to RestaurantMoreInfoActivity,
     * "resMenu" leads to ReataurantDetailActivity, and any other value falls back to
     * onBackPressed.
     */
    String fbFirstName="",fbLastName="",fbEmail="",fbid="",token="",from="";
    TinyDB tinyDB;
    ServerRequest serverRequest;
    Utility utility;
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent.
     * onActivityResult compares against it to separate Google results from results it forwards to
     * the Facebook CallbackManager.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Built inside a try block in onCreate. If building throws, the exception is only printed and
     * the field stays null.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Shared client for the login, social-login, forgot-password and cart-update calls.
     * getSiteSetting builds its own local client instead.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Created lazily the first time onSuccess finds a cart conflict, then reused. Its text and its
     * yes and no listeners are set again on every use, so they capture the LoginDetails of the
     * latest response.
     */
    Dialog replaceCartAlert;

    /**
     * Wires every control on the screen. It initialises the Facebook SDK before inflating the
     * layout, gets the session, request, utility, TinyDB and database singletons, and builds the
     * Google client. It reads the "from" extra and the remember-me values and chooses which social
     * buttons to show. It then attaches the click listeners that start each login flow. Each
     * network flow shows the progress dialog before its request and hides it in its callbacks.
     * Navigation follows the same three-way rule on "from" in every flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before setContentView so it is ready when the layout's
        // LoginButton is inflated.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        setContentView(R.layout.login_screen);
        signinButton=findViewById(R.id.signinButton);
        fbButton=findViewById(R.id.fbButton);
        gplusButton=findViewById(R.id.gplusButton);
        emailEditText=findViewById(R.id.emailEditText);
        passwordEditText=findViewById(R.id.passwordEditText);
        rememberMeCheckbox=findViewById(R.id.rememberMeCheckbox);
        signupButton=findViewById(R.id.signupButton);
        skipButton=findViewById(R.id.skipButton);
        forgotpasswordButton=findViewById(R.id.forgotpasswordButton);
        showHideButton=findViewById(R.id.showHideButton);
        facebookLginButton =findViewById(R.id.facebookLginButton);
        googleSigninbutton=findViewById(R.id.googleSigninbutton);
        // Must exist before registerCallback further down, which binds the Facebook login result
        // to this manager.
        callbackmanager = CallbackManager.Factory.create();
        loginSession=LoginSession.getInstance(LoginScreen.this);
        serverRequest=ServerRequest.getInstance(LoginScreen.this);
        utility=Utility.getInstance(LoginScreen.this);
        tinyDB=new TinyDB(LoginScreen.this);
        databaseManager=DatabaseManager.getInstance(LoginScreen.this);
        // Writes "true" under "firsttime" each time this screen is created, for readers elsewhere
        // in the app.
        tinyDB.putString("firsttime","true");
        // Resets a static counter on Utility every time the login screen is created.
        Utility.ID_PLACEORDER=0;
        //////////////google login////////////////
        try {

            // Asks for the email scope so that acct.getEmail() in handleSignInResult has a value
            // to send as the username.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()

                    .build();

            // enableAutoManage connects and disconnects the client with this activity's lifecycle.
            // Unresolved connection problems arrive in onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            // Gives the SignInButton the same scopes as the options above, so both describe one
            // request.
            googleSigninbutton.setScopes(gso.getScopeArray());
        }catch (Exception e){
            e.printStackTrace();
        }
        // A missing "from" extra becomes "", so the later equalsIgnoreCase checks on "from" never
        // run on null and fall through to onBackPressed.
        if(getIntent()!=null){
            if(getIntent().getStringExtra("from")==null){
                from="";
            }else {
                from = getIntent().getStringExtra("from");
            }
        }
        // Prefills both fields from the stored remember-me pair before any listener is attached.
        if(loginSession.isRemember()){
            Log.e("email",loginSession.getRememberEmail());
            emailEditText.setText(loginSession.getRememberEmail());
            passwordEditText.setText(loginSession.getRememberPassword());
        }
        // If both flags are empty, both social buttons show. Otherwise each button shows only when
        // its flag equals "Y", ignoring case. Example: facebook_login "y" and google_login "N"
        // gives a visible Facebook button and a gone Google button.
        if(tinyDB.getString("facebook_login").equalsIgnoreCase("") && tinyDB.getString("google_login").equalsIgnoreCase("")){
            fbButton.setVisibility(View.VISIBLE);
            gplusButton.setVisibility(View.VISIBLE);
        }else {
            if (tinyDB.getString("facebook_login").equalsIgnoreCase("Y")) {
                fbButton.setVisibility(View.VISIBLE);
            } else {
                fbButton.setVisibility(View.GONE);
            }
            if (tinyDB.getString("google_login").equalsIgnoreCase("Y")) {
                gplusButton.setVisibility(View.VISIBLE);
            } else {
                gplusButton.setVisibility(View.GONE);
            }
        }
        // Continues without logging in: opens RestaurantMoreInfoActivity and finishes so back does
        // not return here.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                finish();
            }
        });
        // Email and password login. Checks run in this order: empty email, email format via
        // validEmail, empty password, then connectivity. The first check that fails shows its
        // error and nothing is sent.
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email=emailEditText.getText().toString();
                String password=passwordEditText.getText().toString();
                if(email.isEmpty()){
                    emailEditText.setError("Please Enter Your Email");
                }else {
                    if (!validEmail(email)) {
                        emailEditText.setError("Please Enter Valid Email");
                    } else if (password.isEmpty()) {
                        passwordEditText.setError("Please Enter Your Password");
                    } else {
                        if (!checkInternet()) {
                            noInternetAlertDialog();
                        } else {
                            // The remember-me choice is saved before the request is sent, so it is
                            // stored even if login then fails. Unchecking stores empty strings.
                            if(rememberMeCheckbox.isChecked()){
                                loginSession.saveRemember( email,password);
                            }
                            else {
                                loginSession.saveRemember( "","");
                            }
                            // Every branch of the callback below calls hideProgressDialog, either
                            // on the background thread or inside the UI runnable.
                            showProgressDialog();
                            // Form fields for the CustomerLogin endpoint. device_id is sent empty
                            // and device_name is fixed to "ANDROID".
                            final RequestBody body = new FormBody.Builder()
                                    .add("username", email)
                                    .add("password", password)
                                    .add("device_id","")
                                    .add("device_name","ANDROID")
                                    .build();
                            Log.e("Social_APi","username"+email);
                            Log.e("Social_APi","device_id");
                            Log.e("Social_APi","device_name"+"ANDROID");
                            final Request request = new Request.Builder()
                                    .url("https://www.api-host.example/v4/CustomerLogin")
                                    .post(body)
                                    .build();
                            // OkHttp runs these callbacks on a background thread. Toasts, view
                            // changes and startActivity are therefore wrapped in runOnUiThread.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    hideProgressDialog();
                                    LoginScreen.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("Something went wrong!");
                                        }
                                    });
                                }
                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // A non-2xx reply only hides the progress dialog and shows no
                                    // message.
                                    if (response.isSuccessful()) {
                                        // The body can be read only once, so it is kept in a final
                                        // string. That string is reused both for org.json here and
                                        // for the later Gson parse inside the runnable.
                                        final String responce=response.body().string();
                                        Log.e("RESPONCE","responce"+responce);
                                        try {
                                            final JSONObject jsonObject = new JSONObject(responce);
                                            // Only a reply whose status equals "OK", ignoring
                                            // case, is examined further.
                                            String status = jsonObject.getString("status");
                                            Log.e("RESPONCE","responce"+status);
                                            if (status.equalsIgnoreCase("OK")) {
                                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                                int success = resultObject.getInt("success");
                                                // A success value of 1 means the credentials were
                                                // accepted. Any other value leads to the "Username
                                                // or Password Incorrect" toast.
                                                if (success==1){
                                                    LoginScreen.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                hideProgressDialog();
                                                                // getInt and getString throw JSONException when a
                                                                // key is missing. That lands in the catch below,
                                                                // which still leaves the screen through the "from"
                                                                // rule.
                                                                int custId = resultObject.getInt("customerId");
                                                                String firstUser = resultObject.getString("first_user");
                                                                String firstName = resultObject.getString("firstName");
                                                                String lastName = resultObject.getString("lastName");
                                                                String email = resultObject.getString("email");
                                                                String customerPhone = resultObject.getString("customerPhone");
                                                                String image = resultObject.getString("image");
                                                                // The customer id is stored twice: as "userId" in
                                                                // TinyDB and as the first argument of
                                                                // saveLogInStore. The trailing argument is always
                                                                // passed as "".
                                                                tinyDB.putString("userId",String.valueOf(custId));
                                                                loginSession.saveLogInStore( String.valueOf(custId),firstUser,firstName, lastName, email,customerPhone, "");
                                                                // A non-empty image value is stored as cus_image. An
                                                                // empty one clears cus_image, so a photo from an
                                                                // earlier user does not linger.
                                                                if(!image.isEmpty() && image!=null) {
                                                                    tinyDB.putString("cus_image",image);
                                                                }else {
                                                                    tinyDB.putString("cus_image","");
                                                                }
                                                                // An empty "Restaurants" value means the reply
                                                                // carries no restaurant, so no cart work is done and
                                                                // the screen simply moves on.
                                                                String restaurents=resultObject.getString("Restaurants")==null?"":resultObject.getString("Restaurants");
                                                                if(restaurents.equalsIgnoreCase("")){
                                                                    // "launchScreen" opens RestaurantMoreInfoActivity
                                                                    // and finishes. "resMenu" refreshes site settings,
                                                                    // opens ReataurantDetailActivity and finishes. Any
                                                                    // other value, including "", goes back to the
                                                                    // previous screen.
                                                                    if (from.equalsIgnoreCase("launchScreen")) {
                                                                        startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                        finish();
                                                                    }else if (from.equalsIgnoreCase("resMenu")) {
                                                                        // getSiteSetting only enqueues a request and returns
                                                                        // at once. The activity is started without waiting,
                                                                        // and the settings are written later on the UI
                                                                        // thread.
                                                                        getSiteSetting();
                                                                        startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                                        finish();
                                                                    }else
                                                                        onBackPressed();
                                                                }else {
                                                                    // The same response string is parsed again with Gson
                                                                    // into LoginDetails to reach the nested restaurant
                                                                    // object and cart array.
                                                                    final Gson gson=new Gson();
                                                                    LoginDetails loginDetails=gson.fromJson(responce,LoginDetails.class);
                                                                    // The app's current restaurant id and the server's
                                                                    // restaurant id are compared as text. Example:
                                                                    // RESTAURENT_ID 12 and restaurant.id 12 both become
                                                                    // "12", so the server cart is copied into the local
                                                                    // table. If they differ, ClearCart is called
                                                                    // instead.
                                                                    if(String.valueOf(Utility.RESTAURENT_ID).equalsIgnoreCase(String.valueOf(loginDetails.result.restaurant.id))){
                                                                        // The local table, the saved restaurant and the cart
                                                                        // count are all reset first, so afterwards the local
                                                                        // cart holds only the server's lines.
                                                                        databaseManager.clearTable();
                                                                        loginSession.clear_restaurant();
                                                                        loginSession.saveCartCount(0);
                                                                        // Each server cart line becomes one CartDetails row.
                                                                        // Numbers are stored as their String.valueOf text.
                                                                        // Type, size, add-on name and instruction are blank,
                                                                        // and the add-on price is "0".
                                                                        for (LoginDetails.Carts carts : loginDetails.result.carts) {
                                                                            CartDetails cartDetails=new CartDetails();
                                                                            cartDetails.setMenuId(String.valueOf(carts.menu_id));
                                                                            cartDetails.setResId(String.valueOf(carts.restaurant_id));
                                                                            cartDetails.setMenuName(carts.menu_name);
                                                                            cartDetails.setMenuType("");
                                                                            cartDetails.setMenuSize("");
                                                                            cartDetails.setMenuPrice(String.valueOf(carts.menu_price));
                                                                            cartDetails.setAddonName("");
                                                                            cartDetails.setAddonPrice("0");
                                                                            cartDetails.setQuantity(String.valueOf(carts.quantity));
                                                                            cartDetails.setTotalPrice(String.valueOf(carts.total_price));
                                                                            cartDetails.setInstruction("");
                                                                            // The database is opened and closed around each
                                                                            // single insert rather than once for the whole loop.
                                                                            databaseManager.openDatabase();
                                                                            databaseManager.insert(cartDetails);
                                                                            databaseManager.closeDatabase();
                                                                        }
                                                                        // The restaurant name saved here is what the
                                                                        // replace-cart prompt in onSuccess later reads
                                                                        // through getDbResName.
                                                                        loginSession.setDbResName(loginDetails.result.restaurant.restaurant_name);
                                                                        loginSession.saveRestaurant(String.valueOf(loginDetails.result.restaurant.id));
                                                                        if (from.equalsIgnoreCase("launchScreen")) {
                                                                            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                            finish();
                                                                        }else if (from.equalsIgnoreCase("resMenu")) {
                                                                            getSiteSetting();
                                                                            startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                                            finish();
                                                                        } else
                                                                            onBackPressed();
                                                                    }else {
                                                                        // The server's cart belongs to a different
                                                                        // restaurant than the app's. ClearCart asks the
                                                                        // server to empty it and then navigates.
                                                                        ClearCart();
                                                                    }
                                                                }
                                                            }catch (Exception e){
                                                                Log.e("Error_RESPONCE","error"+e.getMessage());
                                                                tinyDB.putString("cus_image","");
                                                                if (from.equalsIgnoreCase("launchScreen")) {
                                                                    startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                    finish();
                                                                }else if (from.equalsIgnoreCase("resMenu")) {
                                                                    getSiteSetting();
                                                                    startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                                    finish();
                                                                }else
                                                                    onBackPressed();
                                                            }
                                                        }
                                                    });
                                                }else {
                                                    // This failure path hides the progress dialog
                                                    // directly from the callback thread, then posts the
                                                    // toast to the UI thread.
                                                    hideProgressDialog();
                                                    LoginScreen.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(LoginScreen.this, "Username or Password Incorrect", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("RESPONCE","error"+e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }else {
                                        hideProgressDialog();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        // Opens SignupScreen and finishes this screen, so back from sign-up does not return to it.
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginScreen.this,SignupScreen.class));
                finish();
            }
        });
        // Builds a new forgot-password dialog on every click and stores it in
        // forgotPasswordDialog, replacing the previous reference.
        forgotpasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPasswordDialog=new Dialog(LoginScreen.this);
                forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                forgotPasswordDialog.setContentView(R.layout.forgot_password_screen);
                // The dialog spans the full width and only as much height as its content needs.
                forgotPasswordDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                forgotemailEditText=forgotPasswordDialog.findViewById(R.id.emailidEditText);
                Button submitButton=forgotPasswordDialog.findViewById(R.id.submitButton);
                ImageView closeImage=forgotPasswordDialog.findViewById(R.id.closeImageView);
                // Validation matches the login form: empty email, then format, then connectivity.
                // Only a value that passes all three is posted.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String email=forgotemailEditText.getText().toString();
                        if(email.isEmpty()){
                            forgotemailEditText.setError("Please Enter Your Email");
                        }else {
                            if(!validEmail(email)){
                                forgotemailEditText.setError("Please Enter Your Valid Email");
                            }else {
                                if (!checkInternet()) {
                                    noInternetAlertDialog();
                                } else {
                                    showProgressDialog();
                                    // The ForgetPassword endpoint gets the email as "username"
                                    // plus an "action" field naming the operation.
                                    final RequestBody body = new FormBody.Builder()
                                            .add("username", email)
                                            .add("action", "ForgetPassword")
                                            .build();
                                    final Request request = new Request.Builder()
                                            .url("https://www.api-host.example/v4/ForgetPassword")
                                            .post(body)
                                            .build();
                                    client.newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // A network failure is only logged and the dialog
                                            // stays open, so the user can try again.
                                            hideProgressDialog();
                                            Log.e("Responce", e.getMessage());
                                        }
                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                            if (response.isSuccessful()) {
                                                final String responce=response.body().string();
                                                Log.e("Responce", responce);
                                                try {
                                                    //converting json to java object
                                                    JSONObject jsonObject = new JSONObject(responce);
                                                    String status = jsonObject.getString("status");
                                                    // The progress dialog is hidden as soon as the
                                                    // status is read, before the status or success value
                                                    // is checked.
                                                    hideProgressDialog();
                                                    if (status.equalsIgnoreCase("OK")) {
                                                        JSONObject resultObject = jsonObject.getJSONObject("result");
                                                        int success = resultObject.getInt("success");
                                                        if (success==1){
                                                            LoginScreen.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        final Gson gson=new Gson();
                                                                        // Gson maps the reply to ForgetPassword to get
                                                                        // result.customerId. That id is passed to
                                                                        // ChangePasswordScreen together with data
                                                                        // "ForgetPassword".
                                                                        ForgetPassword forgetPassword=gson.fromJson(responce,ForgetPassword.class);
                                                                        // The forgot dialog is closed first. LoginScreen
                                                                        // itself is not finished, so back from
                                                                        // ChangePasswordScreen returns here.
                                                                        forgotPasswordDialog.dismiss();
                                                                        Intent intent=new Intent(getApplicationContext(),ChangePasswordScreen.class);
                                                                        intent.putExtra("customerId",forgetPassword.result.customerId);
                                                                        intent.putExtra("data","ForgetPassword");
                                                                        startActivity(intent);
                                                                    }catch (Exception e){
                                                                        Log.e("CARD_ERROR",""+e.getMessage());
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        }else {
                                                            // A success value other than 1 hides the progress
                                                            // dialog and shows no message. The dialog stays open
                                                            // with the typed email.
                                                            LoginScreen.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    hideProgressDialog();
                                                                }
                                                            });

                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Log.e("RESPONCE","error"+e.getMessage());
                                                }
                                            }else {
                                                hideProgressDialog();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
                // The close listener is attached right after show(). Dismissing only closes the
                // dialog and leaves any request already enqueued to finish.
                forgotPasswordDialog.show();
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forgotPasswordDialog.dismiss();
                    }
                });
            }
        });
        // Switches on the button's current text: "Show" becomes "Hide" and "Hide" becomes "Show",
        // each branch also setting a new input type on the password field. Any other text makes a
        // click do nothing.
        showHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(showHideButton.getText().equals("Show")){
                    showHideButton.setText("Hide");
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else if(showHideButton.getText().equals("Hide")) {
                    showHideButton.setText("Show");
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        ////////////////////////////////////////////////////fb login///////////////////////////////////////////////////////////////

        List<String> permissionNeeds = Arrays.asList("user_photos","email", "user_birthday", "public_profile");
            // Read permissions asked of the user when the Facebook button starts login. The email
            // is needed because it is sent as the username.
            facebookLginButton.setReadPermissions(permissionNeeds);
            // The result of the Facebook login arrives here only after onActivityResult passes it
            // to callbackmanager.
            facebookLginButton.registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    System.out.println("onSuccess");
                    // The access token authorises the Graph "me" request that fetches the profile
                    // fields used for SocialLogin.
                    AccessToken token = loginResult.getAccessToken();
                    GraphRequest request = GraphRequest.newMeRequest(
                            token,
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    Log.e("LoginActivity", response.toString());
                                    try {
                                        // If the user withheld email, getString("email") throws.
                                        // The catch at the end of onCompleted then logs out and
                                        // asks the user to sign up with an email address.
                                        fbFirstName = object.getString("first_name");
                                        fbLastName = object.getString("last_name");
                                        fbEmail = object.getString("email");
                                        fbid = object.getString("id");
                                        // Logs out of Facebook right after reading the profile.
                                        // The app keeps its own session in loginSession, and the
                                        // next tap starts a fresh Facebook login.
                                        LoginManager.getInstance().logOut();
                                        showProgressDialog();
                                        // SocialLogin form: names and email from Facebook, with
                                        // the Facebook id as social_id. device_id is empty and
                                        // device_name is "ANDROID".
                                        final RequestBody body = new FormBody.Builder()
                                                .add("action", "SocialLogin")
                                                .add("page", "CustomerDetails")
                                                .add("first_name", fbFirstName)
                                                .add("last_name", fbLastName)
                                                .add("username", fbEmail)
                                                .add("device_id","")
                                                .add("social_id",fbid)
                                                .add("device_name","ANDROID")
                                                .build();
                                        Log.e("Social_APi","SocialLogin");
                                        Log.e("Social_APi","CustomerDetails");
                                        Log.e("Social_APi","first_name"+fbFirstName);
                                        Log.e("Social_APi","last_name"+fbLastName);
                                        Log.e("Social_APi","username"+fbEmail);
                                        Log.e("Social_APi","device_name"+"ANDROID");
                                        final Request request = new Request.Builder()
                                                .url("https://www.api-host.example/v4/SocialLogin")
                                                .post(body)
                                                .build();
                                        // The reply is handled like the email login: background
                                        // parse, then UI-thread session save, cart work and
                                        // navigation.
                                        client.newCall(request).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                hideProgressDialog();
                                                LoginScreen.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        toast("Something went wrong!");
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onResponse(Call call, final Response response) throws IOException {
                                                if (response.isSuccessful()) {
                                                    final String responce=response.body().string();
                                                    Log.e("RESPONCE","responce"+responce);
                                                    try {
                                                        final JSONObject jsonObject = new JSONObject(responce);
                                                        String status = jsonObject.getString("status");
                                                        Log.e("RESPONCE","responce"+status);
                                                        if (status.equalsIgnoreCase("OK")) {
                                                            final JSONObject resultObject = jsonObject.getJSONObject("result");
                                                            int success = resultObject.getInt("success");
                                                            if (success==1){
                                                                LoginScreen.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            hideProgressDialog();
                                                                            final Gson gson=new Gson();
                                                                            // SocialModel is parsed only to read first_user and
                                                                            // the camel-case name fields. Everything else is
                                                                            // read from resultObject.
                                                                            SocialModel socialModel=gson.fromJson(responce,SocialModel.class);

                                                                            // A null first_user, meaning the key is absent or
                                                                            // JSON null, is saved as first user "Yes" without
                                                                            // touching cus_image. Otherwise the image and the
                                                                            // server's first_user value are used.
                                                                            if (socialModel.result.first_user==null) {
                                                                                int custId = resultObject.getInt("customerId");
                                                                                tinyDB.putString("userId", String.valueOf(custId));

                                                                                // Prefers the "firstName" key via SocialModel and
                                                                                // falls back to a lower-case "firstname" key.
                                                                                // Example: a reply with only "firstname":"Ana" gives
                                                                                // fname "Ana".
                                                                                String fname = socialModel.result.firstName==null?resultObject.getString("firstname"):socialModel.result.firstName;
                                                                                String lname = socialModel.result.lastName==null?resultObject.getString("lastname"):socialModel.result.lastName;
                                                                                String email = resultObject.getString("email");
                                                                                String customerPhone = resultObject.getString("customerPhone");
                                                                                loginSession.saveLogInStore(String.valueOf(custId), "Yes", fname, lname, email, customerPhone,"");
                                                                            } else {
                                                                                int custId = resultObject.getInt("customerId");
                                                                                tinyDB.putString("userId", String.valueOf(custId));
                                                                                String fname = socialModel.result.firstName==null?resultObject.getString("firstname"):socialModel.result.firstName;
                                                                                String lname = socialModel.result.lastName==null?resultObject.getString("lastname"):socialModel.result.lastName;
                                                                                String email = resultObject.getString("email");
                                                                                String customerPhone = resultObject.getString("customerPhone");
                                                                                // Stores the image when it is non-empty and clears
                                                                                // cus_image when it is empty. getString throws if
                                                                                // "image" is missing, which lands in the outer
                                                                                // catch.
                                                                                if(!resultObject.getString("image").equalsIgnoreCase("") || resultObject.getString("image")!=null){
                                                                                    String img = resultObject.getString("image");
                                                                                    if(!img.isEmpty() && img!=null){
                                                                                        tinyDB.putString("cus_image",img);
                                                                                    }else {
                                                                                        tinyDB.putString("cus_image","");
                                                                                    }
                                                                                }
                                                                                // An empty first_user is saved as "Yes". Otherwise
                                                                                // the server value is kept. Example: "" gives "Yes",
                                                                                // and "No" stays "No".
                                                                                String firstuser = resultObject.getString("first_user").equalsIgnoreCase("")|| resultObject.getString("first_user")==null?"Yes":resultObject.getString("first_user");
                                                                                loginSession.saveLogInStore(String.valueOf(custId), firstuser,fname, lname, email,customerPhone, "");
                                                                            }
                                                                            // The same restaurant check as the email login: an
                                                                            // empty value skips the cart work and moves on by
                                                                            // "from".
                                                                            String restarent=resultObject.getString("Restaurants");
                                                                            if(restarent.equalsIgnoreCase("")){
                                                                                if (from.equalsIgnoreCase("launchScreen")) {
                                                                                    startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                                    finish();
                                                                                }else if (from.equalsIgnoreCase("resMenu")) {
                                                                                    getSiteSetting();
                                                                                    startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                                                    finish();
                                                                                }else
                                                                                    onBackPressed();
                                                                            }else {
                                                                                final Gson gson1=new Gson();
                                                                                LoginDetails loginDetails=gson1.fromJson(responce,LoginDetails.class);
                                                                                // Text comparison of the app's restaurant id with
                                                                                // the one in the reply decides between copying the
                                                                                // server cart locally and calling ClearCart.
                                                                                if(String.valueOf(Utility.RESTAURENT_ID).equalsIgnoreCase(String.valueOf(loginDetails.result.restaurant.id))){
                                                                                    databaseManager.clearTable();
                                                                                    loginSession.clear_restaurant();
                                                                                    loginSession.saveCartCount(0);
                                                                                    for (LoginDetails.Carts carts : loginDetails.result.carts) {
                                                                                        CartDetails cartDetails=new CartDetails();
                                                                                        cartDetails.setMenuId(String.valueOf(carts.menu_id));
                                                                                        cartDetails.setResId(String.valueOf(carts.restaurant_id));
                                                                                        cartDetails.setMenuName(carts.menu_name);
                                                                                        cartDetails.setMenuType("");
                                                                                        cartDetails.setMenuSize("");
                                                                                        cartDetails.setMenuPrice(String.valueOf(carts.menu_price));
                                                                                        cartDetails.setAddonName("");
                                                                                        cartDetails.setAddonPrice("0");
                                                                                        cartDetails.setQuantity(String.valueOf(carts.quantity));
                                                                                        cartDetails.setTotalPrice(String.valueOf(carts.total_price));
                                                                                        cartDetails.setInstruction("");
                                                                                        databaseManager.openDatabase();
                                                                                        databaseManager.insert(cartDetails);
                                                                                        databaseManager.closeDatabase();
                                                                                    }
                                                                                    loginSession.setDbResName(loginDetails.result.restaurant.restaurant_name);
                                                                                    loginSession.saveRestaurant(String.valueOf(loginDetails.result.restaurant.id));
                                                                                    if (from.equalsIgnoreCase("launchScreen")) {
                                                                                        startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                                        finish();
                                                                                    }else if (from.equalsIgnoreCase("resMenu")) {
                                                                                        getSiteSetting();
                                                                                        startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                                                        finish();
                                                                                    } else
                                                                                        onBackPressed();
                                                                                }else {
                                                                                    ClearCart();
                                                                                }
                                                                            }
                                                                        }catch (Exception e){
                                                                            Log.e("Error_Responce",""+e.getMessage());
                                                                            tinyDB.putString("cus_image","");
                                                                            if (from.equalsIgnoreCase("launchScreen")) {
                                                                                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                                finish();
                                                                            }else if (from.equalsIgnoreCase("resMenu")) {
                                                                                getSiteSetting();
                                                                                startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                                                finish();
                                                                            }else
                                                                                onBackPressed();
                                                                        }
                                                                    }
                                                                });
                                                            }else {
                                                                // A success value other than 1 shows the same
                                                                // "incorrect" toast used by the email login.
                                                                hideProgressDialog();
                                                                LoginScreen.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(LoginScreen.this, "Username or Password Incorrect", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        Log.e("RESPONCE","error"+e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }else {
                                                    hideProgressDialog();
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LoginManager.getInstance().logOut();
                                        toast("We couldn't fetch your email address from Facebook. Please sign up regularly using your email address");
                                    }
                                }
                            });
                    // Limits the Graph reply to the name and email fields that onCompleted reads.
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "first_name,last_name,email");
                    request.setParameters(parameters);
                    // Runs the Graph request asynchronously. onCompleted fires later with the JSON
                    // object.
                    request.executeAsync();
                }
                @Override
                public void onCancel() {
                    System.out.println("onCancel");
                }
                @Override
                public void onError(FacebookException error) {
                    System.out.println("onError");
                    Log.v("LoginActivity", String.valueOf(error.getCause()));
                }
            });

        // The visible layout button forwards its click to the SDK's LoginButton, so the registered
        // FacebookCallback handles the outcome.
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookLginButton.performClick();
            }
        });
        // Starts the Google account picker. Its result comes back through onActivityResult under
        // RC_SIGN_IN.
        gplusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }
    /**
     * ServerListener callback for requests made through ServerRequest. It hides the progress
     * dialog first, then dispatches on the RequestID: plain login, forgot password or social
     * login.
     */
    @Override
    public void onSuccess(Object data, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_TO_LOGIN:
                // Saves the customer the same way the OkHttp login does, then shows the server's
                // message and clears the stored driver image.
                final LoginDetails loginDetails = (LoginDetails) data;
                tinyDB.putString("userId",String.valueOf(loginDetails.result.customerId));
                loginSession.saveLogInStore( String.valueOf(loginDetails.result.customerId),loginDetails.result.first_user, loginDetails.result.firstName, loginDetails.result.lastName, loginDetails.result.email,loginDetails.result.customerPhone,"");
                    toast(loginDetails.result.message);
                    loginSession.saveDriverImage("");
                    // A reply without a restaurant has no cart to restore, so this path simply
                    // goes back.
                    if (loginDetails.result.restaurant == null) {
                        onBackPressed();
                    } else {
                        // A conflict exists only when the local table has rows and their
                        // restaurant id differs from the server's. Example: 3 local rows from "7"
                        // and a server restaurant 9 trigger the prompt. With 0 rows the server
                        // cart is copied without asking.
                        boolean itemWhichAreNotAddedToCart = databaseManager.getCount() > 0 && !(databaseManager.getResId().equalsIgnoreCase(String.valueOf(loginDetails.result.restaurant.id)));
                        if (itemWhichAreNotAddedToCart) {
                            // The dialog is built once with a transparent background and
                            // wrap-content size, then reused for later conflicts.
                            if(replaceCartAlert == null){
                                replaceCartAlert = new Dialog(this);
                                replaceCartAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                replaceCartAlert.setContentView(R.layout.dialogue_replace_cart);
                                replaceCartAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                replaceCartAlert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }

                            // Views are looked up and listeners reset every time, so the buttons
                            // act on this call's loginDetails.
                            TextView alertText = replaceCartAlert.findViewById(R.id.alertTextView);
                            TextView yesButton = replaceCartAlert.findViewById(R.id.yesButton);
                            TextView noButton = replaceCartAlert.findViewById(R.id.noButton);

                            // The message names both the restaurant already in the local cart and
                            // the one coming from the server.
                            alertText.setText("Your cart contains dishes from "+loginSession.getDbResName() +". Do you want to discard the selection and add dishes from "+loginDetails.result.restaurant.restaurant_name);

                            // Yes replaces the local cart with the server's lines and switches the
                            // saved restaurant. It then opens ReataurantDetailActivity with from
                            // "reorder" and the new res_id, without finishing this screen.
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    databaseManager.clearTable();
                                    loginSession.clear_restaurant();
                                    loginSession.saveCartCount(0);
                                    for (LoginDetails.Carts carts : loginDetails.result.carts) {
                                        CartDetails cartDetails=new CartDetails();
                                        cartDetails.setMenuId(String.valueOf(carts.menu_id));
                                        cartDetails.setResId(String.valueOf(carts.restaurant_id));
                                        cartDetails.setMenuName(carts.menu_name);
                                        cartDetails.setMenuType("");
                                        cartDetails.setMenuSize("");
                                        cartDetails.setMenuPrice(String.valueOf(carts.menu_price));
                                        cartDetails.setAddonName("");
                                        cartDetails.setAddonPrice("0");
                                        cartDetails.setQuantity(String.valueOf(carts.quantity));
                                        cartDetails.setTotalPrice(String.valueOf(carts.total_price));
                                        cartDetails.setInstruction("");
                                        databaseManager.openDatabase();
                                        databaseManager.insert(cartDetails);
                                        databaseManager.closeDatabase();
                                    }
                                    loginSession.setDbResName(loginDetails.result.restaurant.restaurant_name);
                                    loginSession.saveRestaurant(String.valueOf(loginDetails.result.restaurant.id));
                                    replaceCartAlert.dismiss();
                                    startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class)
                                            .putExtra("from", "reorder")
                                            .putExtra("res_id", String.valueOf(loginDetails.result.restaurant.id)));
                                }
                            });

                            // No keeps the local cart. It posts an empty cartdetails for this
                            // customer to the cartupdates page and, once the server answers,
                            // dismisses the prompt and moves on by "from".
                            noButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    RequestBody requestBody = new FormBody.Builder()
                                            .add("action","MyAccount")
                                            .add("page","cartupdates")
                                            .add("customer_id",loginSession.getUserId())
                                            .add("cartdetails","")
                                            .build();
                                    Request request = new Request.Builder()
                                            .url("https://www.api-host.example/v4/MyAccount")
                                            .post(requestBody)
                                            .build();
                                    client.newCall(request).enqueue(new Callback() {
                                        // A network failure does nothing here, so the prompt stays
                                        // on screen.
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }
                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                            if (response.isSuccessful()) {
                                                String responceString=response.body().string();
                                                try {

                                                    LoginScreen.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            replaceCartAlert.dismiss();
                                                            if (from.equalsIgnoreCase("launchScreen")) {
                                                                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                finish();
                                                            }else if (from.equalsIgnoreCase("resMenu")) {
                                                                startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                                finish();
                                                            }else
                                                                onBackPressed();
                                                        }
                                                    });

                                                } catch (Exception e) {
                                                    Log.e("RESPONCE","error"+e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            }else {
                                                hideProgressDialog();
                                            }
                                        }
                                    });
                                }
                            });

                            // setCancelable(false) blocks back presses and outside taps, so the
                            // prompt closes only through yes or no.
                            replaceCartAlert.show();
                            replaceCartAlert.setCancelable(false);
                        }
                        else {
                            // No conflict: the local cart is rebuilt from the server lines
                            // straight away and the screen moves on by "from".
                            databaseManager.clearTable();
                            loginSession.clear_restaurant();
                            loginSession.saveCartCount(0);
                            for (LoginDetails.Carts carts : loginDetails.result.carts) {
                                CartDetails cartDetails=new CartDetails();
                                cartDetails.setMenuId(String.valueOf(carts.menu_id));
                                cartDetails.setResId(String.valueOf(carts.restaurant_id));
                                cartDetails.setMenuName(carts.menu_name);
                                cartDetails.setMenuType("");
                                cartDetails.setMenuSize("");
                                cartDetails.setMenuPrice(String.valueOf(carts.menu_price));
                                cartDetails.setAddonName("");
                                cartDetails.setAddonPrice("0");
                                cartDetails.setQuantity(String.valueOf(carts.quantity));
                                cartDetails.setTotalPrice(String.valueOf(carts.total_price));
                                cartDetails.setInstruction("");
                                databaseManager.openDatabase();
                                databaseManager.insert(cartDetails);
                                databaseManager.closeDatabase();
                            }
                            loginSession.setDbResName(loginDetails.result.restaurant.restaurant_name);
                            loginSession.saveRestaurant(String.valueOf(loginDetails.result.restaurant.id));
                            if (from.equalsIgnoreCase("launchScreen")) {
                                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                finish();
                            }else if (from.equalsIgnoreCase("resMenu")) {
                                startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                finish();
                            }else
                                onBackPressed();
                        }

                    }
                break;
            // Passes both the customer id and the returned password to ChangePasswordScreen, then
            // closes the current forgot dialog.
            case REQ_FORGOT_PASSWORD:
                ForgetPassword forgetPassword=(ForgetPassword)data;
                forgotPasswordDialog.dismiss();
                Intent intent=new Intent(getApplicationContext(),ChangePasswordScreen.class);
                intent.putExtra("customerId",forgetPassword.result.customerId);
                intent.putExtra("customerPass",forgetPassword.result.password);
                intent.putExtra("data","ForgetPassword");
                startActivity(intent);
                break;
            // Same handling as REQ_TO_LOGIN, with two differences: a reply without a restaurant
            // moves on by "from" instead of going back, and the driver image is left as it is.
            case REQ_SOCIAL_LOGIN:
                final LoginDetails loginDetails1=(LoginDetails)data;
                tinyDB.putString("userId",String.valueOf(loginDetails1.result.customerId));
                loginSession.saveLogInStore( String.valueOf(loginDetails1.result.customerId),loginDetails1.result.first_user, loginDetails1.result.firstName, loginDetails1.result.lastName, loginDetails1.result.email,loginDetails1.result.customerPhone,"");
                toast(loginDetails1.result.message);
                // With no restaurant in the reply, the "from" rule decides the next screen. This
                // path does not call getSiteSetting.
                if (loginDetails1.result.restaurant == null) {
                    if (from.equalsIgnoreCase("launchScreen")) {
                        startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                        finish();
                    }else if (from.equalsIgnoreCase("resMenu")) {
                        startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                        finish();
                    }else
                        onBackPressed();
                } else {
                    // Same conflict test as the plain login: local rows exist and belong to a
                    // different restaurant id.
                    boolean itemWhichAreNotAddedToCart = databaseManager.getCount() > 0 && !(databaseManager.getResId().equalsIgnoreCase(String.valueOf(loginDetails1.result.restaurant.id)));
                    if (itemWhichAreNotAddedToCart) {
                        // Reuses the dialog built by an earlier conflict, if there was one.
                        if(replaceCartAlert == null){
                            replaceCartAlert = new Dialog(this);
                            replaceCartAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            replaceCartAlert.setContentView(R.layout.dialogue_replace_cart);
                            replaceCartAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            replaceCartAlert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }

                        TextView alertText = replaceCartAlert.findViewById(R.id.alertTextView);
                        TextView yesButton = replaceCartAlert.findViewById(R.id.yesButton);
                        TextView noButton = replaceCartAlert.findViewById(R.id.noButton);

                        alertText.setText("Your cart contains dishes from "+loginSession.getDbResName() +". Do you want to discard the selection and add dishes from "+loginDetails1.result.restaurant.restaurant_name);

                        // Yes copies loginDetails1's cart into the local table and opens the
                        // restaurant detail screen in "reorder" mode.
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                databaseManager.clearTable();
                                loginSession.clear_restaurant();
                                loginSession.saveCartCount(0);
                                for (LoginDetails.Carts carts : loginDetails1.result.carts) {
                                    CartDetails cartDetails=new CartDetails();
                                    cartDetails.setMenuId(String.valueOf(carts.menu_id));
                                    cartDetails.setResId(String.valueOf(carts.restaurant_id));
                                    cartDetails.setMenuName(carts.menu_name);
                                    cartDetails.setMenuType("");
                                    cartDetails.setMenuSize("");
                                    cartDetails.setMenuPrice(String.valueOf(carts.menu_price));
                                    cartDetails.setAddonName("");
                                    cartDetails.setAddonPrice("0");
                                    cartDetails.setQuantity(String.valueOf(carts.quantity));
                                    cartDetails.setTotalPrice(String.valueOf(carts.total_price));
                                    cartDetails.setInstruction("");
                                    databaseManager.openDatabase();
                                    databaseManager.insert(cartDetails);
                                    databaseManager.closeDatabase();
                                }
                                loginSession.setDbResName(loginDetails1.result.restaurant.restaurant_name);
                                loginSession.saveRestaurant(String.valueOf(loginDetails1.result.restaurant.id));
                                replaceCartAlert.dismiss();
                                startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class)
                                        .putExtra("from", "reorder")
                                        .putExtra("res_id", String.valueOf(loginDetails1.result.restaurant.id)));

                            }
                        });

                        // No empties the server cart for this customer and moves on by "from" once
                        // the reply arrives.
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                RequestBody requestBody = new FormBody.Builder()
                                        .add("action","MyAccount")
                                        .add("page","cartupdates")
                                        .add("customer_id",loginSession.getUserId())
                                        .add("cartdetails","")
                                        .build();
                                Request request = new Request.Builder()
                                        .url("https://www.api-host.example/v4/MyAccount")
                                        .post(requestBody)
                                        .build();
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                    }
                                    @Override
                                    public void onResponse(Call call, final Response response) throws IOException {
                                        if (response.isSuccessful()) {
                                            String responceString=response.body().string();
                                            try {

                                                LoginScreen.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        replaceCartAlert.dismiss();
                                                        if (from.equalsIgnoreCase("launchScreen")) {
                                                            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                            finish();
                                                        }else if (from.equalsIgnoreCase("resMenu")) {
                                                            startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                            finish();
                                                        }else
                                                            onBackPressed();
                                                    }
                                                });

                                            } catch (Exception e) {
                                                Log.e("RESPONCE","error"+e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }else {
                                            hideProgressDialog();
                                        }
                                    }
                                });
                            }
                        });

                        // Shown as not cancelable, so the user has to answer yes or no.
                        replaceCartAlert.show();
                        replaceCartAlert.setCancelable(false);
                    }
                    else {
                        // No conflict: the server cart replaces the local one immediately.
                        databaseManager.clearTable();
                        loginSession.clear_restaurant();
                        loginSession.saveCartCount(0);
                        for (LoginDetails.Carts carts : loginDetails1.result.carts) {
                            CartDetails cartDetails=new CartDetails();
                            cartDetails.setMenuId(String.valueOf(carts.menu_id));
                            cartDetails.setResId(String.valueOf(carts.restaurant_id));
                            cartDetails.setMenuName(carts.menu_name);
                            cartDetails.setMenuType("");
                            cartDetails.setMenuSize("");
                            cartDetails.setMenuPrice(String.valueOf(carts.menu_price));
                            cartDetails.setAddonName("");
                            cartDetails.setAddonPrice("0");
                            cartDetails.setQuantity(String.valueOf(carts.quantity));
                            cartDetails.setTotalPrice(String.valueOf(carts.total_price));
                            cartDetails.setInstruction("");
                            databaseManager.openDatabase();
                            databaseManager.insert(cartDetails);
                            databaseManager.closeDatabase();
                        }
                        loginSession.setDbResName(loginDetails1.result.restaurant.restaurant_name);
                        loginSession.saveRestaurant(String.valueOf(loginDetails1.result.restaurant.id));
                        if (from.equalsIgnoreCase("launchScreen")) {
                            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                            finish();
                        }else if (from.equalsIgnoreCase("resMenu")) {
                            startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                            finish();
                        }else
                            onBackPressed();
                    }

                }
                break;
        }
    }

    /**
     * Any ServerRequest failure hides the progress dialog and shows the message it carries.
     */
    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        toast(message);
    }
    /**
     * Gson target for the social-login reply. Only result.first_user, firstName and lastName are
     * read. Other values come from the raw JSONObject.
     */
    public class SocialModel implements Serializable {

        /**
         * Nested result object. Gson leaves it null if the reply has no "result" key.
         */
        @SerializedName("result")
        @Expose
        public Result result;
        @SerializedName("status")
        @Expose
        public String status;


        /**
         * Fields use wrapper types, so a key missing from the reply stays null instead of becoming
         * 0.
         */
        public class Result {

            @SerializedName("customerId")
            @Expose
            public Integer customerId;
            @SerializedName("firstName")
            @Expose
            public String firstName;
            @SerializedName("lastName")
            @Expose
            public String lastName;
            @SerializedName("email")
            @Expose
            public String email;
            @SerializedName("name")
            @Expose
            public String name;
            @SerializedName("customerPhone")
            @Expose
            public String customerPhone;
            @SerializedName("success")
            @Expose
            public Integer success;
            @SerializedName("message")
            @Expose
            public String message;
            /**
             * Null versus present decides which save branch the social login takes.
             */
            @SerializedName("first_user")
            @Expose
            public String first_user;


        }

    }
    /**
     * Routes activity results: RC_SIGN_IN goes to Google handling and every other request code
     * goes to the Facebook CallbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Extracts the sign-in outcome from the returned intent and passes it on for the
            // SocialLogin call.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            // Pass the activity result back to the Facebook SDK
            callbackmanager.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Handles a Google sign-in. A failed result does nothing and shows no message. On success it
     * sends the account to SocialLogin and processes the reply exactly as the Facebook path does.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e("", "display name: " + acct.getDisplayName());

            // The Google account id is sent as social_id. The display name goes in first_name and
            // last_name is sent empty.
            String id = acct.getId();
            String name = acct.getDisplayName();
            String lname = "";
            String email = acct.getEmail();

            // Shown before the request. Every callback path below hides it.
            showProgressDialog();
            final RequestBody body = new FormBody.Builder()
                    .add("action", "SocialLogin")
                    .add("page", "CustomerDetails")
                    .add("first_name", name)
                    .add("last_name", lname)
                    .add("username", email)
                    .add("device_id","")
                    .add("social_id",id)
                    .add("device_name","ANDROID")
                    .build();
            Log.e("Social_APi","SocialLogin");
            Log.e("Social_APi","CustomerDetails");
            Log.e("Social_APi","first_name"+name);
            Log.e("Social_APi","last_name"+lname);
            Log.e("Social_APi","username"+email);
            Log.e("Social_APi","device_name"+"ANDROID");
            final Request request = new Request.Builder()
                    .url("https://www.api-host.example/v4/SocialLogin")
                    .post(body)
                    .build();
            // Response handling mirrors the Facebook SocialLogin callback: status and success
            // checks, then session save, cart work and navigation on the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    hideProgressDialog();
                    LoginScreen.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("Something went wrong!");
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String responce=response.body().string();
                        Log.e("RESPONCE","responce"+responce);
                        try {
                            final JSONObject jsonObject = new JSONObject(responce);
                            String status = jsonObject.getString("status");
                            Log.e("RESPONCE","responce"+status);
                            if (status.equalsIgnoreCase("OK")) {
                                final JSONObject resultObject = jsonObject.getJSONObject("result");
                                int success = resultObject.getInt("success");
                                if (success==1){
                                    LoginScreen.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                hideProgressDialog();
                                                final Gson gson=new Gson();
                                                SocialModel socialModel=gson.fromJson(responce,SocialModel.class);

                                                // A null first_user is saved as "Yes". Otherwise the
                                                // image and the server's first_user value are
                                                // stored.
                                                if (socialModel.result.first_user==null) {
                                                    int custId = resultObject.getInt("customerId");
                                                    tinyDB.putString("userId", String.valueOf(custId));
                                                    String fname = socialModel.result.firstName==null?resultObject.getString("firstname"):socialModel.result.firstName;
                                                    String lname = socialModel.result.lastName==null?resultObject.getString("lastname"):socialModel.result.lastName;
                                                    String email = resultObject.getString("email");
                                                    String customerPhone = resultObject.getString("customerPhone");
                                                    loginSession.saveLogInStore(String.valueOf(custId), "Yes", fname, lname, email, customerPhone,"");
                                                } else {
                                                    int custId = resultObject.getInt("customerId");
                                                    tinyDB.putString("userId", String.valueOf(custId));
                                                    String fname = socialModel.result.firstName==null?resultObject.getString("firstname"):socialModel.result.firstName;
                                                    String lname = socialModel.result.lastName==null?resultObject.getString("lastname"):socialModel.result.lastName;
                                                    String email = resultObject.getString("email");
                                                    String customerPhone = resultObject.getString("customerPhone");
                                                    if(!resultObject.getString("image").equalsIgnoreCase("") || resultObject.getString("image")!=null){
                                                        String img = resultObject.getString("image");
                                                        if(!img.isEmpty() && img!=null){
                                                            tinyDB.putString("cus_image",img);
                                                        }else {
                                                            tinyDB.putString("cus_image","");
                                                        }
                                                    }
                                                    // An empty first_user becomes "Yes". Any other value
                                                    // is saved as returned.
                                                    String firstuser = resultObject.getString("first_user").equalsIgnoreCase("")|| resultObject.getString("first_user")==null?"Yes":resultObject.getString("first_user");
                                                    loginSession.saveLogInStore(String.valueOf(custId), firstuser,fname, lname, email,customerPhone,"");
                                                }
                                                String restarent=resultObject.getString("Restaurants");
                                                if(restarent.equalsIgnoreCase("")){
                                                    if (from.equalsIgnoreCase("launchScreen")) {
                                                        startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                        finish();
                                                    }else if (from.equalsIgnoreCase("resMenu")) {
                                                        getSiteSetting();
                                                        startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                        finish();
                                                    }else
                                                        onBackPressed();
                                                }else {
                                                    final Gson gson1=new Gson();
                                                    LoginDetails loginDetails=gson1.fromJson(responce,LoginDetails.class);
                                                    // Text comparison of restaurant ids chooses between
                                                    // copying the server cart locally and clearing it on
                                                    // the server.
                                                    if(String.valueOf(Utility.RESTAURENT_ID).equalsIgnoreCase(String.valueOf(loginDetails.result.restaurant.id))){
                                                        databaseManager.clearTable();
                                                        loginSession.clear_restaurant();
                                                        loginSession.saveCartCount(0);
                                                        for (LoginDetails.Carts carts : loginDetails.result.carts) {
                                                            CartDetails cartDetails=new CartDetails();
                                                            cartDetails.setMenuId(String.valueOf(carts.menu_id));
                                                            cartDetails.setResId(String.valueOf(carts.restaurant_id));
                                                            cartDetails.setMenuName(carts.menu_name);
                                                            cartDetails.setMenuType("");
                                                            cartDetails.setMenuSize("");
                                                            cartDetails.setMenuPrice(String.valueOf(carts.menu_price));
                                                            cartDetails.setAddonName("");
                                                            cartDetails.setAddonPrice("0");
                                                            cartDetails.setQuantity(String.valueOf(carts.quantity));
                                                            cartDetails.setTotalPrice(String.valueOf(carts.total_price));
                                                            cartDetails.setInstruction("");
                                                            databaseManager.openDatabase();
                                                            databaseManager.insert(cartDetails);
                                                            databaseManager.closeDatabase();
                                                        }
                                                        loginSession.setDbResName(loginDetails.result.restaurant.restaurant_name);
                                                        loginSession.saveRestaurant(String.valueOf(loginDetails.result.restaurant.id));
                                                        if (from.equalsIgnoreCase("launchScreen")) {
                                                            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                            finish();
                                                        }else if (from.equalsIgnoreCase("resMenu")) {
                                                            getSiteSetting();
                                                            startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                            finish();
                                                        } else
                                                            onBackPressed();
                                                    }else {
                                                        ClearCart();
                                                    }
                                                }
                                            }catch (Exception e){
                                                tinyDB.putString("cus_image","");
                                                if (from.equalsIgnoreCase("launchScreen")) {
                                                    startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                    finish();
                                                }else if (from.equalsIgnoreCase("resMenu")) {
                                                    getSiteSetting();
                                                    startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                                    finish();
                                                }else
                                                    onBackPressed();
                                            }
                                        }
                                    });
                                }else {
                                    hideProgressDialog();
                                    LoginScreen.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(LoginScreen.this, "Username or Password Incorrect", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            Log.e("RESPONCE","error"+e.getMessage());
                            e.printStackTrace();
                        }
                    }else {
                        hideProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Called by the auto-managed client when Google services cannot connect. It only logs, and the
     * Google button stays visible.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d("", "onConnectionFailed:" + connectionResult);
    }
    /**
     * Runs on every return to the screen. If neither fine nor coarse location is granted, it shows
     * a non-cancelable prompt whose only button opens this app's settings page. It then finishes
     * the screen if a session already exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both permissions have to be missing for the prompt to appear. Holding either one skips
        // it.
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){new AlertDialog.Builder(this)
                .setTitle("Dinner Bell")
                .setCancelable(false)
                .setMessage("This app requires your help to find cool places nearby. Please Allow this to be turned on for this APP")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package:" URI built from getPackageName points the settings page at
                        // this app.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).show();
        }
        // Closes the screen when the user is already logged in, for example after another screen
        // completed a login.
        if(loginSession.isLoggedIn()){
            finish();
        }
    }
    /**
     * Stops auto-management and disconnects only when the client exists and is connected. A null
     * client from a failed build is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage(this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Delegates to the default back behaviour. The login flows use it as the fallback when "from"
     * matches neither known value.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Shows the progress dialog, starts a site-settings refresh in parallel, then posts an empty
     * cartdetails for the current customer to the cartupdates page. On a successful reply it moves
     * on by "from". The local cart table is not changed here.
     */
    public void ClearCart() {
        showProgressDialog();
        getSiteSetting();
        RequestBody requestBody = new FormBody.Builder()
                .add("action","MyAccount")
                .add("page","cartupdates")
                .add("customer_id",loginSession.getUserId())
                .add("cartdetails","")
                .build();
        Log.e("Cart_Upload","MyAccount");
        Log.e("Cart_Upload","cartupdates");
        // The customer id comes from loginSession, which the login handlers have already filled
        // before calling this method.
        Log.e("Cart_Upload","customer_id - "+ loginSession.getUserId());
        Log.e("Cart_Upload","cartdetails - "+ databaseManager.getCart());
        Request request = new Request.Builder()
                .url("https://www.api-host.example/v4/MyAccount")
                .post(requestBody)
                .build();
        // A failed call hides the dialog and shows a generic toast. A successful one navigates.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressDialog();
                LoginScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("Something went wrong!");
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responceString=response.body().string();
                    Log.e("Cart_Upload_Responce",responceString);
                    try {

                        LoginScreen.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "resMenu" here opens ReataurantDetailActivity without another
                                // settings refresh, because one was started at the top of this
                                // method.
                                hideProgressDialog();
                                if (from.equalsIgnoreCase("launchScreen")) {
                                    startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                    finish();
                                }else if (from.equalsIgnoreCase("resMenu")) {
                                    startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class));
                                    finish();
                                }else
                                    onBackPressed();
                            }
                        });

                    } catch (Exception e) {
                        Log.e("RESPONCE","error"+e.getMessage());
                        e.printStackTrace();
                    }
                }else {
                    // A non-2xx reply only hides the dialog, leaving the user on this screen.
                    hideProgressDialog();
                }
            }
        });
    }
    /**
     * Fetches site settings with a GET and, on status "OK" and success 1, writes them on the UI
     * thread: google_key1 into TinyDB, then the publish key, currency code and PayPal key and type
     * into LoginSession.
     */
    public void getSiteSetting() {
        final Request request = new Request.Builder()
                .url("https://www.api-host.example/v4/siteSettings")
                .build();
        Log.e("RESPONCE","responce"+"https://www.api-host.example/v4/siteSettings");
        // A local client used only for this request. The field client is not used here.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Log.e("RESPONCE","responce"+e.getMessage());
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String responce=response.body().string();
                            Log.e("RESPONCE","responce"+responce);
                            try {
                                //converting json to java object
                                JSONObject jsonObject = new JSONObject(responce);
                                String status = jsonObject.getString("status");
                                Log.e("RESPONCE","responce"+status);
                                if (status.equalsIgnoreCase("OK")) {
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    int success = resultObject.getInt("success");
                                    if (success==1){
                                        // The settings object is taken out before posting, so the
                                        // runnable works on an already-parsed object.
                                        final JSONObject sitesettings = resultObject.getJSONObject("sitesettings");
                                        LoginScreen.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Keys are stored one by one, so a missing later key
                                                    // throws after the earlier values are already saved.
                                                    // The result is a partial update.
                                                    String key = sitesettings.getString("google_key1");
                                                    tinyDB.putString("google_key1", key);
                                                    // stripe_mode "Test", ignoring case, picks
                                                    // stripe_publishkeyTest. Any other mode picks
                                                    // stripe_publishkey.
                                                    if( sitesettings.getString("stripe_mode").equalsIgnoreCase("Test")){
                                                        loginSession.setPublishKey(sitesettings
                                                                .getString("stripe_publishkeyTest"));
                                                    }else{
                                                        loginSession.setPublishKey(sitesettings
                                                                .getString("stripe_publishkey"));
                                                    }
                                                    loginSession.setCurrencyCode(sitesettings.getString("site_currency"));
                                                    // paypal_mode "Test", ignoring case, picks
                                                    // test_clientid. Any other value picks
                                                    // live_clientid. The mode text itself is stored as
                                                    // the PayPal type in both cases.
                                                    if (sitesettings.getString("paypal_mode").equalsIgnoreCase("Test")) {
                                                        loginSession.setPaypalKey(sitesettings
                                                                .getString("test_clientid"));
                                                        loginSession.setPaypalType(sitesettings
                                                                .getString("paypal_mode"));
                                                    } else {
                                                        loginSession.setPaypalKey(sitesettings
                                                                .getString("live_clientid"));
                                                        loginSession.setPaypalType(sitesettings
                                                                .getString("paypal_mode"));
                                                    }
                                                }catch (Exception e){

                                                }
                                            }
                                        });
                                    }
                                }

                            } catch (Exception e) {
                                Log.e("RESPONCE","error"+e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }});
    }
}
