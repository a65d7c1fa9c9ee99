/*
 * Holds one desktop log record that also acts as a node in a two-level list. The type field marks
 * it GROUP or CHILD, and a group can hold its children in desktopLogEntity. As a Parcelable,
 * writeToParcel writes the node fields (type, title, imgdata and the child list) before the record
 * fields. The Parcel constructor reads them in that same order, rebuilding each child through the
 * same CREATOR, so a whole group comes back with its children.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DesktopLogEntity implements Parcelable {

    public static final int GROUP = 0;
    public static final int CHILD = 1;
    /**
     * With GROUP 0 and CHILD 1 this is 2, one more than the largest type value, and it stays
     * correct only while CHILD remains the largest.
     */
    public static final int TYPE_COUNT = CHILD + 1;

    /**
     * The default of 0 equals GROUP, so a new entity counts as a group until setType changes it.
     */
    private int type;
    private String title;
    private String[] imgdata;
    /**
     * Children are entities of this same class, so the parcel format is recursive; a child with
     * its own list would be written and read nested.
     */
    private List<DesktopLogEntity> desktopLogEntity;

    private String ID;
    private String S_IMAGEPATH;
    private String NET_ENDING_MAC;
    private String TIME;
    private String NET_ENDING_IP;
    private String NET_ENDING_NAME;
    private int I_IMAGELENGTH;// 图片长度
    private int I_MONITOR;
    private String S_CLIENTID;
    private String LOCALID;
    private String PAGEDATE;
    /**
     * ROWNO is an int here, unlike the String ROWNO in ChatLogEntity, and it is parcelled with
     * readInt and writeInt.
     */
    private int ROWNO;

    private String GROUPNAME;
    private String GROUPID;

    /**
     * This constructor is needed because declaring the Parcel constructor removes the implicit
     * one. It leaves every field at its default: type GROUP, numbers 0, references null.
     */
    public DesktopLogEntity() {

    }
    /**
     * Reads must follow writeToParcel position by position: type, title, imgdata and children,
     * then the record fields, with the three ints at their matching places.
     */
    protected DesktopLogEntity(Parcel in) {
        type = in.readInt();
        title = in.readString();
        imgdata = in.createStringArray();
        // CREATOR is the static field below, already set up when the class loaded, so each child
        // is rebuilt by this same constructor. A null list written by writeTypedList comes back as
        // null, not as an empty list.
        desktopLogEntity = in.createTypedArrayList(CREATOR);
        ID = in.readString();
        S_IMAGEPATH = in.readString();
        NET_ENDING_MAC = in.readString();
        TIME = in.readString();
        NET_ENDING_IP = in.readString();
        NET_ENDING_NAME = in.readString();
        I_IMAGELENGTH = in.readInt();
        I_MONITOR = in.readInt();
        S_CLIENTID = in.readString();
        LOCALID = in.readString();
        PAGEDATE = in.readString();
        ROWNO = in.readInt();
        GROUPNAME = in.readString();
        GROUPID = in.readString();
    }

    public static final Creator<DesktopLogEntity> CREATOR = new Creator<DesktopLogEntity>() {
        @Override
        public DesktopLogEntity createFromParcel(Parcel in) {
            return new DesktopLogEntity(in);
        }

        @Override
        public DesktopLogEntity[] newArray(int size) {
            return new DesktopLogEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this entity.
     */
    public String[] getImgdata() {
        return imgdata;
    }

    public void setImgdata(String[] imgdata) {
        this.imgdata = imgdata;
    }

    public List<DesktopLogEntity> getDesktopLogEntity() {
        return desktopLogEntity;
    }

    public void setDesktopLogEntity(List<DesktopLogEntity> desktopLogEntity) {
        this.desktopLogEntity = desktopLogEntity;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getS_IMAGEPATH() {
        return S_IMAGEPATH;
    }

    public void setS_IMAGEPATH(String s_IMAGEPATH) {
        S_IMAGEPATH = s_IMAGEPATH;
    }

    public String getNET_ENDING_MAC() {
        return NET_ENDING_MAC;
    }

    public void setNET_ENDING_MAC(String NET_ENDING_MAC) {
        this.NET_ENDING_MAC = NET_ENDING_MAC;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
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

    public int getI_IMAGELENGTH() {
        return I_IMAGELENGTH;
    }

    public void setI_IMAGELENGTH(int i_IMAGELENGTH) {
        I_IMAGELENGTH = i_IMAGELENGTH;
    }

    public int getI_MONITOR() {
        return I_MONITOR;
    }

    public void setI_MONITOR(int i_MONITOR) {
        I_MONITOR = i_MONITOR;
    }

    public String getS_CLIENTID() {
        return S_CLIENTID;
    }

    public void setS_CLIENTID(String s_CLIENTID) {
        S_CLIENTID = s_CLIENTID;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The node fields go first, and writeStringArray and writeTypedList both accept null. The
        // constructor above reads the same sequence, so any added field must go in at the same
        // position on both sides.
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeStringArray(imgdata);
        dest.writeTypedList(desktopLogEntity);
        dest.writeString(ID);
        dest.writeString(S_IMAGEPATH);
        dest.writeString(NET_ENDING_MAC);
        dest.writeString(TIME);
        dest.writeString(NET_ENDING_IP);
        dest.writeString(NET_ENDING_NAME);
        dest.writeInt(I_IMAGELENGTH);
        dest.writeInt(I_MONITOR);
        dest.writeString(S_CLIENTID);
        dest.writeString(LOCALID);
        dest.writeString(PAGEDATE);
        dest.writeInt(ROWNO);
        dest.writeString(GROUPNAME);
        dest.writeString(GROUPID);
    }

}
