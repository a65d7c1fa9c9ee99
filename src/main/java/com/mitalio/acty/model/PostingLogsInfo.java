/*
 * Holds one posting log record as 24 scalar fields with no child list, and passes it between
 * Android components as a Parcelable. A caller builds one empty, with ten chosen fields, or from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor must list the fields in the
 * same sequence and with the same types, because the parcel holds only values. The other methods
 * are getters and setters that do no checking.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PostingLogsInfo implements Parcelable {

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
	private String POSTNAME;
	private String CONTENT;
	private int PRCSTATE;
	private String LOCALID;
	private String PAGEDATE;
	/**
	 * A float here, written with writeFloat and read with readFloat. This slot must keep that type
	 * on both sides, and EmailLogEntity's int ROWNO cannot be swapped for it.
	 */
	private float ROWNO;
	private String GROUPNAME;
	private String GROUPID;

	/**
	 * Leaves every String null and PRCSTATE and ROWNO at 0, to be filled through the setters.
	 */
	public PostingLogsInfo() {
	}

	/**
	 * Sets only ten fields; the other fourteen stay null or 0. The parameters run NET_ENDING_NAME,
	 * NET_ENDING_MAC, NET_ENDING_IP, which is not the field order. All three are Strings, so
	 * passing the IP third and the MAC fourth compiles but stores each value in the other field.
	 */
	public PostingLogsInfo(
			String ID,
			String NET_ENDING_NAME,
			String NET_ENDING_MAC,
			String NET_ENDING_IP,
			String TIME,
			String KEYWORD1,
			String POSTNAME,
			String CONTENT,
			String GROUPNAME,
			String GROUPID
	) {
		this.ID = ID;
		this.NET_ENDING_NAME = NET_ENDING_NAME;
		this.NET_ENDING_MAC = NET_ENDING_MAC;
		this.NET_ENDING_IP = NET_ENDING_IP;
		this.TIME = TIME;
		this.KEYWORD1 = KEYWORD1;
		this.POSTNAME = POSTNAME;
		this.CONTENT = CONTENT;
		this.GROUPNAME = GROUPNAME;
		this.GROUPID = GROUPID;
	}

	/**
	 * Reads 22 strings, one int and one float, in the sequence writeToParcel uses. Changing one
	 * side alone shifts every later value, for example GROUPNAME would receive GROUPID's string.
	 */
	protected PostingLogsInfo(Parcel in) {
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
		POSTNAME = in.readString();
		CONTENT = in.readString();
		// The only int slot, between CONTENT and LOCALID in both this constructor and
		// writeToParcel.
		PRCSTATE = in.readInt();
		LOCALID = in.readString();
		PAGEDATE = in.readString();
		// The only float slot, between PAGEDATE and GROUPNAME. Reading it as an int would return
		// different bits.
		ROWNO = in.readFloat();
		GROUPNAME = in.readString();
		GROUPID = in.readString();
	}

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
		dest.writeString(POSTNAME);
		dest.writeString(CONTENT);
		dest.writeInt(PRCSTATE);
		dest.writeString(LOCALID);
		dest.writeString(PAGEDATE);
		dest.writeFloat(ROWNO);
		dest.writeString(GROUPNAME);
		dest.writeString(GROUPID);
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no file descriptors or other special objects.
		return 0;
	}

	/**
	 * Android finds this object by the public static final field named CREATOR and uses it to
	 * rebuild instances, and arrays of them, from a Parcel.
	 */
	public static final Creator<PostingLogsInfo> CREATOR = new Creator<PostingLogsInfo>() {
		@Override
		public PostingLogsInfo createFromParcel(Parcel in) {
			return new PostingLogsInfo(in);
		}

		@Override
		public PostingLogsInfo[] newArray(int size) {
			return new PostingLogsInfo[size];
		}
	};

	/**
	 * These are named getId/setId, unlike the upper-case style of the other accessors, so callers
	 * must use this exact name to reach ID.
	 */
	public String getId() {
		return ID;
	}

	public void setId(String id) {
		this.ID = id;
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

	public String getPOSTNAME() {
		return POSTNAME;
	}

	public void setPOSTNAME(String POSTNAME) {
		this.POSTNAME = POSTNAME;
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

	public float getROWNO() {
		return ROWNO;
	}

	public void setROWNO(float ROWNO) {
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
