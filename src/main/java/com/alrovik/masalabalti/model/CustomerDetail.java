/*
 * Maps the Gson-parsed customer profile reply: a top-level status and a Result. The Result repeats
 * identity fields such as names, phone and id beside a nested CustomerDetails record, plus counts
 * and points. The nested record mirrors a stored user row, with order and booking tallies,
 * verification values and device data. Both levels are filled independently from their own keys,
 * so nothing here keeps the two copies of a name in agreement.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerDetail implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class CustomerDetails implements Serializable {

        /**
         * Primitive int fields read 0 when their key is missing, so an absent value cannot be told
         * apart from a real zero; a value that is not a whole number makes Gson's parse fail.
         */
        @SerializedName("phone_verify")
        public int phone_verify;

        @SerializedName("last_name")
        public String last_name;

        @SerializedName("book_table")
        public int book_table;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("updated")
        public String updated;

        @SerializedName("order_place")
        public int order_place;

        @SerializedName("order_reject")
        public int order_reject;

        @SerializedName("deleted_status")
        public String deleted_status;

        @SerializedName("role_id")
        public String role_id;

        @SerializedName("newsletter")
        public String newsletter;

        @SerializedName("book_status")
        public int book_status;

        @SerializedName("id")
        public String id;

        /**
         * Kept as a string exactly as sent; any arithmetic needs an explicit parse by the caller.
         */
        @SerializedName("wallet_amount")
        public String wallet_amount;

        @SerializedName("created")
        public String created;

        @SerializedName("image")
        public String image;

        @SerializedName("email_verify")
        public int email_verify;

        @SerializedName("order_delivered")
        public int order_delivered;

        @SerializedName("status")
        public String status;

        @SerializedName("permissions")
        public String permissions;

        @SerializedName("password")
        public String password;

        @SerializedName("device_type")
        public String device_type;

        @SerializedName("username")
        public String username;

        @SerializedName("important_update")
        public int important_update;

        @SerializedName("order_accept")
        public int order_accept;

        @SerializedName("device_id")
        public String device_id;

        @SerializedName("cover_image")
        public String cover_image;

        @SerializedName("first_name")
        public String first_name;
    }

    public static class Result implements Serializable {

        @SerializedName("customerDetails")
        public CustomerDetails customerDetails;

        @SerializedName("email")
        public String email;

        /**
         * These ints likewise fall back to 0 when the reply omits them.
         */
        @SerializedName("bookingDetailsCount")
        public int bookingDetailsCount;

        @SerializedName("points")
        public int points;

        @SerializedName("orderDetailsCount")
        public int orderDetailsCount;

        /**
         * Separate from the outer status; both are plain strings, so their meaning is left to the
         * caller.
         */
        @SerializedName("success")
        public String success;

        @SerializedName("lastName")
        public String lastName;

        @SerializedName("customer_image_path")
        public String customer_image_path;

        @SerializedName("firstName")
        public String firstName;

        @SerializedName("customerPhone")
        public String customerPhone;

        @SerializedName("customerId")
        public String customerId;
    }
}
