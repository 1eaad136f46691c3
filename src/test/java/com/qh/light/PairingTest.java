/*
 * Pairs simulated lights from the scan screen and checks what the app stores.
 * PreferenceUtil.getAllDev maps each type key to groups of saved devices, and the saved helper
 * reads the MACs from the one group named My devices. The tests also cover the bytes sent on
 * connect, the MTU, the home tiles' counts and the password dialog that appears when a light
 * refuses the password sent.
 */
package com.qh.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.MyBleDevice;
import com.qh.light.bean.MyDevice;
import com.qh.light.ui.MainActivity;
import com.qh.light.ui.activity.ScanActivity;
import com.qh.light.ui.adapter.DeviceAdapter;
import com.qh.light.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PairingTest {
    private static final String LAMP = "C0:00:00:00:00:01";
    private static final String WALL = "C0:00:00:00:00:04";
    private static final String SKY = "C0:00:00:00:00:07";
    private static final String AURORA = "C0:00:00:00:00:0B";

    @Test
    public void eachFamilyPairsAndShowsItsTileOnHome() {
        Host host = new Host();
        // Set before the scan so the listing can show it; 128 appears as 51% in tv_w.
        SimLights.get(AURORA).brightness = 128;
        host.home();
        host.pair("iStar~Lamp");
        host.pair("iStar$Wall");
        host.pair("QHM-Sky");

        // Add device reopens the scan screen. Lights already paired are left out of its list,
        // while unpaired ones such as iStar#Strip stay.
        host.click(host.text("Add device"));
        host.settle(3000);
        List<String> listed = listed(host);
        assertFalse(listed.contains("iStar~Lamp"));
        assertFalse(listed.contains("iStar$Wall"));
        assertTrue(listed.contains("iStar#Strip"));
        assertEquals("51%", host.textOf("tv_w"));
        // Tapping the aurora's entry pairs it straight from the list and returns to home.
        host.click(host.text("Aurora01"));
        host.settle(2000);

        assertTrue(host.activity() instanceof MainActivity);
        assertEquals(Arrays.asList(LAMP), saved("iStar~"));
        assertEquals(Arrays.asList(WALL), saved("iStar$"));
        assertEquals(Arrays.asList(SKY), saved("QHM-"));
        assertEquals(Arrays.asList(AURORA), saved("Aurora01"));
        // The lamp must have been sent C5 F0 5C, and the wall's MTU set to 50, after connecting.
        assertTrue(host.sent(SimLights.get(LAMP), 0xC5, 0xF0, 0x5C));
        assertEquals(50, SimLights.get(WALL).mtu);
        for (String tile : new String[]{"iStar~", "iStar$", "QHM-", "Aurora01"}) {
            // Each tile's count is read from the tv_num beside its label, found through the
            // label's parent, and must be 1.
            assertEquals(tile, "1", host.textOf((View) host.text(tile).getParent(), "tv_num"));
        }
    }

    @Test
    public void eachNameIsSavedUnderItsTypeKey() {
        Host host = new Host();
        host.home();
        // Seven type keys: host.light gives each key's simulated light, whose name is paired and
        // whose MAC must end up saved under that key alone.
        String[] keys = {"iStar#", "iStar:", "iStar&", "iStar-", "iStar=", "iStar%", "iStar@"};
        for (String key : keys) {
            host.pair(host.light(key).name);
        }
        assertEquals(keys.length, PreferenceUtil.getAllDev().size());
        for (String key : keys) {
            assertEquals(key, Arrays.asList(host.light(key).mac), saved(key));
        }
    }

    @Test
    public void anAuroraJoinsTheLightsSavedUnderItsName() {
        Host host = new Host();
        // An earlier aurora is already saved under Aurora01 in My devices; pairing a second one
        // must append its MAC after it rather than start a new group.
        DmGroup group = new DmGroup();
        group.name = "My devices";
        group.myDevices.add(new MyDevice(false, "C0:00:00:00:00:0C", "Aurora01", 0, 0));
        Hashtable<String, List<DmGroup>> all = new Hashtable<>();
        all.put("Aurora01", new ArrayList<>(Arrays.asList(group)));
        PreferenceUtil.setAllDev(all);
        host.home();

        host.pair("Aurora01");
        assertEquals(Arrays.asList("C0:00:00:00:00:0C", AURORA), saved("Aurora01"));
    }

    @Test
    public void theStoredPasswordIsSentOnConnect() {
        Host host = new Host();
        // With needPwd set and the password left unchanged, the password the app sends is
        // accepted: the bytes 1, 2, 3, 4 appear inside each family's frame and no toast is shown.
        SimLights.get(LAMP).needPwd = true;
        SimLights.get(WALL).needPwd = true;
        host.home();
        host.pair("iStar~Lamp");
        host.pair("iStar$Wall");

        assertEquals(Arrays.asList(LAMP), saved("iStar~"));
        assertEquals(Arrays.asList(WALL), saved("iStar$"));
        assertTrue(host.sent(SimLights.get(LAMP), 0xCF, 1, 2, 3, 4, 0xFC));
        assertTrue(host.sent(SimLights.get(WALL), 0xEC, 0xF1, 1, 2, 3, 4));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aRefusedPasswordIsAskedForAndCancelDisconnects() {
        Host host = new Host();
        SimLight lamp = SimLights.get(LAMP);
        SimLight wall = SimLights.get(WALL);
        lamp.needPwd = true;
        // These passwords differ from what the app sends, so connecting is refused: the app stays
        // on ScanActivity and shows a Wrong password toast.
        lamp.password = "4321";
        wall.needPwd = true;
        wall.password = "8765";
        host.home();

        host.pair("iStar~Lamp");
        assertTrue(host.activity() instanceof ScanActivity);
        assertEquals("Wrong password", host.toast());
        host.view("ed_pwd");
        host.click("tv_cancel");
        // Cancel leaves the lamp disconnected and nothing saved, so getAllDev is still null.
        assertFalse(lamp.connected);
        assertNull(PreferenceUtil.getAllDev());

        host.settle(1000);
        host.click(host.text("iStar~Lamp"));
        host.settle(2000);
        // Typing the right password pairs the lamp and stores the password under pwd followed by
        // the MAC.
        host.type("ed_pwd", "4321");
        host.click("tv_ensure");
        host.settle(1000);
        assertEquals(Arrays.asList(LAMP), saved("iStar~"));
        assertEquals("4321", PreferenceUtil.get("pwd" + LAMP, ""));

        host.pair("iStar$Wall");
        // The wall asks too, right after pairing starts, and the right password finishes on home.
        host.type("ed_pwd", "8765");
        host.click("tv_ensure");
        host.settle(1000);
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals(Arrays.asList(WALL), saved("iStar$"));
    }

    /** Names of the lights the scan screen lists. */
    private static List<String> listed(Host host) {
        RecyclerView list = (RecyclerView) host.view("recyclerview");
        List<String> names = new ArrayList<>();
        for (MyBleDevice device : ((DeviceAdapter) list.getAdapter()).getDatas()) {
            names.add(device.getName());
        }
        return names;
    }

    /** MACs saved under this type key, in the default group. */
    private static List<String> saved(String key) {
        Hashtable<String, List<DmGroup>> all = PreferenceUtil.getAllDev();
        // Returns null when nothing is saved at all or the key has no groups; otherwise exactly
        // one group, named My devices, must exist.
        List<DmGroup> groups = all == null ? null : all.get(key);
        if (groups == null) return null;
        assertEquals(1, groups.size());
        assertEquals("My devices", groups.get(0).name);
        List<String> macs = new ArrayList<>();
        for (int i = 0; i < groups.get(0).myDevices.size(); i++) {
            macs.add(groups.get(0).myDevices.get(i).MAC);
        }
        return macs;
    }
}
