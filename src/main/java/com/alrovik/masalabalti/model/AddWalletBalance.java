package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a wallet top-up (MyAccount addWallet).
 */
public class AddWalletBalance {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("walletAmount")
        public String walletAmount;
    }
}
