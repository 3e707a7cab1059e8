/*
 * Holds a Gson-parsed address lookup reply: a status, a coordinate pair and a list of address
 * strings.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAddressList {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class AddressList {

        @SerializedName("address")
        public String address;
    }

    public static class Result {

        /**
         * Doubles default to 0.0 when missing, which cannot be told apart from a real zero
         * coordinate.
         */
        @SerializedName("Longitude")
        public double Longitude;

        @SerializedName("Latitude")
        public double Latitude;

        @SerializedName("addressList")
        public ArrayList<AddressList> addressList;
    }
}
