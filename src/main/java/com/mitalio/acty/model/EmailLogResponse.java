/*
 * Groups a FLAG int, a list of EmailLogEntity and a COUNT int behind plain accessors. It is not
 * Parcelable, and its fields stay 0 or null until set.
 */
package com.mitalio.acty.model;

import java.util.List;

public class EmailLogResponse {

    private int FLAG;
    private List<EmailLogEntity> LIST;
    private int COUNT;

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public List<EmailLogEntity> getLIST() {
        return LIST;
    }

    public void setLIST(List<EmailLogEntity> LIST) {
        this.LIST = LIST;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

}
