/*
 * Drives the recordings screen over .mp3 files made in Documents/<Recording.folder>: listing,
 * search, play, rename, delete (both the direct and the MediaStore consent path) and share.
 */
package com.melrerex.drumpad.simpledrum;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.drumpad.simpledrum.activity.recording.PlayRecordActivity;
import com.melrerex.drumpad.simpledrum.activity.recording.RecordingActivity;
import com.melrerex.drumpad.simpledrum.utils.Recording;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecordingScreenTest {
    /**
     * The Documents subfolder the recordings screen lists; each test's takes are created here.
     */
    private File dir;

    @Before
    public void setUp() {
        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // Builds the same Documents/<folder> path the recording screen reads, so files made here
        // appear in its list.
        dir = new File(docs + "/" + Recording.folder);
        // mkdirs returns false when the folder already exists; that is fine, so its result is not
        // checked.
        dir.mkdirs();
        // As on a device, Documents sits under the external storage root that the FileProvider's
        // external-path serves (Robolectric keeps the two apart by default).
        ShadowEnvironment.setExternalStorageDirectory(docs.getParentFile().toPath());
    }

    private File take(String name) throws IOException {
        File f = new File(dir, name);
        // createNewFile returns false if the name is already taken, so a leftover file fails the
        // test here.
        assertTrue(f.createNewFile());
        return f;
    }

    private static RecordingActivity open() {
        RecordingActivity a = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The screen loads its list through work posted to the main looper; idling lets that load
        // finish before the test reads the adapter.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_recording);
    }

    private static View row(Activity a, int id) {
        shadowOf(getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives the bound row only after a layout pass, which the
        // idle before it allows; with an empty list it is null and this throws.
        return list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Taps the first row's more icon and picks an item of its popup menu. */
    private static void choose(Activity a, int itemId) {
        row(a, R.id.iv_more).performClick();
        // Acts on the menu item by id as a tap would, without needing the popup to be drawn.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The search filter works on a background thread, so the main looper is idled until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times about 10 ms apart, roughly three seconds, idling each time so
        // the filter's result posted back to the main thread is delivered.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition is still false when the wait runs out.
        assertTrue(done.getAsBoolean());
    }

    private static int noRecording(Activity a) {
        return a.findViewById(R.id.ll_no_recording).getVisibility();
    }

    @Test
    public void listsTakesAndShowsEmptyViewWhenNone() throws IOException {
        // Opened before any take exists, so the folder is empty and the empty view must show.
        RecordingActivity empty = open();
        assertEquals(0, list(empty).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noRecording(empty));

        take("a.mp3");
        take("b.mp3");
        // A new screen is opened because the first one read the folder before these files existed.
        RecordingActivity a = open();
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals(View.GONE, noRecording(a));
    }

    @Test
    public void searchNarrowsTheListAndShowsEmptyViewWhenNothingMatches() throws Exception {
        take("kick_1.mp3");
        take("snare_1.mp3");
        RecordingActivity a = open();
        // The search bar is hidden until the search icon is tapped.
        a.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search).getVisibility());
        EditText search = a.findViewById(R.id.et_search);
        RecyclerView.Adapter<?> adapter = list(a).getAdapter();

        // The padded, upper-case query still matches kick_1.mp3, so the filter ignores case and
        // surrounding spaces.
        search.setText(" KICK ");
        waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("kick_1.mp3", ((TextView) row(a, R.id.tv_name)).getText().toString());

        search.setText("zzz");
        // When no take matches, the empty view becomes visible even though files exist.
        waitFor(() -> noRecording(a) == View.VISIBLE);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void tappingATakeOpensThePlayer() throws IOException {
        File f = take("beat.mp3");
        RecordingActivity a = open();
        row(a, R.id.rl_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayRecordActivity.class.getName(), next.getComponent().getClassName());
        // The player gets the take's absolute path under the "urlFile" extra.
        assertEquals(f.getAbsolutePath(), next.getStringExtra("urlFile"));
    }

    @Test
    public void renameRenamesTheFile() throws IOException {
        File old = take("old.mp3");
        RecordingActivity a = open();
        choose(a, R.id.menu_rename);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et_rename);
        // The rename field starts with the current name without its .mp3 extension.
        assertEquals("old", et.getText().toString());
        // Spaces and parentheses are accepted; the screen adds .mp3 back when renaming.
        et.setText("my beat (2)");
        d.findViewById(R.id.tv_ok).performClick();

        assertFalse(old.exists());
        assertTrue(new File(dir, "my beat (2).mp3").exists());
        assertEquals("my beat (2).mp3", ((TextView) row(a, R.id.tv_name)).getText().toString());
        assertEquals(a.getString(R.string.Successfully_renamed), ShadowToast.getTextOfLatestToast());
        // A valid rename renames the file, updates the row, toasts and closes the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void renameRefusesInvalidAndEmptyNames() throws IOException {
        File old = take("old.mp3");
        RecordingActivity a = open();
        choose(a, R.id.menu_rename);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et_rename);
        // A name that another take has is refused too, and that take is kept.
        File taken = take("taken.mp3");
        // Gives the existing take one byte, so its length after the loop shows it was not
        // overwritten.
        java.nio.file.Files.write(taken.toPath(), new byte[]{7});
        // Refused in turn: a leading underscore, a trailing hyphen, a symbol, blank text and a
        // name already used in the folder.
        for (String bad : new String[]{"_beat", "beat-", "drum!", "   ", "taken"}) {
            // The toast record is reset each pass so every refusal must produce its own toast.
            ShadowToast.reset();
            et.setText(bad);
            d.findViewById(R.id.tv_ok).performClick();
            assertEquals(a.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(old.exists());
        assertEquals(1, taken.length());
        // After refusals the dialog stays open for another try.
        assertTrue(d.isShowing());
    }

    @Test
    public void deleteRemovesTheFileUpToAndroid10() throws IOException {
        File f = take("gone.mp3");
        RecordingActivity a = open();
        choose(a, R.id.menu_delete);
        Dialog d = ShadowDialog.getLatestDialog();
        int sdk = Build.VERSION.SDK_INT;
        // Forces the direct-delete branch by making the code see SDK 29 just for this click.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            d.findViewById(R.id.tv_ok).performClick();
        } finally {
            // Restored in finally so a failing click cannot leave the faked level to later code in
            // this run.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertFalse(f.exists());
        assertEquals(a.getString(R.string.toast_file_deleted), ShadowToast.getTextOfLatestToast());
        // Deleting the last take empties the list and shows the empty view.
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noRecording(a));
        assertFalse(d.isShowing());
    }

    /** Stand-in system media provider: one audio row, _id 7; keeps the delete request. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The extras of the last call() the provider received, read by the test after the delete
         * tap.
         */
        static Bundle lastCall;

        @Override public boolean onCreate() { return true; }
        /**
         * Any query gets one row with _id 7, so the app's lookup of the take always finds that id.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            c.addRow(new Object[]{"7"});
            return c;
        }
        /**
         * MediaStore's delete request reaches the provider through call(); the reply's
         * EXTRA_RESULT holds the PendingIntent the app launches to ask the user.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            lastCall = extras;
            Bundle b = new Bundle();
            b.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                    new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void deleteAsksTheSystemOnNewerAndroidAndDropsTheRowOnConsent() throws IOException {
        // Registers the provider under the MediaStore authority, so the app's media queries and
        // delete request reach it instead of the real one.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        File f = take("gone.mp3");
        RecordingActivity a = open();
        choose(a, R.id.menu_delete);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_ok).performClick();

        ClipData clip = MediaProvider.lastCall.getParcelable(MediaStore.EXTRA_CLIP_DATA);
        // The request names the audio item with the id from the provider's query.
        assertEquals("content://media/external/audio/media/7", clip.getItemAt(0).getUri().toString());
        // The app launches the consent PendingIntent with an intent-sender request and a request
        // code of 1111.
        assertEquals(1111, shadowOf(a).getLastIntentSenderRequest().requestCode);
        // Until the user answers, the row stays in the list.
        assertEquals(1, list(a).getAdapter().getItemCount());

        assertTrue(f.delete()); // the system deletes the file once the user agrees
        // The result arrives with the same request code and RESULT_OK; only then does the screen
        // drop the row and close the dialog.
        shadowOf(a).callOnActivityResult(1111, Activity.RESULT_OK, null);
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noRecording(a));
        assertFalse(d.isShowing());
    }

    @Test
    public void shareFiresAChooserWithAFileProviderUri() throws IOException {
        take("song.mp3");
        RecordingActivity a = open();
        choose(a, R.id.menu_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        // The receiving app can read the file only through this read-URI grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // A content URI from the app's FileProvider authority, not a file path.
        assertEquals("com.melrerex.drumpad.simpledrum.provider", uri.getAuthority());
        // The provider's path keeps the Documents/<folder> part, which resolves only because setUp
        // moved the external storage root above Documents.
        assertTrue(uri.getPath().endsWith("/Documents/" + Recording.folder + "/song.mp3"));
    }
}
