package com.alrovik.masalabalti.model;

/**
 * A dashboard tile: its id, name, drawable name and the screen it opens.
 */
public class DashboardModel {

    private String id;
    private String name;
    private String image_path;
    private Class target;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_path() {
        return image_path;
    }

    public Class getTarget() {
        return target;
    }
}
