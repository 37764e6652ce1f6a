/*
 * Stand-in for the cloud phone's "psystemservice" system service, the host platform, which is not
 * rebuilt here. It answers each command with what it received, keeps the listeners it is handed,
 * and plays messages from the client to them.
 */
package stubs;

import android.os.IUActionCallbackListener;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class PSystemService {
    private static final int UNREGISTER_CALLBACK = 1004;

    private final List<IUActionCallbackListener> listeners = new ArrayList<>();

    public String execCommand(int command, String[] args, IUActionCallbackListener listener) {
        if (command == UNREGISTER_CALLBACK) {
            listeners.clear();
        }
        if (listener != null) {
            listeners.add(listener);
        }
        return command + "|" + args[0] + "|" + args[1] + "|" + args[2];
    }

    /** Plays a message from the client: every kept listener receives it. */
    public void push(String serial, String json) throws RemoteException {
        for (IUActionCallbackListener listener : new ArrayList<>(listeners)) {
            listener.onActionReceived(serial, json);
        }
    }
}
