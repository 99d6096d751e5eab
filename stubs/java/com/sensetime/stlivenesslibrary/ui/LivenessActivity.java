// Stands in for the SenseTime face-liveness SDK's capture screen
// (com.sensetime.stlivenesslibrary.ui.LivenessActivity), which no registry serves. The real one
// films the face while it asks for the motions of the extra "com.sensetime.liveness.motionSequence"
// and writes the chosen frames as image0.jpg, image1.jpg, ... into the directory of the extra
// EXTRA_RESULT_PATH, then finishes with RESULT_OK (RESULT_CANCELED when the user gives up).
// This stand-in takes its one frame from a small data file, stubs/data/liveness.jpg (or the file
// named by the system property stubs.liveness), writes it as image0.jpg and finishes with
// RESULT_OK; without a result directory or a readable frame it finishes with RESULT_CANCELED.
package com.sensetime.stlivenesslibrary.ui;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LivenessActivity extends Activity {
    public static final String EXTRA_RESULT_PATH = "com.sensetime.liveness.resultPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dir = getIntent().getStringExtra(EXTRA_RESULT_PATH);
        File frame = new File(System.getProperty("stubs.liveness", "stubs/data/liveness.jpg"));
        int result = RESULT_CANCELED;
        if (dir != null && frame.isFile()) {
            File out = new File(dir);
            out.mkdirs();
            try (InputStream in = new FileInputStream(frame);
                 OutputStream os = new FileOutputStream(new File(out, "image0.jpg"))) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                result = RESULT_OK;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
