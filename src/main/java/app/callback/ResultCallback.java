/*
 * Callback interface whose single method receives a Play services API Result.
 */
package app.callback;

import com.google.android.gms.common.api.Result;

public interface ResultCallback {
    public void onResult(Result result);
}
