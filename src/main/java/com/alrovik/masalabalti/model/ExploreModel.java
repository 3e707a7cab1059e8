/*
 * Models a Gson-parsed explore reply: named groups, each holding city records with country and
 * state ids.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExploreModel implements Serializable {

    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The element type is the nested List class, which shadows java.util.List here, so the
     * collection type must be written fully qualified.
     */
    @SerializedName("list")
    @Expose
    public java.util.List<List> list = null;

    public class List {

        @SerializedName("name")
        @Expose
        public String name;
        /**
         * Null, not empty, when a group has no "items" key.
         */
        @SerializedName("items")
        @Expose
        public java.util.List<Item> items = null;

    }
    public class Item {

        @SerializedName("id")
        @Expose
        public Integer id;
        /**
         * Boxed ids are null when missing; unboxing such a value throws.
         */
        @SerializedName("country_id")
        @Expose
        public Integer countryId;
        @SerializedName("state_id")
        @Expose
        public Integer stateId;
        @SerializedName("city_name")
        @Expose
        public String cityName;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("modified")
        @Expose
        public String modified;


    }
}
