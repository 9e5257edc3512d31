/*
 * Holds seven public update fields and moves them across Android Parcel boundaries. writeToParcel
 * writes two ints and then five strings. The Parcel constructor, reached through CREATOR, reads
 * them back in the same order. The two sides must stay in lockstep, because a Parcel stores values
 * without field names, and any reordering would shift every later value into the wrong field.
 */
package com.ellenia.aggregator.update.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateInfo implements Parcelable {
    /**
     * Android locates this static field by the exact name CREATOR when it rebuilds the object from
     * a Parcel; the static block below assigns it.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * appVersion and updateTitle have no getter or setter, so code reads and writes them directly
     * as public fields.
     */
    public String appVersion;
    public String description;
    public String downloadUrl;
    public int forceUpdate;
    public String osVersion;
    public int requireUpdate;
    public String updateTitle;

    static {
        // createFromParcel delegates to the Parcel constructor, and newArray returns an array
        // whose slots all start as null.
        CREATOR = new Parcelable.Creator<UpdateInfo>() {
            @Override
            public UpdateInfo createFromParcel(Parcel parcel) {
                return new UpdateInfo(parcel);
            }

            @Override
            public UpdateInfo[] newArray(int i) {
                return new UpdateInfo[i];
            }
        };
    }

    public UpdateInfo(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a ChangeQuickRedirect is installed and PatchProxy.isSupport accepts these
        // arguments, accessDispatch handles the call and none of the reads below run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13608262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13608262);
            return;
        }
        // Read order is forceUpdate, requireUpdate, description, downloadUrl, osVersion,
        // appVersion, updateTitle, which must match writeToParcel exactly.
        this.forceUpdate = parcel.readInt();
        this.requireUpdate = parcel.readInt();
        this.description = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.osVersion = parcel.readString();
        this.appVersion = parcel.readString();
        this.updateTitle = parcel.readString();
    }

    public int getForceUpdate() {
        return this.forceUpdate;
    }

    public void setForceUpdate(int i) {
        this.forceUpdate = i;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public int getRequireUpdate() {
        return this.requireUpdate;
    }

    public void setRequireUpdate(int i) {
        this.requireUpdate = i;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setOsVersion(String str) {
        this.osVersion = str;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero tells Android that no special contents, such as file descriptors, are flattened
        // into the parcel.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is boxed only to fill the dispatch array, and the field writes below
        // never use it.
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12001144)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12001144);
            return;
        }
        parcel.writeInt(this.forceUpdate);
        parcel.writeInt(this.requireUpdate);
        parcel.writeString(this.description);
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.osVersion);
        parcel.writeString(this.appVersion);
        parcel.writeString(this.updateTitle);
    }
}
