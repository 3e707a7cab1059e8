package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of ServerRequest (whole body, by Gson) to a voucher check. offer_mode is "price",
 * "percentage" or "free_delivery"; offer_value is a number as text.
 */
public class VoucherDetailsList implements java.io.Serializable {

    @SerializedName("result")
    public Result result;

    @SerializedName("status")
    public String status;

    public static class Result {

        @SerializedName("voucherDetails")
        public VoucherDetails voucherDetails;
    }

    public static class VoucherDetails {

        @SerializedName("offer_mode")
        public String offer_mode;

        @SerializedName("offer_value")
        public String offer_value;
    }
}
