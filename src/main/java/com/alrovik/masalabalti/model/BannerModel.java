package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of ServerRequest REQ_TO_GET_BANNER_IMAGE (whole body, by Gson). Each entry of
 * result.bannerLists is one BannerAdapter row: its image URL and three offer lines.
 */
public class BannerModel {

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public Result result;

    @SerializedName("imagepath")
    public String imagepath;

    @SerializedName("offer1")
    public String offer1;

    @SerializedName("offer2")
    public String offer2;

    @SerializedName("offer3")
    public String offer3;

    public static class Result {

        @SerializedName("bannerLists")
        public ArrayList<BannerModel> bannerLists;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getOffer1() {
        return offer1;
    }

    public String getOffer2() {
        return offer2;
    }

    public String getOffer3() {
        return offer3;
    }
}
