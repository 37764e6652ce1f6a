/*
 * Stand-in for the cloud phone platform's binder callback interface, which the phone's framework
 * provides at run time. Only what the SDK uses: the callback method and an abstract Stub.
 */
package android.os;

public interface IUActionCallbackListener extends IInterface {

    void onActionReceived(String action, String resultData) throws RemoteException;

    abstract class Stub extends Binder implements IUActionCallbackListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
