/*
 * Holds a response's path, MIME type, charset and body as mutable fields.
 */
package app.server;

public final class ResponseMeta
{
    public String path;
    public String mimeType;
    public String charset;
    public String body;
}
