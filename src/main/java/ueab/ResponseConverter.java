/*
 * Turns a raw OkHttp Response into a value of type T.
 */
package ueab;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseConverter<T> {

  T convert(Response rawResponse) throws IOException;
}
