/*
 * Holds two int counts, CNT and DAYS, and a double MCNT, with unchecked setters and getters, so
 * unset values read as zero.
 */
package com.mitalio.acty.model;

public class DeviceDetailEntity {

    private int CNT;
    private int DAYS;
    private double MCNT;

    public void setCNT(int CNT) {
        this.CNT = CNT;
    }

    public void setDAYS(int DAYS) {
        this.DAYS = DAYS;
    }

    public void setMCNT(double MCNT) {
        this.MCNT = MCNT;
    }

    public int getCNT() {
        return CNT;
    }

    public int getDAYS() {
        return DAYS;
    }

    public double getMCNT() {
        return MCNT;
    }
}
