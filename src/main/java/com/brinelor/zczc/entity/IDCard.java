package com.brinelor.zczc.entity;

/**
 * The ID-card verification record that getUserInfo answers. status: "1" under review, "2"
 * verified, "3" turned down (the form may be sent again), anything else not yet sent.
 */
public class IDCard {

    private String status;

    public String getStatus() {
        return status;
    }
}
