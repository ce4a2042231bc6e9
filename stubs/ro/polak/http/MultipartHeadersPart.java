// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

/** Headers of one multipart/form-data part. */
public class MultipartHeadersPart {
    public String name;
    public String fileName;
    public String contentType;
}
