/*
 * Collects a delivery address for the user: a postcode either arrives in the launching Intent or
 * is typed and searched, and the search fills the address field and coordinates from the postcode
 * service, falling back to a geocoding lookup when that fails. On submit, a logged-in user's
 * address, house number, title, postcode and coordinates are posted to the account endpoint. A
 * guest's address and postcode are only written to TinyDB. The latitude and longitude fields are
 * shared state: the Intent sets them, both lookups overwrite them, and the submit reads them. The
 * "from" extra decides which screen opens after saving or on back. OkHttp callbacks run on a
 * background thread, so every view update is posted back with runOnUiThread.
 */
package com.alrovik.masalabalti;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.Activity.ReataurantDetailActivity;
import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.model.PostcodeAddress;
import com.alrovik.masalabalti.model.LocationSearch;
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

/**
 * Screen that serves as the click handler for its own views and as a ServerListener. Its onSuccess
 * and onFailure callbacks repeat the routing used by the submit response handler.
 */
public class LocationAddressAddActivity extends BaseActivity implements View.OnClickListener, ServerListener {
    /**
     * Each annotated view is looked up by ButterKnife.bind in onCreate and stays null until then.
     */
    @BindView(R.id.imgAddressBack)
    ImageView imgAddressBack;
    @BindView(R.id.getLocation)
    TextView getLocation;
    @BindView(R.id.changeLocation)
    TextView changeLocation;
    @BindView(R.id.edtAddress)
    MaterialEditText edtAddress;
    @BindView(R.id.edtHouseNo)
    MaterialEditText edtHouseNo;
    @BindView(R.id.txtHome)
    TextView txtHome;
    @BindView(R.id.imgHomeIcon)
    ImageView imgHomeIcon;
    @BindView(R.id.llHome)
    LinearLayout llHome;
    @BindView(R.id.txtOther)
    TextView txtOther;
    @BindView(R.id.imgOtherIcon)
    ImageView imgOtherIcon;
    @BindView(R.id.llOther)
    LinearLayout llOther;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.edtOtherText)
    MaterialEditText edtOtherText;
    @BindView(R.id.txtWork)
    TextView txtWork;
    @BindView(R.id.imgWorkIcon)
    ImageView imgWorkIcon;
    @BindView(R.id.llWork)
    LinearLayout llWork;
    @BindView(R.id.edtLocation)
    EditText edtLocation;
    /**
     * Shared session singleton; its login state is read when submit is pressed and again inside
     * the submit response callback.
     */
    LoginSession loginSession;
    ServerRequest serverRequest;
    /**
     * Kept as strings because they go straight into form bodies; they stay null until the Intent
     * or a lookup sets them.
     */
    String latitude;
    String longitude;
    TinyDB tinyDB;
   /**
    * One client instance is reused for the postcode service, the account endpoint and the
    * geocoding call.
    */
   public OkHttpClient client = new OkHttpClient();
    /**
     * Each holds "check" or "uncheck" once a label chip is tapped, with exactly one "check" after
     * any tap; all three are empty before the first tap.
     */
    String homeState = "", workState = "", otherState = "";
    /**
     * Never null after onCreate, so the equalsIgnoreCase calls in onBackPressed and the routing
     * code cannot throw on it.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address_add);
        // Binding must come before the listener calls below, because the view fields are null
        // until it runs.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        tinyDB=new TinyDB(this);
        imgAddressBack.setOnClickListener(this);
        changeLocation.setOnClickListener(this);
        llHome.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llOther.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // getStringExtra returns null for an absent extra, and TextView.setText treats null as
        // empty text, so a missing postcode takes the "empty" branch below.
        if (getIntent() != null) {
            getLocation.setText(getIntent().getStringExtra("postcode"));
            edtAddress.setText(getIntent().getStringExtra("address"));
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            // Normalises the optional "from" extra to an empty string so that later comparisons
            // fall through to the default route.
            if (getIntent().getStringExtra("from") == null) {
                from = "";
            } else {
                from = getIntent().getStringExtra("from");
            }
        }
        // The button text doubles as a mode flag that onClick reads. With no postcode, the
        // editable field is shown and the button reads SEARCH. With a postcode, the read-only
        // label is shown and the button reads CHANGE.
        if (getLocation.getText().toString().equalsIgnoreCase("")) {
            getLocation.setVisibility(View.GONE);
            edtLocation.setVisibility(View.VISIBLE);
            changeLocation.setText("SEARCH");
        } else {
            getLocation.setVisibility(View.VISIBLE);
            edtLocation.setVisibility(View.GONE);
            changeLocation.setText("CHANGE");
        }

    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeLocation:
                // A label reading "SEARCH" runs the postcode lookup. Any other text, which is
                // "CHANGE" after onCreate, opens the more-info screen instead.
                if (changeLocation.getText().toString().equalsIgnoreCase("SEARCH")) {
                    showProgressDialog();
                    // An empty postcode produces a toast and closes the dialog that was just
                    // opened; no request is sent.
                    if (edtLocation.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Enter PostCode", Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    } else {
                        // The trimmed postcode is sent as a single form field in a POST to the
                        // postcode service.
                        FormBody formBody = new FormBody.Builder().add("postcode",edtLocation.getText().toString().trim()).build();
                        Request request = new Request.Builder().url("https://postcode-service.example/systemsApi/postcode").post(formBody).build();
                        // enqueue returns at once; both callbacks run on an OkHttp worker thread,
                        // which is why view writes below go through runOnUiThread.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A transport failure only closes the dialog; the geocoding
                                // fallback is not tried in this case.
                                hideProgressDialog();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    // The body is read fully into a string here, because it is
                                    // parsed twice below: once as a JSONObject and once by Gson.
                                    final String myResponse = response.body().string();
                                    String result;

                                    try {
                                        JSONObject jObj = new JSONObject(myResponse);
                                        Log.e("RESPONCE", "" + myResponse);
                                        result = jObj.getString("result");
                                        // This exact text in "result" marks an unknown postcode.
                                        // The typed postcode is then handed to the geocoding
                                        // fallback on the UI thread.
                                        if (result.equalsIgnoreCase("Invalid Post Code..Please check your email")) {
                                            hideProgressDialog();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PostCodeLookupAgain(edtLocation.getText().toString().trim());
                                                }
                                            });
                                        } else {
                                            try {
                                                // Throws if "result" is not an object, and the inner
                                                // catch then sends the postcode to the fallback
                                                // lookup.
                                                JSONObject j = jObj.getJSONObject("result");
                                                Log.e("RESPONCE", "" + j.toString());
                                                Gson gson = new Gson();
                                                // Gson maps the whole response, not just "result",
                                                // into PostcodeAddress. The success flag is compared
                                                // as the string "true".
                                                PostcodeAddress postcodeAddress = gson.fromJson(myResponse, PostcodeAddress.class);
                                                if (postcodeAddress.success.equalsIgnoreCase("true")) {
                                                    String street = postcodeAddress.result.records.street;
                                                    String postTown = postcodeAddress.result.records.post_town;
                                                    String postCode = postcodeAddress.result.records.post_code;
                                                    // These overwrite the shared coordinate fields, so a
                                                    // later submit sends the coordinates of the
                                                    // looked-up postcode instead of any values from the
                                                    // Intent.
                                                    latitude = String.valueOf(postcodeAddress.result.records.Latitude);
                                                    longitude = String.valueOf(postcodeAddress.result.records.Longitude);
                                                    Log.e("RESPONCE", street + "," + postTown + "," + postCode);

                                                    // Joined with bare commas: street "S", town "T" and
                                                    // postcode "P" give "S,T,P".
                                                    String addressData = street + "," + postTown + "," + postCode;
                                                    hideProgressDialog();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            edtAddress.setText(addressData);
                                                        }
                                                    });

                                                } else {
                                                    // A response whose success flag is anything other
                                                    // than "true" is treated like an unknown postcode.
                                                    PostCodeLookupAgain(edtLocation.getText().toString().trim());
                                                }
                                            } catch (Exception e) {
                                                // Any exception while mapping or reading the nested
                                                // records, such as a missing field, also falls back
                                                // to the geocoding lookup.
                                                PostCodeLookupAgain(edtLocation.getText().toString().trim());
                                            }


                                        }
                                    } catch (JSONException e) {
                                        // A body that is not JSON is only logged; the fallback
                                        // lookup is not started on this path.
                                        Log.e("RESPONCE", "" + e.getMessage());
                                        e.printStackTrace();
                                    }

                                } else {
                                    // A non-2xx HTTP status is treated like an unknown postcode
                                    // and goes to the fallback lookup.
                                    PostCodeLookupAgain(edtLocation.getText().toString().trim());
                                }

                            }

                        });

                    }
                }else {
                    // The current screen is not finished here, so it stays on the back stack under
                    // the more-info screen, which is told it was opened from "Location".
                    startActivity(new Intent(getApplicationContext(),RestaurantMoreInfoActivity.class).putExtra("from","Location"));

                }
                break;
            case R.id.imgAddressBack:
                // The back icon goes through the same routing as the system back button.
                onBackPressed();
                break;
            // Selecting a chip gives it the selected background, white text and its icon, and
            // resets the other two. The Home and Work cases also restore the Work chip and hide
            // the custom-title field that the Other case changes.
            case R.id.llHome:
                homeState = "check";
                workState = "uncheck";
                otherState = "uncheck";
                llHome.setVisibility(View.VISIBLE);
                llWork.setVisibility(View.VISIBLE);
                edtOtherText.setVisibility(View.GONE);
                llHome.setBackground(getDrawable(R.drawable.text_rounded_selected));
                txtHome.setTextColor(getColor(R.color.white));
                imgHomeIcon.setVisibility(View.VISIBLE);
                llWork.setBackground(getDrawable(R.drawable.text_rounded_full));
                txtWork.setTextColor(getColor(R.color.text_round_color));
                imgWorkIcon.setVisibility(View.GONE);
                llOther.setBackground(getDrawable(R.drawable.text_rounded_full));
                txtOther.setTextColor(getColor(R.color.text_round_color));
                imgOtherIcon.setVisibility(View.GONE);
                break;
            case R.id.llWork:
                homeState = "uncheck";
                otherState = "uncheck";
                workState = "check";
                llHome.setVisibility(View.VISIBLE);
                llWork.setVisibility(View.VISIBLE);
                edtOtherText.setVisibility(View.GONE);
                llWork.setBackground(getDrawable(R.drawable.text_rounded_selected));
                txtWork.setTextColor(getColor(R.color.white));
                imgWorkIcon.setVisibility(View.VISIBLE);
                llHome.setBackground(getDrawable(R.drawable.text_rounded_full));
                txtHome.setTextColor(getColor(R.color.text_round_color));
                imgHomeIcon.setVisibility(View.GONE);
                llOther.setBackground(getDrawable(R.drawable.text_rounded_full));
                txtOther.setTextColor(getColor(R.color.text_round_color));
                imgOtherIcon.setVisibility(View.GONE);
                break;
            // Other shows the custom-title field and hides the Work chip. Tapping Home or Work
            // makes the Work chip visible again.
            case R.id.llOther:
                homeState = "uncheck";
                workState = "uncheck";
                otherState = "check";
                llHome.setVisibility(View.VISIBLE);
                llWork.setVisibility(View.GONE);
                edtOtherText.setVisibility(View.VISIBLE);
                llOther.setBackground(getDrawable(R.drawable.text_rounded_selected));
                txtOther.setTextColor(getColor(R.color.white));
                imgOtherIcon.setVisibility(View.VISIBLE);
                llHome.setBackground(getDrawable(R.drawable.text_rounded_full));
                txtHome.setTextColor(getColor(R.color.text_round_color));
                imgHomeIcon.setVisibility(View.GONE);
                llWork.setBackground(getDrawable(R.drawable.text_rounded_full));
                txtWork.setTextColor(getColor(R.color.text_round_color));
                imgWorkIcon.setVisibility(View.GONE);
                break;
            // The progress dialog opens first, so every early exit below must close it again.
            case R.id.btnSubmit:
                showProgressDialog();
                // A postcode is required from either the read-only label or the typed field; only
                // when both are empty is submit refused.
                if (getLocation.getText().toString().equalsIgnoreCase("") && edtLocation.getText().toString().equalsIgnoreCase("")) {
                    hideProgressDialog();
                    edtLocation.setError("Enter PostCode");
                    // Leaves the switch at once, so none of the checks below run.
                    break;
                }
                // Only logged-in users are posted to the server. Guests skip the address,
                // house-number and coordinate checks and go to the else branch at the end.
                if (loginSession.isLoggedIn()) {
                    if (edtAddress.getText().toString().equalsIgnoreCase("")) {
                        hideProgressDialog();
                        edtAddress.setError("Enter Address");
                    } else if (edtHouseNo.getText().toString().equalsIgnoreCase("")) {
                        hideProgressDialog();
                        edtHouseNo.setError("Enter House No/Name");
                    } else {
                        // Blocks only when both coordinates are null. A postcode from the Intent
                        // with coordinates, or any lookup that set them, lets the submit proceed.
                        if (latitude == null && longitude == null) {
                            hideProgressDialog();
                            Toast.makeText(this, "Search PostCode !", Toast.LENGTH_SHORT).show();
                        } else {
                            // Uses the same rule as the TinyDB write later: the label if it is
                            // visible with text, otherwise the typed field.
                            String postCode = "";
                            if (getLocation.getText().toString().equalsIgnoreCase("")) {
                                postCode = edtLocation.getText().toString().trim();

                            } else {
                                postCode = getLocation.getText().toString().trim();

                            }
                            // The "title" field comes from the custom-title text, which is empty
                            // unless the user typed one under Other. The house number goes in as
                            // "flat_no", and the coordinates are whatever the shared fields
                            // currently hold.
                            FormBody formBody = new FormBody.Builder().add("action", "MyAccount").add("page", "AddressBookAdd").add("customer_id", loginSession.getUserId()).add("title", edtOtherText.getText().toString()).add("flat_no", edtHouseNo.getText().toString()).add("address", edtAddress.getText().toString()).add("zipcode", postCode).add("latitude", latitude).add("longitude", longitude).build();
                            Log.e("Orderhistory_APi", "MyAccount");
                            Log.e("Orderhistory_APi", "CustomerDetails");
                            Log.e("Orderhistory_APi", "" + loginSession.getUserId());
                            // POSTs the address-book entry to the account endpoint asynchronously;
                            // the outcome is handled entirely in the callbacks below.
                            Request request = new Request.Builder().url("https://www.ordering-service.example/v4/MyAccount").post(formBody).build();
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    hideProgressDialog();
                                    Log.e("Responce", e.getMessage());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // A non-2xx response goes to the else branch, which only
                                    // closes the dialog.
                                    if (response.isSuccessful()) {
                                        final String myResponse = response.body().string();
                                        Log.e("Responce", myResponse);
                                        try {
                                            JSONObject jObj = new JSONObject(myResponse);
                                            // getString throws JSONException when "status" is
                                            // missing, and the catch below only logs it. A status
                                            // other than "OK" closes the dialog and does nothing
                                            // else.
                                            String status = jObj.getString("status");
                                            hideProgressDialog();
                                            if (status.equalsIgnoreCase("OK")) {
                                                JSONObject jo = jObj.getJSONObject("result");
                                                // success == 1 means the entry was stored. Any other
                                                // integer takes the branch that reports an existing
                                                // address.
                                                int success = jo.getInt("success");
                                                if (success == 1) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                hideProgressDialog();
                                                                // The postcode source is chosen by the same rule as
                                                                // the request, so the stored "postCode" matches what
                                                                // was sent. Both values are trimmed here.
                                                                if (getLocation.getText().toString().equalsIgnoreCase("")) {
                                                                    tinyDB.putString("address1",edtAddress.getText().toString().trim());
                                                                    tinyDB.putString("postCode",edtLocation.getText().toString().trim());
                                                                } else {
                                                                    tinyDB.putString("address1",edtAddress.getText().toString().trim());
                                                                    tinyDB.putString("postCode",getLocation.getText().toString().trim());
                                                                }
                                                                // The caller's "from" tag picks the next screen:
                                                                // "menudetail" goes to restaurant detail (tagged
                                                                // "address"), "newCart" goes to the cart, and
                                                                // anything else goes to more-info. Each branch
                                                                // finishes this screen.
                                                                if (from.equalsIgnoreCase("menudetail")) {
                                                                    startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class).putExtra("from", "address"));
                                                                    finish();
                                                                } else if (from.equalsIgnoreCase("newCart")) {
                                                                    startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
                                                                    finish();
                                                                } else {

                                                                    startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                    finish();
                                                                }
                                                            } catch (Exception e) {
                                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    // Login state is read again at callback time. A
                                                    // logged-in user sees the "already exists" toast and
                                                    // has the house-number and title fields cleared.
                                                    // Otherwise a non-empty label is saved as the
                                                    // session location before moving to more-info.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            hideProgressDialog();
                                                            if (loginSession.isLoggedIn()) {
                                                                edtOtherText.setText("");
                                                                edtHouseNo.setText("");
                                                                Toast.makeText(LocationAddressAddActivity.this, "Address Book Already Exists !", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                if (!getLocation.getText().toString().equalsIgnoreCase("")) {
                                                                    loginSession.saveLocation(getLocation.getText().toString().trim());
                                                                }
                                                                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                                finish();
                                                            }
                                                        }
                                                    });

                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.e("RESPONCE", "error" + e.getMessage());
                                        }

                                    } else {
                                        // An HTTP error only closes the dialog, and the screen
                                        // stays open for another attempt.
                                        hideProgressDialog();
                                    }


                                }

                            });
                        }
                    }
                } else {
                    // Guests never reach the server. The untrimmed address and postcode are stored
                    // in TinyDB and the more-info screen always opens, whatever "from" holds.
                    hideProgressDialog();
                    if (getLocation.getText().toString().equalsIgnoreCase("")) {
                        tinyDB.putString("address1",edtAddress.getText().toString());
                        tinyDB.putString("postCode",edtLocation.getText().toString());
                    } else {
                        tinyDB.putString("address1",edtAddress.getText().toString());
                        tinyDB.putString("postCode",getLocation.getText().toString());
                    }
                    startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * ServerListener success callback. It stores the address and postcode in TinyDB under the same
     * keys and follows the same "from" routing as the success branch of the submit callback, so a
     * change to either copy should be made in both.
     */
    @Override
    public void onSuccess(Object obj, RequestID requestId) {
        hideProgressDialog();
        if (getLocation.getText().toString().equalsIgnoreCase("")) {
            tinyDB.putString("address1",edtAddress.getText().toString().trim());
            tinyDB.putString("postCode",edtLocation.getText().toString().trim());
        } else {
            tinyDB.putString("address1",edtAddress.getText().toString().trim());
            tinyDB.putString("postCode",getLocation.getText().toString().trim());
        }
        if (from.equalsIgnoreCase("menudetail")) {
            startActivity(new Intent(getApplicationContext(), ReataurantDetailActivity.class).putExtra("from", "address"));
            finish();
        } else if (from.equalsIgnoreCase("newCart")) {
            startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
            finish();
        } else {

            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
            finish();
        }
    }

    /**
     * ServerListener failure callback. It mirrors the submit callback's non-success branch,
     * including the repeated login check and the optional session-location save.
     */
    @Override
    public void onFailure(String errorMessage, RequestID requestId) {
        hideProgressDialog();
        if (loginSession.isLoggedIn()) {
            edtOtherText.setText("");
            edtHouseNo.setText("");
            Toast.makeText(this, "Address Book Already Exists !", Toast.LENGTH_SHORT).show();
        } else {
            if (!getLocation.getText().toString().equalsIgnoreCase("")) {
                loginSession.saveLocation(getLocation.getText().toString().trim());
            }
            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
            finish();
        }
    }

    /**
     * For "menudetail" the normal back behaviour returns to the previous screen. For "newCart" and
     * every other value, the target screen is started explicitly and this one is finished.
     */
    @Override
    public void onBackPressed() {
        if (from.equalsIgnoreCase("menudetail")) {
            super.onBackPressed();
            finish();
        } else if (from.equalsIgnoreCase("newCart")) {
            startActivity(new Intent(getApplicationContext(), NewCartDetailsScreen.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
            finish();
        }
    }


    /**
     * Fallback lookup through the Google Geocoding API for a postcode. The postcode goes into the
     * query as given, followed by ".UK", with the key stored in TinyDB under "google_key1". On
     * success it fills edtAddress and posts the resolved data to the postcode service.
     */
    public void PostCodeLookupAgain(String postcode) {
        // The geocoding URL is built by plain string concatenation. The API key is read from
        // TinyDB each time this runs, so a key stored later applies to the next lookup.
        Request request = new Request.Builder()
                .url("https://maps.google.com/maps/api/geocode/json?address=" + postcode+ ".UK"+ "&key=" + tinyDB.getString("google_key1") + "&sensor=false&region=India").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure the dialog closes and the error is logged; the address
                // field is left unchanged.
                hideProgressDialog();
                Log.e("Responce", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String responseStr = response.body().string();
                    Log.e("Responce", responseStr);
                    try {
                        // only checks that the response is valid JSON
                        new JSONObject(responseStr);
                        // The dialog closes before the result is parsed, so the error paths below
                        // that call hideProgressDialog again are closing an already-closed dialog.
                        hideProgressDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Gson gson = new Gson();
                                    // Gson maps the geocoding JSON into LocationSearch, and all
                                    // later reads go through its getters.
                                    LocationSearch getCurrentAddress = gson.fromJson(responseStr, LocationSearch.class);
                                    Log.e("FaieldPostcode", "" + getCurrentAddress.getStatus());
                                    // Any status other than ZERO_RESULTS reads the first result.
                                    // If the result list is empty, get(0) throws and the outer
                                    // catch only logs the exception.
                                    if (!getCurrentAddress.getStatus().equalsIgnoreCase("ZERO_RESULTS")) {
                                        double latitude = 0.0, longitude = 0.0;
                                        String street = "";
                                        String city = "";
                                        // Walks the first result's address components and checks
                                        // only the first type of each component. "route" sets the
                                        // street and "postal_town" sets the city; a later match
                                        // overwrites an earlier one.
                                        for (int i = 0; i < getCurrentAddress.getResults().get(0).getAddressComponents().size(); i++) {
                                            Log.e("Postcode_Responce", "" + getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getTypes().get(0));
                                            Log.e("Postcode_Responce", "[route]");
                                            if (getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getTypes().get(0).equalsIgnoreCase("route")) {
                                                Log.e("Postcode_Responce", "" + getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getLongName());
                                                street = getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getLongName();
                                            }
                                            if (getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getTypes().get(0).equalsIgnoreCase("postal_town")) {
                                                Log.e("Postcode_Responce", "" + getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getLongName());
                                                city = getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getLongName();
                                            }
                                            if (getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getTypes().get(0).equalsIgnoreCase("administrative_area_level_2")) {
                                                Log.e("Postcode_Responce", "" + getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getLongName());
                                                getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getLongName();
                                            }
                                            if (getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getTypes().get(0).equalsIgnoreCase("postal_code")) {
                                                Log.e("Postcode_Responce", "" + getCurrentAddress.getResults().get(0).getAddressComponents().get(i).getLongName());
                                            }
                                            // Every pass saves the first result's formatted
                                            // address as the session location and takes the
                                            // coordinates from that result's geometry. With no
                                            // components the loop never runs, so the coordinates
                                            // stay 0.0 and no location is saved.
                                            loginSession.saveLocation(getCurrentAddress.getResults().get(0).getFormattedAddress());
                                            // floatValue narrows each coordinate to float before
                                            // it is widened back to double, so the stored value
                                            // carries only float precision.
                                            latitude = getCurrentAddress.getResults().get(0).getGeometry().getLocation().getLat().floatValue();
                                            longitude = getCurrentAddress.getResults().get(0).getGeometry().getLocation().getLng().floatValue();
                                        }
                                        // The fields a submit sends take the resolved coordinates.
                                        LocationAddressAddActivity.this.latitude = String.valueOf(latitude);
                                        // Coordinates passed through String.valueOf(double) form
                                        // strings such as "0.0" when nothing was resolved, and
                                        // "0.0" passes the submit's null check.
                                        LocationAddressAddActivity.this.longitude = String.valueOf(longitude);
                                        // Sends the resolved street, town and coordinates to the
                                        // postcode service. Fields this lookup cannot supply are
                                        // sent as empty strings.
                                        FormBody formBody = new FormBody.Builder().
                                                add("post_code", postcode).
                                                add("thorough_fare", "").
                                                add("street", street).
                                                add("double_dependent_locality", "").
                                                add("dependent_locality", "").
                                                add("post_town", city).
                                                add("post_code_type", "").
                                                add("latitude", String.valueOf(latitude)).
                                                add("longitude", String.valueOf(longitude)).build();

                                        // FormBody values are indexed in the order they were
                                        // added: 0 post_code, 1 thorough_fare, 2 street, 3
                                        // double_dependent_locality, 4 dependent_locality, 5
                                        // post_town.
                                        Log.e("response_map", "" + formBody.value(1));
                                        Log.e("response_map", "" +formBody.value(2));
                                        Log.e("response_map", "" + formBody.value(3));
                                        Log.e("response_map", "" + formBody.value(4));
                                        Log.e("response_map", "" + formBody.value(5));
                                        Log.e("response_map", "" + formBody.value(0));
                                        Request addPostcodeRequest = new Request.Builder().url("https://postcode-service.example/systemsApi/postcode/addPostcodeData ").post(formBody).build();
                                            // Fire-and-forget: a failure is ignored and a response
                                            // is only logged, so the address field is filled
                                            // whether or not this post succeeds.
                                            client.newCall(addPostcodeRequest).enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    Log.e("POSTCODE_INSERT",""+response.body().toString());
                                                }
                                            });
                                        // Only street and town are joined. With no "route"
                                        // component and town "T", the field shows ",T".
                                        String addressData=street+","+city;
                                        // This code already runs inside a UI-thread Runnable, so
                                        // runOnUiThread executes the update straight away instead
                                        // of queueing it.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                edtAddress.setText(addressData);
                                            }
                                        });
                                    } else {
                                        // Both arms close the dialog and show the same
                                        // invalid-postcode toast.
                                        if (getCurrentAddress.getStatus().equalsIgnoreCase("REQUEST_DENIED")) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    Toast.makeText(getApplicationContext(), "Enter Valid PostCode !", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    Toast.makeText(getApplicationContext(), "Enter Valid PostCode !", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                    }
                                } catch (Exception e) {
                                    // Catches any failure while reading the parsed result, such as
                                    // a null status or an empty list, and only logs it.
                                    Log.e("CARD_ERROR", "" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (JSONException e) {
                        // A body that is not JSON is only logged, and the address field is left as
                        // it was.
                        e.printStackTrace();
                        Log.e("RESPONCE", "error" + e.getMessage());
                    }

                } else {
                    // A non-2xx geocoding response only closes the dialog.
                    hideProgressDialog();
                }

            }

        });
    }

}
