package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of ServerRequest (whole body, by Gson): a dish's sizes and its add-on groups.
 */
public class AddonList {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("menu_details")
        public ArrayList<RestaurantMenuListResponse.Menu_details> menu_details;

        @SerializedName("mainAddons")
        public ArrayList<MainAddons> mainAddons;

    }

    /**
     * One group of add-ons; at most mainaddons_count of its subaddons may be chosen.
     */
    public static class MainAddons {

        @SerializedName("id")
        public String id;

        @SerializedName("mainaddons_name")
        public String mainaddons_name;

        @SerializedName("mainaddons_count")
        public String mainaddons_count;

        @SerializedName("subaddons")
        public ArrayList<SubAddons> subaddons;

    }

    public static class SubAddons {

        @SerializedName("id")
        public String id;

        @SerializedName("subaddons_name")
        public String subaddons_name;

        @SerializedName("subaddons_price")
        public String subaddons_price;

    }
}
