/*
 * Runs a full-screen drum kit screen in which sixteen image pads each play a sound clip, preloaded
 * from the assets into one shared SoundPool, and optionally run a shared touch animation. A
 * backing track can be picked from the device's music through MediaStore and played by one
 * MediaPlayer, while a second MediaPlayer replays the most recent recording. Recording is started
 * and stopped through the Recording helper, with a one-second counter shown in tvTimerRec. The
 * finished file is kept in fileRec until the save dialog keeps or deletes it. The flags checkRec,
 * isPrepared, isPreparedRec and checkAnimation are what the button handlers read to decide which
 * branch to take. onCreate must bind the views and load the sounds before any pad or button
 * listener is attached.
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

public class DrumConcertActivity extends AppCompatActivity {

	/**
	 * Starts false, so pads stay still until ivToggle is pressed; every pad click reads it before
	 * starting the animation.
	 */
	Boolean checkAnimation = false;
	ImageView ivBack, ivToggle, ivDrum1, ivDrum2, ivDrum3, ivDrum4, ivDrum5, ivDrum6, ivDrum7, ivDrum8, ivDrum9, ivDrum10, ivDrum11, ivDrum12, ivDrum13, ivDrum14, ivDrum15, ivDrum16, ivSelectMusic, ivPlaySong, ivRec, ivPlayRec, ivSave, ivShowList;
	SoundPool sound;
	/**
	 * SoundPool sample ids returned by loadSoundAsset, one per pad in the same order as ivDrum1 to
	 * ivDrum16; a failed load leaves -1 here.
	 */
	int sound1, sound2, sound3, sound4, sound5, sound6, sound7, sound8, sound9, sound10, sound11, sound12, sound13, sound14, sound15, sound16;
	Animation animation;
	AssetManager assetManager;
	SongAdapter adapter;
	List<DrumSong> loadSongs;
	/**
	 * Both players exist from construction, so the play buttons can call isPlaying before any song
	 * is chosen or any recording is made; they are replaced by new instances later and set to null
	 * in onBackPressed and dialogSave.
	 */
	MediaPlayer mediaPlayerSong = new MediaPlayer();
	MediaPlayer mediaPlayerRec = new MediaPlayer();

	/**
	 * isPrepared and isPreparedRec are set by the prepared and error listeners of the song and
	 * recording players, and cleared when a new player replaces one; checkRec is true while a
	 * recording is running.
	 */
	boolean isPrepared = false, isPreparedRec = false, checkRec = false;
	/**
	 * The last finished recording that has not yet been saved or discarded; ivSave opens the save
	 * dialog only while this is non-null.
	 */
	File fileRec;

	RecordListDialog recordListDialog;

	/**
	 * Reused for every delete request; it is cleared before each add, so it never holds more than
	 * one uri.
	 */
	ArrayList<Uri> uris = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so the locale is applied before the
		// layout and its strings are inflated.
		SystemUtil.setLocale(this);
		// A window feature has to be requested before setContentView, which is why this comes
		// ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drum_concert_laun);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// When the system bars come back, for example after the user swipes from an
					// edge, the fullscreen bit clears and the immersive flags are applied again.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(Constant.IMMERSIVE_FLAGS);
					}
				}
			});
		}

		// init must run first because touchDrum and every listener below use the view fields it
		// assigns.
		init();
		loadSongs = loadSongs();
		animation = AnimationUtils.loadAnimation(this, R.anim.touched_crash1);
		// Allows at most six streams at once, so fast drumming across many pads cannot exceed six
		// overlapping sounds.
		sound = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		// Must be set before the loadSoundAsset calls, which open files through it.
		assetManager = getAssets();

		sound1 = loadSoundAsset("sound_bass.ogg");
		sound2 = loadSoundAsset("sound_snare.ogg");
		sound3 = loadSoundAsset("sound_fus2.ogg");
		sound4 = loadSoundAsset("sound_snare2_2.ogg");
		sound5 = loadSoundAsset("sound_tom5_2.ogg");
		sound6 = loadSoundAsset("sound_tom4_2.ogg");
		sound7 = loadSoundAsset("sound_tom3_2.ogg");
		sound8 = loadSoundAsset("sound_tom2_2.ogg");
		sound9 = loadSoundAsset("sound_tom1_2.ogg");
		sound10 = loadSoundAsset("sound_crash2_2.ogg");
		sound11 = loadSoundAsset("sound_crash3_2.ogg");
		sound12 = loadSoundAsset("sound_crash1.ogg");
		sound13 = loadSoundAsset("sound_crash3.ogg");
		sound14 = loadSoundAsset("sound_crash8_2.ogg");
		sound15 = loadSoundAsset("sound_crash5.ogg");
		sound16 = loadSoundAsset("sound_crash6.ogg");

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
				if (checkAnimation) {
					ivToggle.setImageResource(R.drawable.ic_off_animation);
					checkAnimation = false;
				} else {
					ivToggle.setImageResource(R.drawable.ic_on_animation_new);
					checkAnimation = true;
				}
			}
		});

