package com.jalnovia.cm10085;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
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
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app outside the test suite: boots Robolectric (through its JUnit runner), starts the
 * manifest's launcher Activity and renders its window to a PNG. With -Dapp.window=true it shows the
 * live screen in a desktop window: mouse clicks become touches, typed keys go to the Activity (Esc is
 * Back), time passes as it does outside, and toasts show. It does for the app what the phone's
 * activity manager does (see {@link #settle}): started Activities are started as their launch flags
 * say, a covered one is paused and stopped and an uncovered one restarted and resumed, finished ones
 * are closed and hand their results back, started services run; when the last Activity has closed,
 * the launcher Activity starts again, until the window is closed. The back end's stand-in starts
 * first; the phone has the devices of the counter attached and a position (see {@link #attachDevices}).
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
        launcher = intent;
        startActivity(intent, null, -1);
        System.out.println("started " + stack.peek().get().getClass().getName());
        File png = new File(System.getProperty("app.screenshot", "target/app-screen.png"));
        Bitmap screen = render(stack.peek().get());
        try (OutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath() + " " + screen.getWidth() + "x" + screen.getHeight());
        if (Boolean.getBoolean("app.window")) {
            runWindow();
        }
    }

    /**
     * What a phone at the counter has, attached as the tests attach them: the OTG ID-card reader
     * (IdReaderSdk, stubs/data/idcard.json) and the TY OTG SIM writer (BlankSimCard,
     * stubs/data/sim-card.properties) on USB, back and front cameras that see stubs/data/camera.jpg,
     * and the network provider's fix at the position of stubs/data/location.properties.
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
        Properties position = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/data/location.properties"), StandardCharsets.UTF_8)) {
            position.load(in);
        }
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(Double.parseDouble(position.getProperty("latitude")));
        fix.setLongitude(Double.parseDouble(position.getProperty("longitude")));
        fix.setTime(System.currentTimeMillis());
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).simulateLocation(fix);
    }

    /** The window's task, top first: each Activity's controller (whose get() is the Activity). */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The top Activity once resumed; null while the top is stopped (just uncovered). */
    private static Activity resumed;
    /** What an Activity started for a result does when it closes: hands the result to its caller. */
    private static final Map<Activity, Runnable> onFinish = new HashMap<>();
    /** The running services by class name, each with its controller. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;
    /** The launcher Activity's intent, started again when the last Activity has closed. */
    private static Intent launcher;

    /**
     * Starts the intent's Activity as the activity manager does with its flags: NEW_TASK|CLEAR_TASK
     * closes every Activity first; CLEAR_TOP closes those above an instance of its class, and the
     * instance too unless SINGLE_TOP; with SINGLE_TOP, an instance of its class on top gets the
     * intent (onNewIntent) and is resumed; else a new instance covers the top, which is paused and
     * stopped. A start for a result (requestCode >= 0) hands it back to the caller when it closes.
     */
    private static void startActivity(Intent intent, Activity caller, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int flags = intent.getFlags();
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((flags & clearTask) == clearTask) {
            while (!stack.isEmpty()) {
                close(stack.peek());
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            ActivityController<? extends Activity> instance = null;
            for (ActivityController<? extends Activity> c : stack) {
                if (instance == null && c.get().getClass() == cls && !c.get().isFinishing()) {
                    instance = c;
                }
            }
            while (instance != null && stack.peek() != instance) {
                close(stack.peek());
            }
            if (instance != null && !singleTop) {
                close(instance);
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        ActivityController<? extends Activity> started;
        if (singleTop && top != null && top.get().getClass() == cls && !top.get().isFinishing()) {
            if (top.get() == resumed) {
                top.pause();
            } else {
                top.restart();
            }
            top.newIntent(intent).resume();
            started = top;
        } else {
            boolean covering = top != null && top.get() == resumed;
            if (covering) {
                top.pause();
            }
            started = Robolectric.buildActivity(cls, intent).setup();
            ShadowLooper.idleMainLooper();
            openSurfaces(started.get().getWindow().getDecorView());
            ShadowLooper.idleMainLooper();
            if (covering) {
                top.stop();
            }
            stack.push(started);
        }
        resumed = started.get();
        if (requestCode >= 0 && caller != null) {
            Activity activity = started.get();
            onFinish.put(activity, () -> {
                if (!caller.isDestroyed()) {
                    shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
            });
        }
    }

    /**
     * Closes an Activity, finished or cleared: it is paused (if resumed), stopped and destroyed, and
     * hands its result back when it was started for one.
     */
    private static void close(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        stack.remove(controller);
        if (!activity.isFinishing()) {
            activity.finish();
        }
        if (activity == resumed) {
            controller.pause();
            resumed = null;
        }
        controller.stop().destroy();
        Runnable result = onFinish.remove(activity);
        if (result != null) {
            result.run();
        }
    }

    /**
     * Does what the phone's activity manager does after the app has run: runs the services that the
     * app started or stopped; starts the Activities that the app (an Activity, a service or the
     * application) started, the top Activity being the caller of a start for a result; closes the
     * finished ones; and then resumes the top (restarted if it was stopped), or starts the launcher
     * Activity again once the last one has closed, as a tap on the app's icon would. Each of these
     * may start more, so it goes on until nothing is left to do.
     */
    private static void settle() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean changed = true; changed; ) {
            ShadowLooper.idleMainLooper();
            changed = runServices(app);
            Activity caller = stack.isEmpty() ? null : stack.peek().get();
            Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
            for (ShadowActivity.IntentForResult r; (r = app.getNextStartedActivityForResult()) != null; ) {
                requestCodes.put(r.intent, r.requestCode);
            }
            List<Intent> intents = new ArrayList<>();
            for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                intents.add(next);
            }
            for (Intent next : intents) {
                if (next.getComponent() != null) {
                    startActivity(next, caller, requestCodes.getOrDefault(next, -1));
                    changed = true;
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    close(c);
                    changed = true;
                }
            }
            if (!changed && stack.isEmpty()) {
                startActivity(launcher, null, -1);
                changed = true;
            } else if (!changed && stack.peek().get() != resumed) {
                stack.peek().restart().resume();
                resumed = stack.peek().get();
                changed = true;
            }
        }
    }

    /**
     * Each service that the app started is created (once) and given each start on this (the Android
     * main) thread; stopService or its stopSelf destroys it. Returns whether anything was done.
     */
    private static boolean runServices(ShadowApplication app) throws ClassNotFoundException {
        boolean changed = false;
        for (Intent intent; (intent = app.getNextStartedService()) != null; changed = true) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                service = Robolectric.buildService(cls, intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; changed = true) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (Iterator<ServiceController<? extends Service>> i = services.values().iterator(); i.hasNext(); ) {
            ServiceController<? extends Service> service = i.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                i.remove();
                service.destroy();
                changed = true;
            }
        }
        return changed;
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
     * events. Each turn the main looper's clock follows real time, the input goes to the top
     * Activity, what the app started and finished is settled, and the window is redrawn.
     */
    private static void runWindow() throws Exception {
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
        while (true) {
            Activity current = stack.peek().get();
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
            settle();
        }
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }
}
