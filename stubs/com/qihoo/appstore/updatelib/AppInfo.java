/*
 * Stand-in for the 360 app store update SDK's AppInfo (com.qihoo.appstore.updatelib): the update
 * found for a package; downloadUrl is null when there is none.
 */
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    public String packageName;
    public int versionCode;
    public String downloadUrl;

    public AppInfo() {
    }

    protected AppInfo(Parcel in) {
        packageName = in.readString();
        versionCode = in.readInt();
        downloadUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(downloadUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
