// Stands in for the backend's address and place services: the customer's address book
// (v4/MyAccount pages AddressBook, AddressBookAdd, AddressBookEdit, AddressBookDelete,
// AddressBookStatus), the device's area (v4/GetLocation: the nearest postcode in the postcode
// data), and StoreMobileApi/requests actions addPlace / getaddPlace (places customers suggest,
// pending moderation) and RestaurantFeedback (reports of wrong restaurant details).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.*;

final class Places {
    /** Areas farther than this from every known postcode are not covered. */
    static final double MAX_KM = 50;

    static void register() {
        on("MyAccount:AddressBook", q -> {
            if (customer(q) == null) return refuse("Please login to see your address book");
            return ok(obj("addressBook", Store.where("addressBooks", "customer_id", q.p("customer_id"))));
        });
        on("MyAccount:AddressBookAdd", Places::addAddress);
        on("MyAccount:AddressBookEdit", q -> {
            JsonObject a = address(q);
            if (a == null) return refuse("Address not found");
            if (q.p("flat_no").trim().isEmpty()) return refuse("Enter House No/Name");
            if (q.p("address").trim().isEmpty()) return refuse("Enter Address");
            a.addProperty("title", q.p("title").trim());
            a.addProperty("flat_no", q.p("flat_no").trim());
            a.addProperty("address", q.p("address").trim());
            return ok(obj("message", "Address updated"));
        });
        on("MyAccount:AddressBookDelete", q -> {
            JsonObject a = address(q);
            if (a == null) return refuse("Address not found");
            Store.remove("addressBooks", "id", str(a, "id"));
            List<JsonObject> left = Store.where("addressBooks", "customer_id", q.p("customer_id"));
            if (str(a, "status").equals("1") && !left.isEmpty()) left.get(0).addProperty("status", "1");
            return ok(obj("message", "Address deleted"));
        });
        on("MyAccount:AddressBookStatus", q -> {
            JsonObject a = address(q);
            if (a == null) return refuse("Address not found");
            for (JsonObject o : Store.where("addressBooks", "customer_id", q.p("customer_id"))) o.addProperty("status", "0");
            a.addProperty("status", "1");
            return ok(obj("message", "Default address changed"));
        });
        on("GetLocation", Places::nearestArea);
        on("requests:addPlace", Places::addPlace);
        on("requests:getaddPlace", q -> {
            List<JsonObject> mine = Store.where("places", "customer_id", q.p("customer_id"));
            if (customer(q) == null || mine.isEmpty()) return answer(0, "No places added yet");
            List<JsonObject> newest = new ArrayList<>(mine);
            newest.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
            JsonObject o = answer(1, "");
            o.add("addplace", GSON.toJsonTree(newest));
            return o;
        });
        on("requests:RestaurantFeedback", Places::feedback);
    }

    static JsonObject customer(Req q) {
        return q.p("customer_id").isEmpty() ? null : Store.find("customers", "id", q.p("customer_id"));
    }

    /** The customer's address named by address_id, or null. */
    static JsonObject address(Req q) {
        JsonObject a = Store.find("addressBooks", "id", q.p("address_id"));
        return a == null || customer(q) == null || !str(a, "customer_id").equals(q.p("customer_id")) ? null : a;
    }

