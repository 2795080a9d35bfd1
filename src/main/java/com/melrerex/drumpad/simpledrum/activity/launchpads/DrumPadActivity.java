/*
 * Shows twelve drum pads that each play a short WAV sound taken from the app's assets. At startup,
 * listAssetFiles walks the asset tree and collects WAV file names into audioPaths, in the order
 * the listings return them. Each pad tap calls playAudio with its pad number, and the switch
 * button toggles isSwitched, which adds 12 to that number so the pads reach a second bank of
 * sounds and get a different colour set. Every tap creates its own MediaPlayer, so sounds can
 * overlap, and each player releases itself when it finishes.
 */
package com.melrerex.drumpad.simpledrum.activity.launchpads;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;

public class DrumPadActivity extends AppCompatActivity {

    /**
     * Bare WAV file names in discovery order; pad n plays entry n-1, or entry n+11 when switched,
     * so the list needs at least 24 names for both banks to work.
     */
    ArrayList<String> audioPaths = new ArrayList<>();
    ImageView btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12;
    MediaPlayer mediaPlayer;
    LinearLayout switch_btn, tutorial_btn ;
    /**
     * Shared by the switch listener, which flips it, and playAudio, which reads it to pick the
     * bank.
     */
    boolean isSwitched = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated after the
        // locale call.
        SystemUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum_pad);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must finish before any pad is tapped, because playAudio indexes straight into
        // audioPaths; the boolean result is ignored here.
        listAssetFiles("");
        Log.e("size",""+audioPaths.size());

        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btn10 = findViewById(R.id.btn10);
        btn11 = findViewById(R.id.btn11);
        btn12 = findViewById(R.id.btn12);
        switch_btn = findViewById(R.id.switch_btn);
        tutorial_btn = findViewById(R.id.tutorial_btn);

        switch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colours only show which bank is active; the sound chosen depends on
                // isSwitched alone.
                if (isSwitched)
                {
                    isSwitched = false;
                    btn1.setImageResource(R.drawable.ic_orange_drum_pad);
                    btn2.setImageResource(R.drawable.ic_blue_drum_pad);
                    btn3.setImageResource(R.drawable.ic_green_drum_pad);
                    btn4.setImageResource(R.drawable.ic_green_drum_pad);
                    btn5.setImageResource(R.drawable.ic_yellow_drum_pad);
                    btn6.setImageResource(R.drawable.ic_violet_drum_pad);
                    btn7.setImageResource(R.drawable.ic_violet_drum_pad);
                    btn8.setImageResource(R.drawable.ic_orange_drum_pad);
                    btn9.setImageResource(R.drawable.ic_blue_drum_pad);
                    btn10.setImageResource(R.drawable.ic_green_drum_pad);
                    btn11.setImageResource(R.drawable.ic_yellow_drum_pad);
                    btn12.setImageResource(R.drawable.ic_green_drum_pad);
                }
                else {
                    isSwitched = true;
                    btn1.setImageResource(R.drawable.ic_green_drum_pad);
                    btn2.setImageResource(R.drawable.ic_yellow_drum_pad);
                    btn3.setImageResource(R.drawable.ic_blue_drum_pad);
                    btn4.setImageResource(R.drawable.ic_violet_drum_pad);
                    btn5.setImageResource(R.drawable.ic_green_drum_pad);
                    btn6.setImageResource(R.drawable.ic_orange_drum_pad);
                    btn7.setImageResource(R.drawable.ic_blue_drum_pad);
                    btn8.setImageResource(R.drawable.ic_violet_drum_pad);
                    btn9.setImageResource(R.drawable.ic_green_drum_pad);
                    btn10.setImageResource(R.drawable.ic_green_drum_pad);
                    btn11.setImageResource(R.drawable.ic_blue_drum_pad);
                    btn12.setImageResource(R.drawable.ic_violet_drum_pad);
                }
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(1);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(2);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(3);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(4);
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(5);
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(6);
            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(7);
            }
        });
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(8);
            }
        });
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(9);
            }
        });
        btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(10);
            }
        });
        btn11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(11);
            }
        });
        btn12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(12);
            }
        });

        // Routes through the overridden onBackPressed, which just finishes this activity.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * pos is the 1-based pad number; for example, pad 3 while switched becomes 15 and plays
     * audioPaths.get(14), the fifteenth WAV found.
     */
    public void playAudio(int pos) {
        try {
            if(isSwitched)
            {
                pos = pos +12;
            }
            // An index past the list end throws IndexOutOfBoundsException, which the IOException
            // catch below does not handle.
            String audioAssetPath = audioPaths.get(pos-1);

            // The field is overwritten on every tap; earlier players keep playing and release
            // themselves through their own completion listener.
            mediaPlayer = new MediaPlayer();
            // The stored entry is a bare name, so it is opened relative to the assets root.
            AssetFileDescriptor afd = getAssets().openFd(audioAssetPath);
            // The descriptor from openFd covers the whole APK, so the start offset and length are
            // what pick out this one asset.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // setDataSource allows the caller to close the descriptor as soon as it returns.
            afd.close();
            // Synchronous prepare runs on the UI thread before playback starts.
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Release the MediaPlayer when playback completes
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (IOException e) {
            // A failed open or prepare is only logged, and that tap plays nothing.
            e.printStackTrace();
        }
    }
    /**
     * Depth-first walk starting at path, returning false as soon as any listing throws, which also
     * stops every caller higher up the recursion.
     */
    private boolean listAssetFiles(String path) {

        String[] list;
        try {
            list = getAssets().list(path);
            // A plain file lists as empty, so only folders enter the loop; a file reached by
            // recursion just returns true.
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {
                    // Each entry is recursed into before its own name is checked, so a folder's
                    // WAV files are added before the folder's later siblings.
                    if (!listAssetFiles(path + "/" + file))
                        return false;
                    else {

                        // The suffix test has no dot, so any name ending in "wav" matches.
                        if (file.endsWith("wav")){

                            // Only the file name is kept, not the folder path built above.
                            audioPaths.add(file);

                        }

                    }
                }
            }

        } catch (IOException e) {
            return false;
        }

        return true;
    }

}
