/*
 * Holds one chat log record as 27 String fields and one int count, and lets Android carry it
 * between components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences form the only format, so they must change together. Getters and setters store and
 * return each value as given, with no checks or conversion.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor declared is the Parcel one, so the class has no no-argument constructor.
 */
public class ChatLogEntity implements Parcelable {

    private String ID;
    private String SERVICE_CODE;
    private String NET_ENDING_IP;
    private String NET_ENDING_NAME;
    private String TIME;
    private String NET_ENDING_MAC;
    private String DESTINATION_IP;
    private String PORT;
    private String SERVICE_TYPE;
    private String KEYWORD1;
    private String KEYWORD2;
    private String KEYWORD3;
    private String USER_NAME;
    private String CERTIFICATE_TYPE;
    private String CERTIFICATE_CODE;
    private String USER_NAME_PYHEAD;
    private String CONTENT;
    private String CHATTYPE;
    private String MONITOR;
    private String LOGDATE;
    private String S_QQKEY;
    private String LOCALID;
    /**
     * ROWNO is a String here, while DesktopLogEntity keeps its ROWNO as an int, so code moving row
     * numbers between the two must convert them.
     */
    private String ROWNO;
    private String PAGEDATE;
    private String S_TEXT;
    /**
     * CNT is the single int field: it reads as 0 when never set, and it travels through readInt
     * and writeInt rather than the string calls.
     */
    private int CNT;
    private String GROUPNAME;
    private String GROUPID;

    /**
     * Each read must match the write at the same position in writeToParcel. If a field were
     * written after TIME but not read here, NET_ENDING_MAC would receive that value, and every
     * later field would shift by one. A null string written by writeString comes back as null from
     * readString.
     */
    protected ChatLogEntity(Parcel in) {
        ID = in.readString();
        SERVICE_CODE = in.readString();
        NET_ENDING_IP = in.readString();
        NET_ENDING_NAME = in.readString();
        TIME = in.readString();
        NET_ENDING_MAC = in.readString();
        DESTINATION_IP = in.readString();
        PORT = in.readString();
        SERVICE_TYPE = in.readString();
        KEYWORD1 = in.readString();
        KEYWORD2 = in.readString();
        KEYWORD3 = in.readString();
        USER_NAME = in.readString();
        CERTIFICATE_TYPE = in.readString();
        CERTIFICATE_CODE = in.readString();
        USER_NAME_PYHEAD = in.readString();
        CONTENT = in.readString();
        CHATTYPE = in.readString();
        MONITOR = in.readString();
        LOGDATE = in.readString();
        S_QQKEY = in.readString();
        LOCALID = in.readString();
        ROWNO = in.readString();
        PAGEDATE = in.readString();
        S_TEXT = in.readString();
        // CNT sits between S_TEXT and GROUPNAME as an int. Reading it with readString, or moving
        // it on only one side, would misalign GROUPNAME and GROUPID.
        CNT = in.readInt();
        GROUPNAME = in.readString();
        GROUPID = in.readString();
    }

