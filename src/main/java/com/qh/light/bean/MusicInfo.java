/*
 * A plain mutable holder with no logic. Each field is written and read only through its own
 * accessor, so an unset field keeps the Java default: null for strings, 0 for playTime and false
 * for tag.
 */
package com.qh.light.bean;

/**
 * One song read from MediaStore for the music list.
 */
public class MusicInfo {
    private String songName;
    private String artist;
    private String album;
    private String display_name;
    private String audioPath;
    /**
     * Duration in ms.
     */
    private long playTime;
    private String albumId;
    /**
     * True for the row that is playing.
     */
    private boolean tag;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    /**
     * The lower-case "a" in setalbumId is how callers must spell it. The value is stored as a
     * String, not a number.
     */
    public void setalbumId(String albumId) {
        this.albumId = albumId;
    }

    public boolean getTag() {
        return tag;
    }

    /**
     * Only this row's flag changes here. Marking a new playing row does not clear the flag on any
     * other row.
     */
    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
