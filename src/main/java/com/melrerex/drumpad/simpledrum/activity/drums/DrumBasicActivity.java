/*
 * Turns fifteen image pads into a drum kit: each tap plays a clip preloaded into a SoundPool and,
 * when the animation toggle is on, runs a shared touch animation. Alongside the pads, the screen
 * lets the user pick a device song from the media store to play under the drumming, record a take
 * through the Recording helper with a per-second timer, play that take back, keep or discard it,
 * and browse or delete earlier takes. onCreate must call init before touchDrum and the button
 * wiring, because those read the view fields that init fills. Two MediaPlayer fields, one for the
 * chosen song and one for the latest take, are replaced with fresh players on each load; their
 * play buttons are gated by flags that the prepared and error listeners set.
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

public class DrumBasicActivity extends AppCompatActivity {
    /**
     * One Animation instance is loaded once in onCreate and shared by every pad, so each pad tap
     * restarts the same object on the tapped view.
     */
    Animation animation;
    TextView tvTimerRec;
    /**
     * Starts false, so pads do not animate until the toggle has been pressed once; the toggle
     * handler is the only writer.
     */
    Boolean checkAnimation = false;
    AssetManager assetManager;
    /**
     * Holds the fifteen pad clips; the ids it hands back are kept in sound1 to sound15.
     */
    SoundPool sound;
    List<DrumSong> loadSongs;
    /**
     * Both players are created up front so the play buttons can call isPlaying before anything has
     * been loaded. Later they are replaced on each new song or take, and set to null by
     * onBackPressed or by either button of the save dialog.
     */
    MediaPlayer mediaPlayerSong = new MediaPlayer();
    MediaPlayer mediaPlayerRec = new MediaPlayer();
    /**
     * The prepared listeners set these to true and the error listeners set them to false; the play
     * buttons refuse to start a player while its flag is false.
     */
    boolean isPrepared = false, isPreparedRec = false;
    /**
     * True from the moment a recording starts until the record or save button stops it; both
     * handlers read and clear it.
     */
    boolean checkRec = false;
    SongAdapter adapter;
    RecordListDialog recordListDialog;
    /**
     * The take most recently stopped. A non-null value means there is a take to offer in the save
     * dialog; either dialog button clears it.
     */
    File fileRec;
    /**
     * SoundPool sample ids in pad order; an entry stays -1 when loadSoundAsset could not open its
     * asset.
     */
    int sound1, sound2, sound3, sound4, sound5, sound6, sound7, sound8, sound9, sound10, sound11, sound12, sound13, sound14, sound15;
    ImageView ivDrum1, ivDrum2, ivDrum3, ivDrum4, ivDrum5, ivDrum6, ivDrum7, ivDrum8, ivDrum9, ivDrum10, ivDrum11, ivDrum12, ivDrum13, ivDrum14, ivDrum15, ivBack, ivToggle, ivSelectMusic, ivPlaySong, ivRec, ivPlayRec, ivSave, ivShowList;
    /**
     * Kept as a field and cleared before each delete request, so every request carries exactly one
     * uri.
     */
    ArrayList<Uri> uris = new ArrayList<>();
    Handler handlerCount;
    /**
     * Seconds elapsed in the current recording; reset to 0 whenever the timer is stopped.
     */
    int countTimer = 0;
    /**
     * Kept as a field so the stop paths can pass the same instance to removeCallbacks and end the
     * self-reposting loop.
     */
    Runnable runnableRec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView, so the layout is inflated only after the locale call.
        SystemUtil.setLocale(this);
        // requestWindowFeature has to be called before any content is added, which is why it comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum_basic_laun);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The same flags are applied here and applied again by the listener below whenever
            // the reported visibility has no SYSTEM_UI_FLAG_FULLSCREEN, so the chosen system UI
            // state returns after the user changes it.
            getWindow().getDecorView().setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
                    }
                }
            });
        }
        // View lookups must finish first, since touchDrum and every listener below dereference
        // these fields.
        init();
        // Reads the media store once at startup; the song picker always shows this snapshot rather
        // than querying again.
        loadSongs = this.loadSongs();
        animation = AnimationUtils.loadAnimation(this, R.anim.touched_crash1);
        // Allows up to six simultaneous streams, so fast taps across many pads can make SoundPool
        // stop an older stream to free one.
        sound = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        // Must be set before the loadSoundAsset calls below, because each of them opens its file
        // through this manager.
        assetManager = DrumBasicActivity.this.getAssets();
        // The assignment order pairs each clip with the pad of the same number in touchDrum;
        // reordering these lines remaps the kit.
        this.sound1 = this.loadSoundAsset("sound_bass.ogg");
        this.sound2 = this.loadSoundAsset("sound_snare.ogg");
        this.sound3 = this.loadSoundAsset("sound_tom5_2.ogg");
        this.sound4 = this.loadSoundAsset("sound_tom4_2.ogg");
        this.sound5 = this.loadSoundAsset("sound_tom3_2.ogg");
        this.sound6 = this.loadSoundAsset("sound_fus2.ogg");
        this.sound7 = this.loadSoundAsset("sound_crash1_2.ogg");
        this.sound8 = this.loadSoundAsset("sound_crash7_2.ogg");
        this.sound9 = this.loadSoundAsset("sound_crash5.ogg");
        this.sound10 = this.loadSoundAsset("sound_crash4_2.ogg");
        this.sound11 = this.loadSoundAsset("sound_crash8_2.ogg");
        this.sound12 = this.loadSoundAsset("sound_crash2_2.ogg");
        this.sound13 = this.loadSoundAsset("sound_crash7.ogg");
        this.sound14 = this.loadSoundAsset("sound_crash2.ogg");
        this.sound15 = this.loadSoundAsset("sound_crash6.ogg");
        // Pad listeners read the sound ids only when a pad is tapped, so they always see the
        // values assigned above.
        touchDrum();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and swaps the icon to match; the pads check the flag on every
                // tap.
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
                final Dialog dialog = new Dialog(DrumBasicActivity.this);
                View itemNew = LayoutInflater.from(DrumBasicActivity.this).inflate(R.layout.layout_dialog_select_song, null, false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(itemNew);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Sizes the picker from a 1920x1080 design. On a 2400x1080 screen, the width is
                // 2400*1039/1920 = 1298 after integer division and the height is 1080*900/1080 =
                // 900.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1039 / 1920, getResources().getDisplayMetrics().heightPixels * 900 / 1080);
                layoutParams.gravity = Gravity.CENTER;
                dialog.findViewById(R.id.layout_select_song).setLayoutParams(layoutParams);

                adapter = new SongAdapter(DrumBasicActivity.this);
                adapter.setSongs(loadSongs);
                LinearLayout ll_no_music = dialog.findViewById(R.id.ll_no_music);
                // The empty-state view is shown only when the startup query found no songs.
                if (loadSongs.size() > 0) {
                    ll_no_music.setVisibility(View.GONE);
                } else {
                    ll_no_music.setVisibility(View.VISIBLE);

                }

                ListView songListView = dialog.findViewById(R.id.song_list_view);
                songListView.setAdapter(adapter);
                // Each row's tag is its DrumSong, and the song's data path becomes the player's
                // source.
                songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        try {
                            // Releases the last song's player, which stops it, then builds a fresh
                            // player for each pick and attaches the listeners before prepare, so
                            // the prepared and error callbacks update isPrepared and the play
                            // icon. prepare() blocks until the file is ready or throws, and only a
                            // song that prepared is announced as loaded.
                            mediaPlayerSong.release();
                            isPrepared = false;
                            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
                            mediaPlayerSong = new MediaPlayer();
                            mediaPlayerSong.setOnCompletionListener(onCompletionListenerSong);
                            mediaPlayerSong.setOnPreparedListener(onPreparedListenerSong);
                            mediaPlayerSong.setOnErrorListener(onErrorListenerSong);
                            mediaPlayerSong.setDataSource(((DrumSong) v.getTag()).data);
                            mediaPlayerSong.prepare();
                            Toast.makeText(DrumBasicActivity.this, getString(R.string.Song_is_Loaded), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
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
                // Toggles between pause and play; starting is allowed only once isPrepared is
                // true, and the icon mirrors the resulting state.
                if (mediaPlayerSong.isPlaying()) {
                    mediaPlayerSong.pause();
                    ivPlaySong.setImageResource(R.drawable.ic_play_drums);
                } else {
                    if (isPrepared) {
                        mediaPlayerSong.start();
                        ivPlaySong.setImageResource(R.drawable.ic_pause_drums);
                    } else {
                        Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ivRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop branch: ends the recorder first, then cancels the timer loop and resets the
                // label and counter before loading the finished file.
                if (checkRec) {
                    Recording.stopRecording();
                    if (handlerCount != null) {
                        handlerCount.removeCallbacks(runnableRec);
                        tvTimerRec.setText(getString(R.string.record));
                        countTimer = 0;
                    }
                    // The last take's player is released and a new player with its own listeners
                    // is built for the take, so isPreparedRec and the play-take icon follow this
                    // file.
                    if (mediaPlayerRec != null) {
                        mediaPlayerRec.release();
                    }
                    isPreparedRec = false;
                    ivPlayRec.setImageResource(R.drawable.ic_play_drums);
                    mediaPlayerRec = new MediaPlayer();
                    mediaPlayerRec.setOnCompletionListener(onCompletionListener);
                    mediaPlayerRec.setOnPreparedListener(onPreparedListener);
                    mediaPlayerRec.setOnErrorListener(onErrorListener);
                    // Recording.getFileRecord supplies the file that the player loads and that
                    // Save later offers to keep or delete.
                    fileRec = Recording.getFileRecord(DrumBasicActivity.this);
                    try {
                        mediaPlayerRec.setDataSource(fileRec.getAbsolutePath());
                        mediaPlayerRec.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ivRec.setImageResource(R.drawable.ic_record_drum);
                    Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.Recoding_Stop), Toast.LENGTH_SHORT).show();
                    ivRec.clearAnimation();
                    checkRec = false;
                } else {
                    // Start branch: the Handler is created inside a click handler on the UI
                    // thread, so its posts run on that thread.
                    Recording.startRecording(DrumBasicActivity.this);
                    handlerCount = new Handler();
                    tvTimerRec.setText("00:00");
                    // Each tick increments the counter, shows it through Constant.formatTimer, and
                    // posts itself again 1000 ms later, giving one update per second until
                    // removeCallbacks stops the loop.
                    runnableRec = new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    countTimer++;
                                    tvTimerRec.setText(Constant.formatTimer(countTimer));
                                }
                            });
                            handlerCount.postDelayed(runnableRec, 1000);
                        }
                    };
                    // The first tick comes one second after recording starts, so the label moves
                    // from "00:00" to formatTimer(1).
                    handlerCount.postDelayed(runnableRec, 1000);
                    ivRec.setImageResource(R.drawable.ic_record_drum);
                    Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.Recoding_Start), Toast.LENGTH_SHORT).show();
                    // The blinking animation marks a recording in progress; the stop paths clear
                    // it with clearAnimation.
                    ivRec.startAnimation(AnimationUtils.loadAnimation(DrumBasicActivity.this, R.anim.blink));
                    checkRec = true;
                }
            }
        });

        ivPlayRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is needed because the save dialog and onBackPressed release and
                // null this player.
                if (mediaPlayerRec != null) {
                    if (mediaPlayerRec.isPlaying()) {
                        mediaPlayerRec.pause();
                        ivPlayRec.setImageResource(R.drawable.ic_play_drums);
                    } else {
                        if (isPreparedRec) {
                            mediaPlayerRec.start();
                            ivPlayRec.setImageResource(R.drawable.ic_pause_drums);
                        } else {
                            Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save first finishes any recording in progress the same way the record button
                // does, so the dialog shows the path of a completed file.
                if (checkRec) {
                    Recording.stopRecording();
                    if (handlerCount != null) {
                        handlerCount.removeCallbacks(runnableRec);
                        tvTimerRec.setText(getString(R.string.record));
                        countTimer = 0;
                    }
                    fileRec = Recording.getFileRecord(DrumBasicActivity.this);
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
                // fileRec is null when nothing has been recorded since the last keep or discard,
                // and in that case only a toast appears.
                if (fileRec != null) {
                    dialogSave();
                } else {
                    Toast.makeText(DrumBasicActivity.this, getString(R.string.no_any_recordings_yet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivShowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording.getSamples can yield null or an empty array, and both lead to the same
                // toast.
                File[] samples = Recording.getSamples(DrumBasicActivity.this);
                if (samples != null) {
                    if (samples.length > 0) {
                        recordListDialog = new RecordListDialog(DrumBasicActivity.this);
                        recordListDialog.setFiles(samples);
                        // Rows in the list dialog call back into recordingDeleteListener and
                        // recordingItemClickListener, which are defined below.
                        recordListDialog.setDeleteListener(recordingDeleteListener);
                        recordListDialog.setOnItemClickListener(recordingItemClickListener);
                        recordListDialog.show();
                    } else {
                        Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onListFilesClicked(View view) {
    }

    MediaPlayer.OnCompletionListener onCompletionListenerSong = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Resets the icon when the song ends so the next tap reads as play.
            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
        }
    };
    MediaPlayer.OnPreparedListener onPreparedListenerSong = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Once this is set, the play-song button may start the player.
            isPrepared = true;
        }
    };
    MediaPlayer.OnErrorListener onErrorListenerSong = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false means MediaPlayer also calls the completion listener after this, and
            // clearing isPrepared blocks play until a new song prepares.
            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
            isPrepared = false;
            return false;
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Resets the take's play icon when playback reaches the end.
            ivPlayRec.setImageResource(R.drawable.ic_play_drums);
        }
    };
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Once this is set, the play-take button may start the player.
            isPreparedRec = true;
        }
    };
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // As with the song player, returning false lets the completion callback run as well,
            // and the cleared flag blocks playback of the failed take.
            ivPlayRec.setImageResource(R.drawable.ic_play_drums);
            isPreparedRec = false;
            return false;
        }
    };

    /**
     * On Android 11 (R) and later, asks the system to show its own confirmation for deleting the
     * listed media items; the outcome comes back with request code 1111. On earlier versions the
     * method does nothing, and its only caller uses it only above API 29.
     */
    private void requestDeletePermission(ArrayList<Uri> uriList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            try {
                startIntentSenderForResult(pi.getIntentSender(), 1111, null, 0, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    View.OnClickListener recordingDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Up to API 29 the file is removed directly. The code tries the path, then the
            // canonical path, then the app-private deleteFile by name, and moves on to the next
            // step only while the file still exists.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                ((File) v.getTag()).delete();

                if (((File) v.getTag()).exists()) {
                    try {
                        ((File) v.getTag()).getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (((File) v.getTag()).exists()) {
                        getApplicationContext().deleteFile(((File) v.getTag()).getName());
                    }
                }
                // The toast is shown only once the file is gone.
                if (!((File) v.getTag()).exists()) {
                    Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.toast_file_deleted), Toast.LENGTH_LONG).show();
                }
            } else {
                // From API 30 the path is first mapped to its media-store id, and the delete goes
                // through a user-confirmed request instead of File.delete.
                Long id = getFilePathToMediaID(((File) v.getTag()).getAbsolutePath(), DrumBasicActivity.this);
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), id);
                uris.clear();
                uris.add(uri);
                requestDeletePermission(uris);
            }

            // The list is dismissed in both branches, so the next open rebuilds it from
            // Recording.getSamples.
            if (recordListDialog != null) {
                recordListDialog.dismiss();
            }
        }
    };
    public void onRecordClicked(View view) {
    }

    /**
     * Looks up audio rows in the external volume whose DATA column equals the given path and keeps
     * the id of the last matching row. The result is 0L when the cursor is null or no row matches;
     * for example, a path with no media-store entry gives a content uri ending in /0.
     */
    private Long getFilePathToMediaID(String songPath, Context context) {
        Long songId = 0L;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.getContentUri("external");
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[]{songPath};
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Audio.Media._ID}, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The id column is read as a string and parsed, so a non-numeric value would throw
                // NumberFormatException.
                songId = Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
            }
            cursor.close();
        }

        return songId;
    }

    AdapterView.OnItemClickListener recordingItemClickListener =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // The row's tag carries the File; its absolute path is passed to
                    // PlayRecordActivity under the "urlFile" extra.
                    File file = (File) v.getTag();
                    Intent intent = new Intent(DrumBasicActivity.this, PlayRecordActivity.class);
                    intent.putExtra("urlFile", file.getAbsolutePath());
                    startActivity(intent);
                    if (recordListDialog != null) {
                        recordListDialog.dismiss();
                    }
                }
            };

    /**
     * Binds every pad and control to its view id; all handlers set up later assume these lookups
     * returned views from activity_drum_basic_laun.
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
        ivDrum11 = findViewById(R.id.drum11);
        ivDrum12 = findViewById(R.id.drum12);
        ivDrum13 = findViewById(R.id.drum13);
        ivDrum14 = findViewById(R.id.drum14);
        ivDrum15 = findViewById(R.id.drum15);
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

    public void onSaveClicked(View view) {
    }

    private void dialogSave() {
        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.cnx_save_dialog);
        // Sized from a 1920x1080 design: on a 1920x1080 screen this gives 900*1920/1920 = 900 by
        // 680*1080/1080 = 680 pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 900 / 1920, getResources().getDisplayMetrics().heightPixels * 680 / 1080);
        layoutParams.gravity = Gravity.CENTER;
        dialog.findViewById(R.id.layout).setLayoutParams(layoutParams);
        TextView tvNote = dialog.findViewById(R.id.textView);
        // Shows the full path of the take so the user can see where it was written.
        tvNote.setText(fileRec.getAbsolutePath());
        // OK keeps the file on disk but stops and releases the take player; clearing fileRec makes
        // Save report no recordings until the next take.
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                fileRec = null;
                if (mediaPlayerRec != null) {
                    if (isPreparedRec) {
                        mediaPlayerRec.stop();
                    }
                    mediaPlayerRec.release();
                    mediaPlayerRec = null;
                }
                Toast.makeText(DrumBasicActivity.this, getResources().getString(R.string.Save_successful), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel deletes the take before releasing the player, then clears fileRec, so the
                // discarded file can no longer be played or saved.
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

    /**
     * Each pad plays its own id at full left and right volume with priority 1, no loop (0) and
     * normal rate (1). The animation runs only when checkAnimation is true.
     */
    private void touchDrum() {
        ivDrum1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum1.startAnimation(animation);
                }
                sound.play(sound1, 1, 1, 1, 0, 1);
            }
        });

        ivDrum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum2.startAnimation(animation);
                }
                sound.play(sound2, 1, 1, 1, 0, 1);
            }
        });

        ivDrum3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum3.startAnimation(animation);
                }
                sound.play(sound3, 1, 1, 1, 0, 1);
            }
        });
        ivDrum4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum4.startAnimation(animation);
                }
                sound.play(sound4, 1, 1, 1, 0, 1);
            }
        });

        ivDrum5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum5.startAnimation(animation);
                }
                sound.play(sound5, 1, 1, 1, 0, 1);
            }
        });

        ivDrum6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum6.startAnimation(animation);
                }
                sound.play(sound6, 1, 1, 1, 0, 1);
            }
        });

        ivDrum7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum7.startAnimation(animation);
                }

                sound.play(sound7, 1, 1, 1, 0, 1);
            }
        });
        ivDrum8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum8.startAnimation(animation);
                }
                sound.play(sound8, 1, 1, 1, 0, 1);
            }
        });
        ivDrum9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum9.startAnimation(animation);
                }
                sound.play(sound9, 1, 1, 1, 0, 1);
            }
        });
        ivDrum10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum10.startAnimation(animation);
                }
                sound.play(sound10, 1, 1, 1, 0, 1);
            }
        });
        ivDrum11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum11.startAnimation(animation);
                }
                sound.play(sound11, 1, 1, 1, 0, 1);
            }
        });

        ivDrum12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum12.startAnimation(animation);
                }
                sound.play(sound12, 1, 1, 1, 0, 1);
            }
        });

        ivDrum13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum13.startAnimation(animation);
                }
                sound.play(sound13, 1, 1, 1, 0, 1);
            }
        });

        ivDrum14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum14.startAnimation(animation);
                }
                sound.play(sound14, 1, 1, 1, 0, 1);
            }
        });

        ivDrum15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnimation) {
                    ivDrum15.startAnimation(animation);
                }
                sound.play(sound15, 1, 1, 1, 0, 1);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Both players are released before leaving so their native resources are freed, and
        // stopped first only when prepared; the null checks cover players that the save dialog
        // has already released.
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

    @Override
    protected void onDestroy() {
        // A recording still running when the screen goes is stopped with its timer, and the
        // samples are freed.
        if (checkRec) {
            Recording.stopRecording();
            handlerCount.removeCallbacks(runnableRec);
        }
        sound.release();
        super.onDestroy();
    }

    /**
     * Opens the asset's file descriptor and queues it in the SoundPool with priority 1, returning
     * the sample id. On IOException it logs and toasts the asset name and returns -1. Loading is
     * asynchronous, so a tap made right after startup may play nothing until the sample has
     * finished loading.
     */
    private int loadSoundAsset(String path) {
        int soundId = -1;
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path);
            soundId = sound.load(assetFileDescriptor, 1);
            assetFileDescriptor.close();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Load failed " + path, Toast.LENGTH_SHORT).show();
            Log.d("FAILED", "Load failed " + path);
        }
        return soundId;
    }

    private List<DrumSong> loadSongs() {
        // Keeps only rows whose is_music column is non-zero. The projection order fixes the column
        // indexes read below: 1 is artist, 2 is title and 3 is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, null);
        List<DrumSong> allsongs = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            DrumSong song = new DrumSong();
            song.artist = cursor.getString(1);
            song.title = cursor.getString(2);
            song.data = cursor.getString(3);
            // Songs are added in the cursor's order, since the query passes no sort order and the
            // list is never re-sorted.
            allsongs.add(song);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allsongs;
    }

}
