/*
 * Adapts a ResponseConverter so that it returns a retrofit2.Response. Unsuccessful replies become
 * errors holding a buffered copy of their body. Codes 204 and 205 become successes with null, and
 * other replies are decoded by the wrapped converter.
 */
package ueab;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class ResponseParser<T> implements ResponseConverter {

  public final ResponseConverter<T> converter;

  public ResponseParser(ResponseConverter<T> converter) {
    this.converter = converter;
  }

  @Override
  public final Object convert(Response rawResponse) throws IOException {
    Response.Builder builder = rawResponse.newBuilder();
    ResponseBody body = rawResponse.body();
    // The metadata response that is returned keeps only the original body's content type and
    // length.
    builder.body(new NoContentBody(body.contentType(), body.contentLength()));
    Response response = builder.build();

    if (!response.isSuccessful()) {
      try {
        // 缓冲错误body，以便原始body关闭后仍可读取
        Buffer buffer = new Buffer();
        body.source().readAll(buffer);
        ResponseBody errorBody = ResponseBody.create(body.contentType(), body.contentLength(), buffer);
        return retrofit2.Response.error(errorBody, response);
      } finally {
        body.close();
      }
    }
    if (response.code() == 204 || response.code() == 205) {
      body.close();
      return retrofit2.Response.success(null, response);
    }
    // Decoding reads from rawResponse, which still holds the original body rather than the
    // stripped copy.
    T convert = this.converter.convert(rawResponse);
    return retrofit2.Response.success(convert, response);
  }
}
