/*
 * Runs the app under Robolectric from its first start and checks the agreement screen's three
 * outcomes (agree, decline, open an agreement link), then the Mine tab's About and Guide entries.
 * Each test builds its own Host, starts it or goes home, taps views by id name and asserts on the
 * activity that Host reports afterwards.
 */
package com.qh.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qh.light.ui.MainActivity;
import com.qh.light.ui.activity.AboutActivity;
import com.qh.light.ui.activity.FirstActivity;
import com.qh.light.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At mdpi one dp is one pixel, so the 360dp width is why MainActivity.widthPixels is expected to
 * be 360.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainActivityTest {

    @Test
    public void agreeingOpensHomeWithTheAddTileAndIsNotAskedAgain() {
        Host host = new Host();
        host.start();
        host.click("btn_confirm");
        host.settle(2500);
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals(360, MainActivity.widthPixels);
        assertEquals("Add device", host.textOf("tv_name"));

        // A second Host started without tapping agree still lands on MainActivity, so the earlier
        // agreement must be kept between starts.
        Host later = new Host();
        later.start();
        later.settle(2500);
        assertTrue(later.activity() instanceof MainActivity);
    }

    @Test
    public void disagreeingClosesTheApp() {
        Host host = new Host();
        host.start();
        host.click("btn_cancle");
        // Declining may leave no activity at all, or one that is finishing; either passes.
        assertTrue(host.activity() == null || host.activity().isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Host host = new Host();
        host.start();
        host.click("tv_yongh");
        assertTrue(host.activity() instanceof WebActivity);
        WebView web = host.activity().findViewById(R.id.web);
        assertEquals("https://www.company.example/user_agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mineShowsTheVersionAndTheGuide() {
        Host host = new Host();
        host.home();
        host.click("relative_tab_2");
        host.click("re_about");
        assertTrue(host.activity() instanceof AboutActivity);
        assertEquals("Version : v1.1.4", host.textOf("tv_version"));
        host.back();
        host.click("re_guide");
        host.click("re_guide");
        WebView web = host.activity().findViewById(R.id.web);
        assertEquals("https://www.company.example/help.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(host.activity() instanceof FirstActivity);
    }
}
