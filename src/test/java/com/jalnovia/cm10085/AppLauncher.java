package com.jalnovia.cm10085;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app outside the test suite: boots Robolectric (through its JUnit runner), starts the
 * manifest's launcher Activity and renders its window to a PNG. With -Dapp.window=true it shows the
 * live screen in a desktop window: mouse clicks become touches, started Activities are started,
 * finished ones are closed, until the window is closed. The back end's stand-in starts first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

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

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Bitmap render(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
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

    /** Runs on the Android main thread (this test's thread); Swing only queues the mouse events. */
    private static void runWindow(Deque<Activity> stack) throws Exception {
        System.setProperty("java.awt.headless", "false"); // RobolectricTestRunner sets it to true
        BlockingQueue<int[]> touches = new LinkedBlockingQueue<>();
        JLabel label = new JLabel();
        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame("app");
            frame[0].setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            label.addMouseListener(new MouseAdapter() {
                @Override public void mousePressed(java.awt.event.MouseEvent e) {
                    touches.add(new int[] {MotionEvent.ACTION_DOWN, e.getX(), e.getY()});
                }
                @Override public void mouseReleased(java.awt.event.MouseEvent e) {
                    touches.add(new int[] {MotionEvent.ACTION_UP, e.getX(), e.getY()});
                }
            });
            frame[0].add(label);
        });
        long downTime = 0;
        while (!stack.isEmpty()) {
            Activity current = stack.peek();
            BufferedImage image = toImage(render(current));
            SwingUtilities.invokeAndWait(() -> {
                label.setIcon(new ImageIcon(image));
                if (!frame[0].isVisible()) {
                    frame[0].pack();
                    frame[0].setVisible(true);
                }
            });
            int[] t = null;
            while (t == null && frame[0].isDisplayable()) {
                t = touches.poll(100, TimeUnit.MILLISECONDS);
                ShadowLooper.idleMainLooper();
            }
            if (t == null) {
                break; // window closed
            }
            long now = SystemClock.uptimeMillis();
            if (t[0] == MotionEvent.ACTION_DOWN) {
                downTime = now;
            }
            MotionEvent event = MotionEvent.obtain(downTime, now, t[0], t[1], t[2], 0);
            current.dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                stack.push(start(next));
            } else if (current.isFinishing()) {
                stack.pop();
            }
        }
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }
}
