/*
 * Runs a full-screen drum kit screen in which each of thirteen pads plays a sound through a shared
 * SoundPool and can optionally run a tap animation. The screen also plays back a song picked from
 * the device's music library, records the session through Recording with a per-second timer, and
 * lets the user play back, keep or delete the latest take. onCreate must first find the views in
 * init() and create the SoundPool, and only then load the samples and attach the pad listeners.
 * State shared across listeners lives in fields: the two MediaPlayers, their prepared flags, the
 * recording flag and file, and the timer count. The back handler stops and releases both players
 * before the activity finishes.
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

public class DrumDoubleBassActivity
        extends AppCompatActivity {
    SongAdapter adapter;
    Animation animation;
    /**
     * Boxed flag for pad animations, unboxed on every pad tap, so it has to be set to non-null
     * before any listener runs; the constructor sets it to false.
     */
    Boolean checkAnimation;
    AssetManager assetManager;
    File fileRec;
    Handler handlerCount;
    ImageView ivBack;
    ImageView ivDrum1;
    ImageView ivDrum10;
    ImageView ivDrum11;
    ImageView ivDrum12;
    ImageView ivDrum13;
    ImageView ivDrum2;
    ImageView ivDrum3;
    ImageView ivDrum4;
    ImageView ivDrum5;
    ImageView ivDrum6;
    ImageView ivDrum7;
    ImageView ivDrum8;
    ImageView ivDrum9;
    ImageView ivPlayRec;
    ImageView ivPlaySong;
    ImageView ivRec;
    ImageView ivSave;
    ImageView ivSelectMusic;
    ImageView ivShowList;
    ImageView ivToggle;
    /**
     * Music tracks found by loadSongs() once in onCreate; the song picker dialog reuses this same
     * list each time it opens, so tracks added later are not shown until the activity is
     * recreated.
     */
    List<DrumSong> loadSongs;
    RecordListDialog recordListDialog;
    /**
     * Self-reposting timer task that is only created while a recording is running; the stop paths
     * remove it from handlerCount.
     */
    Runnable runnableRec;
    SoundPool sound;
    /**
     * SoundPool sample ids returned by loadSoundAsset, one per pad, or -1 when that asset could
     * not be opened.
     */
    int sound1;
    int sound10;
    int sound11;
    int sound12;
    int sound13;
    int sound2;
    int sound3;
    int sound4;
    int sound5;
    int sound6;
    int sound7;
    int sound8;
    int sound9;
    /**
     * Shows the elapsed recording time while recording, and the record label once recording stops.
     */
    TextView tvTimerRec;

    /**
     * Player for the chosen backing song; a fresh instance replaces it on every pick from the song
     * list, and onBackPressed releases it and sets it to null.
     */
    MediaPlayer mediaPlayerSong = new MediaPlayer();
    /**
     * Player for the latest take; it is rebuilt when a recording stops, and set to null after the
     * save dialog is closed or on back, which is why the play-record button checks it for null.
     */
    MediaPlayer mediaPlayerRec = new MediaPlayer();

    /**
     * Set only by the song's prepared listener and cleared by its error listener and by each new
     * pick; the play button will not start the song unless it is true.
     */
    boolean isPrepared = false;
    boolean isPreparedRec = false;
    /**
     * True between starting and stopping a recording; the record and save buttons both branch on
     * it.
     */
    boolean checkRec = false;
    /**
     * Holds the MediaStore Uri for a pending delete request; it is cleared before each request, so
     * it only ever carries one Uri.
     */
    ArrayList<Uri> uris = new ArrayList<>();
    /**
     * Seconds elapsed in the current recording, raised once per timer tick and reset to 0 when
     * recording stops.
     */
    int countTimer = 0;


    public DrumDoubleBassActivity() {
        checkAnimation = false;
        isPrepared = false;
    }

    /**
     * Builds the screen, loads the pad samples and attaches all button listeners; each listener
     * works on the shared fields declared above.
     */
    protected void onCreate(Bundle bundle) {
        // Applied before super.onCreate and setContentView so that the layout inflates with the
        // chosen locale.
        SystemUtil.setLocale(this);

        // A window feature has to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_drum_double_bass_laun);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive full screen; re-applied whenever the system bars come back
            getWindow().getDecorView().setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    // Re-applies the flags only when the system reports that the bit checked here
                    // has been cleared, so the screen goes back to full screen after the bars are
                    // revealed.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
                    }
                }
            });
        }
        // init() must run before touchDrum() and the listener setup below, because both
        // dereference the view fields that it fills.
        init();
        this.loadSongs = loadSongs();
        this.animation = AnimationUtils.loadAnimation(this, R.anim.touched_crash1);
        // The pool is created before any loadSoundAsset call, because that method loads into
        // this.sound; the first argument lets at most six sounds play at the same time.
        this.sound = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        this.assetManager = getAssets();
        // The first three pads load the same bass file separately, so each one gets its own sample
        // id.
        this.sound1 = loadSoundAsset("sound_bass.ogg");
        this.sound2 = loadSoundAsset("sound_bass.ogg");
        this.sound3 = loadSoundAsset("sound_bass.ogg");
        this.sound4 = loadSoundAsset("sound_snare.ogg");
        this.sound5 = loadSoundAsset("sound_tom1.ogg");
        this.sound6 = loadSoundAsset("sound_tom2_2.ogg");
        this.sound7 = loadSoundAsset("sound_tom3.ogg");
        this.sound8 = loadSoundAsset("sound_fus_open_2.ogg");
        this.sound9 = loadSoundAsset("sound_crash10_2.ogg");
        this.sound10 = loadSoundAsset("sound_crash8_2.ogg");
        this.sound11 = loadSoundAsset("sound_crash5_2.ogg");
        this.sound12 = loadSoundAsset("sound_crash8.ogg");
        this.sound13 = loadSoundAsset("sound_crash3.ogg");
        touchDrum();

        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });


        // Flips the pad animation on or off and swaps the toggle icon to match the new state.
        this.ivToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation) {
                    ivToggle.setImageResource(R.drawable.ic_off_animation);
                    checkAnimation = false;
                    return;
                }
                ivToggle.setImageResource(R.drawable.ic_on_animation_new);
                checkAnimation = true;
            }
        });
        // Opens a song picker sized to the screen, fills it from loadSongs, and shows the
        // empty-state layout when no music was found.
        this.ivSelectMusic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                final Dialog dialog = new Dialog(DrumDoubleBassActivity.this);
                View view = LayoutInflater.from(DrumDoubleBassActivity.this).inflate(R.layout.layout_dialog_select_song, null, false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Scales the dialog from a 1920x1080 design; on a 1280x720 screen this works out
                // to 1280*1039/1920 = 692 px wide (integer division) and 720*900/1080 = 600 px
                // high.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1039 / 1920, getResources().getDisplayMetrics().heightPixels * 900 / 1080);
                layoutParams.gravity = Gravity.CENTER;
                dialog.findViewById(R.id.layout_select_song).setLayoutParams(layoutParams);
                adapter = new SongAdapter(DrumDoubleBassActivity.this);
                adapter.setSongs(loadSongs);
                LinearLayout linearLayout = dialog.findViewById(R.id.ll_no_music);
                if (loadSongs.size() > 0) {
                    linearLayout.setVisibility(View.GONE);

                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                ListView listView = dialog.findViewById(R.id.song_list_view);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        try {
                            // Releases the last song's player, which stops it, then builds a new
                            // player for each pick and attaches the listeners before prepare(), so
                            // the prepared and error callbacks can update isPrepared and the play
                            // icon.
                            mediaPlayerSong.release();
                            isPrepared = false;
                            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
                            mediaPlayerSong = new MediaPlayer();
                            mediaPlayerSong.setOnCompletionListener(onCompletionListenerSong);
                            mediaPlayerSong.setOnPreparedListener(onPreparedListenerSong);
                            mediaPlayerSong.setOnErrorListener(onErrorListenerSong);
                            // The row view's tag carries the DrumSong, and its data field holds
                            // the file path read from the MediaStore _data column.
                            mediaPlayerSong.setDataSource(((DrumSong) itemView.getTag()).data);
                            mediaPlayerSong.prepare();
                            Toast.makeText(DrumDoubleBassActivity.this, getString(R.string.Song_is_Loaded), Toast.LENGTH_SHORT).show();
                        } catch (IOException iOException) {
                            iOException.printStackTrace();
                        }

                        // Only a song that prepared is announced as loaded; the dismiss runs even
                        // when setDataSource or prepare threw, because the catch only prints the
                        // stack trace.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
        // Pauses when playing; otherwise starts only once isPrepared is true, and if not, shows a
        // not-ready toast and leaves the icon unchanged.
        this.ivPlaySong.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayerSong.isPlaying()) {
                    mediaPlayerSong.pause();
                    ivPlaySong.setImageResource(R.drawable.ic_play_drums);
                } else {
                    if (isPrepared) {
                        mediaPlayerSong.start();
                        ivPlaySong.setImageResource(R.drawable.ic_pause_drums);
                        return;
                    }
                    Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Toggles recording: starting launches Recording and the timer, while stopping halts both
        // and loads the recorded file into a new playback player.
        this.ivRec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkRec) {
                    Recording.stopRecording();
                    // The handler exists only after a recording has been started, so the null
                    // check covers a stop that happens before any start.
                    if (handlerCount != null) {
                        handlerCount.removeCallbacks(runnableRec);
                        tvTimerRec.setText(getString(R.string.record));
                        countTimer = 0;
                    }
                    // A new player with the recording listeners replaces the old one, which is
                    // released, so isPreparedRec and the play-record icon follow this file.
                    if (mediaPlayerRec != null) {
                        mediaPlayerRec.release();
                    }
                    isPreparedRec = false;
                    ivPlayRec.setImageResource(R.drawable.ic_play_drums);
                    mediaPlayerRec = new MediaPlayer();
                    mediaPlayerRec.setOnCompletionListener(onCompletionListener);
                    mediaPlayerRec.setOnPreparedListener(onPreparedListener);
                    mediaPlayerRec.setOnErrorListener(onErrorListener);
                    fileRec = Recording.getFileRecord(DrumDoubleBassActivity.this);
                    try {
                        mediaPlayerRec.setDataSource(fileRec.getAbsolutePath());
                        mediaPlayerRec.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ivRec.setImageResource(R.drawable.ic_record_drum);
                    Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.Recoding_Stop), Toast.LENGTH_SHORT).show();
                    ivRec.clearAnimation();
                    checkRec = false;
                } else {
                    Recording.startRecording(DrumDoubleBassActivity.this);
                    // Created on the UI thread in this click handler, so the posted runnable also
                    // runs on that thread's looper.
                    handlerCount = new Handler();
                    tvTimerRec.setText("00:00");
                    // Ticks once per second to update the recording timer
                    runnableRec = new Runnable() {
                        public void run() {
                            // Counts up and updates the label; for example, after 65 ticks
                            // countTimer is 65 and the label shows formatTimer(65).
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    countTimer++;
                                    tvTimerRec.setText(Constant.formatTimer(countTimer));
                                }
                            });
                            // Reposts itself so that it keeps ticking about once per second until
                            // a stop path calls removeCallbacks.
                            handlerCount.postDelayed(runnableRec, 1000L);
                        }
                    };
                    // The first tick comes one second after the start, so the label stays at 00:00
                    // until then.
                    handlerCount.postDelayed(runnableRec, 1000L);
                    ivRec.setImageResource(R.drawable.ic_record_drum);
                    Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.Recoding_Start), Toast.LENGTH_SHORT).show();
                    ivRec.startAnimation(AnimationUtils.loadAnimation(DrumDoubleBassActivity.this, R.anim.blink));
                    checkRec = true;
                }
            }
        });


        // Toggles playback of the latest take; the null check covers the player being released by
        // the save dialog or by back.
        this.ivPlayRec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayerRec != null) {
                    if (mediaPlayerRec.isPlaying()) {
                        mediaPlayerRec.pause();
                        ivPlayRec.setImageResource(R.drawable.ic_play_drums);
                    } else {
                        if (isPreparedRec) {
                            mediaPlayerRec.start();
                            ivPlayRec.setImageResource(R.drawable.ic_pause_drums);
                            return;
                        }
                        Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Stops any recording still in progress in the same way the record button does, then opens
        // the save dialog for the latest file.
        this.ivSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkRec) {
                    Recording.stopRecording();
                    if (handlerCount != null) {
                        handlerCount.removeCallbacks(runnableRec);
                        tvTimerRec.setText(getString(R.string.record));
                        countTimer = 0;
                    }
                    fileRec = Recording.getFileRecord(DrumDoubleBassActivity.this);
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
                // fileRec is set to null when either save-dialog button is pressed, so a second
                // save without a new recording shows the no-recordings toast.
                if (fileRec != null) {
                    dialogSave();
                    return;
                }
                Toast.makeText(DrumDoubleBassActivity.this, getString(R.string.no_any_recordings_yet), Toast.LENGTH_SHORT).show();
            }
        });
        // Lists the saved recordings in a dialog; a null or empty array from Recording.getSamples
        // gives the same no-records toast.
        this.ivShowList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File[] samples = Recording.getSamples(DrumDoubleBassActivity.this);
                if (samples != null) {
                    if (samples.length > 0) {
                        recordListDialog = new RecordListDialog(DrumDoubleBassActivity.this);
                        recordListDialog.setFiles(samples);
                        recordListDialog.setDeleteListener(recordingDeleteListener);
                        recordListDialog.setOnItemClickListener(recordingItemClickListener);
                        recordListDialog.show();
                        return;
                    }
                    Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Resets the song play icon when the song ends, so the next tap on the play button calls
     * start() again.
     */
    MediaPlayer.OnCompletionListener onCompletionListenerSong = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
        }
    };

    MediaPlayer.OnPreparedListener onPreparedListenerSong = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isPrepared = true;
        }
    };
    /**
     * Marks the song as not ready after an error; returning false lets MediaPlayer treat the error
     * as unhandled.
     */
    MediaPlayer.OnErrorListener onErrorListenerSong = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ivPlaySong.setImageResource(R.drawable.ic_play_drums);
            isPrepared = false;
            return false;
        }
    };
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ivPlayRec.setImageResource(R.drawable.ic_play_drums);
        }
    };

    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isPreparedRec = true;
        }
    };
    /**
     * Same reset as the song error listener, but applied to the recording player's flag and icon.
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
     * Asks the user to confirm deleting the given MediaStore items on API 30 and above; on older
     * versions it does nothing.
     */
    private void requestDeletePermission(ArrayList<Uri> uriList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // Request code 1111 identifies the confirmation result when it comes back to this
            // activity.
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            try {
                startIntentSenderForResult(pi.getIntentSender(), 1111,
                        null, 0, 0,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the MediaStore audio _ID whose DATA column equals the given path, and returns 0
     * when the cursor is null or no row matches.
     */
    private Long getFilePathToMediaID(String songPath, Context context) {
        Long songId = 0L;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.getContentUri("external");
        String[] selectionArgs = {
                songPath
        };
        String[] projection = {
                MediaStore.Audio.Media._ID,
        };
        String selection = MediaStore.Audio.Media.DATA + "=?";
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);


        if (cursor != null) {
            // If several rows match, each pass overwrites songId, so the id from the last row is
            // the one returned.
            while (cursor.moveToNext()) {
                songId = Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
        }
        return songId;
    }

    /**
     * Deletes the recording stored as the clicked view's tag, then closes the list dialog.
     */
    View.OnClickListener recordingDeleteListener = new View.OnClickListener() {
        public void onClick(View view) {

            // Up to API 29 the file is deleted directly, and each fallback runs only if the file
            // still exists after the step before it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                ((File) view.getTag()).delete();
                // Tries the canonical path next, and then, through deleteFile, the app's private
                // file with the same name.
                if (((File) view.getTag()).exists()) {
                    try {
                        ((File) view.getTag()).getCanonicalFile().delete();
                    } catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                    if (((File) view.getTag()).exists()) {
                        getApplicationContext().deleteFile(((File) view.getTag()).getName());


                    }
                }
                // This toast appears only when one of the three tries removed the file.
                if (!((File) view.getTag()).exists()) {
                    Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.toast_file_deleted), Toast.LENGTH_LONG).show();
                }

            } else {
                // Scoped storage: the user has to confirm the delete through MediaStore
                Long id = getFilePathToMediaID(((File) view.getTag()).getAbsolutePath(), DrumDoubleBassActivity.this);
                // Builds the content Uri from the looked-up id; for example, id 42 gives the
                // external audio content Uri followed by /42.
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), id);
                uris.clear();
                uris.add(deleteUri);
                requestDeletePermission(uris);
            }


            // The dialog is dismissed in both branches, so the list is not refreshed in place;
            // reopening it reads the samples again.
            if (recordListDialog != null) {
                recordListDialog.dismiss();
            }
        }
    };
    /**
     * Opens PlayRecordActivity for the tapped recording, whose File is stored as the row tag, then
     * closes the list dialog.
     */
    AdapterView.OnItemClickListener recordingItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            File file = (File) itemView.getTag();
            Intent intent = new Intent(DrumDoubleBassActivity.this, PlayRecordActivity.class);
            // The receiving activity reads the path from the urlFile extra, so this key must match
            // on both sides.
            intent.putExtra("urlFile", file.getAbsolutePath());
            startActivity(intent);
            if (recordListDialog != null) {
                recordListDialog.dismiss();
            }
        }
    };

    /**
     * Binds every view field from the layout; all listeners in onCreate and touchDrum depend on
     * these references being non-null.
     */
    private void init() {
        this.ivDrum1 = findViewById(R.id.drum1);
        this.ivDrum2 = findViewById(R.id.drum2);
        this.ivDrum3 = findViewById(R.id.drum3);
        this.ivDrum4 = findViewById(R.id.drum4);
        this.ivDrum5 = findViewById(R.id.drum5);
        this.ivDrum6 = findViewById(R.id.drum6);
        this.ivDrum7 = findViewById(R.id.drum7);
        this.ivDrum8 = findViewById(R.id.drum8);
        this.ivDrum9 = findViewById(R.id.drum9);
        this.ivDrum10 = findViewById(R.id.drum10);
        this.ivDrum11 = findViewById(R.id.drum11);
        this.ivDrum12 = findViewById(R.id.drum12);
        this.ivDrum13 = findViewById(R.id.drum13);
        this.ivBack = findViewById(R.id.iv_back_drums);
        this.ivToggle = findViewById(R.id.togglebuttons);
        this.ivSelectMusic = findViewById(R.id.btn_select_files);
        this.ivPlaySong = findViewById(R.id.iv_play);
        this.ivRec = findViewById(R.id.imageView1);
        this.ivPlayRec = findViewById(R.id.play_control);
        this.ivSave = findViewById(R.id.imageView3);
        this.ivShowList = findViewById(R.id.imageView4);
        this.tvTimerRec = findViewById(R.id.tv_timer);
    }

    /**
     * Shows the path of the latest recording with a button that keeps it and another that deletes
     * it; either button clears fileRec and releases the playback player.
     */
    private void dialogSave() {
        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.cnx_save_dialog);
        // Uses a 1920x1080 design again; on a 1280x720 screen this gives 600 px by 453 px after
        // integer division.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 900 / 1920, getResources().getDisplayMetrics().heightPixels * 680 / 1080);
        layoutParams.gravity = Gravity.CENTER;
        dialog.findViewById(R.id.layout).setLayoutParams(layoutParams);
        TextView textView = dialog.findViewById(R.id.textView);
        textView.setText(fileRec.getAbsolutePath());
        // Keeping the file only drops the references to it; the recording stays on disk where
        // Recording wrote it.
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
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
               Toast.makeText(DrumDoubleBassActivity.this, getResources().getString(R.string.Save_successful), Toast.LENGTH_SHORT).show();

            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel removes the recorded file from disk before dropping the reference to it.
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
     * Attaches one listener to each of the thirteen pads, which optionally runs the shared tap
     * animation and then plays that pad's sample.
     */
    private void touchDrum() {
        this.ivDrum1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum1.startAnimation(animation);
                // Plays at full left and right volume with priority 1, no loop and normal rate, so
                // each tap fires once.
                sound.play(sound1, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum2.startAnimation(animation);
                sound.play(sound2, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum3.startAnimation(animation);
                sound.play(sound3, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum4.startAnimation(animation);
                sound.play(sound4, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum5.startAnimation(animation);
                sound.play(sound5, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum6.startAnimation(animation);
                sound.play(sound6, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum7.startAnimation(animation);
                sound.play(sound7, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum8.startAnimation(animation);
                sound.play(sound8, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum9.startAnimation(animation);
                sound.play(sound9, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum10.startAnimation(animation);
                sound.play(sound10, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum11.startAnimation(animation);
                sound.play(sound11, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum12.startAnimation(animation);
                sound.play(sound12, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
        this.ivDrum13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkAnimation)
                    ivDrum13.startAnimation(animation);
                sound.play(sound13, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        });
    }

    /**
     * Releases both players before leaving the screen, stopping each first only when prepared,
     * then sets them to null so the other handlers see that they are gone.
     */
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
     * Stops a recording still running when the screen goes, with its timer, and frees the samples.
     */
    protected void onDestroy() {
        if (checkRec) {
            Recording.stopRecording();
            handlerCount.removeCallbacks(runnableRec);
        }
        this.sound.release();
        super.onDestroy();
    }

    public void onListFilesClicked(View view) {
    }

    public void onRecordClicked(View view) {
    }


    /**
     * Loads an asset into the SoundPool and returns its sample id, or -1 after a toast and a log
     * entry when the file cannot be opened.
     */
    private int loadSoundAsset(String fileName) {
        try {
            AssetFileDescriptor assetFileDescriptor = this.assetManager.openFd(fileName);
            int soundId = this.sound.load(assetFileDescriptor, 1);
            assetFileDescriptor.close();
            return soundId;
        } catch (IOException iOException) {
            iOException.printStackTrace();
            Toast.makeText(getApplicationContext(), "Load failed " + fileName, Toast.LENGTH_SHORT).show();
            Log.d("FAILED", "Load failed " + fileName);
            return -1;
        }
    }

    public void onSaveClicked(View view) {
    }

    /**
     * Reads all music tracks from external MediaStore into DrumSong objects; the list is empty
     * when no row matches the is_music filter.
     */
    private List<DrumSong> loadSongs() {
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, null);

        ArrayList<DrumSong> arrayList = new ArrayList<>();

        while (cursor != null && cursor.moveToNext()) {
            DrumSong drumSong = new DrumSong();
            // The column indexes follow the projection order, so 1, 2 and 3 map to artist, title
            // and _data; reordering the projection would change these mappings.
            drumSong.artist = cursor.getString(1);
            drumSong.title = cursor.getString(2);
            drumSong.data = cursor.getString(3);
            arrayList.add(drumSong);
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }
}
