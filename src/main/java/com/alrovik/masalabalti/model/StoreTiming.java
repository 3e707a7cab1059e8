package com.alrovik.masalabalti.model;

/**
 * One day of a restaurant's opening hours, kept in TinyDB "storeTimings" as Gson JSON. status is ""
 * for a day open as listed and the day's own status otherwise; an unused session has "" times.
 */
public class StoreTiming {

    private String date;
    private String status;
    private String firstOpen;
    private String firstClose;
    private String secondOpen;
    private String secondClose;

    public StoreTiming(String date, String status, String firstOpen, String firstClose, String secondOpen, String secondClose) {
        this.date = date;
        this.status = status;
        this.firstOpen = firstOpen;
        this.firstClose = firstClose;
        this.secondOpen = secondOpen;
        this.secondClose = secondClose;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getFirstOpen() {
        return firstOpen;
    }

    public String getFirstClose() {
        return firstClose;
    }

    public String getSecondOpen() {
        return secondOpen;
    }

    public String getSecondClose() {
        return secondClose;
    }
}
