/*
 * Defines six callbacks and the binder plumbing that carries them between processes. The receiving
 * side subclasses RecordingCallbackStub and implements the methods. The sending side calls
 * asInterface on the binder it was given, which returns either that same stub or a proxy. The
 * proxy writes the interface token and the single argument into a Parcel and sends it one-way, so
 * the sender never waits and gets no reply. onTransact checks the token, reads the argument in the
 * same order it was written, and calls the matching method.
 */
package app.recorder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback from RecordingProService to the recording screen, written like aidl output (one-way
 * calls). Descriptor "cn.jalvovio.recorder.aidl.IRecordingCallback".
 * onRecordStarted: recording began, with the record's database id (-1 when it has none);
 * onStarted: recording resumed; onPaused: recording paused; onElapsedChanged: recorded time in ms;
 * onVolumeChanged: peak of the last buffer; onStopped: recording finished, with its duration in ms.
 */
public interface IRecordingCallback extends IInterface {

    abstract class RecordingCallbackStub extends Binder implements IRecordingCallback {

        /**
         * Must equal the token the proxy writes; a mismatch makes enforceInterface throw
         * SecurityException.
         */
        private static final String DESCRIPTOR = "cn.jalvovio.recorder.aidl.IRecordingCallback";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION (1), so onStarted is 1 and onStopped is 6.
         * Stub and proxy share these constants, and changing one changes the code on the wire.
         */
        static final int TRANSACTION_onStarted = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPaused = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onElapsedChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onVolumeChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onRecordStarted = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onStopped = IBinder.FIRST_CALL_TRANSACTION + 5;

        public RecordingCallbackStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns it; that is the local path in asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local callback when the binder lives in this process, else a proxy to it. */
        public static IRecordingCallback asInterface(IBinder obj) {
            // A null binder gives a null callback, which callers have to check.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the stub itself is returned, so calls are plain synchronous Java
            // calls on the caller's thread, not one-way transactions.
            if (local instanceof IRecordingCallback) {
                return (IRecordingCallback) local;
            }
            // A new proxy is built on every call; nothing is cached.
            RecordingCallbackProxy proxy = new RecordingCallbackProxy();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's descriptor query is answered with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStarted:
                    // Each case checks the token before reading; the parcel carries no argument to
                    // read here.
                    data.enforceInterface(DESCRIPTOR);
                    onStarted();
                    return true;
                case TRANSACTION_onPaused:
                    data.enforceInterface(DESCRIPTOR);
                    onPaused();
                    return true;
                case TRANSACTION_onElapsedChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // readLong pairs with the proxy's writeLong; onVolumeChanged's argument is an
                    // int.
                    onElapsedChanged(data.readLong());
                    return true;
                case TRANSACTION_onVolumeChanged:
                    data.enforceInterface(DESCRIPTOR);
                    onVolumeChanged(data.readInt());
                    return true;
                case TRANSACTION_onRecordStarted:
                    data.enforceInterface(DESCRIPTOR);
                    onRecordStarted(data.readLong());
                    return true;
                case TRANSACTION_onStopped:
                    data.enforceInterface(DESCRIPTOR);
                    onStopped(data.readLong());
                    return true;
            }
            // Codes not listed fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class RecordingCallbackProxy implements IRecordingCallback {

            /**
             * Set by asInterface right after construction; calls fail if it is null.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so wrapping it again through asInterface gives an
                // equivalent proxy.
                return remote;
            }

            @Override
            public void onStarted() throws RemoteException {
                // The Parcel comes from a pool and is recycled in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY returns without waiting and has no reply parcel; one-way calls
                    // to the same binder arrive in the order they were sent.
                    remote.transact(TRANSACTION_onStarted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPaused() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onPaused, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onElapsedChanged(long elapsedMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token, the order in which onTransact reads it.
                    _data.writeLong(elapsedMs);
                    remote.transact(TRANSACTION_onElapsedChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onVolumeChanged(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volume);
                    remote.transact(TRANSACTION_onVolumeChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onRecordStarted(long recordId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(recordId);
                    remote.transact(TRANSACTION_onRecordStarted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStopped(long duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(duration);
                    remote.transact(TRANSACTION_onStopped, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Implemented by the receiver. Through a proxy these calls can throw RemoteException, for
     * example when the receiving process has died.
     */
    void onStarted() throws RemoteException;

    void onPaused() throws RemoteException;

    void onElapsedChanged(long elapsedMs) throws RemoteException;

    void onVolumeChanged(int volume) throws RemoteException;

    void onRecordStarted(long recordId) throws RemoteException;

    void onStopped(long duration) throws RemoteException;
}
