/*
 * Gson binding for a reward response: a status String plus a Result of reward figures, all ints
 * except the float rewardAmount.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

public class RewardList implements java.io.Serializable {

    @SerializedName("result")
    public Result result;

    @SerializedName("status")
    public String status;

    public static class Result {

        @SerializedName("earn_point")
        public int earn_point;

        @SerializedName("minimum_order")
        public int minimum_order;

        @SerializedName("miximum_value")
        public int miximum_value;

        @SerializedName("rewardAmount")
        public float rewardAmount;

        @SerializedName("rewardPercentage")
        public int rewardPercentage;

        @SerializedName("rewardPoint")
        public int rewardPoint;

        /**
         * rewardPoint and rewardPoints are distinct JSON keys, each bound to its own int field, so
         * neither fills the other.
         */
        @SerializedName("rewardPoints")
        public int rewardPoints;

        @SerializedName("success")
        public int success;
    }
}
