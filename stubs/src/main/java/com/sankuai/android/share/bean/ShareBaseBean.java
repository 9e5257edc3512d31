// Stand-in for the share library's share data: what is shared (title, content, link, image, a
// mini-program card) and how. It crosses to the share panel in the intent. The channel switches that
// only remote config sets (poster, car, report, password link) are off here.
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sankuai.android.share.interfaces.b;

import java.util.HashMap;

/**
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, with
 * booleans as 1 or 0 ints, so a new field has to go in at the same place in both. cid,
 * templateType, miniProgramInfo, source and pwConfigBtn have setters but no getters, so they only
 * travel in the parcel.
 */
public class ShareBaseBean implements Parcelable {
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String cid;
    private String miniProgramId;
    private String miniProgramPath;
    private int miniProgramType;
    private boolean withShareTicket;
    private int templateType;
    private MiniProgramBaseBean miniProgramInfo;
    private String source;
    private String pwConfigBtn;
    private boolean localImage;
    private boolean imageShare;

    public ShareBaseBean(String title, String content) {
        this(title, content, null, null);
    }

    public ShareBaseBean(String title, String content, String url) {
        this(title, content, url, null);
    }

    public ShareBaseBean(String title, String content, String url, String imgUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    protected ShareBaseBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        imgUrl = in.readString();
        cid = in.readString();
        miniProgramId = in.readString();
        miniProgramPath = in.readString();
        miniProgramType = in.readInt();
        withShareTicket = in.readInt() == 1;
        templateType = in.readInt();
        miniProgramInfo = (MiniProgramBaseBean) in.readSerializable();
        source = in.readString();
        pwConfigBtn = in.readString();
        localImage = in.readInt() == 1;
        imageShare = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imgUrl);
        dest.writeString(cid);
        dest.writeString(miniProgramId);
        dest.writeString(miniProgramPath);
        dest.writeInt(miniProgramType);
        dest.writeInt(withShareTicket ? 1 : 0);
        dest.writeInt(templateType);
        dest.writeSerializable(miniProgramInfo);
        dest.writeString(source);
        dest.writeString(pwConfigBtn);
        dest.writeInt(localImage ? 1 : 0);
        dest.writeInt(imageShare ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareBaseBean> CREATOR = new Creator<ShareBaseBean>() {
        @Override
        public ShareBaseBean createFromParcel(Parcel in) {
            return new ShareBaseBean(in);
        }

        @Override
        public ShareBaseBean[] newArray(int size) {
            return new ShareBaseBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    /** The title shown on a channel; the same for every channel here. */
    public String getTitle(b.a channel) {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setMiniProgramInfo(MiniProgramBaseBean miniProgramInfo) {
        this.miniProgramInfo = miniProgramInfo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPwConfigBtn(String pwConfigBtn) {
        this.pwConfigBtn = pwConfigBtn;
    }

    public boolean isLocalImage() {
        return localImage;
    }

    public void setLocalImage(boolean localImage) {
        this.localImage = localImage;
    }

    public boolean isImageShare() {
        return imageShare;
    }

    public void setImageShare(boolean imageShare) {
        this.imageShare = imageShare;
    }

    /** Whether the data allows the channel; no data here limits its channels. */
    public boolean channelEnable(int channelId) {
        return true;
    }

    // The channels below are switched on by remote config only, which holds none here.
    public String getPasswordUrl() {
        return null;
    }

    public String getMiCarUrl() {
        return null;
    }

    public boolean getShowMICar() {
        return false;
    }

    public boolean getShowReport() {
        return false;
    }

    public boolean getPosterEnable() {
        return false;
    }

    public Object getPosterConfig() {
        return null;
    }

    public HashMap<String, UpdateItemConfig> getUpdateConfig() {
        return null;
    }
}