    /** StoreMobileApi/requests answers with top-level success and message. */
    static JsonObject answer(int success, String message) {
        return obj("success", success, "message", message);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    static Object addAddress(Req q) {
        if (customer(q) == null) return refuse("Please login to save an address");
        String flat = q.p("flat_no").trim(), address = q.p("address").trim(), zip = q.p("zipcode").trim().toUpperCase();
        if (flat.isEmpty()) return refuse("Enter House No/Name");
        if (address.isEmpty()) return refuse("Enter Address");
        if (zip.isEmpty()) return refuse("Enter PostCode");
        try {
            Double.parseDouble(q.p("latitude"));
            Double.parseDouble(q.p("longitude"));
        } catch (NumberFormatException e) {
            return refuse("Search PostCode !");
        }
        List<JsonObject> mine = Store.where("addressBooks", "customer_id", q.p("customer_id"));
        for (JsonObject o : mine) {
            if (str(o, "flat_no").equalsIgnoreCase(flat) && str(o, "address").equalsIgnoreCase(address)
                    && Site.norm(str(o, "zipcode")).equals(Site.norm(zip))) return refuse("Address Book Already Exists !");
        }
        JsonObject a = obj("id", String.valueOf(Store.nextId("addressBooks")), "customer_id", q.p("customer_id"),
                "title", q.p("title").trim(), "flat_no", flat, "address", address, "zipcode", zip,
                "latitude", q.p("latitude"), "longitude", q.p("longitude"), "status", mine.isEmpty() ? "1" : "0",
                "created", now());
        Store.list("addressBooks").add(a);
        return ok(obj("message", "Address added", "id", str(a, "id")));
    }

    /** The postcode nearest to latitude/longitude, as "street, town code". */
    static Object nearestArea(Req q) {
        double lat, lng;
        try {
            lat = Double.parseDouble(q.p("latitude"));
            lng = Double.parseDouble(q.p("longitude"));
        } catch (NumberFormatException e) {
            return refuse("Your location is not available");
        }
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : Store.list("postcodes")) {
            JsonObject pc = e.getAsJsonObject();
            double km = km(lat, lng, pc.get("Latitude").getAsDouble(), pc.get("Longitude").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = pc;
            }
        }
        if (best == null || bestKm > MAX_KM) return refuse("Sorry, we do not cover your area yet");
        return ok(obj("area", str(best, "street") + ", " + str(best, "post_town") + " " + str(best, "post_code"),
                "post_code", str(best, "post_code"), "distance_km", Math.round(bestKm * 10) / 10.0));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static Object addPlace(Req q) {
        if (customer(q) == null) return answer(0, "Please login to add a place");
        String name = q.p("restaurant_name").trim(), address = q.p("street_address").trim();
        if (name.isEmpty()) return answer(0, "Enter Restaurant Name");
        if (q.p("restaurant_phone").trim().isEmpty()) return answer(0, "Enter Phone Number");
        if (address.isEmpty()) return answer(0, "Find the address from the postcode");
        for (JsonObject o : Store.where("places", "customer_id", q.p("customer_id"))) {
            if (str(o, "contactName").equalsIgnoreCase(name) && str(o, "contactAddress").equalsIgnoreCase(address))
                return answer(0, "You have already added this place");
        }
        // Every suggestion waits for moderation, whatever status the app sends.
        JsonObject p = obj("id", String.valueOf(Store.nextId("places")), "customer_id", q.p("customer_id"),
                "contactName", name, "contactAddress", address, "restaurant_phone", q.p("restaurant_phone").trim(),
                "owner_phone", q.p("owner_phone").trim(), "additionalrequests", q.p("additionalrequests").trim(),
                "status_type", "Pending", "created", now());
        Store.list("places").add(p);
        return answer(1, "Thank you, the place will be added after moderation");
    }

    static Object feedback(Req q) {
        if (customer(q) == null) return answer(0, "Please login to report an error");
        if (!q.p("restaurant_id").equals(str(Store.obj("restaurant"), "id"))) return answer(0, "Restaurant not found");
        String[] flags = {"phone_number", "address", "close_down", "menu_incorrect", "other"};
        JsonObject f = obj("id", String.valueOf(Store.nextId("feedbacks")), "customer_id", q.p("customer_id"),
                "restaurant_id", q.p("restaurant_id"), "comment", q.p("comment").trim(), "created", now());
        boolean any = false;
        for (String k : flags) {
            boolean on = q.p(k).equals("1");
            any |= on;
            f.addProperty(k, on ? "1" : "0");
        }
        if (!any) return answer(0, "Please Select Any Option");
        if (q.p("other").equals("1") && q.p("comment").trim().isEmpty()) return answer(0, "Please Enter Reason");
        Store.list("feedbacks").add(f);
        System.err.println("[standin] error report for restaurant " + q.p("restaurant_id") + ": " + f);
        return answer(1, "Thank you for your report");
    }
}
