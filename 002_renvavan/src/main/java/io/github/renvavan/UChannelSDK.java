/*
 * Stores an application context and authorization key in static fields and forwards commands to
 * ServiceManager, using fixed codes 1002–1004 or a code the caller chooses. getInstance must run
 * first. Until it does, mContext is null, the service lookup fails, isCloudPhone returns false and
 * every exec returns null.
 */
package io.github.renvavan;

import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道SDK
 *
 */
public final class UChannelSDK {
    private final static UChannelSDK INSTANCE = new UChannelSDK();

    /**
     * 指令，发送透传消息
     */
    private final static int SEND_GAME_DATA = 1002;

    /**
     * 指令，注册json回调
     */
    private final static int REGISTER_CALLBACK = 1003;

    /**
     * 指令，取消注册json回调
     */
    private final static int UNREGISTER_CALLBACK = 1004;

    private static Context mContext;

    private static String mAuthorizationKey;

    private UChannelSDK() {
    }

    /**
     * Each call overwrites the shared context and key, so the latest values apply to all later
     * calls on the single instance.
     */
    public static UChannelSDK getInstance(Application application, String authorizationKey) {
        mContext = application;
        mAuthorizationKey = authorizationKey;
        return INSTANCE;
    }

    /**
     * 判断是否为云端
     */
    public boolean isCloudPhone() {
        return ServiceManager.INSTANCE.isCloudPhone(mContext);
    }

    public String sendCustomDataToClient(Map<String, String> customParameterMap) {
        try {
            JSONObject gameDataJsonObject = new JSONObject();
            // Each map entry becomes a string property. An empty map still sends "{}", and a null
            // map throws, is caught and gives null.
            Iterator<Map.Entry<String, String>> iterator = customParameterMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                gameDataJsonObject.put(entry.getKey(), entry.getValue());
            }
            return ServiceManager.INSTANCE.exec(mContext, mAuthorizationKey, SEND_GAME_DATA, gameDataJsonObject.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 执行指令
     * @param command pdk业务id
     * @param json 指令参数值
     */
    public String exec(int command, String json) {
        return ServiceManager.INSTANCE.exec(mContext, mAuthorizationKey, command, json, null);
    }

    /**
     * 申请接收消息回调
     * @param callback 回调接口,该回调每产生一次消息回调执行一次
     */
    public void register(ICallback callback) {
        // The result is discarded, so a failed registration is not visible to the caller.
        ServiceManager.INSTANCE.exec(mContext, mAuthorizationKey, REGISTER_CALLBACK, null, callback);
    }

    /**
     * 取消接收消息回调
     */
    public void unregister() {
        ServiceManager.INSTANCE.exec(mContext, mAuthorizationKey, UNREGISTER_CALLBACK, null, null);
    }
}
