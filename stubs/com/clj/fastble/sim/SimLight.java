// Stand-in for one light that the FastBle stand-in talks to: its state and its three frame protocols.
package com.clj.fastble.sim;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One simulated light. receive() takes a frame the app wrote (FFD9), changes the state and
 * returns the answers for the notify channel (FFD4), built from the state in the layouts the app
 * parses. The fields are plain so a test can read them. Numbers are unsigned byte values unless
 * said otherwise. All of it runs on the main looper.
 */
public class SimLight {

    /** A: 12-byte family (iStar~ # : & - = % @, QHM-). B: iStar$ (16-byte frames). AURORA: Aurora. */
    public enum Family { A, B, AURORA }

    /** Timer slot heads the app writes and tails the light echoes, slot 0..5 (12-byte family). */
    private static final byte[] TIME_HEAD = {'#', '%', '\'', 'C', 'E', 'G'};
    private static final byte[] TIME_TAIL = {'2', 'R', 'r', '4', 'T', 't'};
    /** Aurora timer rows are tagged 0x20..0x4F. */
    private static final int AURORA_FIRST_TAG = 0x20;
    private static final int AURORA_TIMERS = 48;
    /** Company id of the Aurora advertisement (the app's own advertiser uses it too). */
    private static final int COMPANY_ID = 0x4852;

    /** One timer slot. */
    public static class Timer {
        /** 12-byte family: echo tail '2','R','r','4','T','t'. Aurora: row tag 0x20..0x4F. */
        public int tag;
        /** Slot enabled. */
        public boolean work;
        public int hour, minute, second;
        /** Weekday mask (MON 0x02 .. SUN 0x80). */
        public int days;
        /** Action: true switches the light on, false off. */
        public boolean on;
        /** Aurora only: brightness 0..255. */
        public int brightness;
    }

    // Identity, from the settings file
    public final String mac;
    public final String name;
    public final Family family;

    // Link, kept by BleManager
    public boolean connected;
    public int mtu;
    public BleDevice device;
    public BleGattCallback gattCallback;
    public BleNotifyCallback notifyCallback;

    // Output
    public boolean on;
    /** Star5 (iStar&) white channel switch (C2 frame); on is its colour switch (C1). */
    public boolean whiteOn;
    /** Last colour as sent. The plain colour frame carries RGB already scaled by brightness. */
    public int r, g, b;
    /** Warm / cold white levels 0..255. */
    public int ww, cw;
    /** Percent 0..100 for A and B (from frames that carry it); 0..255 for Aurora. */
    public int brightness;
    /** Aurora: automatic brightness (56 frame with 0F). */
    public boolean auto;
    /** What the light shows: "colour", "white", "point", "mode", "scene", "custom", "music", "mic". */
    public String effect;
    /** iStar$ point colour: the point index of the last D0 frame. */
    public int point;

    // Effects
    /** Mode number (8E m1, BB m, iStar$ 66 index 0..5 or DE F1 key); mode2 the sub-mode or 16-bit value. */
    public int mode, mode2;
    public int speed;
    /** Brightness (progress) sent with mode, scene and custom frames. */
    public int modeBrightness;
    /** Scene number (7E, iStar$ DE F2). */
    public int scene;
    /** Custom mode: number, colours as 0xRRGGBB, and the length byte (or colour count). */
    public int customMode;
    public int[] customColours;
    public int customLength;

    // Sound
    /** Music level (78 low 7 bits, D6, DC 00). */
    public int musicLevel;
    /** Device microphone (A1, QHM 01): full brightness flag, colour index, maximum. */
    public boolean micMaxBrightness;
    public int micColour, micMax;
    /** iStar$ device microphone mode (DC frame, 0-based). */
    public int micMode;
    /** Text test (11 frame): length and speed. */
    public int textLength, textSpeed;

    // Device settings
    public int rgbLine, ledCount, runMode, cycleTime;
    /** RGB line wizard (AE / 1C): colour index picked at steps 1 and 2; start and cancel clear it. */
    public int[] linePicks;

