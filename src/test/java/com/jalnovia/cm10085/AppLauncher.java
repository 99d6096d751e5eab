package com.jalnovia.cm10085;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;
import com.jalnovia.cm10085.testing.JpegShadowCamera;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app outside the test suite: boots Robolectric (through its JUnit runner), starts the
 * manifest's launcher Activity and renders its window to a PNG. With -Dapp.window=true it shows the
 * live screen in a desktop window: mouse clicks become touches, typed keys go to the Activity (Esc is
 * Back), time passes as it does outside, started Activities are started, finished ones are closed,
 * until the window is closed; a finished Activity's result goes to the one that asked for it, and
 * toasts show. The back end's stand-in starts first; the phone has the devices of the counter
 * attached (see {@link #attachDevices}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppLauncher.FocusingCamera.class)
public class AppLauncher {

    /** The phone's cameras: JpegShadowCamera's picture, and a focus request is answered, focused. */
    @Implements(Camera.class)
    public static class FocusingCamera extends JpegShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            super.autoFocus(callback);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (hasRequestedAutoFocus()) {
                    invokeAutoFocusCallback(true, camera);
                }
            });
        }
    }

    public static void main(String[] args) throws Exception {
        // the back end's stand-in (stubs/server) on 127.0.0.1, where R.string.server points
        stubs.server.BackendStandIn.start(stubs.server.BackendStandIn.DEFAULT_PORT);
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no launcher Activity in the manifest");
        }
        attachDevices();
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(start(intent));
        System.out.println("started " + stack.peek().getClass().getName());
        File png = new File(System.getProperty("app.screenshot", "target/app-screen.png"));
        Bitmap screen = render(stack.peek());
        try (OutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath() + " " + screen.getWidth() + "x" + screen.getHeight());
        if (Boolean.getBoolean("app.window")) {
            runWindow(stack);
        }
    }

    /**
     * What a phone at the counter has, attached as the tests attach them: the OTG ID-card reader
     * (IdReaderSdk, stubs/data/idcard.json) and the TY OTG SIM writer (BlankSimCard,
     * stubs/data/sim-card.properties) on USB, and back and front cameras that see
     * stubs/data/camera.jpg.
     */
    private static void attachDevices() throws Exception {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        UsbDevice reader = Shadow.newInstanceOf(UsbDevice.class); // first in the device list
        ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/002");
        shadowOf(usb).addOrUpdateUsbDevice(reader, true);
        UsbDevice writer = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(writer, "mName", "/dev/bus/usb/001/003");
        ReflectionHelpers.setField(writer, "mVendorId", 0xA625);
        ReflectionHelpers.setField(writer, "mProductId", 0x810);
        shadowOf(usb).addOrUpdateUsbDevice(writer, true);
        JpegShadowCamera.attachBackAndFront();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        openSurfaces(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Starts the Activities that the caller started, each on top, and then those that each of them
     * started as it came up; one started for a result hands it back to its caller when it finishes.
     */
    private static void follow(Activity caller, Deque<Activity> stack, Map<Activity, Runnable> onFinish)
            throws ClassNotFoundException {
        Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            requestCodes.put(r.intent, r.requestCode);
        }
        List<Intent> intents = new ArrayList<>();
        for (Intent next; (next = shadowOf(caller).getNextStartedActivity()) != null; ) {
            intents.add(next);
        }
        for (Intent next : intents) {
            if (next.getComponent() != null) {
                Activity started = start(next);
                if (requestCodes.getOrDefault(next, -1) >= 0) {
                    onFinish.put(started, () -> shadowOf(caller).receiveResult(next,
                            shadowOf(started).getResultCode(), shadowOf(started).getResultIntent()));
                }
                stack.push(started);
                follow(started, stack, onFinish);
            }
        }
    }

    /** Each SurfaceView's surface is created and given its size, as on a phone (a camera preview starts). */
    private static void openSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                openSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static int toastsSeen;
    private static long toastUntil;

    /**
     * The latest toast over the bottom centre of the screen for its duration (long 3.5 s, else 2 s)
     * of real time: the main looper's clock runs ahead of it while a view animates.
     */
    private static void drawToast(Context context, Bitmap screen) {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return;
        }
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            toastUntil = System.currentTimeMillis() + (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
        }
        if (shadowOf(toast).isCancelled() || System.currentTimeMillis() >= toastUntil) {
            return;
        }
        View view = toast.getView();
        float dp = context.getResources().getDisplayMetrics().density;
        if (view == null) { // a plain text toast
            TextView text = new TextView(context);
            text.setText(ShadowToast.getTextOfLatestToast());
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.DKGRAY);
            text.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));
            view = text;
        }
        int width = screen.getWidth();
        int height = screen.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width - (int) (32 * dp), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(screen);
        canvas.translate((width - view.getWidth()) / 2f, height - view.getHeight() - 64 * dp);
        view.draw(canvas);
    }

    /** Draws the Activity's window with its dialogs and pop-ups over it, each at its place. */
    private static Bitmap render(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (ViewRootImpl window : WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken())) {
            View view = window.getView();
            if (view == null || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            if ((window.mWindowAttributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * window.mWindowAttributes.dimAmount), 0, 0, 0));
            }
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** The Activity's top window (a dialog or pop-up over it, else its own), which takes input. */
    private static View top(Activity activity) {
        View top = activity.getWindow().getDecorView();
        for (ViewRootImpl window : WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken())) {
            if (window.getView() != null && window.getView().getVisibility() == View.VISIBLE) {
                top = window.getView();
            }
        }
        return top;
    }

    private static BufferedImage toImage(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return image;
    }

    /**
     * Runs on the Android main thread (this test's thread); Swing only queues the mouse and key
     * events. Each turn the main looper's clock follows real time, started and finished Activities
     * are followed, and the window is redrawn.
     */
    private static void runWindow(Deque<Activity> stack) throws Exception {
        System.setProperty("java.awt.headless", "false"); // RobolectricTestRunner sets it to true
        BlockingQueue<Object> input = new LinkedBlockingQueue<>();
        JLabel label = new JLabel();
        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame("app");
            frame[0].setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            MouseAdapter touches = new MouseAdapter() {
                @Override public void mousePressed(java.awt.event.MouseEvent e) {
                    input.add(new int[] {MotionEvent.ACTION_DOWN, e.getX(), e.getY()});
                }
                @Override public void mouseDragged(java.awt.event.MouseEvent e) { // moves while held
                    input.add(new int[] {MotionEvent.ACTION_MOVE, e.getX(), e.getY()});
                }
                @Override public void mouseReleased(java.awt.event.MouseEvent e) {
                    input.add(new int[] {MotionEvent.ACTION_UP, e.getX(), e.getY()});
                }
            };
            label.addMouseListener(touches);
            label.addMouseMotionListener(touches);
            frame[0].addKeyListener(new KeyAdapter() {
                @Override public void keyPressed(java.awt.event.KeyEvent e) {
                    if (e.getKeyCode() == java.awt.event.KeyEvent.VK_BACK_SPACE) {
                        input.add(KeyEvent.KEYCODE_DEL);
                    } else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
                        input.add(KeyEvent.KEYCODE_BACK);
                    }
                }
                @Override public void keyTyped(java.awt.event.KeyEvent e) {
                    if (e.getKeyChar() >= ' ' && e.getKeyChar() != 127) {
                        input.add(String.valueOf(e.getKeyChar()));
                    } else if (e.getKeyChar() == 22) { // Ctrl+V pastes the clipboard's text
                        try {
                            input.add(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
                        } catch (Exception notText) {
                            // nothing to paste
                        }
                    }
                }
            });
            frame[0].add(label);
        });
        long downTime = 0;
        long last = System.currentTimeMillis();
        Map<Activity, Runnable> onFinish = new HashMap<>(); // an Activity started for a result hands it back
        while (!stack.isEmpty()) {
            Activity current = stack.peek();
            Bitmap screen = render(current);
            drawToast(current, screen);
            BufferedImage image = toImage(screen);
            SwingUtilities.invokeAndWait(() -> {
                label.setIcon(new ImageIcon(image));
                if (!frame[0].isVisible()) {
                    frame[0].pack();
                    frame[0].setVisible(true);
                }
            });
            if (!frame[0].isDisplayable()) {
                break; // window closed
            }
            Object in = input.poll(100, TimeUnit.MILLISECONDS);
            long elapsed = System.currentTimeMillis() - last;
            last += elapsed;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
            long now = SystemClock.uptimeMillis();
            View top = top(current);
            if (in instanceof int[]) {
                int[] t = (int[]) in;
                if (t[0] == MotionEvent.ACTION_DOWN) {
                    downTime = now;
                }
                int[] at = new int[2];
                top.getLocationOnScreen(at);
                MotionEvent event = MotionEvent.obtain(downTime, now, t[0], t[1] - at[0], t[2] - at[1], 0);
                top.dispatchTouchEvent(event);
                event.recycle();
            } else if (in instanceof String) {
                top.dispatchKeyEvent(new KeyEvent(now, (String) in, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
            } else if (in instanceof Integer) {
                top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, (Integer) in, 0));
                top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, (Integer) in, 0));
            }
            ShadowLooper.idleMainLooper();
            follow(current, stack, onFinish);
            for (Activity finished : new ArrayList<>(stack)) {
                if (finished.isFinishing()) {
                    stack.remove(finished);
                    Runnable result = onFinish.remove(finished);
                    if (result != null) {
                        result.run();
                        ShadowLooper.idleMainLooper();
                    }
                }
            }
        }
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }
}
