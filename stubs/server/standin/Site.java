// Stands in for the backend's site-wide services: site settings (v4/siteSettings), the postcode
// service (systemsApi/postcode and .../addPostcodeData), the Google geocoder
// (maps.google.com/maps/api/geocode/json, answered from the same postcode data), the app content
// service (systemsApi/mobile) and the media lists (systems/mobileApi/bannerImages, galleryImages,
// videoGallery, news).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.StandInServer.*;

final class Site {
    static final String INVALID_POSTCODE = "Invalid Post Code..Please check your email";
    static final String APP_KEY = "masalabalti-app";

    static void register() {
        on("siteSettings", q -> {
            JsonObject s = Store.obj("settings");
            return ok(obj("sitesettings", s, "siteSettings", s));
        });
        on("postcode", q -> postcode(q.p("postcode")));
        on("addPostcodeData", Site::addPostcode);
        on("json", Site::geocode);
        on("mobile", q -> {
            if (!q.p("apikey").isEmpty() && !q.p("apikey").equals(APP_KEY)) { // a key other than the app's (Utility.API_KEY) is refused
                JsonObject no = refuse("Unknown app key");
                no.addProperty("success", "false");
                return no;
            }
            JsonObject o = ok(obj("0", obj("buttonState", Store.obj("buttonState")),
                    "appButtons", Store.list("appButtons"), "newsLists", news()));
            o.addProperty("success", "true");
            return o;
        });
        on("bannerImages", q -> {
            JsonArray banners = new JsonArray();
            for (JsonElement b : Store.list("banners")) { // each a row of the app's carousel: its image URL and offer lines
                JsonObject row = b.getAsJsonObject().deepCopy();
                row.addProperty("imagepath", str(Store.obj("paths"), "banner_path") + str(row, "banner_image"));
                banners.add(row);
            }
            JsonObject r = obj("imagepath", str(Store.obj("paths"), "banner_path"), "bannerLists", banners);
            for (int i = 0; i < 3; i++) r.addProperty("offer" + (i + 1), i < banners.size() ? str(banners.get(i).getAsJsonObject(), "banner_image") : "");
            return ok(r);
        });
        on("galleryImages", q -> ok(obj("galleryImages", Store.list("gallery"))));
        on("videoGallery", q -> ok(obj("videoGallery", Store.list("videos"))));
        on("news", q -> ok(obj("newsLists", news())));
    }

    /** News, newest first. */
    static JsonArray news() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : Store.list("news")) l.add(e.getAsJsonObject());
        l.sort((a, b) -> str(b, "news_date").compareTo(str(a, "news_date")));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static String norm(String postcode) {
        return postcode.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
    }

    static JsonObject findPostcode(String postcode) {
        String n = norm(postcode);
        if (n.isEmpty()) return null;
        for (JsonElement e : Store.list("postcodes")) {
            if (norm(str(e.getAsJsonObject(), "post_code")).equals(n)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Found: top-level success "true" and result.records (postcode screens, PostcodeAddress), plus
     * status/result.success with Latitude, Longitude and addressList (ServerRequest, GetAddressList).
     * Unknown: result is the message string the screens compare against.
     */
    static JsonObject postcode(String postcode) {
        JsonObject pc = findPostcode(postcode);
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        if (pc == null) {
            o.addProperty("success", "false");
            o.addProperty("result", INVALID_POSTCODE);
            return o;
        }
        String town = str(pc, "post_town"), code = str(pc, "post_code");
        JsonArray list = new JsonArray();
        for (JsonElement a : pc.getAsJsonArray("addresses")) list.add(obj("address", a.getAsString() + ", " + town + ", " + code));
        JsonObject r = obj("records", obj("street", str(pc, "street"), "post_town", town, "post_code", code,
                        "Latitude", pc.get("Latitude"), "Longitude", pc.get("Longitude")),
                "Latitude", pc.get("Latitude"), "Longitude", pc.get("Longitude"), "addressList", list);
        o = ok(r);
        o.addProperty("success", "true");
        return o;
    }

    /** Records a postcode the geocoder resolved, so the postcode service knows it from then on. */
    static Object addPostcode(Req q) {
        String code = q.p("post_code").trim().toUpperCase(Locale.ROOT);
        if (norm(code).isEmpty()) return refuse("post_code is required");
        if (findPostcode(code) != null) return refuse("Postcode already exists");
        double lat, lng;
        try {
            lat = Double.parseDouble(q.p("latitude"));
            lng = Double.parseDouble(q.p("longitude"));
        } catch (NumberFormatException e) {
            return refuse("latitude and longitude must be numbers");
        }
        JsonArray addresses = new JsonArray();
        if (!q.p("street").isEmpty()) addresses.add(q.p("street"));
        JsonObject pc = obj("id", Store.nextId("postcodes"), "post_code", code, "street", q.p("street"),
                "post_town", q.p("post_town"), "Latitude", lat, "Longitude", lng, "addresses", addresses);
        Store.list("postcodes").add(pc);
        return ok(obj("message", "Postcode added", "postcode", pc));
    }

    /**
     * Google's geocoder, from the postcode data: an exact postcode, else one in the same outward
     * code (area), else a matching town or street. The key must be the site's google_key1.
     */
    static Object geocode(Req q) {
        if (!q.path.endsWith("/geocode/json")) return refuse("Unknown request");
        JsonObject o = new JsonObject();
        o.add("results", new JsonArray());
        if (!q.p("key").equals(str(Store.obj("settings"), "google_key1"))) {
            o.addProperty("error_message", "The provided API key is invalid.");
            o.addProperty("status", "REQUEST_DENIED");
            return o;
        }
        String text = q.p("address").trim().replaceAll("(?i)[.,]?\\s*UK$", "").trim();
        JsonObject pc = findPostcode(text);
        String n = norm(text), out = n.length() >= 5 ? n.substring(0, n.length() - 3) : n;
        for (JsonElement e : Store.list("postcodes")) {
            if (pc != null || n.isEmpty()) break;
            JsonObject c = e.getAsJsonObject();
            String cn = norm(str(c, "post_code"));
            if (cn.substring(0, Math.max(0, cn.length() - 3)).equals(out)
                    || str(c, "post_town").equalsIgnoreCase(text) || str(c, "street").equalsIgnoreCase(text)) pc = c;
        }
        if (pc == null) {
            o.addProperty("status", "ZERO_RESULTS");
            return o;
        }
        String street = str(pc, "street"), town = str(pc, "post_town"), code = str(pc, "post_code");
        JsonArray comps = new JsonArray();
        comps.add(obj("long_name", code, "short_name", code, "types", new String[]{"postal_code"}));
        comps.add(obj("long_name", street, "short_name", street, "types", new String[]{"route"}));
        comps.add(obj("long_name", town, "short_name", town, "types", new String[]{"postal_town"}));
        comps.add(obj("long_name", "United Kingdom", "short_name", "GB", "types", new String[]{"country", "political"}));
        // Google's geocoder can return several results with varied location types and address
        // components. This stub returns at most one result, always marked APPROXIMATE, with the
        // same four components (postal code, route, postal town, country fixed to the United
        // Kingdom).
        JsonObject res = obj("address_components", comps,
                "formatted_address", street + ", " + town + " " + code + ", UK",
                "geometry", obj("location", obj("lat", pc.get("Latitude"), "lng", pc.get("Longitude")), "location_type", "APPROXIMATE"),
                "place_id", "standin-" + norm(code), "types", new String[]{"postal_code"});
        o.getAsJsonArray("results").add(res);
        o.addProperty("status", "OK");
        return o;
    }
}
