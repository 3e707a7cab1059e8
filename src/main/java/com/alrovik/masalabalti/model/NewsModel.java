/*
 * Holds one news entry for the news list: title, time, content and image path are set once by the
 * constructor and only read back through getters, so an entry never changes after it is built.
 */
package com.alrovik.masalabalti.model;

/**
 * A news item as the news list shows it.
 */
public class NewsModel {

    private String tital;
    private String time;
    private String content;
    private String imagepath;

    public NewsModel(String tital, String time, String content, String imagepath) {
        this.tital = tital;
        this.time = time;
        this.content = content;
        this.imagepath = imagepath;
    }

    public String getTital() {
        return tital;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getImagepath() {
        return imagepath;
    }
}
