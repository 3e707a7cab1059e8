/*
 * Checks SensorService's polling for the demo customer: once started, it must show each waiting
 * notification once, leave none waiting, send one local broadcast per notification, and give each
 * a tap intent for the right screen. post places an order and reads replies over OkHttp, pending
 * counts what the notification request still returns, and opens finds a shown notification by its
 * title and text. After the polling drains, the service is destroyed and the test checks that a
 * new start of it was requested.
 */
package com.alrovik.masalabalti.notification;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.moretab.TableHistoryScreen;
import com.alrovik.masalabalti.restauranttab.OrderViewScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    /** Posts to the stand-in as the app does and gives the reply's result. */
    private static JSONObject post(String url, FormBody form) {
        try {
            // Any network or JSON failure becomes an unchecked IllegalStateException, so post and
            // pending can be called inside waitFor lambdas, which cannot throw checked exceptions.
            String body = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute().body().string();
            return new JSONObject(body).getJSONObject("result");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The demo customer's notifications the stand-in still holds, as the service asks for them. */
    private static int pending() {
        return post("https://www.shop.example/v4/MyAccount", new FormBody.Builder().add("customer_id", "1")
                .add("page", "notificationdata").add("action", "MyAccount").build()).optJSONArray("notification").length();
    }

    /** The screen a tap on the notification with this title and text opens. */
    private static Intent opens(List<Notification> all, String title, String text) {
        for (Notification n : all) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE)) && text.equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                // getSavedIntent gives the intent the PendingIntent wraps, without sending it.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        // Fails the test, naming the text that was not found among the notifications.
        throw new AssertionError("no notification " + text);
    }

    @Test
    public void pollShowsEachNotificationOnceMarksItHandledAndTheServiceRestarts() throws Exception {
        // An order placed as the checkout places it; the demo customer also has a booking's and an
        // older order's notification waiting in the stand-in's data.
        String placed = post("https://www.food-orders.example/v4/PlaceOrder", new FormBody.Builder().add("customer_id", "1")
                .add("restaurant_id", "1").add("order_type", "Pickup").add("payment_type", "COD").add("grand_total", "2.50")
                .add("cartdetails", "[{\"menu_id\":\"5\",\"menu_name\":\"Plain Naan\",\"menu_price\":\"2.50\",\"quantity\":\"1\",\"total_price\":\"2.50\"}]")
                .build()).getString("order_number");
        Application app = RuntimeEnvironment.getApplication();
        // Logged in as customer 1, the same id pending asks about.
        LoginSession.getInstance(app).saveLogInStore("1", "NO", "Demo", "Customer", "demo@example.com", "07700900123", "");
        final List<Intent> pushed = new ArrayList<>();
        // Collects every local pushNotification broadcast so their count can be compared with the
        // notifications shown.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushed.add(intent);
            }
        }, new IntentFilter("pushNotification"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // create then startCommand runs onStartCommand with flags 0 and start id 1, which starts
        // the polling.
        ServiceController<SensorService> service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        // One notification a poll; other tests' orders and bookings may have left more waiting.
        for (int left = pending(); left > 0; left = pending()) {
            final int before = left;
            waitFor(() -> pending() < before);
        }
        // At least three: the order just placed, the booking and the older order.
        waitFor(() -> shadowOf(manager).size() >= 3);
        // The extra 3000 ms lets one more poll run, so a notification shown again would appear as
        // a duplicate in the checks below.
        long end = System.currentTimeMillis() + 3000; // one more poll finds nothing new
        waitFor(() -> System.currentTimeMillis() > end);
        service.destroy();
        // Clears the session written above once polling is over.
        LoginSession.getInstance(app).logout();

        List<Notification> all = shadowOf(manager).getAllNotifications();
        Set<String> texts = new HashSet<>();
        for (Notification n : all) {
            // Set.add returns false for a text already seen, which fails the test.
            assertTrue("shown twice", texts.add(n.extras.getString(Notification.EXTRA_TEXT)));
        }
        assertEquals(0, pending());
        // Each shown notification must have sent exactly one broadcast.
        assertEquals(all.size(), pushed.size());
        assertEquals(TableHistoryScreen.class.getName(), opens(all, "Your Reservation Is Accepted", "Your table for 2 on 2024-04-20 at 19:30 is booked").getComponent().getClassName());
        Intent order = opens(all, "Your Order Has Been Placed", "Your order " + placed + " has been placed");
        assertEquals(OrderViewScreen.class.getName(), order.getComponent().getClassName());
        // The order notification carries the placed order number and the FCMORDERVIEW title as
        // extras for OrderViewScreen.
        assertEquals(placed, order.getStringExtra("orderid"));
        assertEquals("FCMORDERVIEW", order.getStringExtra("actionBarTitle"));
        // onDestroy's broadcast reaches SensorRestarterBroadcastReceiver, which starts the service again.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper delivers the broadcast from onDestroy; the recorded service start
        // is the restart.
        assertEquals(SensorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
