// Stands in for the backend's checkout: v4/Checkout (action VoucherAdded: a voucher code checked
// against "vouchers"; action restaurantOrderTiming: the later-delivery times of a day from the
// restaurant's opening hours), v4/getRewards (points earned and the share of the subtotal the
// customer's points can redeem, from "rewards") and v4/PlaceOrder (the order stored in "orders";
// a wallet order takes its total off the customer's wallet_amount; card and PayPal payments are
// billing, not rebuilt: refused as unpaid).
//
// An order record in Store.list("orders"), all values text unless said:
//   id, order_number ("ORD" + id; OrderViewScreen drops the first 3 characters and sends the id),
//   customer_id, customer_name, customer_phone, restaurant_id,
//   status ("Pending"), payment_status ("P" paid by wallet, "NP" cash still to pay),
//   payment_type ("COD" | "Wallet"), order_type ("Delivery" | "Pickup"),
//   assoonas ("Now" | "Later"), delivery_date ("yyyy-MM-ddTHH:mm:ss", when it is wanted),
//   address (delivery only), order_description (the customer's instructions),
//   sub_total (sum of the lines), delivery_charge, service_charge, tax_percentage, tax_amount,
//   offer_percentage, offer_amount, voucher_code, voucher_percentage, voucher_amount,
//   earn_points, reward_percentage, redeem_amount, tip_amount, charity_amount, charity_message,
//   dont_bell (number 0 | 1), grand_total, created ("yyyy-MM-ddTHH:mm:ss+00:00"),
//   carts [{menu_id, menu_name, menu_size, menu_price, quantity, total_price, addon_name,
//           addon_price, instruction}] (as the app's basket lines, text).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.StandInServer.*;

final class Checkout {

    static void register() {
        on("Checkout:VoucherAdded", q -> {
            JsonObject v = voucher(q.p("voucherCode"), q.p("store_id"));
            if (v == null) return refuse("Invalid voucher code");
            if (!str(v, "valid_to").isEmpty() && LocalDate.now(zone()).toString().compareTo(str(v, "valid_to")) > 0) return refuse("This voucher has expired");
            for (JsonObject o : Store.where("orders", "customer_id", q.p("customer_id"))) {
                if (str(o, "voucher_code").equalsIgnoreCase(str(v, "voucher_code")) && str(v, "usage").equals("once"))
                    return refuse("You have already used this voucher");
            }
            return ok(obj("voucherDetails", obj("offer_mode", str(v, "offer_mode"), "offer_value", str(v, "offer_value"))));
        });
        on("Checkout:restaurantOrderTiming", Checkout::times);
        on("getRewards", Checkout::rewards);
        on("PlaceOrder", Checkout::placeOrder);
    }

    static ZoneId zone() {
        String z = str(Store.obj("settings"), "site_timezone");
        return ZoneId.of(z.isEmpty() ? "Europe/London" : z);
    }

    /** The active voucher with this code for this restaurant ("0" = every restaurant), or null. */
    static JsonObject voucher(String code, String restaurant) {
        for (JsonObject v : Store.where("vouchers", "voucher_code", code.trim())) {
            String r = str(v, "restaurant_id");
            if (str(v, "status").equals("1") && (r.equals("0") || r.equals(restaurant))) return v;
        }
        return null;
    }

