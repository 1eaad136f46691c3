package com.qh.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ModeTest {

    private final Host host = new Host();

    private static final int[] EDITED = {0xFF0000, 0x0A141E, 0, 0};

    @Test
    public void modFragmentSendsModeSceneAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:01");
        View page = openModeTab("iStar~Lamp", "iStar~", ModFragment.class);

        spin(in(page, "wv_county"), 2);
        int speed = slide(in(page, "seekbar1"), 200);
        int bright = slide(in(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(3, light.mode);
        // Favourite "04", then the wheel turned while it is chosen makes it mode 07
        chip(in(page, "commonly_recyclerview"), 4);
        assertEquals(4, light.mode);
        spin(in(page, "wv_county"), 3);
        assertEquals(7, light.mode);

        host.click(in(page, "radiobutton2"));
        pick(in(page, "gridview"), 4);
        assertEffect(light, "scene", speed, bright);
        assertEquals(5, light.scene);

        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 3);
        chip(in(page, "recyclerview"), 1);
        host.click(in(page, "lin_rgb"));
        setRgb(10, 20, 30);
        assertEffect(light, "custom", speed, bright);
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);

        // Leave the screen and come back: the favourite, custom colours and bars are kept
        page = reopen(light, "iStar~", ModFragment.class);
        chip(in(page, "commonly_recyclerview"), 0);
        assertEffect(light, "mode", speed, bright);
        assertEquals(0, light.mode);
        chip(in(page, "commonly_recyclerview"), 4);
        assertEquals(7, light.mode);
        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 3);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(EDITED, light.customColours);
    }

    @Test
    public void star1CustomModeKeepsItsColoursAndPointLength() {
        SimLight light = SimLights.get("C0:00:00:00:00:02");
        View page = openModeTab("iStar#Strip", "iStar#", Star1ModFragment.class);

        spin(in(page, "wv_county"), 2);
        int speed = slide(in(page, "seekbar1"), 200);
        int bright = slide(in(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(3, light.mode);

        // A custom mode without a point length hides it and sends 0
        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 1);
        assertEquals(View.GONE, page.findViewById(R.id.img_num_length).getVisibility());
        assertEquals(2, light.customMode);
        assertEquals(0, light.customLength);
        spin(in(page, "wv_custom"), 4);
        // The point length dialog opens on the stored 8; four rows on is 12
        host.click(in(page, "img_num_length"));
        View numbers = host.view("scroll_choice");
        swipe(numbers, 4 * numbers.getHeight() / 5f);
        host.click("tv_ensure");
        next();
        host.click(in(page, "lin_rgb"));
        setRgb(10, 20, 30);
        int[] edited = {0x0A141E, 0, 0, 0, 0, 0};
        assertEffect(light, "custom", speed, bright);
        assertEquals(6, light.customMode);
        assertArrayEquals(edited, light.customColours);
        assertEquals(12, light.customLength);

        page = reopen(light, "iStar#", Star1ModFragment.class);
        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 5);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(edited, light.customColours);
        assertEquals(12, light.customLength);
    }

    @Test
    public void star4CategoryModesAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:04");
        View page = openModeTab("iStar$Wall", "iStar$", Star4ModFragment.class);

        spin(in(pager(page, 0), "wv_county"), 2);
        int speed = slide(in(page, "seekbar1"), 200);
        int bright = slide(in(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(0, light.mode);
        assertEquals(2, light.mode2);

        category(page, "Custom");
        View custom = pager(page, 6);
        spin(in(custom, "wv_custom"), 1);
        chip(in(custom, "recyclerview"), 1);
        setRgb(10, 20, 30);
        bright = slide(in(page, "seekbar2"), 50);
        int[] edited = {0xFF0000, 0x0A141E, 0x0000FF, 0, 0, 0};
        assertEquals("custom", light.effect);
        assertEquals(bright, light.modeBrightness);
        assertEquals(1, light.customMode);
        assertArrayEquals(edited, light.customColours);

        page = reopen(light, "iStar$", Star4ModFragment.class);
        category(page, "Custom");
        spin(in(pager(page, 6), "wv_custom"), 1);
        assertEquals(bright, light.modeBrightness);
        assertArrayEquals(edited, light.customColours);
    }

    @Test
    public void star8CategoryModesScenesAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:08");
        View page = openModeTab("iStar=Panel", "iStar=", Start8ModFragment.class);

        category(page, "Set 2");
        spin(in(pager(page, 1), "wv_county"), 2);
        int speed = slide(in(page, "seekbar1"), 200);
        int bright = slide(in(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(2, light.mode);
        assertEquals(3, light.mode2);

        category(page, "Scenes");
        pick(in(pager(page, 5), "gridview"), 4);
        assertEffect(light, "scene", speed, bright);
        assertEquals(5, light.scene);

        category(page, "Custom");
        View custom = pager(page, 6);
        spin(in(custom, "wv_custom"), 3);
        chip(in(custom, "recyclerview"), 1);
        host.click(in(custom, "lin_rgb"));
        setRgb(10, 20, 30);
        assertEffect(light, "custom", speed, bright);
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);

        page = reopen(light, "iStar=", Start8ModFragment.class);
        category(page, "Custom");
        spin(in(pager(page, 6), "wv_custom"), 3);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(EDITED, light.customColours);
    }

    @Test
    public void star7StarrySkyModeSceneAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:07");
        View page = openModeTab("QHM-Sky", "QHM-", Star7ModFragment.class);

        spin(in(page, "wv_county"), 2);
        int slow = slide(in(page, "seekbar2"), 10);
        assertEquals("mode", light.effect);
        assertEquals(0x27, light.mode);
        assertEquals(31 - slow, light.speed);

        host.click(in(page, "radiobutton2"));
        int speed = slide(in(page, "seekbar1"), 200);
        assertEffect(light, "scene", speed, slow);
        assertEquals(0x27, light.scene);

        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 3);
        chip(in(page, "recyclerview"), 1);
        host.click(in(page, "lin_rgb"));
        setRgb(10, 20, 30);
        assertEffect(light, "custom", speed, slow);
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);

        page = reopen(light, "QHM-", Star7ModFragment.class);
        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 3);
        assertEquals(4, light.customMode);
        assertArrayEquals(EDITED, light.customColours);
    }

    @Test
    public void star9ModeSceneAndKeptCustomColours() {
        SimLight light = SimLights.get("C0:00:00:00:00:09");
        View page = openModeTab("iStar%Spot", "iStar%", Star9ModFragment.class);

        spin(in(page, "wv_county"), 2);
        int speed = slide(in(page, "seekbar1"), 200);
        int bright = slide(in(page, "seekbar2"), 100);
        assertEffect(light, "mode", speed, bright);
        assertEquals(3, light.mode);

        host.click(in(page, "radiobutton2"));
        pick(in(page, "gridview"), 4);
        assertEffect(light, "scene", speed, bright);
        assertEquals(5, light.scene);

        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 3);
        chip(in(page, "recyclerview"), 1);
        int colour = slide(in(page, "seekBarw1"), 10) << 16 | slide(in(page, "seekBarw2"), 20) << 8
                | slide(in(page, "seekBarw3"), 30);
        int[] edited = {0xFFFFFF, colour, 0, 0};
        assertEffect(light, "custom", speed, bright);
        assertEquals(4, light.customMode);
        assertArrayEquals(edited, light.customColours);

        page = reopen(light, "iStar%", Star9ModFragment.class);
        host.click(in(page, "radiobutton3"));
        spin(in(page, "wv_custom"), 3);
        assertEffect(light, "custom", speed, bright);
        assertArrayEquals(edited, light.customColours);
    }

    // ---------------------------------------------------------------- helpers

    private static void assertEffect(SimLight light, String effect, int speed, int brightness) {
        assertEquals(effect, light.effect);
        assertEquals(speed, light.speed);
        assertEquals(brightness, light.modeBrightness);
    }

    /** From the start: pairs the light, opens its tile and the Mode tab; returns the tab's page. */
    private View openModeTab(String lightName, String tile, Class<? extends Fragment> page) {
        host.home();
        host.pair(lightName);
        host.open(tile);
        host.click(host.text("Mode"));
        host.settle(300);
        return page(page);
    }

    /** Leaves the control screen, forgets what the light was showing, and opens the Mode tab again. */
    private View reopen(SimLight light, String tile, Class<? extends Fragment> page) {
        host.back();
        light.effect = "";
        light.customColours = new int[0];
        host.open(tile);
        host.click(host.text("Mode"));
        next();
        return page(page);
    }

    /** Taps a mode category (iStar$ and iStar=); the last ones need the category strip scrolled. */
    private void category(View page, String label) {
        if (textIn(page, label) == null) {
            RecyclerView strip = (RecyclerView) in(page, "recyclerview");
            strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
            host.settle(100);
        }
        host.click(textIn(page, label));
        next();
    }

    /** Page n of the mode categories (iStar$ and iStar=). */
    private static View pager(View page, int n) {
        ViewPager pager = (ViewPager) in(page, "vp_tb");
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(n).getView();
    }

    private View page(Class<? extends Fragment> cls) {
        for (Fragment fragment : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The first shown view with this text under root. */
    private static View textIn(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view with this id name under root. */
    private static View in(View root, String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.qh.light");
        View found = find(root, id);
        if (found == null) throw new AssertionError("no view " + idName);
        return found;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps item n of a grid or list. */
    private void pick(View list, int n) {
        AdapterView<?> view = (AdapterView<?>) list;
        view.performItemClick(view.getChildAt(n - view.getFirstVisiblePosition()), n, view.getItemIdAtPosition(n));
        next();
    }

    /** Taps chip n of a RecyclerView. */
    private void chip(View list, int n) {
        host.click(((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView);
        next();
    }

    /** In the open SetRGBDialog: sets the three channels and confirms. */
    private void setRgb(int r, int g, int b) {
        ((SeekBar) host.view("seekbar_speed_r")).setProgress(r);
        ((SeekBar) host.view("seekbar_speed_g")).setProgress(g);
        ((SeekBar) host.view("seekbar_speed_b")).setProgress(b);
        host.click("tv_ok");
        next();
    }

    /** A finger drags the wheel up by this many rows, slowly (no fling), and lifts. */
    private void spin(View wheel, int rows) {
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        swipe(wheel, ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + rows * row);
        next();
    }

    /** A finger moves up over the view by dy pixels, slowly, and lifts. */
    private static void swipe(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(view, down, down + step * 50, MotionEvent.ACTION_MOVE, x, y - dy * step / 10);
        }
        // The finger rests before lifting, so there is no fling
        for (int step = 6; step <= 15; step++) {
            touch(view, down, down + step * 100, MotionEvent.ACTION_MOVE, x, y - dy);
        }
        touch(view, down, down + 1600, MotionEvent.ACTION_UP, x, y - dy);
    }

    /** A finger taps the seekbar near this progress; returns the progress it took. */
    private int slide(View view, int progress) {
        SeekBar bar = (SeekBar) view;
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + width * (float) (progress - bar.getMin()) / (bar.getMax() - bar.getMin());
        float y = bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(bar, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, down, down + 50, MotionEvent.ACTION_UP, x, y);
        assertEquals(progress, bar.getProgress(), 3);
        next();
        return bar.getProgress();
    }

    /**
     * Lets the app send (its sends wait 100 ms) and then lets 150 ms of wall-clock time pass:
     * Tools.isFast drops a send within 100 ms of the last one by System.currentTimeMillis, which
     * host.settle moves much less than the main looper's clock.
     */
    private void next() {
        host.settle(300);
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        host.settle(0);
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
