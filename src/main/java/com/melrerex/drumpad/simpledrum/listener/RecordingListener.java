/*
 * Callback contract that passes taps on a recording row back to its listener: the row itself
 * plays the file, the more icon opens the options for it at its list position.
 */
package com.melrerex.drumpad.simpledrum.listener;

import android.view.View;

import java.io.File;

public interface RecordingListener {
    void onPlayClicked(File file);

    void onMoreClicked(File file, View view, int position);
}
