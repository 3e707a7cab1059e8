/*
 * Gson model of the booking-history reply, with status, result.success and bookingLists entries
 * carrying date, time, guest count and status as text.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of ServerRequest (whole body, by Gson): the customer's table bookings, newest first.
 */
public class BookTableHistory {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class Result {

        /**
         * A primitive int, so a missing success reads as 0 rather than null.
         */
        @SerializedName("success")
        public int success;

        @SerializedName("bookingLists")
        public ArrayList<BookingLists> bookingLists;
    }

    public static class BookingLists {

        @SerializedName("booking_date")
        public String booking_date;

        @SerializedName("booking_time")
        public String booking_time;

        @SerializedName("guest_count")
        public String guest_count;

        @SerializedName("status")
        public String status;
    }
}
