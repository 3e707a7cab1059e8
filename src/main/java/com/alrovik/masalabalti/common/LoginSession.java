/*
 * Process-wide singleton over one private SharedPreferences file that holds the customer's
 * details, the remembered log-in, the basket's restaurant and the payment settings, all as
 * strings. Writes go through apply, so a later read sees them at once while they reach disk in the
 * background. Logged-in state comes only from whether userId is non-empty, so saveLogInStore and
 * logout together decide it.
 */
package com.alrovik.masalabalti.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in customer, the basket's restaurant and the site settings, kept in
 * SharedPreferences. Every getter gives "" rather than null.
 */
public class LoginSession {

    private static LoginSession loginSession;
    private final SharedPreferences preferences;

    private LoginSession(Context context) {
        // The application context is taken so the singleton does not keep the first caller's
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
    }

    /**
     * Created lazily on the first call; later calls ignore the context they pass.
     */
    public static LoginSession getInstance(Context context) {
        if (loginSession == null) {
            loginSession = new LoginSession(context);
        }
        return loginSession;
    }

    private String get(String key) {
        // The "" default is what keeps every getter from returning null.
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveLogInStore(String userId, String firstUser, String firstName, String lastName, String email, String phone, String image) {
        // One editor and one apply, so the customer fields are written together.
        preferences.edit().putString("userId", userId).putString("firstUser", firstUser).putString("firstName", firstName)
                .putString("lastName", lastName).putString("email", email).putString("phone", phone).apply();
    }

    public boolean isLoggedIn() {
        // Saving an empty userId through saveLogInStore therefore counts as logged out.
        return !getUserId().isEmpty();
    }

    /** Forgets the customer; the remembered log-in and the site settings stay. */
    public void logout() {
        preferences.edit().remove("userId").remove("firstUser").remove("firstName").remove("lastName")
                .remove("email").remove("phone").remove("driverImage").remove("walletAmount").apply();
    }

    public String getUserId() {
        return get("userId");
    }

    public String getFirstUser() {
        return get("firstUser");
    }

    public String getUserName() {
        // Joined with a space and trimmed, so "Ann" and "" give "Ann", and two missing names give
        // "".
        return (get("firstName") + " " + get("lastName")).trim();
    }

    public void setUserPhone(String phone) {
        put("phone", phone);
    }

    public void saveRemember(String email, String password) {
        preferences.edit().putString("rememberEmail", email).putString("rememberPassword", password).apply();
    }

    public boolean isRemember() {
        // Depends only on the e-mail; a saved password with an empty e-mail reads as not
        // remembered.
        return !getRememberEmail().isEmpty();
    }

    public String getRememberEmail() {
        return get("rememberEmail");
    }

    public String getRememberPassword() {
        return get("rememberPassword");
    }

    public void saveCartCount(int count) {
        // Kept as text, and getCartCount gives "" until this has been called, so a reader that
        // parses it as a number must handle that.
        put("cartCount", String.valueOf(count));
    }

    public String getCartCount() {
        return get("cartCount");
    }

    public void saveRestaurant(String restaurantId) {
        put("restaurant", restaurantId);
    }

    public String getRestaurant() {
        return get("restaurant");
    }

    public void clear_restaurant() {
        // Both keys go in one edit, so the restaurant id and its name are cleared together.
        preferences.edit().remove("restaurant").remove("dbResName").apply();
    }

    public void setDbResName(String name) {
        put("dbResName", name);
    }

    public String getDbResName() {
        return get("dbResName");
    }

    /** The Stripe publishable key. */
    public void setPublishKey(String key) {
        put("publishKey", key);
    }

    public String getPublishKey() {
        return get("publishKey");
    }

    public void setCurrencyCode(String code) {
        put("currencyCode", code);
    }

    public String getCurrencyCode() {
        return get("currencyCode");
    }

    public void setPaypalKey(String key) {
        put("paypalKey", key);
    }

    public void setPaypalType(String type) {
        put("paypalType", type);
    }

    public void saveDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    /** The customer's picture. */
    public void saveDriverImage(String image) {
        put("driverImage", image);
    }

    public void setWalletAmount(String amount) {
        put("walletAmount", amount);
    }

    public void saveChecked(String checked) {
        put("checked", checked);
    }

    public String getChecked() {
        return get("checked");
    }

    /** The area the restaurants are searched in. */
    public void saveLocation(String area) {
        put("areaName", area);
    }

    public String getAreaName() {
        return get("areaName");
    }

    public void setCodPayment(String value) {
        put("codPayment", value);
    }

    public String getCodPayment() {
        return get("codPayment");
    }

    public void setStripePayment(String value) {
        put("stripePayment", value);
    }

    public String getStripePayment() {
        return get("stripePayment");
    }

    public void setPayPalPayment(String value) {
        put("payPalPayment", value);
    }

    public String getPayPalPayment() {
        return get("payPalPayment");
    }
}
