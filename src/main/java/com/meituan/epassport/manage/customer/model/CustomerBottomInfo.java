/*
 * A plain row model holding an id, the shown title and a selection flag. The public fields can
 * also be read and written through getters and setters, and select starts false.
 */
package com.meituan.epassport.manage.customer.model;

/**
 * One row of the bottom selection dialog.
 */
public class CustomerBottomInfo {

    public String id;
    public String title;
    public boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
