/*
 * Gson data model for the restaurant-list payload: a top-level status string plus a Result holding
 * banners, site settings, cuisines and restaurants, and each restaurant in turn holding offers,
 * reviews and promotions. Gson fills the public fields by reflection, matching each JSON key to
 * the name in @SerializedName, so no constructor or setter runs during parsing. Keys missing from
 * the JSON leave objects and lists null, int fields 0 and boolean fields false, so readers must
 * null-check before use. Every class implements Serializable, so a whole parsed tree can go
 * through Java serialization as long as each nested object can too.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantListResponse implements Serializable {
    /**
     * Passed through as text; nothing here compares it against an expected value, so any success
     * check is left to the caller.
     */
    @SerializedName("status")
    public String status;
    /**
     * Stays null when the key is absent or is JSON null, and everything below it is then
     * unreachable.
     */
    @SerializedName("result")
    public Result result;

    /**
     * Groups the lists and settings of one response; the list fields are created by Gson as
     * ArrayList, and an object where an array is expected makes parsing fail with
     * JsonSyntaxException.
     */
    public static class Result implements Serializable {
        /**
         * A primitive int, so an absent key reads as 0; Gson also accepts a quoted number here, so
         * "1" parses to 1.
         */
        @SerializedName("success")
        public int success;
        /**
         * Null when the key is absent and empty when the JSON array is empty, so both cases need
         * handling before iterating.
         */
        @SerializedName("bannerLists")
        public ArrayList<BannerLists> bannerLists;
        @SerializedName("siteSettings")
        public SiteSettings siteSettings;
        /**
         * Kept as a plain string; nothing in this class joins it with the banner_image values of
         * the banner entries.
         */
        @SerializedName("banner_path")
        public String banner_path;
        @SerializedName("allCuisinesLists")
        public ArrayList<AllCuisinesLists> allCuisinesLists;
        @SerializedName("restaurantLists")
        public ArrayList<RestaurantLists> restaurantLists;
    }

    /**
     * Every value is a String except charity_amount, so numeric settings such as vat_percent or
     * card_fee must be parsed by whoever reads them.
     */
    public static class SiteSettings implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("site_name")
        public String site_name;
        @SerializedName("site_address")
        public String site_address;
        @SerializedName("site_country")
        public String site_country;
        @SerializedName("site_state")
        public String site_state;
        @SerializedName("site_city")
        public String site_city;
        @SerializedName("site_zip")
        public String site_zip;
        @SerializedName("contact_phone")
        public String contact_phone;
        @SerializedName("admin_name")
        public String admin_name;
        @SerializedName("admin_email")
        public String admin_email;
        @SerializedName("mail_option")
        public String mail_option;
        @SerializedName("smtp_host")
        public String smtp_host;
        @SerializedName("smtp_port")
        public String smtp_port;
        @SerializedName("smtp_username")
        public String smtp_username;
        @SerializedName("smtp_password")
        public String smtp_password;
        @SerializedName("contact_us_email")
        public String contact_us_email;
        @SerializedName("invoice_email")
        public String invoice_email;
        @SerializedName("order_email")
        public String order_email;
        @SerializedName("site_currency")
        public String site_currency;
        @SerializedName("invoice_duration")
        public String invoice_duration;
        @SerializedName("stripe_mode")
        public String stripe_mode;
        @SerializedName("stripe_publishkey")
        public String stripe_publishkey;
        @SerializedName("stripe_secretkey")
        public String stripe_secretkey;
        @SerializedName("stripe_publishkeyTest")
        public String stripe_publishkeyTest;
        @SerializedName("stripe_secretkeyTest")
        public String stripe_secretkeyTest;
        @SerializedName("paypal_mode")
        public String paypal_mode;
        @SerializedName("live_clientid")
        public String live_clientid;
        @SerializedName("test_clientid")
        public String test_clientid;
        @SerializedName("vat_no")
        public String vat_no;
        @SerializedName("vat_percent")
        public String vat_percent;
        @SerializedName("card_fee")
        public String card_fee;
        @SerializedName("site_timezone")
        public String site_timezone;
        @SerializedName("site_logo")
        public String site_logo;
        @SerializedName("site_fav")
        public String site_fav;
        @SerializedName("banner_status")
        public String banner_status;
        @SerializedName("search_by")
        public String search_by;
        @SerializedName("sms_token")
        public String sms_token;
        @SerializedName("sms_id")
        public String sms_id;
        @SerializedName("sms_source_number")
        public String sms_source_number;
        @SerializedName("google_api_id")
        public String google_api_id;
        @SerializedName("google_secret_key")
        public String google_secret_key;
        @SerializedName("mailchimp_key")
        public String mailchimp_key;
        @SerializedName("mailchimp_list_id")
        public String mailchimp_list_id;
        @SerializedName("facebook_api_id")
        public String facebook_api_id;
        @SerializedName("facebook_secret_key")
        public String facebook_secret_key;
        @SerializedName("woopra_analytics")
        public String woopra_analytics;
        @SerializedName("zoopim_code")
        public String zoopim_code;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("multiple_language")
        public String multiple_language;
        @SerializedName("other_language")
        public String other_language;
        @SerializedName("assign_status")
        public String assign_status;
        @SerializedName("assign_miles")
        public String assign_miles;
        @SerializedName("address_mode")
        public String address_mode;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
        @SerializedName("pusher_id")
        public String pusher_id;
        @SerializedName("pusher_key")
        public String pusher_key;
        @SerializedName("pusher_secret")
        public String pusher_secret;
        /**
         * Five separate keys map to five separate fields; Gson does not gather them into an array.
         */
        @SerializedName("google_key1")
        public String google_key1;
        @SerializedName("google_key2")
        public String google_key2;
        @SerializedName("google_key3")
        public String google_key3;
        @SerializedName("google_key4")
        public String google_key4;
        @SerializedName("google_key5")
        public String google_key5;
        @SerializedName("offline_status")
        public String offline_status;
        @SerializedName("offline_notes")
        public String offline_notes;
        @SerializedName("default_language")
        public String default_language;
        @SerializedName("google_analytics")
        public String google_analytics;
        @SerializedName("meta_title")
        public String meta_title;
        @SerializedName("meta_description")
        public String meta_description;
        @SerializedName("meta_keywords")
        public String meta_keywords;
        @SerializedName("charity_message")
        public String charity_message;
        /**
         * Read as an int, so a JSON value such as 2.5 is rejected: Gson reads it as a double,
         * finds that it does not equal its int cast, and fails the whole parse rather than
         * truncating to 2.
         */
        @SerializedName("charity_amount")
        public int charity_amount;
    }

    public static class BannerLists implements Serializable {
        /**
         * A boxed Integer, so a missing id stays null instead of becoming 0; unboxing it without a
         * check throws NullPointerException.
         */
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("banner_image")
        public String banner_image;
        @Expose
        @SerializedName("banner_link")
        public String banner_link;

    }

    /**
     * Combines the server-supplied cuisine data with one field the JSON does not normally carry.
     */
    public static class AllCuisinesLists implements Serializable {
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("image")
        public String image;
        public boolean isSelected;

        /**
         * The getter and setter only read and write the public field, so writing the field
         * directly has the same effect.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Almost every value is kept as a String, including flags, times, prices and coordinates, so
     * all conversion happens wherever a value is used.
     */
    public static class RestaurantLists implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("restaurant_name")
        public String restaurant_name;
        @SerializedName("street_address")
        public String street_address;
        @SerializedName("city_id")
        public String city_id;
        @SerializedName("location_id")
        public String location_id;
        @SerializedName("state_id")
        public String state_id;
        @SerializedName("estimate_time")
        public String estimate_time;
        @SerializedName("pickup_estimate_time")
        public String pickup_estimate_time;
        @SerializedName("restaurant_phone")
        public String restaurant_phone;
        @SerializedName("email_order")
        public String email_order;
        @SerializedName("order_email")
        public String order_email;
        @SerializedName("sms_option")
        public String sms_option;
        @SerializedName("delivery_charge")
        public String delivery_charge;
        @SerializedName("status")
        public String status;
        @SerializedName("restaurant_cuisine")
        public String restaurant_cuisine;
        @SerializedName("restaurant_delivery")
        public String restaurant_delivery;
        @SerializedName("restaurant_pickup")
        public String restaurant_pickup;
        @SerializedName("restaurant_booktable")
        public String restaurant_booktable;
        @SerializedName("restaurant_dispatch")
        public String restaurant_dispatch;
        /**
         * One status string per weekday, seven in all, read independently of the opening-time
         * fields below.
         */
        @SerializedName("monday_status")
        public String monday_status;
        @SerializedName("tuesday_status")
        public String tuesday_status;
        @SerializedName("wednesday_status")
        public String wednesday_status;
        @SerializedName("thursday_status")
        public String thursday_status;
        @SerializedName("friday_status")
        public String friday_status;
        @SerializedName("saturday_status")
        public String saturday_status;
        @SerializedName("sunday_status")
        public String sunday_status;
        /**
         * Each weekday has a first and a second pair of open and close values, fourteen fields per
         * pair set and twenty-eight in all; their format is not checked here.
         */
        @SerializedName("monday_first_opentime")
        public String monday_first_opentime;
        @SerializedName("monday_first_closetime")
        public String monday_first_closetime;
        @SerializedName("tuesday_first_opentime")
        public String tuesday_first_opentime;
        @SerializedName("tuesday_first_closetime")
        public String tuesday_first_closetime;
        @SerializedName("wednesday_first_opentime")
        public String wednesday_first_opentime;
        @SerializedName("wednesday_first_closetime")
        public String wednesday_first_closetime;
        @SerializedName("thursday_first_opentime")
        public String thursday_first_opentime;
        @SerializedName("thursday_first_closetime")
        public String thursday_first_closetime;
        @SerializedName("friday_first_opentime")
        public String friday_first_opentime;
        @SerializedName("friday_first_closetime")
        public String friday_first_closetime;
        @SerializedName("saturday_first_opentime")
        public String saturday_first_opentime;
        @SerializedName("saturday_first_closetime")
        public String saturday_first_closetime;
        @SerializedName("sunday_first_opentime")
        public String sunday_first_opentime;
        @SerializedName("sunday_first_closetime")
        public String sunday_first_closetime;
        @SerializedName("monday_second_opentime")
        public String monday_second_opentime;
        @SerializedName("monday_second_closetime")
        public String monday_second_closetime;
        @SerializedName("tuesday_second_opentime")
        public String tuesday_second_opentime;
        @SerializedName("tuesday_second_closetime")
        public String tuesday_second_closetime;
        @SerializedName("wednesday_second_opentime")
        public String wednesday_second_opentime;
        @SerializedName("wednesday_second_closetime")
        public String wednesday_second_closetime;
        @SerializedName("thursday_second_opentime")
        public String thursday_second_opentime;
        @SerializedName("thursday_second_closetime")
        public String thursday_second_closetime;
        @SerializedName("friday_second_opentime")
        public String friday_second_opentime;
        @SerializedName("friday_second_closetime")
        public String friday_second_closetime;
        @SerializedName("saturday_second_opentime")
        public String saturday_second_opentime;
        @SerializedName("saturday_second_closetime")
        public String saturday_second_closetime;
        @SerializedName("sunday_second_opentime")
        public String sunday_second_opentime;
        @SerializedName("sunday_second_closetime")
        public String sunday_second_closetime;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("currentStatus")
        public String currentStatus;
        @SerializedName("restaurant_logo")
        public String restaurant_logo;
        @SerializedName("restaurant_commission")
        public String restaurant_commission;
        @SerializedName("restaurant_tax")
        public String restaurant_tax;
        @SerializedName("is_featured")
        public String is_featured;
        @SerializedName("logo_name")
        public String logo_name;
        @SerializedName("delete_status")
        public String delete_status;
        @SerializedName("map_mode")
        public String map_mode;
        @SerializedName("minimum_order")
        public String minimum_order;
        @SerializedName("meta_keyword")
        public String meta_keyword;
        @SerializedName("sms_phonenumber")
        public String sms_phonenumber;
        @SerializedName("restaurant_about")
        public String restaurant_about;
        @SerializedName("meta_description")
        public String meta_description;
        @SerializedName("contact_name")
        public String contact_name;
        @SerializedName("contact_email")
        public String contact_email;
        @SerializedName("contact_phone")
        public String contact_phone;
        /**
         * Despite the plural key this is a String, so an array under cuisineLists would make
         * parsing fail instead of producing a list.
         */
        @SerializedName("cuisineLists")
        public String cuisineLists;
        @SerializedName("seo_url")
        public String seo_url;
        @SerializedName("username")
        public String username;
        @SerializedName("restaurant_visibility")
        public String restaurant_visibility;
        @SerializedName("contact_address")
        public String contact_address;
        /**
         * Nested list parsed into RestOffers objects; it stays null when the restaurant entry has
         * no restOffers key.
         */
        @SerializedName("restOffers")
        public ArrayList<RestOffers> restOffers;
        @SerializedName("free_delivery")
        public String free_delivery;
        @SerializedName("reward_option")
        public String reward_option;
        @SerializedName("created")
        public String created;
        @SerializedName("modified")
        public String modified;
        /**
         * Each element becomes a Reviews object, which in turn carries a user object of a type
         * declared in another response class.
         */
        @SerializedName("reviews")
        public ArrayList<Reviews> reviews;
        /**
         * Kept as a string, so averaging or sorting by rating needs an explicit numeric parse
         * first.
         */
        @SerializedName("totalRating")
        public String totalRating;
        @SerializedName("finalReview")
        public String finalReview;
        /**
         * Latitude and longitude arrive as strings and must be parsed, for example with
         * Double.parseDouble, before any distance calculation.
         */
        @SerializedName("sourcelatitude")
        public String sourcelatitude;
        @SerializedName("sourcelongitude")
        public String sourcelongitude;
        /**
         * Read as text as well; the distance is not recomputed from the coordinates in this class.
         */
        @SerializedName("to_distance")
        public String to_distance;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("meta_title")
        public String meta_title;
        @SerializedName("promotions")
        public ArrayList<Promotions> promotions;
    }

    /**
     * Every field is a String, so comparisons such as checking an order total against offer_price
     * need a numeric parse first.
     */
    public static class RestOffers implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("resid")
        public String resid;
        @SerializedName("delivery_mode")
        public String delivery_mode;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("offer_from")
        public String offer_from;
        @SerializedName("offer_to")
        public String offer_to;
        @SerializedName("free_price")
        public String free_price;
        @SerializedName("normal")
        public String normal;
        @SerializedName("normal_price")
        public String normal_price;
        @SerializedName("normal_percentage")
        public String normal_percentage;
        @SerializedName("first_user")
        public String first_user;
        @SerializedName("status")
        public String status;
        @SerializedName("offer_price")
        public String offer_price;
        @SerializedName("created")
        public String created;
        @SerializedName("modified")
        public String modified;
        @SerializedName("free_percentage")
        public String free_percentage;
    }

    /**
     * A flat set of strings tied to a restaurant through restaurant_id; nothing here links it to a
     * RestaurantLists object beyond being nested under one.
     */
    public static class Promotions implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("restaurant_id")
        public String restaurant_id;
        @SerializedName("promo_image")
        public String promo_image;
        @SerializedName("promo_image_url")
        public String promo_image_url;
        @SerializedName("delivery_charge")
        public String delivery_charge;
        @SerializedName("to_distance")
        public String to_distance;
        /**
         * Another single String rather than a list, so a JSON array under this key fails the
         * parse.
         */
        @SerializedName("cuisineList")
        public String cuisineList;
    }

    /**
     * One review entry; all scalar values are strings, and the user object comes from a type
     * declared elsewhere.
     */
    public static class Reviews implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("order_id")
        public String order_id;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("restaurant_id")
        public String restaurant_id;

        /**
         * A string, so a value like "4" must be parsed to a number before it can be summed or
         * compared.
         */
        @SerializedName("rating")
        public String rating;

        @SerializedName("message")
        public String message;

        @SerializedName("status")
        public String status;

        @SerializedName("created")
        public String created;

        @SerializedName("modified")
        public String modified;
        /**
         * Java serialization of a Reviews object succeeds only if this referenced user object is
         * itself Serializable; otherwise writeObject throws NotSerializableException.
         */
        @SerializedName("user")
        public RestaurantMenuListResponse.User user;


        /**
         * Placed after the user field in source, but Gson matches by key name, so this order has
         * no bearing on the order of keys in the JSON.
         */
        @SerializedName("delete_status")
        public String delete_status;
    }
}
