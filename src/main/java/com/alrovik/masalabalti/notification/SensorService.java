/*
 * A background service polls a server every two seconds for the logged-in user's latest
 * notification. It shows that notification with a tap target chosen from its title, then posts a
 * status-change request for it. onStartCommand creates the HTTP client, refreshes the static login
 * session and starts the timer, and onDestroy broadcasts to SensorRestarterBroadcastReceiver
 * before cancelling the timer. getInstance(Activity) keeps a static instance together with static
 * session and TinyDB fields. The timer thread writes the title and message fields that
 * showNotificationMessage then reads; for order titles it takes the order id from the message
 * text.
 */
package com.alrovik.masalabalti.notification;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.MyApplication;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.fcm.NotificationUtils;
import com.alrovik.masalabalti.moretab.TableHistoryScreen;
import com.alrovik.masalabalti.restauranttab.OrderViewScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SensorService extends Service {
    /**
     * Shared by getInstance, the constructor and the timer task; the timer reads the user id from
     * it on every tick, so it must be set before the first tick.
     */
    public static LoginSession loginSession;
    /**
     * Created only by getInstance(Activity) with a plain constructor call, separate from any
     * instance the system starts.
     */
    public static SensorService sensorService;
    /**
     * Incremented at the end of every timer tick and used only in the log line.
     */
    public int counter = 0;
    /**
     * Holds the content of the most recently polled notification; together with title it is
     * written on the timer thread just before the display call.
     */
    String message = "";
    String title = "";
    long oldTime = 0;
    private Timer timer;
    private TimerTask timerTask;
    private NotificationUtils notificationUtils;
    /**
     * Created in onStartCommand, so the timer task, which calls it, works only after
     * onStartCommand has run.
     */
    OkHttpClient client ;
    Activity activity;
    public static TinyDB tinyDB;

    public SensorService() {
    }

    /**
     * Logs the user id from the static loginSession, which getInstance sets before calling this
     * constructor.
     */
    public SensorService(Activity activity) {
        this.activity = activity;
        Log.e("HERE_CONST","here I am!");
        Log.e("HERE_CONST", ""+loginSession.getUserId());
    }
    public static void getInstance(MyApplication myApplication) {

    }

    /**
     * Replaces tinyDB and loginSession on every call, even when the instance already exists; the
     * instance is built only on the first call, so later activity arguments do not reach it.
     */
    public static SensorService getInstance( Activity activity) {
        tinyDB = new TinyDB(activity);
        loginSession = LoginSession.getInstance(activity);
        if (sensorService ==null) {
            sensorService = new SensorService(activity);
        }

        return sensorService;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        client = new OkHttpClient();
        // After a sticky restart in a new process nothing has called getInstance, so the session
        // the timer reads is set here.
        loginSession = LoginSession.getInstance(this);

        startTimer();
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // calls onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("EXIT", "ondestroy!");
        // An explicit broadcast to SensorRestarterBroadcastReceiver in this package, sent before
        // the timer is stopped.
        Intent broadcastIntent = new Intent(this, SensorRestarterBroadcastReceiver.class);
        sendBroadcast(broadcastIntent);
        stoptimertask();
    }

    public void startTimer() {
        // A repeated onStartCommand replaces the running timer rather than adding a second one.
        stoptimertask();
        timer = new Timer();

        initializeTimerTask();

        // The first run comes after 2000 ms, then runs repeat 2000 ms after each start. One Timer
        // thread runs them in turn, so a slow HTTP call delays the next poll rather than
        // overlapping it.
        timer.schedule(timerTask, 2000, 2000);
    }


    // Polls the server for the latest notification, shows it and marks it as handled
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            // Runs on the Timer's background thread, which is why blocking network calls are
            // allowed here.
            public void run() {
                try {
                    RequestBody formBody = null;
                    // With a null or empty user id nothing is requested, and the tick only
                    // increments the counter.
                    if (loginSession.getUserId() != null && !loginSession.getUserId().equalsIgnoreCase("")) {
                        formBody = new FormBody.Builder().
                                add("customer_id", loginSession.getUserId())
                                .add("page", "notificationdata")
                                .add("action", "MyAccount").build();

                        Request request = new Request.Builder().url("https://www.shop.example/v4/MyAccount").post(formBody).build();
                        // execute blocks until the reply arrives, and string() reads the whole
                        // body; a network failure throws and lands in the outer catch at the end
                        // of run.
                        String response = client.newCall(request).execute().body().string();

                        if (response != null) {

                            try {

                                Log.e("Order_response", response);
                                // Expected shape: status "OK" and a result object with success 1
                                // and a notification array whose elements carry title, content,
                                // created, resid and order_id; a missing key throws and ends this
                                // tick.
                                JSONObject jsonObj_main = new JSONObject(response);
                                Log.e("Order_response", jsonObj_main.getString("status"));
                                String status = jsonObj_main.getString("status");


                                if (status.equalsIgnoreCase("OK")) {
                                    JSONObject jsonObj = jsonObj_main.getJSONObject("result");
                                    Log.e("Order_response", "" + jsonObj);
                                    Log.e("Order_response", "Inner" + jsonObj.getInt("success"));
                                    if (jsonObj.getInt("success") ==1) {
                                        // Only element 0 is handled. An empty array throws at the
                                        // first getJSONObject(0), so neither the display nor the
                                        // status change happens.
                                        final JSONArray data = jsonObj.getJSONArray("notification");
                                        Log.e("Order_response", "Inner" + data);
                                        Log.e("Order_response", "Inner" + data.getJSONObject(0).getString("title"));
                                        Log.e("Order_response", "Inner" + data.getJSONObject(0).getString("created"));
                                        Log.e("Order_response", "Inner" + data.getJSONObject(0).getString("content"));
                                        Log.e("Order_response", "resID" + data.getJSONObject(0).getString("resid"));
                                        Log.e("Order_response", "ORder_ID" + data.getJSONObject(0).getString("order_id"));

                                        title = data.getJSONObject(0).getString("title");
                                        message = data.getJSONObject(0).getString("content");

                                        // The created value is passed to NotificationUtils as the
                                        // raw string.
                                        String timeStamp =  data.getJSONObject(0).getString("created");

                                        try {

                                                // In the foreground, a local "pushNotification"
                                                // broadcast with update=true and the message goes to
                                                // receivers inside the app, and a sound plays before
                                                // the system notification is shown.
                                                if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                                                    // app is in foreground, broadcast the push message
                                                    Intent pushNotification = new Intent("pushNotification");
                                                    pushNotification.putExtra("update", true);
                                                    pushNotification.putExtra("message", message);
                                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
                                                    // play notification sound
                                                    NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                                                    notificationUtils.playNotificationSound();
                                                    // Routing: the three reservation titles, matched
                                                    // exactly but ignoring case, open
                                                    // TableHistoryScreen; a title containing "Your
                                                    // Order", a case-sensitive match, opens
                                                    // OrderViewScreen; any other title opens
                                                    // RestaurantMoreInfoActivity.
                                                    if (title.equalsIgnoreCase("Your Reservation Has Been Placed") || title.equalsIgnoreCase("Your Reservation Is Accepted")
                                                            || title.equalsIgnoreCase("Your Reservation Is Declined")) {
                                                        showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), TableHistoryScreen.class));
                                                    } else if (title.contains("Your Order")) {
                                                        showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), OrderViewScreen.class));
                                                    } else {
                                                        showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                    }
                                                }else if (NotificationUtils.isAppIsInBackground(getApplicationContext())){
                                                    // In the background the same routing applies,
                                                    // without the broadcast or the sound.
                                                    if (title.equalsIgnoreCase("Your Reservation Has Been Placed") || title.equalsIgnoreCase("Your Reservation Is Accepted")
                                                            || title.equalsIgnoreCase("Your Reservation Is Declined")) {
                                                        showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), TableHistoryScreen.class));
                                                    } else if (title.contains("Your Order")) {
                                                        showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), OrderViewScreen.class));
                                                    } else {
                                                        showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                    }
                                                }else
                                            {
                                                if (title.equalsIgnoreCase("Your Reservation Has Been Placed") || title.equalsIgnoreCase("Your Reservation Is Accepted")
                                                        || title.equalsIgnoreCase("Your Reservation Is Declined")) {
                                                    showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), TableHistoryScreen.class));
                                                } else if (title.contains("Your Order")) {
                                                    showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), OrderViewScreen.class));
                                                } else {
                                                    showNotificationMessage(getApplicationContext(), title, message, timeStamp, new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                                                }
                                            }

                                        } catch (Exception e) {
                                            // A display failure, such as a malformed order
                                            // message, is only printed, and the status-change
                                            // request below still runs.
                                            e.printStackTrace();
                                        }

                                        try {
                                            // The first notification's resid and order_id are sent
                                            // back with the customer id under the page
                                            // "notificationstatuschange".
                                            RequestBody statusChangeBody = new FormBody.Builder().add("resid", data.getJSONObject(0).getString("resid")).
                                                    add("customer_id", loginSession.getUserId()).
                                                    add("order_id", data.getJSONObject(0).getString("order_id"))
                                                    .add("page", "notificationstatuschange")
                                                    .add("action", "MyAccount").build();

                                            Request statusChangeRequest = new Request.Builder().url("https://www.shop.example/v4/MyAccount").post(statusChangeBody).build();
                                            String statusChangeResponse = client.newCall(statusChangeRequest).execute().body().string();

                                            if (statusChangeResponse != null) {
                                                try {
                                                    Log.e("Order_response", statusChangeResponse);
                                                    JSONObject statusChangeReply = new JSONObject(statusChangeResponse);
                                                    // The reply is only logged; a failed request is not
                                                    // retried, and the next tick polls again.
                                                    Log.e("Order_response", statusChangeReply.getString("status"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    }catch(Exception e){
                        e.printStackTrace();
                        Log.e("Order_response_error", e.getMessage());
                    }

                // Runs on every tick, including ticks with no user, because it sits outside the
                // try block.
                Log.i("in timer", "in timer ++++  " + (counter++));
            }
        };
    }


    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // cancel stops future runs but lets a run already in progress finish. Clearing the
            // field makes a second call do nothing, so startTimer can call this safely when no
            // timer exists.
            timer.cancel();
            timer = null;
        }
    }

    public static long getTimeMilliSec(String timeStamp) {
        // The pattern is parsed in the device's default time zone; text that does not match makes
        // the method return 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // A new NotificationUtils is made on each call and stored in the field, replacing the
        // previous one.
        notificationUtils = new NotificationUtils(context);
        // This check matches any title containing "Your Reservation", which is broader than the
        // caller's three exact titles; the intent is passed on unchanged.
        if (title.contains("Your Reservation")) {
            notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
        } else if (title.contains("Your Order")) {
            // NEW_TASK with CLEAR_TASK makes tapping the notification start a fresh task with
            // OrderViewScreen as its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The message is split on single whitespace characters and the third token is the
            // order id, so "Your order 1234 is ready" gives "1234". A message with fewer than
            // three tokens throws, and the caller's catch then skips the notification.
            String[] orderId = message.split("\\s");
            intent.putExtra("orderid", orderId[2]);
            // A fixed marker string passed to OrderViewScreen along with the order id.
            intent.putExtra("actionBarTitle", "FCMORDERVIEW");
            notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
        } else {
            notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
        }
    }
}
