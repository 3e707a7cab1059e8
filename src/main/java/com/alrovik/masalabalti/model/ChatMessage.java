package com.alrovik.masalabalti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Support chat reply (top-level success, no status), the same shape as ComplainMessage.
 */
public class ChatMessage implements Serializable {

    @SerializedName("ChatDetails")
    @Expose
    public List<ChatDetail> chatDetails = null;

    public class ChatDetail {

        @SerializedName("message")
        @Expose
        public String message;
        /**
         * 0 for the customer's own message, else the restaurant's answer.
         */
        @SerializedName("admin")
        @Expose
        public Integer admin;

    }

}
