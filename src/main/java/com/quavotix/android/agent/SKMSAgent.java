/*
 * Defines a Binder IPC contract with a single call that sends an SKMSData record to another
 * process and gets a String back. Callers turn an IBinder into an SKMSAgent with Stub.asInterface.
 * That method returns the local object when the binder lives in the same process, and otherwise
 * wraps the binder in Proxy. Proxy writes the interface token, a presence flag and the record into
 * a Parcel and transacts. Stub.onTransact on the receiving side reads them in the same order,
 * calls the concrete jobExecutorManager, and writes back the no-exception marker and the result
 * string.
 */
package com.quavotix.android.agent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SKMSAgent extends IInterface {
    String jobExecutorManager(SKMSData data) throws RemoteException;

    public static abstract class Stub extends Binder implements SKMSAgent {
        /**
         * Transaction code shared by both sides; Proxy passes the literal 1 instead of this
         * constant, so the two must stay equal.
         */
        private static final int TRANSACTION_jobExecutorManager = 1;
        private static final String DESCRIPTOR = "com.quavotix.android.agent.SKMSAgent";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the in-process implementation when queryLocalInterface
         * finds one registered under DESCRIPTOR, and a Proxy otherwise, so callers use the same
         * interface either way.
         */
        public static SKMSAgent asInterface(IBinder obj){
            if(obj == null){
                return null ;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof SKMSAgent) {
                return (SKMSAgent) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SKMSAgent {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public String jobExecutorManager(SKMSData param) throws RemoteException {
                Parcel $send = Parcel.obtain();
                Parcel $receive = Parcel.obtain();
                try {
                    $send.writeInterfaceToken(DESCRIPTOR);
                    // A leading int flags whether a record follows: 1 then the fields, 0 for null,
                    // matching the readInt check in onTransact.
                    if (param != null) {
                        $send.writeInt(1);
                        param.writeToParcel($send, 0);
                    } else {
                        $send.writeInt(0);
                    }
                    this.mRemote.transact(1, $send, $receive, 0);
                    // Rethrows on this side any exception the remote wrote in place of
                    // writeNoException, before the result string is read.
                    $receive.readException();
                    return $receive.readString();
                } finally {
                    $receive.recycle();
                    $send.recycle();
                }
            }
        }

        public boolean onTransact(int code, Parcel $data, Parcel $reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    $reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_jobExecutorManager:
                    SKMSData skmsData;
                    // Rejects a parcel whose token differs from DESCRIPTOR, so the payload is read
                    // only when it was sent through this interface.
                    $data.enforceInterface(DESCRIPTOR);
                    if ($data.readInt() != 0) {
                        skmsData = (SKMSData) SKMSData.CREATOR.createFromParcel($data);
                    } else {
                        skmsData = null;
                    }
                    String _result = jobExecutorManager(skmsData);
                    $reply.writeNoException();
                    $reply.writeString(_result);
                    return true;
                default:
                    return super.onTransact(code, $data, $reply, flags);
            }
        }
    }
}
