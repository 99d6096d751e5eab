/*
 * Scans one side of an ID card by repeatedly grabbing camera preview frames and cropping each to
 * the on-screen guide rectangle. Each crop is saved as a JPEG file and run through OCR off the
 * main thread. onResume starts a scheduled pool that cycles the guide border highlight, rotates
 * hint text, flashes the help button and, every two seconds, calls tryAutoFocus, which leads to
 * requestPreviewFrame and then processFrame; onPause shuts both pools down. Worker threads and the
 * UI share the active and paused flags: an accepted or status-10 recognition clears active, which
 * stops new frames and sends later handler messages to the result branches. A result opens
 * IDCardConfirmActivity; cancelling there re-arms scanning, and an OK result is passed back to
 * this activity's caller.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.dialog.MyDialog;
import com.jalnovia.cm10085.views.PreviewView;
import com.jalnovia.cm10085.views.ScreenSetting2;
import com.yunmai.android.engine.OcrEngine;
import com.yunmai.android.vo.IDCard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.IOUtil;

public class CameraActivity extends Activity {

    PreviewView cameraPreview;
    ScreenSetting2 rect;

    TextView tip;

    ImageButton helpButton;

    RelativeLayout root;

    ImageView image;

    View layer;

    private ScheduledExecutorService scheduler;
    private ExecutorService executor;

    /**
     * True when the intent extra "R" is true; selects back-side handling, which skips the
     * ID-number crop and accepts a frame once a validity period is read.
     */
    boolean rear;

    /**
     * True while scanning. Cleared by a worker once a frame is accepted or returns status 10; set
     * again when the confirm screen is cancelled or when a result arrives while paused. The
     * handler uses it to choose which messages it serves.
     */
    boolean active = true;

    /**
     * Follows the lifecycle: set by stopTasks and cleared by startTasks. Workers and the handler
     * check it so that work still in flight after onPause is dropped.
     */
    boolean paused = false;
    /**
     * Handler message codes: the scheduled tasks send the first three, and worker threads send
     * MSG_RESULT and MSG_FAILED.
     */
    private final int MSG_LINE_STATUS = 1;
    private final int MSG_TIP_HINT = 2;
    private final int MSG_HIGHLIGHT = 3;
    private final int MSG_RESULT = 4;
    private final int MSG_FAILED = 10;

    private void processFrame(final YuvImage image) {
        // After stopTasks the executor is shut down, so frames that arrive late are ignored
        // instead of being submitted to it.
        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A queued frame may run after another task has already accepted a result or
                    // after onPause, so it bails out before doing any IO.
                    if (!active || paused) {
                        return;
                    }
                    // Maps the guide rectangle into frame pixel coordinates; every crop below is
                    // taken from this rectangle.
                    Rect rectng = rect.scaleRect(image.getWidth(), image.getHeight());
                    try {
                        // The millisecond timestamp names both files, so the front-side number
                        // crop is the same base name with "ID" appended.
                        String fileName = "" + System.currentTimeMillis();
                        File root = new File(App.getImageDir());
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        // Front side only. For a guide rect of 1000x630 at the origin, the number
                        // crop is (347,493)-(899,579), since 630-50.4 = 579.6 truncates to 579.
                        if (!rear) {
                            // crop of the lower right part of the front side, where the ID number is printed
                            Rect picture = new Rect((int) (rectng.left + rectng.width() * 0.347f), (int) (rectng.top + rectng.height() * 0.783f), (int) (rectng.right - rectng.width() * 0.101f), (int) (rectng.bottom - rectng.height() * 0.08f));
                            Log.e("10085", rectng.toShortString());
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The small number crop is kept at full JPEG quality.
                            image.compressToJpeg(picture, 100, baos);
                            byte[] bytes = baos.toByteArray();
                            File imageFile = new File(root, fileName + "ID");
                            IOUtil.writeBytes(imageFile, bytes);
                        }
                        // The whole guide area at quality 50 is what OCR reads and what is later
                        // shown and passed on.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        image.compressToJpeg(rectng, 50, baos);
                        byte[] bytes = baos.toByteArray();
                        File imageFile = new File(root, fileName);
                        IOUtil.writeBytes(imageFile, bytes);
                        Log.e("FILE", imageFile.length() + "");
                        // Reads back the file just written, so OCR sees exactly the stored bytes.
                        byte[] jpegBytes = rear ? IOUtil.readBytes(imageFile) : IOUtil.readBytes(imageFile);
                        // Checked again because the file writes take time, during which another
                        // task or onPause may have ended scanning.
                        if (!active || paused) {
                            return;
                        }
                        long start = System.currentTimeMillis();
                        IDCard resultIdcard = null;
                        if (rear) {
                            resultIdcard = new OcrEngine().recognize(CameraActivity.this, jpegBytes, null);
                        } else {
                            resultIdcard = new OcrEngine().recognize(CameraActivity.this, jpegBytes, null);
                        }
                        // By operator precedence this is (status 1 and front side and a
                        // valid-length number) or (back side and a non-empty period); the back
                        // side does not look at the status.
                        if (resultIdcard.getRecogStatus() == 1 && !rear && isValidIdNumber(resultIdcard.getCardNo()) || rear && !TextUtils.isEmpty(resultIdcard.getPeriod())) {
                            // The cached pool can run several frames at once. Testing and clearing
                            // active under the activity's lock lets only one task post a result;
                            // the others see active false and return.
                            synchronized (CameraActivity.this) {
                                if (!active || paused) {
                                    return;
                                }
                                active = false;
                            }
                            // Stored for the handler, which displays this file and passes its path
                            // on.
                            CameraActivity.this.imageFile = imageFile;
                            if (rear) {
                                handler.sendMessage(handler.obtainMessage(MSG_RESULT, resultIdcard));
                            } else {
                                handler.sendMessage(handler.obtainMessage(MSG_RESULT, resultIdcard));
                            }
                            MediaPlayer mp = MediaPlayer.create(CameraActivity.this, R.raw.R1);
                            // The player is released once playback completes.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    player.release();
                                }
                            });
                            mp.start();
                            Log.e("ID", "" + resultIdcard.getCardNo() + "@" + imageFile.getName());
                        } else if (resultIdcard.getRecogStatus() == 10) {
                            if (!active || paused) {
                                return;
                            }
                            active = false;
                            handler.sendEmptyMessage(MSG_FAILED);
                        } else {
                            Log.e("ID", "failed");
                        }
                        Log.e("ID", (System.currentTimeMillis() - start) + "毫秒");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * the main looper, where view updates are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once scanning has ended, only result-related codes are served: the tip is cleared
            // and animation messages fall through to the return.
            if (!active) {
                tip.setText("");
                // Code 0 shows the saved image and then re-runs OCR on it on a new thread behind a
                // non-cancelable loading dialog. The outcome is posted as MSG_RESULT.
                if (msg.what == 0) {
                    layer.setBackgroundColor(Color.parseColor("#666666"));
                    try {
                        byte[] bytes = IOUtil.readBytes(new File(imageFile.getAbsolutePath()));
                        image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    rect.setLineStatus(ScreenSetting2.LineStatus.ALL);
                    final MyDialog dialog = new MyDialog(CameraActivity.this, MyDialog.Type.LOADING).setMessage("正在准备数据...");
                    dialog.setCancelable(false);
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                byte[] bytes = IOUtil.readBytes(imageFile);
                                IDCard idCard = new OcrEngine().recognize(CameraActivity.this, bytes, null);
                                handler.sendMessage(handler.obtainMessage(MSG_RESULT, idCard));
                                dialog.dismiss();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    return;
                } else if (msg.what == MSG_RESULT) {
                    // A result that arrives while paused is dropped and scanning is re-armed.
                    if (!paused) {
                        // Dims the overlay and shows the captured guide-area JPEG, which the
                        // layout listener places exactly over the guide rectangle.
                        layer.setBackgroundColor(Color.parseColor("#666666"));
                        try {
                            byte[] bytes = IOUtil.readBytes(new File(imageFile.getAbsolutePath()));
                            image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Lights all border lines to mark the captured state.
                        rect.setLineStatus(ScreenSetting2.LineStatus.ALL);
                        IDCard idCard = (IDCard) msg.obj;
                        Intent intent = new Intent(CameraActivity.this, IDCardConfirmActivity.class);
                        intent.putExtra("R", rear);
                        // The IDCard is sent as a JSON string, and "R" tells the confirm screen
                        // which side it holds. onActivityResult does not check the 1000 request
                        // code.
                        intent.putExtra("data", JSON.toJSONString(idCard));
                        intent.putExtra("image", imageFile.getAbsolutePath());
                        startActivityForResult(intent, 1000);
                    } else {
                        active = true;
                    }
                } else if (msg.what == MSG_FAILED) {
                    final MyDialog myDialog = new MyDialog(CameraActivity.this, MyDialog.Type.FAILED).setMessage("当前为复印件，请使用二代证原件");
                    // The dialog's only button finishes the activity.
                    myDialog.setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                            finish();
                        }
                    });
                    myDialog.show();
                }
                return;
            }
            // Drops animation messages that were queued before the scheduler stopped.
            if (paused) {
                return;
            }
            if (msg.what == MSG_LINE_STATUS) {
                ScreenSetting2.LineStatus status = (ScreenSetting2.LineStatus) msg.obj;
                rect.setLineStatus(status);
            } else if (msg.what == MSG_TIP_HINT) {
                final String tipTextRear = "正在寻找身份证反面边框";
                final String tipTextFront = "正在寻找身份证正面边框";
                final String tipTextHint = "可尝试竖起身份证扫描\n避免阴影与反光";
                // Alternates each time between the shadow/glare hint and the side-specific
                // searching text.
                if (tipTextHint.equals(tip.getText())) {
                    if (rear) {
                        tip.setText(tipTextRear);
                    } else {
                        tip.setText(tipTextFront);
                    }
                } else {
                    tip.setText(tipTextHint);
                }
            } else if (msg.what == MSG_HIGHLIGHT) {
                // With a 3 s period, the help button is highlighted for 1 s and plain for 2 s.
                helpButton.setSelected(true);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        helpButton.setSelected(false);
                    }
                }, 1000);
            }
        }
    };

    private void startTasks() {
        // Seven threads, one for each of the seven periodic tasks. New pools are created on every
        // resume because shutdownNow leaves the old ones unusable.
        scheduler = Executors.newScheduledThreadPool(7);
        executor = Executors.newCachedThreadPool();
        // The four border tasks share a 4 s period with 1 s offsets, so one side is lit per second
        // in turn: LEFT at 1 s, TOP at 2 s, RIGHT at 3 s, BOTTOM at 4 s, then LEFT again at 5 s.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(MSG_LINE_STATUS, ScreenSetting2.LineStatus.LEFT));
            }
        }, 1, 4, TimeUnit.SECONDS);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(MSG_LINE_STATUS, ScreenSetting2.LineStatus.TOP));
            }
        }, 2, 4, TimeUnit.SECONDS);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(MSG_LINE_STATUS, ScreenSetting2.LineStatus.RIGHT));
            }
        }, 3, 4, TimeUnit.SECONDS);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(MSG_LINE_STATUS, ScreenSetting2.LineStatus.BOTTOM));
            }
        }, 4, 4, TimeUnit.SECONDS);

        // Starts at 8 s and repeats every 5 s.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_TIP_HINT);
            }
        }, 8, 5, TimeUnit.SECONDS);

        // Starts at 16 s and repeats every 3 s.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_HIGHLIGHT);
            }
        }, 16, 3, TimeUnit.SECONDS);

        // This tick drives the capture loop, so at most one frame is requested every 2 s.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                tryAutoFocus();
            }
        }, 1L, 2, TimeUnit.SECONDS);

        // Resets the overlay so that a resumed activity shows the live preview instead of a
        // previous capture.
        paused = false;
        image.setImageBitmap(null);
        layer.setBackgroundColor(0);
    }

    private void stopTasks() {
        // shutdownNow interrupts running tasks; setting paused lets OCR work already in progress
        // discard its result.
        scheduler.shutdownNow();
        executor.shutdownNow();
        paused = true;
    }

    /**
     * The last accepted guide-area JPEG, written by a worker thread and read by the handler.
     */
    File imageFile;

    // focuses first when supported, then grabs a preview frame
    final void tryAutoFocus() {
        if (active) {
            if (cameraPreview.supportsAutoFocus()) {
                cameraPreview.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (active && cameraPreview.getCamera() != null) {
                            // A failed focus grabs no frame on this tick.
                            if (success) {
                                requestPreviewFrame();
                            }
                        }
                    }
                });
            } else {
                requestPreviewFrame();
            }
        }
    }

    final void requestPreviewFrame() {
        if (cameraPreview == null || cameraPreview.getCamera() == null) {
            return;
        }
        Camera camera = cameraPreview.getCamera();
        // A one-shot callback delivers only the next preview frame, so each request yields at most
        // one frame.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, final Camera camera) {
                if (cameraPreview == null || cameraPreview.getCamera() == null) {
                    return;
                }
                Camera.Parameters parameters = camera.getParameters();
                int format = parameters.getPreviewFormat();
                // Frames are wrapped only for these YUV formats; any other format is skipped
                // silently.
                if (format == ImageFormat.NV21 || format == ImageFormat.YUY2 || format == ImageFormat.NV16) {
                    int w = parameters.getPreviewSize().width;
                    int h = parameters.getPreviewSize().height;
                    // Null strides let YuvImage derive row strides from the width and format.
                    YuvImage yuv = new YuvImage(data, format, w, h, null);
                    try {
                        processFrame(yuv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    void showHelp() {
        Intent intent = new Intent(this, HelpTipActivity.class);
        startActivity(intent);
    }

    /**
     * Only the trimmed length is checked, which must be 18 or 15 characters; null or empty gives
     * false. For example, " 11010519491231002X " trims to 18 characters and passes.
     */
    boolean isValidIdNumber(String idcard) {
        boolean result = false;
        if (!TextUtils.isEmpty(idcard)) {
            if (idcard.trim().length() == 18) {
                result = true;
            } else if (idcard.trim().length() == 15) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            active = true;
        } else if (resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When this boolean intent extra is set, back asks for confirmation through ConfirmDialog;
        // otherwise it cancels, turns the flash off and finishes.
        if (getIntent().getBooleanExtra("FUCK", false)) {
            new ConfirmDialog(this, this).show();
        } else {
            setResult(Activity.RESULT_CANCELED);
            cameraPreview.setFlashOn(false);
            finish();
        }
    }

    public void onClickFlash(View view) {
        // The button's selected state tracks the flash; it toggles only when setFlashOn reports
        // success, and otherwise a toast is shown.
        boolean selected = view.isSelected();
        if (!cameraPreview.setFlashOn(!selected)) {
            Toast.makeText(this, 2131623986, Toast.LENGTH_SHORT).show();
        } else {
            view.setSelected(!selected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        rear = (getIntent().getBooleanExtra("R", false));

        if (rear) {
            tip.setText("请将身份证反面置于此区域\n尝试对齐边缘");
        } else {
            tip.setText("请将身份证正面置于此区域\n尝试对齐边缘");
        }

        // Runs on every layout pass: it configures the preview and sizes and positions the image
        // view over the guide rectangle's absolute bounds, so the shown capture lines up with it.
        // It is skipped while paused.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!paused) {
                            cameraPreview.configureParameters();
                            rect.invalidate();
                            Rect rr = rect.getAbsoluteRect();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rr.width(), rr.height());
                            layoutParams.leftMargin = rr.left;
                            layoutParams.topMargin = rr.top;
                            image.setLayoutParams(layoutParams);
                        }
                    }
                });

        cameraPreview.setKeepScreenOn(true);
    }

    @Override
    protected void onPause() {
        // Tasks stop before the activity pauses and start again after every resume.
        stopTasks();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTasks();
    }

    /**
     * Full-screen styled exit confirmation; its confirm button repeats onBackPressed's cancel path
     * on the owning activity.
     */
    public class ConfirmDialog extends Dialog {
        final CameraActivity activity;

        public ConfirmDialog(CameraActivity activity, Context context) {
            super(context, R.style.FullScreenDialogStyle);
            this.activity = activity;
        }

        /**
         * Rounds to the nearest pixel: at density 2.75, 305 dp gives 838.75 + 0.5 = 839.25, which
         * truncates to 839.
         */
        private int dpToPx(int dp) {
            float density = getContext().getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_PROGRESS);
            setContentView(R.layout.dialog_quit);
            // Sets the dialog window to 305 dp wide, with a height that wraps its content.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = dpToPx(305);
            findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.cameraPreview.setFlashOn(false);
                    activity.finish();
                }
            });
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
