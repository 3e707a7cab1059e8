package com.alrovik.masalabalti.notification;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until the condition holds or 15 s have passed. */
    private static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The stand-in's pending notifications of the demo customer, as the service asks for them. */
    private static int pending() {
        try {
            Request request = new Request.Builder().url("https://www.shop.example/v4/MyAccount").post(new FormBody.Builder()
                    .add("customer_id", "1").add("page", "notificationdata").add("action", "MyAccount").build()).build();
            String body = new OkHttpClient().newCall(request).execute().body().string();
            return new JSONObject(body).getJSONObject("result").getJSONArray("notification").length();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent opens(List<Notification> all, String title) {
        for (Notification n : all) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void pollShowsEachNotificationOnceMarksItHandledAndTheServiceRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        LoginSession.getInstance(app).saveLogInStore("1", "NO", "Demo", "Customer", "demo@example.com", "07700900123", "");
        final List<Intent> pushed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushed.add(intent);
            }
        }, new IntentFilter("pushNotification"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        ServiceController<SensorService> service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        waitFor(() -> shadowOf(manager).size() >= 2 && pending() == 0);
        long end = System.currentTimeMillis() + 3000; // one more poll finds nothing new
        waitFor(() -> System.currentTimeMillis() > end);
        service.destroy();

        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(2, all.size());
        assertEquals(0, pending());
        assertEquals(2, pushed.size());
        assertEquals(TableHistoryScreen.class.getName(), opens(all, "Your Reservation Is Accepted").getComponent().getClassName());
        Intent order = opens(all, "Your Order Has Been Collected");
        assertEquals(OrderViewScreen.class.getName(), order.getComponent().getClassName());
        assertEquals("ORD2", order.getStringExtra("orderid"));
        assertEquals("FCMORDERVIEW", order.getStringExtra("actionBarTitle"));
        // onDestroy's broadcast reaches SensorRestarterBroadcastReceiver, which starts the service again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SensorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