//		Chọn nhạc
		ivSelectMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(DrumConcertActivity.this);
				View view1 = LayoutInflater.from(DrumConcertActivity.this).inflate(R.layout.layout_dialog_select_song, null, false);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view1);
				dialog.setCancelable(true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Sizes the dialog as a share of the screen: width is 1039/1920 and height is
				// 900/1080. On a 2400x1080 screen this gives 2400*1039/1920 = 1298 by
				// 1080*900/1080 = 900 pixels, with integer division rounding down.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1039 / 1920, getResources().getDisplayMetrics().heightPixels * 900 / 1080);
				layoutParams.gravity = Gravity.CENTER;
				dialog.findViewById(R.id.layout_select_song).setLayoutParams(layoutParams);
				adapter = new SongAdapter(DrumConcertActivity.this);
				adapter.setSongs(loadSongs);
				LinearLayout layout = dialog.findViewById(R.id.ll_no_music);
				// The "no music" placeholder is shown only when the MediaStore query found no
				// tracks.
				if (loadSongs.size() > 0) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
				ListView listView = dialog.findViewById(R.id.song_list_view);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads the song from the row view's tag rather than from the position, so
						// the adapter must tag each row with its DrumSong.
						DrumSong song = (DrumSong) view.getTag();
						try {
							// Each selection releases the last song's player, which stops it, and
							// builds a fresh player with the song listeners, so isPrepared and the
							// play icon follow the new track; only a track that prepared is
							// announced as loaded, and the dismiss below runs even if prepare
							// throws.
							mediaPlayerSong.release();
							isPrepared = false;
							ivPlaySong.setImageResource(R.drawable.ic_play_drums);
							mediaPlayerSong = new MediaPlayer();
							mediaPlayerSong.setOnCompletionListener(onCompletionListenerSong);
							mediaPlayerSong.setOnPreparedListener(onPreparedListenerSong);
							mediaPlayerSong.setOnErrorListener(onErrorListenerSong);
							mediaPlayerSong.setDataSource(song.data);
							mediaPlayerSong.prepare();
							Toast.makeText(DrumConcertActivity.this, getString(R.string.Song_is_Loaded), Toast.LENGTH_SHORT).show();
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

//		nút bắt đầu phát nhạc
		ivPlaySong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A pause keeps the position, so the next click resumes from there; before any
				// song is chosen, isPrepared is false and only the not-ready toast appears.
				if (mediaPlayerSong.isPlaying()) {
					mediaPlayerSong.pause();
					ivPlaySong.setImageResource(R.drawable.ic_play_drums);
				} else {
					if (isPrepared) {
						mediaPlayerSong.start();
						ivPlaySong.setImageResource(R.drawable.ic_pause_drums);
					} else {
						Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		ivRec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stop branch: ends the recording, cancels the ticker and resets the label and
				// counter to 0, then releases the last take's player and loads the file into a new
				// playback player whose listeners drive isPreparedRec and the ivPlayRec icon.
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
					fileRec = Recording.getFileRecord(DrumConcertActivity.this);
					try {
						mediaPlayerRec.setDataSource(fileRec.getAbsolutePath());
						mediaPlayerRec.prepare();
					} catch (IOException e) {
						e.printStackTrace();
					}
					ivRec.setImageResource(R.drawable.ic_record_drum);
					Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.Recoding_Stop), Toast.LENGTH_SHORT).show();
					ivRec.clearAnimation();
					checkRec = false;
				} else {
					// Start branch: a new Handler is made on the UI thread and the first tick
					// comes one second later, so the label reads 00:00, then
					// Constant.formatTimer(1), and so on.
					Recording.startRecording(DrumConcertActivity.this);
					handlerCount = new Handler();
					tvTimerRec.setText("00:00");
					runnableRec = new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									countTimer++;
									tvTimerRec.setText(Constant.formatTimer(countTimer));
								}
							});
							// The runnable posts itself again, giving one tick per second until
							// removeCallbacks runs in the stop or save handler or at destroy.
							handlerCount.postDelayed(runnableRec, 1000);

						}
					};
					handlerCount.postDelayed(runnableRec, 1000);
					ivRec.setImageResource(R.drawable.ic_record_drum);
					Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.Recoding_Start), Toast.LENGTH_SHORT).show();
					Animation animation = AnimationUtils.loadAnimation(DrumConcertActivity.this, R.anim.blink);
					ivRec.startAnimation(animation);
					checkRec = true;
				}
			}
		});

