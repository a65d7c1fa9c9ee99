/*
 * Wraps one response of chat records: a status FLAG, the list of ChatLogEntity entries and a
 * COUNT, as plain fields with no checks.
 */
package com.mitalio.acty.model;

import java.util.List;

public class ChatLogResponse {

    private int FLAG;
    /**
     * LIST has no initializer, so it is null until setLIST is called.
     */
    private List<ChatLogEntity> LIST;
    private int COUNT;

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public List<ChatLogEntity> getLIST() {
        return LIST;
    }

    public void setLIST(List<ChatLogEntity> LIST) {
        this.LIST = LIST;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }
}
