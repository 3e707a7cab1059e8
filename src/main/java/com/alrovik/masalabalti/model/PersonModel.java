package com.alrovik.masalabalti.model;

/**
 * One guest-count pill of the table booking screen.
 */
public class PersonModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
