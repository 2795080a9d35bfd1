/*
 * Plays one saved take, whose absolute path arrives under the "urlFile" extra. The take starts at
 * once; the icon toggles between pause and play, and the file's name is shown above it.
 */
package com.melrerex.drumpad.simpledrum.activity.recording;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;

import java.io.File;
import java.io.IOException;

/**
 * Plays the file path from the "urlFile" extra as soon as the screen opens, and keeps that one
 * player until onDestroy releases it.
 */
public class PlayRecordActivity extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    ImageView ivPlay;

    protected void onCreate(Bundle bundle) {
        // The saved language has to be applied before super.onCreate and setContentView, or the
        // layout is inflated with the system language.
        SystemUtil.setLocale(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_record);
        // The extra must be present, because new File(null) throws a NullPointerException on the
        // next line.
        String urlFile = getIntent().getStringExtra("urlFile");
        ((TextView) findViewById(R.id.tv_name)).setText(new File(urlFile).getName());
        ivPlay = findViewById(R.id.iv_play);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mediaPlayer = new MediaPlayer();
        // Once the take ends, the icon shows play again, and the next tap's start() plays the file
        // from its beginning.
        mediaPlayer.setOnCompletionListener(mp -> ivPlay.setImageResource(R.drawable.ic_play_drums));
        try {
            mediaPlayer.setDataSource(urlFile);
            // prepare() is synchronous, so start() runs on a player that is already prepared.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own isPlaying state decides the branch, so the icon always follows
                // the player and not a separate flag.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivPlay.setImageResource(R.drawable.ic_play_drums);
                } else {
                    mediaPlayer.start();
                    ivPlay.setImageResource(R.drawable.ic_pause_drums);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the native player; the activity has no later use of it.
        mediaPlayer.release();
    }
}
