/*
 * Describes one JS package directory and converts it to and from a compact JSON object keyed by
 * the short constants below. JsPackageCache reports this object when the matching directory is
 * deleted.
 */
package com.meituan.android.common.aidata.cachemanager;

import android.support.annotation.Keep;

import java.util.Objects;

import org.json.JSONObject;

@Keep
public class JsPackckageInfoBean {

    /**
     * Short JSON keys shared by the string constructor and toJSONOjbect, so the output parses back
     * into an equal bean.
     */
    public static final String FILENAME = "fn";

    public static final String PKGSIZE = "ps";

    public static final String LATESTUSEDTIME = "lu";

    public static final String LASTMODIFIED = "lm";

    public static final String STATE = "s";

    public static final String FILECOUNT = "fc";

    /**
     * Values for state; UNKONWN is also the default when parsing.
     */
    public static final int UNKONWN = 0;

    public static final int USED = 1;

    public static final int NOT_USED = -1;

    public String fileName;

    /**
     * -1 marks an unknown size, matching the parse default.
     */
    public long pkgSize = -1;

    public long latestUsedTime;

    public long lastModified;

    public int state;

    /**
     * 包内文件数量
     */
    public int fileCount;

    public JsPackckageInfoBean(String filename, long pkgSize, long time,
                               long lastModify, int state, int fileCount) {
        this.fileName = filename;
        this.pkgSize = pkgSize;
        this.latestUsedTime = time;
        this.lastModified = lastModify;
        this.state = state;
        this.fileCount = fileCount;
    }

    /**
     * Absent keys fall back to "" for fileName, -1 for the long fields and UNKONWN for state.
     * fileCount falls back to its current value, 0. Malformed JSON is swallowed and leaves
     * fileName null, pkgSize -1 and the rest 0.
     */
    public JsPackckageInfoBean(String jsonString) {
        try {
            JSONObject o = new JSONObject(jsonString);
            fileName = o.optString(FILENAME, "");
            pkgSize = o.optLong(PKGSIZE, -1);
            latestUsedTime = o.optLong(LATESTUSEDTIME, -1);
            lastModified = o.optLong(LASTMODIFIED, -1);
            state = o.optInt(STATE, UNKONWN);
            fileCount = o.optInt(FILECOUNT, fileCount);
        } catch (Throwable e) {
        }
    }

    /**
     * Never throws: any put failure is ignored, and the object is returned as filled so far.
     */
    public JSONObject toJSONOjbect() {
        JSONObject o = new JSONObject();

        try {
            o.put(FILENAME, fileName);
            o.put(LASTMODIFIED, lastModified);
            o.put(LATESTUSEDTIME, latestUsedTime);
            o.put(PKGSIZE, pkgSize);
            o.put(STATE, state);
            o.put(FILECOUNT, this.fileCount);
        } catch (Throwable e) {

        }
        return o;
    }

    @Override
    public String toString() {
        return "JsPackckageInfoBean{" +
                "fileName='" + fileName + '\'' +
                ", pkgSize=" + pkgSize +
                ", latestUsedTime=" + latestUsedTime +
                ", lastModified=" + lastModified +
                ", state=" + state +
                ", fileCount=" + fileCount +
                '}';
    }

    /**
     * fileCount is left out here and in hashCode, so two beans that differ only in fileCount are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JsPackckageInfoBean that = (JsPackckageInfoBean) o;
        return pkgSize == that.pkgSize && latestUsedTime == that.latestUsedTime && lastModified == that.lastModified && state == that.state && Objects.equals(fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName, pkgSize, latestUsedTime, lastModified, state);
    }
}
