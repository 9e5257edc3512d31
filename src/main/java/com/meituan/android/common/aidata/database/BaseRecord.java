/*
 * Base for database records, giving each one a long id with a getter and setter.
 */
package com.meituan.android.common.aidata.database;

public abstract class BaseRecord {

    public long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