    // Security
    public String password;
    /** Ask for the password on connect. */
    public boolean needPwd;
    /** 12-byte family: advertisement prompt flag (D0 [9]). */
    public boolean adPrompt;

    // Clock and timers
    /** Last clock set: year (the 12-byte family and Aurora send only its low byte), month, day, hour, minute, second, weekday. */
    public int[] clock;
    /** 12-byte family: 6 slots; Aurora: 48 rows. Null for iStar$. */
    public Timer[] timers;
    /** iStar$: the 100-byte E8 timer buffer as the app last wrote it. Null for the others. */
    public byte[] timerBuffer;

    /** Every frame received, in order. */
    public final List<byte[]> received = new ArrayList<>();

    public SimLight(String mac, String name) {
        this.mac = mac;
        this.name = name;
        if (name.contains("Aurora")) {
            family = Family.AURORA;
        } else if (name.contains("iStar$")) {
            family = Family.B;
        } else {
            family = Family.A;
        }
        reset();
    }

    /** Back to the first state: link dropped without callbacks, defaults, no frames. */
    public void reset() {
        connected = false;
        mtu = 23;
        device = null;
        gattCallback = null;
        notifyCallback = null;
        on = true;
        whiteOn = false;
        r = 255;
        g = 255;
        b = 255;
        ww = 0;
        cw = 0;
        brightness = family == Family.AURORA ? 255 : 100;
        auto = false;
        effect = "colour";
        point = 0;
        mode = 0;
        mode2 = 0;
        speed = 0;
        modeBrightness = 0;
        scene = 0;
        customMode = 0;
        customColours = new int[0];
        customLength = 0;
        musicLevel = 0;
        micMaxBrightness = false;
        micColour = 0;
        micMax = 0;
        micMode = 0;
        textLength = 0;
        textSpeed = 0;
        rgbLine = 0;
        ledCount = 0;
        runMode = 0;
        cycleTime = 0;
        linePicks = new int[2];
        password = "1234";
        needPwd = false;
        adPrompt = false;
        clock = null;
        timers = null;
        timerBuffer = null;
        if (family == Family.A) {
            timers = new Timer[TIME_TAIL.length];
            for (int i = 0; i < timers.length; i++) {
                timers[i] = new Timer();
                timers[i].tag = TIME_TAIL[i];
            }
        } else if (family == Family.AURORA) {
            timers = new Timer[AURORA_TIMERS];
            for (int i = 0; i < timers.length; i++) {
                timers[i] = new Timer();
                timers[i].tag = AURORA_FIRST_TAG + i;
            }
        } else {
            timerBuffer = new byte[100];
            timerBuffer[0] = (byte) 0xE8;
            timerBuffer[99] = (byte) 0xE9;
        }
        received.clear();
    }

