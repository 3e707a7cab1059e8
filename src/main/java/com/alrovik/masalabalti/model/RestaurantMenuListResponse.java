/*
 * Gson binding for a restaurant-detail response. The root holds a status string and a Result, and
 * the Result's restDetails carries one restaurant's settings, weekly opening hours, offer lists,
 * menus, payment options and reviews. The nested static types only hold data: Gson fills their
 * public fields by reflection, so there are no methods, no shared state and no call order to keep.
 * Each @SerializedName pins the JSON key to its field, so a Java field can be renamed, and a
 * FieldNamingPolicy on the Gson instance does not change the key. Every class here implements
 * Serializable, so a parsed tree of these types, with its ArrayLists and Strings, can go through
 * Java serialization as one object graph.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root object. If a key is missing from the JSON or sent as null, Gson leaves result and status
 * null, so readers must check result before reaching restDetails.
 */
public class RestaurantMenuListResponse implements java.io.Serializable {

    @SerializedName("result")
    public Result result;

    @SerializedName("status")
    public String status;

    /**
     * Entry of RestDetails.Dayoffer. Unlike the two other Day* types, it carries offer_amount and
     * day_offer_type rather than offer_id and offer_qty.
     */
    public static class DayOffer implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("day")
        public String day;

        @SerializedName("day_offer_type")
        public String day_offer_type;

        /**
         * The numeric fields here are Java ints. Gson accepts a JSON number or a numeric string
         * such as "2", but a fractional value such as 2.5, or text that is not a number, makes the
         * whole parse throw JsonSyntaxException. A missing key leaves 0.
         */
        @SerializedName("delivery_type")
        public int delivery_type;

        @SerializedName("id")
        public int id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("offer_amount")
        public int offer_amount;

        @SerializedName("pickup_type")
        public int pickup_type;

        @SerializedName("purchase_price")
        public int purchase_price;

        @SerializedName("resid")
        public int resid;

