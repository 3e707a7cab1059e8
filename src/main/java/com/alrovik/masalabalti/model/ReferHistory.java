package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's referral code and link, and the friends who signed up with it (MyAccount referHistory).
 */
public class ReferHistory {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("referral_code")
        public String referral_code;

        @SerializedName("referral_link")
        public String referral_link;

        @SerializedName("referral_message")
        public String referral_message;

        @SerializedName("referHistory")
        public ArrayList<Refer> referHistory;
    }

    public static class Refer {

        @SerializedName("name")
        public String name;

        @SerializedName("created")
        public String created;
    }
}
