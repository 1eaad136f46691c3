package com.qh.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.qh.light.service.ForeService;
import com.qh.light.ui.fragment.istar.MusicBleFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Music and microphone make the lights follow sound. The host's part (songs in the
 * media store, the player's media, the Visualizer's levels, the phone microphone's samples, the
 * user's permission answers) is at the bottom; the app's own code does the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SoundTest {
    private static final String LAMP = "C0:00:00:00:00:01";

    @Test
    public void aSongPlayedMovesTheLight() throws Exception {
        Host host = new Host();
        mediaStore("Song One", 240000);
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        SimLight light = SimLights.get(LAMP);

        host.click(host.text("Music"));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO},
                allowAsked(host));
        MusicBleFragment music = (MusicBleFragment) host.page();
        assertEquals("Song One", host.textOf(music.getView(), "muics_name"));
        host.click(host.view(music.getView(), "img_play"));
        host.settle(200);
        assertTrue(music.myMediaPlayer.isPlaying());
        assertInForeground(host);

        Visualizer visualizer = (Visualizer) field(music, "mVisualizer");
        int before = light.received.size();
        capture(host, visualizer, -9600);
        assertEquals("silence sends nothing", before, light.received.size());
        // The first level after silence counts as a rise; the second is steady.
        capture(host, visualizer, -3000);
        capture(host, visualizer, -3000);
        assertEquals("music", light.effect);
        assertTrue("a steady level shows the plain hue", brightest(light) < 255);
        capture(host, visualizer, -500);
        assertEquals("a louder beat drives the light full", 255, brightest(light));

        // Another tab pauses the song through musicHandler; the light is left alone.
        host.click(host.text("Mic"));
        host.settle(600);
        assertFalse(music.myMediaPlayer.isPlaying());
        int paused = light.received.size();
        capture(host, visualizer, -500);
        assertEquals(paused, light.received.size());
        host.back();
    }

    @Test
    public void soundAtThePhonesMicMovesTheLight() {
        Host host = new Host();
        host.home();
        host.pair("iStar~Lamp");
        host.open("iStar~");
        SimLight light = SimLights.get(LAMP);

        host.click(host.text("Mic"));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, allowAsked(host));
        host.settle(600);
        assertInForeground(host);

        int before = light.received.size();
        hear(host, 5);
        assertEquals("under the sensitivity gate nothing is sent", before, light.received.size());
        // 60 dB at 50 % sensitivity is level (60 - 50) * 0.5 = 5; 80 dB gives 15.
        hear(host, 1000);
        assertEquals("music", light.effect);
        assertEquals(5, light.musicLevel);
        hear(host, 10000);
        assertEquals(15, light.musicLevel);
        host.back();
    }

    @Test
    public void theLightsOwnMicIsSwitchedAndSet() {
        Host host = new Host();
        host.home();

        // iStar~ (MicFragment): A1 on|off sensitivity mode. The light keeps the fields under the
        // names of setMic's parameters: micMaxBrightness = on, micColour = sensitivity, micMax = mode.
        SimLight lamp = openMic(host, "iStar~Lamp", "iStar~", LAMP);
        View mic = host.page().getView();
        host.click(host.view(mic, "radiobutton2"));
        host.settle(600);
        assertEquals("mic", lamp.effect);
        assertTrue(lamp.micMaxBrightness);
        assertEquals(50, lamp.micColour);
        host.click(host.view(mic, "mod_radiobutton3"));
        host.slide(host.view(mic, "seekbar2"), 80);
        assertEquals(2, lamp.micMax);
        assertEquals(80, lamp.micColour);
        host.click(host.view(mic, "radiobutton1"));
        host.settle(600);
        assertFalse("back to the phone's mic switches the light's off", lamp.micMaxBrightness);
        host.back();

        // QHM- (Start7MicFragment): 01 on|off sensitivity mode, modes from a grid
        SimLight sky = openMic(host, "QHM-Sky", "QHM-", "C0:00:00:00:00:07");
        mic = host.page().getView();
        host.click(host.view(mic, "radiobutton2"));
        host.settle(600);
        assertEquals("mic", sky.effect);
        assertTrue(sky.micMaxBrightness);
        host.item(host.view(mic, "recyclerview"), 3);
        host.slide(host.view(mic, "seekbar2"), 70);
        assertEquals(3, sky.micMax);
        assertEquals(70, sky.micColour);
        host.back();

        // iStar$ (MicStar4Fragment): DC mode+1 .. sensitivity at [8], which the light keeps as
        // brightness (setMic4's parameter name)
        SimLight wall = openMic(host, "iStar$Wall", "iStar$", "C0:00:00:00:00:04");
        mic = host.page().getView();
        host.click(host.view(mic, "radiobutton2"));
        host.settle(600);
        assertEquals("mic", wall.effect);
        host.click(host.view(mic, "mod_radiobutton2"));
        host.slide(host.view(mic, "seekbar2"), 60);
        assertEquals(1, wall.micMode);
        assertEquals(60, wall.brightness);
        host.back();
    }

    /**
     * The microphone falls silent, also for a recording a failed test left running (the source is
     * static, and the shadow's default source leaves the app's buffer as it was).
     */
    @After
    public void silence() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                Arrays.fill(buffer, offset, offset + size, (short) 0);
                return size;
            }
        });
    }

    private static SimLight openMic(Host host, String name, String tile, String mac) {
        host.pair(name);
        host.open(tile);
        host.click(host.text("Mic"));
        if (shadowOf(host.activity()).getLastRequestedPermission() != null) allowAsked(host);
        return SimLights.get(mac);
    }

    private static int brightest(SimLight light) {
        return Math.max(light.r, Math.max(light.g, light.b));
    }

    // ---------------------------------------------------------------- the host's part

    /** The phone's media store holds one song, a file the player can open. */
    private static void mediaStore(String title, int duration) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), title.replace(' ', '_') + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        provider.songs.add(new Object[]{title, "Album", "1", "Artist", duration, file.getPath()});
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /** The media store's audio table. */
    public static class MediaProvider extends ContentProvider {
        final List<Object[]> songs = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA});
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                for (Object[] song : songs) cursor.addRow(song);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The user allows what the app asked for, and the system hands the answer back. */
    private static String[] allowAsked(Host host) {
        Activity activity = host.activity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        host.settle(0);
        return request.requestedPermissions;
    }

    /** The system starts the service the app asked for; it must hold the app in the foreground. */
    private static void assertInForeground(Host host) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(ForeService.class.getName(), intent.getComponent().getClassName());
        ForeService service = Robolectric.buildService(ForeService.class, intent).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    /** The audio system's capture of what plays, at this level in millibels (only while enabled). */
    private static void capture(Host host, Visualizer visualizer, int rms) {
        ShadowVisualizer shadow = shadowOf(visualizer);
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getPeakRms(Visualizer.MeasurementPeakRms measurement) {
                measurement.mPeak = rms;
                measurement.mRms = rms;
                return Visualizer.SUCCESS;
            }
        });
        if (visualizer.getEnabled()) shadow.triggerDataCapture();
        host.settle(100);
    }

    /**
     * The phone's microphone hears a steady tone of this amplitude (20 * log10 dB) until the
     * app's recording thread has read it a few times, and the main looper has run their results.
     */
    private static void hear(Host host, int amplitude) {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) buffer[offset + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                reads.incrementAndGet();
                return size;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (reads.get() < 3 && System.currentTimeMillis() < end) host.settle(20);
        host.settle(100);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
