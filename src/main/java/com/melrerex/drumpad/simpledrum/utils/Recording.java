/*
 * Records the drum kits' takes from the microphone with MediaRecorder into the app's recordings
 * folder, Documents/<folder> on public storage, one "Record_<time>.mp3" file a take. getSamples
 * lists the saved takes for the kits' record list and RecordingActivity.
 */
package com.melrerex.drumpad.simpledrum.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Recording {
    public static final String folder = "SimpleDrum";
    /**
     * The recorder is static and shared by every kit; it is non-null only between startRecording
     * and stopRecording.
     */
    private static MediaRecorder recorder;
    /**
     * Holds the newest take's file and keeps it after stop, so a kit can load and list it; it is
     * null before the first start.
     */
    private static File fileRecord;

    private static File getFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folder);
    }

    public static void startRecording(Context context) {
        File dir = getFolder();
        // mkdirs returns false when the folder already exists, and that is harmless here.
        dir.mkdirs();
        fileRecord = new File(dir, "Record_" + System.currentTimeMillis() + ".mp3");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, then prepare and
        // start. Calling these out of order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(fileRecord.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("Recording", "startRecording: ", e);
        }
    }

    public static void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            // stop() throws a RuntimeException when nothing valid was recorded, for example when
            // stop comes right after start. Catching it lets release still run.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e("Recording", "stopRecording: ", e);
        }
        recorder.release();
        // Setting the field to null marks the recorder idle, which the guard above checks.
        recorder = null;
    }

    public static File getFileRecord(Context context) {
        return fileRecord;
    }

    public static File[] getSamples(Context context) {
        // listFiles returns null when the folder does not exist yet, and its order is not
        // guaranteed.
        return getFolder().listFiles();
    }
}
