// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable; its native library cannot load on a desktop JVM).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Shows the GIF's first frame; getDuration is the length of one pass of the animation. */
public class GifDrawable extends BitmapDrawable {
    private final int duration;

    /** Throws IOException if the resource is not a GIF. */
    public GifDrawable(Resources res, int id) throws IOException {
        this(res, readAll(res.openRawResource(id)));
    }

    private GifDrawable(Resources res, byte[] gif) throws IOException {
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        duration = sumDelays(gif);
    }

    /** The sum of the frame delays in milliseconds. */
    public int getDuration() {
        return duration;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Walks the GIF blocks and adds the delay (1/100 s) of every Graphic Control Extension.
     */
    private static int sumDelays(byte[] gif) throws IOException {
        if (gif.length < 13 || !new String(gif, 0, 6, "US-ASCII").matches("GIF8[79]a")) {
            throw new IOException("not a GIF");
        }
        try {
            return walk(gif);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IOException("truncated GIF");
        }
    }

    private static int walk(byte[] gif) throws IOException {
        int pos = 13;
        // Global colour table: 3 * 2^(size+1) bytes when its flag is set.
        if ((gif[10] & 0x80) != 0) pos += 3 * (1 << ((gif[10] & 0x07) + 1));
        int delay = 0;
        while (pos < gif.length) {
            int block = gif[pos] & 0xFF;
            if (block == 0x3B) {
                break; // trailer
            } else if (block == 0x21) {
                int label = gif[pos + 1] & 0xFF;
                if (label == 0xF9) {
                    delay += (gif[pos + 4] & 0xFF) | (gif[pos + 5] & 0xFF) << 8;
                }
                pos = skipSubBlocks(gif, pos + 2);
            } else if (block == 0x2C) {
                int packed = gif[pos + 9] & 0xFF;
                pos += 10;
                if ((packed & 0x80) != 0) pos += 3 * (1 << ((packed & 0x07) + 1));
                pos = skipSubBlocks(gif, pos + 1); // after the LZW code size
            } else {
                throw new IOException("bad GIF block " + block);
            }
        }
        return delay * 10;
    }

    /** Position after a chain of data sub-blocks (size byte, data) ended by a 0 size. */
    private static int skipSubBlocks(byte[] gif, int pos) throws IOException {
        while (pos < gif.length) {
            int size = gif[pos] & 0xFF;
            pos += 1 + size;
            if (size == 0) return pos;
        }
        throw new IOException("truncated GIF");
    }
}
