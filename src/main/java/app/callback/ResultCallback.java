package app.callback;

/**
 * Has one abstract method, so a lambda or method reference can implement it.
 */
public interface ResultCallback {
    public void onResult(CallbackResult result);
}
