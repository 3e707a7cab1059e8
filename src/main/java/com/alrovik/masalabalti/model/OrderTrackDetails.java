/*
 * Gson model of one order's tracking reply: the order number and status plus three points, namely
 * the restaurant, the customer's address and the driver, each as a latitude and longitude pair of
 * strings. Callers parse the strings before plotting them, and a key missing from the reply leaves
 * its string null.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the DriverCurrentLocation reply, read whole. Coordinates are decimal degrees as
 * text.
 */
public class OrderTrackDetails {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("order_number")
        public String order_number;

        @SerializedName("status")
        public String status;

        /**
         * The restaurant.
         */
        @SerializedName("source_latitude")
        public String source_latitude;

        @SerializedName("source_longitude")
        public String source_longitude;

        /**
         * The customer's address.
         */
        @SerializedName("destination_latitude")
        public String destination_latitude;

        @SerializedName("destination_longitude")
        public String destination_longitude;

        /**
         * The driver's position when the reply was made, the only pair that is not fixed by the
         * order's two ends.
         */
        @SerializedName("driver_latitude")
        public String driver_latitude;

        @SerializedName("driver_longitude")
        public String driver_longitude;
    }
}
