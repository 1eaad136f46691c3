/*
 * Opens each light type's control screen, from its home tile or by explicit intent. It checks that
 * the screen connects its light, shows its tabs and device name, and switches the light. The
 * helpers share the host field. tap clicks, then settles 300 ms so writes reach the light. row
 * finds a view in the drawer's expandable list. assertFrames compares the frames a light got since
 * the last check. Each light is paired, opened and left with back before the next is paired.
 */
package com.qh.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.clj.fastble.sim.SimLight;
import com.google.android.material.tabs.TabLayout;
import com.qh.light.ui.MainActivity;
import com.qh.light.ui.activity.ControleActivity;
import com.qh.light.ui.activity.ControleAuarActivity;
import com.qh.light.ui.activity.ControleCfActivity;
import com.qh.light.ui.activity.ControleStar10Activity;
import com.qh.light.ui.activity.ControleStar11Activity;
import com.qh.light.ui.activity.ControleStar1Activity;
import com.qh.light.ui.activity.ControleStar2Activity;
import com.qh.light.ui.activity.ControleStar4Activity;
import com.qh.light.ui.activity.ControleStar5Activity;
import com.qh.light.ui.activity.ControleStar6Activity;
import com.qh.light.ui.activity.ControleStar7Activity;
import com.qh.light.ui.activity.ControleStar8Activity;
import com.qh.light.ui.activity.ControleStar9Activity;
import com.qh.light.ui.activity.InstructionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Each light type's control screen, its auto-connect and its drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ControlScreenTest {
    /**
     * Three-byte on and off frames of the iStar~ drawer; they differ only in the middle byte.
     */
    private static final byte[] ON = {(byte) 0xCC, 0x23, 0x33};
    private static final byte[] OFF = {(byte) 0xCC, 0x24, 0x33};

    private Host host;

    @Test
    public void everyHomeTileOpensItsScreenWhichConnectsAndSwitchesItsLight() {
        // Each row holds the light's name, the key its tile opens by, the screen class expected
        // and its tab count. The keys are prefixes of the names, and iStar@ alone has 4 tabs.
        Object[][] screens = {
                {"iStar~Lamp", "iStar~", ControleActivity.class, 5},
                {"iStar#Strip", "iStar#", ControleStar1Activity.class, 5},
                {"iStar:Bar", "iStar:", ControleStar2Activity.class, 5},
                {"iStar$Wall", "iStar$", ControleStar4Activity.class, 5},
                {"iStar&Duo", "iStar&", ControleStar5Activity.class, 5},
                {"iStar-Ring", "iStar-", ControleStar6Activity.class, 5},
                {"QHM-Sky", "QHM-", ControleStar7Activity.class, 5},
                {"iStar=Panel", "iStar=", ControleStar8Activity.class, 5},
                {"iStar%Spot", "iStar%", ControleStar9Activity.class, 5},
                {"iStar@Cube", "iStar@", ControleStar11Activity.class, 4},
        };
        host = new Host();
        host.home();
        for (Object[] screen : screens) {
            SimLight light = host.light((String) screen[0]);
            host.pair(light.name);
            Activity activity = host.open((String) screen[1]);
            // The light's name is each assert's message, so a failure names its row.
            assertEquals(light.name, screen[2], activity.getClass());
            assertEquals(light.name, screen[3], ((TabLayout) host.view("tabs")).getTabCount());
            assertTrue(light.name, light.connected);
            assertEquals(light.name, host.textOf(row(1, "tv_device_name")));

            tap("btn_switch");
            assertFalse(light.name, light.on);
            tap("btn_switch");
            assertTrue(light.name, light.on);
            host.back();
            assertTrue(host.activity() instanceof MainActivity);
        }

        // The Aurora tile is labelled with the light's name; its screen connects it.
        SimLight aurora = host.light("Aurora01");
        host.pair(aurora.name);
        assertTrue(host.open(aurora.name) instanceof ControleAuarActivity);
        assertTrue(aurora.connected);
    }

    @Test
    public void screensThatNoRouteOpensRunByExplicitIntent() {
        host = new Host();
        host.home();
        Object[][] screens = {{"iStar&Duo", ControleStar10Activity.class}, {"iStar-Ring", ControleCfActivity.class}};
        for (Object[] screen : screens) {
            SimLight light = host.light((String) screen[0]);
            host.pair(light.name);
            // The devtype extra is the name's first six characters, e.g. "iStar&Duo" gives
            // "iStar&", and the screen must connect from that alone within the 3 s settle.
            String key = light.name.substring(0, 6);
            host.launch(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[1]).putExtra("devtype", key));
            host.settle(3000);
            assertEquals(5, ((TabLayout) host.view("tabs")).getTabCount());
            assertTrue(light.name, light.connected);
            tap("btn_switch");
            assertFalse(light.name, light.on);
            host.back();
        }
        // InstructionsActivity needs no light; only its title is checked against the
        // operation_guide string.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), InstructionsActivity.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operation_guide), host.textOf("tv_title"));
    }

    @Test
    public void drawerSwitchesAllAGroupOrOneLightSkipsUncheckedAndReconnects() {
        host = new Host();
        host.home();
        SimLight lamp = host.light("iStar~Lamp");
        host.pair(lamp.name);
        host.open("iStar~");
        // Drawer row 0 is the default group "My devices" and row 1 the paired lamp, already shown
        // connected.
        assertEquals("My devices", host.textOf(row(0, "tv_device_name")));
        assertTrue(((CheckBox) row(1, "con_selected")).isChecked());

        // Master, group and light switches each send on/off, and the light's icon follows.
        lamp.received.clear();
        // The master, the group's icon and the light's icon send OFF, ON, OFF in that order. The
        // light's icon then shows the default image, and a second tap sends ON with the selected
        // image.
        tap("btn_switch");
        tap(row(0, "img_open"));
        tap(row(1, "img_open"));
        assertFrames(lamp, OFF, ON, OFF);
        assertFalse(lamp.on);
        assertEquals(R.mipmap.operation_light_default_icn, icon(row(1, "img_open")));
        tap(row(1, "img_open"));
        assertFrames(lamp, ON);
        assertEquals(R.mipmap.operation_light_selected_icn, icon(row(1, "img_open")));

        // An unchecked light, or one in an unchecked group, gets nothing; checked again, it does.
        tap(row(1, "cb_selected"));
        // Only the last master tap, once light and group are both checked again, sends anything.
        // The master has toggled three times from off, so it sends ON.
        tap("btn_switch");
        tap(row(1, "img_open"));
        tap(row(1, "cb_selected"));
        tap(row(0, "cb_selected"));
        tap("btn_switch");
        tap(row(0, "cb_selected"));
        tap("btn_switch");
        assertFrames(lamp, ON);

        // Disconnect and connect again from the drawer.
        host.click(row(1, "con_selected"));
        assertFalse(lamp.connected);
        assertFalse(((CheckBox) row(1, "con_selected")).isChecked());
        host.click(row(1, "con_selected"));
        host.settle(2000);
        assertTrue(lamp.connected);
        assertTrue(((CheckBox) row(1, "con_selected")).isChecked());
        tap("btn_switch");
        assertFalse(lamp.on);
        host.back();

        // The iStar$ drawer has its own adapter and 16-byte on/off frames.
        SimLight wall = host.light("iStar$Wall");
        host.pair(wall.name);
        host.open("iStar$");
        // Row 1's icon turns the wall light off and row 0's, the group's, turns it on; once the
        // light is unchecked, nothing at all is sent.
        tap(row(1, "img_open"));
        assertFalse(wall.on);
        tap(row(0, "img_open"));
        assertTrue(wall.on);
        tap(row(1, "cb_selected"));
        wall.received.clear();
        tap("btn_switch");
        tap(row(1, "img_open"));
        assertTrue(wall.received.isEmpty());
        host.click(row(1, "con_selected"));
        assertFalse(wall.connected);
        host.click(row(1, "con_selected"));
        host.settle(2000);
        assertTrue(wall.connected);
    }

    /** Taps a switch or check mark and lets the app's write threads reach the light. */
    private void tap(String idName) {
        tap(host.view(idName));
    }

    /**
     * Each tap settles 300 ms so the writes it starts reach the light before the next assert.
     */
    private void tap(View view) {
        host.click(view);
        host.settle(300);
    }

    /** A view in row n of the drawer's list (0 = the first group, 1 = its first light). */
    private View row(int n, String idName) {
        return host.view(host.row("test_deviceListView", n), idName);
    }

    private static int icon(View view) {
        // Reads, through Robolectric's shadow, the resource id the icon's drawable was made from,
        // which tells the on and off images apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The frames the light got since the last check, in order. */
    private static void assertFrames(SimLight light, byte[]... frames) {
        // All frames got go into the count check's message. Each frame is then compared byte by
        // byte, and the list is cleared so the next call sees only newer frames.
        StringBuilder got = new StringBuilder();
        for (byte[] f : light.received) got.append(Arrays.toString(f));
        assertEquals(got.toString(), frames.length, light.received.size());
        for (int i = 0; i < frames.length; i++) {
            assertTrue(Arrays.toString(light.received.get(i)), Arrays.equals(frames[i], light.received.get(i)));
        }
        light.received.clear();
    }
}
