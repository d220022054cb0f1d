package com.brinelor.zczc.entity;

/**
 * A charge order that the server makes for an amount to pay into the account: what the payment
 * request is built from.
 */
public class ChargeEntity {

    private String subject;
    private String body;
    private String out_trade_no;
    private double total_fee;

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public double getTotal_fee() {
        return total_fee;
    }
}
