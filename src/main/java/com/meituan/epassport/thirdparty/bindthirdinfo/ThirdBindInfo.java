/*
 * Carries a list of third-party account bindings, each holding a platform and a nickname, across
 * Android Parcels. The outer object writes its list with writeTypedList and rebuilds it with
 * createTypedArrayList and BindInfo.CREATOR. Each BindInfo writes and reads its own two strings in
 * a fixed order.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ThirdBindInfo implements Parcelable {
    /**
     * Android looks up this static CREATOR to unparcel the class, and its two methods forward to
     * helpers that call the Parcel constructor or allocate an array.
     */
    public static final Creator<ThirdBindInfo> CREATOR = new Creator<ThirdBindInfo>() {
        @Override
        public ThirdBindInfo createFromParcel(Parcel source) {
            return buildFromParcel(source);
        }

        @Override
        public ThirdBindInfo[] newArray(int size) {
            // The array holds only nulls until the caller fills it.
            return buildArray(size);
        }

        public ThirdBindInfo buildFromParcel(Parcel source) {
            return new ThirdBindInfo(source);
        }

        public ThirdBindInfo[] buildArray(int size) {
            return new ThirdBindInfo[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null: a null list is written as a count of -1 and read back as null by
     * createTypedArrayList.
     */
    public List<BindInfo> thirdBindingInfo;

    @Keep
    public static class BindInfo implements Parcelable {
        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            @Override
            public BindInfo createFromParcel(Parcel source) {
                return buildFromParcel(source);
            }

            @Override
            public BindInfo[] newArray(int size) {
                return buildArray(size);
            }

            public BindInfo buildFromParcel(Parcel source) {
                return new BindInfo(source);
            }

            public BindInfo[] buildArray(int size) {
                return new BindInfo[size];
            }
        };
        public static ChangeQuickRedirect changeQuickRedirect;
        public String nickName;
        public String thirdPlatform;

        /**
         * Reads in the order writeToParcel writes, platform then nickname. Swapping the order on
         * either side would put each value into the other's field.
         */
        public BindInfo(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6595718)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6595718);
                return;
            }
            this.thirdPlatform = parcel.readString();
            this.nickName = parcel.readString();
        }

        public String getThirdPlatform() {
            return this.thirdPlatform;
        }

        public void setThirdPlatform(String thirdPlatform2) {
            this.thirdPlatform = thirdPlatform2;
        }

        public String getNickName() {
            return this.nickName;
        }

        public void setNickName(String nickName2) {
            this.nickName = nickName2;
        }

        /**
         * 0 means the parceled content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] objArr = {dest, new Integer(flags)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1897356)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1897356);
                return;
            }
            // Either string may be null, since writeString records null and readString returns it
            // as null.
            dest.writeString(this.thirdPlatform);
            dest.writeString(this.nickName);
        }
    }

    public ThirdBindInfo(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5306125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5306125);
            return;
        }
        // Rebuilds each element with BindInfo.CREATOR. The result is a new ArrayList, or null when
        // null was written.
        this.thirdBindingInfo = parcel.createTypedArrayList(BindInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15576798)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15576798);
        } else {
            // Writes the element count and then each element's two strings, which the constructor
            // reads back in that order.
            dest.writeTypedList(this.thirdBindingInfo);
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it appear in the next
     * writeToParcel.
     */
    public List<BindInfo> getThirdBindingInfo() {
        return this.thirdBindingInfo;
    }
}
