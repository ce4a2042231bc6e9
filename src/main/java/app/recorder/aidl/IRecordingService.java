/*
 * Defines a recording-control interface and the Binder plumbing that carries its calls between
 * processes. A RecordingServiceProxy writes the interface token and arguments into a Parcel, sends
 * it with a numbered transaction code, then reads back any exception and any result. On the
 * service side, a RecordingServiceStub subclass receives that Parcel in onTransact, checks the
 * token, dispatches on the same code and writes the reply. Both sides therefore must agree on
 * DESCRIPTOR, the transaction numbers and the order of values in each Parcel. Record values cross
 * as a presence flag plus Parcelable data, and callbacks cross as strong binders.
 */
package app.recorder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.billing.RecorderState;

import cn.jalvovio.recorder.model.Record;

public interface IRecordingService extends IInterface {

    /**
     * Abstract server side: a concrete subclass supplies the recording methods, and incoming
     * transactions reach them through onTransact.
     */
    abstract class RecordingServiceStub extends Binder implements IRecordingService {

        /**
         * Passed as the transact flags on every call; 0 is an ordinary two-way call, not
         * FLAG_ONEWAY, so each proxy call blocks until the service has written its reply.
         */
        public static final int NO_CODE;
        /**
         * Written as the interface token on every proxy call and checked by enforceInterface on
         * receipt, so a request carrying a different token is rejected.
         */
        private static final String DESCRIPTOR = "cn.jalvovio.recorder.aidl.IRecordingProServiceInterface";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and count up by one; they are the wire contract
         * with the other process, so renumbering breaks peers built against the old numbers. Note
         * resume is 5 and pause is 6, which differs from the order of the interface declarations.
         */
        private static final int TRANSACTION_startRecording = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_stopRecording = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_isRecording = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_isPaused = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_getRecord = IBinder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_resumeRecording = IBinder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_pauseRecording = IBinder.FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 7;
        private static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 8;

        static {
            NO_CODE = 0;
        }

        public RecordingServiceStub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface on this binder
            // return it, so a caller in the same process can use the object directly without
            // parcelling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class RecordingServiceProxy implements IRecordingService {

