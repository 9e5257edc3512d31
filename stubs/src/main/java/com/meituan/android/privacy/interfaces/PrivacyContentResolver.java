/*
 * Stand-in for the privacy SDK's guarded content resolver: queries go to the system ContentResolver.
 */
package com.meituan.android.privacy.interfaces;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class PrivacyContentResolver {
    private final ContentResolver resolver;

    public PrivacyContentResolver(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
