/*
 * Covers the settings reached from a control screen: the group editor, each light type's device
 * settings, and the new-password dialog opened by long-pressing a light in the drawer. Each test
 * pairs one light, opens its screen and drives the views through Host. It then checks the light's
 * fields, the groups PreferenceUtil keeps under "iStar~" (read by saved), and what a screen shows
 * when opened again. longPress and drag build their gestures from MotionEvents. pick taps a row of
 * the latest popup list, and drawer reads the drawer's adapter.
 */
package com.qh.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.MyDevice;
import com.qh.light.ui.activity.ControleActivity;
import com.qh.light.ui.activity.ControleStar4Activity;
import com.qh.light.ui.activity.Dev8Activity;
import com.qh.light.ui.activity.DevActivity;
import com.qh.light.ui.activity.DevStar11Activity;
import com.qh.light.ui.activity.DevStar4Activity;
import com.qh.light.ui.activity.DmActivity;
import com.qh.light.ui.adapter.BleListviewAdapter;
import com.qh.light.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DeviceSettingsTest {

    /**
     * MAC of the iStar~Lamp light; a password stored for it sits under "pwd" + LAMP.
     */
    private static final String LAMP = "C0:00:00:00:00:01";

    @Test
    public void groupsAreAddedFilledAndRenamedAndTheDrawerShowsThem() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        // img_list_group opens the group editor, where img_menu adds a group named by the dialog's
        // text.
        host.click("img_list_group");
        assertTrue(host.activity() instanceof DmActivity);

        host.click("img_menu");
        host.type("ed_pwd", "Kitchen");
        host.click("tv_ensure");
        // rows: 0 My devices, 1 the lamp, 2 Kitchen
        drag(host, 1, 2);
        // re_set renames Kitchen to Hall and child_re_set renames the lamp to Desk, both through
        // the same one-field dialog.
        host.click("re_set");
        host.type("ed_pwd", "Hall");
        host.click("tv_ensure");
        host.click("child_re_set");
        host.type("ed_pwd", "Desk");
        host.click("tv_ensure");
        host.back();

        assertTrue(host.activity() instanceof ControleActivity);
        // After back, the default group is empty, and Hall holds the lamp by its MAC under its new
        // name; the drawer's adapter shows the same.
        List<DmGroup> saved = saved();
        assertEquals(2, saved.size());
        assertEquals(0, saved.get(0).myDevices.size());
        assertEquals("Hall", saved.get(1).name);
        assertEquals(LAMP, saved.get(1).myDevices.get(0).MAC);
        assertEquals("Desk", saved.get(1).myDevices.get(0).NAME);
        BleListviewAdapter drawer = drawer(host);
        assertEquals(0, drawer.getChildrenCount(0));
        assertEquals("Hall", ((DmGroup) drawer.getGroup(1)).name);
        assertEquals("Desk", ((MyDevice) drawer.getChild(1, 0)).NAME);
        host.text("Hall");
        host.text("Desk");
    }

    @Test
    public void emptyOrTakenNamesAreRefusedAndDeletingAGroupOrALightLeavesNoOrphans() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        // past the control screen's 10 s scan, which would connect a listed light again
        host.settle(10000);
        host.click("img_list_group");
        host.click("img_menu");
        // An empty name brings the nonull toast and adds no group, so only the default one is
        // saved.
        host.click("tv_ensure");
        assertEquals(string(R.string.nonull), host.toast());
        assertEquals(1, saved().size());
        host.type("ed_pwd", "Kitchen");
        host.click("tv_ensure");
        drag(host, 1, 2);

        // a name that a row already has is refused
        host.click("child_re_set");
        host.type("ed_pwd", "Kitchen");
        host.click("tv_ensure");
        // The lamp's saved name is still iStar~Lamp, so the refused name was never written.
        assertEquals("iStar~Lamp", saved().get(1).myDevices.get(0).NAME);

        // the default group has no delete; Kitchen's lights go back to the default group
        host.click("del");
        host.click("btn_confirm");
        // Confirming leaves one group, with the lamp as its first light and ID 0.
        assertEquals(1, saved().size());
        assertEquals(LAMP, saved().get(0).myDevices.get(0).MAC);
        assertEquals(0, saved().get(0).myDevices.get(0).ID);

        // Deleting the lamp itself disconnects it; 3 s after leaving the editor it is still
        // disconnected and off the drawer.
        assertTrue(SimLights.get(LAMP).connected);
        host.click("child_del");
        host.click("btn_confirm");
        assertEquals(0, saved().get(0).myDevices.size());
        assertFalse(SimLights.get(LAMP).connected);
        host.back();
        host.settle(3000);
        assertEquals(0, drawer(host).getChildrenCount(0));
        assertFalse(SimLights.get(LAMP).connected);
    }

    @Test
    public void lightSettingsAreSentAndReadBackFromTheLight() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        // set_img opens the lamp's settings; each number goes through the ed_pwd dialog and each
        // drop-down through pick.
        host.click("set_img");
        assertTrue(host.activity() instanceof DevActivity);
        host.click("led_num");
        host.type("ed_pwd", "300");
        host.click("tv_ensure");
        host.click("tv_time");
        host.type("ed_pwd", "100");
        host.click("tv_ensure");
        host.click("rgb_type");
        pick(host, 2);
        host.click("mod_type");
        pick(host, 1);
        host.click("re_checkbox_pwd");
        // 500 ms lets the writes reach the light before its fields are read.
        host.settle(500);

        SimLight light = SimLights.get(LAMP);
        assertEquals(300, light.ledCount);
        assertEquals(100, light.cycleTime);
        // Row 2 of the colour list reads back as GRB and row 1 of the mode list as Cycle.
        assertEquals(2, light.rgbLine);
        assertEquals(1, light.runMode);
        assertTrue(light.needPwd);
        // opened again, the screen shows what the light answered
        host.back();
        host.click("set_img");
        assertEquals("300", host.textOf("led_num"));
        assertEquals("100", host.textOf("tv_time"));
        assertEquals("GRB", host.textOf("rgb_type"));
        assertEquals("Cycle", host.textOf("mod_type"));
        assertTrue(((CheckBox) host.view("checkbox_pwd")).isChecked());
    }

    @Test
    public void outOfRangeSettingsAreRefusedAndDeleteForgetsTheLight() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        // past the control screen's 10 s scan, which would connect a listed light again
        host.settle(10000);
        host.click("set_img");
        // LED counts 0 and 601 and times 5 and 65535 are each refused with their own toast.
        for (String count : new String[]{"0", "601"}) {
            host.click("led_num");
            host.type("ed_pwd", count);
            host.click("tv_ensure");
            assertEquals(string(R.string.points_length), host.toast());
        }
        for (String time : new String[]{"5", "65535"}) {
            host.click("tv_time");
            host.type("ed_pwd", time);
            host.click("tv_ensure");
            assertEquals(string(R.string.time_length), host.toast());
        }
        host.settle(500);
        SimLight light = SimLights.get(LAMP);
        // No frame starting with 0xF2 reached the light, so none of the refused values went out.
        for (byte[] frame : light.received) {
            assertTrue(frame[0] != (byte) 0xF2);
        }
        // the next setting sends the count and time from before the refused ones
        int count = light.ledCount, time = light.cycleTime;
        host.click("rgb_type");
        pick(host, 2);
        host.settle(500);
        assertEquals(count, light.ledCount);
        assertEquals(time, light.cycleTime);

        // The settings activity is kept because it finishes on delete: its result is code 100,
        // with the lamp's MAC under "mac".
        Activity settings = host.activity();
        host.click("re_del_dev");
        host.click("btn_confirm");
        assertEquals(100, shadowOf(settings).getResultCode());
        assertEquals(LAMP, shadowOf(settings).getResultIntent().getStringExtra("mac"));
        assertTrue(host.activity() instanceof ControleActivity);
        assertEquals(0, saved().get(0).myDevices.size());
        host.settle(3000);
        assertFalse(light.connected);
        assertEquals(0, drawer(host).getChildrenCount(0));
    }

    @Test
    public void dev8SetsTheColourOrderThroughTheLineDialog() {
        Host host = new Host();
        host.home();
        host.pair("iStar=Panel");
        host.open("iStar=");
        host.click("set_img");
        assertTrue(host.activity() instanceof Dev8Activity);
        // On the iStar= panel, rgb_type opens a line dialog, confirmed once per colour. Picking
        // colour 3, then colour 1, reaches the light as linePicks {3, 1}. The ptp_fin toast
        // follows, with no dialog left on top.
        host.click("rgb_type");
        host.click("img_color3");
        host.click("btn_confirm");
        host.click("img_color1");
        host.click("btn_confirm");
        host.settle(500);

        assertArrayEquals(new int[]{3, 1}, SimLights.get("C0:00:00:00:00:08").linePicks);
        assertEquals(string(R.string.ptp_fin), host.toast());
        assertTrue(host.window() == host.activity().getWindow().getDecorView());
    }

    @Test
    public void star4SettingsGoInSixteenByteFramesAndAreReadBack() {
        Host host = new Host();
        host.home();
        host.pair("iStar$Wall");
        host.open("iStar$");
        host.click("set_img");
        assertTrue(host.activity() instanceof DevStar4Activity);
        // The iStar$ wall takes the same count, time, mode and password settings; its colour order
        // goes through two line-dialog picks, 2 then 3.
        host.click("led_num");
        host.type("ed_pwd", "200");
        host.click("tv_ensure");
        host.click("tv_time");
        host.type("ed_pwd", "50");
        host.click("tv_ensure");
        host.click("mod_type");
        pick(host, 1);
        host.click("re_checkbox_pwd");
        host.click("rgb_type");
        host.click("img_color2");
        host.click("btn_confirm");
        host.click("img_color3");
        host.click("btn_confirm");
        host.settle(500);

        SimLight light = SimLights.get("C0:00:00:00:00:04");
        assertEquals(200, light.ledCount);
        assertEquals(50, light.cycleTime);
        assertEquals(1, light.runMode);
        assertTrue(light.needPwd);
        assertArrayEquals(new int[]{2, 3}, light.linePicks);
        host.back();
        host.click("set_img");
        assertEquals("200", host.textOf("led_num"));
        assertEquals("50", host.textOf("tv_time"));
        assertEquals("Cycle", host.textOf("mod_type"));
        assertTrue(((CheckBox) host.view("checkbox_pwd")).isChecked());
    }

    @Test
    public void star11SendsTheIndicatorFlag() {
        Host host = new Host();
        host.home();
        host.pair("iStar@Cube");
        host.open("iStar@");
        host.click("set_img");
        assertTrue(host.activity() instanceof DevStar11Activity);
        // re_checkbox_ad sets the light's adPrompt flag, which the reopened screen shows checked.
        host.click("re_checkbox_ad");
        host.settle(500);

        assertTrue(SimLights.get("C0:00:00:00:00:0A").adPrompt);
        host.back();
        host.click("set_img");
        assertTrue(((CheckBox) host.view("checkbox_ad")).isChecked());
    }

    @Test
    public void aNewPasswordIsSentAndUsedOnTheNextConnection() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        // Long-pressing the lamp's name in the drawer opens the new-password dialog over the same
        // control screen.
        longPress(host, host.text("iStar~Lamp"));
        assertTrue(host.activity() instanceof ControleActivity);
        host.type("ed_pwd", "5678");
        host.type("ed_pwd1", "5678");
        host.click("tv_ensure");
        host.settle(600);

        SimLight light = SimLights.get(LAMP);
        assertEquals("5678", light.password);
        assertEquals("5678", PreferenceUtil.get("pwd" + LAMP, ""));
        // the light now asks for its password when it connects
        light.needPwd = true;
        host.back();
        host.open("iStar~");
        // Opening with needPwd set sends the stored password as 0xCF, the digits 5, 6, 7, 8 as
        // bytes, then 0xFC, and no dialog stays on top.
        assertArrayEquals(new byte[]{(byte) 0xCF, 5, 6, 7, 8, (byte) 0xFC}, host.last(light, 0xCF));
        assertTrue(host.window() == host.activity().getWindow().getDecorView());
        assertTrue(light.connected);
    }

    @Test
    public void star4PasswordIsSentAndUsedOnTheNextConnection() {
        Host host = new Host();
        host.home();
        host.pair("iStar$Wall");
        host.open("iStar$");
        longPress(host, host.text("iStar$Wall"));
        assertTrue(host.activity() instanceof ControleStar4Activity);
        host.type("ed_pwd", "4321");
        host.type("ed_pwd1", "4321");
        host.click("tv_ensure");
        host.settle(600);

        SimLight light = SimLights.get("C0:00:00:00:00:04");
        assertEquals("4321", light.password);
        assertEquals("4321", PreferenceUtil.get("pwd" + light.mac, ""));
        light.needPwd = true;
        host.back();
        host.open("iStar$");
        // The iStar$ check frame starts with 0xEC, has 0xF1 next and carries the digits 4, 3, 2, 1
        // in bytes 2 to 5.
        byte[] check = host.last(light, 0xEC);
        assertEquals((byte) 0xF1, check[1]);
        assertArrayEquals(new byte[]{4, 3, 2, 1}, Arrays.copyOfRange(check, 2, 6));
        assertTrue(host.window() == host.activity().getWindow().getDecorView());
    }

    @Test
    public void aShortOrUnmatchedNewPasswordIsRefused() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        longPress(host, host.text("iStar~Lamp"));
        // A two-digit password, or a confirmation one digit short, gives password_length; four
        // digits that differ give password_err1.
        host.type("ed_pwd", "56");
        host.type("ed_pwd1", "56");
        host.click("tv_ensure");
        assertEquals(string(R.string.password_length), host.toast());
        // Toasts are reset so the second password_length check can't be met by the first toast.
        ShadowToast.reset();
        host.type("ed_pwd", "5678");
        host.type("ed_pwd1", "567");
        host.click("tv_ensure");
        assertEquals(string(R.string.password_length), host.toast());
        host.type("ed_pwd", "5678");
        host.type("ed_pwd1", "5679");
        host.click("tv_ensure");
        assertEquals(string(R.string.password_err1), host.toast());
        host.settle(600);

        // The light keeps 1234, nothing is stored (the "none" default comes back) and the dialog
        // stays open.
        assertEquals("1234", SimLights.get(LAMP).password);
        assertEquals("none", PreferenceUtil.get("pwd" + LAMP, "none"));
        assertTrue(host.window() != host.activity().getWindow().getDecorView());
    }

    private static List<DmGroup> saved() {
        // Groups saved for iStar~ lights, in order; index 0 is the default group.
        return PreferenceUtil.getAllDev().get("iStar~");
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private static void longPress(Host host, View view) {
        // Both events share one down time, as one gesture must. The 1000 ms between them is past
        // Android's default long-press timeout of 500 ms.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        host.settle(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.settle(0);
    }

    /** Drags row from by its handle to row to, as a finger would. */
    private static void drag(Host host, int from, int to) {
        RecyclerView list = (RecyclerView) host.view("recyclerview");
        // The row must already be laid out, as findViewHolderForAdapterPosition gives null
        // otherwise.
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        View handle = row.findViewById(R.id.child_r_arr);
        View parent = (View) handle.getParent();
        // The handle's centre in list coordinates is the row's offset, plus the parent's offset in
        // the row, plus the handle's offset in the parent. This holds only while the handle's
        // parent sits directly in the row.
        float x = row.getLeft() + parent.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + parent.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // a little past the target row, so that it is passed
        float dy = (to - from) * (row.getHeight() + 8);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each a tenth further: from row 1 to 2 with row height h, the
        // finger goes h + 8 down in steps of (h + 8) / 10, then lifts at the end point.
        for (int i = 1; i <= 10; i++) {
            host.settle(20);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        host.settle(500);
    }

    private static BleListviewAdapter drawer(Host host) {
        // Reads the adapter of the current activity's drawer, so it reflects what the control
        // screen shows on return.
        return (BleListviewAdapter) ((ExpandableListView) host.activity().findViewById(R.id.test_deviceListView))
                .getExpandableListAdapter();
    }

    /** Taps row n of the drop-down list shown last, and lets the app send. */
    private static void pick(Host host, int n) {
        // Robolectric records the latest popup shown; row n of its listview is tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        host.item(popup.getContentView().findViewById(R.id.listview), n);
    }
}