            /**
             * Binder of the service in the other process; every method transacts on it, so it must
             * be set before the first call.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void startRecording(Record record) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // A leading int marks presence: 1 followed by the Record's parcel data, or
                        // just 0 for null; the stub reads the same flag before deciding whether to
                        // unparcel a Record.
                        if (record != null) {
                            _data.writeInt(1);
                            record.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        boolean _status = remote.transact(TRANSACTION_startRecording, _data, _reply, NO_CODE);
                        if (!_status) {
                            int unused = NO_CODE;
                        }
                        // Rethrows an exception that the service side wrote into the reply, or
                        // returns normally when the stub wrote writeNoException.
                        _reply.readException();
                    } finally {
                        // Both parcels go back to the pool in finally, even when transact or
                        // readException throws, so neither may be touched afterwards.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    // Catching Throwable and rethrowing through sneakyThrow lets a RemoteException
                    // leave this method even though its signature declares none.
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void stopRecording() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        boolean _status = remote.transact(TRANSACTION_stopRecording, _data, _reply, NO_CODE);
                        if (!_status) {
                            int unused = NO_CODE;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final boolean isRecording() throws RemoteException {
                // This method declares RemoteException, so unlike startRecording it has no catch,
                // and binder failures reach the caller as checked exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    IBinder iBinder = remote;
                    int _isValued = TRANSACTION_isRecording;
                    boolean _status = iBinder.transact(_isValued, _data, _reply, NO_CODE);
                    if (!_status) {
                        int unused = NO_CODE;
                    }
                    _reply.readException();
                    // Any nonzero int means true; the stub writes 1 for true and 0 for false.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean isPaused() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    IBinder iBinder = remote;
                    int _isValued = TRANSACTION_isPaused;
                    boolean _status = iBinder.transact(_isValued, _data, _reply, NO_CODE);
                    if (!_status) {
                        int unused = NO_CODE;
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final Record getRecord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(TRANSACTION_getRecord, _data, _reply, NO_CODE);
                    if (!_status) {
                        int unused = NO_CODE;
                    }
                    _reply.readException();
                    // A 0 flag means the service returned null; otherwise Record.CREATOR rebuilds
                    // a new Record from the rest of the reply.
                    return _reply.readInt() != 0 ? Record.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pauseRecording() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        boolean _status = remote.transact(TRANSACTION_pauseRecording, _data, _reply, NO_CODE);
                        if (!_status) {
                            int unused = NO_CODE;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void registerCallback(IRecordingCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which onTransact turns back into a
                    // null argument.
                    IBinder _binderValued = null;
                    if (callback != null) {
                        _binderValued = callback.asBinder();
                    }
                    // writeStrongBinder passes the callback's binder object, so the service can
                    // call back into this process through it.
                    _data.writeStrongBinder(_binderValued);
                    boolean _status = remote.transact(TRANSACTION_registerCallback, _data, _reply, NO_CODE);
                    if (!_status) {
                        int unused = NO_CODE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(IRecordingCallback callback) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        IBinder _binderValued = null;
                        if (callback != null) {
                            _binderValued = callback.asBinder();
                        }
                        _data.writeStrongBinder(_binderValued);
                        boolean _status = remote.transact(TRANSACTION_unregisterCallback, _data, _reply, NO_CODE);
                        if (!_status) {
                            int unused = NO_CODE;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void resumeRecording() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        boolean _status = remote.transact(TRANSACTION_resumeRecording, _data, _reply, NO_CODE);
                        if (!_status) {
                            int unused = NO_CODE;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast targets an erased type parameter, so the original throwable is thrown
                // unchanged. The RuntimeException return type is never produced and only lets
                // callers write throw sneakyThrow(t).
                throw (T) thrown;
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches on the transaction code; each branch must read arguments and write
            // results in exactly the order its proxy method writes and reads them.
            if (code == TRANSACTION_startRecording) {
                // Throws if the token the proxy wrote does not match DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                Record _arg0 = data.readInt() != 0 ? Record.CREATOR.createFromParcel(data) : null;
                startRecording(_arg0);
                // writeNoException comes before any result because the proxy calls readException
                // first and only then reads values.
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_stopRecording) {
                data.enforceInterface(DESCRIPTOR);
                stopRecording();
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_isRecording) {
                data.enforceInterface(DESCRIPTOR);
                // This branch, and the isPaused one, answer from RecorderState.INSTANCE instead of
                // calling this object's isRecording, so a subclass's isRecording is not consulted
                // for remote callers.
                boolean _result = RecorderState.INSTANCE.isRecording();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code == TRANSACTION_isPaused) {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = RecorderState.INSTANCE.isPaused();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code == TRANSACTION_getRecord) {
                data.enforceInterface(DESCRIPTOR);
                Record _result = getRecord();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Record as a
                    // return value rather than an argument.
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code == TRANSACTION_pauseRecording) {
                data.enforceInterface(DESCRIPTOR);
                pauseRecording();
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_resumeRecording) {
                data.enforceInterface(DESCRIPTOR);
                resumeRecording();
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_registerCallback) {
                data.enforceInterface(DESCRIPTOR);
                IRecordingCallback _arg0 = null;
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    // Returns the callback object itself when it lives in this process; otherwise
                    // the binder is wrapped in a new proxy whose remote is the received binder.
                    IInterface local = binder.queryLocalInterface("cn.jalvovio.recorder.aidl.IRecordingCallback");
                    if (local != null && local instanceof IRecordingCallback) {
                        _arg0 = (IRecordingCallback) local;
                    } else {
                        IRecordingCallback.RecordingCallbackStub.RecordingCallbackProxy proxy = new IRecordingCallback.RecordingCallbackStub.RecordingCallbackProxy();
                        _arg0 = proxy;
                        proxy.remote = binder;
                    }
                }
                registerCallback(_arg0);
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_unregisterCallback) {
                data.enforceInterface(DESCRIPTOR);
                IRecordingCallback _arg0 = null;
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface local = binder.queryLocalInterface("cn.jalvovio.recorder.aidl.IRecordingCallback");
                    if (local != null && local instanceof IRecordingCallback) {
                        _arg0 = (IRecordingCallback) local;
                    } else {
                        IRecordingCallback.RecordingCallbackStub.RecordingCallbackProxy proxy = new IRecordingCallback.RecordingCallbackStub.RecordingCallbackProxy();
                        _arg0 = proxy;
                        proxy.remote = binder;
                    }
                }
                unregisterCallback(_arg0);
                reply.writeNoException();
                return true;
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any other code goes to Binder.onTransact, which handles the remaining system codes
            // and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * The record may be null; through the proxy the service receives a copy unparcelled on its
     * side.
     */
    void startRecording(Record record);

    void stopRecording();

    boolean isRecording() throws RemoteException;

    boolean isPaused() throws RemoteException;

    /**
     * May return null; through the proxy the caller gets a Record rebuilt from the reply.
     */
    Record getRecord() throws RemoteException;

    void pauseRecording();

    void resumeRecording();

    /**
     * The callback may be null; on the service side it arrives as the local object or as a proxy,
     * as chosen in onTransact.
     */
    void registerCallback(IRecordingCallback callback) throws RemoteException;

    void unregisterCallback(IRecordingCallback callback);
}
