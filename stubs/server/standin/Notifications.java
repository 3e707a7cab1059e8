// Stands in for the backend's customer notifications: the order and booking messages that the
// app's SensorService polls for (v4/MyAccount page=notificationdata) and then marks as handled
// (page=notificationstatuschange). Order and booking handlers create them with Notifications.add.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.StandInServer.*;

public final class Notifications {

    static void register() {
        on("MyAccount:notificationdata", Notifications::pending);
        on("MyAccount:notificationstatuschange", Notifications::handled);
    }

    /**
     * Queues a notification for a customer, shown once by the app. The app picks the screen a tap
     * opens from the title: "Your Reservation Has Been Placed" / "... Is Accepted" / "... Is
     * Declined" open the table history; a title containing "Your Order" opens the order view, with
     * the third word of the content as its order number, e.g. content "Your order ORD1001 has been
     * accepted"; any other title opens the home screen. orderId is the order's or booking's id.
     */
    public static void add(String customerId, String title, String content, String orderId) {
        Store.list("notifications").add(obj("id", String.valueOf(Store.nextId("notifications")), "customer_id", customerId,
                "resid", str(Store.obj("restaurant"), "id"), "order_id", orderId, "title", title, "content", content,
                "created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "status", "0"));
    }

    /** customer_id: the customer's notifications not yet handled, oldest first. */
    static Object pending(Req q) {
        if (Store.find("customers", "id", q.p("customer_id")) == null) return refuse("Customer not found");
        JsonArray list = new JsonArray();
        for (JsonObject n : Store.where("notifications", "customer_id", q.p("customer_id"))) {
            if (str(n, "status").equals("0")) list.add(n);
        }
        return ok(obj("notification", list));
    }

    /** resid, customer_id, order_id: marks the customer's oldest pending notification of that order handled. */
    static Object handled(Req q) {
        for (JsonObject n : Store.where("notifications", "customer_id", q.p("customer_id"))) {
            if (str(n, "status").equals("0") && str(n, "order_id").equals(q.p("order_id")) && str(n, "resid").equals(q.p("resid"))) {
                n.addProperty("status", "1");
                return ok(obj("message", "Notification status changed"));
            }
        }
        return refuse("Notification not found");
    }
}
