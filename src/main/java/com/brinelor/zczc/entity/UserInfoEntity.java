package com.brinelor.zczc.entity;

/**
 * The account info that getAccountInfo answers and AppContext keeps as JSON.
 */
public class UserInfoEntity {

    private String uname;
    private String head_pic;
    private String amount;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getAmount() {
        return amount;
    }
}
