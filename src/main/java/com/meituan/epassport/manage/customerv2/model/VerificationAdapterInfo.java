/*
 * Holds one row of the verification-method list: a mode code, its display name, the legal person's
 * name and a hint, plus an itemType. FindAccountVerificationFragment sets itemType to 1 for group
 * header rows, which carry only a display name, and to 2 for selectable method rows. The fields
 * are public and can also be reached through plain getters and setters.
 */
package com.meituan.epassport.manage.customerv2.model;

import android.support.annotation.Keep;

@Keep
public class VerificationAdapterInfo {
    public String findCategoryName;
    public String findCategoryMode;
    public String findCategoryHint;
    public String findCategoryModeName;

    public String getFindCategoryMode() {
        return findCategoryMode;
    }

    public void setFindCategoryMode(String findCategoryMode) {
        this.findCategoryMode = findCategoryMode;
    }

    public String getFindCategoryName() {
        return findCategoryName;
    }

    public void setFindCategoryName(String findCategoryName) {
        this.findCategoryName = findCategoryName;
    }

    public String getFindCategoryHint() {
        return findCategoryHint;
    }

    public void setFindCategoryHint(String findCategoryHint) {
        this.findCategoryHint = findCategoryHint;
    }

    public int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFindCategoryModeName() {
        return findCategoryModeName;
    }

    public void setFindCategoryModeName(String findCategoryModeName) {
        this.findCategoryModeName = findCategoryModeName;
    }
}
