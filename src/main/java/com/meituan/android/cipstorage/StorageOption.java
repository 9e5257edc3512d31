package com.meituan.android.cipstorage;

/**
 * Kind of a requested storage folder (cache or download); CIPStorageCenter keeps each under its
 * channel's folder.
 */
public class StorageOption {
    public static final StorageOption CACHE_DIR = new StorageOption();
    public static final StorageOption DOWNLOAD_DIR = new StorageOption();
}
