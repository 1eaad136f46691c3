package com.qh.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.qh.light.ui.activity.ControleStar10Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 13: the timers of each light, from the Timing tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TimingTest {

    private static final String LAMP = "C0:00:00:00:00:01";
    private static final String WALL = "C0:00:00:00:00:04";

    @Test
    public void timerSetOnAnIStarTildeLightReachesItAndIsListed() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        pickLight(host);
        host.item("time_list", 2);
        turn(host.view("scroll_choice1"), 7);
        turn(host.view("scroll_choice2"), 30);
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
        View row = row(host, 2);
        assertEquals("07:30", text(row, R.id.tx_timing));
        assertEquals("Mon  Sun  ", text(row, R.id.tx_day));
        assertEquals("Turn on", text(row, R.id.operation_switch));

        // The row's box switches the timer on in the light.
        assertFalse(timer.work);
        host.click(row.findViewById(R.id.time_open));
        assertTrue(light.timers[2].work);
        assertEquals(0x82, light.timers[2].days);
    }

    @Test
    public void timerSetOnTheStar10ScreenReachesTheLightAndIsListed() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.launch(new Intent(host.activity(), ControleStar10Activity.class).putExtra("devtype", "iStar~"));
        host.settle(3000);
        pickLight(host);
        host.item("time_list", 1);
        turn(host.view("scroll_choice1"), 22);
        turn(host.view("scroll_choice2"), 45);
        host.item("recyclerview", 2);
        host.click("btn_confirm");
        host.settle(600);

        SimLight light = SimLights.get(LAMP);
        SimLight.Timer timer = light.timers[1];
        assertEquals(22, timer.hour);
        assertEquals(45, timer.minute);
        assertEquals(0x08, timer.days);
        assertFalse(timer.on);
        assertNotNull(light.clock);
        View row = row(host, 1);
        assertEquals("22:45", text(row, R.id.tx_timing));
        assertEquals("Wed  ", text(row, R.id.tx_day));
        assertEquals("Turn off", text(row, R.id.operation_switch));
    }

    @Test
    public void timerOfAnIStarDollarLightWithItsColourAndModeReachesItAndIsListed() {
        Host host = new Host();
        host.home();
        host.pair("iStar$Wall");
        host.open("iStar$");
        pickLight(host);
        host.item("time_list", 0);
        turn(host.view("scroll_choice1"), 21);
        turn(host.view("scroll_choice2"), 5);
        for (int day = 0; day < 7; day++) {
            host.item("recyclerview", day);
        }
        host.click("time_open");
        host.click("btn_confirm");
        host.settle(600);

        SimLight light = SimLights.get(WALL);
        byte[] e8 = light.timerBuffer;
        assertEquals(21, e8[3]);
        assertEquals(5, e8[4]);
        assertEquals(0xFE, e8[6] & 0xFF);
        assertEquals(0x23, e8[7]);
        assertNotNull(light.clock);
        View row = row(host, 0);
        assertEquals("21:05", text(row, R.id.tx_timing));
        assertEquals("Every day", text(row, R.id.tx_day));
        assertEquals("Turn on", text(row, R.id.operation_switch));

        // Action: a colour (red full, blue half) at 80 %.
        host.click("rel_003");
        host.click("tv_select1");
        host.click("lin_rgb");
        slide(host.view("seekbar_speed_r"), 1f);
        slide(host.view("seekbar_speed_b"), 0.5f);
        slide(host.view("seekbar1"), 0.8f);
        host.click("tv_ensure");
        host.settle(100);
        e8 = light.timerBuffer;
        assertEquals(1, e8[9]);
        assertEquals(255, e8[10] & 0xFF);
        assertEquals(0, e8[11]);
        assertEquals(128, e8[12] & 0xFF);
        assertEquals(80, e8[15]);
        assertEquals("80%", text(row(host, 0), R.id.tv_b));

        // Action: mode 3 at 30 %.
        host.click("rel_003");
        host.click("tv_select2");
        turn(host.view("wv_county"), 2);
        host.settle(500);
        slide(host.view("seekbar1"), 0.3f);
        host.click("tv_ensure");
        host.settle(100);
        e8 = light.timerBuffer;
        assertEquals(2, e8[9]);
        assertEquals(2, e8[17]);
        assertEquals(30, e8[16]);
        assertEquals(21, e8[3]);
        assertEquals("Mode 3", text(row(host, 0), R.id.tv_modid));
    }

    @Test
    public void echoedSlotsAreListedBySlotWithTheirDaysAndOnlyUsedSlotsAreWritten() {
        Host host = new Host();
        SimLight light = SimLights.get(LAMP);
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

        String[] times = {"10:00", "11:05", "12:10", "13:15", "00:00", "15:25"};
        String[] dayTexts = {"Every day", "Mon  Sat  ", "Mon  Tue  Wed  Thu  Fri  Sat  ", "", "", "Sun  "};
        for (int i = 0; i < 6; i++) {
            View row = row(host, i);
            assertEquals("slot " + i, times[i], text(row, R.id.tx_timing));
            assertEquals("slot " + i, dayTexts[i], text(row, R.id.tx_day));
            assertEquals("slot " + i, i == 0, ((CheckBox) row.findViewById(R.id.time_open)).isChecked());
        }
        assertEquals("Turn on", text(row(host, 0), R.id.operation_switch));
        assertEquals("Turn off", text(row(host, 1), R.id.operation_switch));

        // The box of the unused slot (days 0xFF) writes nothing; the last slot's goes to slot 5.
        int frames = light.received.size();
        host.click(row(host, 4).findViewById(R.id.time_open));
        assertEquals(frames, light.received.size());
        host.click(row(host, 5).findViewById(R.id.time_open));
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

        View first = row(host, 0);
        assertEquals("06:15", text(first, R.id.tx_timing));
        assertEquals("", text(first, R.id.tx_day));
        assertEquals("Turn on", text(first, R.id.operation_switch));
        assertEquals("60%", text(first, R.id.tv_b));
        View last = row(host, 5);
        assertEquals("00:07", text(last, R.id.tx_timing));
        assertEquals("Mon  Fri  ", text(last, R.id.tx_day));
        assertEquals("Turn off", text(last, R.id.operation_switch));
        assertTrue(((CheckBox) last.findViewById(R.id.time_open)).isChecked());
        assertEquals(View.GONE, last.findViewById(R.id.rel_003).getVisibility());

        // The last slot's box switches it off at its own offset and keeps its days.
        host.click(last.findViewById(R.id.time_open));
        assertEquals(0x0F, light.timerBuffer[1 + 5 * 16 + 1]);
        assertEquals(0x22, light.timerBuffer[1 + 5 * 16 + 5]);
        assertEquals(6, light.timerBuffer[1 + 2]);

        // The colour dialog opens with the saved colour.
        host.click(row(host, 0).findViewById(R.id.rel_003));
        host.click("tv_select1");
        assertEquals("200", ((TextView) host.view("tv_r")).getText().toString());
        host.click("lin_rgb");
        assertEquals(200, ((SeekBar) host.view("seekbar_speed_r")).getProgress());
    }

    /** Writes one E8 slot: base 1 + 16 * index, +0 F0, +1 work, +2 hour, +3 minute, +5 days, +6 on. */
    private static void slot(byte[] e8, int index, int work, int hour, int minute, int days, int on) {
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
        host.item("device_list", 0);
    }

    /** Row n of the timer list, scrolled into view. */
    private static View row(Host host, int n) {
        ListView list = (ListView) host.view("time_list");
        list.setSelection(n);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 360, list.getTop() + 400);
        return list.getChildAt(n - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags a wheel up by this many rows, slowly, as a finger would. */
    private static void turn(View wheel, int rows) {
        int row = wheel instanceof ViewGroup ? ((ViewGroup) wheel).getChildAt(0).getHeight() : wheel.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() - 1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= rows; i++) {
            t += 1000;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - i * row, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - rows * row, 0));
    }

    /** Taps a seek bar at this fraction of its track. */
    private static void slide(View bar, float fraction) {
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