//	play_control
		ivPlayRec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mediaPlayerRec becomes null after the save dialog or back press, which falls
				// through to the not-ready toast.
				if (mediaPlayerRec != null) {
					if (mediaPlayerRec.isPlaying()) {
						mediaPlayerRec.pause();
						ivPlayRec.setImageResource(R.drawable.ic_play_drums);
					} else {
						if (isPreparedRec) {
							mediaPlayerRec.start();
							ivPlayRec.setImageResource(R.drawable.ic_pause_drums);
						} else {
							Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.Song_not_ready), Toast.LENGTH_SHORT).show();
				}


			}
		});

		ivSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// If a recording is still running, it is finished here as in ivRec's stop branch,
				// but without the stop toast.
				if (checkRec) {
					Recording.stopRecording();
					if (handlerCount != null) {
						handlerCount.removeCallbacks(runnableRec);
						tvTimerRec.setText(getString(R.string.record));
						countTimer = 0;
					}
					fileRec = Recording.getFileRecord(DrumConcertActivity.this);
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
				// fileRec is null until a recording has been stopped, and again after the save
				// dialog's OK or cancel, so a second Save shows the no-recordings toast.
				if (fileRec != null) {
					dialogSave();
				} else {
					Toast.makeText(DrumConcertActivity.this, getString(R.string.no_any_recordings_yet), Toast.LENGTH_SHORT).show();
				}

			}
		});
		ivShowList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				File[] files = Recording.getSamples(DrumConcertActivity.this);
				// A null array and an empty array both show the same no-records toast; the list
				// dialog opens only when there is at least one file.
				if (files == null) {
					Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
				} else if (files.length > 0) {
					recordListDialog = new RecordListDialog(DrumConcertActivity.this);
					recordListDialog.setFiles(files);
					recordListDialog.setDeleteListener(recordingDeleteListener);
					recordListDialog.setOnItemClickListener(recordingItemClickListener);
					recordListDialog.show();
				} else {
					Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.toast_no_records_found), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Expects the clicked view's tag to be the recording File.
	 */
	View.OnClickListener recordingDeleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Up to and including Q the file is removed directly: plain delete, then a delete
			// through the canonical path, then an app-private deleteFile by name, each tried only
			// if the file still exists. The toast is shown only once one of the steps removed it.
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
				if (!((File) v.getTag()).exists()) {
					Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.toast_file_deleted), Toast.LENGTH_LONG).show();
				}
			} else {
				// From R onward the MediaStore row id is looked up from the absolute path. If no
				// row matches the id is 0, so the uri ends in /0, and the user is asked to confirm
				// the delete through the system request.
				Long mediaId = getFilePathToMediaID(((File) v.getTag()).getAbsolutePath(), DrumConcertActivity.this);
				Uri rowuri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), mediaId);
				uris.clear();
				uris.add(rowuri);
				requestDeletePermission(uris);
			}
			// The list dialog closes in both branches, so it must be opened again to see the
			// updated list.
			if (recordListDialog != null) {
				recordListDialog.dismiss();
			}
		}
	};

	private void requestDeletePermission(ArrayList<Uri> uriList) {
		// Does nothing below R, since createDeleteRequest exists only from that level; the outcome
		// comes back to this activity under request code 1111.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			final PendingIntent pi = MediaStore.createDeleteRequest(this.getContentResolver(), uriList);
			try {
				this.startIntentSenderForResult(pi.getIntentSender(), 1111,
						null, 0, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}

		}
	}

	AdapterView.OnItemClickListener recordingItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Passes the recording's absolute path to PlayRecordActivity under the extra key
			// "urlFile" and then closes the list.
			File file = (File) view.getTag();
			Intent intent = new Intent(DrumConcertActivity.this, PlayRecordActivity.class);
			intent.putExtra("urlFile", file.getAbsolutePath());
			startActivity(intent);
			if (recordListDialog != null) {
				recordListDialog.dismiss();
			}

		}
	};

	/**
	 * function for getting the Media ID related to a File, for its manipulation
	 */
	private Long getFilePathToMediaID(String songPath, Context context) {
		// Starts at 0, which is what the caller gets when the cursor is null or no row has a DATA
		// value equal to songPath.
		Long id = 0L;
		ContentResolver cr = context.getContentResolver();
		String AUDIO_SELECTION = MediaStore.Audio.Media.DATA + "=?";
		Uri uri = MediaStore.Audio.Media.getContentUri("external");
		String[] projection = new String[]{MediaStore.Audio.Media._ID};
		String[] selectionArgs = new String[]{songPath};
		Cursor cursor = cr.query(uri, projection, AUDIO_SELECTION, selectionArgs, null);

		if (cursor != null) {
			// If several rows share the path, each overwrites id, so the last row's id is
			// returned.
			while (cursor.moveToNext()) {
				id = Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
			}
			cursor.close();
		}
		return id;
	}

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
		ivDrum16 = findViewById(R.id.drum16);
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

	/**
	 * Timer state shared by the record and save handlers: handlerCount and runnableRec are created
	 * when recording starts, and countTimer counts elapsed seconds.
	 */
	Handler handlerCount;
	TextView tvTimerRec;
	int countTimer = 0;
	Runnable runnableRec;

	private void dialogSave() {
		final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
		dialog.setContentView(R.layout.cnx_save_dialog);
		// Sizes the dialog at 900/1920 of the screen width and 680/1080 of the height, for example
		// 900x680 pixels on a 1920x1080 screen.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 900 / 1920, getResources().getDisplayMetrics().heightPixels * 680 / 1080);
		params.gravity = Gravity.CENTER;
		dialog.findViewById(R.id.layout).setLayoutParams(params);
		TextView textView = dialog.findViewById(R.id.textView);
		// Shows the recording's full path so the user can see where it will be kept.
		textView.setText(fileRec.getAbsolutePath());
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// OK keeps the file on disk; clearing fileRec and releasing the player means the
				// next Save needs a new recording.
				fileRec = null;
				if (mediaPlayerRec != null) {
					if (isPreparedRec) {
						mediaPlayerRec.stop();
					}
					mediaPlayerRec.release();
					mediaPlayerRec = null;
				}
				Toast.makeText(DrumConcertActivity.this, getResources().getString(R.string.Save_successful), Toast.LENGTH_SHORT).show();
			}
		});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel deletes the recording file before dropping the reference and releasing
				// its player.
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

	//     animation drum
	private void touchDrum() {
		// Every pad follows the same pattern: it animates only when checkAnimation is on and
		// always plays its own sample at full volume on both channels, priority 1, no loop (0) and
		// normal rate (1f). All pads share one Animation object.
		ivDrum1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum1.startAnimation(animation);
				}
				sound.play(sound1, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum2.startAnimation(animation);
				}
				sound.play(sound2, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum3.startAnimation(animation);
				}
				sound.play(sound3, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum4.startAnimation(animation);
				}
				sound.play(sound4, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum5.startAnimation(animation);
				}
				sound.play(sound5, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum6.startAnimation(animation);
				}
				sound.play(sound6, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum7.startAnimation(animation);
				}
				sound.play(sound7, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum8.startAnimation(animation);
				}
				sound.play(sound8, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum9.startAnimation(animation);
				}
				sound.play(sound9, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum10.startAnimation(animation);
				}
				sound.play(sound10, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum11.startAnimation(animation);
				}
				sound.play(sound11, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum12.startAnimation(animation);
				}
				sound.play(sound12, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum13.startAnimation(animation);
				}
				sound.play(sound13, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum14.startAnimation(animation);
				}
				sound.play(sound14, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum15.startAnimation(animation);
				}
				sound.play(sound15, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
		ivDrum16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkAnimation) {
					ivDrum16.startAnimation(animation);
				}
				sound.play(sound16, 1.0f, 1.0f, 1, 0, 1f);
			}
		});
	}

	/**
	 * Only resets the play icon, so the next ivPlaySong click restarts the finished track through
	 * start.
	 */
	MediaPlayer.OnCompletionListener onCompletionListenerSong = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			ivPlaySong.setImageResource(R.drawable.ic_play_drums);
		}

	};

	/**
	 * Lets ivPlaySong start playback only after this callback has marked the song player as
	 * prepared.
	 */
	MediaPlayer.OnPreparedListener onPreparedListenerSong = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			isPrepared = true;
		}

	};

	/**
	 * Returning false makes MediaPlayer also call the completion listener, and isPrepared is
	 * cleared so play shows the not-ready toast.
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
	 * Resets the ivPlayRec icon once the recording finishes playing.
	 */
	MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			ivPlayRec.setImageResource(R.drawable.ic_play_drums);
		}

	};

	/**
	 * Lets ivPlayRec start the recording player only after this callback has set isPreparedRec.
	 */
	MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			isPreparedRec = true;
		}

	};

	/**
	 * Clears isPreparedRec and resets the icon; returning false also triggers the completion
	 * listener.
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
	 * onSaveClicked, onRecordClicked and onListFilesClicked all have empty bodies, so a call to
	 * any of them has no effect.
	 */
	public void onSaveClicked(View view) {

	}

	public void onRecordClicked(View view) {
	}

	public void onListFilesClicked(View view) {
	}

	@Override
	public void onBackPressed() {
		// Both players are released and nulled before the activity closes, so their native
		// resources are freed; each is stopped first only when prepared.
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
		// A recording still running when the screen goes is stopped with its ticker, and the
		// samples are freed.
		if (checkRec) {
			Recording.stopRecording();
			handlerCount.removeCallbacks(runnableRec);
		}
		sound.release();
		super.onDestroy();
	}

	private int loadSoundAsset(String path) {
		// Returns -1 when the asset cannot be opened; the error is logged and shown in a toast,
		// and loading continues with the next sound.
		int soundId = -1;
		try {
			AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path);
			// load runs asynchronously, so a pad pressed right after startup may play nothing
			// until its sample has finished loading.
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
		// Queries only rows flagged as music (IS_MUSIC not 0), with no sort order, so the list
		// follows the provider's order.
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{
						MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.DISPLAY_NAME,
						MediaStore.Audio.Media.DURATION},
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		List<DrumSong> songs = new ArrayList<>();
		while (cursor != null && cursor.moveToNext()) {
			DrumSong song = new DrumSong();
			// The indexes 1, 2 and 3 follow the projection order: ARTIST, TITLE and DATA. _ID,
			// DISPLAY_NAME and DURATION are not copied into DrumSong.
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
