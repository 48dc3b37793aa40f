package com.pribenix.velnedor;

import com.pribenix.velnedor.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=Start): boots the app from its manifest with the stand-in
 * server and a location fix in Shanghai, follows the launcher's boot chain, then prints the screen it
 * arrives at and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver device = new AppDriver();
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        device.run(3000);
        System.out.println("\n===== screen =====\n" + device.screen());
        System.out.println("PNG: " + device.png("target/start.png").getAbsolutePath());
    }
}
