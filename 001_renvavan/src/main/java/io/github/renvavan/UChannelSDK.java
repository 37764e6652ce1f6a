/*
 * Public entry point that forwards app requests to ServiceManager as numbered commands.
 * getInstance must be called first to store the context. Until then, isCloudPhone reports false
 * and every command returns null.
 */
package io.github.renvavan;

import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class UChannelSDK {
  private final static UChannelSDK INSTANCE = new UChannelSDK();
  /**
   * Set only while null, so the first Application passed to getInstance is kept and later ones are
   * ignored.
   */
  private static Context mContext = null;
  /**
   * Command numbers handed to the service as its command argument.
   */
  private final static int SEND_GAME_DATA = 1002;
  private final static int REGISTER_CALLBACK = 1003;
  private final static int UNREGISTER_CALLBACK = 1004;

  private UChannelSDK() {
  }

  public static UChannelSDK getInstance(Application context) {
    if (mContext == null) {
      mContext = context;
    }
    return INSTANCE;
  }

  public boolean isCloudPhone(){
    return ServiceManager.INSTANCE.isCloudPhone(mContext);
  }

  /**
   * Each map entry becomes a JSON string property, so {"level":"3"} is sent as that JSON text
   * under command 1002. A null map throws; the stack trace is printed and null is returned.
   */
  public String sendCustomDataToClient(String authorKey, Map<String, String> extendDataMap) {
    try {
      JSONObject jsonObject = new JSONObject();
      Iterator<Map.Entry<String, String>> it = extendDataMap.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<String, String> entry = it.next();
        jsonObject.put(entry.getKey(), entry.getValue());
      }
      return ServiceManager.INSTANCE.exec(mContext, authorKey, SEND_GAME_DATA, jsonObject.toString(), null);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return null;
  }

  /**
   * Passes through any command number and data without a callback.
   */
  public String exec(String key, int command, String data) {
    return ServiceManager.INSTANCE.exec(mContext, key, command, data, null);
  }

  public void register(String key, ICallback callback) {
    // The service's replies for this key arrive at callback; the direct return value is discarded.
    ServiceManager.INSTANCE.exec(mContext, key, REGISTER_CALLBACK, null, callback);
  }

  public void unregister(String key) {
    ServiceManager.INSTANCE.exec(mContext, key, UNREGISTER_CALLBACK, null, null);
  }
}
