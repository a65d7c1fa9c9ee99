/*
 * Carries one audit log row and lets it travel between components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same nine fields in the same order, eight strings followed
 * by the int ROWNO, because a Parcel is read back by position. CREATOR is what Android uses to
 * rebuild instances, and the getters and setters give plain access to each field.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审计数据
 */

public class AlarmLogsInfo implements Parcelable {
    private String
            S_ID;// ID
    private String
            S_SEND,//发送者
            S_RECEIVE,  //接收者
            S_CONTENT,//内容
            S_TYPE,//类型
            S_TIME,//发送时间
            LOCALID,//本地ID
            PAGEDATE;
    /**
     * ROWNO is an int here and goes through writeInt, unlike the string ROWNO in BrowserLogEntity.
     */
    private int ROWNO;

    /**
     * The empty constructor leaves every string null and ROWNO at 0. Null strings survive the
     * parcel round trip, because writeString and readString both handle null.
     */
    public AlarmLogsInfo(){}
    public AlarmLogsInfo(String s_ID, String s_SEND, String s_RECEIVE, String s_CONTENT, String s_TYPE, String s_TIME, String LOCALID, String PAGEDATE, int ROWNO) {
        S_ID = s_ID;
        S_SEND = s_SEND;
        S_RECEIVE = s_RECEIVE;
        S_CONTENT = s_CONTENT;
        S_TYPE = s_TYPE;
        S_TIME = s_TIME;
        this.LOCALID = LOCALID;
        this.PAGEDATE = PAGEDATE;
        this.ROWNO = ROWNO;
    }

    /**
     * Reads in exactly the writeToParcel order. Reading ROWNO before PAGEDATE, for example, would
     * take the wrong bytes for both.
     */
    protected AlarmLogsInfo(Parcel in) {
        S_ID = in.readString();
        S_SEND = in.readString();
        S_RECEIVE = in.readString();
        S_CONTENT = in.readString();
        S_TYPE = in.readString();
        S_TIME = in.readString();
        LOCALID = in.readString();
        PAGEDATE = in.readString();
        ROWNO = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(S_ID);
        dest.writeString(S_SEND);
        dest.writeString(S_RECEIVE);
        dest.writeString(S_CONTENT);
        dest.writeString(S_TYPE);
        dest.writeString(S_TIME);
        dest.writeString(LOCALID);
        dest.writeString(PAGEDATE);
        dest.writeInt(ROWNO);
    }

    /**
     * 0 means the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name when unparceling, and newArray lets it
     * build typed arrays of this class.
     */
    public static final Creator<AlarmLogsInfo> CREATOR = new Creator<AlarmLogsInfo>() {
        @Override
        public AlarmLogsInfo createFromParcel(Parcel in) {
            return new AlarmLogsInfo(in);
        }

        @Override
        public AlarmLogsInfo[] newArray(int size) {
            return new AlarmLogsInfo[size];
        }
    };

    public String getS_ID() {
        return S_ID;
    }

    public void setS_ID(String s_ID) {
        S_ID = s_ID;
    }

    public String getS_SEND() {
        return S_SEND;
    }

    public void setS_SEND(String s_SEND) {
        S_SEND = s_SEND;
    }

    public String getS_RECEIVE() {
        return S_RECEIVE;
    }

    public void setS_RECEIVE(String s_RECEIVE) {
        S_RECEIVE = s_RECEIVE;
    }

    public String getS_CONTENT() {
        return S_CONTENT;
    }

    public void setS_CONTENT(String s_CONTENT) {
        S_CONTENT = s_CONTENT;
    }

    public String getS_TYPE() {
        return S_TYPE;
    }

    public void setS_TYPE(String s_TYPE) {
        S_TYPE = s_TYPE;
    }

    public String getS_TIME() {
        return S_TIME;
    }

    public void setS_TIME(String s_TIME) {
        S_TIME = s_TIME;
    }

    public String getLOCALID() {
        return LOCALID;
    }

    public void setLOCALID(String LOCALID) {
        this.LOCALID = LOCALID;
    }

    public String getPAGEDATE() {
        return PAGEDATE;
    }

    public void setPAGEDATE(String PAGEDATE) {
        this.PAGEDATE = PAGEDATE;
    }

    public int getROWNO() {
        return ROWNO;
    }

    public void setROWNO(int ROWNO) {
        this.ROWNO = ROWNO;
    }

}
