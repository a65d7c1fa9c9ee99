/*
 * Carries one search-engine log record and lets Android pass it between components as a
 * Parcelable. It holds twenty-seven fields, twenty-four Strings plus the ints PORT, MONITOR and
 * ROWNO. Objects come from the empty constructor plus setters, from a twelve-argument constructor
 * that fills only part of the record, or from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor walk the fields in declaration order, so the two must change together. No
 * method validates or transforms a value; getters and setters only read and store fields.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchEngineLogsInfo implements Parcelable {
    private String ID;
    private String SERVICE_CODE;
    private String NET_ENDING_IP ;
    private String NET_ENDING_NAME;
    private String TIME;
    private String NET_ENDING_MAC;
    private String DESTINATION_IP;
    /**
     * One of the three int fields; it is parcelled with writeInt and readInt as the eighth value.
     */
    private int PORT;
    private String SERVICE_TYPE;
    private String KEYWORD1;
    private String KEYWORD2;
    private String KEYWORD3;
    private String SERVICE_NAME;
    private String USER_NAME;
    private String CERTIFICATE_TYPE;
    private String CERTIFICATE_CODE;
    private String USER_NAME_PYHEAD;
    private String S_TERMINALTYPE;
    private String S_PUBLISH;
    /**
     * Int field parcelled as the twentieth value, between S_PUBLISH and S_APPNAME.
     */
    private int MONITOR;
    private String S_APPNAME;
    private String S_ENGINENAME;
    private String LOCALID;
    private String PAGEDATE;
    /**
     * Int field parcelled as the twenty-fifth value, between PAGEDATE and GROUPNAME.
     */
    private int ROWNO;
    private String GROUPNAME;
    private String GROUPID;



    /**
     * Leaves every String null and every int at 0; callers fill the record through setters.
     */
    public SearchEngineLogsInfo() {
    }

    /**
     * Fills twelve of the twenty-seven fields. The other fifteen stay at their defaults:
     * SERVICE_CODE, DESTINATION_IP, SERVICE_TYPE, SERVICE_NAME, CERTIFICATE_TYPE,
     * CERTIFICATE_CODE, USER_NAME_PYHEAD, S_TERMINALTYPE, S_PUBLISH, S_APPNAME, LOCALID and
     * PAGEDATE are null, and PORT, MONITOR and ROWNO are 0. Such an object still parcels
     * correctly, because null Strings and zero ints round-trip unchanged.
     */
    public SearchEngineLogsInfo(String iD, String nET_ENDING_IP, String nET_ENDING_NAME, String tIME, String nET_ENDING_MAC, String kEYWORD1, String kEYWORD2, String kEYWORD3, String uSER_NAME, String s_ENGINENAME, String gROUPNAME, String gROUPID) {
        ID = iD;
        NET_ENDING_IP = nET_ENDING_IP;
        NET_ENDING_NAME = nET_ENDING_NAME;
        TIME = tIME;
        NET_ENDING_MAC = nET_ENDING_MAC;
        KEYWORD1 = kEYWORD1;
        KEYWORD2 = kEYWORD2;
        KEYWORD3 = kEYWORD3;
        USER_NAME = uSER_NAME;
        S_ENGINENAME = s_ENGINENAME;
        GROUPNAME = gROUPNAME;
        GROUPID = gROUPID;
    }





    /**
     * Reads the twenty-seven values in the same order writeToParcel writes them, because a Parcel
     * stores only the sequence of values. If one line here is moved or dropped without the same
     * change in writeToParcel, every later field receives the wrong value, and a readInt may land
     * on a String slot.
     */
    protected SearchEngineLogsInfo(Parcel in) {
        ID = in.readString();
        SERVICE_CODE = in.readString();
        NET_ENDING_IP = in.readString();
        NET_ENDING_NAME = in.readString();
        TIME = in.readString();
        NET_ENDING_MAC = in.readString();
        DESTINATION_IP = in.readString();
        // PORT is read as an int because writeToParcel wrote it with writeInt at this same
        // position.
        PORT = in.readInt();
        SERVICE_TYPE = in.readString();
        KEYWORD1 = in.readString();
        KEYWORD2 = in.readString();
        KEYWORD3 = in.readString();
        SERVICE_NAME = in.readString();
        USER_NAME = in.readString();
        CERTIFICATE_TYPE = in.readString();
        CERTIFICATE_CODE = in.readString();
        USER_NAME_PYHEAD = in.readString();
        S_TERMINALTYPE = in.readString();
        S_PUBLISH = in.readString();
        // MONITOR is read as an int at the twentieth position, the same position where it is
        // written.
        MONITOR = in.readInt();
        S_APPNAME = in.readString();
        S_ENGINENAME = in.readString();
        LOCALID = in.readString();
        PAGEDATE = in.readString();
        ROWNO = in.readInt();
        GROUPNAME = in.readString();
        GROUPID = in.readString();
    }

    /**
     * Writes every field in declaration order, including those the twelve-argument constructor
     * left null or 0, so the reading side always gets the full record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(SERVICE_CODE);
        dest.writeString(NET_ENDING_IP);
        dest.writeString(NET_ENDING_NAME);
        dest.writeString(TIME);
        dest.writeString(NET_ENDING_MAC);
        dest.writeString(DESTINATION_IP);
        // The first of three writeInt calls; the reader must call readInt at the same positions,
        // here and for MONITOR and ROWNO.
        dest.writeInt(PORT);
        dest.writeString(SERVICE_TYPE);
        dest.writeString(KEYWORD1);
        dest.writeString(KEYWORD2);
        dest.writeString(KEYWORD3);
        dest.writeString(SERVICE_NAME);
        dest.writeString(USER_NAME);
        dest.writeString(CERTIFICATE_TYPE);
        dest.writeString(CERTIFICATE_CODE);
        dest.writeString(USER_NAME_PYHEAD);
        dest.writeString(S_TERMINALTYPE);
        dest.writeString(S_PUBLISH);
        dest.writeInt(MONITOR);
        dest.writeString(S_APPNAME);
        dest.writeString(S_ENGINENAME);
        dest.writeString(LOCALID);
        dest.writeString(PAGEDATE);
        dest.writeInt(ROWNO);
        dest.writeString(GROUPNAME);
        dest.writeString(GROUPID);
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the exact name CREATOR when unparcelling, so it must stay public,
     * static and named this way.
     */
    public static final Creator<SearchEngineLogsInfo> CREATOR = new Creator<SearchEngineLogsInfo>() {
        @Override
        public SearchEngineLogsInfo createFromParcel(Parcel in) {
            return new SearchEngineLogsInfo(in);
        }

        @Override
        public SearchEngineLogsInfo[] newArray(int size) {
            // Returns an array of the given size filled with nulls, used when arrays of this type
            // are unparcelled.
            return new SearchEngineLogsInfo[size];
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

    public int getPORT() {
        return PORT;
    }

    public void setPORT(int PORT) {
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

    public String getSERVICE_NAME() {
        return SERVICE_NAME;
    }

    public void setSERVICE_NAME(String SERVICE_NAME) {
        this.SERVICE_NAME = SERVICE_NAME;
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

    public String getS_TERMINALTYPE() {
        return S_TERMINALTYPE;
    }

    public void setS_TERMINALTYPE(String S_TERMINALTYPE) {
        this.S_TERMINALTYPE = S_TERMINALTYPE;
    }

    public String getS_PUBLISH() {
        return S_PUBLISH;
    }

    public void setS_PUBLISH(String S_PUBLISH) {
        this.S_PUBLISH = S_PUBLISH;
    }

    public int getMONITOR() {
        return MONITOR;
    }

    public void setMONITOR(int MONITOR) {
        this.MONITOR = MONITOR;
    }

    public String getS_APPNAME() {
        return S_APPNAME;
    }

    public void setS_APPNAME(String S_APPNAME) {
        this.S_APPNAME = S_APPNAME;
    }

    public String getS_ENGINENAME() {
        return S_ENGINENAME;
    }

    public void setS_ENGINENAME(String S_ENGINENAME) {
        this.S_ENGINENAME = S_ENGINENAME;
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
}
