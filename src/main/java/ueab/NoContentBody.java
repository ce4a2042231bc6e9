package ueab;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * Stands in for a body that was already handed to the converter: it keeps the content type and
 * length for the response's headers, and refuses to be read.
 */
public final class NoContentBody extends ResponseBody {

  public final MediaType contentType;
  public final long contentLength;

  public NoContentBody(MediaType contentType, long contentLength) {
    this.contentType = contentType;
    this.contentLength = contentLength;
  }

  @Override
  public MediaType contentType() {
    return contentType;
  }

  @Override
  public long contentLength() {
    return contentLength;
  }

  @Override
  public BufferedSource source() {
    throw new IllegalStateException("Cannot read raw response body of a converted body.");
  }
}
