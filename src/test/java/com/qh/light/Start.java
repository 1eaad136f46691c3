package com.qh.light;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.clj.fastble.utils.HexUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from its launcher activity, with the simulated lights around,
 * then carries out the steps given as arguments (or in one argument, separated by ';'), in order:
 * click:ID, tap:TEXT, long:ID, item:ID:N (row N of a list), type:ID:TEXT, slide:ID:PROGRESS,
 * wait:MS, back, show; and on the home screen pair:NAME (add that light) and open:TILE.
 * "show" and the end print the screen's views (class, id, text) and write a PNG to
 * target/screenshots/; the end also prints the last frames each simulated light received.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {
    public static void main(String[] args) {
        // Robolectric loads this class again in its own class loader, so the steps go by property.
        System.setProperty("start.steps", String.join(";", args));
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        host.onScreenOnly = true;
        host.start();
        host.settle(500);
        int shown = 0;
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String[] part = step.split(":", 3);
            switch (part[0]) {
                case "click": host.click(part[1]); break;
                case "tap": host.click(host.text(step.substring(4))); break;
                case "long": host.view(part[1]).performLongClick(); host.settle(0); break;
                case "item": host.item(part[1], Integer.parseInt(part[2])); break;
                case "type": host.type(part[1], part[2]); break;
                case "slide": host.slide(part[1], Integer.parseInt(part[2])); break;
                case "pair": host.pair(step.substring(5)); break;
                case "open": host.open(step.substring(5)); break;
                case "wait": host.settle(Long.parseLong(part[1])); break;
                case "back": host.back(); break;
                case "show": show(host, "step" + (++shown)); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            host.settle(100);
            if (host.activity() == null) break;
        }
        if (host.activity() == null) {
            System.out.println("the app closed");
        } else {
            show(host, "start");
        }
        for (SimLight light : SimLights.all()) {
            int n = light.received.size();
            for (byte[] frame : light.received.subList(Math.max(0, n - 5), n)) {
                System.out.println(light.name + " <- " + HexUtil.formatHexString(frame, true));
            }
        }
    }

    private static void show(Host host, String name) throws Exception {
        System.out.println(host.dump());
        System.out.println("screenshot: " + host.png(name).getPath());
    }
}
