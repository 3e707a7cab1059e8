// Stands in for the backend's order pages: the customer's order history and favourite orders
// (v4/MyAccount OrderList, FavouriteList), an order's details (OrderDetail), rating a delivered
// order (OrderReview), the favourite flag (StoreMobileApi/requests action=favouriteStatusChange),
// the complaint chat about an order (action=Complaint), the support chat (action=Chating) and the
// driver's position on a collected order (v4/DriverCurrentLocation). Orders are the records that
// PlaceOrder keeps in Store.list("orders"); the chats answer each customer message with a reply.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.StandInServer.*;

final class Orders {

    static void register() {
        on("MyAccount:OrderList", q -> history(q, false));
        on("MyAccount:FavouriteList", q -> history(q, true));
        on("MyAccount:OrderDetail", Orders::detail);
        on("MyAccount:OrderReview", Orders::review);
        on("requests:favouriteStatusChange", Orders::favourite);
        on("requests:Complaint", Orders::complaint);
        on("requests:Chating", Orders::chat);
        on("DriverCurrentLocation", Orders::driver);
    }

    /** An order by its id, its order number, or the number without its 3-letter prefix. */
    static JsonObject order(String ref) {
        for (JsonElement e : Store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String num = str(o, "order_number");
            if (!ref.isEmpty() && (ref.equals(str(o, "id")) || ref.equalsIgnoreCase(num) || num.length() > 3 && ref.equalsIgnoreCase(num.substring(3)))) return o;
        }
        return null;
    }

    /** The customer's own order, or null. */
    static JsonObject own(String ref, String customerId) {
        JsonObject o = order(ref);
        return o != null && str(o, "customer_id").equals(customerId) ? o : null;
    }

    static String or(JsonObject o, String key, String otherwise) {
        String v = str(o, key);
        return v.isEmpty() ? otherwise : v;
    }

