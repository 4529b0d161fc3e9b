package com.garnevik;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (the manifest's launcher activity) with the backend stand-in running,
 * follows the activities it starts, prints each screen's visible texts and writes a PNG of each window
 * to target/screens/. -Dtaps=同意,... taps those labels, one after each screen that shows it.
 * Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=同意]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");
        File[] old = new File("target/screens").listFiles();
        for (File file : old == null ? new File[0] : old) file.delete();
        int shot = 0;
        Intent intent = host.launcherIntent();
        for (int screen = 0; intent != null && screen < 8; screen++) {
            Activity activity = host.launch(intent);
            while (true) {
                host.settle(2);
                List<View> windows = host.windows(activity);
                for (View window : windows) {
                    File png = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
                    AppHost.writePng(window, png);
                    System.out.println("== " + activity.getClass().getName() + " window " + png + "\n" + String.join("\n", AppHost.texts(window)));
                }
                if (taps.isEmpty() || !host.tap(activity, taps.peek())) break;
                System.out.println("-- tapped " + taps.pop());
            }
            intent = host.nextStarted();
        }
        host.stop();
    }
}
