package app.util;

import java.io.Serializable;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int code;
    public final Object payload;

    /**
     * Argument order differs from the fields: code comes first, kind second.
     */
    public DelegatingRunnable(int code, int kind, Object owner, Serializable payload) {
        this.kind = kind;
        this.owner = owner;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        int code = this.code;
        Object owner = this.owner;

        // Kind 0 casts owner to the result owner and forwards through its ᵚ field. Every other
        // kind casts owner to the callback type, so a mismatched owner throws ClassCastException.
        /* Both kinds forward to obfuscated androidx.profileinstaller internals (no public equivalent), and nothing in the app posts this runnable:
        switch (kind) {
            case 0:
                androidx.profileinstaller.u1d5a_2 resultOwner = (androidx.profileinstaller.u1d5a_2) owner;
                resultOwner.ᵚ.ᵚ(code, payload);
                return;
            default:
                androidx.profileinstaller.u31a9_2.u31a9_3 callback = (androidx.profileinstaller.u31a9_2.u31a9_3) owner;
                callback.ᵚ(code, payload);
                return;
        }
        */
    }
}
