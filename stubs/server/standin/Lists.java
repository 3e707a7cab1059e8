// Stands in for the backend's restaurant lists and table bookings: the area search (v4/Searches),
// the restaurants taking table bookings (v4/RestaurantBooking), the booking times of a date
// (v4/Checkout, action restaurantBookingTiming, from the restaurant's opening times and the
// "closedDays" seed), booking a table (v4/BookaTable) and the customer's table history
// (v4/MyAccount, page BookTableHistory).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.StandInServer.*;

final class Lists {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register() {
        on("Searches", q -> {
            JsonObject area = area(q.p("searchLocation"));
            if (area == null) return refuse("Sorry, no restaurant serves " + q.p("searchLocation").trim());
            JsonArray rows = new JsonArray();
            rows.add(row(area));
            return ok(obj("siteSettings", Store.obj("settings"), "allCuisinesLists", Store.list("cuisines"),
                    "bannerLists", Store.list("banners"), "banner_path", str(Store.obj("paths"), "banner_path"),
                    "restaurantLists", rows));
        });
        on("RestaurantBooking", q -> {
            JsonArray rows = new JsonArray();
            if (str(Store.obj("restaurant"), "restaurant_booktable").equalsIgnoreCase("Yes")) rows.add(row(null));
            return ok(obj("siteSettings", Store.obj("settings"), "restaurantLists", rows));
        });
        on("Checkout:restaurantBookingTiming", q -> {
            if (!isRestaurant(q.p("resid"))) return refuse("Unknown restaurant");
            LocalDate d = date(q.p("date"));
            if (d == null || d.isBefore(today())) return refuse("Choose a date from today on");
            List<String> times = times(d);
            return times.isEmpty() ? refuse(closed(d)) : ok(obj("timeList", String.join(",", times)));
        });
        on("BookaTable", Lists::book);
        on("MyAccount:BookTableHistory", q -> {
            if (q.p("customer_id").isEmpty()) return refuse("Please log in to see your table bookings");
            JsonArray a = new JsonArray();
            List<JsonObject> l = Store.where("bookings", "customer_id", q.p("customer_id"));
            for (int i = l.size() - 1; i >= 0; i--) a.add(l.get(i));
            return ok(obj("bookingLists", a));
        });
    }

    static Object book(Req q) {
        if (!isRestaurant(q.p("store_id"))) return refuse("Unknown restaurant");
        String name = q.p("customer_name").trim();
        if (name.isEmpty()) return refuse("Please enter the contact name");
        LocalDate d = date(q.p("booking_date"));
        if (d == null || d.isBefore(today())) return refuse("Choose a date from today on");
        List<String> times = times(d);
        if (times.isEmpty()) return refuse(closed(d));
        if (!times.contains(q.p("booking_time"))) return refuse("Choose one of the booking times offered");
        int guests;
        try {
            guests = Integer.parseInt(q.p("guest_count"));
        } catch (NumberFormatException e) {
            guests = 0;
        }
        if (guests < 1 || guests > 21) return refuse("A table is for 1 to 21 guests");
        JsonObject b = obj("id", String.valueOf(Store.nextId("bookings")), "customer_id", q.p("customer_id"),
                "store_id", q.p("store_id"), "restaurant_name", str(Store.obj("restaurant"), "restaurant_name"),
                "guest_count", String.valueOf(guests), "booking_date", d.format(DATE), "booking_time", q.p("booking_time"),
                "customer_name", name, "booking_email", q.p("booking_email"), "booking_phone", q.p("booking_phone"),
                "booking_instruction", q.p("booking_instruction"), "device_type", q.p("device_type"), "status", "Pending",
                "created", LocalDateTime.now(Checkout.zone()).withNano(0).toString());
        Store.list("bookings").add(b);
        System.err.println("[standin] table booked for " + name + ": " + guests + " guests, " + d.format(DATE) + " " + q.p("booking_time"));
        if (!q.p("customer_id").isEmpty()) {
            Notifications.add(q.p("customer_id"), "Your Reservation Has Been Placed", "Your table for " + guests + " on "
                    + d.format(DATE) + " at " + q.p("booking_time") + " is booked", str(b, "id"));
        }
        return ok(obj("message", "Your table is booked", "booking", b));
    }

