/*
 * Serializable model that wraps one uploaded file's name, URL and id under a single file field.
 * Both classes are annotated @Keep and expose only getters.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UploadFileInfo implements Serializable{

    public FileInfo file;

    public FileInfo getFile() {
        return file;
    }

    @Keep
    public class FileInfo implements Serializable{

        public String fileName;

        public String fileUrl;

        public String fileId;

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileId() {
            return fileId;
        }
    }
}
