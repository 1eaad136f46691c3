/*
 * Checks, family by family, what each light's Mode tab sends. A simulated SimLight, looked up by
 * MAC, keeps the last effect, mode, scene, speed, brightness and custom colours it received, and
 * the asserts read those fields. Each test pairs the light from home, opens its Mode tab and
 * drives the mode wheel, the speed and brightness bars, the scene grid and the custom tab. It then
 * leaves and reopens the screen with the light's record blanked, so any values sent again must
 * come from what the app kept. The private helpers all go through the one host field.
 */
package com.qh.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.qh.light.ui.fragment.istar.ModFragment;
import com.qh.light.ui.fragment.istar1.Star1ModFragment;
import com.qh.light.ui.fragment.istar4.Star4ModFragment;
import com.qh.light.ui.fragment.istar7.Star7ModFragment;
import com.qh.light.ui.fragment.istar8.Start8ModFragment;
import com.qh.light.ui.fragment.istar9.Star9ModFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ModeTest {

    private final Host host = new Host();

    /**
     * Four custom slots after slot 1 is edited to red 10, green 20, blue 30 through setRgb: 10, 20
     * and 30 are 0x0A, 0x14 and 0x1E, giving 0x0A141E, while slot 0 keeps 0xFF0000.
     */
    private static final int[] EDITED = {0xFF0000, 0x0A141E, 0, 0};

    @Test
    public void modFragmentSendsModeSceneAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:01");
        View page = openModeTab("iStar~Lamp", "iStar~", ModFragment.class);

        host.turn(host.view(page, "wv_county"), 2);
        // The values that slide returns, not the requested 200 and 100, are what the light's speed
        // and brightness are compared with.
        int speed = host.slide(host.view(page, "seekbar1"), 200);
        int bright = host.slide(host.view(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(3, light.mode);
        // Favourite "04", then the wheel turned while it is chosen makes it mode 07
        choose(host.view(page, "commonly_recyclerview"), 4);
        assertEquals(4, light.mode);
        host.turn(host.view(page, "wv_county"), 3);
        assertEquals(7, light.mode);

        // The second radio button switches to scenes; grid position 4 is reported by the light as
        // scene 5.
        host.click(host.view(page, "radiobutton2"));
        choose(host.view(page, "gridview"), 4);
        assertEffect(light, "scene", speed, bright);
        assertEquals(5, light.scene);

        host.click(host.view(page, "radiobutton3"));
        host.turn(host.view(page, "wv_custom"), 3);
        // Slot 1 of the custom colours is picked before lin_rgb opens the RGB dialog, so the edit
        // lands in slot 1, as EDITED expects.
        choose(host.view(page, "recyclerview"), 1);
        host.click(host.view(page, "lin_rgb"));
        setRgb(10, 20, 30);
        assertEffect(light, "custom", speed, bright);
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);

        // Leave the screen and come back: the favourite, custom colours and bars are kept
        page = reopen(light, "iStar~", ModFragment.class);
        // After reopening, favourite 0 sends mode 0 with the kept speed and brightness. Favourite
        // 4 sends 7 again, which is the wheel change made to it before leaving.
        choose(host.view(page, "commonly_recyclerview"), 0);
        assertEffect(light, "mode", speed, bright);
        assertEquals(0, light.mode);
        choose(host.view(page, "commonly_recyclerview"), 4);
        assertEquals(7, light.mode);
        host.click(host.view(page, "radiobutton3"));
        // Turning the custom wheel to the same place resends the custom effect, whose colours must
        // now come from the app's kept copy because reopen emptied the light's record.
        host.turn(host.view(page, "wv_custom"), 3);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(EDITED, light.customColours);
    }

    @Test
    public void star1CustomModeKeepsItsColoursAndPointLength() {
        SimLight light = SimLights.get("C0:00:00:00:00:02");
        View page = openModeTab("iStar#Strip", "iStar#", Star1ModFragment.class);

        host.turn(host.view(page, "wv_county"), 2);
        int speed = host.slide(host.view(page, "seekbar1"), 200);
        int bright = host.slide(host.view(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(3, light.mode);

        // A custom mode without a point length hides it and sends 0
        host.click(host.view(page, "radiobutton3"));
        host.turn(host.view(page, "wv_custom"), 1);
        assertEquals(View.GONE, page.findViewById(R.id.img_num_length).getVisibility());
        assertEquals(2, light.customMode);
        assertEquals(0, light.customLength);
        // Wheel position 4 is custom mode 6, which is sent with a point length, so img_num_length
        // can be tapped next.
        host.turn(host.view(page, "wv_custom"), 4);
        // The point length dialog opens on the stored 8; four rows on is 12
        host.click(host.view(page, "img_num_length"));
        host.turn("scroll_choice", 4);
        host.click("tv_ensure");
        host.pauseBetweenMoves();
        host.click(host.view(page, "lin_rgb"));
        setRgb(10, 20, 30);
        // This family has six custom slots; no slot was chosen, so the edit goes to slot 0 and the
        // rest stay 0.
        int[] edited = {0x0A141E, 0, 0, 0, 0, 0};
        assertEffect(light, "custom", speed, bright);
        assertEquals(6, light.customMode);
        assertArrayEquals(edited, light.customColours);
        assertEquals(12, light.customLength);

        page = reopen(light, "iStar#", Star1ModFragment.class);
        host.click(host.view(page, "radiobutton3"));
        // After reopening, turning the custom wheel makes the page send again, and the light must
        // get the kept colours and the length of 12.
        host.turn(host.view(page, "wv_custom"), 5);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(edited, light.customColours);
        assertEquals(12, light.customLength);
    }

    @Test
    public void star4CategoryModesAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:04");
        View page = openModeTab("iStar$Wall", "iStar$", Star4ModFragment.class);

        // On this family the mode wheel sits on page 0 of the category pager, while the speed and
        // brightness bars belong to the outer page.
        host.turn(host.view(pager(page, 0), "wv_county"), 2);
        int speed = host.slide(host.view(page, "seekbar1"), 200);
        int bright = host.slide(host.view(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        // The light records this mode in two fields, mode and mode2, and both are checked.
        assertEquals(0, light.mode);
        assertEquals(2, light.mode2);

        category(page, "Custom");
        // Page 6 of the category pager is the custom page.
        View custom = pager(page, 6);
        host.turn(host.view(custom, "wv_custom"), 1);
        choose(host.view(custom, "recyclerview"), 1);
        // setRgb expects the RGB dialog to be open already, and no lin_rgb tap comes first here,
        // so choosing slot 1 is what leaves the dialog showing on this family.
        setRgb(10, 20, 30);
        // Brightness is moved again after the edit, and the later checks use this new value; speed
        // is not checked in this test.
        bright = host.slide(host.view(page, "seekbar2"), 50);
        // Six slots: red in 0, the edited 0x0A141E in 1 and blue 0x0000FF in 2.
        int[] edited = {0xFF0000, 0x0A141E, 0x0000FF, 0, 0, 0};
        assertEquals("custom", light.effect);
        assertEquals(bright, light.modeBrightness);
        assertEquals(1, light.customMode);
        assertArrayEquals(edited, light.customColours);

        page = reopen(light, "iStar$", Star4ModFragment.class);
        category(page, "Custom");
        host.turn(host.view(pager(page, 6), "wv_custom"), 1);
        assertEquals(bright, light.modeBrightness);
        assertArrayEquals(edited, light.customColours);
    }

    @Test
    public void star8CategoryModesScenesAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:08");
        View page = openModeTab("iStar=Panel", "iStar=", Start8ModFragment.class);

        // Set 2 is pager page 1, whose wheel is turned below; the light records mode 2 and mode2 3
        // for it.
        category(page, "Set 2");
        host.turn(host.view(pager(page, 1), "wv_county"), 2);
        int speed = host.slide(host.view(page, "seekbar1"), 200);
        int bright = host.slide(host.view(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(2, light.mode);
        assertEquals(3, light.mode2);

        category(page, "Scenes");
        // Scenes are on pager page 5; grid position 4 again arrives as scene 5.
        choose(host.view(pager(page, 5), "gridview"), 4);
        assertEffect(light, "scene", speed, bright);
        assertEquals(5, light.scene);

        category(page, "Custom");
        View custom = pager(page, 6);
        host.turn(host.view(custom, "wv_custom"), 3);
        choose(host.view(custom, "recyclerview"), 1);
        host.click(host.view(custom, "lin_rgb"));
        setRgb(10, 20, 30);
        assertEffect(light, "custom", speed, bright);
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);

        page = reopen(light, "iStar=", Start8ModFragment.class);
        category(page, "Custom");
        host.turn(host.view(pager(page, 6), "wv_custom"), 3);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(EDITED, light.customColours);
    }

    @Test
    public void star7StarrySkyModeSceneAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:07");
        View page = openModeTab("QHM-Sky", "QHM-", Star7ModFragment.class);

        host.turn(host.view(page, "wv_county"), 2);
        // While in a mode on this family, seekbar2 sets the speed: the light gets 31 minus the
        // bar's value, so a value of 10 arrives as 21.
        int slow = host.slide(host.view(page, "seekbar2"), 10);
        assertEquals("mode", light.effect);
        // Two wheel steps send mode 0x27 on this family.
        assertEquals(0x27, light.mode);
        assertEquals(31 - slow, light.speed);
        // A favourite sends its own number as the mode
        choose(host.view(page, "commonly_recyclerview"), 4);
        assertEquals("mode", light.effect);
        assertEquals(4, light.mode);

        host.click(host.view(page, "radiobutton2"));
        choose(host.view(page, "gridview"), 6);
        assertEquals("scene", light.effect);
        assertEquals(7, light.scene);
        // In a scene, seekbar1's value is the speed and the earlier seekbar2 value shows as
        // modeBrightness, as assertEffect checks next.
        int speed = host.slide(host.view(page, "seekbar1"), 200);
        assertEffect(light, "scene", speed, slow);
        assertEquals(7, light.scene);

        host.click(host.view(page, "radiobutton3"));
        host.turn(host.view(page, "wv_custom"), 3);
        choose(host.view(page, "recyclerview"), 1);
        host.click(host.view(page, "lin_rgb"));
        setRgb(10, 20, 30);
        assertEffect(light, "custom", speed, slow);
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);

        page = reopen(light, "QHM-", Star7ModFragment.class);
        host.click(host.view(page, "radiobutton3"));
        host.turn(host.view(page, "wv_custom"), 3);
        // After reopening, only the custom mode and colours are checked, not speed or brightness.
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);
    }

    @Test
    public void star9ModeSceneAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:09");
        View page = openModeTab("iStar%Spot", "iStar%", Star9ModFragment.class);

        host.turn(host.view(page, "wv_county"), 2);
        int speed = host.slide(host.view(page, "seekbar1"), 200);
        int bright = host.slide(host.view(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(3, light.mode);

        host.click(host.view(page, "radiobutton2"));
        choose(host.view(page, "gridview"), 4);
        assertEffect(light, "scene", speed, bright);
        assertEquals(5, light.scene);

        host.click(host.view(page, "radiobutton3"));
        host.turn(host.view(page, "wv_custom"), 3);
        choose(host.view(page, "recyclerview"), 1);
        // The custom colour here comes from three channel bars instead of the RGB dialog, packed
        // as 0xRRGGBB from what each slide returns; bars landing on 10, 20 and 30 would give
        // 0x0A141E.
        int colour = host.slide(host.view(page, "seekBarw1"), 10) << 16 | host.slide(host.view(page, "seekBarw2"), 20) << 8
                | host.slide(host.view(page, "seekBarw3"), 30);
        // Slot 0 holds white 0xFFFFFF on this family, and slot 1 gets the packed colour.
        int[] edited = {0xFFFFFF, colour, 0, 0};
        assertEffect(light, "custom", speed, bright);
        assertEquals(4, light.customMode);
        assertArrayEquals(edited, light.customColours);

        page = reopen(light, "iStar%", Star9ModFragment.class);
        host.click(host.view(page, "radiobutton3"));
        host.turn(host.view(page, "wv_custom"), 3);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(edited, light.customColours);
    }

    // ---------------------------------------------------------------- helpers

    private static void assertEffect(SimLight light, String effect, int speed, int brightness) {
        // Checks the effect name together with the speed and brightness the light last received.
        assertEquals(effect, light.effect);
        assertEquals(speed, light.speed);
        assertEquals(brightness, light.modeBrightness);
    }

    /** From the start: pairs the light, opens its tile and the Mode tab; returns the tab's page. */
    private View openModeTab(String lightName, String tile, Class<? extends Fragment> page) {
        host.home();
        host.pair(lightName);
        return modeTab(tile, page);
    }

    /** Leaves the control screen, forgets what the light was showing, and opens the Mode tab again. */
    private View reopen(SimLight light, String tile, Class<? extends Fragment> page) {
        host.back();
        // Blanking the effect and colours means the later asserts pass only if the reopened page
        // sends them again from what the app kept.
        light.effect = "";
        light.customColours = new int[0];
        return modeTab(tile, page);
    }

    private View modeTab(String tile, Class<? extends Fragment> page) {
        host.open(tile);
        host.click(host.text("Mode"));
        host.pauseBetweenMoves();
        // The page is cast to the expected fragment class, so a different fragment on screen fails
        // the test with a ClassCastException.
        return page.cast(host.page()).getView();
    }

    /** Taps a mode category (iStar$ and iStar=); the last ones need the category strip scrolled. */
    private void category(View page, String label) {
        host.click(host.scrollTo(host.view(page, "recyclerview"), label));
        host.pauseBetweenMoves();
    }

    /** Page n of the mode categories (iStar$ and iStar=). */
    private View pager(View page, int n) {
        ViewPager pager = (ViewPager) host.view(page, "vp_tb");
        // Reads fragment n from the vp_tb pager's adapter and returns its view, where that page's
        // wheel and lists are found.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(n).getView();
    }

    /** Taps item n of a list or grid and lets the app send. */
    private void choose(View list, int n) {
        host.item(list, n);
        host.pauseBetweenMoves();
    }

    /** In the open SetRGBDialog: sets the three channels and confirms. */
    private void setRgb(int r, int g, int b) {
        ((SeekBar) host.view("seekbar_speed_r")).setProgress(r);
        ((SeekBar) host.view("seekbar_speed_g")).setProgress(g);
        ((SeekBar) host.view("seekbar_speed_b")).setProgress(b);
        // Confirming with tv_ok is what makes the colour go to the light, so the pause follows it.
        host.click("tv_ok");
        host.pauseBetweenMoves();
    }
}
