/*
 * Sends commands to a system service looked up by name, calling its execCommand method by
 * reflection with the caller's package name, an authorization key and optional JSON. The device
 * counts as a cloud phone exactly when that lookup returns non-null, and exec checks this first. A
 * callback is wrapped in an IUActionCallbackListener binder stub so the service can push messages
 * back. Every failure path returns null.
 */
package io.github.renvavan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IUActionCallbackListener;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * SDK服务管家
 *
 */
final class ServiceManager {
    /**
     * Single shared instance; the class keeps no state between calls.
     */
    public static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    @SuppressLint("WrongConstant")
    private Object getPdkServiceManager(Context context) {
        try {
            // Any exception here, including one from a null context, yields null, which
            // isCloudPhone reads as "not a cloud phone".
            return context.getSystemService("psystemservice");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断是否为云手机
     * @param context 上下文
     */
    public boolean isCloudPhone(Context context) {
        return getPdkServiceManager(context) != null;
    }

    /**
     * 执行指令
     * @param context 上下文
     * @param authorizationKey 授权秘钥
     * @param command 指令
     * @param json 数据
     * @param callback 回调接口
     */
    public String exec(Context context, String authorizationKey, int command, String json, final ICallback callback) {
        if (!isCloudPhone(context)) {
            return null;
        }
        // The slot order is fixed: package name, key, then JSON. Slot 2 stays null when json is
        // null or empty.
        String[] crossProcessParameterArray = new String[3];
        crossProcessParameterArray[0] = context.getPackageName();
        crossProcessParameterArray[1] = authorizationKey;
        if (!TextUtils.isEmpty(json)) {
            crossProcessParameterArray[2] = json;
        }
        Object execCommandResult;
        try {
            Object pdkServiceManager = getPdkServiceManager(context);
            // The method is looked up on the service's runtime class on every call. If it is
            // absent, the exception is caught below and null is returned.
            Method execCommand = pdkServiceManager.getClass().getDeclaredMethod("execCommand", int.class, String[].class, IUActionCallbackListener.class);

            if (callback != null) {
                execCommandResult = execCommand.invoke(pdkServiceManager, command, crossProcessParameterArray, new IUActionCallbackListener.Stub() {
                    @Override
                    public void onActionReceived(String serial, String json) throws RemoteException {
                        callback.callback(serial, json);
                    }
                });
            } else {
                execCommandResult = execCommand.invoke(pdkServiceManager, command, crossProcessParameterArray, null);
            }
            // A null or non-String result is reported as null, the same as an error.
            if (!(execCommandResult instanceof String)) {
                return null;
            }
            return (String) execCommandResult;
        } catch (Exception e) {
            return null;
        }
    }
}
