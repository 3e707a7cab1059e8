/*
 * Gson model of the reward history reply: result.rewardHistory holds one entry for each time
 * points were earned or redeemed, each with the points, the order number it belongs to and when it
 * was made, all as text.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's reward points earned and redeemed (v4/rewardHistory).
 */
public class RewardHistoryList {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("rewardHistory")
        public ArrayList<RewardHistory> rewardHistory;
    }

    public static class RewardHistory {

        @SerializedName("points")
        public String points;

        @SerializedName("order_number")
        public String order_number;

        @SerializedName("created")
        public String created;
    }
}
