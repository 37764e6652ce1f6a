/*
 * Checks UChannelSDK and ProxyHelper against a PSystemService that echoes each command as
 * command|package|key|data and replays pushed messages to the listeners it holds. JUnit builds a
 * new instance per test, so each test gets a fresh service and callback list, which setUp puts
 * into the shared application's system services. Nothing registered in one test therefore reaches
 * another. The assertions pin down how arguments are built, that a missing service turns every
 * call into false or null, and that callbacks hear messages only between registration and
 * unregistration.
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
  /** UChannelSDK keeps the first context it is given, for every later test too. */
  private static Application app;
  private final PSystemService service = new PSystemService();
  private final List<String> received = new ArrayList<>();
  private final ICallback callback = new ICallback() {
    @Override public void callback(String resultData) {
      received.add(resultData);
    }
  };
  private UChannelSDK sdk;
  private String pkg;

  @Before public void setUp() {
    if (app == null) {
      app = RuntimeEnvironment.getApplication();
    }
    sdk = UChannelSDK.getInstance(app);
    // This runs after getInstance and still takes effect, because the SDK looks the service up on
    // each call; the null-service test relies on the same.
    Shadows.shadowOf(app).setSystemService("psystemservice", service);
    pkg = app.getPackageName();
  }

  @Test public void detectsCloudPhone() {
    assertTrue(sdk.isCloudPhone());
    assertTrue(ProxyHelper.isCloudPhone(app));
  }

  @Test public void execSendsPackageKeyAndData() {
    assertEquals("7|" + pkg + "|key|{\"a\":1}", sdk.exec("key", 7, "{\"a\":1}"));
    assertEquals("8|" + pkg + "|key|x", ProxyHelper.exec(app, "key", 8, new String[] {"x"}));
  }

  @Test public void sendCustomDataToClientSendsMapAsJson() {
    Map<String, String> map = new LinkedHashMap<>();
    map.put("a", "1");
    map.put("b", "2");
    assertEquals("1002|" + pkg + "|key|{\"a\":\"1\",\"b\":\"2\"}",
        sdk.sendCustomDataToClient("key", map));
  }

  @Test public void registeredCallbackReceivesMessagesUntilUnregister() throws Exception {
    sdk.register("key", callback);
    // push passes s1 as the action and m1 as the result data, and only m1 reaches this callback,
    // as received shows.
    service.push("s1", "m1");
    assertEquals("[m1]", received.toString());
    sdk.unregister("key");
    service.push("s2", "m2");
    assertEquals("[m1]", received.toString());

    // A null content array leaves the data slot null, and command 1003 with a callback registers
    // it, so m3 below is recorded.
    assertEquals("1003|" + pkg + "|key|null",
        ProxyHelper.execWithCallback(app, "key", 1003, null, callback));
    service.push("s3", "m3");
    ProxyHelper.unregister(app, "key");
    service.push("s4", "m4");
    assertEquals("[m1, m3]", received.toString());
  }

  @Test public void withoutServiceEveryCallAnswersFalseOrNull() throws Exception {
    Shadows.shadowOf(app).setSystemService("psystemservice", null);
    assertFalse(sdk.isCloudPhone());
    assertFalse(ProxyHelper.isCloudPhone(app));
    assertNull(sdk.exec("key", 7, "x"));
    assertNull(sdk.sendCustomDataToClient("key", new LinkedHashMap<String, String>()));
    assertNull(ProxyHelper.execWithCallback(app, "key", 1003, new String[] {"x"}, callback));
    // Registration reaches no service here, so the later push on the detached stub reaches no
    // callback.
    sdk.register("key", callback);
    service.push("s", "m");
    assertTrue(received.isEmpty());
  }

  @Test public void nullMapAnswersNull() {
    assertNull(sdk.sendCustomDataToClient("key", null));
  }

  @Test public void nullOrEmptyDataLeavesSlotTwoNull() {
    assertEquals("7|" + pkg + "|key|null", sdk.exec("key", 7, null));
    // An empty string is sent as null too, not as an empty data slot.
    assertEquals("7|" + pkg + "|key|null", sdk.exec("key", 7, ""));
  }

  @Test public void proxyHelperJoinsContent() {
    assertEquals("7|" + pkg + "|key|a,b", ProxyHelper.exec(app, "key", 7, new String[] {"a", "b"}));
    assertEquals("7|" + pkg + "|key|null", ProxyHelper.exec(app, "key", 7, null));
    // Content is joined with commas, so {a, b} gives "a,b", while null or an empty array gives a
    // null slot.
    assertEquals("7|" + pkg + "|key|null", ProxyHelper.exec(app, "key", 7, new String[0]));
  }
}
