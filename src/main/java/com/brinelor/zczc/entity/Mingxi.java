package com.brinelor.zczc.entity;

/**
 * One cell of a rental's day-by-day price breakdown: the day and its price, both as shown.
 */
public class Mingxi {

    private String day;
    private String money;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
