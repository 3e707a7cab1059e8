/*
 * Describes the JSON reply, read through Gson, that lists the app's buttons and which kinds of
 * content are shown. The root holds a success string and a Result. The Result carries a per-type
 * state object under the key "0" and the list of button entries. Every class is Serializable, so a
 * parsed reply or a single button can be passed on whole.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AppButtonModel implements Serializable {

    /**
     * Null when the reply has no "result" key; callers reach both the button state and the button
     * list through it.
     */
    @SerializedName("result")
    public Result result;

    @SerializedName("success")
    public String success;

    /**
     * Holds one string per content type, kept as sent; nothing here turns them into flags, so
     * comparisons are left to the reader.
     */
    public static class ButtonState implements Serializable{

        @SerializedName("social")
        public String social;

        @SerializedName("links")
        public String links;

        @SerializedName("video")
        public String video;

        @SerializedName("banner")
        public String banner;

        @SerializedName("text")
        public String text;

        @SerializedName("news")
        public String news;

        @SerializedName("gallery")
        public String gallery;
    }

    public static class Zero implements Serializable{

        @SerializedName("buttonState")
        public ButtonState buttonState;
    }

    public static class Result implements Serializable {

        /**
         * Gson maps the JSON property literally named "0" onto this field.
         */
        @SerializedName("0")
        public Zero zero;

        @SerializedName("appButtons")
        public ArrayList<AppButtons> appButtons;
    }


    public static class AppButtons implements Serializable {

        @SerializedName("title")
        public String title;

        @SerializedName("image_path")
        public String image_path;

        @SerializedName("button_type")
        public String button_type;

        @SerializedName("content")
        public String content;

        /**
         * Gson can fill this class without calling this constructor, writing the annotated fields
         * directly; the constructor serves code that builds buttons itself.
         */
        public AppButtons(String title, String image_path, String button_type, String content) {
            this.title = title;
            this.image_path = image_path;
            this.button_type = button_type;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public String getButton_type() {
            return button_type;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
