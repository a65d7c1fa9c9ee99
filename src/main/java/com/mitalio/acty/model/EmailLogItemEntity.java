/*
 * Wraps a single S_FILENAME string as a Parcelable, so that EmailLogEntity can nest a list of
 * these through writeTypedList and createTypedArrayList.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailLogItemEntity implements Parcelable {

    private String S_FILENAME;

    protected EmailLogItemEntity(Parcel in) {
        S_FILENAME = in.readString();
    }

    public static final Creator<EmailLogItemEntity> CREATOR = new Creator<EmailLogItemEntity>() {
        @Override
        public EmailLogItemEntity createFromParcel(Parcel in) {
            return new EmailLogItemEntity(in);
        }

        @Override
        public EmailLogItemEntity[] newArray(int size) {
            return new EmailLogItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(S_FILENAME);
    }

    public String getS_FILENAME() {
        return S_FILENAME;
    }

    public void setS_FILENAME(String s_FILENAME) {
        S_FILENAME = s_FILENAME;
    }
}
