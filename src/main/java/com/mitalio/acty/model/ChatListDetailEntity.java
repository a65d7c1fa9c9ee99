/*
 * Plain holder for one chat or mail entry: seven strings for id, account key, text, sender, send
 * time, message type and local id, each with a getter and a setter. It declares no constructor, so
 * the default one leaves every field null. Unlike the log entities it does not implement
 * Parcelable, so it cannot go into an Intent as a Parcelable extra.
 */
package com.mitalio.acty.model;

/**
 * APP-IM，邮件返回内容
 */

public class ChatListDetailEntity {
    private String
            ID,// ID
            S_QQKEY,//qq号
            S_TEXT,//聊天内容
            S_SENDMAN,//发送人
            S_SENDTIME,//发送时间
            S_MSGTYPE,
            LOCALID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getS_QQKEY() {
        return S_QQKEY;
    }

    public void setS_QQKEY(String s_QQKEY) {
        S_QQKEY = s_QQKEY;
    }

    public String getS_TEXT() {
        return S_TEXT;
    }

    public void setS_TEXT(String s_TEXT) {
        S_TEXT = s_TEXT;
    }

    public String getS_SENDMAN() {
        return S_SENDMAN;
    }

    public void setS_SENDMAN(String s_SENDMAN) {
        S_SENDMAN = s_SENDMAN;
    }

    public String getS_SENDTIME() {
        return S_SENDTIME;
    }

    public void setS_SENDTIME(String s_SENDTIME) {
        S_SENDTIME = s_SENDTIME;
    }

    public String getS_MSGTYPE() {
        return S_MSGTYPE;
    }

    public void setS_MSGTYPE(String s_MSGTYPE) {
        S_MSGTYPE = s_MSGTYPE;
    }

    public String getLOCALID() {
        return LOCALID;
    }

    public void setLOCALID(String LOCALID) {
        this.LOCALID = LOCALID;
    }
}
