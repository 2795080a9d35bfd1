/*
 * Backs the kits' song picker. Each row shows a song's title and artist and carries its DrumSong
 * as the tag, which the picker's item-click handler plays.
 */
package com.melrerex.drumpad.simpledrum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.model.DrumSong;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends BaseAdapter {

    /**
     * The list starts empty, so getCount is 0 until setSongs is called.
     */
    private List<DrumSong> songs = new ArrayList<>();
    private LayoutInflater inflater;

    public SongAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setSongs(List<DrumSong> songs) {
        // The list is kept by reference and observers are not notified here.
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so position 0 has id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is, and only a missing row is inflated.
        if (view == null) {
            // attachToRoot is false because the ListView adds the row itself.
            view = inflater.inflate(R.layout.item_song, parent, false);
        }
        DrumSong song = songs.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(song.title);
        ((TextView) view.findViewById(R.id.tv_artist)).setText(song.artist);
        // The tag is set on every bind, so a recycled row carries its current song rather than the
        // song it held before.
        view.setTag(song);
        return view;
    }
}
