package com.qh.light.bean;

/**
 * A colour to send: RGB colour, warm white (0 = colour mode), and brightness progress.
 */
public class MyColor {
    public int color;
    public byte warmWhite;
    public int progress;

    public MyColor(int color, byte warmWhite, int progress) {
        this.color = color;
        this.warmWhite = warmWhite;
        this.progress = progress;
    }
}
