// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

import java.io.File;

/** A file part of a multipart/form-data body, stored in the server's temp directory for one request. */
public class UploadedFile {
    private final String postFieldName;
    private final String fileName;
    private final String contentType;
    private final File file;

    public UploadedFile(String postFieldName, String fileName, String contentType, File file) {
        this.postFieldName = postFieldName;
        this.fileName = fileName;
        this.contentType = contentType;
        this.file = file;
    }

    public String getPostFieldName() {
        return postFieldName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public File getFile() {
        return file;
    }

    /** Deletes the stored file; the server does this when the request ends. */
    public boolean destroy() {
        return file.delete();
    }
}
