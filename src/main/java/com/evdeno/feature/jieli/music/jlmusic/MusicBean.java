package com.evdeno.feature.jieli.music.jlmusic;

/**
 * One song file on the phone, as the media store lists it.
 */
public class MusicBean {
    public String song;
    public String singer;
    public String album;
    public String path;
    /** ms */
    public int duration;
    /** bytes */
    public long size;
}
