/*
 * Boots MainActivity under Robolectric with a faked WebView package, then checks that the bridge
 * WebView loads the local page and that messages posted to its "androidBridge" interface come back
 * as evaluated JavaScript holding each plugin's expected result fragment.
 */
package es.selvarel.exactsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import com.getcapacitor.MessageHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity under Robolectric and calls its plugins as the web page does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private ShadowWebView start() {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.android.webview";
    info.versionName = "120.0";
    // Registers a current WebView package before the activity is built, so setup code that queries
    // the installed WebView finds one.
    ShadowWebView.setCurrentWebViewPackage(info);
    return shadowOf(Robolectric.setupActivity(MainActivity.class).getBridge().getWebView());
  }

  @Test
  public void loadsTheWebPage() {
    assertEquals("http://localhost", start().getLastLoadedUrl());
  }

  @Test
  public void answersThePluginCalls() {
    ShadowWebView webView = start();
    MessageHandler page = (MessageHandler) webView.getJavascriptInterface("androidBridge");
    // Each row holds a plugin id, a method name and a substring expected in the reply script.
    String[][] calls = {
      {"Device", "getInfo", "\"platform\":\"android\""},
      {"App", "getInfo", "\"id\":\"es.selvarel.exactsign\""},
      {"SplashScreen", "hide", "\"success\":true"},
      {"Camera", "getPhoto", "\"success\":false"}
    };
    for (String[] call : calls) {
      page.postMessage("{\"callbackId\":\"1\",\"pluginId\":\"" + call[0] + "\",\"methodName\":\"" + call[1] + "\"}");
      // Idling every looper, then the main looper, lets work queued elsewhere finish and the reply
      // be evaluated before checking.
      ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
      shadowOf(Looper.getMainLooper()).idle();
      // Every call reuses callbackId "1", so each iteration checks only the latest evaluated
      // script.
      assertTrue(call[0], webView.getLastEvaluatedJavascript().contains(call[2]));
    }
  }
}
