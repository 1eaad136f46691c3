/*
 * Drives the Aurora light's screens end to end under Robolectric, checking both the light object
 * from SimLights and the views after each step. Each test makes a Host, opens home, pairs Aurora01
 * and opens its tile. It uses openAurora, or does these steps by hand when the light's fields must
 * be set between pairing and opening. The light's fields are read to see what the app sent.
 * Setting them before opening acts out a light whose state changed elsewhere. Drawer tests call
 * openDrawer first, since the drawer's slide only ends when its frames are run.
 */
package com.qh.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.clj.fastble.BleManager;
import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.qh.light.ui.MainActivity;
import com.qh.light.ui.activity.ControleAuarActivity;
import com.qh.light.ui.activity.PasswordActivity;
import com.qh.light.ui.activity.TimingActivity;
import com.qh.light.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AuroraTest {

    /**
     * MAC of Aurora01; it fetches the light from SimLights, and PreferenceUtil keys its name by
     * the bare MAC and its password by "pwd" + MAC.
     */
    private static final String MAC = "C0:00:00:00:00:0B";

    @Test
    public void homeTabSwitchesDimsAndAutoDimsTheLight() {
        Host host = openAurora();
        SimLight light = SimLights.get(MAC);

        // The switch starts on, so the first tap turns the light off and the second turns it back
        // on.
        host.click("btn_switch");
        assertFalse(light.on);
        host.click("btn_switch");
        assertTrue(light.on);

        // Brightness goes out as a share of 255: 60 % gives 0.6 × 255 = 153, and the presets give
        // 20 % = 51, 100 % = 255 and 50 % = 127 (127.5 cut down).
        host.slide("seekbar1", 60);
        assertEquals(153, light.brightness);
        host.click("radiobtn1");
        assertEquals(51, light.brightness);
        host.click("radiobtn3");
        assertEquals(255, light.brightness);

        // Auto mode shows as "On" and ends as soon as a preset brightness is picked.
        host.click("check_isauto");
        assertTrue(light.auto);
        assertEquals("On", host.textOf("tv_auto"));
        host.click("radiobtn2");
        assertEquals(127, light.brightness);
        assertFalse(light.auto);
    }

    @Test
    public void theHomeTabShowsTheLightsStateAndKeepsTheLowestBrightness() {
        // The light's state is set after pairing and before opening, so the screen must show what
        // the light reports on connect.
        SimLight light = SimLights.get(MAC);
        Host host = new Host();
        host.home();
        host.pair("Aurora01");
        light.on = false;
        light.brightness = 128;
        light.auto = true;
        host.open("Aurora01");

        assertFalse(((CheckBox) host.view("btn_switch")).isChecked());
        assertTrue(((CheckBox) host.view("check_isauto")).isChecked());
        // 128 of 255 is 50.2 %, shown rounded up.
        assertEquals("51", host.textOf("tv_brightness"));
        assertEquals(51, ((SeekBar) host.view("seekbar1")).getProgress());

        // Progress 4 is under the 10 % floor, so 10 % is used: 0.1 × 255 = 25.5, sent as 25;
        // moving the slider also ends auto mode.
        host.slide("seekbar1", 4);
        assertEquals(25, light.brightness);
        assertFalse(light.auto);
        assertEquals("10", host.textOf("tv_brightness"));
    }

    @Test
    public void renameIsKeptPerMacAndNamesTheTile() {
        Host host = openAurora();
        // A fresh Host finds the home tile by the new name alone, since that name is kept under
        // the bare MAC.
        host.click("img_edit");
        host.type("ed_pwd", "Porch");
        host.click("tv_ensure");
        assertEquals("Porch", host.textOf("tv_name"));
        assertEquals("Porch", PreferenceUtil.get(MAC, ""));

        Host later = new Host();
        later.home();
        later.open("Porch");
        assertTrue(later.activity() instanceof ControleAuarActivity);
        assertEquals("Porch", later.textOf("tv_name"));
    }

    @Test
    public void timingTabListsTheLightsTimersAndARowCheckboxSwitchesOne() {
        SimLight light = SimLights.get(MAC);
        Host host = new Host();
        host.home();
        host.pair("Aurora01");
        // Days is a bit set with one bit per weekday, from 0x02 (Mon) to 0x80 (Sun). 0x0A = 0x02 |
        // 0x08 gives Mon and Wed, and 0xFE, all seven bits, reads "Every day".
        setTimer(light.timers[1], true, 7, 5, 0x0A, true, 128);
        setTimer(light.timers[47], false, 23, 59, 0xFE, false, 255);
        host.open("Aurora01");
        host.click("relative_tab_2");

        // Row i shows timers[i], numbered one higher, so row 47 reads 48. A brightness of 128
        // shows as 51 %, rounded up from 50.2 %, and a timer that switches the light off hides its
        // brightness.
        View row = host.row("recyclerview", 1);
        assertEquals("07:05", host.textOf(row, "tv_time"));
        assertEquals("Mon  Wed  ", host.textOf(row, "tv_week"));
        assertEquals("51%", host.textOf(row, "tv_bn"));
        assertTrue(((CheckBox) row.findViewById(R.id.ck_switch)).isChecked());
        row = host.row("recyclerview", 47);
        assertEquals("48", host.textOf(row, "tv_num"));
        assertEquals("23:59", host.textOf(row, "tv_time"));
        assertEquals("Every day", host.textOf(row, "tv_week"));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_bn).getVisibility());

        // Switching on row 0's timer enables it at the 10 % floor, 25; switching off row 1 clears
        // only its work flag, so its hour stays 7.
        host.click(host.row("recyclerview", 0).findViewById(R.id.ck_switch));
        assertTrue(light.timers[0].work);
        assertEquals(25, light.timers[0].brightness);
        host.click(host.row("recyclerview", 1).findViewById(R.id.ck_switch));
        assertFalse(light.timers[1].work);
        assertEquals(7, light.timers[1].hour);
    }

    @Test
    public void editingATimerSetsItInTheLightAndTheList() {
        Host host = openAurora();
        SimLight light = SimLights.get(MAC);
        host.click("relative_tab_2");
        // Row 2 opens the editor on timers[2]; in its day list, position i toggles bit 0x02 << i,
        // so picks 0, 2 and 6 give 0x02 | 0x08 | 0x80.
        host.item("recyclerview", 2);
        assertTrue(host.activity() instanceof TimingActivity);

        host.turn("scroll_choice1", 7);
        host.turn("scroll_choice2", 30);
        host.item("recyclerview", 0);
        host.item("recyclerview", 2);
        host.item("recyclerview", 6);
        // ck_switch enables the timer and ck_switch_light makes it turn the light on; 50 % is
        // saved as 127.
        host.click("ck_switch");
        host.click("ck_switch_light");
        host.slide("seekbar1", 50);
        assertEquals("50%", host.textOf("tv_pro"));
        host.click("btn_save");

        assertTrue(host.activity() instanceof ControleAuarActivity);
        SimLight.Timer timer = light.timers[2];
        assertTrue(timer.work);
        assertEquals(7, timer.hour);
        assertEquals(30, timer.minute);
        assertEquals(0x02 | 0x08 | 0x80, timer.days);
        assertTrue(timer.on);
        assertEquals(127, timer.brightness);
        View row = host.row("recyclerview", 2);
        assertEquals("07:30", host.textOf(row, "tv_time"));
        assertEquals("Mon  Wed  Sun  ", host.textOf(row, "tv_week"));
        assertEquals("50%", host.textOf(row, "tv_bn"));
        assertTrue(((CheckBox) row.findViewById(R.id.ck_switch)).isChecked());
    }

    @Test
    public void aTimerEditorOpensOnTheRowsTimerAndKeepsTheLowestBrightness() {
        SimLight light = SimLights.get(MAC);
        Host host = new Host();
        host.home();
        host.pair("Aurora01");
        // 200 of 255 is 78.4 %, shown rounded up as 79 %; the slider at 0 is held at the 10 %
        // floor and saved as 25.
        setTimer(light.timers[4], true, 18, 45, 0x22, true, 200);
        host.open("Aurora01");
        host.click("relative_tab_2");
        host.item("recyclerview", 4);

        assertTrue(((CheckBox) host.view("ck_switch")).isChecked());
        assertTrue(((CheckBox) host.view("ck_switch_light")).isChecked());
        assertEquals("79%", host.textOf("tv_pro"));
        host.slide("seekbar1", 0);
        assertEquals("10%", host.textOf("tv_pro"));
        // Day position 4 toggles 0x20 off 0x22, leaving 0x02, while the loaded hour and minute
        // stay.
        host.item("recyclerview", 4);
        host.click("btn_save");

        SimLight.Timer timer = light.timers[4];
        assertEquals(18, timer.hour);
        assertEquals(45, timer.minute);
        assertEquals(0x02, timer.days);
        assertEquals(25, timer.brightness);

        // Back without saving changes nothing.
        host.item("recyclerview", 4);
        host.click("ck_switch");
        host.back();
        assertTrue(host.activity() instanceof ControleAuarActivity);
        assertTrue(light.timers[4].work);
    }

    @Test
    public void deletingTheLightAfterConfirmingRemovesItsTile() {
        Host host = openAurora();
        // Cancel keeps the light. Confirm empties the Aurora01 group saved in PreferenceUtil and
        // returns home, where the slot reads "Add device".
        openDrawer(host);
        host.click("re_deldev");
        host.click("btn_cancle");
        assertTrue(host.activity() instanceof ControleAuarActivity);

        host.click("re_deldev");
        host.click("btn_confirm");
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals(0, PreferenceUtil.getAllDev().get("Aurora01").get(0).myDevices.size());
        assertEquals("Add device", host.textOf("tv_name"));
    }

    @Test
    public void passwordCanBeSwitchedOnAndOff() {
        Host host = openAurora();
        SimLight light = SimLights.get(MAC);
        openDrawer(host);
        host.click("re_pwd");
        assertTrue(host.activity() instanceof PasswordActivity);

        // Switching the password on shows 1234 with needPwd set; switching it off hides line1.
        host.click("cb_switch");
        assertTrue(light.needPwd);
        assertEquals("1234", host.textOf("tv_pwd"));
        host.click("cb_switch");
        assertFalse(light.needPwd);
        assertEquals(View.GONE, host.activity().findViewById(R.id.line1).getVisibility());

        // A stored password the light refuses asks for the right one before switching on.
        light.password = "4321";
        // With the light holding 4321, the tap leaves the box unchecked and needPwd false until
        // the right password is typed, which is then stored under "pwd" + MAC.
        host.click("cb_switch");
        assertFalse(light.needPwd);
        assertFalse(((CheckBox) host.activity().findViewById(R.id.cb_switch)).isChecked());
        host.type("ed_pwd", "4321");
        host.click("tv_ensure");
        assertTrue(light.needPwd);
        assertEquals("4321", PreferenceUtil.get("pwd" + MAC, ""));
    }

    @Test
    public void resettingThePasswordKeepsTheNewOneAndARefusedOldOneChangesNothing() {
        Host host = openAurora();
        SimLight light = SimLights.get(MAC);
        openDrawer(host);
        host.click("re_pwd");
        host.click("cb_switch");

        // Reset takes the new password twice; it reaches the light, the stored value and the shown
        // text alike.
        host.click("reset_pwd");
        host.type("ed_pwd", "5678");
        host.type("ed_pwd1", "5678");
        host.click("tv_ensure");
        assertEquals("5678", light.password);
        assertEquals("5678", PreferenceUtil.get("pwd" + MAC, ""));
        assertEquals("5678", host.textOf(host.activity().findViewById(R.id.tv_pwd)));
        host.click("btn_confirm");

        // The light's password changed elsewhere: the stored one is refused as the old one.
        light.password = "1111";
        // The old password sent is the stored 5678, which the light no longer has, so the light,
        // the stored value and the shown text all stay as they were.
        host.click("reset_pwd");
        host.type("ed_pwd", "2222");
        host.type("ed_pwd1", "2222");
        host.click("tv_ensure");
        assertEquals("1111", light.password);
        assertEquals("5678", PreferenceUtil.get("pwd" + MAC, ""));
        assertEquals("5678", host.textOf(host.activity().findViewById(R.id.tv_pwd)));
    }

    @Test
    public void connectingSendsTheStoredPasswordAndARefusalAsksForIt() {
        SimLight light = SimLights.get(MAC);
        Host host = new Host();
        host.home();
        host.pair("Aurora01");
        // Another phone switched the light's password on and set it.
        light.needPwd = true;
        light.password = "1357";
        // With no stored password, opening asks for one, and the typed one ends up under "pwd" +
        // MAC.
        host.open("Aurora01");
        host.type("ed_pwd", "1357");
        host.click("tv_ensure");
        assertEquals("1357", PreferenceUtil.get("pwd" + MAC, ""));
        host.back();

        light.received.clear();
        // Connecting now sends the stored password as 0xCF, each digit as a byte (1, 3, 5, 7),
        // then 0xFC. No dialog stays on top, since the top window is the activity's own.
        host.open("Aurora01");
        assertTrue(host.sent(light, 0xCF, 1, 3, 5, 7, 0xFC));
        assertTrue(host.window() == host.activity().getWindow().getDecorView());
        host.back();

        // A stored password the light refuses brings the prompt back; cancelling it returns home
        // with the light disconnected.
        light.password = "0000";
        host.open("Aurora01");
        host.click("tv_cancel");
        assertTrue(host.activity() instanceof MainActivity);
        assertFalse(BleManager.getInstance().isConnected(MAC));
    }

    // ---------------------------------------------------------------- helpers

    /** From the start: pairs the Aurora light and opens its control screen. */
    private static Host openAurora() {
        Host host = new Host();
        host.home();
        host.pair("Aurora01");
        host.open("Aurora01");
        return host;
    }

    /**
     * Taps the menu icon and lets the drawer slide in. Robolectric does not draw, so the slide's
     * frames (computeScroll, which drawing calls) are run here.
     */
    private static void openDrawer(Host host) {
        host.click("img_menu");
        DrawerLayout drawer = host.activity().findViewById(R.id.drawerlayout);
        // At most 100 rounds of 16 ms, about 1.6 s, are run; the loop ends as soon as the end-side
        // drawer reports open.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.END); i++) {
            drawer.computeScroll();
            host.settle(16);
        }
    }

    /**
     * Writes the timer's fields straight into the light, so the app must read them from there.
     */
    private static void setTimer(SimLight.Timer timer, boolean work, int hour, int minute, int days, boolean on, int brightness) {
        timer.work = work;
        timer.hour = hour;
        timer.minute = minute;
        timer.days = days;
        timer.on = on;
        timer.brightness = brightness;
    }
}
