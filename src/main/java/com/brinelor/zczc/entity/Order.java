package com.brinelor.zczc.entity;

import java.io.Serializable;

/**
 * A self-drive order to pay, as createOrder_zijia answers it or as the order detail rebuilds it.
 */
public class Order implements Serializable {

    private String ordersId;
    private String title;
    private String body;
    private double money_count;

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public double getMoney_count() {
        return money_count;
    }

    public void setMoney_count(double money_count) {
        this.money_count = money_count;
    }
}
