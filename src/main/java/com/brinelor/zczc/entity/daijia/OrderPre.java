package com.brinelor.zczc.entity.daijia;

import java.io.Serializable;

/**
 * A chauffeur order as createOrder_daijia answers it, handed to the pay screen.
 */
public class OrderPre implements Serializable {

    private String ordersId;
    private String title;
    private double money_count;

    public String getOrdersId() {
        return ordersId;
    }

    public String getTitle() {
        return title;
    }

    public double getMoney_count() {
        return money_count;
    }
}
