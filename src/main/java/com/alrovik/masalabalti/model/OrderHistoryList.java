package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the MyAccount OrderList / FavouriteList reply, read whole. Every value is text,
 * except the restaurant, cart and menu objects.
 */
public class OrderHistoryList {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("orderLists")
        public ArrayList<OrderLists> orderLists;

        /**
         * Base URL of the logos, ending in "/"; the folder name follows the restaurant id.
         */
        @SerializedName("restaurant_logo")
        public String restaurant_logo;

        @SerializedName("restaurant_logo_folder_name")
        public String restaurant_logo_folder_name;
    }

    public static class OrderLists {

        @SerializedName("id")
        public String id;

        @SerializedName("order_number")
        public String order_number;

        @SerializedName("status")
        public String status;

        @SerializedName("payment_status")
        public String payment_status;

        @SerializedName("order_grand_total")
        public String order_grand_total;

        /**
         * "0" while the order is unrated.
         */
        @SerializedName("rating")
        public String rating;

        /**
         * "open" while a complaint can be raised.
         */
        @SerializedName("complaint")
        public String complaint;

        @SerializedName("source_latitude")
        public String source_latitude;

        @SerializedName("source_longitude")
        public String source_longitude;

        @SerializedName("destination_latitude")
        public String destination_latitude;

        @SerializedName("destination_longitude")
        public String destination_longitude;

        @SerializedName("restaurant")
        public Restaurant restaurant;

        @SerializedName("carts")
        public List<Carts> carts;
    }

    public static class Restaurant {

        @SerializedName("id")
        public String id;

        @SerializedName("restaurant_name")
        public String restaurant_name;

        @SerializedName("street_address")
        public String street_address;

        @SerializedName("logo_name")
        public String logo_name;
    }

    public static class Carts {

        /**
         * "yyyy-MM-dd'T'HH:mm:ss"; the first line's gives the order date.
         */
        @SerializedName("created")
        public String created;

        @SerializedName("quantity")
        public String quantity;

        @SerializedName("menu_name")
        public String menu_name;

        @SerializedName("menu_id")
        public String menu_id;

        @SerializedName("menu_price")
        public String menu_price;

        @SerializedName("subaddons_name")
        public String subaddons_name;

        @SerializedName("total_price")
        public String total_price;

        @SerializedName("restaurant_menu")
        public RestaurantMenu restaurant_menu;
    }

    public static class RestaurantMenu {

        /**
         * When the dish last changed, in the created format.
         */
        @SerializedName("modified")
        public String modified;
    }
}
