/*
 * Starts the Capacitor bridge activity and registers the device, splash screen and app plugins in
 * onCreate, so the app's web layer can call them.
 */
package es.selvarel.exactsign;

import android.os.Bundle;

import com.capacitorjs.plugins.app.AppPlugin;
import com.capacitorjs.plugins.device.DevicePlugin;
import com.capacitorjs.plugins.splashscreen.SplashScreenPlugin;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerPlugin(DevicePlugin.class);
    registerPlugin(SplashScreenPlugin.class);
    registerPlugin(AppPlugin.class);
  }
}
