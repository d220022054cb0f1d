package com.brinelor.zczc.entity;

/**
 * A rental store: its name, address and map point ("longitude,latitude").
 */
public class Store {

    private String id;
    private String name;
    private String address;
    private String point;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPoint() {
        return point;
    }
}
