/*
 * Runs a drum pad screen where ten image views each play one sample from a shared SoundPool loaded
 * from assets, with an optional tap animation. Two MediaPlayers run alongside the pads: one plays
 * a track the user picks from the device's music library, and the other plays back the last
 * recording made through the Recording helper. The flags isPrepared and isPreparedRec, set and
 * cleared by the player listeners, decide whether the play buttons may start playback. checkRec
 * tracks whether a recording is running, and fileRec holds the finished recording until the save
 * dialog keeps or deletes it. onCreate must bind views in init and create the SoundPool before
 * loading samples or attaching any listener.
 */
package com.melrerex.drumpad.simpledrum.activity.drums;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.activity.recording.PlayRecordActivity;
import com.melrerex.drumpad.simpledrum.adapter.SongAdapter;
import com.melrerex.drumpad.simpledrum.dialog.RecordListDialog;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.model.DrumSong;
import com.melrerex.drumpad.simpledrum.utils.Constant;
import com.melrerex.drumpad.simpledrum.utils.Recording;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DrumJazzActivity extends AppCompatActivity {

    /**
     * Ten pad views; touchDrum pairs each with the sample ID of the same number below.
     */
    ImageView ivDrum1;
    ImageView ivDrum2;
    ImageView ivDrum3;
    ImageView ivDrum4;
    ImageView ivDrum5;
    ImageView ivDrum6;
    ImageView ivDrum7;
    ImageView ivDrum8;
    ImageView ivDrum9;
    ImageView ivDrum10;
    ImageView ivBack;
    ImageView ivToggle;
    ImageView ivSelectMusic, ivRec, ivPlaySong, ivPlayRec, ivSave, ivShowList;
    TextView tvTimerRec;
    /**
     * Boxed flag toggled by ivToggle; when true, every pad tap also runs the shared animation
     * before its sound plays.
     */
    Boolean checkAnimation = false;
    Animation animation;
    /**
     * One pool with at most 6 streams playing at once; a seventh play call takes a stream from an
     * earlier one.
     */
    SoundPool sound;
    AssetManager assetManager;

    /**
     * Sample IDs returned by SoundPool.load through loadSoundAsset, or -1 when the asset could not
     * be opened.
     */
    int sound1;
    int sound2;
    int sound3;
    int sound4;
    int sound5;
    int sound6;
    int sound7;
    int sound8;
    int sound9;
    int sound10;

    /**
     * The starting players have no data source and both prepared flags start false, so the play
     * buttons only show the not-ready toast until a chosen song or a finished recording replaces
     * them.
     */
    MediaPlayer mediaPlayerSong = new MediaPlayer();
    MediaPlayer mediaPlayerRec = new MediaPlayer();
    /**
     * Set true only by the prepared listeners and set false by the error listeners of the
     * matching player and whenever a new player replaces it.
     */
    boolean isPrepared = false;
    boolean isPreparedRec = false;
    /**
     * True from Recording.startRecording until either the record button or the save button stops
     * the recording.
     */
    boolean checkRec = false;
    SongAdapter adapter;
    List<DrumSong> loadSongs;
    /**
     * The last stopped recording; null means there is nothing to save, and both buttons in the
     * save dialog reset it to null.
     */
    File fileRec;
    RecordListDialog recordListDialog;
    /**
     * Buffer of MediaStore URIs passed to the delete request; it is cleared before each use so
     * that only one file is requested at a time.
     */
    ArrayList<Uri> uris = new ArrayList<>();
    /**
     * Seconds elapsed in the current recording, raised once per timer tick and set back to 0 when
     * recording stops.
     */
    int countTimer = 0;
    Handler handlerCount;
    Runnable runnableRec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemUtil.setLocale(this);
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum_jazz_laun);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 19 and above, hides the status and navigation bars in sticky immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
            final View decorView = getWindow().getDecorView();//Decor view
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the system bars come back, the FULLSCREEN bit is missing from the
                    // visibility mask, so the same flag set is applied again to hide them.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
                    }
                }
            });
        }
        // init must run first because touchDrum and every listener below use the view fields. The
        // music library is queried once here, so the picker shows the songs that existed when the
        // screen opened.
        init();
        loadSongs = loadSongs();
        animation = AnimationUtils.loadAnimation(DrumJazzActivity.this, R.anim.touched_crash1);
        // The pool and assetManager must both be assigned before the loadSoundAsset calls that use
        // them.
        sound = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        assetManager = getAssets();
        sound1 = loadSoundAsset("sound_bass.ogg");
        sound2 = loadSoundAsset("sound_snare.ogg");
        sound3 = loadSoundAsset("sound_fus2.ogg");
        sound4 = loadSoundAsset("sound_crash4.ogg");
        sound5 = loadSoundAsset("sound_tom3.ogg");
        sound6 = loadSoundAsset("sound_tom2.ogg");
        sound7 = loadSoundAsset("sound_tom2_2.ogg");
        sound8 = loadSoundAsset("sound_ride2.ogg");
        sound9 = loadSoundAsset("sound_crash3_2.ogg");
        sound10 = loadSoundAsset("sound_cowbell_3.ogg");
        touchDrum();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the animation flag and shows the icon for the new state.
                if (checkAnimation) {
                    ivToggle.setImageResource(R.drawable.ic_off_animation);
                    checkAnimation = false;
                } else {
                    ivToggle.setImageResource(R.drawable.ic_on_animation_new);
                    checkAnimation = true;
                }
            }
        });
        ivSelectMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(DrumJazzActivity.this);
                final View view = LayoutInflater.from(DrumJazzActivity.this).inflate(R.layout.layout_dialog_select_song, null, false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Sizes the picker relative to a 1920x1080 design with integer math, multiplying
                // before dividing. On a 1280x720 screen the width is 1280*1039/1920 = 692 and the
                // height is 720*900/1080 = 600.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1039 / 1920, getResources().getDisplayMetrics().heightPixels * 900 / 1080);
                params.gravity = Gravity.CENTER;
                dialog.findViewById(R.id.layout_select_song).setLayoutParams(params);
                adapter = new SongAdapter(DrumJazzActivity.this);
                adapter.setSongs(loadSongs);
                LinearLayout llNoMusic = dialog.findViewById(R.id.ll_no_music);
                // Shows the empty-state view only when the music query returned no songs.
                if (loadSongs.size() > 0) {
                    llNoMusic.setVisibility(View.GONE);
                } else {
                    llNoMusic.setVisibility(View.VISIBLE);
                }
                ListView listView = dialog.findViewById(R.id.song_list_view);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Each pick releases the last song's player, which stops it, and builds
                            // a new player and attaches the song listeners before prepare, so
                            // onPrepared can set isPrepared. The path comes from the DrumSong
                            // stored as the row's tag.
                            mediaPlayerSong.release();
                            isPrepared = false;
                            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
                            mediaPlayerSong = new MediaPlayer();
                            mediaPlayerSong.setOnCompletionListener(onCompletionListenerSong);
                            mediaPlayerSong.setOnPreparedListener(onPreparedListenerSong);
                            mediaPlayerSong.setOnErrorListener(onErrorListenerSong);
                            mediaPlayerSong.setDataSource(((DrumSong) view.getTag()).data);
                            mediaPlayerSong.prepare();
                            // Only a song that prepared is announced as loaded.
                            Toast.makeText(DrumJazzActivity.this, getString(R.string.Song_is_Loaded), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The dismiss runs whether or not prepare threw.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
        ivPlaySong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses if the song is playing; otherwise it starts only once the prepared flag
                // is set, and shows a toast if not.
                if (mediaPlayerSong.isPlaying()) {
                    mediaPlayerSong.pause();
                    ivPlaySong.setImageResource(R.drawable.ic_play_drums);
                } else {
                    if (isPrepared) {
                        mediaPlayerSong.start();
                        ivPlaySong.setImageResource(R.drawable.ic_pause_drums);
                    } else {
                        Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        ivRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop branch: ends the recording, cancels the pending tick, restores the label,
                // resets the counter, releases the last take's player and loads the recorded file
                // into a new player with the recording listeners.
                if (checkRec) {
                    Recording.stopRecording();
                    if (handlerCount != null) {
                        handlerCount.removeCallbacks(runnableRec);
                        tvTimerRec.setText(getString(R.string.record));
                        countTimer = 0;
                    }
                    if (mediaPlayerRec != null) {
                        mediaPlayerRec.release();
                    }
                    isPreparedRec = false;
                    ivPlayRec.setImageResource(R.drawable.ic_play_drums);
                    mediaPlayerRec = new MediaPlayer();
                    mediaPlayerRec.setOnCompletionListener(onCompletionListener);
                    mediaPlayerRec.setOnPreparedListener(onPreparedListener);
                    mediaPlayerRec.setOnErrorListener(onErrorListener);
                    fileRec = Recording.getFileRecord(DrumJazzActivity.this);
                    try {
                        mediaPlayerRec.setDataSource(fileRec.getAbsolutePath());
                        mediaPlayerRec.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ivRec.setImageResource(R.drawable.ic_record_drum);
                    Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.Recoding_Stop), Toast.LENGTH_SHORT).show();
                    ivRec.clearAnimation();
                    checkRec = false;
                } else {
                    // Start branch: the label shows 00:00 and the first tick is posted one second
                    // later, so after three seconds countTimer is 3.
                    Recording.startRecording(DrumJazzActivity.this);
                    handlerCount = new Handler();
                    tvTimerRec.setText("00:00");
                    runnableRec = new Runnable() {
                        @Override
                        public void run() {
                            // The handler was created on the main thread, so this runnable already
                            // runs there and runOnUiThread performs the update at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    countTimer++;
                                    tvTimerRec.setText(Constant.formatTimer(countTimer));
                                }
                            });
                            // Each tick posts the next one; removeCallbacks in the stop paths
                            // breaks this loop.
                            handlerCount.postDelayed(runnableRec, 1000);
                        }
                    };
                    handlerCount.postDelayed(runnableRec, 1000);
                    ivRec.setImageResource(R.drawable.ic_record_drum);
                    Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.Recoding_Start), Toast.LENGTH_SHORT).show();
                    ivRec.startAnimation(AnimationUtils.loadAnimation(DrumJazzActivity.this, R.anim.blink));
                    checkRec = true;
                }
            }
        });
        ivPlayRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayerRec can be null after the save dialog or onBackPressed releases it,
                // so null is treated as not ready.
                if (mediaPlayerRec != null) {
                    if (mediaPlayerRec.isPlaying()) {
                        mediaPlayerRec.pause();
                        ivPlayRec.setImageResource(R.drawable.ic_play_drums);
                    } else {
                        if (isPreparedRec) {
                            mediaPlayerRec.start();
                            ivPlayRec.setImageResource(R.drawable.ic_pause_drums);
                        } else {
                            Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving during a recording stops it in the same way as the record button, and the
                // new player gets the same listeners.
                if (checkRec) {
                    Recording.stopRecording();
                    if (handlerCount != null) {
                        handlerCount.removeCallbacks(runnableRec);
                        tvTimerRec.setText(getString(R.string.record));
                        countTimer = 0;
                    }
                    fileRec = Recording.getFileRecord(DrumJazzActivity.this);
                    if (mediaPlayerRec != null) {
                        mediaPlayerRec.release();
                    }
                    isPreparedRec = false;
                    ivPlayRec.setImageResource(R.drawable.ic_play_drums);
                    mediaPlayerRec = new MediaPlayer();
                    mediaPlayerRec.setOnCompletionListener(onCompletionListener);
                    mediaPlayerRec.setOnPreparedListener(onPreparedListener);
                    mediaPlayerRec.setOnErrorListener(onErrorListener);
                    try {
                        mediaPlayerRec.setDataSource(fileRec.getAbsolutePath());
                        mediaPlayerRec.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ivRec.setImageResource(R.drawable.ic_record_drum);
                    ivRec.clearAnimation();
                    checkRec = false;
                }
                // The save dialog opens only when a recording exists, either one that has just
                // been stopped or one that has not yet been saved or deleted.
                if (fileRec != null) {
                    dialogSave();
                } else {
                    Toast.makeText(DrumJazzActivity.this, getString(R.string.no_any_recordings_yet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivShowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result and an empty array both lead to the same no-records toast.
                File[] list = Recording.getSamples(DrumJazzActivity.this);
                if (list != null) {
                    if (list.length > 0) {
                        // A new dialog is built on each click, wired to the delete and open
                        // listeners below.
                        recordListDialog = new RecordListDialog(DrumJazzActivity.this);
                        recordListDialog.setFiles(list);
                        recordListDialog.setDeleteListener(recordingDeleteListener);
                        recordListDialog.setOnItemClickListener(recordingItemClickListener);
                        recordListDialog.show();
                    } else {
                        Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Resets the song button to its play icon when the track ends.
     */
    MediaPlayer.OnCompletionListener onCompletionListenerSong = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
        }
    };
    /**
     * The song player reports readiness here; the play button checks this flag.
     */
    MediaPlayer.OnPreparedListener onPreparedListenerSong = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isPrepared = true;
        }
    };
    /**
     * Returning false makes MediaPlayer also call the completion listener, which resets the same
     * icon.
     */
    MediaPlayer.OnErrorListener onErrorListenerSong = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
            isPrepared = false;
            return false;
        }
    };

    /**
     * Resets the recording play button when playback of the recording ends.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ivPlayRec.setImageResource(R.drawable.ic_play_drums);
        }
    };
    /**
     * Marks the recording player ready; the recording play button checks this flag.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isPreparedRec = true;
        }
    };
    /**
     * Clears readiness so the play button shows the not-ready toast. Returning false also triggers
     * the completion listener.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ivPlayRec.setImageResource(R.drawable.ic_play_drums);
            isPreparedRec = false;
            return false;
        }
    };

    /**
     * The row's tag holds the File. Up to Android Q the file is deleted directly, and the delete
     * toast is shown once the file is gone. On later versions the file's MediaStore row is looked
     * up and the user is asked to confirm the delete.
     */
    View.OnClickListener recordingDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                ((File) view.getTag()).delete();
                // If the first delete left the file in place, it tries the canonical path and then
                // the app's private file of the same name.
                if (((File) view.getTag()).exists()) {
                    try {
                        ((File) view.getTag()).getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (((File) view.getTag()).exists()) {
                        getApplicationContext().deleteFile(((File) view.getTag()).getName());
                    }
                }
                if (!((File) view.getTag()).exists()) {
                    Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.toast_file_deleted), Toast.LENGTH_LONG).show();
                }
            } else {
                // When no MediaStore row matches the path, the lookup returns 0, so the URI ends
                // in /0.
                Long mediaItem = getFilePathToMediaID(((File) view.getTag()).getAbsolutePath(), DrumJazzActivity.this);
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.getContentUri("external"), mediaItem);
                uris.clear();
                uris.add(contentUri);
                requestDeletePermission(uris);
            }
            // The list dialog closes after either kind of delete.
            if (recordListDialog != null)
                recordListDialog.dismiss();
        }
    };

    /**
     * Builds a system delete confirmation for the given URIs and launches it with request code
     * 1111. The version check passes for every caller here, because the delete listener only calls
     * it above Q, which means R or later.
     */
    private void requestDeletePermission(ArrayList<Uri> uris) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uris);
            try {
                startIntentSenderForResult(pi.getIntentSender(), 1111,
                        null, 0, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries external audio for rows whose DATA column equals the path and returns the _ID of the
     * last matching row. It returns 0 when the cursor is null or has no rows. The ID arrives as a
     * string and is parsed with Long.valueOf.
     */
    private Long getFilePathToMediaID(String songPath, Context context) {
        Long id = 0L;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.getContentUri("external");
        String selection = MediaStore.Audio.AudioColumns.DATA;
        String[] selectionArgs = {songPath};
        String[] projection = {MediaStore.Audio.AudioColumns._ID};
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)));
            }
            cursor.close();
        }
        return id;
    }


    /**
     * Opens the tapped recording in PlayRecordActivity, passing its absolute path under the extra
     * key urlFile, and then closes the list.
     */
    AdapterView.OnItemClickListener recordingItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            File file = (File) view.getTag();
            Intent intent = new Intent(DrumJazzActivity.this, PlayRecordActivity.class);
            intent.putExtra("urlFile", file.getAbsolutePath());
            startActivity(intent);
            if (recordListDialog != null)
                recordListDialog.dismiss();
        }
    };

    /**
     * Binds every view field to the layout; it must run after setContentView.
     */
    private void init() {
        ivDrum1 = findViewById(R.id.drum1);
        ivDrum2 = findViewById(R.id.drum2);
        ivDrum3 = findViewById(R.id.drum3);
        ivDrum4 = findViewById(R.id.drum4);
        ivDrum5 = findViewById(R.id.drum5);
        ivDrum6 = findViewById(R.id.drum6);
        ivDrum7 = findViewById(R.id.drum7);
        ivDrum8 = findViewById(R.id.drum8);
        ivDrum9 = findViewById(R.id.drum9);
        ivDrum10 = findViewById(R.id.drum10);
        ivBack = findViewById(R.id.iv_back_drums);
        ivToggle = findViewById(R.id.togglebuttons);
        ivSelectMusic = findViewById(R.id.btn_select_files);
        ivPlaySong = findViewById(R.id.iv_play);
        ivRec = findViewById(R.id.imageView1);
        ivPlayRec = findViewById(R.id.play_control);
        ivSave = findViewById(R.id.imageView3);
        ivShowList = findViewById(R.id.imageView4);
        tvTimerRec = findViewById(R.id.tv_timer);
    }

    private void dialogSave() {
        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.cnx_save_dialog);
        // Sizes the dialog for a 1920x1080 design; a screen of that size gives 900 by 680 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 900 / 1920, getResources().getDisplayMetrics().heightPixels * 680 / 1080);
        params.gravity = Gravity.CENTER;
        dialog.findViewById(R.id.layout).setLayoutParams(params);
        TextView textView = dialog.findViewById(R.id.textView);
        textView.setText(fileRec.getAbsolutePath());
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the file, releases the recording player, and clears fileRec, so the next
                // save shows the no-recordings toast until a new recording is made.
                dialog.dismiss();
                fileRec = null;
                if (mediaPlayerRec != null) {
                    if (isPreparedRec) {
                        mediaPlayerRec.stop();
                    }
                    mediaPlayerRec.release();
                    mediaPlayerRec = null;
                }
                Toast.makeText(DrumJazzActivity.this, getResources().getString(R.string.Save_successful), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel deletes the recorded file, then releases the player and clears the same
                // state as OK.
                fileRec.delete();
                fileRec = null;
                if (mediaPlayerRec != null) {
                    if (isPreparedRec) {
                        mediaPlayerRec.stop();
                    }
                    mediaPlayerRec.release();
                    mediaPlayerRec = null;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onRecordClicked(View v) {

    }

    public void onListFilesClicked(View v) {

    }

    public void onSaveClicked(View v) {

    }

    /**
     * Every pad uses the same pattern: an optional shared animation, then play at full left and
     * right volume, priority 1, no loop (0) and normal rate (1.0).
     */
    private void touchDrum() {
        ivDrum1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum1.startAnimation(animation);
                sound.play(sound1, 1.0f, 1.0f, 1, 0, 1.0f);
            }
        });
        ivDrum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum2.startAnimation(animation);
                sound.play(sound2, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
        ivDrum3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum3.startAnimation(animation);
                sound.play(sound3, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
        ivDrum4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum4.startAnimation(animation);
                sound.play(sound4, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
        ivDrum5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum5.startAnimation(animation);
                sound.play(sound5, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
        ivDrum6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum6.startAnimation(animation);
                sound.play(sound6, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
        ivDrum7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum7.startAnimation(animation);
                sound.play(sound7, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
        ivDrum8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum8.startAnimation(animation);
                sound.play(sound8, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
        ivDrum9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum9.startAnimation(animation);
                sound.play(sound9, 1.0f, 1.0f, 1, 0, 1.0f);


            }
        });
        ivDrum10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation)
                    ivDrum10.startAnimation(animation);
                sound.play(sound10, 1.0f, 1.0f, 1, 0, 1.0f);

            }
        });
    }

    /**
     * Releases both players, stopping each first only when prepared, and sets them to null before
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayerSong != null) {
            if (isPrepared) {
                mediaPlayerSong.stop();
            }
            mediaPlayerSong.release();
            mediaPlayerSong = null;
        }
        if (mediaPlayerRec != null) {
            if (isPreparedRec) {
                mediaPlayerRec.stop();
            }
            mediaPlayerRec.release();
            mediaPlayerRec = null;
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Stops a recording still running when the screen goes, with its pending tick, and frees the
     * samples.
     */
    @Override
    protected void onDestroy() {
        if (checkRec) {
            Recording.stopRecording();
            handlerCount.removeCallbacks(runnableRec);
        }
        sound.release();
        super.onDestroy();
    }

    /**
     * Loads one asset into the pool and returns its sample ID. On an IOException it logs the
     * error, shows a toast naming the file, and returns -1. SoundPool loads the sample in the
     * background, so a tap made just after start may play nothing.
     */
    private int loadSoundAsset(String fileName) {
        int idSound = -1;
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(fileName);
            idSound = sound.load(assetFileDescriptor, 1);
            assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Load failed " + fileName, Toast.LENGTH_SHORT).show();
            Log.d("FAILED", "Load failed " + fileName);
        }
        return idSound;
    }

    /**
     * Reads every row the media store marks as music. Columns 1 to 3 follow the projection order,
     * which is artist, title and data path.
     */
    private List<DrumSong> loadSongs() {
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        List<DrumSong> songs = new ArrayList<>();
        // Each song keeps only artist, title and path; the picker later uses the path as the
        // player's data source.
        while (cursor != null && cursor.moveToNext()) {
            DrumSong song = new DrumSong();
            song.artist = cursor.getString(1);
            song.title = cursor.getString(2);
            song.data = cursor.getString(3);
            songs.add(song);
        }
        if (cursor != null) {
            cursor.close();
        }
        return songs;
    }
}
