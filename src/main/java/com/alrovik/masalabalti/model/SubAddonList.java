package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of ServerRequest (whole body, by Gson): the basket line the server priced for a chosen
 * size and add-ons.
 */
public class SubAddonList {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("menu_size")
        public String menu_size;

        @SerializedName("menu_price")
        public String menu_price;

        @SerializedName("addon_name")
        public String addon_name;

        @SerializedName("addon_price")
        public String addon_price;

    }
}
