package app.request;

import okhttp3.RequestBody;

/** A request without a body (GET); its parameters go in the query. */
public final class GetRequest extends RequestParams {
    public GetRequest(String url, HttpMethod method) {
        super(url, method);
    }

    @Override
    public RequestBody createBody() {
        return null;
    }
}
