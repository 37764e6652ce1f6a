/*
 * Reaches a platform system service named "psystemservice" through reflection and runs numbered
 * commands on it. Whether that service exists decides if the device counts as a cloud phone. exec
 * looks the service up twice per call, builds a three-slot argument array, and returns the
 * service's String reply, or null on any failure.
 */
package io.github.renvavan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IUActionCallbackListener;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.reflect.Method;

final class ServiceManager {

  public static final ServiceManager INSTANCE = new ServiceManager();

  private ServiceManager() {
  }

  @SuppressLint("WrongConstant") private Object getPdkServiceManager(Context context) {
    try {
      // Yields null when the service is absent; any exception thrown by the lookup also maps to
      // null.
      return context.getSystemService("psystemservice");
    } catch (Exception exception) {
      return null;
    }
  }

  public boolean isCloudPhone(Context context) {
    return getPdkServiceManager(context) != null;
  }

  public String exec(final Context context, String authorKey,
      int command, String value, final ICallback callback) {
    if (!isCloudPhone(context)) {
      return null;
    }
    // Slots are package name, key, then value; slot 2 stays null when value is null or empty, so
    // value "" sends [package, key, null].
    String[] args = new String[3];
    args[0] = context.getPackageName();
    args[1] = authorKey;
    if (!TextUtils.isEmpty(value)) {
      args[2] = value;
    }
    Object pdkServiceManager = getPdkServiceManager(context);
    try {
      // Looked up by exact signature on the runtime class; if the method is missing, the exception
      // is caught and exec returns null.
      Method method = pdkServiceManager.getClass()
          .getDeclaredMethod("execCommand", int.class, String[].class,
              IUActionCallbackListener.class);
      Object result = null;
      if (callback != null) {
        // The stub forwards only resultData to the caller's callback and drops the action string.
        result = method.invoke(pdkServiceManager, command, args, new IUActionCallbackListener.Stub() {
          @Override public void onActionReceived(String action, String resultData)
              throws RemoteException {
            callback.callback(resultData);
          }
        });
      } else {
        result = method.invoke(pdkServiceManager, command, args, null);
      }
      // Non-String replies, including null, become null.
      if (!(result instanceof String)) {
        return null;
      }
      return (String) result;
    } catch (Exception exception) {
      return null;
    }
  }
}