    /**
     * Android finds this public static field by its name when rebuilding instances, and
     * createFromParcel hands the Parcel straight to the constructor above.
     */
    public static final Creator<ChatLogEntity> CREATOR = new Creator<ChatLogEntity>() {
        @Override
        public ChatLogEntity createFromParcel(Parcel in) {
            return new ChatLogEntity(in);
        }

        @Override
        public ChatLogEntity[] newArray(int size) {
            // The array comes back filled with nulls, and the caller fills in the elements.
            return new ChatLogEntity[size];
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSERVICE_CODE() {
        return SERVICE_CODE;
    }

    public void setSERVICE_CODE(String SERVICE_CODE) {
        this.SERVICE_CODE = SERVICE_CODE;
    }

    public String getNET_ENDING_IP() {
        return NET_ENDING_IP;
    }

    public void setNET_ENDING_IP(String NET_ENDING_IP) {
        this.NET_ENDING_IP = NET_ENDING_IP;
    }

    public String getNET_ENDING_NAME() {
        return NET_ENDING_NAME;
    }

    public void setNET_ENDING_NAME(String NET_ENDING_NAME) {
        this.NET_ENDING_NAME = NET_ENDING_NAME;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getNET_ENDING_MAC() {
        return NET_ENDING_MAC;
    }

    public void setNET_ENDING_MAC(String NET_ENDING_MAC) {
        this.NET_ENDING_MAC = NET_ENDING_MAC;
    }

    public String getDESTINATION_IP() {
        return DESTINATION_IP;
    }

    public void setDESTINATION_IP(String DESTINATION_IP) {
        this.DESTINATION_IP = DESTINATION_IP;
    }

    public String getPORT() {
        return PORT;
    }

    public void setPORT(String PORT) {
        this.PORT = PORT;
    }

    public String getSERVICE_TYPE() {
        return SERVICE_TYPE;
    }

    public void setSERVICE_TYPE(String SERVICE_TYPE) {
        this.SERVICE_TYPE = SERVICE_TYPE;
    }

    public String getKEYWORD1() {
        return KEYWORD1;
    }

    public void setKEYWORD1(String KEYWORD1) {
        this.KEYWORD1 = KEYWORD1;
    }

    public String getKEYWORD2() {
        return KEYWORD2;
    }

    public void setKEYWORD2(String KEYWORD2) {
        this.KEYWORD2 = KEYWORD2;
    }

    public String getKEYWORD3() {
        return KEYWORD3;
    }

    public void setKEYWORD3(String KEYWORD3) {
        this.KEYWORD3 = KEYWORD3;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getCERTIFICATE_TYPE() {
        return CERTIFICATE_TYPE;
    }

    public void setCERTIFICATE_TYPE(String CERTIFICATE_TYPE) {
        this.CERTIFICATE_TYPE = CERTIFICATE_TYPE;
    }

    public String getCERTIFICATE_CODE() {
        return CERTIFICATE_CODE;
    }

    public void setCERTIFICATE_CODE(String CERTIFICATE_CODE) {
        this.CERTIFICATE_CODE = CERTIFICATE_CODE;
    }

    public String getUSER_NAME_PYHEAD() {
        return USER_NAME_PYHEAD;
    }

    public void setUSER_NAME_PYHEAD(String USER_NAME_PYHEAD) {
        this.USER_NAME_PYHEAD = USER_NAME_PYHEAD;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCHATTYPE() {
        return CHATTYPE;
    }

    public void setCHATTYPE(String CHATTYPE) {
        this.CHATTYPE = CHATTYPE;
    }

    public String getMONITOR() {
        return MONITOR;
    }

    public void setMONITOR(String MONITOR) {
        this.MONITOR = MONITOR;
    }

    public String getLOGDATE() {
        return LOGDATE;
    }

    public void setLOGDATE(String LOGDATE) {
        this.LOGDATE = LOGDATE;
    }

    public String getS_QQKEY() {
        return S_QQKEY;
    }

    public void setS_QQKEY(String s_QQKEY) {
        // The parameter differs from the field only in the case of its first letter, so the
        // unqualified name on the left is the field. A parameter named S_QQKEY would make this
        // line assign the parameter to itself.
        S_QQKEY = s_QQKEY;
    }

    public String getLOCALID() {
        return LOCALID;
    }

    public void setLOCALID(String LOCALID) {
        this.LOCALID = LOCALID;
    }

    public String getROWNO() {
        return ROWNO;
    }

    public void setROWNO(String ROWNO) {
        this.ROWNO = ROWNO;
    }

    public String getPAGEDATE() {
        return PAGEDATE;
    }

    public void setPAGEDATE(String PAGEDATE) {
        this.PAGEDATE = PAGEDATE;
    }

    public String getS_TEXT() {
        return S_TEXT;
    }

    public void setS_TEXT(String s_TEXT) {
        // This relies on the same case difference as setS_QQKEY, so the left side names the field.
        S_TEXT = s_TEXT;
    }

    public int getCNT() {
        return CNT;
    }

    public void setCNT(int CNT) {
        this.CNT = CNT;
    }

    public String getGROUPNAME() {
        return GROUPNAME;
    }

    public void setGROUPNAME(String GROUPNAME) {
        this.GROUPNAME = GROUPNAME;
    }

    public String getGROUPID() {
        return GROUPID;
    }

    public void setGROUPID(String GROUPID) {
        this.GROUPID = GROUPID;
    }

    /**
     * Returns the one shared static CREATOR, not a new instance.
     */
    public static Parcelable.Creator<ChatLogEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are in the flattened contents, which holds because
        // every field is a String or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, with CNT as the one int. The Parcel constructor
        // depends on this exact sequence, and flags are ignored.
        dest.writeString(ID);
        dest.writeString(SERVICE_CODE);
        dest.writeString(NET_ENDING_IP);
        dest.writeString(NET_ENDING_NAME);
        dest.writeString(TIME);
        dest.writeString(NET_ENDING_MAC);
        dest.writeString(DESTINATION_IP);
        dest.writeString(PORT);
        dest.writeString(SERVICE_TYPE);
        dest.writeString(KEYWORD1);
        dest.writeString(KEYWORD2);
        dest.writeString(KEYWORD3);
        dest.writeString(USER_NAME);
        dest.writeString(CERTIFICATE_TYPE);
        dest.writeString(CERTIFICATE_CODE);
        dest.writeString(USER_NAME_PYHEAD);
        dest.writeString(CONTENT);
        dest.writeString(CHATTYPE);
        dest.writeString(MONITOR);
        dest.writeString(LOGDATE);
        dest.writeString(S_QQKEY);
        dest.writeString(LOCALID);
        dest.writeString(ROWNO);
        dest.writeString(PAGEDATE);
        dest.writeString(S_TEXT);
        dest.writeInt(CNT);
        dest.writeString(GROUPNAME);
        dest.writeString(GROUPID);
    }
}
