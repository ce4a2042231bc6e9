package app.request;

/** A GET request made by BaseRequest.get. */
public final class RequestBuilder extends BaseRequest<GetRequest, RequestBuilder> {
    public RequestBuilder(GetRequest params) {
        super(params);
    }
}
