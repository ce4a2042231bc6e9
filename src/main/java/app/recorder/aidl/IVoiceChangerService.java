/*
 * Defines a one-method remote activation call, with the Binder stub and proxy that carry it
 * between processes. A client turns a binder into an IVoiceChangerService with asInterface and
 * calls activate. The proxy then sends a request holding only the interface token, and the stub's
 * onTransact checks the token and calls the subclass's activate. Both sides depend on the same
 * DESCRIPTOR and transaction code.
 */
package app.recorder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoiceChangerService extends IInterface {

    abstract class VoiceChangerServiceStub extends Binder implements IVoiceChangerService {

        public static final int NO_CODE;
        private static final String DESCRIPTOR = "cn.jalvovio.recorder.aidl.IVoiceChangerServiceInterface";

        /**
         * The only call code this interface defines; the proxy and onTransact must use the same
         * value.
         */
        private static final int TRANSACTION_activate = IBinder.FIRST_CALL_TRANSACTION;

        static {
            // Used as the transact flags; 0 is a two-way call, so activate blocks until the
            // service returns.
            NO_CODE = 0;
        }

        public VoiceChangerServiceStub() {
            // Registering under DESCRIPTOR is what lets asInterface find this object through
            // queryLocalInterface in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service when the binder lives in this process, else a proxy to it. */
        public static IVoiceChangerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof is false for null, so a binder with no local interface falls through to a
            // new proxy.
            if (local instanceof IVoiceChangerService) {
                return (IVoiceChangerService) local;
            }
            VoiceChangerServiceProxy proxy = new VoiceChangerServiceProxy();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class VoiceChangerServiceProxy implements IVoiceChangerService {

            /**
             * Set by asInterface; activate transacts on it, so it must be set before any call.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void activate() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        boolean _status = remote.transact(TRANSACTION_activate, _data, _reply, NO_CODE);
                        if (!_status) {
                            int unused = NO_CODE;
                        }
                        // Rethrows any exception the service recorded in the reply.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    // Lets a RemoteException escape even though activate declares no checked
                    // exceptions.
                    throw sneakyThrow(t);
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_activate) {
                data.enforceInterface(DESCRIPTOR);
                activate();
                reply.writeNoException();
                return true;
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    void activate();
}
