package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of ServerRequest (whole body, by Gson) to a placed order. order_number is what the order
 * screens show and look the order up by.
 */
public class OrderSuccess implements java.io.Serializable {

    @SerializedName("result")
    public Result result;

    @SerializedName("status")
    public String status;

    public static class Result {

        @SerializedName("order_number")
        public String order_number;
    }
}
