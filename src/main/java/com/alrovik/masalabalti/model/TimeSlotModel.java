package com.alrovik.masalabalti.model;

/**
 * One date pill of the table booking screen: a label and its date ("" until picked).
 */
public class TimeSlotModel {

    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
