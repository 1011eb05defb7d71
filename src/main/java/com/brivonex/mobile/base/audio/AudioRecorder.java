/*
 * Singleton that records microphone audio as AMR narrowband into a fixed FinalAudio.amr file under
 * CacheManager.getCacheRoot(). startRecording returns an int status, and stopRecording stops and
 * releases the recorder. The recorder field and the recording flag are the shared state. A second
 * start while recording returns 1002 and leaves the file alone.
 */
package com.brivonex.mobile.base.audio;

import android.media.MediaRecorder;
import android.os.Environment;

import com.brivonex.mobile.app.CacheManager;

import java.io.File;
import java.io.IOException;

/**
 * AudioRecorder.
 * <p/>
 *
 */
public final class AudioRecorder {
    /**
     * MediaRecorder
     */
    private MediaRecorder recorder;
    /**
     * recording.
     */
    private boolean recording = false;
    /**
     * instance AudioRecorder
     */
    private static AudioRecorder instance;

    private AudioRecorder() {
    }

    /**
     * The lazy creation is synchronized so that concurrent first calls share one instance; the
     * other methods are not synchronized.
     */
    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * start Audio Recording.
     */
    public int startRecording() {
        // 1000 means started, 1001 means external storage is not mounted, 1002 means already
        // recording, and 1003 means prepare threw IOException.
        int code;
        // is sd card.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            if (recording) {
                code = 1002;
            } else {
                // current don't recording audio
                if (recorder == null) {
                    recorder = new MediaRecorder();
                    // MediaRecorder needs this order: source, then format, then encoder, then
                    // output file.
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    File finalAudioFile = new File(CacheManager.getCacheRoot()+File.separator+"FinalAudio.amr");
                    if (finalAudioFile.exists()){
                        // The previous recording is deleted, so each session replaces the one
                        // before it.
                        finalAudioFile.delete();
                    }
                    recorder.setOutputFile(CacheManager.getCacheRoot()+File.separator+"FinalAudio.amr");
                }
                try {
                    recorder.prepare();
                    recorder.start();
                    recording = true;
                    code = 1000;
                } catch (IOException e) {

                    e.printStackTrace();
                    // The recorder is released and set to null and recording stays false, so the
                    // next call configures a new recorder.
                    recorder.release();
                    recorder = null;
                    code = 1003;
                }
            }
        } else {
            code = 1001;
        }
        return code;
    }

    /**
     * stop Audio Recording
     */
    public void stopRecording() {
        if (recorder != null) {
            // The flag is cleared first, so the object is idle even if stop throws.
            recording = false;
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start; the exception is caught so that release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

}
