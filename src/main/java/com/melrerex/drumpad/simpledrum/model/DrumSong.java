/*
 * A device song found through MediaStore: its artist, title and the file path that the kits
 * play along with.
 */
package com.melrerex.drumpad.simpledrum.model;

public class DrumSong {
    public String artist;
    public String title;
    public String data;
}