    /** Quarter-hour times within the day's opening hours; today only from 45 minutes on. */
    static Object times(Req q) {
        LocalDate day;
        try {
            day = LocalDate.parse(q.p("date"));
        } catch (RuntimeException e) {
            return refuse("Please choose a date");
        }
        JsonObject r = Store.obj("restaurant");
        String d = day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH).toLowerCase(Locale.ROOT);
        if (!str(r, d + "_status").equalsIgnoreCase("Open")) return refuse("The restaurant is closed on this day");
        ZonedDateTime now = ZonedDateTime.now(zone());
        LocalTime from = day.equals(now.toLocalDate()) ? now.toLocalTime().plusMinutes(45) : LocalTime.MIN;
        if (day.isBefore(now.toLocalDate())) return refuse("Please choose a later date");
        List<String> slots = new ArrayList<>();
        for (String part : new String[]{"first", "second"}) {
            String open = str(r, d + "_" + part + "_opentime"), close = str(r, d + "_" + part + "_closetime");
            if (open.isEmpty() || close.isEmpty()) continue;
            for (LocalTime t = LocalTime.parse(open); !t.isAfter(LocalTime.parse(close)) && !t.equals(LocalTime.MIDNIGHT); t = t.plusMinutes(15)) {
                if (!t.isBefore(from)) slots.add(t.toString());
                if (t.equals(LocalTime.of(23, 45))) break;
            }
        }
        if (slots.isEmpty()) return refuse("No more times today, please choose another day");
        return ok(obj("timeList", String.join(",", slots)));
    }

    /** Points earned per rewardAmount spent, and the redeemable share once the customer has enough points. */
    static Object rewards(Req q) {
        JsonObject s = Store.obj("rewards");
        JsonObject c = Store.find("customers", "id", q.p("customer_id"));
        boolean on = str(Store.obj("restaurant"), "reward_option").equalsIgnoreCase("YES");
        int points = c == null ? 0 : Integer.parseInt("0" + str(c, "points"));
        double sub = number(q.p("subTotal"));
        int minimum = Integer.parseInt(str(s, "minimum_order"));
        boolean redeem = on && c != null && points >= Integer.parseInt(str(s, "redeem_points")) && sub >= minimum;
        return ok(obj("earn_point", points, "minimum_order", minimum, "miximum_value", Integer.parseInt(str(s, "redeem_points")),
                "rewardAmount", on ? Float.parseFloat(str(s, "rewardAmount")) : 0, "rewardPoints", on ? Integer.parseInt(str(s, "rewardPoints")) : 0,
                "rewardPoint", points, "rewardPercentage", redeem ? Integer.parseInt(str(s, "rewardPercentage")) : 0));
    }

    static double number(String s) {
        try {
            return s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.UK, "%.2f", d);
    }

    static Object placeOrder(Req q) {
        JsonObject c = Store.find("customers", "id", q.p("customer_id"));
        if (c == null || q.p("customer_id").isEmpty()) return refuse("Please log in to place your order");
        JsonArray lines;
        try {
            lines = JsonParser.parseString(q.p("cartdetails")).getAsJsonArray();
        } catch (RuntimeException e) {
            lines = new JsonArray();
        }
        if (lines.size() == 0) return refuse("Your basket is empty");
        boolean delivery = q.p("order_type").equalsIgnoreCase("delivery");
        if (delivery && q.p("address").trim().isEmpty()) return refuse("Please add a delivery address");
        if (!q.p("voucher_code").isEmpty() && voucher(q.p("voucher_code"), q.p("restaurant_id")) == null) return refuse("Invalid voucher code");
        double grand = number(q.p("grand_total"));
        String pay = q.p("payment_type").toLowerCase(Locale.ROOT), type, paid;
        switch (pay) {
            case "cod": type = "COD"; paid = "NP"; break;
            case "wallet":
                double wallet = number(str(c, "wallet_amount"));
                if (wallet < grand) return refuse("Your wallet balance is not enough for this order");
                c.addProperty("wallet_amount", money(wallet - grand));
                type = "Wallet"; paid = "P"; break;
            case "stripe": return refuse("Your card was declined: payments are not taken here");
            case "paypal": return refuse("PayPal payments are not taken here");
            default: return refuse("Please select a payment method");
        }
        JsonArray carts = new JsonArray();
        double sub = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String k : new String[]{"menu_id", "menu_name", "menu_size", "menu_price", "quantity", "total_price", "addon_name", "addon_price", "instruction"})
                line.addProperty(k, str(l, k));
            sub += number(str(l, "total_price"));
            carts.add(line);
        }
        if (number(q.p("redeem_amount")) > 0) {
            c.addProperty("points", Integer.parseInt("0" + str(c, "points")) - Integer.parseInt(str(Store.obj("rewards"), "redeem_points")));
        }
        int id = Store.nextId("orders");
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("UTC"));
        boolean later = q.p("assoonas").equalsIgnoreCase("Later");
        JsonObject o = obj("id", String.valueOf(id), "order_number", "ORD" + id, "customer_id", str(c, "id"),
                "customer_name", (str(c, "first_name") + " " + str(c, "last_name")).trim(), "customer_phone", str(c, "phone_number"),
                "restaurant_id", q.p("restaurant_id"), "status", "Pending", "payment_status", paid, "payment_type", type,
                "order_type", delivery ? "Delivery" : "Pickup", "assoonas", later ? "Later" : "Now",
                "delivery_date", later ? q.p("delivery_time").replace(' ', 'T') + ":00" : now.withZoneSameInstant(zone()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
                "address", delivery ? q.p("address").trim() : "", "order_description", q.p("instruction"),
                "sub_total", money(sub));
        for (String k : new String[]{"delivery_charge", "service_charge", "tax_percentage", "tax_amount", "offer_percentage", "offer_amount",
                "voucher_code", "voucher_percentage", "voucher_amount", "earn_points", "reward_percentage", "redeem_amount", "tip_amount",
                "charity_amount", "charity_message"})
            o.addProperty(k, q.p(k));
        o.addProperty("dont_bell", q.p("dont_bell").equals("1") ? 1 : 0);
        o.addProperty("grand_total", money(grand));
        o.addProperty("created", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + "+00:00");
        o.add("carts", carts);
        Store.list("orders").add(o);
        Notifications.add(str(c, "id"), "Your Order Has Been Placed", "Your order " + str(o, "order_number") + " has been placed", String.valueOf(id));
        System.err.println("[standin] order " + str(o, "order_number") + " placed by customer " + str(c, "id") + ", " + type + " " + money(grand));
        return ok(obj("order_id", String.valueOf(id), "order_number", str(o, "order_number"), "message", "Your order has been placed"));
    }
}
