package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of ServerRequest (whole body, by Gson) to the profile image upload (REQ_UPDATE_IMAGE):
 * {"status":"OK","result":{"success":1,"message":...,"image":<the new image's URL>}}.
 */
public class UserImage {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("success")
        public int success;

        @SerializedName("message")
        public String message;

        @SerializedName("image")
        public String image;
    }

    public String getDriverImage() {
        return result.image;
    }

    public String getMessage() {
        return result.message;
    }
}
