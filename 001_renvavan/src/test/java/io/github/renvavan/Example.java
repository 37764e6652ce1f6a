/*
 * Prints the result of each UChannelSDK and ProxyHelper call against a PSystemService installed as
 * the application's "psystemservice", which echoes every command back. Messages come in through
 * push and reach only the callbacks registered at that moment. The order of register, push and
 * unregister therefore decides which pushes print a line. Nothing is asserted here.
 */
package io.github.renvavan;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.PSystemService;

/** The library used as an app would, with Robolectric and PSystemService as the host. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test public void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PSystemService service = new PSystemService();
    // Must come before the first SDK call, because without this service every call answers false
    // or null.
    Shadows.shadowOf(app).setSystemService("psystemservice", service);
    ICallback callback = new ICallback() {
      @Override public void callback(String resultData) {
        System.out.println("callback received: " + resultData);
      }
    };

    UChannelSDK sdk = UChannelSDK.getInstance(app);
    System.out.println("isCloudPhone: " + sdk.isCloudPhone());
    System.out.println("exec: " + sdk.exec("my-key", 2001, "{\"level\":3}"));
    Map<String, String> data = new LinkedHashMap<>();
    data.put("score", "120");
    data.put("stage", "4");
    System.out.println("sendCustomDataToClient: " + sdk.sendCustomDataToClient("my-key", data));
    sdk.register("my-key", callback);
    service.push("serial-1", "{\"from\":\"client\"}");
    sdk.unregister("my-key");

    System.out.println("ProxyHelper.isCloudPhone: " + ProxyHelper.isCloudPhone(app));
    System.out.println("ProxyHelper.exec: "
        + ProxyHelper.exec(app, "proxy-key", 2002, new String[] {"a", "b"}));
    // Command 1003 with a callback registers that callback, so the push below prints through it.
    System.out.println("ProxyHelper.execWithCallback: "
        + ProxyHelper.execWithCallback(app, "proxy-key", 1003, null, callback));
    service.push("serial-2", "{\"via\":\"proxy\"}");
    ProxyHelper.register(app, "proxy-key");
    ProxyHelper.unregister(app, "proxy-key");
    service.push("serial-3", "{\"after\":\"unregister\"}");
  }
}
