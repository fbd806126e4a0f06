// Stand-in for the 91 game community SDK's NdAppEntry (com.nd.gamecommunity, served by no registry):
// one game of the game center list, read from the list's JSON, passed to the detail screen as a
// Parcelable. Only the members the game center calls.
package com.nd.gamecommunity.protocol.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class NdAppEntry implements Parcelable {
    private final long id;
    private final String name;
    private final String packageName;
    private final int versionCode;
    private final String versionName;
    private final String iconUrl;
    private final String downloadUrl;
    private final long fileSize;
    private final String updateDate;
    private final String packageUri;

    /** {"id","name","identifier","versionCode","versionName","icon","downloadUrl","fileSize","updateDate","packageUri"} */
    public NdAppEntry(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name", "");
        packageName = json.optString("identifier", "");
        versionCode = json.optInt("versionCode");
        versionName = json.optString("versionName", "");
        iconUrl = json.optString("icon", "");
        downloadUrl = json.optString("downloadUrl", "");
        fileSize = json.optLong("fileSize");
        updateDate = json.optString("updateDate", "");
        packageUri = json.optString("packageUri", "");
    }

    private NdAppEntry(Parcel in) {
        id = in.readLong();
        name = in.readString();
        packageName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        iconUrl = in.readString();
        downloadUrl = in.readString();
        fileSize = in.readLong();
        updateDate = in.readString();
        packageUri = in.readString();
    }

    public long getId() { return id; }
    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getIconUrl() { return iconUrl; }
    public String getDownloadUrl() { return downloadUrl; }
    public long getFileSize() { return fileSize; }
    public String getUpdateDate() { return updateDate; }
    public String getPackageUri() { return packageUri; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(packageName);
        out.writeInt(versionCode);
        out.writeString(versionName);
        out.writeString(iconUrl);
        out.writeString(downloadUrl);
        out.writeLong(fileSize);
        out.writeString(updateDate);
        out.writeString(packageUri);
    }

    public static final Parcelable.Creator<NdAppEntry> CREATOR = new Parcelable.Creator<NdAppEntry>() {
        @Override
        public NdAppEntry createFromParcel(Parcel in) {
            return new NdAppEntry(in);
        }

        @Override
        public NdAppEntry[] newArray(int size) {
            return new NdAppEntry[size];
        }
    };
}
