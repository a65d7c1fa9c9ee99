/*
 * Carries one removable-disk operation record and lets Android pass it between components as a
 * Parcelable. Objects are built empty and filled through setters, built all at once through the
 * eleven-argument constructor, or rebuilt from a Parcel by CREATOR. writeToParcel and the Parcel
 * constructor use one fixed field order, so an instance written by one side is read back field for
 * field by the other. All state is plain mutable fields with matching getters and setters, and no
 * method checks or changes a value.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemovableDiskOperationInfo implements Parcelable {
    private String ID;
    private String MESSAGETIME;
    private String MESSAGECONTENT;
    private String NET_ENDING_IP;
    private String NET_ENDING_NAME;
    private String NET_ENDING_MAC;
    private String LOCALID;
    private String PAGEDATE;
    /**
     * The only non-String field, so it is the one value sent with writeInt and readInt instead of
     * writeString and readString.
     */
    private int ROWNO;
    private String GROUPNAME;
    private String GROUPID;

    /**
     * Leaves every String field null and ROWNO at 0 until the setters fill them.
     */
    public RemovableDiskOperationInfo() {
    }

    /**
     * Sets all eleven fields, so an object built here has no field left at its default.
     */
    public RemovableDiskOperationInfo(String iD, String mESSAGETIME, String mESSAGECONTENT, String nET_ENDING_IP, String nET_ENDING_NAME, String nET_ENDING_MAC, String lOCALID, String pAGEDATE, int rOWNO, String gROUPNAME, String gROUPID) {
        ID = iD;
        MESSAGETIME = mESSAGETIME;
        MESSAGECONTENT = mESSAGECONTENT;
        NET_ENDING_IP = nET_ENDING_IP;
        NET_ENDING_NAME = nET_ENDING_NAME;
        NET_ENDING_MAC = nET_ENDING_MAC;
        LOCALID = lOCALID;
        PAGEDATE = pAGEDATE;
        ROWNO = rOWNO;
        GROUPNAME = gROUPNAME;
        GROUPID = gROUPID;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, because a Parcel holds no field
     * names, only a sequence of values. Reordering, adding or removing a line here without the
     * same change in writeToParcel shifts every later value into the wrong field.
     */
    protected RemovableDiskOperationInfo(Parcel in) {
        ID = in.readString();
        MESSAGETIME = in.readString();
        MESSAGECONTENT = in.readString();
        NET_ENDING_IP = in.readString();
        NET_ENDING_NAME = in.readString();
        NET_ENDING_MAC = in.readString();
        LOCALID = in.readString();
        PAGEDATE = in.readString();
        // ROWNO is the ninth value, read as an int between PAGEDATE and GROUPNAME, matching its
        // slot in writeToParcel.
        ROWNO = in.readInt();
        GROUPNAME = in.readString();
        GROUPID = in.readString();
    }

    /**
     * Writes the fields in declaration order, with ROWNO as an int; null Strings are written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(MESSAGETIME);
        dest.writeString(MESSAGECONTENT);
        dest.writeString(NET_ENDING_IP);
        dest.writeString(NET_ENDING_NAME);
        dest.writeString(NET_ENDING_MAC);
        dest.writeString(LOCALID);
        dest.writeString(PAGEDATE);
        dest.writeInt(ROWNO);
        dest.writeString(GROUPNAME);
        dest.writeString(GROUPID);
    }

    /**
     * Returns 0 because the object holds only Strings and an int, with no file descriptors that
     * would need the flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the exact name CREATOR when it unparcels the type, so it must
     * stay public, static and named this way.
     */
    public static final Creator<RemovableDiskOperationInfo> CREATOR = new Creator<RemovableDiskOperationInfo>() {
        @Override
        public RemovableDiskOperationInfo createFromParcel(Parcel in) {
            return new RemovableDiskOperationInfo(in);
        }

        @Override
        public RemovableDiskOperationInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; it is used when whole
            // arrays of this type are unparcelled.
            return new RemovableDiskOperationInfo[size];
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMESSAGETIME() {
        return MESSAGETIME;
    }

    public void setMESSAGETIME(String MESSAGETIME) {
        this.MESSAGETIME = MESSAGETIME;
    }

    public String getMESSAGECONTENT() {
        return MESSAGECONTENT;
    }

    public void setMESSAGECONTENT(String MESSAGECONTENT) {
        this.MESSAGECONTENT = MESSAGECONTENT;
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

    public String getNET_ENDING_MAC() {
        return NET_ENDING_MAC;
    }

    public void setNET_ENDING_MAC(String NET_ENDING_MAC) {
        this.NET_ENDING_MAC = NET_ENDING_MAC;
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
