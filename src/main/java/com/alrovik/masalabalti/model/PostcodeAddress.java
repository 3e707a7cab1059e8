package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the postcode service for a known postcode: top-level success "true" and one address
 * record under result.records.
 */
public class PostcodeAddress {

    @SerializedName("success")
    public String success;

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("records")
        public Records records;
    }

    public static class Records {

        @SerializedName("street")
        public String street;

        @SerializedName("post_town")
        public String post_town;

        @SerializedName("post_code")
        public String post_code;

        @SerializedName("Latitude")
        public double Latitude;

        @SerializedName("Longitude")
        public double Longitude;
    }
}
