/*
 * Builds a POST body from two lists that callers fill before createBody runs: while files is
 * empty, fields become url-encoded pairs; once files has an entry, fields and files all go as
 * multipart parts, fields first.
 */
package app.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rxhttp.wrapper.entity.QueryParam;

/**
 * A form request (POST): fields, sent url-encoded, or as multipart/form-data once a file is
 * attached (each file under its key, with its name and an octet-stream type).
 */
public final class ExpandAction extends RequestParams {
    /**
     * Each value is sent through String.valueOf, so a null value goes as the text null.
     */
    public final List<QueryParam> fields = new ArrayList<>();
    public final List<QueryParam> files = new ArrayList<>();

    public ExpandAction(String url, HttpMethod method) {
        super(url, method);
    }

    @Override
    public RequestBody createBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (QueryParam field : fields) {
                form.add(field.key, String.valueOf(field.value));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (QueryParam field : fields) {
            multipart.addFormDataPart(field.key, String.valueOf(field.value));
        }
        for (QueryParam part : files) {
            // Every entry in files must hold a File; any other value makes this cast throw
            // ClassCastException.
            File file = (File) part.value;
            multipart.addFormDataPart(part.key, file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        return multipart.build();
    }
}
