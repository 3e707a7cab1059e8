/*
 * Lets a signed-in customer choose which channels (push, SMS, email) carry each of seven kinds of
 * event, and posts that choice to a server. onCreate reads a stored code from "0" to "7" for each
 * event from TinyDB and ticks that row's three checkboxes from its bits. It then syncs the
 * enable-all switch and registers listeners. From then on, every box change re-runs checkEnable,
 * so the switch is on only while all 21 boxes are ticked, and a click on the switch ticks or
 * clears all of them. The Update button folds each row back into a code in the seven String
 * fields, and saveNotificationSettings sends them in one form POST, opening ProfileActivity when
 * the server reports success.
 */
package com.alrovik.masalabalti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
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
 * Serves as the one OnCheckedChangeListener for all 21 checkboxes and tells them apart only by
 * view id in onCheckedChanged; it also implements ServerListener for responses delivered through
 * that interface.
 */
public class NotificationSettingActivity extends BaseActivity implements ServerListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Shows whether every box is ticked; it changes the boxes only through its click listener set
     * up at the end of onCreate.
     */
    @BindView(R.id.switchEnableAll)
    SwitchMaterial switchEnableAll;
    /**
     * The boxes form a grid of seven event rows by three channel columns; the three boxes of a row
     * combine into that event's single code.
     */
    @BindView(R.id.chkPushOrderPlace)
    CheckBox chkPushOrderPlace;
    @BindView(R.id.chkPushOrderAccept)
    CheckBox chkPushOrderAccept;
    @BindView(R.id.chkPushOrderReject)
    CheckBox chkPushOrderReject;
    @BindView(R.id.chkPushOrderDeliveryOrPickup)
    CheckBox chkPushOrderDeliveryOrPickup;
    @BindView(R.id.chkPushBookTable)
    CheckBox chkPushBookTable;
    @BindView(R.id.chkPushAcceptOrRejectBookTable)
    CheckBox chkPushAcceptOrRejectBookTable;
    @BindView(R.id.chkPushImportant)
    CheckBox chkPushImportant;
    @BindView(R.id.chkSmsOrderPlace)
    CheckBox chkSmsOrderPlace;
    @BindView(R.id.chkSmsOrderAccept)
    CheckBox chkSmsOrderAccept;
    @BindView(R.id.chkSmsOrderReject)
    CheckBox chkSmsOrderReject;
    @BindView(R.id.chkSmsOrderDeliveryOrPickup)
    CheckBox chkSmsOrderDeliveryOrPickup;
    @BindView(R.id.chkSmsBookTable)
    CheckBox chkSmsBookTable;
    @BindView(R.id.chkSmsAcceptOrRejectBookTable)
    CheckBox chkSmsAcceptOrRejectBookTable;
    @BindView(R.id.chkSmsImportant)
    CheckBox chkSmsImportant;
    @BindView(R.id.chkEmailOrderPlace)
    CheckBox chkEmailOrderPlace;
    @BindView(R.id.chkEmailOrderAccept)
    CheckBox chkEmailOrderAccept;
    @BindView(R.id.chkEmailOrderReject)
    CheckBox chkEmailOrderReject;
    /**
     * Email box of the delivery-or-pickup row; it pairs with chkPushOrderDeliveryOrPickup and
     * chkSmsOrderDeliveryOrPickup in order_delivered and the "order_delivered" restore.
     */
    @BindView(R.id.chkEmailOrderDeliveredOrPickup)
    CheckBox chkEmailOrderDeliveredOrPickup;
    @BindView(R.id.chkEmailBookTable)
    CheckBox chkEmailBookTable;
    @BindView(R.id.chkEmailAcceptOrRejectBookTable)
    CheckBox chkEmailAcceptOrRejectBookTable;
    @BindView(R.id.chkEmailImportant)
    CheckBox chkEmailImportant;
    @BindView(R.id.btnUpdate)
    MaterialButton btnUpdate;
    // Each setting is a bitmask: 1 = push, 2 = SMS, 4 = email
    String order_place;
    /**
     * Each of these holds a decimal string from "0" to "7". They are filled only by the Update
     * click handler, right before saveNotificationSettings() puts them into the request.
     */
    String order_accept;
    /**
     * Each field name doubles as the TinyDB key read in onCreate and as the form parameter name in
     * saveNotificationSettings, so renaming one of them means changing all three places.
     */
    String order_reject;
    String order_delivered;
    String book_table;
    String book_status;
    String important_update;

    /**
     * Supplies the customer_id sent with every save request.
     */
    LoginSession loginSession;
    ServerRequest serverRequest;
    /**
     * Read only in onCreate, once per event key, to restore the checkboxes.
     */
    TinyDB tinyDB;

    /**
     * Built once in onCreate and reused for every save; saveNotificationSettings must not run
     * before onCreate has set it.
     */
    OkHttpClient client = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up the views by id
        // in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(NotificationSettingActivity.this);
        serverRequest = ServerRequest.getInstance(NotificationSettingActivity.this);

        tinyDB = new TinyDB(this);

        // One client per activity instance; its connection pool is shared by every Update click on
        // this screen.
        client = new OkHttpClient.Builder().build();


        // The back icon behaves exactly like the system back action.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Rebuilds all seven codes from the current boxes on each click, then sends them in one
        // request.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eight branches cover all eight push/SMS/email combinations, so the final
                // else is reached only when none of the three is ticked. For example, Push on, SMS
                // off and Email on fails the first four tests and matches the fifth, giving "5" =
                // 1 + 4.
                if (chkPushOrderPlace.isChecked() && chkSmsOrderPlace.isChecked() && chkEmailOrderPlace.isChecked()) {
                    order_place = "7";
                } else if (chkPushOrderPlace.isChecked() && !chkSmsOrderPlace.isChecked() && !chkEmailOrderPlace.isChecked()) {
                    order_place = "1";
                } else if (!chkPushOrderPlace.isChecked() && chkSmsOrderPlace.isChecked() && !chkEmailOrderPlace.isChecked()) {
                    order_place = "2";
                } else if (chkPushOrderPlace.isChecked() && chkSmsOrderPlace.isChecked() && !chkEmailOrderPlace.isChecked()) {
                    order_place = "3";
                } else if (!chkPushOrderPlace.isChecked() && !chkSmsOrderPlace.isChecked() && chkEmailOrderPlace.isChecked()) {
                    order_place = "4";
                } else if (chkPushOrderPlace.isChecked() && !chkSmsOrderPlace.isChecked() && chkEmailOrderPlace.isChecked()) {
                    order_place = "5";
                } else if (!chkPushOrderPlace.isChecked() && chkSmsOrderPlace.isChecked() && chkEmailOrderPlace.isChecked()) {
                    order_place = "6";
                } else {
                    order_place = "0";
                }

                // Same mapping as order_place, applied to the order-accept row. For example, SMS
                // and Email ticked with Push clear gives "6" = 2 + 4.
                if (chkPushOrderAccept.isChecked() && chkSmsOrderAccept.isChecked() && chkEmailOrderAccept.isChecked()) {
                    order_accept = "7";
                } else if (chkPushOrderAccept.isChecked() && !chkSmsOrderAccept.isChecked() && !chkEmailOrderAccept.isChecked()) {
                    order_accept = "1";
                } else if (!chkPushOrderAccept.isChecked() && chkSmsOrderAccept.isChecked() && !chkEmailOrderAccept.isChecked()) {
                    order_accept = "2";
                } else if (chkPushOrderAccept.isChecked() && chkSmsOrderAccept.isChecked() && !chkEmailOrderAccept.isChecked()) {
                    order_accept = "3";
                } else if (!chkPushOrderAccept.isChecked() && !chkSmsOrderAccept.isChecked() && chkEmailOrderAccept.isChecked()) {
                    order_accept = "4";
                } else if (chkPushOrderAccept.isChecked() && !chkSmsOrderAccept.isChecked() && chkEmailOrderAccept.isChecked()) {
                    order_accept = "5";
                } else if (!chkPushOrderAccept.isChecked() && chkSmsOrderAccept.isChecked() && chkEmailOrderAccept.isChecked()) {
                    order_accept = "6";
                } else {
                    order_accept = "0";
                }

                // Order-reject row. Each block reads only its own three boxes, so the rows are
                // independent.
                if (chkPushOrderReject.isChecked() && chkSmsOrderReject.isChecked() && chkEmailOrderReject.isChecked()) {
                    order_reject = "7";
                } else if (chkPushOrderReject.isChecked() && !chkSmsOrderReject.isChecked() && !chkEmailOrderReject.isChecked()) {
                    order_reject = "1";
                } else if (!chkPushOrderReject.isChecked() && chkSmsOrderReject.isChecked() && !chkEmailOrderReject.isChecked()) {
                    order_reject = "2";
                } else if (chkPushOrderReject.isChecked() && chkSmsOrderReject.isChecked() && !chkEmailOrderReject.isChecked()) {
                    order_reject = "3";
                } else if (!chkPushOrderReject.isChecked() && !chkSmsOrderReject.isChecked() && chkEmailOrderReject.isChecked()) {
                    order_reject = "4";
                } else if (chkPushOrderReject.isChecked() && !chkSmsOrderReject.isChecked() && chkEmailOrderReject.isChecked()) {
                    order_reject = "5";
                } else if (!chkPushOrderReject.isChecked() && chkSmsOrderReject.isChecked() && chkEmailOrderReject.isChecked()) {
                    order_reject = "6";
                } else {
                    order_reject = "0";
                }

                // Delivery-or-pickup row. Its email column is chkEmailOrderDeliveredOrPickup,
                // while the push and SMS columns use the DeliveryOrPickup names.
                if (chkPushOrderDeliveryOrPickup.isChecked() && chkSmsOrderDeliveryOrPickup.isChecked() && chkEmailOrderDeliveredOrPickup.isChecked()) {
                    order_delivered = "7";
                } else if (chkPushOrderDeliveryOrPickup.isChecked() && !chkSmsOrderDeliveryOrPickup.isChecked() && !chkEmailOrderDeliveredOrPickup.isChecked()) {
                    order_delivered = "1";
                } else if (!chkPushOrderDeliveryOrPickup.isChecked() && chkSmsOrderDeliveryOrPickup.isChecked() && !chkEmailOrderDeliveredOrPickup.isChecked()) {
                    order_delivered = "2";
                } else if (chkPushOrderDeliveryOrPickup.isChecked() && chkSmsOrderDeliveryOrPickup.isChecked() && !chkEmailOrderDeliveredOrPickup.isChecked()) {
                    order_delivered = "3";
                } else if (!chkPushOrderDeliveryOrPickup.isChecked() && !chkSmsOrderDeliveryOrPickup.isChecked() && chkEmailOrderDeliveredOrPickup.isChecked()) {
                    order_delivered = "4";
                } else if (chkPushOrderDeliveryOrPickup.isChecked() && !chkSmsOrderDeliveryOrPickup.isChecked() && chkEmailOrderDeliveredOrPickup.isChecked()) {
                    order_delivered = "5";
                } else if (!chkPushOrderDeliveryOrPickup.isChecked() && chkSmsOrderDeliveryOrPickup.isChecked() && chkEmailOrderDeliveredOrPickup.isChecked()) {
                    order_delivered = "6";
                } else {
                    order_delivered = "0";
                }

                // Table-booking row. Push and SMS ticked gives "3" = 1 + 2.
                if (chkPushBookTable.isChecked() && chkSmsBookTable.isChecked() && chkEmailBookTable.isChecked()) {
                    book_table = "7";
                } else if (chkPushBookTable.isChecked() && !chkSmsBookTable.isChecked() && !chkEmailBookTable.isChecked()) {
                    book_table = "1";
                } else if (!chkPushBookTable.isChecked() && chkSmsBookTable.isChecked() && !chkEmailBookTable.isChecked()) {
                    book_table = "2";
                } else if (chkPushBookTable.isChecked() && chkSmsBookTable.isChecked() && !chkEmailBookTable.isChecked()) {
                    book_table = "3";
                } else if (!chkPushBookTable.isChecked() && !chkSmsBookTable.isChecked() && chkEmailBookTable.isChecked()) {
                    book_table = "4";
                } else if (chkPushBookTable.isChecked() && !chkSmsBookTable.isChecked() && chkEmailBookTable.isChecked()) {
                    book_table = "5";
                } else if (!chkPushBookTable.isChecked() && chkSmsBookTable.isChecked() && chkEmailBookTable.isChecked()) {
                    book_table = "6";
                } else {
                    book_table = "0";
                }

                // Booking accept-or-reject row, stored under book_status.
                if (chkPushAcceptOrRejectBookTable.isChecked() && chkSmsAcceptOrRejectBookTable.isChecked() && chkEmailAcceptOrRejectBookTable.isChecked()) {
                    book_status = "7";
                } else if (chkPushAcceptOrRejectBookTable.isChecked() && !chkSmsAcceptOrRejectBookTable.isChecked() && !chkEmailAcceptOrRejectBookTable.isChecked()) {
                    book_status = "1";
                } else if (!chkPushAcceptOrRejectBookTable.isChecked() && chkSmsAcceptOrRejectBookTable.isChecked() && !chkEmailAcceptOrRejectBookTable.isChecked()) {
                    book_status = "2";
                } else if (chkPushAcceptOrRejectBookTable.isChecked() && chkSmsAcceptOrRejectBookTable.isChecked() && !chkEmailAcceptOrRejectBookTable.isChecked()) {
                    book_status = "3";
                } else if (!chkPushAcceptOrRejectBookTable.isChecked() && !chkSmsAcceptOrRejectBookTable.isChecked() && chkEmailAcceptOrRejectBookTable.isChecked()) {
                    book_status = "4";
                } else if (chkPushAcceptOrRejectBookTable.isChecked() && !chkSmsAcceptOrRejectBookTable.isChecked() && chkEmailAcceptOrRejectBookTable.isChecked()) {
                    book_status = "5";
                } else if (!chkPushAcceptOrRejectBookTable.isChecked() && chkSmsAcceptOrRejectBookTable.isChecked() && chkEmailAcceptOrRejectBookTable.isChecked()) {
                    book_status = "6";
                } else {
                    book_status = "0";
                }

                // Important-update row; Push alone gives "1".
                if (chkPushImportant.isChecked() && chkSmsImportant.isChecked() && chkEmailImportant.isChecked()) {
                    important_update = "7";
                } else if (chkPushImportant.isChecked() && !chkSmsImportant.isChecked() && !chkEmailImportant.isChecked()) {
                    important_update = "1";
                } else if (!chkPushImportant.isChecked() && chkSmsImportant.isChecked() && !chkEmailImportant.isChecked()) {
                    important_update = "2";
                } else if (chkPushImportant.isChecked() && chkSmsImportant.isChecked() && !chkEmailImportant.isChecked()) {
                    important_update = "3";
                } else if (!chkPushImportant.isChecked() && !chkSmsImportant.isChecked() && chkEmailImportant.isChecked()) {
                    important_update = "4";
                } else if (chkPushImportant.isChecked() && !chkSmsImportant.isChecked() && chkEmailImportant.isChecked()) {
                    important_update = "5";
                } else if (!chkPushImportant.isChecked() && chkSmsImportant.isChecked() && chkEmailImportant.isChecked()) {
                    important_update = "6";
                } else {
                    important_update = "0";
                }

                // Runs only after all seven fields have been assigned above, which is the
                // precondition for building the form body.
                saveNotificationSettings();
            }
        });

        // Reverses the encoding. A stored "6" (2 + 4) ticks SMS and Email and clears Push. A
        // string outside "0" to "7" matches no case and leaves the three boxes as the layout set
        // them. All seven restores run before the listeners are registered below, so these
        // setChecked calls do not reach onCheckedChanged.
        switch (tinyDB.getString("order_place")) {
            case "0":
                chkPushOrderPlace.setChecked(false);
                chkSmsOrderPlace.setChecked(false);
                chkEmailOrderPlace.setChecked(false);
                break;
            case "1":
                chkPushOrderPlace.setChecked(true);
                chkSmsOrderPlace.setChecked(false);
                chkEmailOrderPlace.setChecked(false);
                break;
            case "2":
                chkPushOrderPlace.setChecked(false);
                chkSmsOrderPlace.setChecked(true);
                chkEmailOrderPlace.setChecked(false);
                break;
            case "3":
                chkPushOrderPlace.setChecked(true);
                chkSmsOrderPlace.setChecked(true);
                chkEmailOrderPlace.setChecked(false);
                break;
            case "4":
                chkPushOrderPlace.setChecked(false);
                chkSmsOrderPlace.setChecked(false);
                chkEmailOrderPlace.setChecked(true);
                break;
            case "5":
                chkPushOrderPlace.setChecked(true);
                chkSmsOrderPlace.setChecked(false);
                chkEmailOrderPlace.setChecked(true);
                break;
            case "6":
                chkPushOrderPlace.setChecked(false);
                chkSmsOrderPlace.setChecked(true);
                chkEmailOrderPlace.setChecked(true);
                break;
            case "7":
                chkPushOrderPlace.setChecked(true);
                chkSmsOrderPlace.setChecked(true);
                chkEmailOrderPlace.setChecked(true);
                break;
        }

        // Restores the order-accept row from its stored code, with the same bit meanings as above.
        switch (tinyDB.getString("order_accept")) {
            case "0":
                chkPushOrderAccept.setChecked(false);
                chkSmsOrderAccept.setChecked(false);
                chkEmailOrderAccept.setChecked(false);
                break;
            case "1":
                chkPushOrderAccept.setChecked(true);
                chkSmsOrderAccept.setChecked(false);
                chkEmailOrderAccept.setChecked(false);
                break;
            case "2":
                chkPushOrderAccept.setChecked(false);
                chkSmsOrderAccept.setChecked(true);
                chkEmailOrderAccept.setChecked(false);
                break;
            case "3":
                chkPushOrderAccept.setChecked(true);
                chkSmsOrderAccept.setChecked(true);
                chkEmailOrderAccept.setChecked(false);
                break;
            case "4":
                chkPushOrderAccept.setChecked(false);
                chkSmsOrderAccept.setChecked(false);
                chkEmailOrderAccept.setChecked(true);
                break;
            case "5":
                chkPushOrderAccept.setChecked(true);
                chkSmsOrderAccept.setChecked(false);
                chkEmailOrderAccept.setChecked(true);
                break;
            case "6":
                chkPushOrderAccept.setChecked(false);
                chkSmsOrderAccept.setChecked(true);
                chkEmailOrderAccept.setChecked(true);
                break;
            case "7":
                chkPushOrderAccept.setChecked(true);
                chkSmsOrderAccept.setChecked(true);
                chkEmailOrderAccept.setChecked(true);
                break;
        }

        // Restores the order-reject row; "3" ticks Push and SMS.
        switch (tinyDB.getString("order_reject")) {
            case "0":
                chkPushOrderReject.setChecked(false);
                chkSmsOrderReject.setChecked(false);
                chkEmailOrderReject.setChecked(false);
                break;
            case "1":
                chkPushOrderReject.setChecked(true);
                chkSmsOrderReject.setChecked(false);
                chkEmailOrderReject.setChecked(false);
                break;
            case "2":
                chkPushOrderReject.setChecked(false);
                chkSmsOrderReject.setChecked(true);
                chkEmailOrderReject.setChecked(false);
                break;
            case "3":
                chkPushOrderReject.setChecked(true);
                chkSmsOrderReject.setChecked(true);
                chkEmailOrderReject.setChecked(false);
                break;
            case "4":
                chkPushOrderReject.setChecked(false);
                chkSmsOrderReject.setChecked(false);
                chkEmailOrderReject.setChecked(true);
                break;
            case "5":
                chkPushOrderReject.setChecked(true);
                chkSmsOrderReject.setChecked(false);
                chkEmailOrderReject.setChecked(true);
                break;
            case "6":
                chkPushOrderReject.setChecked(false);
                chkSmsOrderReject.setChecked(true);
                chkEmailOrderReject.setChecked(true);
                break;
            case "7":
                chkPushOrderReject.setChecked(true);
                chkSmsOrderReject.setChecked(true);
                chkEmailOrderReject.setChecked(true);
                break;
        }

        // Restores the delivery-or-pickup row, with the email column on
        // chkEmailOrderDeliveredOrPickup.
        switch (tinyDB.getString("order_delivered")) {
            case "0":
                chkPushOrderDeliveryOrPickup.setChecked(false);
                chkSmsOrderDeliveryOrPickup.setChecked(false);
                chkEmailOrderDeliveredOrPickup.setChecked(false);
                break;
            case "1":
                chkPushOrderDeliveryOrPickup.setChecked(true);
                chkSmsOrderDeliveryOrPickup.setChecked(false);
                chkEmailOrderDeliveredOrPickup.setChecked(false);
                break;
            case "2":
                chkPushOrderDeliveryOrPickup.setChecked(false);
                chkSmsOrderDeliveryOrPickup.setChecked(true);
                chkEmailOrderDeliveredOrPickup.setChecked(false);
                break;
            case "3":
                chkPushOrderDeliveryOrPickup.setChecked(true);
                chkSmsOrderDeliveryOrPickup.setChecked(true);
                chkEmailOrderDeliveredOrPickup.setChecked(false);
                break;
            case "4":
                chkPushOrderDeliveryOrPickup.setChecked(false);
                chkSmsOrderDeliveryOrPickup.setChecked(false);
                chkEmailOrderDeliveredOrPickup.setChecked(true);
                break;
            case "5":
                chkPushOrderDeliveryOrPickup.setChecked(true);
                chkSmsOrderDeliveryOrPickup.setChecked(false);
                chkEmailOrderDeliveredOrPickup.setChecked(true);
                break;
            case "6":
                chkPushOrderDeliveryOrPickup.setChecked(false);
                chkSmsOrderDeliveryOrPickup.setChecked(true);
                chkEmailOrderDeliveredOrPickup.setChecked(true);
                break;
            case "7":
                chkPushOrderDeliveryOrPickup.setChecked(true);
                chkSmsOrderDeliveryOrPickup.setChecked(true);
                chkEmailOrderDeliveredOrPickup.setChecked(true);
                break;
        }

        // Restores the table-booking row; "4" ticks only Email.
        switch (tinyDB.getString("book_table")) {
            case "0":
                chkPushBookTable.setChecked(false);
                chkSmsBookTable.setChecked(false);
                chkEmailBookTable.setChecked(false);
                break;
            case "1":
                chkPushBookTable.setChecked(true);
                chkSmsBookTable.setChecked(false);
                chkEmailBookTable.setChecked(false);
                break;
            case "2":
                chkPushBookTable.setChecked(false);
                chkSmsBookTable.setChecked(true);
                chkEmailBookTable.setChecked(false);
                break;
            case "3":
                chkPushBookTable.setChecked(true);
                chkSmsBookTable.setChecked(true);
                chkEmailBookTable.setChecked(false);
                break;
            case "4":
                chkPushBookTable.setChecked(false);
                chkSmsBookTable.setChecked(false);
                chkEmailBookTable.setChecked(true);
                break;
            case "5":
                chkPushBookTable.setChecked(true);
                chkSmsBookTable.setChecked(false);
                chkEmailBookTable.setChecked(true);
                break;
            case "6":
                chkPushBookTable.setChecked(false);
                chkSmsBookTable.setChecked(true);
                chkEmailBookTable.setChecked(true);
                break;
            case "7":
                chkPushBookTable.setChecked(true);
                chkSmsBookTable.setChecked(true);
                chkEmailBookTable.setChecked(true);
                break;
        }

        // Restores the booking accept-or-reject row from the book_status key.
        switch (tinyDB.getString("book_status")) {
            case "0":
                chkPushAcceptOrRejectBookTable.setChecked(false);
                chkSmsAcceptOrRejectBookTable.setChecked(false);
                chkEmailAcceptOrRejectBookTable.setChecked(false);
                break;
            case "1":
                chkPushAcceptOrRejectBookTable.setChecked(true);
                chkSmsAcceptOrRejectBookTable.setChecked(false);
                chkEmailAcceptOrRejectBookTable.setChecked(false);
                break;
            case "2":
                chkPushAcceptOrRejectBookTable.setChecked(false);
                chkSmsAcceptOrRejectBookTable.setChecked(true);
                chkEmailAcceptOrRejectBookTable.setChecked(false);
                break;
            case "3":
                chkPushAcceptOrRejectBookTable.setChecked(true);
                chkSmsAcceptOrRejectBookTable.setChecked(true);
                chkEmailAcceptOrRejectBookTable.setChecked(false);
                break;
            case "4":
                chkPushAcceptOrRejectBookTable.setChecked(false);
                chkSmsAcceptOrRejectBookTable.setChecked(false);
                chkEmailAcceptOrRejectBookTable.setChecked(true);
                break;
            case "5":
                chkPushAcceptOrRejectBookTable.setChecked(true);
                chkSmsAcceptOrRejectBookTable.setChecked(false);
                chkEmailAcceptOrRejectBookTable.setChecked(true);
                break;
            case "6":
                chkPushAcceptOrRejectBookTable.setChecked(false);
                chkSmsAcceptOrRejectBookTable.setChecked(true);
                chkEmailAcceptOrRejectBookTable.setChecked(true);
                break;
            case "7":
                chkPushAcceptOrRejectBookTable.setChecked(true);
                chkSmsAcceptOrRejectBookTable.setChecked(true);
                chkEmailAcceptOrRejectBookTable.setChecked(true);
                break;
        }

        // Restores the important-update row; "7" ticks all three channels.
        switch (tinyDB.getString("important_update")) {
            case "0":
                chkPushImportant.setChecked(false);
                chkSmsImportant.setChecked(false);
                chkEmailImportant.setChecked(false);
                break;
            case "1":
                chkPushImportant.setChecked(true);
                chkSmsImportant.setChecked(false);
                chkEmailImportant.setChecked(false);
                break;
            case "2":
                chkPushImportant.setChecked(false);
                chkSmsImportant.setChecked(true);
                chkEmailImportant.setChecked(false);
                break;
            case "3":
                chkPushImportant.setChecked(true);
                chkSmsImportant.setChecked(true);
                chkEmailImportant.setChecked(false);
                break;
            case "4":
                chkPushImportant.setChecked(false);
                chkSmsImportant.setChecked(false);
                chkEmailImportant.setChecked(true);
                break;
            case "5":
                chkPushImportant.setChecked(true);
                chkSmsImportant.setChecked(false);
                chkEmailImportant.setChecked(true);
                break;
            case "6":
                chkPushImportant.setChecked(false);
                chkSmsImportant.setChecked(true);
                chkEmailImportant.setChecked(true);
                break;
            case "7":
                chkPushImportant.setChecked(true);
                chkSmsImportant.setChecked(true);
                chkEmailImportant.setChecked(true);
                break;
        }

        // Called once, after every row is restored, so the switch matches the loaded state; later
        // it is refreshed through onCheckedChanged.
        checkEnable();
        // Listeners are attached only now, so the restores above did not trigger 21 calls to
        // checkEnable.
        chkPushOrderPlace.setOnCheckedChangeListener(this);
        chkPushOrderAccept.setOnCheckedChangeListener(this);
        chkPushOrderReject.setOnCheckedChangeListener(this);
        chkPushOrderDeliveryOrPickup.setOnCheckedChangeListener(this);
        chkPushBookTable.setOnCheckedChangeListener(this);
        chkPushAcceptOrRejectBookTable.setOnCheckedChangeListener(this);
        chkPushImportant.setOnCheckedChangeListener(this);
        chkSmsOrderPlace.setOnCheckedChangeListener(this);
        chkSmsOrderAccept.setOnCheckedChangeListener(this);
        chkSmsOrderReject.setOnCheckedChangeListener(this);
        chkSmsOrderDeliveryOrPickup.setOnCheckedChangeListener(this);
        chkSmsBookTable.setOnCheckedChangeListener(this);
        chkSmsAcceptOrRejectBookTable.setOnCheckedChangeListener(this);
        chkSmsImportant.setOnCheckedChangeListener(this);
        chkEmailOrderPlace.setOnCheckedChangeListener(this);
        chkEmailOrderAccept.setOnCheckedChangeListener(this);
        chkEmailOrderReject.setOnCheckedChangeListener(this);
        chkEmailOrderDeliveredOrPickup.setOnCheckedChangeListener(this);
        chkEmailBookTable.setOnCheckedChangeListener(this);
        chkEmailAcceptOrRejectBookTable.setOnCheckedChangeListener(this);
        chkEmailImportant.setOnCheckedChangeListener(this);

        // Uses a click listener rather than a checked-change listener. checkEnable calls
        // switchEnableAll.setChecked, which fires checked-change listeners but not click
        // listeners. A single unticked box therefore turns the switch off without the switch then
        // clearing every other box.
        switchEnableAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the state produced by this click, and the branch is
                // chosen once here. Ticking a box below fires onCheckedChanged and checkEnable,
                // which may briefly set the switch off while boxes remain unticked. The last box
                // that actually changes leaves all 21 ticked, so checkEnable turns the switch back
                // on.
                if (switchEnableAll.isChecked()) {
                    chkPushOrderPlace.setChecked(true);
                    chkPushOrderAccept.setChecked(true);
                    chkPushOrderReject.setChecked(true);
                    chkPushOrderDeliveryOrPickup.setChecked(true);
                    chkPushBookTable.setChecked(true);
                    chkPushAcceptOrRejectBookTable.setChecked(true);
                    chkPushImportant.setChecked(true);
                    chkSmsOrderPlace.setChecked(true);
                    chkSmsOrderAccept.setChecked(true);
                    chkSmsOrderReject.setChecked(true);
                    chkSmsOrderDeliveryOrPickup.setChecked(true);
                    chkSmsBookTable.setChecked(true);
                    chkSmsAcceptOrRejectBookTable.setChecked(true);
                    chkSmsImportant.setChecked(true);
                    chkEmailOrderPlace.setChecked(true);
                    chkEmailOrderAccept.setChecked(true);
                    chkEmailOrderReject.setChecked(true);
                    chkEmailOrderDeliveredOrPickup.setChecked(true);
                    chkEmailBookTable.setChecked(true);
                    chkEmailAcceptOrRejectBookTable.setChecked(true);
                    chkEmailImportant.setChecked(true);
                } else {
                    chkPushOrderPlace.setChecked(false);
                    chkPushOrderAccept.setChecked(false);
                    chkPushOrderReject.setChecked(false);
                    chkPushOrderDeliveryOrPickup.setChecked(false);
                    chkPushBookTable.setChecked(false);
                    chkPushAcceptOrRejectBookTable.setChecked(false);
                    chkPushImportant.setChecked(false);
                    chkSmsOrderPlace.setChecked(false);
                    chkSmsOrderAccept.setChecked(false);
                    chkSmsOrderReject.setChecked(false);
                    chkSmsOrderDeliveryOrPickup.setChecked(false);
                    chkSmsBookTable.setChecked(false);
                    chkSmsAcceptOrRejectBookTable.setChecked(false);
                    chkSmsImportant.setChecked(false);
                    chkEmailOrderPlace.setChecked(false);
                    chkEmailOrderAccept.setChecked(false);
                    chkEmailOrderReject.setChecked(false);
                    chkEmailOrderDeliveredOrPickup.setChecked(false);
                    chkEmailBookTable.setChecked(false);
                    chkEmailAcceptOrRejectBookTable.setChecked(false);
                    chkEmailImportant.setChecked(false);
                }
            }
        });
    }

    /**
     * Sends the seven codes, which the Update handler set beforehand, together with the customer
     * id. It returns at once; the outcome arrives on OkHttp's callback thread. Only a reply with
     * status "OK" and result.success equal to 1 leaves this screen.
     */
    public void saveNotificationSettings() {
        // checkInternet comes from BaseActivity. When it returns false, no dialog is shown, no
        // request is built and only the no-internet alert appears.
        if (checkInternet()) {
            showProgressDialog();
            // A form-encoded POST body; the "page" and "action" values tell the endpoint which
            // operation to run.
            FormBody formBody = new FormBody.Builder()
                    .add("page", "ProfileStatusUpdate")
                    .add("customer_id", loginSession.getUserId())
                    .add("action", "MyAccount")
                    .add("order_place", order_place)
                    .add("order_accept", order_accept)
                    .add("order_reject", order_reject)
                    .add("order_delivered", order_delivered)
                    .add("book_table", book_table)
                    .add("book_status", book_status)
                    .add("important_update", important_update)
                    .build();

            // POST to the fixed account endpoint, with the form body built above.
            Request request = new Request.Builder().url("https://www.mealorders.example/v4/MyAccount").post(formBody).build();

            // enqueue runs the call asynchronously, and OkHttp invokes both callbacks on a
            // background thread, so activity navigation is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Reached on transport errors such as no connection or a timeout, not on HTTP
                    // error codes. The dialog is hidden and the screen stays open.
                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful is true only for HTTP codes 200 to 299; any other code goes to
                    // the else branch.
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        String result = response.body().string();
                        Log.e("Responce", result);

                        try {
                            // A body that is not a JSON object throws JSONException here and ends
                            // in the catch block.
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when "status" is missing. That lands
                            // in the catch block below, which hides the dialog.
                            String status = jsonObject.getString("status");

                            // The dialog is hidden before the status is checked. A status other
                            // than "OK" therefore leaves the user on this screen with no dialog
                            // and no message.
                            hideProgressDialog();
                            if (status.equalsIgnoreCase("OK")) {
                                // A missing "result" object or "success" key throws into the
                                // catch. getInt also accepts a numeric string such as "1".
                                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                                int success = jsonObject1.getInt("success");
                                // Only success == 1 opens ProfileActivity; finish removes this
                                // screen from the back stack.
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                            finish();
                                        }
                                    });
                                } else {
                                    // Any other success value keeps the user here with the boxes
                                    // unchanged, so Update can be pressed again.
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
                        // The body is never read on this path, so close releases the connection
                        // back to the client's pool.
                        response.close();
                        hideProgressDialog();
                    }
                }
            });

        } else {
            // Nothing is sent and the field values are kept, so a later click rebuilds and resends
            // them.
            noInternetAlertDialog();
        }
    }

    /**
     * ServerListener success callback: it ends in the same state as the OkHttp success path, with
     * the dialog hidden and ProfileActivity replacing this screen.
     */
    @Override
    public void onSuccess(Object responseData, RequestID requestID) {
        hideProgressDialog();

        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
        finish();
    }

    @Override
    public void onFailure(String errorMessage, RequestID requestID) {
        hideProgressDialog();
    }

    /**
     * A single AND over all 21 boxes, so one unticked box turns the switch off. Because the switch
     * reacts only to clicks, setting it here never changes any box.
     */
    public void checkEnable() {
        if (chkPushOrderPlace.isChecked() && chkPushOrderAccept.isChecked() && chkPushOrderReject.isChecked()
                && chkPushOrderDeliveryOrPickup.isChecked() && chkPushBookTable.isChecked() && chkPushAcceptOrRejectBookTable.isChecked()
                && chkPushImportant.isChecked() && chkSmsOrderPlace.isChecked() && chkSmsOrderAccept.isChecked() && chkSmsOrderReject.isChecked()
                && chkSmsOrderDeliveryOrPickup.isChecked() && chkSmsBookTable.isChecked() && chkSmsAcceptOrRejectBookTable.isChecked()
                && chkSmsImportant.isChecked() && chkEmailOrderPlace.isChecked() && chkEmailOrderAccept.isChecked() && chkEmailOrderReject.isChecked()
                && chkEmailOrderDeliveredOrPickup.isChecked() && chkEmailBookTable.isChecked() && chkEmailAcceptOrRejectBookTable.isChecked()
                && chkEmailImportant.isChecked()) {
            switchEnableAll.setChecked(true);
        } else {
            switchEnableAll.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Both branches of every case make the same call, so the new state is not used; each of
        // the 21 registered box ids simply re-evaluates the switch. An id not listed here would
        // leave the switch stale.
        switch (buttonView.getId()) {
            // Email column cases: each one refreshes the switch after the box changes.
            case R.id.chkEmailAcceptOrRejectBookTable:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkEmailBookTable:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkEmailImportant:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkEmailOrderAccept:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkEmailOrderDeliveredOrPickup:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkEmailOrderPlace:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkEmailOrderReject:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            // Push column cases follow; same behaviour as the email cases.
            case R.id.chkPushAcceptOrRejectBookTable:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkPushBookTable:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkPushImportant:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkPushOrderAccept:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkPushOrderDeliveryOrPickup:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkPushOrderPlace:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkPushOrderReject:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            // SMS column cases; together with the fourteen cases above, they cover every box
            // registered in onCreate.
            case R.id.chkSmsAcceptOrRejectBookTable:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkSmsBookTable:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkSmsImportant:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkSmsOrderAccept:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkSmsOrderDeliveryOrPickup:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            case R.id.chkSmsOrderPlace:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
            // The last of the 21 cases; a new checkbox needs its own case here as well as a
            // listener registration in onCreate.
            case R.id.chkSmsOrderReject:
                if (isChecked) {
                    checkEnable();
                } else {
                    checkEnable();
                }
                break;
        }
    }
}
