/*
 * Backs a ListView of files. Each row shows a file's name and a delete icon, and both the row and
 * the icon carry the File as their tag. That way one shared delete listener and the list's
 * item-click handler can tell which file was hit. getCount, getItem and getView all index the
 * array passed to setFiles.
 */
package com.melrerex.drumpad.simpledrum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerex.drumpad.simpledrum.R;

import java.io.File;

public class DrumRecordAdapter extends BaseAdapter {

    /**
     * Starts empty so the list shows no rows until setFiles is called.
     */
    private File[] files = new File[0];
    private LayoutInflater inflater;
    private View.OnClickListener deleteListener;

    public DrumRecordAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public File[] getFiles() {
        return files;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.cnx_file_row, null);
        }
        // Left non-focusable because a focusable child in a ListView row keeps the row's own item
        // click from firing.
        ImageView deleteButton = view.findViewById(R.id.btn_delete);
        deleteButton.setFocusable(false);
        File file = files[position];
        TextView tvFile = view.findViewById(R.id.filename);
        tvFile.setText(file.getName());
        deleteButton.setTag(file);
        deleteButton.setOnClickListener(deleteListener);
        view.setTag(file);
        return view;
    }
}
