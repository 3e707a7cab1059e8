package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of systemsApi/mobile: the restaurant's app buttons and news. The reply holds one result
 * object, which AppButtonModel and SocialShareActivity read as such; the news and information
 * screens index it as entries, each of which is that same object.
 */
public class PullDataFromApi {

    @SerializedName("result")
    public Result result;

    public static class Result {

        @SerializedName("appButtons")
        public ArrayList<AppButtonModel.AppButtons> appButtons;

        @SerializedName("newsLists")
        public ArrayList<NewsLists> newsLists;

        public Result get(int index) {
            return this;
        }
    }

    public static class NewsLists {

        @SerializedName("title")
        public String title;

        @SerializedName("news_date")
        public String news_date;

        @SerializedName("content")
        public String content;

        @SerializedName("image_path")
        public String image_path;
    }
}
