/*
 * Drives the seven drum kits from DrumsActivity's tiles: pads, the song picker over MediaStore,
 * the recorder and the list of saved takes that opens PlayRecordActivity.
 */
package com.melrerex.drumpad.simpledrum;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerex.drumpad.simpledrum.activity.DrumsActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumAfricaActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumBasicActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumConcertActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumDoubleBassActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumElectronicActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumJazzActivity;
import com.melrerex.drumpad.simpledrum.activity.drums.DrumLudwingActivity;
import com.melrerex.drumpad.simpledrum.activity.recording.PlayRecordActivity;
import com.melrerex.drumpad.simpledrum.utils.Recording;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * Runs under Robolectric, whose shadows stand in for SoundPool, MediaPlayer, MediaRecorder,
 * dialogs and toasts, so the tests can read their states.
 */
@RunWith(RobolectricTestRunner.class)
public class DrumKitsTest {
    /**
     * The create listener in setUp sets this field, so after any action that builds a player it
     * points to that newest player's shadow.
     */
    private ShadowMediaPlayer lastPlayer;

    /** The device's MediaStore, holding one song and one file that can't be opened. */
    public static class SongsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same two rows for any query. Each row has six values, so addRow fails unless
         * the projection names six columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, "The Band", "Groove", "/music/groove.mp3", "groove.mp3", 1000});
            c.addRow(new Object[]{2, "The Band", "Broken", "/music/broken.mp3", "broken.mp3", 1000});
            return c;
        }
        /**
         * These stubs report nothing, because the tests only read from the provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Granting these permissions lets the kits' permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering under MediaStore's authority sends the kits' media queries to SongsProvider.
        Robolectric.buildContentProvider(SongsProvider.class).create(MediaStore.AUTHORITY);
        // Every source reports a 250 ms duration and no preparation delay, so prepare finishes at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // setDataSource on the broken song throws this IOException, which is how the tests get a
        // song that fails to load.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/broken.mp3"), new IOException("unreadable"));
        // A call that a real player refuses in its state fails the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            lastPlayer = shadow;
            // ASSERT turns a call made in a wrong player state into a test failure instead of a
            // silent error.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
    }

    /**
     * Clicks a tile, takes the intent DrumsActivity started, and builds the activity class named
     * in it with that same intent. getNextStartedActivity removes the intent, so each call sees
     * only its own click.
     */
    private static Activity openKit(DrumsActivity drums, int tile) throws ClassNotFoundException {
        drums.findViewById(tile).performClick();
        Intent next = shadowOf(drums).getNextStartedActivity();
        Activity kit = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Idling runs anything the kit posted while it was being created.
        shadowOf(getMainLooper()).idle();
        return kit;
    }

    @Test
    public void eachTileOpensAKitWhosePadsPlayAndWhosePickerPlaysTheChosenSong() throws Exception {
        DrumsActivity drums = Robolectric.setupActivity(DrumsActivity.class);
        // Tiles and kits pair up by index, for example drum004 opens DrumElectronicActivity.
        int[] tiles = {R.id.drum001, R.id.rl_ludwing_drum, R.id.drum004, R.id.drum002, R.id.drum005, R.id.drum003, R.id.drum006};
        Class<?>[] kits = {DrumBasicActivity.class, DrumLudwingActivity.class, DrumElectronicActivity.class,
                DrumConcertActivity.class, DrumJazzActivity.class, DrumDoubleBassActivity.class, DrumAfricaActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Activity kit = openKit(drums, tiles[i]);
            assertEquals(kits[i], kit.getClass());
            // Every sound the kit loads opened from the assets (a missing one shows "Load failed").
            assertNull(ShadowToast.getTextOfLatestToast());
            kit.findViewById(R.id.drum1).performClick();
            // Reads the kit's private SoundPool field "sound" and the shadow's record of every
            // sound it played.
            java.util.List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(
                    shadowOf((android.media.SoundPool) ReflectionHelpers.getField(kit, "sound")), "playedSounds");
            assertEquals(1, played.size());
            // One tap on drum1 must give exactly one playback, of the id kept in sound1.
            assertEquals((int) ReflectionHelpers.getField(kit, "sound1"), played.get(0).soundId);
            // The toggle's icon agrees with the pads from the start: off (still), on (touched_crash1), off.
            android.widget.ImageView toggle = kit.findViewById(R.id.togglebuttons);
            android.view.View pad = kit.findViewById(R.id.drum1);
            // The toggle goes off, on, off across the three rounds. A pad tap animates only when
            // the toggle is on, using the kit's "animation" field.
            for (int icon : new int[]{R.drawable.ic_off_animation, R.drawable.ic_on_animation_new, R.drawable.ic_off_animation}) {
                assertEquals(icon, shadowOf(toggle.getDrawable()).getCreatedFromResId());
                // Clearing first keeps the previous round's animation from showing up in an off
                // round's null check.
                pad.clearAnimation();
                pad.performClick();
                assertEquals(icon == R.drawable.ic_off_animation ? null : ReflectionHelpers.getField(kit, "animation"), pad.getAnimation());
                toggle.performClick();
            }

            kit.findViewById(R.id.btn_select_files).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView songs = picker.findViewById(R.id.song_list_view);
            assertEquals(2, songs.getAdapter().getCount());
            // Builds a fresh row for the first song, which is Groove from SongsProvider.
            android.view.View row = songs.getAdapter().getView(0, null, songs);
            assertEquals("Groove", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            songs.performItemClick(row, 0, 0);
            // The pick's loading work is posted to the main looper, so idling it lets the player
            // get the Groove path.
            shadowOf(getMainLooper()).idle();
            assertEquals(DataSource.toDataSource("/music/groove.mp3"), lastPlayer.getDataSource());
            kit.findViewById(R.id.iv_play).performClick();
            assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer.getState());
            // Toasts are static across the loop; resetting them lets the next kit's null check see
            // only its own toasts.
            ShadowToast.reset();
        }
    }

    @Test
    public void recordingATakeFillsTheFolderWhoseTakesTheListOpensInThePlayer() throws Exception {
        DrumsActivity drums = Robolectric.setupActivity(DrumsActivity.class);
        Activity kit = openKit(drums, R.id.drum001);
        kit.findViewById(R.id.imageView4).performClick();
        // The takes folder is still empty here, so the list button shows the no-records toast.
        assertEquals(kit.getString(R.string.toast_no_records_found), ShadowToast.getTextOfLatestToast());

        kit.findViewById(R.id.imageView1).performClick();
        MediaRecorder recorder = ReflectionHelpers.getStaticField(Recording.class, "recorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        File take = Recording.getFileRecord(kit);
        // The recorder writes to the exact file that Recording reports.
        assertEquals(take.getAbsolutePath(), shadow.getOutputPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), Recording.folder),
                take.getParentFile());
        kit.findViewById(R.id.imageView1).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        // Stopping releases the recorder, and the kit then loads the new take into a player.
        assertEquals(DataSource.toDataSource(take.getAbsolutePath()), lastPlayer.getDataSource());

        // The shadow recorder writes no file, so the test creates one for listFiles to find.
        assertTrue(take.createNewFile());
        kit.findViewById(R.id.imageView4).performClick();
        ListView takes = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        android.view.View row = takes.getAdapter().getView(0, null, takes);
        takes.performItemClick(row, 0, 0);
        Intent play = shadowOf(kit).getNextStartedActivity();
        // Tapping the first take starts PlayRecordActivity with that take's absolute path as
        // "urlFile".
        assertEquals(take.getAbsolutePath(), play.getStringExtra("urlFile"));
        PlayRecordActivity player = Robolectric.buildActivity(PlayRecordActivity.class, play).setup().get();
        assertEquals(take.getName(), ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer.getState());
        player.findViewById(R.id.iv_play).performClick();
        // A tap while playing pauses, following the player's isPlaying branch.
        assertEquals(ShadowMediaPlayer.State.PAUSED, lastPlayer.getState());
    }

    private static void pickSong(Activity kit, int position) {
        kit.findViewById(R.id.btn_select_files).performClick();
        ListView songs = ShadowDialog.getLatestDialog().findViewById(R.id.song_list_view);
        // Row, position and id are all given, and the id is 0, as SongAdapter's getItemId would
        // give for position 0.
        songs.performItemClick(songs.getAdapter().getView(position, null, songs), position, 0);
        shadowOf(getMainLooper()).idle();
    }

    private static void tapRecord(Activity kit) {
        kit.findViewById(R.id.imageView1).performClick();
        // Moving the clock two seconds runs the record timer's ticks and anything else posted by
        // the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aKitReleasesWhatItReplacesOrLeavesAndPlaysNothingThatFailedToLoad() {
        // Only the four base kits are built here; the other kit screens add no code to them.
        for (Class<? extends Activity> kitClass : java.util.List.of(DrumBasicActivity.class,
                DrumConcertActivity.class, DrumDoubleBassActivity.class, DrumJazzActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(kitClass).setup();
            Activity kit = controller.get();
            pickSong(kit, 0);
            kit.findViewById(R.id.iv_play).performClick();
            ShadowMediaPlayer groove = lastPlayer;
            assertEquals(ShadowMediaPlayer.State.STARTED, groove.getState());
            // The next pick stops the playing song; a file that can't be opened isn't called loaded, nor played.
            ShadowToast.reset();
            // Picking Broken must move the Groove player to END, show no load toast, and leave the
            // play button showing Song_not_ready.
            pickSong(kit, 1);
            assertEquals(ShadowMediaPlayer.State.END, groove.getState());
            assertNull(ShadowToast.getTextOfLatestToast());
            kit.findViewById(R.id.iv_play).performClick();
            assertEquals(kit.getString(R.string.Song_not_ready), ShadowToast.getTextOfLatestToast());

            // A take that can't be opened replaces the last one, which is let go, and doesn't play.
            tapRecord(kit);
            // The first two taps record and stop, so firstTake is the player that holds take one.
            tapRecord(kit);
            ShadowMediaPlayer firstTake = lastPlayer;
            tapRecord(kit);
            // The failure is registered after the third tap has started recording, when
            // getFileRecord already names the new take. The fourth tap's stop then fails to load
            // it.
            ShadowMediaPlayer.addException(DataSource.toDataSource(Recording.getFileRecord(kit).getAbsolutePath()), new IOException("empty"));
            tapRecord(kit);
            // Replacing take one must move its player to END, even though the new take did not
            // load.
            assertEquals(ShadowMediaPlayer.State.END, firstTake.getState());
            kit.findViewById(R.id.play_control).performClick();
            assertEquals(kit.getString(R.string.Song_not_ready), ShadowToast.getTextOfLatestToast());

            // Leaving while recording, with neither player ready, ends the recording and its timer.
            tapRecord(kit);
            kit.onBackPressed();
            controller.pause().stop().destroy();
            assertNull(ReflectionHelpers.getStaticField(Recording.class, "recorder"));
            // countTimer is read after destroy, and three more idle seconds must leave it
            // unchanged, which shows the timer stopped.
            int seconds = ReflectionHelpers.getField(kit, "countTimer");
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(seconds, (int) ReflectionHelpers.getField(kit, "countTimer"));
        }
    }
}
