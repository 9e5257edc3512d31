/*
 * Reads one column of the current cursor row into a boxed Java value, picked by the column's
 * stored SQLite type.
 */
package com.meituan.android.common.aidata.cache.table;

import android.database.Cursor;
import android.support.annotation.NonNull;

public class CursorUtils {

    /**
     * The cursor must already sit on a row. columnName only decides int versus long for integer
     * columns, so a null name simply gives long.
     */
    public static Object getColumnValue(@NonNull Cursor cursor, int columnIndex, String columnName) {

        Object value;
        int type = cursor.getType(columnIndex);
        switch (type) {
            case Cursor.FIELD_TYPE_NULL:
                value = null;
                break;

            case Cursor.FIELD_TYPE_INTEGER:
                // these columns are read as int, all other integer columns as long
                if ("is_auto".equals(columnName)
                        || "nt".equals(columnName)
                        || "is_local".equals(columnName)) {
                    value = cursor.getInt(columnIndex);

                } else {
                    value = cursor.getLong(columnIndex);
                }
                break;

            // Floating values are always widened to Double.
            case Cursor.FIELD_TYPE_FLOAT:
                value = cursor.getDouble(columnIndex);
                break;

            case Cursor.FIELD_TYPE_BLOB:
                value = cursor.getBlob(columnIndex);
                break;

            // Any other type, which covers FIELD_TYPE_STRING, is read as a String.
            default:
                value = cursor.getString(columnIndex);
                break;
        }
        return value;
    }
}
