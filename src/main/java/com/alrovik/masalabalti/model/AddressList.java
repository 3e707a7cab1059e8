/*
 * Gson model of the address-book reply: a top-level status and result.addressBook, each entry an
 * address with its coordinates kept as text. Fields absent from the JSON stay null, so a reply
 * without them leaves result or addressBook null rather than empty.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of ServerRequest (whole body, by Gson): the customer's address book.
 */
public class AddressList {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("addressBook")
        public ArrayList<AddressBook> addressBook;
    }

    public static class AddressBook {

        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("flat_no")
        public String flat_no;

        @SerializedName("address")
        public String address;

        @SerializedName("zipcode")
        public String zipcode;

        /**
         * Latitude and longitude arrive as strings and must be parsed before any map use.
         */
        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        /**
         * "1" for the default address, "0" for the others.
         */
        @SerializedName("status")
        public String status;
    }
}
