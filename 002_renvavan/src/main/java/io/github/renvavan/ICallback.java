package io.github.renvavan;

/**
 * 回调接口
 *
 */
public interface ICallback {
    /**
     * 回调监听接口
     * @param serial 序列号
     * @param json 回调信息
     */
    void callback(String serial, String json);
}
