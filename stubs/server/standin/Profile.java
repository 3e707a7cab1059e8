// Stands in for the backend's "my account" profile pages (v4/MyAccount with page CustomerDetails,
// ProfileUpdate, ProfileImageUpload, ProfileStatusUpdate, notificationlist), the one-time codes
// that verify a customer's email or phone (v4/otpsend, v4/otpverify; the code goes to this
// server's log instead of a mail or an SMS), the customers' uploaded pictures, and the site's
// privacy policy page (pages/privacy-policy).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.*;

final class Profile {
    /** The customer record's int fields: verification flags and notification masks (1 push, 2 SMS, 4 email). */
    static final String[] MASKS = {"order_place", "order_accept", "order_reject", "order_delivered", "book_table", "book_status", "important_update"};
    static final String[] FLAGS = {"email_verify", "phone_verify"};

    /** Codes sent and not yet used, by customer id + ":" + type. */
    private static final Map<String, String> OTPS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int uploads;

    static void register() {
        on("MyAccount:CustomerDetails", q -> {
            JsonObject c = customer(q.p("customer_id"));
            return c == null ? refuse("Customer not found") : ok(details(c));
        });
        on("MyAccount:ProfileUpdate", Profile::update);
        on("MyAccount:ProfileImageUpload", Profile::imageUpload);
        on("MyAccount:ProfileStatusUpdate", Profile::statusUpdate);
        on("MyAccount:notificationlist", Profile::notifications);
        on("otpsend", Profile::otpSend);
        on("otpverify", Profile::otpVerify);
        on("privacy-policy", q -> privacyPage());
    }

    static JsonObject customer(String id) {
        return id.isEmpty() ? null : Store.find("customers", "id", id);
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** CustomerDetail's result: the names, counts and points, and the record (no password) as customerDetails. */
    static JsonObject details(JsonObject c) {
        String id = str(c, "id");
        JsonObject d = c.deepCopy();
        d.remove("password");
        for (String k : MASKS) d.addProperty(k, num(c, k));
        for (String k : FLAGS) d.addProperty(k, num(c, k));
        d.addProperty("image", str(c, "image"));
        d.addProperty("cover_image", str(c, "cover_image"));
        d.addProperty("wallet_amount", str(c, "wallet_amount").isEmpty() ? "0.00" : str(c, "wallet_amount"));
        return obj("customerId", id, "firstName", str(c, "first_name"), "lastName", str(c, "last_name"),
                "email", str(c, "username"), "customerPhone", str(c, "phone_number"),
                "customer_image_path", str(Store.obj("paths"), "customer_image_path"),
                "orderDetailsCount", Store.where("orders", "customer_id", id).size(),
                "bookingDetailsCount", Store.where("bookings", "customer_id", id).size(),
                "points", num(c, "points"), "customerDetails", d);
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** Keeps an uploaded picture and serves it under the customers' image path; returns its file name. */
    static String savePicture(String id, byte[] bytes) {
        boolean jpeg = bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
        String name = "customer" + id + "_" + (++uploads) + (jpeg ? ".jpg" : ".png");
        String type = jpeg ? "image/jpeg" : "image/png";
        on(name, q -> new Reply(200, type, bytes));
        return name;
    }

    /** Multipart from EditProfileActivity (image) and ProfileActivity (cover_image): names, phone, picture. */
    static Object update(Req q) {
        JsonObject c = customer(q.p("customer_id"));
        if (c == null) return refuse("Customer not found");
        String first = q.p("first_name").trim(), last = q.p("last_name").trim(), phone = q.p("phone").trim();
        if (first.isEmpty() || last.isEmpty()) return refuse("Enter your first and last name");
        if (phone.isEmpty() || phone.equals("0")) return refuse("Enter your mobile number");
        if (!phone.equals(str(c, "phone_number"))) c.addProperty("phone_verify", 0);
        c.addProperty("first_name", first);
        c.addProperty("last_name", last);
        c.addProperty("phone_number", phone);
        for (String part : new String[]{"image", "cover_image"}) {
            byte[] file = q.files.get(part);
            if (file != null && file.length > 0) c.addProperty(part, savePicture(str(c, "id"), file));
        }
        c.addProperty("updated", now());
        return ok(obj("message", "Profile updated successfully"));
    }

    /** Form from ProfileActivity (ServerRequest): the camera picture as Base64 (with line breaks). */
    static Object imageUpload(Req q) {
        JsonObject c = customer(q.p("customer_id"));
        if (c == null) return refuse("Customer not found");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(q.p("image"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) return refuse("Please select another image");
        String name = savePicture(str(c, "id"), bytes);
        c.addProperty("image", name);
        c.addProperty("updated", now());
        return ok(obj("message", "Profile image updated", "image", str(Store.obj("paths"), "customer_image_path") + "/" + name));
    }

    /** The seven notification masks, each "0".."7". */
    static Object statusUpdate(Req q) {
        JsonObject c = customer(q.p("customer_id"));
        if (c == null) return refuse("Customer not found");
        for (String k : MASKS) {
            if (!q.p(k).matches("[0-7]")) return refuse("Invalid notification setting: " + k);
        }
        for (String k : MASKS) c.addProperty(k, Integer.parseInt(q.p(k)));
        c.addProperty("updated", now());
        return ok(obj("message", "Notification settings updated"));
    }

    /** Every notification kept for the customer (list "notifications"), newest first. */
    static Object notifications(Req q) {
        if (customer(q.p("customer_id")) == null) return refuse("Customer not found");
        List<JsonObject> l = new ArrayList<>(Store.where("notifications", "customer_id", q.p("customer_id")));
        if (l.isEmpty()) return refuse("No notifications yet");
        l.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return ok(obj("notification", a));
    }

    static Object otpSend(Req q) {
        JsonObject c = customer(q.p("user_id"));
        String type = q.p("type");
        if (c == null) return refuse("Customer not found");
        if (!type.equals("email") && !type.equals("phone")) return refuse("Unknown verification type");
        String to = type.equals("email") ? str(c, "username") : str(c, "phone_number");
        if (to.isEmpty()) return refuse("No " + type + " to verify");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        OTPS.put(str(c, "id") + ":" + type, code);
        System.err.println("[standin] OTP for customer " + str(c, "id") + " " + type + " " + to + ": " + code);
        return ok(obj("message", "A code was sent to " + to));
    }

    static Object otpVerify(Req q) {
        JsonObject c = customer(q.p("user_id"));
        if (c == null) return refuse("Customer not found");
        String key = str(c, "id") + ":" + q.p("type");
        String code = OTPS.get(key);
        if (code == null) return refuse("No code was sent, please ask for a new one");
        if (!code.equals(q.p("otp").trim())) return refuse("Otp not matched");
        OTPS.remove(key);
        c.addProperty(q.p("type").equals("email") ? "email_verify" : "phone_verify", 1);
        return ok(obj("message", "Verified"));
    }

    static String privacyPage() {
        JsonObject s = Store.obj("settings");
        String site = str(s, "site_name"), mail = str(s, "contact_us_email");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy policy</title></head><body>"
                + "<h1>" + site + " privacy policy</h1>"
                + "<p>We keep your name, email address, phone number, delivery addresses and orders to take and deliver "
                + "your orders and table bookings, and to send the notifications you choose in the app's settings.</p>"
                + "<p>Card payments are handled by our payment provider; we do not store card numbers.</p>"
                + "<p>We do not sell your data. To see, correct or delete it, write to <a href=\"mailto:" + mail + "\">"
                + mail + "</a>.</p></body></html>";
    }
}
