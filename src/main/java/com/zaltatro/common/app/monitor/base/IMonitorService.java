/*
 * Decodes incoming binder calls for the monitor service and forwards each one to one of two
 * abstract handler overloads, which a concrete stub supplies.
 */
package com.zaltatro.common.app.monitor.base;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The monitor service's binder interface. A transaction carries its code and either no argument
 * or two strings; the answer is one boolean.
 */
public interface IMonitorService {

    abstract class BinderStub extends Binder {

        public abstract boolean handleTransaction(int transactionCode);

        public abstract boolean handleTransaction(int transactionCode, String arg1, String arg2) throws RemoteException;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the user transaction range go to Binder's own handling rather than to
            // the handlers.
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            boolean result;
            // The leading int acts as an argument count, and only the value 2 makes two strings be
            // read. An empty parcel or any other count falls back to the no-argument handler, and
            // that int has already been consumed by then.
            if (data.dataAvail() > 0 && data.readInt() == 2) {
                result = handleTransaction(code, data.readString(), data.readString());
            } else {
                result = handleTransaction(code);
            }
            if (reply != null) {
                // The result travels as int 1 or 0. When reply is null, nothing is written.
                reply.writeInt(result ? 1 : 0);
            }
            // Returning true marks every in-range code as handled, whatever the handler answered.
            return true;
        }
    }
}
