package com.qh.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.google.gson.Gson;
import com.qh.light.ui.views.ColorPickView;
import com.qh.light.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Colour and brightness from each family's Adjust tab (the first tab of a control
 * screen), from the app's start to the simulated light.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdjustTest {

    // The colour ring runs blue, cyan, green, yellow, red, magenta, blue clockwise from 3 o'clock:
    // at 120 degrees from the top it is halfway from blue to cyan (0, 128, 255), at 210 green.

    @Test
    public void lampTakesTheRingColourScaledByBrightness() throws Exception {
        Host host = open("iStar~Lamp", "iStar~");
        SimLight lamp = SimLights.get("C0:00:00:00:00:01");

        touchRing(host, 120);
        assertEquals("128", host.textOf("tv_g"));
        assertColour(lamp, 0, 128, 255);
        host.slide("seekbar1", 60);
        assertColour(lamp, 0, 128 * 60 / 100, 255 * 60 / 100);
        assertEquals("colour", lamp.effect);
    }

    @Test
    public void theOtherScreensWithTheSameTabColourTheirLights() throws Exception {
        Host host = new Host();
        host.home();
        for (String name : new String[]{"iStar-Ring", "QHM-Sky", "iStar=Panel", "iStar@Cube"}) {
            host.pair(name);
        }

        // iStar-: a common colour (yellow)
        host.open("iStar-");
        chip(host, "recyclerview", 4);
        assertColour(SimLights.get("C0:00:00:00:00:06"), 255, 255, 0);
        host.back();

        // QHM-: a classic colour (magenta) at half brightness
        host.open("QHM-");
        chip(host, "recyclerview1", 2);
        host.slide("seekbar1", 50);
        assertColour(SimLights.get("C0:00:00:00:00:07"), 127, 0, 127);
        host.back();

        // iStar=: RGB entry
        host.open("iStar=");
        host.click("lin_rgb");
        ((SeekBar) host.view("seekbar_speed_r")).setProgress(10);
        ((SeekBar) host.view("seekbar_speed_g")).setProgress(200);
        ((SeekBar) host.view("seekbar_speed_b")).setProgress(90);
        host.click("tv_ok");
        host.settle(200);
        assertColour(SimLights.get("C0:00:00:00:00:08"), 10, 200, 90);
        host.back();

        // iStar@: the ring, then the disc (drawn before a finger can reach it)
        host.open("iStar@");
        SimLight cube = SimLights.get("C0:00:00:00:00:0A");
        touchRing(host, 210);
        assertColour(cube, 0, 255, 0);
        host.click("img_rgb");
        ColorPickView disc = (ColorPickView) host.view("colopickview");
        disc.draw(new Canvas(Bitmap.createBitmap(disc.getWidth(), disc.getHeight(), Bitmap.Config.ARGB_8888)));
        host.tap(disc, disc.getWidth() * 0.7f, disc.getHeight() * 0.5f);
        // Under Robolectric's legacy graphics the disc's image has no pixels, so it picks black
        int picked = disc.getColor();
        assertColour(cube, Color.red(picked), Color.green(picked), Color.blue(picked));
    }

    @Test
    public void stripTakesTheColourWithItsBrightnessApart() throws Exception {
        Host host = open("iStar#Strip", "iStar#");
        SimLight strip = SimLights.get("C0:00:00:00:00:02");

        chip(host, "recyclerview1", 3);
        host.slide("seekbar1", 30);
        assertColour(strip, 0, 255, 0);
        assertEquals(30, strip.brightness);
    }

    @Test
    public void barSwitchesBetweenRgbAndItsWhiteChannel() throws Exception {
        Host host = open("iStar:Bar", "iStar:");
        SimLight bar = SimLights.get("C0:00:00:00:00:03");

        chip(host, "recyclerview", 0);
        host.slide("seekbar1", 40);
        assertColour(bar, 102, 0, 0);
        assertEquals("colour", bar.effect);

        host.slide("seekbar_w", 80);
        assertColour(bar, 0, 0, 0);
        assertEquals(80 * 255 / 100, bar.ww);
        assertEquals("white", bar.effect);

        chip(host, "recyclerview1", 3);
        assertColour(bar, 102, 0, 0);
        assertEquals("colour", bar.effect);
    }

    @Test
    public void wallColoursAllPointsOnePointOrItsWhite() throws Exception {
        Host host = open("iStar$Wall", "iStar$");
        SimLight wall = SimLights.get("C0:00:00:00:00:04");

        // All points: brightness starts at 50 % (nothing saved yet)
        touchRing(host, 120);
        assertColour(wall, 0, 64, 127);
        assertEquals(50, wall.brightness);
        assertEquals("colour", wall.effect);

        // Single: tap point 4, then give it green
        host.click("radiobutton2");
        chip(host, "recyclerview", 3);
        touchRing(host, 210);
        assertEquals("point", wall.effect);
        assertEquals(3, wall.point);
        assertColour(wall, 0, 127, 0);

        // White for that point, then its brightness
        host.click("radiobutton6");
        host.settle(200);
        host.slide("seekbar_w", 80);
        assertEquals(3, wall.point);
        assertColour(wall, 0, 0, 0);
        assertEquals(80 * 255 / 100, wall.ww);
        assertEquals(80, wall.brightness);

        // Point count: 12 -> 8
        host.click("radiobutton4");
        for (int i = 0; i < 4; i++) host.click("btn_2");
        host.click("tv_ensure");
        assertEquals(8, ((RecyclerView) host.view("recyclerview")).getAdapter().getItemCount());
        assertEquals("8", host.textOf("radiobutton4"));
        List<Integer> saved = new Gson().fromJson((String) PreferenceUtil.get("pointcolors", ""), PreferenceUtil.Type);
        assertEquals(8, saved.size());
    }

    @Test
    public void duoSetsRgbAndWarmColdWhiteWithTheirSwitches() throws Exception {
        Host host = open("iStar&Duo", "iStar&");
        SimLight duo = SimLights.get("C0:00:00:00:00:05");

        // RGB: raw colour, brightness apart
        touchRing(host, 120);
        host.slide("seekbar1", 45);
        assertColour(duo, 0, 128, 255);
        assertEquals(45, duo.brightness);
        chip(host, "recyclerview1", 0);
        assertFalse(duo.on);

        // White tab, mix: the wheel's left side is all warm, the CCT bar the brightness
        host.click("img_cct");
        touchWheel(host, 90);
        host.slide("seekbar_cct", 30);
        assertEquals(255, duo.ww);
        assertEquals(0, duo.cw);
        assertEquals(30, duo.brightness);
        assertEquals("white", duo.effect);

        // Cold only: the wheel's right side is full cold, sent at the fixed 128
        host.click("radiobutton3");
        touchWheel(host, 270);
        assertEquals(0, duo.ww);
        assertEquals(255, duo.cw);
        assertEquals(128, duo.brightness);

        // The white switch chip: off, then on
        chip(host, "recyclerview2", 0);
        assertArrayEquals(new byte[]{(byte) 0xC2, 0x24, 0x2C}, host.last(duo));
        chip(host, "recyclerview2", 0);
        assertTrue(duo.whiteOn);
    }

    @Test
    public void spotSetsThreeChannelsFromPresetsAndMax() throws Exception {
        Host host = open("iStar%Spot", "iStar%");
        SimLight spot = SimLights.get("C0:00:00:00:00:09");

        chip(host, "recyclerview", 3);
        host.slide("seekbar1", 40);
        assertColour(spot, 102, 102, 0);
        host.click("tv_max");
        host.settle(200);
        assertColour(spot, 102, 102, 102);
    }

    @Test
    public void commonSlotsKeepTheirColourAndZeroBrightnessIsSentAsSeven() throws Exception {
        Host host = open("iStar~Lamp", "iStar~");
        SimLight lamp = SimLights.get("C0:00:00:00:00:01");

        // The picked slot takes the ring's colour; a classic colour leaves the slots alone
        chip(host, "recyclerview", 2);
        touchRing(host, 120);
        chip(host, "recyclerview1", 3);
        host.slide("seekbar1", 0);
        assertColour(lamp, 255 * 7 / 100, 0, 0);

        // The slot keeps it on a later visit (after the running scan has ended)
        host.back();
        host.settle(10000);
        host.open("iStar~");
        chip(host, "recyclerview", 2);
        assertColour(lamp, 0, 128, 255);
    }

    private static Host open(String name, String tile) {
        Host host = new Host();
        host.home();
        host.pair(name);
        host.open(tile);
        return host;
    }

    /** Taps colour chip (or point, or preset) n of this grid and lets the write arrive. */
    private static void chip(Host host, String id, int n) {
        host.item(id, n);
        host.settle(200);
    }

    /** A tap in the middle of the colour ring, at this angle (degrees clockwise from the top). */
    private static void touchRing(Host host, double angle) throws Exception {
        View ring = host.view("ringcolorpicker");
        float r = (field(ring, "outerRadius") + field(ring, "innerRadius")) / 2;
        host.tap(ring, field(ring, "circleX") + (float) (r * Math.sin(Math.toRadians(angle))),
                field(ring, "circleY") - (float) (r * Math.cos(Math.toRadians(angle))));
    }

    /** A tap on the white wheel, at this angle (degrees clockwise from the bottom: 90 left, 270 right). */
    private static void touchWheel(Host host, double angle) {
        View wheel = host.view("myww");
        float r = wheel.getWidth() / 4f;
        host.tap(wheel, wheel.getWidth() / 2 - (float) (r * Math.sin(Math.toRadians(angle))),
                wheel.getHeight() / 2 + (float) (r * Math.cos(Math.toRadians(angle))));
    }

    /** Where the view drew its ring (private fields of the first commit's view). */
    private static float field(View view, String name) throws Exception {
        Field f = view.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(view);
    }

    private static void assertColour(SimLight light, int r, int g, int b) {
        assertArrayEquals(new int[]{r, g, b}, new int[]{light.r, light.g, light.b});
    }
}
