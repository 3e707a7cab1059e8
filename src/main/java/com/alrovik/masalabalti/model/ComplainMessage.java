/*
 * Models the Gson-parsed reply carrying a success code and complaint records, each tied to a user,
 * restaurant and order.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ComplainMessage  implements Serializable {

    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("ComplaintDetails")
    @Expose
    public List<ComplaintDetail> complaintDetails = null;

    public class ComplaintDetail {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("status")
        @Expose
        public Integer status;
        /**
         * Boxed Integers stay null for missing keys; unboxing one into an int then throws a
         * NullPointerException.
         */
        @SerializedName("user_id")
        @Expose
        public Integer userId;
        @SerializedName("restaurant_id")
        @Expose
        public Integer restaurantId;
        @SerializedName("order_id")
        @Expose
        public Integer orderId;
        @SerializedName("close")
        @Expose
        public Integer close;
        @SerializedName("admin")
        @Expose
        public Integer admin;
        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("modified")
        @Expose
        public String modified;

    }

}
