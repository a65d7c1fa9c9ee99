/*
 * Wraps a browser-log query reply: FLAG holds the request status, LIST the returned
 * BrowserLogEntity records and COUNT the total the server reports, all set through plain setters
 * without checks.
 */
package com.mitalio.acty.model;

import java.util.List;

/**
 * 接口返回
 */
public class BrowserLogResponse {

    private int FLAG; //请求状态

    private List<BrowserLogEntity> LIST;

    private int COUNT; //总数

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public List<BrowserLogEntity> getLIST() {
        return LIST;
    }

    public void setLIST(List<BrowserLogEntity> LIST) {
        this.LIST = LIST;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }
}
