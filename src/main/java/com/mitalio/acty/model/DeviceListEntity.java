/*
 * Describes one device by five strings: name, group id, IP, MAC and local id. It implements
 * Parcelable, with writeToParcel and the private Parcel constructor using the same field order.
 * CREATOR reaches that constructor, and the public no-argument constructor lets other code build
 * an empty entity and fill it through setters.
 */
package com.mitalio.acty.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceListEntity implements Parcelable {

    private String name;
    private String groupid;
    private String ip;
    private String mac;
    private String localid;
    /**
     * Leaves all five fields null until the setters run.
     */
    public DeviceListEntity() {

    }

    /**
     * This constructor is private, so outside the class only CREATOR can build an entity from a
     * Parcel, and it reads the fields in the order writeToParcel writes them.
     */
    private DeviceListEntity(Parcel in) {
        name = in.readString();
        groupid = in.readString();
        ip = in.readString();
        mac = in.readString();
        localid = in.readString();
    }

    public static final Creator<DeviceListEntity> CREATOR = new Creator<DeviceListEntity>() {
        @Override
        public DeviceListEntity createFromParcel(Parcel in) {
            return new DeviceListEntity(in);
        }

        @Override
        public DeviceListEntity[] newArray(int size) {
            return new DeviceListEntity[size];
        }
    };

    public String getGroupid() {
        return groupid;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocalid(String localid) {
        this.localid = localid;
    }

    public String getLocalid() {
        return localid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order (name, groupid, ip, mac, localid) is the whole format and must match the
        // private constructor.
        parcel.writeString(name);
        parcel.writeString(groupid);
        parcel.writeString(ip);
        parcel.writeString(mac);
        parcel.writeString(localid);
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes. For example, an entity with only name
        // set to pc1 prints DeviceListEntity{name='pc1', groupid='null', ip='null', mac='null',
        // localid='null'}.
        return "DeviceListEntity{" +
                "name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", localid='" + localid + '\'' +
                '}';
    }
}
