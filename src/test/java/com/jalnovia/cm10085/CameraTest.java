/*
 * Drives the shared shooting screens under Robolectric with a camera shadow that yields a JPEG,
 * and checks what becomes of the captured picture. Before each test, back and front cameras are
 * attached, a logged-in state is written and the static front-camera flag is reset, since
 * ShootActivity.frontCameraActive and ShootActivity.capturedBitmap are static and carry from one
 * screen to the next. Each test starts a form, takes the camera activity it launched with next,
 * runs shoot on it, then hands the camera's result back to the form through receiveResult with the
 * intent the form started.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bratania.android.lockpattern.PatternUtil;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.realname.portrait.PortraitActivity;
import com.jalnovia.cm10085.testing.JpegShadowCamera;
import com.jalnovia.cm10085.views.CameraRect;
import com.jalnovia.cm10085.views.PreviewView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import stubs.server.Store;

/** The shared camera screens (ShootActivity) and the paper work-order photos. */
@Config(shadows = JpegShadowCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest extends AppTest {

    @Before
    public void cameras() throws Exception {
        JpegShadowCamera.attachBackAndFront();
        login();
        // frontCameraActive is static, so without this reset a test that switched to the front
        // camera would leave the next test on it; the last test depends on the value carrying over
        // between screens within one test.
        ShootActivity.frontCameraActive = false;
    }

    /** Logged in as the login leaves it: account, province, session, lock pattern. */
    private static void login() {
        String staff = "13800000001";
        Store.Account account = server.store.account(staff);
        // Province 100 is set on the server's account and in App alike; the paper upload test
        // reads it back as the order's proCode.
        account.province = "100";
        account.onlineImei = "imei";
        App.appendUsername(staff, App.getSignInType());
        App.setProvince("100");
        App.setLoggedIn(true);
        PatternUtil.b(RuntimeEnvironment.getApplication());
    }

    /** Opens the surface (the camera starts), presses the shutter, focuses, waits for the crop. */
    public static void shoot(ShootActivity shoot) throws Exception {
        PreviewView preview = shoot.findViewById(R.id.preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // The callbacks are copied into a new list before the loop, so a surfaceCreated callback
        // that adds or removes holder callbacks cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // surfaceChanged follows surfaceCreated, the order a real surface reports them in, with a
        // 480 by 800 portrait surface.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
        ShadowLooper.idleMainLooper(); // Butter Knife takes one click per frame
        shoot.findViewById(R.id.shoot).performClick();
        // The camera is fetched from the preview only after the click, so the focus callback goes
        // to the instance the preview opened.
        Camera camera = preview.getCamera();
        // A successful autofocus lets the capture go on; the picture that follows comes from
        // JpegShadowCamera.jpeg, which the first test decodes to compare pixels.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        waitFor(shoot::isFinishing);
    }

    @Test
    public void portraitIsCroppedToTheFrameAndShownForSubmit() throws Exception {
        IdentityAuthenticationPortraitActivity form =
                Robolectric.buildActivity(IdentityAuthenticationPortraitActivity.class).setup().get();
        // The request intent is kept because receiveResult must be given the same intent the form
        // started the camera with.
        Intent camera = shadowOf(form).peekNextStartedActivityForResult().intent;
        PortraitActivity shoot = next(form);
        shoot(shoot);
        assertEquals(Activity.RESULT_OK, shadowOf(shoot).getResultCode());
        // the frame in the 800x600 picture, turned upright, long side scaled to 600
        Rect frame = ((CameraRect) shoot.findViewById(R.id.rect)).getFrameRect(600);
        Bitmap photo = ShootActivity.capturedBitmap;
        assertEquals(600, photo.getHeight());
        // Height is fixed at 600 and width follows the frame turned upright: a frame 400 wide and
        // 300 high gives 600 * 300 / 400 = 450, checked within one pixel for rounding.
        assertEquals(600f * frame.height() / frame.width(), photo.getWidth(), 1f);
        Bitmap picture = BitmapFactory.decodeByteArray(JpegShadowCamera.jpeg, 0, JpegShadowCamera.jpeg.length);
        // The red channel at the picture's centre, 400,300 of 800 by 600, must match the photo's
        // centre column at row 300 within 0.05, which holds when the crop is centred and turned
        // about the centre.
        assertEquals(Color.valueOf(picture.getPixel(400, 300)).red(),
                Color.valueOf(photo.getPixel(photo.getWidth() / 2, 300)).red(), 0.05f);

        // Returning RESULT_OK makes the form show capturedBitmap itself; assertSame checks
        // identity, not equal pixels.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView shown = form.findViewById(R.id.photo);
        assertSame(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        waitFor(() -> form.findViewById(R.id.tip).isShown()); // the agreement to accept
        // Submit stays disabled with a photo shown until the agreement is accepted.
        assertFalse(form.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void paperWorkOrderFromHomeIsUploaded() throws Exception {
        // Walks home, paper submit, paper confirm and paper camera, keeping each request intent so
        // results travel back up the same chain in reverse.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startOrderEntry();
        // startOrderEntry does not start the next screen at once, so the test polls until an
        // activity has been started.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        PaperSubmitActivity submit = next(home);
        Intent confirmIntent = shadowOf(submit).peekNextStartedActivityForResult().intent;
        PaperConfirmActivity confirm = next(submit);
        Intent cameraIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        PaperActivity paper = next(confirm);
        shoot(paper);
        int width = ShootActivity.capturedBitmap.getWidth();
        int height = ShootActivity.capturedBitmap.getHeight();
        // The confirm screen gets whatever result code the camera set rather than a fixed
        // RESULT_OK.
        shadowOf(confirm).receiveResult(cameraIntent, shadowOf(paper).getResultCode(), null);
        confirm.findViewById(R.id.submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        shadowOf(submit).receiveResult(confirmIntent, Activity.RESULT_OK, null);

        // The count is taken before the click so the new order is found at index before, whatever
        // earlier tests left in the store.
        int before = server.store.paperOrders.size();
        // Draining the main looper first lets the frame pass that Butter Knife's click handling
        // waits for, as in shoot.
        ShadowLooper.idleMainLooper();
        submit.findViewById(R.id.submit).performClick();
        waitFor(() -> server.store.paperOrders.size() > before);
        JSONObject order = server.store.paperOrders.get(before);
        assertEquals("100", order.getString("proCode"));
        byte[] file = (byte[]) order.get("file");
        Bitmap uploaded = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The uploaded bytes must decode to the same width and height the captured bitmap had.
        assertEquals(width, uploaded.getWidth());
        assertEquals(height, uploaded.getHeight());
    }

    @Test
    public void retakeWithTheFrontCameraAndCancel() throws Exception {
        // the paper confirm screen: back retakes; the front camera turns the flash off
        PaperConfirmActivity confirm = Robolectric.buildActivity(PaperConfirmActivity.class).setup().get();
        Intent cameraIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        shoot(next(confirm));
        shadowOf(confirm).receiveResult(cameraIntent, Activity.RESULT_OK, null);
        // The first bitmap and its width are kept now because capturedBitmap is replaced by the
        // retake, which recycles this one.
        Bitmap first = ShootActivity.capturedBitmap;
        int width = first.getWidth();
        confirm.findViewById(R.id.back).performClick();
        PaperActivity retake = next(confirm);
        // Switching to the front camera disables the flash and sets the static frontCameraActive,
        // which the portrait screen below still sees.
        retake.findViewById(R.id.front).performClick();
        assertFalse(retake.findViewById(R.id.flash).isEnabled());
        shoot(retake);
        // The retake opened camera 1 after the front button was pressed.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(first.isRecycled());
        assertEquals(width, ShootActivity.capturedBitmap.getWidth()); // turned left, same frame
        // A cancelled camera result makes the confirm screen finish and pass RESULT_CANCELED on.
        shadowOf(confirm).receiveResult(cameraIntent, Activity.RESULT_CANCELED, null);
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());

        // the portrait: the camera's back cancels, and the form closes with it
        IdentityAuthenticationPortraitActivity form =
                Robolectric.buildActivity(IdentityAuthenticationPortraitActivity.class).setup().get();
        Intent portraitIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        PortraitActivity shoot = next(form);
        assertFalse(shoot.findViewById(R.id.flash).isEnabled()); // the front camera carries over
        shoot.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shoot).getResultCode());
        // The form closes on the cancel, yet its tip still becomes visible, which waitFor polls
        // for.
        shadowOf(form).receiveResult(portraitIntent, Activity.RESULT_CANCELED, null);
        assertTrue(form.isFinishing());
        waitFor(() -> form.findViewById(R.id.tip).getVisibility() == View.VISIBLE);
    }
}
