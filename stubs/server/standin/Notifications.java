// Stands in for the backend's customer notifications: the order and booking messages that the
// app's SensorService polls for (v4/MyAccount page=notificationdata) and then marks as handled
// (page=notificationstatuschange). Order and booking handlers create them with Notifications.add;
// the restaurant's side accepts or declines an order or booking with
// POST https://www.shop.example/v4/RestaurantDecision (order_id or booking_id, status=Accepted|Declined).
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
        on("RestaurantDecision", Notifications::decide);
    }

    /** The restaurant accepts or declines an order ("Accepted" / "Failed") or a booking, and its customer is told. */
    static Object decide(Req q) {
        boolean accepted = q.p("status").equalsIgnoreCase("Accepted");
        if (!accepted && !q.p("status").equalsIgnoreCase("Declined")) return refuse("status is Accepted or Declined");
        String word = accepted ? "accepted" : "declined";
        JsonObject o = Orders.order(q.p("order_id"));
        if (o != null) {
            o.addProperty("status", accepted ? "Accepted" : "Failed");
            add(str(o, "customer_id"), "Your Order Has Been " + (accepted ? "Accepted" : "Declined"),
                    "Your order " + str(o, "order_number") + " has been " + word, str(o, "id"));
            return ok(obj("order", o));
        }
        JsonObject b = Store.find("bookings", "id", q.p("booking_id"));
        if (b == null || q.p("booking_id").isEmpty()) return refuse("No such order or booking");
        b.addProperty("status", accepted ? "Accepted" : "Declined");
        add(str(b, "customer_id"), "Your Reservation Is " + (accepted ? "Accepted" : "Declined"), "Your table for "
                + str(b, "guest_count") + " on " + str(b, "booking_date") + " at " + str(b, "booking_time") + " is " + word, str(b, "id"));
        return ok(obj("booking", b));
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
