/*
 * Shows the saved drum recordings in a searchable list and lets the user play, delete, rename or
 * share each one. onCreate loads the files through Recording.getSamples into RecordingAdapter, and
 * the adapter's listener opens playback or a per-item popup menu. The popup stores the chosen file
 * and its position in fileSelect and pos, which the delete dialog and onActivityResult read later.
 * Deletion removes the file directly on API 29 and lower; on newer versions it asks the system for
 * consent through MediaStore and finishes in onActivityResult. A broadcast receiver and each list
 * change switch the empty-state view.
 */
package com.melrerex.drumpad.simpledrum.activity.recording;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazic.ads.util.Admob;
import com.amazic.ads.util.AppOpenManager;
import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.adapter.RecordingAdapter;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.listener.RecordingListener;
import com.melrerex.drumpad.simpledrum.utils.Constant;
import com.melrerex.drumpad.simpledrum.utils.Recording;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The fields hold views found in onCreate plus state shared between the popup menu callbacks and
 * onActivityResult.
 */
public class RecordingActivity extends AppCompatActivity {
    RecyclerView rvRecording;
    LinearLayout llNoRecording;
    RelativeLayout rlHeader;
    RelativeLayout rlSearch;
    ImageView ivBack;
    ImageView ivBackSearch;
    ImageView ivSearch;
    EditText etSearch;
    RecordingAdapter recordingAdapter;
    Dialog dialogDelete;
    /**
     * File picked from the popup, kept so the delete and rename dialogs and the consent result can
     * act on it after the menu closes.
     */
    File fileSelect;
    /**
     * Adapter position of fileSelect; onActivityResult removes this index from the adapter list
     * once the system delete succeeds.
     */
    int pos = 0;
    File[] files;
    LinearLayout ll_banner_drums;
    /**
     * Reused for each system delete request: it is cleared and then holds exactly one content URI
     * before requestDeletePermission is called.
     */
    ArrayList<Uri> uris = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // The banner is only requested with a connection; without one its container is hidden so
        // no empty slot stays on screen.
        if (Constant.haveNetworkConnection(this)) {
            Admob.getInstance().loadBanner(this, getResources().getString(R.string.banner_all));
            ll_banner_drums.setVisibility(View.VISIBLE);
        } else {
            ll_banner_drums.setVisibility(View.GONE);
        }
    }

    /**
     * Listens for "ACTIVITY_ACTION" broadcasts, which carry the recording count from elsewhere in
     * the app, and uses it to toggle the empty-state view.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "listRecord" extra reads as 0, so it shows the empty-state
            // view.
            int listRecord = intent.getIntExtra("listRecord", 0);
            if (listRecord == 0) {
                llNoRecording.setVisibility(View.VISIBLE);
            } else {
                llNoRecording.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate and setContentView so the inflated layout picks
        // up the chosen language strings.
        SystemUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(broadcastReceiver, new IntentFilter("ACTIVITY_ACTION"));
        rvRecording = findViewById(R.id.rv_recording);
        llNoRecording = findViewById(R.id.ll_no_recording);
        rlHeader = findViewById(R.id.rl_header);
        rlSearch = findViewById(R.id.rl_search);
        ivBack = findViewById(R.id.iv_back);
        ivBackSearch = findViewById(R.id.iv_back_search);
        etSearch = findViewById(R.id.et_search);
        ivSearch = findViewById(R.id.iv_search);
        ll_banner_drums = findViewById(R.id.ll_banner_drums);

        // getSamples may return null; then the adapter gets an empty list and the empty-state view
        // keeps its visibility from the layout.
        files = Recording.getSamples(this);
        ArrayList<File> list = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                list.add(files[i]);
            }
            if (list.size() == 0) {
                llNoRecording.setVisibility(View.VISIBLE);
            } else {
                llNoRecording.setVisibility(View.GONE);
            }
        }
        // The listener's callbacks connect each list row to playback and to the options popup.
        recordingAdapter = new RecordingAdapter(this, list, new RecordingListener() {
            @Override
            public void onPlayClicked(File url) {
                Intent intent = new Intent(RecordingActivity.this, PlayRecordActivity.class);
                // PlayRecordActivity receives the absolute path as a string under the "urlFile"
                // key, not a File or Uri.
                intent.putExtra("urlFile", url.getAbsolutePath());
                startActivity(intent);
            }

            @Override
            public void onMoreClicked(File file, View view, int position) {
                // Saved before the menu opens, because the dialogs and onActivityResult run later
                // and have no access to these parameters.
                fileSelect = file;
                pos = position;
                ContextThemeWrapper ctw = new ContextThemeWrapper(RecordingActivity.this, R.style.YOURSTYLE_PopupMenu);
                // custom popup menu
                PopupMenu popup = new PopupMenu(ctw, view);
                popup.getMenuInflater().inflate(R.menu.menu_option_rec, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_delete:
                                dialogDelete = new Dialog(RecordingActivity.this);
                                View view1 = LayoutInflater.from(RecordingActivity.this).inflate(R.layout.layout_dialog_delete, null, false);
                                dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogDelete.setContentView(view1);
                                dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // Dialogs take 90% of screen width, e.g. 1080 px wide gives
                                // (int)(1080 * 0.9) = 972 px.
                                int width = (int) (RecordingActivity.this.getResources().getDisplayMetrics().widthPixels * 0.9);
                                dialogDelete.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                                TextView tvCancel = view1.findViewById(R.id.tv_cancel);
                                TextView tvOk = view1.findViewById(R.id.tv_ok);

                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogDelete.dismiss();
                                    }
                                });
                                tvOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // API 29 and below delete the file through java.io
                                        // directly; newer versions take the MediaStore consent
                                        // path in the else branch.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                                            fileSelect.delete();
                                            // If the plain delete left the file, the canonical
                                            // path is tried next, and then deleteFile by name,
                                            // which only reaches files in the app's private files
                                            // directory.
                                            if (fileSelect.exists()){
                                                try {
                                                    fileSelect.getCanonicalFile().delete();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                if (fileSelect.exists()){
                                                    getApplicationContext().deleteFile(fileSelect.getName());
                                                }
                                            }
                                            // The toast is shown only once the file is gone.
                                            if (!fileSelect.exists()) {
                                                Toast.makeText(RecordingActivity.this, getResources().getString(R.string.toast_file_deleted), Toast.LENGTH_LONG).show();
                                            }
                                            // The empty-state check rereads storage rather than
                                            // the adapter list, so it reflects what is actually
                                            // left on disk.
                                            if (Recording.getSamples(RecordingActivity.this).length == 0) {
                                                llNoRecording.setVisibility(View.VISIBLE);
                                            } else {
                                                llNoRecording.setVisibility(View.GONE);
                                            }
                                            // Removing by the saved position assumes the adapter
                                            // list still has the same order as when the popup
                                            // opened.
                                            recordingAdapter.list.remove(pos);
                                            recordingAdapter.notifyDataSetChanged();
                                            dialogDelete.dismiss();
                                        }else {
                                            // The file's MediaStore row is looked up by path; if
                                            // no row matches, the ID is 0 and the URI points at
                                            // row 0.
                                            Long idLong = getFilePathToMediaID(fileSelect.getAbsolutePath(),RecordingActivity.this);
                                            Uri contentUriDelete = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), idLong);
                                            uris.clear();
                                            uris.add(contentUriDelete);
                                            // The list update and dismissal for this branch happen
                                            // in onActivityResult under request code 1111, not
                                            // here.
                                            requestDeletePermission(uris);
                                        }
                                    }
                                });
                                dialogDelete.show();
                                break;
                            case R.id.menu_rename:
                                // The rename works inside Documents/<Recording.folder> on public
                                // external storage, not in the file's own parent directory.
                                File fileOld = new File(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOCUMENTS) + File.separator + Recording.folder);
                                Dialog dialog = new Dialog(RecordingActivity.this);
                                View view2 = LayoutInflater.from(RecordingActivity.this).inflate(R.layout.layout_dialog_rename, null, false);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(view2);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                int width2 = (int) (RecordingActivity.this.getResources().getDisplayMetrics().widthPixels * 0.9);
                                dialog.getWindow().setLayout(width2, ViewGroup.LayoutParams.WRAP_CONTENT);

                                EditText etRename = view2.findViewById(R.id.et_rename);
                                TextView tvCancelRename = view2.findViewById(R.id.tv_cancel);
                                TextView tvOkRename = view2.findViewById(R.id.tv_ok);

                                // The field shows only the text before the first dot, e.g.
                                // "beat.01.mp3" gives "beat".
                                String[] name = fileSelect.getName().split("\\.");
                                etRename.setText(name[0]);
                                etRename.setSelection(etRename.getText().length());
                                etRename.requestFocus();

                                tvOkRename.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The empty check on the trimmed text also protects
                                        // isAlpha, which reads charAt(0) and would throw on an
                                        // empty string.
                                        if (!etRename.getText().toString().trim().isEmpty()) {
                                            if (isAlpha(etRename.getText().toString().trim())) {
                                                // The new name always gets ".mp3" added. A name
                                                // that another take has is refused, as renameTo
                                                // would replace that take, and so is a rename that
                                                // fails; both keep the dialog open.
                                                File fileNew = new File(fileOld, etRename.getText().toString() + ".mp3");
                                                if ((fileNew.exists() && !fileNew.getName().equals(fileSelect.getName()))
                                                        || !new File(fileOld, fileSelect.getName()).renameTo(fileNew)) {
                                                    Toast.makeText(RecordingActivity.this, getString(R.string.invalid_name), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // The whole list is reloaded from storage instead of
                                                // patched, so order and names match the disk after
                                                // renaming.
                                                File[] files1 = Recording.getSamples(RecordingActivity.this);
                                                ArrayList<File> files2 = new ArrayList<>();
                                                for (int i = 0; i < files1.length; i++) {
                                                    files2.add(files1[i]);
                                                }
                                                recordingAdapter.setList(files2);
                                                dialog.dismiss();
                                                Toast.makeText(RecordingActivity.this, getString(R.string.Successfully_renamed), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(RecordingActivity.this, getString(R.string.invalid_name), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(RecordingActivity.this, getString(R.string.invalid_name), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                tvCancelRename.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                break;
                            case R.id.menu_share:
                                // Paired with enableAppResumeWithActivity in onResume, so leaving
                                // for the share chooser and coming back is handled by the ad
                                // manager as configured for this activity.
                                AppOpenManager.getInstance().disableAppResumeWithActivity(RecordingActivity.class);
                                // The authority string must match the FileProvider declared in the
                                // manifest, or getUriForFile throws IllegalArgumentException.
                                Uri photoURI = FileProvider.getUriForFile(RecordingActivity.this,
                                        "com.melrerex.drumpad.simpledrum.provider",
                                        new File(fileSelect.getAbsolutePath()));
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                                share.setType("audio/mp3");
                                // The read grant lets the receiving app open the content URI
                                // without storage permission.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                RecordingActivity.this.startActivity(Intent.createChooser(share, "Share Audio"));
                                break;
                        }
                        // Returning false in each case leaves the click unconsumed; all actions
                        // have already run by this point.
                        return false;
                    }
                });
                popup.show();
            }
        });

        rvRecording.setLayoutManager(new LinearLayoutManager(RecordingActivity.this, RecyclerView.VERTICAL, false));
        rvRecording.setAdapter(recordingAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search mode swaps the title header for the search bar; both share the same place
                // on screen.
                rlHeader.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
            }
        });
        ivBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlHeader.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, so the adapter filters again with an
                // empty string.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("TAG", "onTextChanged: 1: " + charSequence.toString().trim());
                // Every keystroke filters the adapter with the trimmed query, so leading or
                // trailing spaces never change the match.
                recordingAdapter.getFilter().filter(charSequence.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, undoing the disable done before sharing.
        AppOpenManager.getInstance().enableAppResumeWithActivity(RecordingActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the request code passed to startIntentSenderForResult in
        // requestDeletePermission.
        if (requestCode  == 1111){
            // A cancelled consent dialog leaves the file, the list and the delete dialog
            // unchanged, so the dialog stays open.
            if (resultCode == RESULT_CANCELED) {
            } else {
                if (Recording.getSamples(RecordingActivity.this).length == 0) {
                    llNoRecording.setVisibility(View.VISIBLE);
                } else {
                    llNoRecording.setVisibility(View.GONE);
                }
                // Runs only after the system confirmed deletion; it uses the pos and dialogDelete
                // saved when the delete was chosen.
                recordingAdapter.list.remove(pos);
                recordingAdapter.notifyDataSetChanged();
                dialogDelete.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Accepts names built only from ASCII letters, digits, spaces, '(', ')', '-' and '_', and
     * rejects names that start or end with '-' or '_'. For example "my beat (2)" passes, "_beat"
     * fails and "drum!" fails. A null name returns false, but an empty string throws at charAt(0),
     * so callers must check that it is not empty first.
     */
    public static boolean isAlpha(String name) {
        if (name == null) {
            return false;
        }

        // The edge checks run before the loop, so "beat-" is rejected even though '-' is allowed
        // inside the name.
        if (name.charAt(0) == '_' || name.charAt(0) == '-' || name.charAt(name.length() - 1) == '_' || name.charAt(name.length() - 1) == '-') {
            return false;
        }

        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '(' || c == ')' || c == ' ') {
            } else {
                return false;
            }
        }

        return true;
    }
    /**
     * On API 30 and higher this opens the system dialog asking the user to confirm deleting the
     * given media URIs; on lower versions it does nothing, which matches the caller only using it
     * above API 29.
     */
    private void requestDeletePermission(ArrayList<Uri> uriList) {
        // for Android 11+
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(),
                    uriList);
            try {
                // The result comes back through onActivityResult with request code 1111.
                startIntentSenderForResult(pi.getIntentSender(),
                        1111, null, 0,
                        0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (IntentSender.SendIntentException e) {
                // If the intent cannot be sent, the error is only logged; the delete dialog stays
                // open and the list is not changed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the MediaStore audio row whose DATA column equals the given absolute path and returns
     * its _ID.
     */
    private Long getFilePathToMediaID(String songPath, Context context)
    {
        // 0 is returned when the cursor is null or no row matches.
        Long id = 0L;

        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.getContentUri("external");
        String selection = MediaStore.Audio.Media.DATA;
        String[] selectionArgs = {songPath};
        String[] projection = {MediaStore.Audio.Media._ID};
        // The path is bound as a selection argument through "?" rather than joined into the SQL
        // text, so quotes in file names don't break the query.
        Cursor cursor = cr.query(uri, projection, selection + "=" + "?", selectionArgs, null);
        if (cursor != null) {
            // With several matching rows the loop keeps overwriting id, so the last row's ID is
            // returned.
            while (cursor.moveToNext()) {

                // The ID is read as a string and parsed; a non-numeric value would throw
                // NumberFormatException.
                id = Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
        }
        return id;
    }
}
