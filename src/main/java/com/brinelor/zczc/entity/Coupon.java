package com.brinelor.zczc.entity;

/**
 * A red packet (coupon) of the account; select marks the one chosen in the coupon popup.
 */
public class Coupon {

    private String id;
    private String packet_name;
    private String money;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getPacket_name() {
        return packet_name;
    }

    public String getMoney() {
        return money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