    /** The restaurant row of the lists, with its reviews, rating, distance from the area and current status. */
    static JsonObject row(JsonObject area) {
        JsonObject r = Store.obj("restaurant").deepCopy();
        JsonArray reviews = new JsonArray();
        double sum = 0;
        for (JsonObject v : Store.where("reviews", "restaurant_id", str(r, "id"))) {
            if (!str(v, "status").equals("1")) continue;
            reviews.add(v);
            sum += Double.parseDouble(str(v, "rating"));
        }
        r.add("reviews", reviews);
        r.addProperty("totalRating", String.valueOf(reviews.size()));
        r.addProperty("finalReview", String.format(Locale.ROOT, "%.1f", reviews.size() == 0 ? 0 : sum / reviews.size()));
        if (area != null) r.addProperty("to_distance", String.format(Locale.ROOT, "%.1f", miles(area, r)));
        LocalDateTime now = LocalDateTime.now(Checkout.zone());
        boolean open = false;
        for (LocalTime[] s : sessions(now.toLocalDate())) open |= !now.toLocalTime().isBefore(s[0]) && now.toLocalTime().isBefore(s[1]);
        r.addProperty("currentStatus", open ? "Open" : "Closed");
        return r;
    }

    /** The known postcode the searched text names: the postcode itself, an address holding it, or its town or street. */
    static JsonObject area(String text) {
        JsonObject pc = Site.findPostcode(text);
        String n = Site.norm(text);
        for (JsonElement e : Store.list("postcodes")) {
            if (pc != null || n.isEmpty()) break;
            JsonObject c = e.getAsJsonObject();
            if (n.contains(Site.norm(str(c, "post_code"))) || str(c, "post_town").equalsIgnoreCase(text.trim())
                    || str(c, "street").equalsIgnoreCase(text.trim())) pc = c;
        }
        return pc;
    }

    static double miles(JsonObject area, JsonObject r) {
        double la1 = Math.toRadians(area.get("Latitude").getAsDouble()), lo1 = Math.toRadians(area.get("Longitude").getAsDouble());
        double la2 = Math.toRadians(Double.parseDouble(str(r, "sourcelatitude"))), lo2 = Math.toRadians(Double.parseDouble(str(r, "sourcelongitude")));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    static boolean isRestaurant(String id) {
        return !id.isEmpty() && id.equals(str(Store.obj("restaurant"), "id"));
    }

    static LocalDate today() {
        return LocalDate.now(Checkout.zone());
    }

    /** "dd-MM-yyyy" (date chips and the screen's default) or "d-M-yyyy" (date picker). */
    static LocalDate date(String s) {
        DateTimeFormatter[] forms = {DateTimeFormatter.ofPattern("d-M-yyyy")};
        for (DateTimeFormatter f : forms) {
            try {
                return LocalDate.parse(s.trim(), f);
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /** The opening sessions of a date: none on a closed weekday or a "closedDays" date. */
    static List<LocalTime[]> sessions(LocalDate d) {
        List<LocalTime[]> l = new ArrayList<>();
        if (closure(d) != null) return l;
        JsonObject r = Store.obj("restaurant");
        String day = d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toLowerCase(Locale.ROOT);
        if (!str(r, day + "_status").equalsIgnoreCase("Open")) return l;
        for (String part : new String[]{"first", "second"}) {
            String open = str(r, day + "_" + part + "_opentime"), close = str(r, day + "_" + part + "_closetime");
            if (!open.isEmpty() && !close.isEmpty()) l.add(new LocalTime[]{LocalTime.parse(open), LocalTime.parse(close)});
        }
        return l;
    }

    /** Half-hourly booking times of a date, each at least half an hour before closing; today only those still ahead. */
    static List<String> times(LocalDate d) {
        List<String> out = new ArrayList<>();
        LocalTime now = LocalTime.now(Checkout.zone());
        for (LocalTime[] s : sessions(d)) {
            for (LocalTime t = s[0]; t.plusMinutes(30).isAfter(t) && !t.plusMinutes(30).isAfter(s[1]); t = t.plusMinutes(30)) {
                if (!d.equals(today()) || t.isAfter(now)) out.add(t.toString());
            }
        }
        return out;
    }

    static JsonObject closure(LocalDate d) {
        return Store.find("closedDays", "day", d.format(DateTimeFormatter.ofPattern("dd-MM")));
    }

    static String closed(LocalDate d) {
        JsonObject c = closure(d);
        return c != null ? "Closed on " + str(c, "reason") : "No table bookings left on " + d.format(DATE);
    }
}
