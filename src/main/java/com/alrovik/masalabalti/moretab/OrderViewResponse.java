/*
 * Maps the order detail reply onto nested classes: Result wraps one OrderDetail, which holds the
 * order's charges, payment and status, one Restaurant and a list of Carts lines, each with a
 * RestaurantMenu. Gson fills the public fields from the JSON keys named in their SerializedName
 * annotations, so the Java names need not match the keys. A key the reply leaves out keeps the
 * field's default: null for strings, objects and the list, and 0 for the int and double fields.
 */
package com.alrovik.masalabalti.moretab;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the MyAccount OrderDetail reply, read whole. Amounts are numeric text unless typed
 * as numbers here.
 */
public class OrderViewResponse {

    @SerializedName("result")
    public Result result;

    public static class Result {

        /**
         * The field is named exactly like its type, as the JSON key is, so callers read
         * result.OrderDetail.
         */
        @SerializedName("OrderDetail")
        public OrderDetail OrderDetail;
    }

    public static class OrderDetail {

        /**
         * 1 when the customer asked not to ring the bell.
         */
        @SerializedName("dont_bell")
        public int dont_bell;

        @SerializedName("is_favourite")
        public int is_favourite;

        /**
         * Amount of reward points redeemed on the order; 0 hides the row.
         */
        @SerializedName("reward_offer")
        public double reward_offer;

        /**
         * Typed as double like reward_offer, so an absent key reads as 0 rather than null and
         * needs no parsing.
         */
        @SerializedName("charity_amount")
        public double charity_amount;

        @SerializedName("restaurant_id")
        public String restaurant_id;

        @SerializedName("order_number")
        public String order_number;

        @SerializedName("orderPoint")
        public String orderPoint;

        @SerializedName("payment_method")
        public String payment_method;

        @SerializedName("payment_status")
        public String payment_status;

        @SerializedName("assoonas")
        public String assoonas;

        /**
         * Kept as text like the other charges, so a caller must parse it before any sum, and it is
         * null rather than 0 when absent.
         */
        @SerializedName("service_charge")
        public String service_charge;

        @SerializedName("order_type")
        public String order_type;

        @SerializedName("delivery_date")
        public String delivery_date;

        @SerializedName("status")
        public String status;

        @SerializedName("created")
        public String created;

        @SerializedName("customer_name")
        public String customer_name;

        @SerializedName("address")
        public String address;

        @SerializedName("customer_phone")
        public String customer_phone;

        @SerializedName("order_description")
        public String order_description;

        @SerializedName("failed_reason")
        public String failed_reason;

        @SerializedName("tax_percentage")
        public String tax_percentage;

        @SerializedName("tax_amount")
        public String tax_amount;

        @SerializedName("delivery_charge")
        public String delivery_charge;

        @SerializedName("charity_message")
        public String charity_message;

        /**
         * Total as the server formatted it; nothing here checks it against the sub-total and
         * charges.
         */
        @SerializedName("order_grand_total")
        public String order_grand_total;

        @SerializedName("order_sub_total")
        public String order_sub_total;

        @SerializedName("offer_amount")
        public String offer_amount;

        @SerializedName("offer_percentage")
        public String offer_percentage;

        @SerializedName("voucher_amount")
        public String voucher_amount;

        @SerializedName("voucher_percentage")
        public String voucher_percentage;

        @SerializedName("voucher_code")
        public String voucher_code;

        @SerializedName("tip_amount")
        public String tip_amount;

        @SerializedName("split_payment")
        public String split_payment;

        @SerializedName("paymentWallet")
        public String paymentWallet;

        @SerializedName("walletAmount")
        public String walletAmount;

        @SerializedName("restaurant")
        public Restaurant restaurant;

        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("carts")
        public List<Carts> carts;
    }

    /**
     * Only these three keys are read; Gson skips any other keys in the restaurant object.
     */
    public static class Restaurant {

        @SerializedName("restaurant_name")
        public String restaurant_name;

        @SerializedName("street_address")
        public String street_address;

        @SerializedName("restaurant_phone")
        public String restaurant_phone;
    }

    /**
     * One ordered item. Quantity and both prices stay as text, so the line total is taken from the
     * server rather than worked out here.
     */
    public static class Carts {

        @SerializedName("menu_id")
        public String menu_id;

        @SerializedName("menu_name")
        public String menu_name;

        @SerializedName("menu_price")
        public String menu_price;

        @SerializedName("subaddons_name")
        public String subaddons_name;

        @SerializedName("quantity")
        public String quantity;

        @SerializedName("total_price")
        public String total_price;

        @SerializedName("menu_description")
        public String menu_description;

        @SerializedName("created")
        public String created;

        @SerializedName("restaurant_menu")
        public RestaurantMenu restaurant_menu;
    }

    /**
     * Holds only the menu item's modified value; other menu keys are ignored.
     */
    public static class RestaurantMenu {

        @SerializedName("modified")
        public String modified;
    }
}
