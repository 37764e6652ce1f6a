/*
 * Receives the result string that a registered service command reports back.
 */
package io.github.renvavan;

public interface ICallback {
    void callback(String resultData);
}
