package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of ForgetPassword (whole body, by Gson). customerId is handed to ChangePasswordScreen as a
 * String extra.
 */
public class ForgetPassword implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {

        @SerializedName("customerId")
        public String customerId;

        /** Not handed on: the reset screen asks for the temporary password mailed to the customer. */
        @SerializedName("password")
        public String password;
    }
}