    /** "yyyy-MM-dd'T'HH:mm:ss", the form the app parses. */
    static String created(JsonObject o) {
        String c = str(o, "created").replace(' ', 'T');
        return c.length() >= 19 ? c.substring(0, 19) : c;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static String money(String v) {
        try {
            return String.format(Locale.UK, "%.2f", Double.parseDouble(v));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /** The order's lines as the app reads them, each with its dish's last change; menu_price is a unit with its add-ons. */
    static JsonArray carts(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            String name = str(c, "menu_name"), size = str(c, "menu_size");
            if (!size.isEmpty() && !name.contains(size)) name += " (" + size + ")";
            JsonObject menu = Store.find("menus", "id", str(c, "menu_id"));
            out.add(obj("menu_id", str(c, "menu_id"), "menu_name", name, "menu_price",
                    Checkout.money(Checkout.number(str(c, "menu_price")) + Checkout.number(str(c, "addon_price"))),
                    "subaddons_name", str(c, "addon_name"), "quantity", str(c, "quantity"), "total_price", money(str(c, "total_price")),
                    "menu_description", str(c, "instruction"), "created", created(o),
                    "restaurant_menu", obj("modified", menu == null ? created(o) : str(menu, "modified"))));
        }
        return out;
    }

    /** Where the order goes: its own coordinates, else the restaurant's. */
    static String[] destination(JsonObject o) {
        JsonObject r = Store.obj("restaurant");
        return new String[]{or(o, "destination_latitude", str(r, "sourcelatitude")), or(o, "destination_longitude", str(r, "sourcelongitude"))};
    }

    static Object history(Req q, boolean favourites) {
        if (Store.find("customers", "id", q.p("customer_id")) == null) return refuse("Please log in to see your orders");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : Store.where("orders", "customer_id", q.p("customer_id"))) {
            if ((q.p("restaurant_id").isEmpty() || q.p("restaurant_id").equals(str(o, "restaurant_id"))) && (!favourites || str(o, "is_favourite").equals("1"))) mine.add(o);
        }
        if (mine.isEmpty()) return refuse(favourites ? "You have no favourite orders yet" : "You have not ordered yet");
        mine.sort((a, b) -> created(b).compareTo(created(a)));
        JsonObject r = Store.obj("restaurant"), paths = Store.obj("paths");
        JsonArray list = new JsonArray();
        for (JsonObject o : mine) {
            String[] to = destination(o);
            list.add(obj("id", str(o, "id"), "order_number", str(o, "order_number"), "status", str(o, "status"),
                    "payment_status", str(o, "payment_status"), "order_grand_total", money(str(o, "grand_total")),
                    "rating", or(o, "rating", "0"), "complaint", or(o, "complaint", "open"),
                    "source_latitude", str(r, "sourcelatitude"), "source_longitude", str(r, "sourcelongitude"),
                    "destination_latitude", to[0], "destination_longitude", to[1],
                    "restaurant", obj("id", str(r, "id"), "restaurant_name", str(r, "restaurant_name"),
                            "street_address", str(r, "street_address"), "logo_name", str(r, "logo_name")),
                    "carts", carts(o)));
        }
        return ok(obj("orderLists", list, "restaurant_logo", str(paths, "restaurant_logo"),
                "restaurant_logo_folder_name", str(paths, "restaurant_logo_folder_name")));
    }

    static Object detail(Req q) {
        JsonObject o = own(q.p("orderId"), q.p("customer_id"));
        if (o == null) return refuse("Order not found");
        JsonObject r = Store.obj("restaurant"), c = Store.find("customers", "id", q.p("customer_id"));
        JsonObject d = obj("dont_bell", Integer.parseInt(or(o, "dont_bell", "0")), "is_favourite", Integer.parseInt(or(o, "is_favourite", "0")),
                "reward_offer", Double.parseDouble(or(o, "redeem_amount", "0")), "charity_amount", Double.parseDouble(or(o, "charity_amount", "0")),
                "restaurant_id", str(o, "restaurant_id"), "order_number", str(o, "order_number"), "orderPoint", or(o, "earn_points", "0"),
                "payment_method", or(o, "payment_method", str(o, "payment_type")), "payment_status", str(o, "payment_status"),
                "assoonas", or(o, "assoonas", "Now"), "service_charge", money(or(o, "service_charge", "0")),
                "order_type", or(o, "order_type", "Delivery"), "delivery_date", or(o, "delivery_date", created(o)),
                "status", str(o, "status"), "created", created(o) + "+00:00",
                "customer_name", or(o, "customer_name", (str(c, "first_name") + " " + str(c, "last_name")).trim()), "address", str(o, "address"),
                "customer_phone", or(o, "customer_phone", str(c, "phone_number")), "order_description", str(o, "order_description"),
                "failed_reason", str(o, "failed_reason"), "tax_percentage", or(o, "tax_percentage", "0"),
                "tax_amount", money(or(o, "tax_amount", "0")), "delivery_charge", money(str(o, "delivery_charge")),
                "charity_message", str(o, "charity_message"), "order_grand_total", money(str(o, "grand_total")),
                "order_sub_total", money(str(o, "sub_total")), "offer_amount", money(or(o, "offer_amount", "0")),
                "offer_percentage", or(o, "offer_percentage", "0"), "voucher_amount", or(o, "voucher_amount", "0"),
                "voucher_percentage", or(o, "voucher_percentage", "0"), "voucher_code", str(o, "voucher_code"),
                "tip_amount", money(or(o, "tip_amount", "0")), "split_payment", or(o, "split_payment", "No"),
                "paymentWallet", or(o, "paymentWallet", "No"), "walletAmount", or(o, "walletAmount", "0"),
                "restaurant", obj("restaurant_name", str(r, "restaurant_name"), "street_address", str(r, "street_address"),
                        "restaurant_phone", str(r, "restaurant_phone")),
                "carts", carts(o));
        return ok(obj("OrderDetail", d));
    }

    static Object review(Req q) {
        JsonObject o = own(q.p("order_id"), q.p("customer_id"));
        if (o == null) return refuse("Order not found");
        if (!str(o, "status").equalsIgnoreCase("Delivered")) return refuse("Only a delivered order can be rated");
        if (!or(o, "rating", "0").equals("0")) return refuse("You have already rated this order");
        double rating;
        try {
            rating = Double.parseDouble(q.p("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating <= 0 || rating > 5) return refuse("Please select your rating");
        o.addProperty("rating", String.valueOf(rating));
        o.addProperty("review_message", q.p("message"));
        o.addProperty("reviewed", now());
        return ok(obj("message", "Thank you for rating your order"));
    }

    /** The StoreMobileApi answers: success at the top, no status. */
    static JsonObject fail(String message) {
        return obj("success", 0, "message", message);
    }

    static Object favourite(Req q) {
        JsonObject o = order(q.p("order_id"));
        if (o == null) return fail("Order not found");
        String f = q.p("is_favourite");
        if (!f.equals("1") && !f.equals("0")) return fail("Unknown favourite status");
        o.addProperty("is_favourite", f);
        return obj("success", 1, "message", f.equals("1") ? "Added to your favourite orders" : "Removed from your favourite orders");
    }

    /** One chat message; seen turns true once the app has been sent it. */
    static JsonObject message(JsonObject customer, String text, int admin, JsonObject order) {
        JsonObject m = obj("id", Store.nextId(order == null ? "chats" : "complaints"), "message", text, "status", 1,
                "user_id", Integer.parseInt(str(customer, "id")), "admin", admin, "close", 0, "created", now(), "modified", now(), "seen", admin == 0);
        if (order != null) {
            m.addProperty("restaurant_id", Integer.parseInt(or(order, "restaurant_id", "1")));
            m.addProperty("order_id", Integer.parseInt(str(order, "id")));
        }
        return m;
    }

    /** The messages of one thread (all, or the replies not yet sent), marked as seen. */
    static JsonArray thread(String kind, JsonObject customer, JsonObject order, boolean unseenOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject m : Store.where(kind, "user_id", str(customer, "id"))) {
            if (order != null && !str(m, "order_id").equals(str(order, "id"))) continue;
            if (unseenOnly && m.get("seen").getAsBoolean()) continue;
            m.addProperty("seen", true);
            out.add(m);
        }
        return out;
    }

    static JsonObject details(String key, JsonArray messages, String none) {
        return messages.size() == 0 ? fail(none) : obj("success", 1, key, messages);
    }

    static Object complaint(Req q) {
        JsonObject c = Store.find("customers", "id", q.p("user_id"));
        if (c == null) return fail("Please log in");
        JsonObject o = own(q.p("order_id"), q.p("user_id"));
        if (o == null) return fail("Order not found");
        boolean closed = str(o, "complaint").equals("closed");
        switch (q.p("page")) {
            case "Complaintmessage":
                if (!str(o, "status").equalsIgnoreCase("Delivered")) return fail("An issue can be raised on a delivered order only");
                if (closed) return fail("This issue is closed");
                if (q.p("message").trim().isEmpty()) return fail("Please type a message");
                boolean first = Store.where("complaints", "order_id", str(o, "id")).isEmpty();
                Store.list("complaints").add(message(c, q.p("message"), 0, o));
                Store.list("complaints").add(message(c, first
                        ? "Sorry to hear about order " + str(o, "order_number") + ". We have passed your complaint to " + str(Store.obj("restaurant"), "restaurant_name") + " and will get back to you here shortly."
                        : "Thank you, we have added this to your complaint about order " + str(o, "order_number") + ".", 1, o));
                return obj("success", 1, "message", "Message sent");
            case "Complaintall":
                return details("ComplaintDetails", thread("complaints", c, o, false), "No messages yet");
            case "Complaintlastmessage":
                return details("ComplaintDetails", thread("complaints", c, o, true), "No new messages");
            case "Complaintclosestatus":
                if (closed) return fail("This issue is already closed");
                o.addProperty("complaint", "closed");
                for (JsonObject m : Store.where("complaints", "order_id", str(o, "id"))) m.addProperty("close", 1);
                return obj("success", 1, "message", "Issue closed");
            default:
                return fail("Unknown request");
        }
    }

    static Object chat(Req q) {
        JsonObject c = Store.find("customers", "id", q.p("user_id"));
        if (c == null) return fail("Please log in");
        switch (q.p("page")) {
            case "message":
                if (q.p("message").trim().isEmpty()) return fail("Please type a message");
                Store.list("chats").add(message(c, q.p("message"), 0, null));
                Store.list("chats").add(message(c, "Hi " + str(c, "first_name") + ", thanks for your message. The "
                        + str(Store.obj("restaurant"), "restaurant_name") + " team has it and will answer here shortly.", 1, null));
                return obj("success", 1, "message", "Message sent");
            case "all":
                return details("ChatDetails", thread("chats", c, null, false), "No messages yet");
            case "lastmessage":
                return details("ChatDetails", thread("chats", c, null, true), "No new messages");
            default:
                return fail("Unknown request");
        }
    }

    /** Each call moves the driver a tenth of the way from the restaurant to the customer. */
    static Object driver(Req q) {
        JsonObject o = own(q.p("order_id"), q.p("customer_id"));
        if (o == null) return refuse("Order not found");
        if (!str(o, "status").equalsIgnoreCase("Collected")) return refuse("This order is not on its way");
        JsonObject r = Store.obj("restaurant");
        String[] to = destination(o);
        double sLat = Double.parseDouble(str(r, "sourcelatitude")), sLng = Double.parseDouble(str(r, "sourcelongitude"));
        double dLat = Double.parseDouble(to[0]), dLng = Double.parseDouble(to[1]);
        int step = Math.min(10, Integer.parseInt(or(o, "driver_step", "0")) + 1);
        o.addProperty("driver_step", String.valueOf(step));
        return ok(obj("order_number", str(o, "order_number"), "status", str(o, "status"),
                "source_latitude", str(r, "sourcelatitude"), "source_longitude", str(r, "sourcelongitude"),
                "destination_latitude", to[0], "destination_longitude", to[1],
                "driver_latitude", String.format(Locale.UK, "%.6f", sLat + (dLat - sLat) * step / 10),
                "driver_longitude", String.format(Locale.UK, "%.6f", sLng + (dLng - sLng) * step / 10)));
    }
}
