/*
 * Holds one ranking row, a double CNT, URLTYPE and TYPEID, and three S_COMPUTER fields, as a
 * Parcelable. writeToParcel and the Parcel constructor use a sequence that differs from the
 * declaration order. That sequence, not the declarations, is what the two methods must keep in
 * step.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingDetailsInfo implements Parcelable {
	private double CNT;  //浏览排名次数
	private String S_COMPUTERNAME;

	private String URLTYPE;
	private Integer TYPEID;
	private String S_COMPUTERIP;
	private String S_COMPUTERMAC;

	public String getS_COMPUTERNAME() {
		// A null name is replaced with "" and stored back into the field. For example, a fresh
		// object returns "", its field becomes "", and a later writeToParcel writes "" instead of
		// null.
		if (S_COMPUTERNAME == null || "".equals(S_COMPUTERNAME))
			S_COMPUTERNAME = "";
		return S_COMPUTERNAME;
	}

	public void setS_COMPUTERNAME(String s_COMPUTERNAME) {
		S_COMPUTERNAME = s_COMPUTERNAME;
	}

	public double getCNT() {
		return CNT;
	}

	public void setCNT(double CNT) {
		this.CNT = CNT;
	}

	public String getS_COMPUTERIP() {
		return S_COMPUTERIP;
	}

	public void setS_COMPUTERIP(String s_COMPUTERIP) {
		S_COMPUTERIP = s_COMPUTERIP;
	}

	public String getS_COMPUTERMAC() {
		return S_COMPUTERMAC;
	}

	public void setS_COMPUTERMAC(String s_COMPUTERMAC) {
		S_COMPUTERMAC = s_COMPUTERMAC;
	}

	public String getURLTYPE() {
		return URLTYPE;
	}

	public void setURLTYPE(String URLTYPE) {
		this.URLTYPE = URLTYPE;
	}

	public Integer getTYPEID() {
		return TYPEID;
	}

	public void setTYPEID(Integer TYPEID) {
		this.TYPEID = TYPEID;
	}


	public RankingDetailsInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CNT is written first as a double, then the three computer strings, then URLTYPE, which
		// is the reverse of where URLTYPE is declared.
		dest.writeDouble(this.CNT);
		dest.writeString(this.S_COMPUTERNAME);
		dest.writeString(this.S_COMPUTERIP);
		dest.writeString(this.S_COMPUTERMAC);

		dest.writeString(this.URLTYPE);
		// writeValue tags the Integer with its type, so a null TYPEID survives. readValue in the
		// constructor returns it as an Integer or null, which the cast accepts.
		dest.writeValue(this.TYPEID);
	}

	protected RankingDetailsInfo(Parcel in) {
		this.CNT = in.readDouble();
		this.S_COMPUTERNAME = in.readString();
		this.S_COMPUTERIP = in.readString();
		this.S_COMPUTERMAC = in.readString();

		this.URLTYPE = in.readString();
		this.TYPEID = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public static final Creator<RankingDetailsInfo> CREATOR = new Creator<RankingDetailsInfo>() {
		@Override
		public RankingDetailsInfo createFromParcel(Parcel source) {
			return new RankingDetailsInfo(source);
		}

		@Override
		public RankingDetailsInfo[] newArray(int size) {
			return new RankingDetailsInfo[size];
		}
	};
}
