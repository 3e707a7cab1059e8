/*
 * Gson model of the wallet reply: result.walletAmount is the balance as text, and walletHistory
 * lists entries of amount, description and creation time. A reply that carries no history leaves
 * walletHistory null rather than empty.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's wallet: its balance and, for the history, its entries (MyAccount MyWallet).
 */
public class WalletHistoryList {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("walletAmount")
        public String walletAmount;

        @SerializedName("walletHistory")
        public ArrayList<WalletHistory> walletHistory;
    }

    public static class WalletHistory {

        @SerializedName("amount")
        public String amount;

        @SerializedName("description")
        public String description;

        @SerializedName("created")
        public String created;
    }
}
