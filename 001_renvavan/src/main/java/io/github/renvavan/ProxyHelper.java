package io.github.renvavan;

import android.content.Context;
import android.text.TextUtils;

/**
 * <p>用作与服务通信的代理类</p>
 */
public final class ProxyHelper {

  /** 注册回调 */
  private static final int REGISTER_CALLBACK = 1003;

  /** 注销回调 */
  private static final int UNREGISTER_CALLBACK = 1004;

  /**
   * 与服务直接交互执行指令。
   *
   * @param context          上下文
   * @param authorizationKey 授权密钥
   * @param action           指令编号
   * @param content          数据
   *
   * @return 返回内容
   */
  public static String exec(Context context, String authorizationKey, int action, String[] content) {
    // Same as execWithCallback with no callback; the service's result is returned unchanged.
    return ProxyHelper.execWithCallback(context, authorizationKey, action, content, null);
  }

  /**
   * 与服务直接交互执行指令。
   *
   * @param context          上下文
   * @param authorizationKey 授权密钥
   * @param action           指令编号
   * @param content          数据
   * @param callback         回调
   *
   * @return 返回内容
   */
  public static String execWithCallback(Context context, String authorizationKey, int action, String[] content, ICallback callback) {
    // Every call in this class goes through this one ServiceManager instance.
    return ServiceManager.INSTANCE.exec(context, authorizationKey, action,
        content == null ? null : TextUtils.join(",", content), callback);
  }

  /**
   * 返回当前运行的环境是否为云手机
   */
  public static boolean isCloudPhone(Context context) {
    return ServiceManager.INSTANCE.isCloudPhone(context);
  }

  /**
   * 注册回调。
   */
  public static void register(Context context, String authorizationKey) {
    // Sends action 1003 with no data and no callback; the service's reply is discarded.
    ServiceManager.INSTANCE.exec(context, authorizationKey, REGISTER_CALLBACK, null, null);
  }

  /**
   * 注销回调。
   */
  public static void unregister(Context context, String authorizationKey) {
    // Counterpart of register, sending action 1004; its reply is likewise discarded.
    ServiceManager.INSTANCE.exec(context, authorizationKey, UNREGISTER_CALLBACK, null, null);
  }
}
