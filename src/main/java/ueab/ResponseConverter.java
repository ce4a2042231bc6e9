package ueab;

import java.io.IOException;

import http.RawResponse;

public interface ResponseConverter<T> {

  /**
   * Turns one raw response into a T; read failures surface as IOException.
   */
  T convert(RawResponse rawResponse) throws IOException;
}
