/*
 * Helpers for SQL run against SQLite. One rewrites json_extract calls into plain string operations
 * over a companion "_flatten" column; the other reports the SQLite library version and caches it
 * in a shared volatile field.
 */
package com.meituan.android.common.aidata.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlUtils {

    public static volatile String sqliteVersion;

    /**
     * Replaces json_extract(column, '$.key') calls with an equivalent expression over the
     * flattened column, and returns the rewritten statement if it is still a select query.
     */
    @Nullable
    public static String rewriteJsonExtract(@Nullable String src) {
        // Null or empty input returns null instead of the input.
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        // Group 1 captures the column expression and group 2 the key path after "$.", quoted with
        // single or double quotes. The lazy groups stop at the first closing quote followed by a
        // parenthesis.
        Pattern funPattern = Pattern.compile(
                "json_extract\\s*\\(\\s*(.+?)\\s*,\\s*[\\'\\\"]\\$\\.(.+?)[\\'\\\"]\\s*\\)",
                Pattern.CASE_INSENSITIVE);
        Matcher funMatcher = funPattern.matcher(src);
        StringBuffer result = new StringBuffer();

        while (funMatcher.find()) {
            // Example: json_extract(payload, '$.a.b') looks for the marker $*$payload.a.b#^#
            // inside payload_flatten. It returns the text after that marker up to the next $*$ or
            // the end of the string, or NULL when the marker is absent. The \$ escapes keep
            // appendReplacement from reading $ as a group reference.
            String replace = String.format(
                    "(  CASE" +
                            "\n        WHEN instr(%1$s_flatten,'\\$*\\$%1$s.%2$s#^#') > 0 THEN" +
                            "\n        substr(" +
                            "            substr(%1$s_flatten,instr(%1$s_flatten,'\\$*\\$%1$s.%2$s#^#')+length('\\$*\\$%1$s.%2$s')+length('#^#'))," +
                            "            1," +
                            "            CASE" +
                            "                WHEN instr(substr(%1$s_flatten,instr(%1$s_flatten,'\\$*\\$%1$s.%2$s#^#')+length('\\$*\\$%1$s.%2$s')+length('#^#')),'\\$*\\$') > 0" +
                            "                THEN instr(substr(%1$s_flatten,instr(%1$s_flatten,'\\$*\\$%1$s.%2$s#^#')+length('\\$*\\$%1$s.%2$s')+length('#^#')),'\\$*\\$') - 1" +
                            "                ELSE length(substr(%1$s_flatten,instr(%1$s_flatten,'\\$*\\$%1$s.%2$s#^#')+length('\\$*\\$%1$s.%2$s')+length('#^#')))" +
                            "           END" +
                            "          )" +
                            "   END)",
                    funMatcher.group(1),
                    funMatcher.group(2)
            );
            funMatcher.appendReplacement(result, replace);
        }
        funMatcher.appendTail(result);

        // A statement without select ... from is returned as the original src, and any rewrite is
        // discarded.
        Pattern selPattern = Pattern.compile("select[\\s\\S]*from[\\s\\S]*", Pattern.CASE_INSENSITIVE);
        Matcher selMatcher = selPattern.matcher(result);
        if (result.length() > 0 && selMatcher.find()) {
            return result.toString();
        }
        return src;
    }

    /**
     * Returns the cached SQLite library version, queried once from an in-memory database,
     * or "-1" if it could not be determined.
     */
    @NonNull
    public static String getSqliteVersion() {
        // Only a successful lookup is cached, so after a failure each call opens a new in-memory
        // database and tries again.
        if (sqliteVersion != null) return sqliteVersion;
        String version = "";
        // try-with-resources closes both the cursor and the temporary database, even when the
        // query throws.
        try (SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(":memory:", null);
             Cursor cursor = database.rawQuery("SELECT sqlite_version() AS sqlite_version", null)) {
            if (cursor.moveToNext()) {
                version = cursor.getString(0);
            }
        } catch (Exception ignore) {
        }
        if (!TextUtils.isEmpty(version)) {
            sqliteVersion = version;
            return version;
        }
        return "-1";
    }

}
