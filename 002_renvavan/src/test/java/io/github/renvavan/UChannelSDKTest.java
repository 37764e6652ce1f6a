/*
 * Checks the keyed UChannelSDK, whose key comes from getInstance, against a PSystemService that
 * echoes each command as command|package|key|data and replays pushed messages to its listeners.
 * setUp fetches the application and installs a fresh service before calling getInstance in every
 * test.
 */
package io.github.renvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.PSystemService;

@RunWith(RobolectricTestRunner.class)
public class UChannelSDKTest {
    private final PSystemService service = new PSystemService();
    private final List<String> received = new ArrayList<>();
    private Application app;
    private UChannelSDK sdk;
    private String pkg;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setSystemService("psystemservice", service);
        // Every call below uses "key" from here, which is why each expected string carries it in
        // the third slot.
        sdk = UChannelSDK.getInstance(app, "key");
        pkg = app.getPackageName();
    }

    @Test
    public void detectsCloudPhone() {
        assertTrue(sdk.isCloudPhone());
    }

    @Test
    public void execSendsPackageKeyAndData() {
        assertEquals("7|" + pkg + "|key|{\"a\":1}", sdk.exec(7, "{\"a\":1}"));
    }

    @Test
    public void sendCustomDataToClientSendsMapAsJson() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("a", "1");
        map.put("b", "2");
        assertEquals("1002|" + pkg + "|key|{\"a\":\"1\",\"b\":\"2\"}", sdk.sendCustomDataToClient(map));
    }

    @Test
    public void registeredCallbackReceivesMessagesUntilUnregister() throws Exception {
        sdk.register(new ICallback() {
            @Override
            public void callback(String serial, String json) {
                // Records serial and JSON together, so one delivery of push("s1", "m1") shows as
                // "s1=m1".
                received.add(serial + "=" + json);
            }
        });
        service.push("s1", "m1");
        sdk.unregister();
        service.push("s2", "m2");
        assertEquals("[s1=m1]", received.toString());
    }

    @Test
    public void withoutServiceEveryCallAnswersFalseOrNull() {
        // The service is removed after getInstance, yet calls still answer false or null, so the
        // SDK looks the service up per call.
        Shadows.shadowOf(app).setSystemService("psystemservice", null);
        assertFalse(sdk.isCloudPhone());
        assertNull(sdk.exec(7, "x"));
        assertNull(sdk.sendCustomDataToClient(new LinkedHashMap<String, String>()));
    }

    @Test
    public void nullMapAnswersNull() {
        // A null map gives null even with the service present.
        assertNull(sdk.sendCustomDataToClient(null));
    }

    @Test
    public void nullOrEmptyDataLeavesSlotTwoNull() {
        assertEquals("7|" + pkg + "|key|null", sdk.exec(7, null));
        // An empty string is sent as null as well, giving the same "null" slot.
        assertEquals("7|" + pkg + "|key|null", sdk.exec(7, ""));
    }
}
