/*
 * Holds one network access record reported by the server, plus two client-side grouping fields,
 * and passes it between screens as a Parcelable. All twenty fields are strings, including ROWNO,
 * and each one is written by writeToParcel and read by the Parcel constructor at the same
 * position. The only declared constructor takes a Parcel, so there is no no-argument constructor,
 * and code outside this package and its subclasses obtains instances through CREATOR. Getters and
 * setters expose each field directly.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口数据实体对象
 */
public class BrowserLogEntity implements Parcelable {

    private String ID;//ID

    private String SERVICE_CODE;//访问方式
    private String NET_ENDING_IP;//IP
    private String NET_ENDING_NAME;//终端名称
    private String TIME;//状态时间
    private String NET_ENDING_MAC;//MAC地址
    private String DESTINATION_IP;//被访问IP
    private String PORT;//端口
    private String SERVICE_TYPE;//应用类别
    private String KEYWORD1;//网址域名
    private String KEYWORD2;//网址摘要
    private String KEYWORD3;//搜索关键词
    private String PRCSTATE;//处理状态
    private String MONITOR;//监控类别
    private String I_URLTYPE;//网址类型
    private String LOCALID;//服务器标志
    private String PAGEDATE;//日期序列
    /**
     * ROWNO is kept as a String, so any numeric comparison needs parsing by the caller.
     */
    private String ROWNO;//序列值

    //自定义部分
    private String GROUPNAME; //前台分组显示用
    /**
     * GROUPNAME and GROUPID are parcelled too, in the last two positions, so the grouping survives
     * when an entity is passed in an Intent.
     */
    private String GROUPID; //前台分组类型用

    /**
     * Reads the twenty strings in the order writeToParcel writes them. Since every slot is a
     * string, swapping two reads, say GROUPNAME and GROUPID, would silently exchange their values
     * rather than fail.
     */
    protected BrowserLogEntity(Parcel in) {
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
        PRCSTATE = in.readString();
        MONITOR = in.readString();
        I_URLTYPE = in.readString();
        LOCALID = in.readString();
        PAGEDATE = in.readString();
        ROWNO = in.readString();
        GROUPNAME = in.readString();
        GROUPID = in.readString();
    }

    /**
     * 0 means the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added here and in the Parcel constructor in the same slot, or every
     * later field shifts by one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ID);
        parcel.writeString(SERVICE_CODE);
        parcel.writeString(NET_ENDING_IP);
        parcel.writeString(NET_ENDING_NAME);
        parcel.writeString(TIME);
        parcel.writeString(NET_ENDING_MAC);
        parcel.writeString(DESTINATION_IP);
        parcel.writeString(PORT);
        parcel.writeString(SERVICE_TYPE);
        parcel.writeString(KEYWORD1);
        parcel.writeString(KEYWORD2);
        parcel.writeString(KEYWORD3);
        parcel.writeString(PRCSTATE);
        parcel.writeString(MONITOR);
        parcel.writeString(I_URLTYPE);
        parcel.writeString(LOCALID);
        parcel.writeString(PAGEDATE);
        parcel.writeString(ROWNO);
        parcel.writeString(GROUPNAME);
        parcel.writeString(GROUPID);
    }

    /**
     * Android finds this public static field by name when recreating entities from a Parcel, and
     * newArray serves typed arrays.
     */
    public static final Parcelable.Creator<BrowserLogEntity> CREATOR =
            new Parcelable.Creator<BrowserLogEntity>() {
                @Override
                public BrowserLogEntity createFromParcel(Parcel in) {
                    return new BrowserLogEntity(in);
                }

                @Override
                public BrowserLogEntity[] newArray(int size) {
                    return new BrowserLogEntity[size];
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

    public String getPRCSTATE() {
        return PRCSTATE;
    }

    public void setPRCSTATE(String PRCSTATE) {
        this.PRCSTATE = PRCSTATE;
    }

    public String getMONITOR() {
        return MONITOR;
    }

    public void setMONITOR(String MONITOR) {
        this.MONITOR = MONITOR;
    }

    public String getI_URLTYPE() {
        return I_URLTYPE;
    }

    public void setI_URLTYPE(String i_URLTYPE) {
        I_URLTYPE = i_URLTYPE;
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

    public String getROWNO() {
        return ROWNO;
    }

    public void setROWNO(String ROWNO) {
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

    /**
     * Returns the same static CREATOR instance that is also reachable as a public field.
     */
    public static Creator<BrowserLogEntity> getCREATOR() {
        return CREATOR;
    }

}
