/*
 * Lets a user send a new restaurant to a server as a pending request: the screen collects name,
 * phones, postcode and notes, fills the address from a postcode lookup, and posts the form.
 * onCreate binds the views and wires the listeners, and onClick checks the fields before calling
 * getAddress or addPlace. Both network methods show the progress dialog, then enqueue an OkHttp
 * POST on the shared client, and each callback path hides that dialog again. The callbacks run off
 * the main thread, so view changes go through runOnUiThread. The address that getAddress writes
 * into addressEditText is the street_address that addPlace later sends.
 */
package com.alrovik.masalabalti.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.PostcodeAddress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPlaceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.addressEditText)
    MaterialEditText addressEditText;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.dorrNumberEditText)
    MaterialEditText dorrNumberEditText;
    @BindView(R.id.editAdditonalRequest)
    MaterialEditText editAdditonalRequest;
    @BindView(R.id.editOwnerPhoneNumber)
    MaterialEditText editOwnerPhoneNumber;
    @BindView(R.id.editRestaurantName)
    MaterialEditText editRestaurantName;
    @BindView(R.id.editRestaurantPhoneNumber)
    MaterialEditText editRestaurantPhoneNumber;
    @BindView(R.id.findAddress)
    Button findAddress;
    @BindView(R.id.imgAddPlaceBack)
    ImageView imgAddPlaceBack;
    /**
     * Set in onCreate; addPlace reads the customer_id from it, so it must be set before any submit
     * can run.
     */
    LoginSession loginSession;
    @BindView(R.id.rbNoOwnerCheck)
    RadioButton rbNoOwnerCheck;
    @BindView(R.id.rbOwnerCheck)
    RadioButton rbOwnerCheck;
    @BindView(R.id.rgCheckGroup)
    RadioGroup rgCheckGroup;
    /**
     * One client serves both requests; calls are enqueued, so no click handler waits on the
     * network.
     */
    public OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_place);
        ButterKnife.bind(this);
        this.loginSession = LoginSession.getInstance(this);
        this.imgAddPlaceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPlaceActivity.this.onBackPressed();
            }
        });
        // Reads both buttons rather than checkedId: the owner phone field is visible only while
        // rbOwnerCheck is checked and hidden while rbNoOwnerCheck is; the checked button's text
        // turns #3a606e and the other's #000000.
        this.rgCheckGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (AddPlaceActivity.this.rbNoOwnerCheck.isChecked()) {
                    AddPlaceActivity.this.rbNoOwnerCheck.setTextColor(Color.parseColor("#3a606e"));
                    AddPlaceActivity.this.rbOwnerCheck.setTextColor(Color.parseColor("#000000"));
                    AddPlaceActivity.this.editOwnerPhoneNumber.setVisibility(View.GONE);
                }
                if (AddPlaceActivity.this.rbOwnerCheck.isChecked()) {
                    AddPlaceActivity.this.rbNoOwnerCheck.setTextColor(Color.parseColor("#000000"));
                    AddPlaceActivity.this.rbOwnerCheck.setTextColor(Color.parseColor("#3a606e"));
                    AddPlaceActivity.this.editOwnerPhoneNumber.setVisibility(View.VISIBLE);
                }
            }
        });
        // The activity handles both buttons itself, and onClick tells them apart by view id.
        this.findAddress.setOnClickListener(this);
        this.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the two buttons falls into default and does nothing.
        switch (view.getId()) {
            default:
                return;
            case R.id.findAddress:
                // equalsIgnoreCase("") is true only for empty text, so a postcode of spaces still
                // goes to the lookup.
                if (this.dorrNumberEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Post Code", Toast.LENGTH_SHORT).show();
                    return;
                }
                getAddress();
                return;
            case R.id.btnSubmit:
                // Checks run in a fixed order (name, restaurant phone, postcode); the first empty
                // field gets an error and a toast, and the method stops there.
                if (this.editRestaurantName.getText().toString().equalsIgnoreCase("")) {
                    this.editRestaurantName.setError("Enter Restaurant Name");
                    Toast.makeText(this, "Enter Restaurant Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (this.editRestaurantPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                    this.editRestaurantPhoneNumber.setError("Enter Phone Number");
                    Toast.makeText(this, "Enter Phone Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (this.dorrNumberEditText.getText().toString().equalsIgnoreCase("")) {
                    this.dorrNumberEditText.setError("Enter PostCode");
                    Toast.makeText(this, "Enter Post Code", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The owner phone is required only when the owner option is checked; if it is
                // empty, the field shows an error and no toast appears.
                if (this.rbOwnerCheck.isChecked()) {
                    if (this.editOwnerPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                        this.editOwnerPhoneNumber.setError("Enter Phone Number");
                        return;
                    }
                    addPlace();
                    return;
                }
                addPlace();
                return;
        }

    }

    /**
     * Posts the postcode as form field "postcode" and, on a usable reply, writes
     * "street,town,code" into addressEditText; every failure except a network error shows "Enter
     * Valid PostCode !".
     */
    public void getAddress() {
        showProgressDialog();
        FormBody requestBody = new FormBody.Builder().add("postcode", this.dorrNumberEditText.getText().toString()).build();
        Request request = new Request.Builder().url("https://postcode.example/systemsApi/postcode").post(requestBody).build();
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddPlaceActivity.this.hideProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers HTTP 2xx; other codes drop to the close-and-toast path
                // below.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // response.close().
                    String responseBody = response.body().string();
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        Log.e("RESPONCE", "" + responseBody);
                        // The server reports a bad postcode as this exact text in "result"; the
                        // case-insensitive match takes the toast path, and any other result goes
                        // on to parsing.
                        if (object.getString("result").equalsIgnoreCase("Invalid Post Code..Please check your email")) {
                            AddPlaceActivity.this.hideProgressDialog();
                            AddPlaceActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddPlaceActivity.this.getApplicationContext(), "Enter Valid PostCode !", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // getJSONObject throws if "result" is not an object, so such a reply lands
                        // in the catch below and shows the same toast.
                        Log.e("RESPONCE", "" + object.getJSONObject("result").toString());
                        // Gson maps the full body onto PostcodeAddress; a missing result or
                        // records object gives a NullPointerException on the next lines, which the
                        // catch also handles.
                        PostcodeAddress postcodeAddress = new Gson().fromJson(responseBody, PostcodeAddress.class);
                        String street = postcodeAddress.result.records.street;
                        String postTown = postcodeAddress.result.records.post_town;
                        String postCode = postcodeAddress.result.records.post_code;
                        String.valueOf(postcodeAddress.result.records.Latitude);
                        String.valueOf(postcodeAddress.result.records.Longitude);
                        Log.e("RESPONCE", street + "," + postTown + "," + postCode);
                        // Joined with bare commas: street "High St", town "Leeds", code "LS1 1AA"
                        // give "High St,Leeds,LS1 1AA"; a null part appears as the text "null".
                        final String address = street + "," + postTown + "," + postCode;
                        AddPlaceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AddPlaceActivity.this.addressEditText.setText(address);
                            }
                        });
                        AddPlaceActivity.this.hideProgressDialog();
                    } catch (Exception jsonException) {
                        AddPlaceActivity.this.hideProgressDialog();
                        Log.e("RESPONCE", "" + jsonException.getMessage());
                        jsonException.printStackTrace();
                        AddPlaceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AddPlaceActivity.this.getApplicationContext(), "Enter Valid PostCode !", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Returning here keeps a successful reply out of the non-2xx handling below.
                    return;
                }
                // The body was never read on this path, so the response is closed explicitly.
                response.close();
                AddPlaceActivity.this.hideProgressDialog();
                // Toasts must be shown from the main thread
                AddPlaceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AddPlaceActivity.this.getApplicationContext(), "Enter Valid PostCode !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Sends the form as a "Pending" request tagged with the session's customer id, and leaves the
     * screen only when the server answers success "1".
     */
    public void addPlace() {
        showProgressDialog();
        // owner_phone is always sent, with whatever text the field holds, even while it is hidden.
        FormBody requestBody = new FormBody.Builder()
                .add("action", "addPlace")
                .add("restaurant_name", this.editRestaurantName.getText().toString())
                .add("owner_phone", this.editOwnerPhoneNumber.getText().toString())
                .add("street_address", this.addressEditText.getText().toString())
                .add("restaurant_phone", this.editRestaurantPhoneNumber.getText().toString())
                .add("additionalrequests", this.editAdditonalRequest.getText().toString())
                .add("customer_id", this.loginSession.getUserId())
                .add("status_type", "Pending").build();

        Request request = new Request.Builder().url("https://store.example/v4/StoreMobileApi/requests")
                .post(requestBody).build();
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddPlaceActivity.this.hideProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    try {
                        // The dialog is hidden before parsing, so a reply that fails to parse
                        // still closes it.
                        AddPlaceActivity.this.hideProgressDialog();
                        JSONObject object = new JSONObject(responseBody);
                        Log.e("RESPONCE", "" + object.getString("success"));
                        // Only the string "1" closes the screen; any other value leaves the form
                        // open with no message.
                        if (object.getString("success").equalsIgnoreCase("1")) {
                            AddPlaceActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread because onBackPressed changes the
                                    // activity stack.
                                    AddPlaceActivity.this.onBackPressed();
                                }
                            });
                            return;
                        }
                        return;
                    } catch (Exception exception) {
                        Log.e("RESPONCE", "" + exception.getMessage());
                        exception.printStackTrace();
                        return;
                    }
                }
                // For a non-2xx reply the unread response is closed before the dialog is hidden.
                response.close();
                AddPlaceActivity.this.hideProgressDialog();
            }
        });
    }
}
