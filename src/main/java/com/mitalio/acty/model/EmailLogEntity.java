/*
 * Holds one email log record as 30 scalar fields plus a list of EmailLogItemEntity children, and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the fields in a
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. Each child is nested through its own CREATOR. The two methods share nothing but
 * that sequence, so a field added, removed, reordered or retyped in one must be changed the same
 * way in the other. The remaining methods are getters and setters that do no checking.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel and is protected. Code outside this package or a subclass
 * therefore cannot build one with new, and gets instances through CREATOR instead.
 */
public class EmailLogEntity implements Parcelable {

    /**
     * Any String field may be null: writeString and readString carry a null through a parcel round
     * trip unchanged, so no field needs a default before writing.
     */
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
    /**
     * Six fields are int rather than String: PRCSTATE, MONITOR, HAVEADN, SENDFLAGS, I_MAILTYPE and
     * ROWNO. They default to 0, have no null form, and use writeInt/readInt, so their parcel slots
     * differ in type from the string slots around them.
     */
    private int PRCSTATE;
    private int MONITOR;
    private String EMAILANNEXID;
    private int HAVEADN;
    private int SENDFLAGS;
    private String ROOMNUM;
    private int I_MAILTYPE;
    private String LOCALID;
    private String TITLENAME;
    private String PAGEDATE;
    private int ROWNO;
    private String GROUPNAME;
    private String GROUPID;
    /**
     * Null is allowed here and comes back as null after a round trip. writeTypedList writes a -1
     * length for a null list, and createTypedArrayList turns that marker back into null.
     */
    private List<EmailLogItemEntity> lanList;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: 17 strings, then mixed ints
     * and strings, then the child list. A Parcel holds no field names, so one slot out of place
     * shifts every later value into the wrong field.
     */
    protected EmailLogEntity(Parcel in) {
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
        // First int slot, right after CONTENT. Moving it, or turning any int into a String, on one
        // side only misreads every slot after it.
        PRCSTATE = in.readInt();
        MONITOR = in.readInt();
        EMAILANNEXID = in.readString();
        HAVEADN = in.readInt();
        SENDFLAGS = in.readInt();
        ROOMNUM = in.readString();
        I_MAILTYPE = in.readInt();
        LOCALID = in.readString();
        TITLENAME = in.readString();
        PAGEDATE = in.readString();
        ROWNO = in.readInt();
        GROUPNAME = in.readString();
        GROUPID = in.readString();
        // Read last because it is written last. It returns a new ArrayList whose items are each
        // rebuilt by EmailLogItemEntity.CREATOR, or null if a null list was written.
        lanList = in.createTypedArrayList(EmailLogItemEntity.CREATOR);
    }

    /**
     * Android finds this object by the public static final field named CREATOR and uses it to
     * rebuild entities, and arrays of them, from a Parcel.
     */
    public static final Creator<EmailLogEntity> CREATOR = new Creator<EmailLogEntity>() {
        @Override
        public EmailLogEntity createFromParcel(Parcel in) {
            return new EmailLogEntity(in);
        }

        @Override
        public EmailLogEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the framework to
            // populate.
            return new EmailLogEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeInt(PRCSTATE);
        dest.writeInt(MONITOR);
        dest.writeString(EMAILANNEXID);
        dest.writeInt(HAVEADN);
        dest.writeInt(SENDFLAGS);
        dest.writeString(ROOMNUM);
        dest.writeInt(I_MAILTYPE);
        dest.writeString(LOCALID);
        dest.writeString(TITLENAME);
        dest.writeString(PAGEDATE);
        dest.writeInt(ROWNO);
        dest.writeString(GROUPNAME);
        dest.writeString(GROUPID);
        // Written as a length followed by each item's own fields, which is the layout
        // createTypedArrayList expects at the end of the constructor.
        dest.writeTypedList(lanList);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public List<EmailLogItemEntity> getLanList() {
        // Returns the stored list itself, not a copy, so edits made through the result change this
        // entity and what it writes next.
        return lanList;
    }

    public void setLanList(List<EmailLogItemEntity> lanList) {
        // Stores the given reference as is, so later changes to that list show up here and in the
        // next writeToParcel.
        this.lanList = lanList;
    }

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

    public int getPRCSTATE() {
        return PRCSTATE;
    }

    public void setPRCSTATE(int PRCSTATE) {
        this.PRCSTATE = PRCSTATE;
    }

    public int getMONITOR() {
        return MONITOR;
    }

    public void setMONITOR(int MONITOR) {
        this.MONITOR = MONITOR;
    }

    public String getEMAILANNEXID() {
        return EMAILANNEXID;
    }

    public void setEMAILANNEXID(String EMAILANNEXID) {
        this.EMAILANNEXID = EMAILANNEXID;
    }

    public int getHAVEADN() {
        return HAVEADN;
    }

    public void setHAVEADN(int HAVEADN) {
        this.HAVEADN = HAVEADN;
    }

    public int getSENDFLAGS() {
        return SENDFLAGS;
    }

    public void setSENDFLAGS(int SENDFLAGS) {
        this.SENDFLAGS = SENDFLAGS;
    }

    public String getROOMNUM() {
        return ROOMNUM;
    }

    public void setROOMNUM(String ROOMNUM) {
        this.ROOMNUM = ROOMNUM;
    }

    public int getI_MAILTYPE() {
        return I_MAILTYPE;
    }

    public void setI_MAILTYPE(int i_MAILTYPE) {
        // The parameter differs from the field only in case, so the plain assignment reaches the
        // field without this.
        I_MAILTYPE = i_MAILTYPE;
    }

    public String getLOCALID() {
        return LOCALID;
    }

    public void setLOCALID(String LOCALID) {
        this.LOCALID = LOCALID;
    }

    public String getTITLENAME() {
        return TITLENAME;
    }

    public void setTITLENAME(String TITLENAME) {
        this.TITLENAME = TITLENAME;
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
