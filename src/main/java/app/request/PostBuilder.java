package app.request;

import java.io.File;

import rxhttp.wrapper.entity.QueryParam;

/** A form POST made by BaseRequest.post: fields are added as (value, key), files under "file". */
public final class PostBuilder extends BaseRequest<ExpandAction, PostBuilder> {
    public PostBuilder(ExpandAction params) {
        super(params);
    }

    /** Adds a form field: value (sent as its String.valueOf) under key. */
    public PostBuilder put(Object value, String key) {
        builder.fields.add(new QueryParam(value, key));
        return this;
    }

    /** put, under the other names callers use. */
    public PostBuilder param(Object value, String key) {
        return put(value, key);
    }

    public PostBuilder addParam(Object value, String key) {
        return put(value, key);
    }

    /** Attaches a file; the form is then sent as multipart/form-data. */
    public PostBuilder attach(File file) {
        builder.files.add(new QueryParam(file, "file"));
        return this;
    }

    public PostBuilder file(File file) {
        return attach(file);
    }
}