    /**
     * Raw advertisement: AD structures (length, type, data). Flags and the complete local name;
     * Aurora adds manufacturer data (type FF): company id 52 48, the MAC's 6 bytes, then
     * [8] 23 on / 24 off and [9] brightness 0..255 (indexes counted from the company id).
     */
    public byte[] scanRecord() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        if (family == Family.AURORA) {
            out.write(11);
            out.write(0xFF);
            out.write(COMPANY_ID & 0xFF);
            out.write(COMPANY_ID >> 8);
            for (String part : mac.split(":")) {
                out.write(Integer.parseInt(part, 16));
            }
            out.write(on ? 0x23 : 0x24);
            out.write(brightness);
        }
        return out.toByteArray();
    }

    /** Takes one frame the app wrote; returns the answers (possibly none), each a new array. */
    public List<byte[]> receive(byte[] f) {
        received.add(f.clone());
        List<byte[]> out = new ArrayList<>();
        if (family == Family.A) {
            receiveA(f, out);
        } else if (family == Family.B) {
            receiveB(f, out);
        } else {
            receiveAurora(f, out);
        }
        return out;
    }

    // ---------------------------------------------------------------- 12-byte family

    private void receiveA(byte[] f, List<byte[]> out) {
        int n = f.length;
        int slot = slotOfHead(f[0]);
        if (n == 8 && slot >= 0 && f[7] == TIME_TAIL[slot]) {
            // setLightTimming: head work hh mm 00 day on tail
            Timer t = timers[slot];
            t.work = u(f[1]) == 0xF0;
            t.hour = u(f[2]);
            t.minute = u(f[3]);
            t.second = u(f[4]);
            t.days = u(f[5]);
            t.on = u(f[6]) == 0xF0;
            return;
        }
        switch (u(f[0])) {
            case 0xC5: // readData
                out.add(d0());
                break;
            case 0xEF: // lightData
                out.add(status66());
                break;
            case 0x24: // Timing: six echoes tail work hh mm ss day on head, 't' last
                if (n != 4) break;
                for (int i = 0; i < timers.length; i++) {
                    Timer t = timers[i];
                    out.add(new byte[]{TIME_TAIL[i], onOff(t.work), (byte) t.hour, (byte) t.minute,
                            (byte) t.second, (byte) t.days, onOff(t.on), TIME_HEAD[i]});
                }
                break;
            case 0xCF: // checkPwd
                if (n == 6) out.add(a0(digits(f, 1).equals(password)));
                break;
            case 0xDF: // setpwd: old digits, new digits
                if (n == 10) changePassword(f);
                break;
            case 0xCC: // open
            case 0xC1: // open5 (colour channel)
                on = f[1] == 0x23;
                break;
            case 0xC2: // openW5 (white channel)
                whiteOn = f[1] == 0x23;
                break;
            case 0x56:
                colourA(f);
                break;
            case 0x11: // sendText
                textLength = u(f[1]);
                textSpeed = u(f[2]);
                break;
            case 0x8E: // setMod
                mode = u(f[1]);
                mode2 = u(f[2]);
                modeBrightness = u(f[3]);
                speed = u(f[4]);
                effect = "mode";
                break;
            case 0x7E: // setSense
                scene = u(f[1]);
                modeBrightness = u(f[3]);
                speed = u(f[4]);
                effect = "scene";
                break;
            case 0x9E: // setCustomMod / setCustomMod1 (with a length byte before E9)
                customA(f);
                break;
            case 0xBB: // setMod7 / setModQ / setSpeed
                mode = u(f[1]);
                speed = u(f[2]);
                effect = "mode";
                break;
            case 0x78: // music / mic (phone microphone)
                r = u(f[1]);
                g = u(f[2]);
                b = u(f[3]);
                musicLevel = f[4] & 0x7F;
                effect = "music";
                break;
            case 0xA1: // setMic
            case 0x01: // setMicQHM
                if (n != 6) break;
                micMaxBrightness = u(f[1]) == 0xF0;
                micColour = u(f[2]);
                micMax = u(f[3]);
                effect = "mic";
                break;
            case 0xF2: // devInfo / devInfo11: shown again by the next D0
                if (n != 12) break;
                rgbLine = u(f[2]);
                ledCount = u(f[3]) << 8 | u(f[4]);
                runMode = u(f[5]);
                cycleTime = u(f[6]) << 8 | u(f[7]);
                needPwd = f[8] != 0;
                adPrompt = f[9] == 1;
                break;
            case 0xAE: // setRgbLine: step, colour index
                if (n == 4) linePick(u(f[1]), u(f[2]));
                break;
            case 0x10: // CheckDate
                if (n == 11) clock = new int[]{u(f[2]), u(f[3]), u(f[4]), u(f[5]), u(f[6]), u(f[7]), u(f[8])};
                break;
            default: // e.g. the AES challenge FB..FA: no answer
                break;
        }
    }

    private void colourA(byte[] f) {
        if (f.length == 7) {
            // color: 56 r g b ww F0|0F AA (0F = warm white)
            setRgb(f, 1);
            ww = u(f[4]);
            effect = u(f[5]) == 0x0F ? "white" : "colour";
        } else if (f.length == 8) {
            // color1: 56 r g b ww F0 pct AA
            setRgb(f, 1);
            ww = u(f[4]);
            brightness = u(f[6]);
            effect = "colour";
        } else if (f.length == 10) {
            if (u(f[4]) == 0x0F) {
                // color5 white (its only caller, the iStar& white tab): 56 00 00 00 0F ww cw brightness 00 AA
                ww = u(f[5]);
                cw = u(f[6]);
                brightness = u(f[7]);
                effect = "white";
            } else {
                // color5 colour: 56 r g b F0 00 00 pct 00 AA
                setRgb(f, 1);
                brightness = u(f[7]);
                effect = "colour";
            }
        }
    }

    private void customA(byte[] f) {
        int n = f.length;
        if (n < 6) return;
        int extra = (n - 6) % 3;
        int count = (n - 6 - extra) / 3;
        customMode = u(f[2]);
        modeBrightness = u(f[3]);
        speed = u(f[4]);
        customColours = new int[count];
        for (int i = 0; i < count; i++) {
            customColours[i] = rgb(f, 5 + 3 * i);
        }
        customLength = extra == 1 ? u(f[n - 2]) : count;
        effect = "custom";
    }

    private byte[] d0() {
        return new byte[]{(byte) 0xD0, 0, (byte) rgbLine, (byte) (ledCount >> 8), (byte) ledCount, (byte) runMode,
                (byte) (cycleTime >> 8), (byte) cycleTime, (byte) (needPwd ? 1 : 0), (byte) (adPrompt ? 1 : 0), 0, 0x0D};
    }

    // ---------------------------------------------------------------- iStar$ (16-byte frames)

    private void receiveB(byte[] f, List<byte[]> out) {
        int n = f.length;
        switch (u(f[0])) {
            case 0xE0: // getDevInfo
                out.add(e2());
                break;
            case 0xE6: // Timing4
                out.add(timerBuffer.clone());
                break;
            case 0xE8: // setLightTimming4: the whole buffer
                if (n == 100) timerBuffer = f.clone();
                break;
            case 0xE4: // checkData4: year little-endian
                if (n == 16) clock = new int[]{u(f[2]) | u(f[3]) << 8, u(f[4]), u(f[5]), u(f[6]), u(f[7]), u(f[8]), u(f[9])};
                break;
            case 0xEC:
                if (n != 16) break;
                if (u(f[1]) == 0xF1) {
                    out.add(ee(digits(f, 2).equals(password))); // checkPwd4
                } else if (u(f[1]) == 0xF0) {
                    password = digits(f, 2); // setPwd4, no answer
                }
                break;
            case 0xEA: // setDevInfo4: 00 runMode ledL ledH rgbLine timeL timeH pwd
                if (n != 16) break;
                runMode = u(f[2]);
                ledCount = u(f[3]) | u(f[4]) << 8;
                rgbLine = u(f[5]);
                cycleTime = u(f[6]) | u(f[7]) << 8;
                needPwd = f[8] != 0;
                break;
            case 0x1C: // setRGBLine4: step, colour index
                if (n == 16) linePick(u(f[1]), u(f[2]));
                break;
            case 0xD8: // open4
                on = f[1] == 0x23;
                break;
            case 0xD4: // sendColor4: r g b ww cw pct 0F|F0 (F0 = white)
                setRgb(f, 1);
                ww = u(f[4]);
                cw = u(f[5]);
                brightness = u(f[6]);
                effect = u(f[7]) == 0xF0 ? "white" : "colour";
                break;
            case 0xD0: // sendPointColor: point r g b ww pct 0F|F0
                point = u(f[1]);
                setRgb(f, 2);
                ww = u(f[5]);
                brightness = u(f[6]);
                effect = "point";
                break;
            case 0x66: // setMod4(int..): 25+m lo hi progress speed
                mode = u(f[1]) - 0x25;
                mode2 = u(f[2]) | u(f[3]) << 8;
                modeBrightness = u(f[4]);
                speed = u(f[5]);
                effect = "mode";
                break;
            case 0xDE: // setMod4(key, label..): F1 mode / F2 scene, key, speed, progress
                if (u(f[1]) == 0xF1) {
                    mode = u(f[2]);
                    effect = "mode";
                } else {
                    scene = u(f[2]);
                    effect = "scene";
                }
                speed = u(f[3]);
                modeBrightness = u(f[4]);
                break;
            case 0xDA: // setCustomMod4: F3 m progress [r g b w s].. 00 DB
                customB(f);
                break;
            case 0xD6: // music4: level r g b 00 00 brightness
                musicLevel = u(f[1]);
                setRgb(f, 2);
                brightness = u(f[7]);
                effect = "music";
                break;
            case 0xDC:
                if (f[1] == 0) {
                    // Mic4 (phone microphone): 00 level r g b 00 00 brightness
                    musicLevel = u(f[2]);
                    setRgb(f, 3);
                    brightness = u(f[8]);
                    effect = "music";
                } else {
                    // setMic4: mode+1 .. brightness at [8]
                    micMode = u(f[1]) - 1;
                    brightness = u(f[8]);
                    effect = "mic";
                }
                break;
            default:
                break;
        }
    }

    private void customB(byte[] f) {
        int count = (f.length - 6) / 5;
        customMode = u(f[2]);
        modeBrightness = u(f[3]);
        customColours = new int[Math.max(count, 0)];
        for (int i = 0; i < customColours.length; i++) {
            customColours[i] = rgb(f, 4 + 5 * i);
        }
        customLength = customColours.length;
        effect = "custom";
    }

    /** 30 bytes: [3] on, [14] run mode, [15..16] cycle time (low, high), [24] RGB line, [25] LED count low, [27] and [28] password flag. */
    private byte[] e2() {
        byte[] d = new byte[30];
        d[0] = (byte) 0xE2;
        d[3] = (byte) (on ? 0x23 : 0x24);
        d[14] = (byte) runMode;
        d[15] = (byte) cycleTime;
        // The app reads [16] as the high byte of both the cycle time and the LED count.
        d[16] = (byte) (cycleTime >> 8);
        d[24] = (byte) rgbLine;
        d[25] = (byte) ledCount;
        d[27] = (byte) (needPwd ? 1 : 0);
        d[28] = d[27];
        d[29] = (byte) 0xE3;
        return d;
    }

    /** 16 bytes: EE F1 (right) or EE 0F (wrong), XOR of [1..13] at [14], EF. */
    private byte[] ee(boolean ok) {
        byte[] d = new byte[16];
        d[0] = (byte) 0xEE;
        d[1] = (byte) (ok ? 0xF1 : 0x0F);
        d[14] = d[1];
        d[15] = (byte) 0xEF;
        return d;
    }

    // ---------------------------------------------------------------- Aurora

    private void receiveAurora(byte[] f, List<byte[]> out) {
        int n = f.length;
        int tag = u(f[0]);
        if (n == 9 && f[8] == f[0] && tag >= AURORA_FIRST_TAG && tag < AURORA_FIRST_TAG + AURORA_TIMERS) {
            // setTiming: tag work hh mm ss day on Bn tag
            Timer t = timers[tag - AURORA_FIRST_TAG];
            t.work = u(f[1]) == 0xF0;
            t.hour = u(f[2]);
            t.minute = u(f[3]);
            t.second = u(f[4]);
            t.days = u(f[5]);
            t.on = u(f[6]) == 0xF0;
            t.brightness = u(f[7]);
            return;
        }
        switch (tag) {
            case 0xEF: // getSwitchtData
                out.add(status66());
                break;
            case 0xDD: // SetSwitcht
                on = f[1] == 0x23;
                break;
            case 0x56: // SetSwitchtData: 56 bright 00 00 00 0F(auto)|F0 AA
                if (n != 7) break;
                brightness = u(f[1]);
                auto = u(f[5]) == 0x0F;
                break;
            case 0xCF: // checkPwd
                if (n == 6) out.add(a0(digits(f, 1).equals(password)));
                break;
            case 0xDF: // setPwd: answered with B0 F0 (done) or B0 0F (old password wrong)
                if (n == 10) {
                    boolean ok = changePassword(f);
                    out.add(new byte[]{(byte) 0xB0, (byte) (ok ? 0xF0 : 0x0F), 0, 0x0B});
                }
                break;
            case 0xBF: // openPwd
                needPwd = u(f[1]) == 0xF0;
                break;
            case 0x16: // getTiming: 24 frames of two 9-byte rows
                if (n != 4) break;
                for (int i = 0; i < timers.length; i += 2) {
                    byte[] d = new byte[18];
                    auroraRow(timers[i], d, 0);
                    auroraRow(timers[i + 1], d, 9);
                    out.add(d);
                }
                break;
            case 0x10: // CheckDate
                if (n == 11) clock = new int[]{u(f[2]), u(f[3]), u(f[4]), u(f[5]), u(f[6]), u(f[7]), u(f[8])};
                break;
            default:
                break;
        }
    }

    private void auroraRow(Timer t, byte[] d, int at) {
        d[at] = (byte) t.tag;
        d[at + 1] = onOff(t.work);
        d[at + 2] = (byte) t.hour;
        d[at + 3] = (byte) t.minute;
        d[at + 4] = (byte) t.second;
        d[at + 5] = (byte) t.days;
        d[at + 6] = onOff(t.on);
        d[at + 7] = (byte) t.brightness;
        d[at + 8] = (byte) t.tag;
    }

    // ---------------------------------------------------------------- shared

    /**
     * 12 bytes, 66 .. 99: [2] 23 on / 24 off. Aurora adds [3] brightness 0..255, [4] 01 auto,
     * [5] 01 password needed.
     */
    private byte[] status66() {
        byte[] d = new byte[12];
        d[0] = 0x66;
        d[2] = (byte) (on ? 0x23 : 0x24);
        if (family == Family.AURORA) {
            d[3] = (byte) brightness;
            d[4] = (byte) (auto ? 1 : 0);
            d[5] = (byte) (needPwd ? 1 : 0);
        }
        d[11] = (byte) 0x99;
        return d;
    }

    /** Password check answer: A0 F0 00 0A (right) or A0 0F 00 0A (wrong). */
    private byte[] a0(boolean ok) {
        return new byte[]{(byte) 0xA0, (byte) (ok ? 0xF0 : 0x0F), 0, 0x0A};
    }

    /** DF o1..o4 n1..n4 FD: the new password is taken if the old one is right. */
    private boolean changePassword(byte[] f) {
        if (!digits(f, 1).equals(password)) return false;
        password = digits(f, 5);
        return true;
    }

    /** Step 0 starts and step 3 cancels the wizard; steps 1 and 2 pick a colour. */
    private void linePick(int step, int colour) {
        if (step == 1 || step == 2) {
            linePicks[step - 1] = colour;
        } else {
            linePicks = new int[2];
        }
    }

    private void setRgb(byte[] f, int at) {
        r = u(f[at]);
        g = u(f[at + 1]);
        b = u(f[at + 2]);
    }

    private static int rgb(byte[] f, int at) {
        return u(f[at]) << 16 | u(f[at + 1]) << 8 | u(f[at + 2]);
    }

    /** Four password digits, one per byte, as text ("1234"). */
    private static String digits(byte[] f, int at) {
        return "" + f[at] + f[at + 1] + f[at + 2] + f[at + 3];
    }

    private static int slotOfHead(byte head) {
        for (int i = 0; i < TIME_HEAD.length; i++) {
            if (TIME_HEAD[i] == head) return i;
        }
        return -1;
    }

    private static byte onOff(boolean value) {
        return (byte) (value ? 0xF0 : 0x0F);
    }

    private static int u(byte value) {
        return value & 0xFF;
    }
}
