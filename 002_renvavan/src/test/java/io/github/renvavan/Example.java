/*
 * Prints the result of each call on the keyed UChannelSDK, where the key is fixed once in
 * getInstance and later calls take only a command and data. A PSystemService installed as
 * "psystemservice" echoes every command. Its push delivers serial and JSON to the registered
 * callback until unregister, so the second push prints nothing.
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
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PSystemService service = new PSystemService();
        Shadows.shadowOf(app).setSystemService("psystemservice", service);

        UChannelSDK sdk = UChannelSDK.getInstance(app, "my-key");
        System.out.println("isCloudPhone: " + sdk.isCloudPhone());
        System.out.println("exec: " + sdk.exec(2001, "{\"level\":3}"));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("score", "120");
        data.put("stage", "4");
        System.out.println("sendCustomDataToClient: " + sdk.sendCustomDataToClient(data));
        // This callback receives both the serial and the JSON that push sends.
        sdk.register(new ICallback() {
            @Override
            public void callback(String serial, String json) {
                System.out.println("callback received: " + serial + " " + json);
            }
        });
        service.push("serial-1", "{\"from\":\"client\"}");
        sdk.unregister();
        service.push("serial-2", "{\"after\":\"unregister\"}");
    }
}
