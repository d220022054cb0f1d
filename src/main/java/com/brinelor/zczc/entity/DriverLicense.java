package com.brinelor.zczc.entity;

/**
 * The driving-licence verification record that getDriverLicense answers. status: "1" under
 * review, "2" verified, "3" turned down (the form may be sent again), anything else not yet sent.
 */
public class DriverLicense {

    private String status;

    public String getStatus() {
        return status;
    }
}
