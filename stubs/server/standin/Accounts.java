// Stands in for the backend's customer accounts: log in (v4/CustomerLogin), sign up
// (v4/CustomerSignUp), Facebook and Google sign-in once the app holds the account (v4/SocialLogin),
// forgotten password (v4/ForgetPassword, the mail with the temporary password goes to the log),
// change or reset password (MyAccount page=ChangePassword) and the basket kept with the account
// (MyAccount page=cartupdates; its lines are in data.json "savedCarts").
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static standin.StandInServer.*;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        on("CustomerLogin", Accounts::login);
        on("CustomerSignUp", Accounts::signUp);
        on("SocialLogin", Accounts::socialLogin);
        on("ForgetPassword", Accounts::forgetPassword);
        on("MyAccount:ChangePassword", Accounts::changePassword);
        on("MyAccount:cartupdates", Accounts::cartUpdates);
    }

    static Object login(Req q) {
        JsonObject c = Store.find("customers", "username", q.p("username").trim());
        if (c == null || str(c, "password").isEmpty() || !str(c, "password").equals(q.p("password")))
            return refuse("Username or Password Incorrect");
        if (!"1".equals(str(c, "status")) || "Y".equalsIgnoreCase(str(c, "deleted_status")))
            return refuse("This account is closed");
        seen(c, q);
        return ok(session(c));
    }

    static Object signUp(Req q) {
        for (String k : new String[]{"first_name", "last_name", "username", "phone_number", "password"})
            if (q.p(k).trim().isEmpty()) return refuse(k + " is required");
        String email = q.p("username").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refuse("Please enter a valid email address");
        if (Store.find("customers", "username", email) != null) return refuse("This email is already registered");
        JsonObject referrer = null;
        String code = q.p("referral_code").trim();
        if (!code.isEmpty() && (referrer = Store.find("customers", "referral_code", code)) == null)
            return refuse("Invalid referral code");
        JsonObject c = newCustomer(q.p("first_name").trim(), q.p("last_name").trim(), email, q.p("password"),
                q.p("phone_number").trim(), "");
        if (referrer != null) c.addProperty("referred_by", str(referrer, "id"));
        seen(c, q);
        System.err.println("[standin] mail to " + email + ": welcome, " + str(c, "first_name") + "; your referral code is "
                + str(c, "referral_code"));
        return ok(obj("customer_id", str(c, "id"), "message", "Customer registered successfully"));
    }

    /** Sign-in after Facebook or Google has given the app the account: by social id, else by email, else a new customer. */
    static Object socialLogin(Req q) {
        String sid = q.p("social_id").trim(), email = q.p("username").trim();
        if (sid.isEmpty()) return refuse("social_id is required");
        if (email.isEmpty()) return refuse("An email address is required");
        JsonObject c = Store.find("customers", "social_id", sid);
        if (c == null && (c = Store.find("customers", "username", email)) != null && !str(c, "social_id").isEmpty())
            return refuse("This email is linked to another social account");
        if (c != null) {
            c.addProperty("social_id", sid);
            seen(c, q);
            return ok(session(c));
        }
        c = newCustomer(q.p("first_name").trim(), q.p("last_name").trim(), email, "", "", sid);
        seen(c, q);
        JsonObject r = session(c);
        r.remove("first_user"); // the app takes a missing first_user for a new customer
        return ok(r);
    }

    /** Mails a temporary password, which the reset screen sends back as the old one. */
    static Object forgetPassword(Req q) {
        String email = q.p("username").trim();
        JsonObject c = Store.find("customers", "username", email);
        if (c == null) return refuse("No account found with this email");
        String temp = String.format(Locale.ROOT, "%08d", RANDOM.nextInt(100_000_000));
        c.addProperty("reset_password", temp);
        System.err.println("[standin] mail to " + email + ": password reset requested; temporary password " + temp);
        return ok(obj("customerId", str(c, "id"), "message", "A temporary password has been sent to your email"));
    }

    static Object changePassword(Req q) {
        JsonObject c = Store.find("customers", "id", q.p("customer_id"));
        if (c == null) return refuse("Customer not found");
        String old = q.p("oldPassword"), pw = q.p("password");
        if (pw.trim().isEmpty()) return refuse("New password is required");
        boolean reset = !str(c, "reset_password").isEmpty() && str(c, "reset_password").equals(old);
        if (!reset && (str(c, "password").isEmpty() || !str(c, "password").equals(old)))
            return refuse("Old password is incorrect");
        if (pw.equals(str(c, "password"))) return refuse("The new password is the same as the old one");
        c.addProperty("password", pw);
        c.remove("reset_password");
        c.addProperty("updated", now());
        return ok(obj("message", "Password changed successfully"));
    }

    /** Replaces the customer's saved basket with cartdetails (the app's basket lines as JSON), or empties it. */
    static Object cartUpdates(Req q) {
        String id = q.p("customer_id");
        if (Store.find("customers", "id", id) == null) return refuse("Customer not found");
        JsonArray lines = q.p("cartdetails").trim().isEmpty() ? new JsonArray() : JsonParser.parseString(q.p("cartdetails")).getAsJsonArray();
        Store.remove("savedCarts", "customer_id", id);
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            Store.list("savedCarts").add(obj("customer_id", id, "menu_id", str(l, "menu_id"), "restaurant_id", str(l, "res_id"),
                    "menu_name", str(l, "menu_name"), "menu_price", str(l, "menu_price"), "quantity", str(l, "quantity"),
                    "total_price", str(l, "total_price")));
        }
        return ok(obj("message", "Cart updated", "carts", savedCart(id)));
    }

    /** The login reply: the customer, whether an order was ever placed, and the saved basket ("Restaurants" is "" without one). */
    static JsonObject session(JsonObject c) {
        String id = str(c, "id"), image = str(c, "image");
        JsonObject r = obj("customerId", Integer.parseInt(id),
                "first_user", Store.where("orders", "customer_id", id).isEmpty() ? "Yes" : "No",
                "firstName", str(c, "first_name"), "lastName", str(c, "last_name"), "email", str(c, "username"),
                "customerPhone", str(c, "phone_number"),
                "image", image.isEmpty() ? "" : str(Store.obj("paths"), "customer_image_path") + "/" + image);
        JsonArray cart = savedCart(id);
        if (cart.size() == 0) {
            r.addProperty("Restaurants", "");
        } else {
            String rid = str(cart.get(0).getAsJsonObject(), "restaurant_id");
            JsonObject rest = Store.obj("restaurant");
            r.add("Restaurants", obj("id", rid, "restaurant_name", rid.equals(str(rest, "id")) ? str(rest, "restaurant_name") : ""));
        }
        r.add("carts", cart);
        return r;
    }

    static JsonArray savedCart(String customerId) {
        JsonArray a = new JsonArray();
        Store.where("savedCarts", "customer_id", customerId).forEach(a::add);
        return a;
    }

    static JsonObject newCustomer(String first, String last, String email, String password, String phone, String socialId) {
        int id = Store.nextId("customers");
        String prefix = (first + "XXX").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        JsonObject c = obj("id", String.valueOf(id), "first_name", first, "last_name", last, "username", email,
                "password", password, "phone_number", phone, "image", "", "cover_image", "", "wallet_amount", "0.00",
                "points", 0, "referral_code", prefix.substring(0, Math.min(4, prefix.length())) + id, "social_id", socialId,
                "device_id", "", "device_type", "ANDROID", "phone_verify", 0, "email_verify", 0, "order_place", 7,
                "order_accept", 7, "order_reject", 7, "order_delivered", 7, "book_table", 7, "book_status", 7,
                "important_update", 7, "role_id", "3", "status", "1", "newsletter", "No", "deleted_status", "N",
                "created", now(), "updated", now());
        Store.list("customers").add(c);
        return c;
    }

    /** Notes the device the customer signed in from. */
    static void seen(JsonObject c, Req q) {
        c.addProperty("device_id", q.p("device_id"));
        if (!q.p("device_name").isEmpty()) c.addProperty("device_type", q.p("device_name"));
        c.addProperty("updated", now());
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
    }
}
