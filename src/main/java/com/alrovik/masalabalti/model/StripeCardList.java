/*
 * Gson model of the saved-cards reply: result.cardDetails lists each card with its id, brand,
 * number, expiry month and year, and the Stripe token id, all as text. A reply without cardDetails
 * leaves the list null rather than empty.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's saved cards (MyAccount getStripeCard).
 */
public class StripeCardList {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("cardDetails")
        public ArrayList<CardDetails> cardDetails;
    }

    public static class CardDetails {

        @SerializedName("id")
        public String id;

        @SerializedName("card_brand")
        public String card_brand;

        @SerializedName("card_number")
        public String card_number;

        @SerializedName("exp_month")
        public String exp_month;

        @SerializedName("exp_year")
        public String exp_year;

        /**
         * The Stripe token for the card, which a payment can use in place of the card's details.
         */
        @SerializedName("stripe_token_id")
        public String stripe_token_id;
    }
}
