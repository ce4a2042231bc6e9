package ueab;

import java.io.IOException;

import conversion.BodyConverter;

import okhttp3.ResponseBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import responses.HttpMethod;
import responses.NoContentBody;

import util.Utils;

public final class ResponseParser<T> implements ResponseConverter {

  public final ResponseConverter<T> converter;

  public ResponseParser(BodyConverter converter) {
    this.converter = converter;
  }

  @Override
  public final Object convert(Response rawResponse) throws IOException {
    Response.Builder builder = rawResponse.toBuilder();
    ResponseBody body = rawResponse.body;
    // The copy keeps only the body's content type and length; the live body stays in body for the
    // steps below.
    builder.body = new NoContentBody(body.contentType(), body.contentLength());
    Response response = builder.build();

    if (!response.isSuccessful()) {
      try {
        // 缓冲错误body，以便原始body关闭后仍可读取
        ResponseBody errorBody = Utils.buffer(body);
        if (response.isSuccessful()) {
          throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new HttpMethod(0, response, null, errorBody);
      } finally {
        // Closed even when buffering throws.
        body.close();
      }
    }
    // 204 No Content and 205 Reset Content carry no body, so it is closed without conversion.
    if (response.code == 204 || response.code == 205) {
      body.close();
      if (!response.isSuccessful()) {
        throw new IllegalArgumentException("rawResponse must be successful response");
      }
      return new HttpMethod(0, response, null, null);
    }
    // The converter gets the original response, whose body is still open.
    T convert = this.converter.convert(rawResponse);
    if (!response.isSuccessful()) {
      throw new IllegalArgumentException("rawResponse must be successful response");
    }
    return new HttpMethod(0, response, convert, null);
  }
}
