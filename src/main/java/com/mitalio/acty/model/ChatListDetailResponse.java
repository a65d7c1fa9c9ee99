/*
 * Wraps a chat-detail query reply in the same shape as BrowserLogResponse: FLAG holds the request
 * status, LIST the ChatListDetailEntity rows and COUNT the reported total.
 */
package com.mitalio.acty.model;

import java.util.List;

/**
 * 接口返回
 */
public class ChatListDetailResponse {

    private int FLAG; //请求状态

    private List<ChatListDetailEntity> LIST;

    private int COUNT; //总数

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public List<ChatListDetailEntity> getLIST() {
        return LIST;
    }

    public void setLIST(List<ChatListDetailEntity> LIST) {
        this.LIST = LIST;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

}
