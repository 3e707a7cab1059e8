package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The places the customer suggested (action getaddPlace).
 */
public class GetPlaceModel {

    @SerializedName("addplace")
    public ArrayList<Addplace> addplace;

    public static class Addplace {

        @SerializedName("contactName")
        public String contactName;

        @SerializedName("contactAddress")
        public String contactAddress;

        /**
         * yyyy-MM-dd'T'HH:mm:ss
         */
        @SerializedName("created")
        public String created;

        /**
         * "Pending", "Accept" or anything else for a rejected place.
         */
        @SerializedName("status_type")
        public String status_type;
    }
}
