// Stands in for the backend's menu service: v4/MenuDetails (the restaurant with its categories,
// dishes, offers and reviews, its rating worked out from the reviews), v4/ProductDetails (a dish's
// sizes and add-on groups) and v4/ProductSubAddon (checks a chosen size and add-ons and prices the
// basket line).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInServer.*;

final class Menu {

    static void register() {
        on("MenuDetails", Menu::menuDetails);
        on("ProductDetails", Menu::productDetails);
        on("ProductSubAddon", Menu::productSubAddon);
    }

    /** resId (and customer_id): the restaurant record with menusDetails, restaurant_menus, reviews, finalReview, totalRating. */
    static Object menuDetails(Req q) {
        JsonObject r = Store.obj("restaurant");
        if (q.p("resId").isEmpty() || !q.p("resId").equals(str(r, "id"))) return refuse("Restaurant not found");
        JsonObject rest = r.deepCopy();
        JsonArray all = new JsonArray(), groups = new JsonArray();
        for (JsonElement c : Store.list("categories")) {
            JsonObject cat = c.getAsJsonObject();
            if (!active(cat)) continue;
            JsonArray dishes = new JsonArray();
            for (JsonObject m : Store.where("menus", "category_id", str(cat, "category_id"))) {
                if (active(m) && str(m, "restaurant_id").equals(str(r, "id"))) {
                    dishes.add(m);
                    all.add(m);
                }
            }
            if (dishes.size() == 0) continue;
            JsonObject g = cat.deepCopy();
            g.add("menu", dishes);
            groups.add(g);
        }
        JsonArray reviews = reviews(str(r, "id"));
        double sum = 0;
        for (JsonElement e : reviews) sum += Double.parseDouble(str(e.getAsJsonObject(), "rating"));
        rest.add("menusDetails", groups);
        rest.add("restaurant_menus", all);
        rest.add("reviews", reviews);
        rest.addProperty("totalRating", reviews.size());
        rest.addProperty("finalReview", reviews.size() == 0 ? 0 : Math.round(sum / reviews.size() * 10) / 10.0);
        return ok(obj("menu_image", str(Store.obj("paths"), "menu_image"), "restDetails", rest));
    }

    /** The restaurant's published reviews, newest first, each with its reviewer's name and a "responce" ("" for none). */
    static JsonArray reviews(String resId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : Store.where("reviews", "restaurant_id", resId)) {
            if (!active(e)) continue;
            JsonObject v = e.deepCopy();
            if (!v.has("user") || !v.get("user").isJsonObject()) {
                JsonObject c = Store.find("customers", "id", str(v, "customer_id"));
                v.add("user", obj("first_name", str(c, "first_name"), "last_name", str(c, "last_name")));
            }
            v.addProperty("responce", str(v, "responce"));
            l.add(v);
        }
        l.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** menu_id: the dish's sizes (menu_details) and its add-on groups (mainAddons, each with subaddons). */
    static Object productDetails(Req q) {
        JsonObject m = dish(q.p("menu_id"));
        if (m == null) return refuse("Dish not found");
        return ok(obj("menu_details", m.get("menu_details"), "mainAddons", groups(m)));
    }

    /**
     * menu_id, menudetails_id (the size) and subaddons_id (comma-separated): checks that the size and
     * every add-on belong to the dish and that no group has more than its mainaddons_count chosen,
     * then gives the line: menu_size, menu_price, addon_name (", "-joined), addon_price.
     */
    static Object productSubAddon(Req q) {
        JsonObject m = dish(q.p("menu_id"));
        if (m == null) return refuse("Dish not found");
        JsonObject size = null;
        for (JsonElement d : m.getAsJsonArray("menu_details")) {
            if (str(d.getAsJsonObject(), "id").equals(q.p("menudetails_id"))) size = d.getAsJsonObject();
        }
        if (size == null) return refuse("Please choose a size");
        Map<String, Integer> chosen = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        double price = 0;
        for (String id : q.p("subaddons_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject group = null, sub = null;
            for (JsonElement g : groups(m)) {
                for (JsonElement s : g.getAsJsonObject().getAsJsonArray("subaddons")) {
                    if (str(s.getAsJsonObject(), "id").equals(id.trim())) {
                        group = g.getAsJsonObject();
                        sub = s.getAsJsonObject();
                    }
                }
            }
            if (sub == null) return refuse("This add-on is not available for " + str(m, "menu_name"));
            int n = chosen.merge(str(group, "id"), 1, Integer::sum);
            if (n > Integer.parseInt(str(group, "mainaddons_count"))) {
                return refuse("Choose up to " + str(group, "mainaddons_count") + " from " + str(group, "mainaddons_name"));
            }
            names.add(str(sub, "subaddons_name"));
            price += Double.parseDouble(str(sub, "subaddons_price"));
        }
        return ok(obj("menu_id", str(m, "id"), "menu_size", str(size, "sub_name"), "menu_price", str(size, "orginal_price"),
                "addon_name", String.join(", ", names), "addon_price", String.format(Locale.UK, "%.2f", price)));
    }

    static JsonObject dish(String id) {
        JsonObject m = Store.find("menus", "id", id);
        return m != null && active(m) ? m : null;
    }

    static JsonArray groups(JsonObject dish) {
        JsonArray a = new JsonArray();
        Store.where("addons", "menu_id", str(dish, "id")).forEach(a::add);
        return a;
    }

    static boolean active(JsonObject o) {
        return str(o, "status").equals("1") && !str(o, "delete_status").equalsIgnoreCase("Y");
    }
}
