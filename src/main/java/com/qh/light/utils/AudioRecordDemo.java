package com.qh.light.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Microphone level meter. A worker thread reads the mic and about every 100 ms sends the handler a
 * message whose data holds "db" (loudness, 10*log10 of the mean square, about 0..90 for 16-bit
 * samples) and "-db" (db minus the average of the recent readings).
 */
public class AudioRecordDemo {
    private static final String TAG = "AudioRecordDemo";
    private static final int SAMPLE_RATE_IN_HZ = 8000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * One message per this many ms.
     */
    private static final long INTERVAL = 100;
    /**
     * Number of recent readings the running average covers (about one second).
     */
    private static final int AVERAGE_COUNT = 10;

    private final Handler mHandler;
    /**
     * The running worker, or null when stopped. A worker loops only while it is this thread.
     */
    private Thread mThread;

    public AudioRecordDemo(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Starts reading the mic; does nothing when already running.
     */
    public synchronized void startRecord() {
        if (mThread != null) return;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL, FORMAT);
        if (bufferSize <= 0) {
            Log.e(TAG, "startRecord: bad buffer size " + bufferSize);
            return;
        }
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE_IN_HZ, CHANNEL, FORMAT, bufferSize);
        } catch (Exception e) {
            Log.e(TAG, "startRecord: " + e);
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "startRecord: AudioRecord not initialized");
            audioRecord.release();
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            Log.e(TAG, "startRecord: " + e);
            audioRecord.release();
            return;
        }
        final short[] buffer = new short[bufferSize / 2];
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(audioRecord, buffer);
            }
        }, TAG);
        mThread.start();
    }

    /**
     * Stops the worker and waits briefly for it to release the mic, so a following startRecord
     * can open it again. Safe when not running.
     */
    public void stopRecord() {
        Thread thread;
        synchronized (this) {
            thread = mThread;
            mThread = null;
        }
        if (thread == null) return;
        thread.interrupt();
        if (thread != Thread.currentThread()) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private synchronized boolean isCurrent() {
        return mThread == Thread.currentThread();
    }

    private void readLoop(AudioRecord audioRecord, short[] buffer) {
        double[] recent = new double[AVERAGE_COUNT];
        int count = 0;
        try {
            while (isCurrent()) {
                long start = System.currentTimeMillis();
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    Log.e(TAG, "read error " + read);
                    break;
                }
                if (!isCurrent()) break;
                if (read > 0) {
                    double db = decibel(buffer, read);
                    // Average of the readings before this one; the first reading is its own average.
                    double average = db;
                    int n = Math.min(count, AVERAGE_COUNT);
                    if (n > 0) {
                        double sum = 0;
                        for (int i = 0; i < n; i++) {
                            sum += recent[i];
                        }
                        average = sum / n;
                    }
                    recent[count % AVERAGE_COUNT] = db;
                    count++;

                    Message msg = mHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("db", db);
                    bundle.putDouble("-db", db - average);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
                long wait = INTERVAL - (System.currentTimeMillis() - start);
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
        } catch (InterruptedException e) {
            // stopRecord interrupts the pause between readings.
        } finally {
            // After a read error the worker ends by itself; clear it so startRecord can run again.
            synchronized (this) {
                if (mThread == Thread.currentThread()) {
                    mThread = null;
                }
            }
            try {
                audioRecord.stop();
            } catch (Exception e) {
                Log.e(TAG, "stop: " + e);
            }
            audioRecord.release();
        }
    }

    /**
     * 10*log10 of the mean square of the samples; silence gives 0, a full-scale signal about 90.
     */
    private static double decibel(short[] buffer, int read) {
        double sum = 0;
        for (int i = 0; i < read; i++) {
            sum += (double) buffer[i] * buffer[i];
        }
        double mean = sum / read;
        if (mean < 1) return 0;
        return 10 * Math.log10(mean);
    }
}
