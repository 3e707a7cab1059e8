package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of ForgetPassword (whole body, by Gson). Both are handed to ChangePasswordScreen as
 * String extras.
 */
public class ForgetPassword implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {

        @SerializedName("customerId")
        public String customerId;

        /** The password the reset is made against (sent back as oldPassword). */
        @SerializedName("password")
        public String password;
    }
}
