/*
 * Lets the user flag one or more problems with a restaurant through checkboxes and submits them as
 * a form POST. onCreate binds the views, shows the reason field only while the last checkbox is
 * ticked, and on the done button checks that at least one box is ticked and, for that last option,
 * that a reason was typed. Logged-in users go on to reportApi, which turns each box into a "1" or
 * "0" flag, posts them with the session's restaurant and user ids, and closes the screen when the
 * JSON reply has success equal to 1. Users who are not logged in are sent to LoginScreen instead.
 */
package com.alrovik.masalabalti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ReportErrorActivity extends BaseActivity {

   @BindView(R.id.chkPhoneNumber)
   CheckBox chkPhoneNumber;
   @BindView(R.id.chkAddress)
   CheckBox chkAddress;
   @BindView(R.id.chkPlaceClose)
   CheckBox chkPlaceClose;
   @BindView(R.id.chkMenuNotValid)
   CheckBox chkMenuNotValid;
   @BindView(R.id.chkOther)
   CheckBox chkOther;
   @BindView(R.id.editReason)
   MaterialEditText editReason;
   @BindView(R.id.btnDone)
   Button btnDone;
   @BindView(R.id.imgCloseReport)
   ImageView imgCloseReport;
   /**
    * Provides the login state plus the restaurant and customer ids sent with the report; it is
    * assigned in onCreate before any listener can fire.
    */
   LoginSession loginSession;
   /**
    * The five flags are posted as strings; reportApi overwrites all of them from the checkboxes
    * before each request.
    */
   String phone="0";
   String address="0";
   String place="0";
   String menunotvalid="0";
   String other="0";

    /**
     * Requests are run through enqueue, so the callbacks arrive on OkHttp's worker threads.
     */
    public OkHttpClient client = new OkHttpClient();

    @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_report_error);
      // Must follow setContentView so the annotated fields can be found in the inflated layout.
      ButterKnife.bind(this);
      loginSession = LoginSession.getInstance(this);
      // Only visibility changes; the typed text is not cleared, and reportApi sends whatever the
      // field holds.
      chkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
               editReason.setVisibility(View.VISIBLE);
            } else {
               editReason.setVisibility(View.GONE);
            }
         }
      });
      btnDone.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // For example, with nothing ticked only the toast appears; with only the address box
            // ticked the reason check is skipped and the login test decides.
            if (!chkPhoneNumber.isChecked() && !chkAddress.isChecked() && !chkPlaceClose.isChecked() &&
                    !chkMenuNotValid.isChecked() && !chkOther.isChecked()) {
               Toast.makeText(ReportErrorActivity.this, "Please Select Any Option", Toast.LENGTH_SHORT).show();
            } else {
               if (chkOther.isChecked()) {
                  // An empty reason blocks sending only when the last box is ticked; text made
                  // only of spaces is not empty and passes.
                  if (editReason.getText().toString().equalsIgnoreCase("")) {
                     editReason.setError("Please Enter Reason");
                     Toast.makeText(ReportErrorActivity.this, "Please Enter Reasons", Toast.LENGTH_SHORT).show();
                  } else if (loginSession.isLoggedIn()) {
                     reportApi();
                  } else {
                     // Not logged in: the login screen opens and nothing is sent or kept, so done
                     // has to be pressed again later.
                     startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                  }
               } else {
                  if (loginSession.isLoggedIn()) {
                     reportApi();
                  } else {
                     startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                  }
               }
            }
         }
      });
      imgCloseReport.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The close icon behaves like the back key.
            onBackPressed();
         }
      });
   }

   /**
    * Reads the checkbox states at call time, so the flags match the boxes as they are when done is
    * pressed.
    */
   public void reportApi() {
      if (chkPhoneNumber.isChecked()) {
         phone="1";
      } else {
         phone="0";
      }
      if (chkAddress.isChecked()) {
         address="1";
      } else {
         address="0";
      }
      if (chkPlaceClose.isChecked()) {
         place="1";
      } else {
         place="0";
      }
      if (chkMenuNotValid.isChecked()) {
         menunotvalid="1";
      } else {
         menunotvalid="0";
      }
      if (chkOther.isChecked()) {
         other="1";
      } else {
         other="0";
      }
      // Shown before the request is queued and dismissed again in the callbacks below.
      showProgressDialog();
      // For example, with only the phone and last boxes ticked this sends phone_number=1 and
      // other=1, the other three flags as 0, and the reason text as comment.
      FormBody body = new FormBody.Builder()
              .add("action", "RestaurantFeedback")
              .add("restaurant_id", loginSession.getRestaurant())
              .add("customer_id", loginSession.getUserId())
              .add("phone_number", phone).
                      add("address", address).
                      add("close_down", place).
                      add("menu_incorrect", menunotvalid).
                      add("other", other).
                      add("comment", editReason.getText().toString()
              ).build();
      Request request = new Request.Builder().url("https://www.foodapp.example/v4/StoreMobileApi/requests").post(body).build();
      // enqueue returns at once, and since the callbacks run off the main thread, closing the
      // screen is posted back with runOnUiThread.
      client.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            hideProgressDialog();
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
               // The body can be read only once, so it is read into a string here and parsing
               // works on that string.
               String jsonData = response.body().string();
               try {
                  // Dismissed before parsing so the dialog goes away even when the JSON cannot be
                  // read.
                  hideProgressDialog();
                  JSONObject object = new JSONObject(jsonData);
                  Log.e("RESPONCE", object.getString("success") + "");
                  // Only a success value of "1", in any case, closes the screen; any other value
                  // leaves it open with no message, and a missing key throws a JSONException that
                  // the catch below logs.
                  if (object.getString("success").equalsIgnoreCase("1")) {
                     runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           onBackPressed();
                        }
                     });
                  }
               } catch (Exception ex) {
                  Log.e("RESPONCE", ex.getMessage() + "");
                  ex.printStackTrace();
               }
            } else {
               // A non-2xx reply is closed without reading its body, then the dialog is dismissed.
               response.close();
               hideProgressDialog();
            }
         }
      });
   }
}
