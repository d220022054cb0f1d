package com.brinelor.zczc.entity;

/**
 * An activity that getListHuodong answers: its title, picture path and the page it opens.
 */
public class Huodong {

    private String title;
    private String pic_url;
    private String jump_url;

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
