package com.brinelor.zczc.entity.mine;

/**
 * A row of either order list. Times (take_time, end_time, stime) are Unix seconds as text; status
 * is the order's status code, which each list turns into its own word.
 */
public class OrderList {

    private String oid;
    private String status;
    private String take_time;
    private String end_time;
    private String stime;
    private String take_location;
    private String end_location;
    private String title;
    private String money_count;
    private String litpic;

    public String getOid() {
        return oid;
    }

    public String getStatus() {
        return status;
    }

    public String getTake_time() {
        return take_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStime() {
        return stime;
    }

    public String getTake_location() {
        return take_location;
    }

    public String getEnd_location() {
        return end_location;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney_count() {
        return money_count;
    }

    public String getLitpic() {
        return litpic;
    }
}