        @SerializedName("status")
        public String status;

    }

    /**
     * Entry of RestDetails.DayPriceoffer. It shares created, day, delivery_type, pickup_type,
     * purchase_price and resid with DayOffer, but refers to an offer through offer_id and
     * offer_qty instead of an amount.
     */
    public static class DayPriceOffer implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("day")
        public String day;

        @SerializedName("delivery_type")
        public int delivery_type;

        @SerializedName("id")
        public int id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("offer_id")
        public int offer_id;

        @SerializedName("offer_qty")
        public int offer_qty;

        @SerializedName("pickup_type")
        public int pickup_type;

        @SerializedName("purchase_price")
        public int purchase_price;

        @SerializedName("resid")
        public int resid;

        @SerializedName("status")
        public String status;

    }

    /**
     * Entry of RestDetails.DayProductoffer. Where DayPriceOffer has purchase_price, this type has
     * menu_id and product_qty, so it names one menu item.
     */
    public static class DayProductOffer implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("day")
        public String day;

        @SerializedName("delivery_type")
        public int delivery_type;

        @SerializedName("id")
        public int id;

        /**
         * menu_id is an int here, while Menu.id and RestaurantMenu.id are Strings, so matching
         * this offer to a menu item needs a conversion on one side.
         */
        @SerializedName("menu_id")
        public int menu_id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("offer_id")
        public int offer_id;

        @SerializedName("offer_qty")
        public int offer_qty;

        @SerializedName("pickup_type")
        public int pickup_type;

        @SerializedName("product_qty")
        public int product_qty;

        @SerializedName("resid")
        public int resid;

        @SerializedName("status")
        public String status;

    }

    /**
     * Element type of MenusDetails.menu. It has the same keys as RestaurantMenu plus "featured".
     */
    public static class Menu implements java.io.Serializable {

        /**
         * category_id is a String, the same type as MenusDetails.category_id, so an item can be
         * matched to its category by string equality.
         */
        @SerializedName("category_id")
        public String category_id;

        @SerializedName("created")
        public String created;

        @SerializedName("delete_status")
        public String delete_status;

        @SerializedName("favourite")
        public String favourite;

        @SerializedName("featured")
        public String featured;

        @SerializedName("id")
        public String id;

        /**
         * is_suggest is the only int among this class's scalar keys. favourite, popular_dish and
         * spicy_dish are Strings, so their values are compared as text, not as numbers or
         * booleans.
         */
        @SerializedName("is_suggest")
        public int is_suggest;

        @SerializedName("menu_addon")
        public String menu_addon;

        @SerializedName("menu_description")
        public String menu_description;

        /**
         * Variants of this item, each a Menu_details with its own sub_name and orginal_price. Gson
         * leaves this list null, not empty, when the key is absent or null.
         */
        @SerializedName("menu_details")
        public ArrayList<Menu_details> menu_details;

        @SerializedName("menu_image")
        public String menu_image;

        @SerializedName("menu_name")
        public String menu_name;

        @SerializedName("menu_type")
        public String menu_type;

        @SerializedName("modified")
        public String modified;

        @SerializedName("popular_dish")
        public String popular_dish;

        @SerializedName("price_option")
        public String price_option;

        @SerializedName("restaurant_id")
        public String restaurant_id;

        @SerializedName("spicy_dish")
        public String spicy_dish;

        @SerializedName("status")
        public String status;

    }

    /**
     * One category group from RestDetails.menusDetails: category fields plus the items in that
     * category, typed as Menu rather than RestaurantMenu.
     */
    public static class MenusDetails implements java.io.Serializable {

        @SerializedName("category_id")
        public String category_id;

        @SerializedName("category_name")
        public String category_name;

        @SerializedName("delete_status")
        public String delete_status;

        /**
         * This is null when the key is missing, while an empty JSON array gives an empty
         * ArrayList, so callers must handle both cases before iterating.
         */
        @SerializedName("menu")
        public ArrayList<Menu> menu;

        @SerializedName("status")
        public String status;

    }

    /**
     * Shared element type of both Menu.menu_details and RestaurantMenu.menu_details, so any change
     * here alters both menu shapes at once.
     */
    public static class Menu_details implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("id")
        public String id;

        @SerializedName("menu_id")
        public String menu_id;

        @SerializedName("modified")
        public String modified;

        /**
         * The price is held as a String, not a number, so any sum or comparison must parse it
         * first. The key keeps its spelling so that it matches the JSON exactly.
         */
        @SerializedName("orginal_price")
        public String orginal_price;

        @SerializedName("sub_name")
        public String sub_name;

    }

    /**
     * Element type of RestDetails.restaurant_menus. It lacks "featured", and because it is a
     * separate class from Menu, a RestaurantMenu cannot be passed where a Menu is expected.
     */
    public static class RestaurantMenu implements java.io.Serializable {

        @SerializedName("category_id")
        public String category_id;

        @SerializedName("created")
        public String created;

        @SerializedName("delete_status")
        public String delete_status;

        @SerializedName("favourite")
        public String favourite;

        @SerializedName("id")
        public String id;

        @SerializedName("is_suggest")
        public int is_suggest;

        @SerializedName("menu_addon")
        public String menu_addon;

        @SerializedName("menu_description")
        public String menu_description;

        @SerializedName("menu_details")
        public ArrayList<Menu_details> menu_details;

        @SerializedName("menu_image")
        public String menu_image;

        @SerializedName("menu_name")
        public String menu_name;

        @SerializedName("menu_type")
        public String menu_type;

        @SerializedName("modified")
        public String modified;

        @SerializedName("popular_dish")
        public String popular_dish;

        @SerializedName("price_option")
        public String price_option;

        @SerializedName("restaurant_id")
        public String restaurant_id;

        @SerializedName("spicy_dish")
        public String spicy_dish;

        @SerializedName("status")
        public String status;

    }

    /**
     * Object nested in RestaurantPayments. Unlike most status fields in this file, its status is
     * an int, so a non-numeric value makes the parse fail.
     */
    public static class Payment_method implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("id")
        public int id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("payment_method_image")
        public String payment_method_image;

        @SerializedName("payment_method_name")
        public String payment_method_name;

        @SerializedName("status")
        public int status;

    }

    /**
     * Entry of RestDetails.productoffer. offer_from and offer_to are kept as Strings and are not
     * parsed here. id is a String, while offer_id and menu_id are ints.
     */
    public static class ProductOffer implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("delivery_type")
        public int delivery_type;

        @SerializedName("id")
        public String id;

        @SerializedName("menu_id")
        public int menu_id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("offer_from")
        public String offer_from;

        @SerializedName("offer_id")
        public int offer_id;

        @SerializedName("offer_qty")
        public int offer_qty;

        @SerializedName("offer_to")
        public String offer_to;

        @SerializedName("pickup_type")
        public int pickup_type;

        @SerializedName("product_offer_type")
        public String product_offer_type;

        @SerializedName("product_qty")
        public int product_qty;

        @SerializedName("resid")
        public int resid;

        @SerializedName("status")
        public String status;

    }

    /**
     * Entry of RestDetails.priceoffer. Here offer_id is a String, unlike the int offer_id of
     * ProductOffer and the Day* types. Gson accepts a quoted or unquoted id for it, but code
     * comparing ids across these types must convert.
     */
    public static class ProductPriceOffer implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("delivery_type")
        public int delivery_type;

        @SerializedName("id")
        public String id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("offer_from")
        public String offer_from;

        @SerializedName("offer_id")
        public String offer_id;

        @SerializedName("offer_qty")
        public int offer_qty;

        @SerializedName("offer_to")
        public String offer_to;

        @SerializedName("pickup_type")
        public int pickup_type;

        @SerializedName("purchase_price")
        public int purchase_price;

        @SerializedName("resid")
        public int resid;

        @SerializedName("status")
        public String status;

    }

    /**
     * Layer between the root and RestDetails. success is a String here, while
     * RewardList.Result.success is an int, so the two responses must be checked differently.
     */
    public static class Result implements java.io.Serializable {

        /**
         * A single menu_image at result level, separate from the menu_image on each Menu and
         * RestaurantMenu.
         */
        @SerializedName("menu_image")
        public String menu_image;

        @SerializedName("restDetails")
        public RestDetails restDetails;

        @SerializedName("success")
        public String success;

    }

    /**
     * Flat record of one restaurant: scalar settings, mostly Strings; per-weekday opening hours;
     * and ten list fields covering offers, menus, payments and reviews. Each list is null whenever
     * its key is absent.
     */
    public static class RestDetails implements java.io.Serializable {

        /**
         * The three Day* keys begin with a capital letter and differ in case from the other list
         * keys. Gson matches keys case-sensitively, so the annotation text must stay exactly as
         * written.
         */
        @SerializedName("DayPriceoffer")
        public ArrayList<DayPriceOffer> DayPriceoffer;

        @SerializedName("DayProductoffer")
        public ArrayList<DayProductOffer> DayProductoffer;

        @SerializedName("Dayoffer")
        public ArrayList<DayOffer> Dayoffer;

        @SerializedName("alcahol_available")
        public String alcahol_available;

        @SerializedName("alcahol_not_available")
        public String alcahol_not_available;

        @SerializedName("bring_your_alcahol")
        public String bring_your_alcahol;

        @SerializedName("checkout_message")
        public String checkout_message;

        @SerializedName("city_id")
        public String city_id;

        @SerializedName("contact_address")
        public String contact_address;

        @SerializedName("contact_email")
        public String contact_email;

        @SerializedName("contact_name")
        public String contact_name;

        @SerializedName("contact_phone")
        public String contact_phone;

        @SerializedName("created")
        public String created;

        @SerializedName("cuisineLists")
        public String cuisineLists;

        @SerializedName("currentStatus")
        public String currentStatus;

        @SerializedName("delete_status")
        public String delete_status;

        /**
         * Money values such as delivery_charge, minimum_order and service_charge arrive as Strings
         * and must be parsed before arithmetic, while driver_tip is an int.
         */
        @SerializedName("delivery_charge")
        public String delivery_charge;

        @SerializedName("driver_tip")
        public int driver_tip;

        @SerializedName("email_order")
        public String email_order;

        @SerializedName("estimate_time")
        public String estimate_time;

        @SerializedName("facebook_login")
        public String facebook_login;

        /**
         * finalReview is a float, so a value such as 4.5 binds here, whereas the same value sent
         * as totalRating would fail the parse because that field is an int.
         */
        @SerializedName("finalReview")
        public float finalReview;

        @SerializedName("first_user")
        public String first_user;

        @SerializedName("food_rating")
        public String food_rating;

        @SerializedName("free_delivery")
        public String free_delivery;

        /**
         * Each weekday has a status and two open/close pairs, named first and second. All of them
         * are Strings, and this class neither parses nor checks them.
         */
        @SerializedName("friday_first_closetime")
        public String friday_first_closetime;

        @SerializedName("friday_first_opentime")
        public String friday_first_opentime;

        @SerializedName("friday_second_closetime")
        public String friday_second_closetime;

        @SerializedName("friday_second_opentime")
        public String friday_second_opentime;

        @SerializedName("friday_status")
        public String friday_status;

        @SerializedName("google_login")
        public String google_login;

        @SerializedName("id")
        public String id;

        @SerializedName("image_type")
        public String image_type;

        @SerializedName("invoice_period")
        public String invoice_period;

        @SerializedName("location_id")
        public String location_id;

        @SerializedName("logo_name")
        public String logo_name;

        @SerializedName("map_mode")
        public String map_mode;

        /**
         * Category-grouped menus whose items are Menu objects, whereas restaurant_menus below
         * holds RestaurantMenu objects. Gson fills each list only from its own key.
         */
        @SerializedName("menusDetails")
        public ArrayList<MenusDetails> menusDetails;

        @SerializedName("meta_description")
        public String meta_description;

        @SerializedName("meta_keyword")
        public String meta_keyword;

        @SerializedName("meta_title")
        public String meta_title;

        @SerializedName("minimum_order")
        public String minimum_order;

        @SerializedName("modified")
        public String modified;

        @SerializedName("monday_first_closetime")
        public String monday_first_closetime;

        @SerializedName("monday_first_opentime")
        public String monday_first_opentime;

        @SerializedName("monday_second_closetime")
        public String monday_second_closetime;

        @SerializedName("monday_second_opentime")
        public String monday_second_opentime;

        @SerializedName("monday_status")
        public String monday_status;

        @SerializedName("online_order")
        public String online_order;

        @SerializedName("order_email")
        public String order_email;

        @SerializedName("pickup_estimate_time")
        public String pickup_estimate_time;

        /**
         * The lowercase keys priceoffer and productoffer map to ProductPriceOffer and ProductOffer
         * respectively, not to the Day* types above.
         */
        @SerializedName("priceoffer")
        public ArrayList<ProductPriceOffer> priceoffer;

        @SerializedName("productoffer")
        public ArrayList<ProductOffer> productoffer;

        @SerializedName("restOffers")
        public ArrayList<RestOffers> restOffers;

        @SerializedName("restaurant_about")
        public String restaurant_about;

        @SerializedName("restaurant_booktable")
        public String restaurant_booktable;

        @SerializedName("restaurant_commission")
        public String restaurant_commission;

        @SerializedName("restaurant_cuisine")
        public String restaurant_cuisine;

        @SerializedName("restaurant_delivery")
        public String restaurant_delivery;

        @SerializedName("restaurant_dispatch")
        public String restaurant_dispatch;

        @SerializedName("restaurant_logo")
        public String restaurant_logo;

        /**
         * This list uses RestaurantMenu, while the items nested under menusDetails use Menu.
         */
        @SerializedName("restaurant_menus")
        public ArrayList<RestaurantMenu> restaurant_menus;

        @SerializedName("restaurant_name")
        public String restaurant_name;

        /**
         * Each entry nests a full Payment_method, so a method name is read as
         * restaurant_payments.get(i).payment_method.payment_method_name, and payment_method may
         * itself be null.
         */
        @SerializedName("restaurant_payments")
        public ArrayList<RestaurantPayments> restaurant_payments;

        @SerializedName("restaurant_phone")
        public String restaurant_phone;

        @SerializedName("restaurant_pickup")
        public String restaurant_pickup;

        @SerializedName("restaurant_tax")
        public String restaurant_tax;

        @SerializedName("restaurant_visibility")
        public String restaurant_visibility;

        /**
         * Reviews of this restaurant, each with an embedded User that holds only name fields.
         */
        @SerializedName("reviews")
        public ArrayList<Reviews> reviews;

        @SerializedName("reward_option")
        public String reward_option;

        @SerializedName("reward_text")
        public String reward_text;

        @SerializedName("saturday_first_closetime")
        public String saturday_first_closetime;

        @SerializedName("saturday_first_opentime")
        public String saturday_first_opentime;

        @SerializedName("saturday_second_closetime")
        public String saturday_second_closetime;

        @SerializedName("saturday_second_opentime")
        public String saturday_second_opentime;

        @SerializedName("saturday_status")
        public String saturday_status;

        @SerializedName("seo_url")
        public String seo_url;

        /**
         * service_charge, service_charge_type, servicecharge_delivery and servicecharge_picked are
         * separate Strings. This class does not combine them, so any rule linking them lives with
         * the caller.
         */
        @SerializedName("service_charge")
        public String service_charge;

        @SerializedName("service_charge_type")
        public String service_charge_type;

        @SerializedName("servicecharge_delivery")
        public String servicecharge_delivery;

        @SerializedName("servicecharge_picked")
        public String servicecharge_picked;

        @SerializedName("sms_option")
        public String sms_option;

        @SerializedName("sms_phonenumber")
        public String sms_phonenumber;

        @SerializedName("soft_drink")
        public String soft_drink;

        /**
         * Coordinates are Strings, so map code must parse them to double. A non-numeric value is
         * not rejected during parsing and only fails at that later conversion.
         */
        @SerializedName("sourcelatitude")
        public String sourcelatitude;

        @SerializedName("sourcelongitude")
        public String sourcelongitude;

        @SerializedName("state_id")
        public String state_id;

        @SerializedName("status")
        public String status;

        @SerializedName("street_address")
        public String street_address;

        @SerializedName("sunday_first_closetime")
        public String sunday_first_closetime;

        @SerializedName("sunday_first_opentime")
        public String sunday_first_opentime;

        @SerializedName("sunday_second_closetime")
        public String sunday_second_closetime;

        @SerializedName("sunday_second_opentime")
        public String sunday_second_opentime;

        @SerializedName("sunday_status")
        public String sunday_status;

        @SerializedName("thursday_first_closetime")
        public String thursday_first_closetime;

        @SerializedName("thursday_first_opentime")
        public String thursday_first_opentime;

        @SerializedName("thursday_second_closetime")
        public String thursday_second_closetime;

        @SerializedName("thursday_second_opentime")
        public String thursday_second_opentime;

        @SerializedName("thursday_status")
        public String thursday_status;

        @SerializedName("totalRating")
        public int totalRating;

        @SerializedName("tuesday_first_closetime")
        public String tuesday_first_closetime;

        @SerializedName("tuesday_first_opentime")
        public String tuesday_first_opentime;

        @SerializedName("tuesday_second_closetime")
        public String tuesday_second_closetime;

        @SerializedName("tuesday_second_opentime")
        public String tuesday_second_opentime;

        @SerializedName("tuesday_status")
        public String tuesday_status;

        @SerializedName("user_id")
        public String user_id;

        @SerializedName("username")
        public String username;

        @SerializedName("wednesday_first_closetime")
        public String wednesday_first_closetime;

        @SerializedName("wednesday_first_opentime")
        public String wednesday_first_opentime;

        @SerializedName("wednesday_second_closetime")
        public String wednesday_second_closetime;

        @SerializedName("wednesday_second_opentime")
        public String wednesday_second_opentime;

        @SerializedName("wednesday_status")
        public String wednesday_status;
    }

    /**
     * Entry of RestDetails.restOffers. The normal_* and free_* figures are ints, while
     * offer_percentage and offer_price are Strings, so the two groups bind differently and need
     * separate conversion.
     */
    public static class RestOffers implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("delivery_mode")
        public String delivery_mode;

        @SerializedName("delivery_type")
        public int delivery_type;

        @SerializedName("first_user")
        public String first_user;

        @SerializedName("free_percentage")
        public int free_percentage;

        @SerializedName("free_price")
        public int free_price;

        @SerializedName("id")
        public int id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("normal")
        public String normal;

        @SerializedName("normal_percentage")
        public int normal_percentage;

        @SerializedName("normal_price")
        public int normal_price;

        @SerializedName("offer_from")
        public String offer_from;

        @SerializedName("offer_percentage")
        public String offer_percentage;

        @SerializedName("offer_price")
        public String offer_price;

        @SerializedName("offer_to")
        public String offer_to;

        @SerializedName("pickup_type")
        public int pickup_type;

        @SerializedName("resid")
        public int resid;

        @SerializedName("status")
        public String status;

    }

    /**
     * Link between a restaurant and a payment method. Here restaurant_id and payment_id are ints,
     * while restaurant_id on the menu types is a String.
     */
    public static class RestaurantPayments implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("id")
        public int id;

        @SerializedName("modified")
        public String modified;

        @SerializedName("payment_id")
        public int payment_id;

        @SerializedName("payment_method")
        public Payment_method payment_method;

        @SerializedName("restaurant_id")
        public int restaurant_id;

    }

    /**
     * rating is a String, unlike RestDetails.finalReview, so averaging reviews needs parsing.
     * customer_id and order_id are Strings as well.
     */
    public static class Reviews implements java.io.Serializable {

        @SerializedName("created")
        public String created;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("delete_status")
        public String delete_status;

        @SerializedName("id")
        public String id;

        @SerializedName("message")
        public String message;

        @SerializedName("modified")
        public String modified;

        @SerializedName("order_id")
        public String order_id;

        @SerializedName("rating")
        public String rating;

        @SerializedName("responce")
        public String responce;

        @SerializedName("restaurant_id")
        public String restaurant_id;

        @SerializedName("status")
        public String status;

        /**
         * Nested reviewer. Gson skips any key of the JSON user object that User does not declare,
         * so only first_name and last_name are kept.
         */
        @SerializedName("user")
        public User user;

    }

    public static class User implements java.io.Serializable {

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

    }

}
