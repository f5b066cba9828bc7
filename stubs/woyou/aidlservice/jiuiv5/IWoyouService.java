// Stand-in for the Sunmi printer service's AIDL interface woyou.aidlservice.jiuiv5.IWoyouService (no aidl compiler here): the calls SunmiAidl makes on the device's built-in printer service.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {
    void labelLocate() throws RemoteException;

    void labelOutput() throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void printBitmapCustom(Bitmap bitmap, int type, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printerSelfChecking(ICallback callback) throws RemoteException;

    class Stub {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        /**
         * Gives the service when it runs in this process; there is no proxy for a service in
         * another process, so that answers null.
         */
        public static IWoyouService asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWoyouService ? (IWoyouService) local : null;
        }
    }
}
