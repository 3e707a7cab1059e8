package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CustomerLogin and SocialLogin (whole body, by Gson). The saved basket's restaurant
 * comes under "Restaurants", the same key the OkHttp readers check for a saved basket.
 */
public class LoginDetails implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {

        @SerializedName("customerId")
        public String customerId;

        @SerializedName("first_user")
        public String first_user;

        @SerializedName("firstName")
        public String firstName;

        @SerializedName("lastName")
        public String lastName;

        @SerializedName("email")
        public String email;

        @SerializedName("customerPhone")
        public String customerPhone;

        @SerializedName("message")
        public String message;

        @SerializedName("Restaurants")
        public Restaurant restaurant;

        @SerializedName("carts")
        public List<Carts> carts;
    }

    public static class Restaurant implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("restaurant_name")
        public String restaurant_name;
    }

    /** A line of the basket saved on the server. */
    public static class Carts implements Serializable {

        @SerializedName("menu_id")
        public String menu_id;

        @SerializedName("restaurant_id")
        public String restaurant_id;

        @SerializedName("menu_name")
        public String menu_name;

        @SerializedName("menu_price")
        public String menu_price;

        @SerializedName("quantity")
        public String quantity;

        @SerializedName("total_price")
        public String total_price;
    }
}
