/*
 * Holds one pair of counts, CNT and MCNT, with an HTIME label, and orders instances by HTIME as an
 * integer.
 */
package com.mitalio.acty.model;

public class ViolationWeb implements Comparable<ViolationWeb> {
    private double CNT;
    private double MCNT;
    private String HTIME;
    public ViolationWeb() {
        super();
    }
    public double getCNT() {
        return CNT;
    }
    public void setCNT(double cNT) {
        CNT = cNT;
    }
    public double getMCNT() {
        return MCNT;
    }
    public void setMCNT(double mCNT) {
        MCNT = mCNT;
    }
    public String getHTIME() {
        return HTIME;
    }
    public void setHTIME(String hTIME) {
        HTIME = hTIME;
    }
    @Override
    public String toString() {
        return "ViolationWeb{" +
                "CNT=" + CNT +
                ", MCNT=" + MCNT +
                ", HTIME='" + HTIME + '\'' +
                '}';
    }



    @Override
    public int compareTo(ViolationWeb violationWeb) {
        // HTIME must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        // Numeric order puts "9" before "14": 9 - 14 = -5, where string order would put "14"
        // first.
        int i=Integer.valueOf(this.getHTIME());
        int oi=Integer.valueOf(violationWeb.getHTIME());
        return (i-oi);
    }
}
