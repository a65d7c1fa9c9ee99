/*
 * Wraps one response of desktop records: a status FLAG, the list of DesktopLogEntity entries and a
 * COUNT, as plain fields with unchecked getters and setters.
 */
package com.mitalio.acty.model;

import java.util.List;

public class DeskTopLogResponse {
    private int FLAG;
    private List<DesktopLogEntity> LIST;
    private int COUNT;

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public List<DesktopLogEntity> getLIST() {
        return LIST;
    }

    public void setLIST(List<DesktopLogEntity> LIST) {
        this.LIST = LIST;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }
}
