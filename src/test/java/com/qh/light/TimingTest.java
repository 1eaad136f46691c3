/*
 * Drives the app's Timing tab through Host against the simulated lights of SimLights, then checks
 * both sides: what the light stored and what the timer list shows. An iStar~ light keeps parsed
 * timers in its timers array. An iStar$ light keeps one raw E8 buffer, where slot i starts at 1 +
 * 16 * i. Each test pairs a light, opens its control screen and calls pickLight before touching
 * time_list. Two tests preload the light's state before the app starts, so the rows show what the
 * light echoes back.
 */
package com.qh.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.qh.light.ui.activity.ControleStar10Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The timers of each light, from the Timing tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TimingTest {

    /**
     * MAC that SimLights.get uses for the light paired as "iStar~Lamp"; WALL is the one for
     * "iStar$Wall".
     */
    private static final String LAMP = "C0:00:00:00:00:01";
    private static final String WALL = "C0:00:00:00:00:04";

    @Test
    public void timerSetOnAnIStarTildeLightReachesItAndIsListed() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        pickLight(host);
        // Row 2 opens the editor for slot 2, so the result lands in timers[2].
        host.item("time_list", 2);
        host.turn("scroll_choice1", 7);
        host.turn("scroll_choice2", 30);
        // Day rows 0 (Mon) and 6 (Sun) give days 0x82. As the asserts across these tests show, day
        // row i sets bit i + 1, so bit 0 is never set by a day.
        host.item("recyclerview", 0);
        host.item("recyclerview", 6);
        host.click("time_open");
        host.click("btn_confirm");
        host.settle(600);

        SimLight light = SimLights.get(LAMP);
        SimLight.Timer timer = light.timers[2];
        assertEquals(7, timer.hour);
        assertEquals(30, timer.minute);
        assertEquals(0x82, timer.days);
        assertTrue(timer.on);
        assertNotNull(light.clock);
        View row = host.row("time_list", 2);
        // Hour and minute are shown zero-padded, so 7 and 30 read "07:30".
        assertEquals("07:30", host.textOf(row, "tx_timing"));
        assertEquals("Mon  Sun  ", host.textOf(row, "tx_day"));
        assertEquals("Turn on", host.textOf(row, "operation_switch"));

        // The row's box switches the timer on in the light.
        assertFalse(timer.work);
        host.click(row.findViewById(R.id.time_open));
        // Only the work flag changes; the days written earlier (0x82) must survive the box's
        // write.
        assertTrue(light.timers[2].work);
        assertEquals(0x82, light.timers[2].days);
    }

    @Test
    public void timerSetOnTheStar10ScreenReachesTheLightAndIsListed() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        // Opens the Star10 screen directly instead of through a home tile; the settle gives it
        // time to connect before pickLight.
        host.launch(new Intent(host.activity(), ControleStar10Activity.class).putExtra("devtype", "iStar~"));
        host.settle(3000);
        pickLight(host);
        host.item("time_list", 1);
        host.turn("scroll_choice1", 22);
        host.turn("scroll_choice2", 45);
        host.item("recyclerview", 2);
        host.click("btn_confirm");
        host.settle(600);

        SimLight light = SimLights.get(LAMP);
        SimLight.Timer timer = light.timers[1];
        assertEquals(22, timer.hour);
        assertEquals(45, timer.minute);
        assertEquals(0x08, timer.days);
        // time_open was not clicked here, so the timer's action is off, listed as "Turn off".
        assertFalse(timer.on);
        assertNotNull(light.clock);
        View row = host.row("time_list", 1);
        assertEquals("22:45", host.textOf(row, "tx_timing"));
        assertEquals("Wed  ", host.textOf(row, "tx_day"));
        assertEquals("Turn off", host.textOf(row, "operation_switch"));
    }

    @Test
    public void timerOfAnIStarDollarLightWithItsColourAndModeReachesItAndIsListed() {
        Host host = new Host();
        host.home();
        host.pair("iStar$Wall");
        host.open("iStar$");
        pickLight(host);
        host.item("time_list", 0);
        host.turn("scroll_choice1", 21);
        host.turn("scroll_choice2", 5);
        // All seven day rows give 0xFE, listed as "Every day" rather than as seven names.
        for (int day = 0; day < 7; day++) {
            host.item("recyclerview", day);
        }
        host.click("time_open");
        host.click("btn_confirm");
        host.settle(600);

        SimLight light = SimLights.get(WALL);
        byte[] e8 = light.timerBuffer;
        // Slot 0 of the E8 buffer starts at 1, so hour is at 3, minute at 4, days at 6 and the on
        // byte (0x23 on, 0x24 off) at 7.
        assertEquals(21, e8[3]);
        assertEquals(5, e8[4]);
        assertEquals(0xFE, e8[6] & 0xFF);
        assertEquals(0x23, e8[7]);
        assertNotNull(light.clock);
        View row = host.row("time_list", 0);
        assertEquals("21:05", host.textOf(row, "tx_timing"));
        assertEquals("Every day", host.textOf(row, "tx_day"));
        assertEquals("Turn on", host.textOf(row, "operation_switch"));

        // Action: a colour (red full, blue half) at 80 %.
        host.click("rel_003");
        host.click("tv_select1");
        host.click("lin_rgb");
        host.slide("seekbar_speed_r", 255);
        host.slide("seekbar_speed_b", 128);
        host.slide("seekbar1", 80);
        host.click("tv_ensure");
        host.settle(100);
        e8 = light.timerBuffer;
        // Action byte 1 marks a colour; r, g and b follow at 10 to 12 and the brightness at 15.
        assertEquals(1, e8[9]);
        assertEquals(255, e8[10] & 0xFF);
        assertEquals(0, e8[11]);
        assertEquals(128, e8[12] & 0xFF);
        assertEquals(80, e8[15]);
        assertEquals("80%", host.textOf(host.row("time_list", 0), "tv_b"));

        // Action: mode 3 at 30 %.
        host.click("rel_003");
        host.click("tv_select2");
        host.turn("wv_county", 2);
        host.slide("seekbar1", 30);
        host.click("tv_ensure");
        host.settle(100);
        e8 = light.timerBuffer;
        // Action byte 2 marks a mode. The wheel index 2 is stored at 17 and listed as "Mode 3",
        // with its brightness at 16. The hour at 3 stays 21.
        assertEquals(2, e8[9]);
        assertEquals(2, e8[17]);
        assertEquals(30, e8[16]);
        assertEquals(21, e8[3]);
        assertEquals("Mode 3", host.textOf(host.row("time_list", 0), "tv_modid"));
    }

    @Test
    public void echoedSlotsAreListedBySlotWithTheirDaysAndOnlyUsedSlotsAreWritten() {
        Host host = new Host();
        // The timers are set before the app starts, so the list can only show them if the light
        // reports them.
        SimLight light = SimLights.get(LAMP);
        // Per slot: 0xFE every day, 0x42 Mon and Sat, 0x7E Mon to Sat, 0 no day, 0xFF unused, 0x80
        // Sun.
        int[] days = {0xFE, 0x42, 0x7E, 0, 0xFF, 0x80};
        for (int i = 0; i < 6; i++) {
            light.timers[i].hour = 10 + i;
            light.timers[i].minute = 5 * i;
            light.timers[i].days = days[i];
            light.timers[i].work = i == 0;
            light.timers[i].on = i % 2 == 0;
        }
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        pickLight(host);

        // Slot 4 has hour 14 and minute 20, yet with days 0xFF it is listed as an empty "00:00".
        String[] times = {"10:00", "11:05", "12:10", "13:15", "00:00", "15:25"};
        String[] dayTexts = {"Every day", "Mon  Sat  ", "Mon  Tue  Wed  Thu  Fri  Sat  ", "", "", "Sun  "};
        for (int i = 0; i < 6; i++) {
            View row = host.row("time_list", i);
            assertEquals("slot " + i, times[i], host.textOf(row, "tx_timing"));
            assertEquals("slot " + i, dayTexts[i], host.textOf(row, "tx_day"));
            assertEquals("slot " + i, i == 0, ((CheckBox) row.findViewById(R.id.time_open)).isChecked());
        }
        assertEquals("Turn on", host.textOf(host.row("time_list", 0), "operation_switch"));
        assertEquals("Turn off", host.textOf(host.row("time_list", 1), "operation_switch"));

        // The box of the unused slot (days 0xFF) writes nothing; the last slot's goes to slot 5.
        int frames = light.received.size();
        host.click(host.row("time_list", 4).findViewById(R.id.time_open));
        // An unchanged frame count proves that no frame reached the light.
        assertEquals(frames, light.received.size());
        host.click(host.row("time_list", 5).findViewById(R.id.time_open));
        // The write goes to slot 5 itself and carries that slot's own time and days.
        assertTrue(light.timers[5].work);
        assertEquals(15, light.timers[5].hour);
        assertEquals(25, light.timers[5].minute);
        assertEquals(0x80, light.timers[5].days);
        assertFalse(light.timers[4].work);
    }

    @Test
    public void e8SlotsAreListedFromTheirOffsetsAndTheColourReopensAsSaved() {
        Host host = new Host();
        SimLight light = SimLights.get(WALL);
        byte[] e8 = light.timerBuffer;
        // Slot 0: 06:15, days FF (no day), on with colour 200 10 20 at 60 %.
        slot(e8, 0, 0xF0, 6, 15, 0xFF, 0x23);
        // Offsets are 1 + 8 and so on because slot 0's base is 1: action byte 1 means colour, then
        // r, g, b at base + 9 to 11 and the brightness at base + 14.
        e8[1 + 8] = 1;
        e8[1 + 9] = (byte) 200;
        e8[1 + 10] = 10;
        e8[1 + 11] = 20;
        e8[1 + 14] = 60;
        // Slot 5: hour 30 (out of range), 00:07, Mon and Fri, off, enabled.
        slot(e8, 5, 0xF0, 30, 7, 0x22, 0x24);
        host.home();
        host.pair("iStar$Wall");
        host.open("iStar$");
        pickLight(host);

        View first = host.row("time_list", 0);
        assertEquals("06:15", host.textOf(first, "tx_timing"));
        // Days 0xFF list no day names.
        assertEquals("", host.textOf(first, "tx_day"));
        assertEquals("Turn on", host.textOf(first, "operation_switch"));
        assertEquals("60%", host.textOf(first, "tv_b"));
        View last = host.row("time_list", 5);
        assertEquals("00:07", host.textOf(last, "tx_timing"));
        assertEquals("Mon  Fri  ", host.textOf(last, "tx_day"));
        assertEquals("Turn off", host.textOf(last, "operation_switch"));
        assertTrue(((CheckBox) last.findViewById(R.id.time_open)).isChecked());
        // An off action hides the action cell.
        assertEquals(View.GONE, last.findViewById(R.id.rel_003).getVisibility());

        // The last slot's box switches it off at its own offset and keeps its days.
        host.click(last.findViewById(R.id.time_open));
        // Unchecking writes work 0x0F at base 81 + 1 for slot 5. The days at base + 5 and slot 0's
        // hour at 3 must stay untouched.
        assertEquals(0x0F, light.timerBuffer[1 + 5 * 16 + 1]);
        assertEquals(0x22, light.timerBuffer[1 + 5 * 16 + 5]);
        assertEquals(6, light.timerBuffer[1 + 2]);

        // The colour dialog opens with the saved colour.
        host.click(host.row("time_list", 0).findViewById(R.id.rel_003));
        host.click("tv_select1");
        // The colour dialog is filled from the saved bytes, both in its text field and in the
        // slider.
        assertEquals("200", host.textOf("tv_r"));
        host.click("lin_rgb");
        assertEquals(200, ((SeekBar) host.view("seekbar_speed_r")).getProgress());
    }

    /** Writes one E8 slot: base 1 + 16 * index, +0 F0, +1 work, +2 hour, +3 minute, +5 days, +6 on. */
    private static void slot(byte[] e8, int index, int work, int hour, int minute, int days, int on) {
        // Index 5 gives base 81, so its hour goes to 83 and its days to 86.
        int base = 1 + 16 * index;
        e8[base] = (byte) 0xF0;
        e8[base + 1] = (byte) work;
        e8[base + 2] = (byte) hour;
        e8[base + 3] = (byte) minute;
        e8[base + 5] = (byte) days;
        e8[base + 6] = (byte) on;
    }

    /** On the control screen: the Timer tab, then the first connected light. */
    private static void pickLight(Host host) {
        host.click(host.text("Timer"));
        host.click("re_check");
        // Row 0 of device_list is the light paired by the test, since it is the only one
        // connected.
        host.item("device_list", 0);
    }
}
