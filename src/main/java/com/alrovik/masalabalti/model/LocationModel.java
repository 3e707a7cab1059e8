package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of ServerRequest (whole body, by Gson): the area nearest to the device's location.
 */
public class LocationModel {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("area")
        public String area;
    }
}
