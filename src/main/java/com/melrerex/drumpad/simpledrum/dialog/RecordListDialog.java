/*
 * Shows the recorded-files list as a fullscreen dialog with a transparent background, whose
 * content box is sized relative to the screen. It owns a DrumRecordAdapter, and callers pass in
 * files and the delete and item-click listeners through its setters.
 */
package com.melrerex.drumpad.simpledrum.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.adapter.DrumRecordAdapter;

import java.io.File;

public class RecordListDialog extends Dialog {
    /**
     * Built in a field initializer, which runs after the Dialog super constructor, so
     * getLayoutInflater already has a context.
     */
    private DrumRecordAdapter adapter = new DrumRecordAdapter(getLayoutInflater());
    private ListView listView;

    public RecordListDialog(Context context) {
        super(context);
        setContentView(R.layout.cnx_dialog_sample_files_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Scales a 1039x900 box designed for 1920x1080. On a 1280x720 screen it becomes
        // 1280*1039/1920 = 692 by 720*900/1080 = 600 pixels; multiplying before dividing keeps
        // integer division from losing more.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getContext().getResources().getDisplayMetrics().widthPixels * 1039 / 1920,
                getContext().getResources().getDisplayMetrics().heightPixels * 900 / 1080);
        params.gravity = Gravity.CENTER;
        listView = findViewById(R.id.listView);
        LinearLayout layout = findViewById(R.id.layout);
        layout.setLayoutParams(params);
        listView.setAdapter(adapter);
    }

    /**
     * Notifies the adapter so a list that is already shown redraws.
     */
    public void setFiles(File[] files) {
        adapter.setFiles(files);
        adapter.notifyDataSetChanged();
    }

    public void setDeleteListener(View.OnClickListener listener) {
        adapter.setDeleteListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
