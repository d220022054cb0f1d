package com.brinelor.zczc.entity;

/**
 * An item of the home list that getBannerList answers: type "1" a banner, "2" and "3" activity
 * pictures (the home tabs split the list by type), its picture path and the page it opens.
 */
public class MainTabEntity {

    private String type;
    private String pic_url;
    private String jump_url;

    public String getType() {
        return type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
