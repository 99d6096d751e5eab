/*
 * Walks enterprise verification from the home screen through the way screen, the licence check,
 * the operator's details with an ID card read from a USB device, and the list of enterprise work
 * orders. Before each test a logged-in account, NFC way 2, one back camera and one attached USB
 * device with permission are set up. scanned is the shared entry: it reaches CheckActivity and
 * feeds it a camera result built from the properties file and JPEG under stubs/data. laidOut and
 * select force measure and layout so RecyclerView rows exist before they are searched or clicked.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.intsig.businesscertificatesdk.CardInfo;
import com.jalnovia.cm10085.enterprise.AdditionalInfoActivity;
import com.jalnovia.cm10085.enterprise.CameraActivity;
import com.jalnovia.cm10085.enterprise.CheckActivity;
import com.jalnovia.cm10085.enterprise.WayActivity;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import util.PrefixedFileUtil;

/** Enterprise verification (企业认证), started as HomeActivity.startEnterpriseAuth starts it. */
public class EnterpriseTest extends AppTest {

    @Before
    public void loginWithCameraAndOtgReader() {
        HomeTest.loggedIn();
        App.setNfcWay(2);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        UsbDevice reader = Shadow.newInstanceOf(UsbDevice.class);
        // Shadow.newInstanceOf leaves the device's fields unset, so its name is filled by
        // reflection; passing true to addOrUpdateUsbDevice registers it with permission granted.
        ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/002");
        shadowOf(usb).addOrUpdateUsbDevice(reader, true);
    }

    private static WayActivity openWay() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clearing earlier starts leaves only what startEnterpriseAuth launches for the waitFor
        // below to see.
        shadowOf(home).clearNextStartedActivities();
        home.startEnterpriseAuth();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080 by 4000 specs give the list room to bind all its rows at once, so getChildAt
        // and findViewsWithText reach rows that a zero-height list would not create.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Picks the row with the given text in the select dialog that the view opens. */
    private static void select(Activity activity, int id, String text) {
        HomeTest.click(activity.findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText returns the matching text view, whose parent is the clickable row;
        // rows.get(0) throws IndexOutOfBoundsException when no row holds the text.
        laidOut(dialog.findViewById(R.id.list)).findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        // OK confirms the pick and closes the select dialog.
        dialog.findViewById(R.id.ok).performClick();
    }

    /**
     * The licence (unified credit code) from the enterprise start: the OCR SDK refuses the app's key
     * ("SDK异常"), so the check screen gets the licence's fields and photo as the camera screen hands them back.
     */
    private static CheckActivity scanned() throws Exception {
        WayActivity way = openWay();
        HomeTest.click(way.findViewById(R.id.way1));
        CheckActivity check = next(way);
        // The camera activity is started only so the SDK check runs and its error toast appears;
        // its result is then built by hand below.
        Intent cameraIntent = shadowOf(check).peekNextStartedActivityForResult().intent;
        next(check);
        waitFor(() -> "SDK异常-1".equals(ShadowToast.getTextOfLatestToast()));
        Properties fields = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/data/business-licence.properties"))) {
            fields.load(in);
        }
        // The photo is written with PrefixedFileUtil under App's image dir as licence.id, and its
        // absolute path travels in the data extra.
        File photo = new File(App.getImageDir(), "licence.id");
        PrefixedFileUtil.writeFile(photo, Files.readAllBytes(Paths.get("stubs/data/camera.jpg")));
        // CardInfo is built by reflection through a constructor taking Properties, so its fields
        // come from the file, with the credit code in row 0.
        CardInfo form = ReflectionHelpers.callConstructor(CardInfo.class, ClassParameter.from(Properties.class, fields));
        shadowOf(check).receiveResult(cameraIntent, Activity.RESULT_OK,
                new Intent().putExtra("data", photo.getAbsolutePath()).putExtra("form", form));
        return check;
    }

    private static EditText field(CheckActivity check, int row) {
        // The row index is the position in the check list; row 0 holds the credit code, row 1 the
        // company name and row 3 the address whose emptiness gives the 住所 toast.
        return laidOut(check.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.value);
    }

    @Test
    public void licenceIsRecognisedCheckedAndSubmittedWithTheOperatorsIdCard() throws Exception {
        CheckActivity check = scanned();
        assertEquals("91110108MA01ABCD2X", field(check, 0).getText().toString());
        HomeTest.click(check.findViewById(R.id.image)); // the saved photo, enlarged
        // photoPopup is a private field, so it is read by reflection.
        PopupWindow photo = ReflectionHelpers.getField(check, "photoPopup");
        assertTrue(photo.isShowing());
        // Back first closes the enlarged photo instead of leaving the screen.
        check.onBackPressed();
        assertFalse(photo.isShowing());
        field(check, 1).setText("示例信息技术有限公司");
        HomeTest.click(check.findViewById(R.id.next));
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        AdditionalInfoActivity operator = next(check);

        select(operator, R.id.c1, "信息技术");
        select(operator, R.id.c2, "软件开发");
        // Choosing 身份证 as the card type starts the card-reading screen, which the next waitFor
        // awaits.
        select(operator, R.id.cardType, "身份证");
        waitFor(() -> shadowOf(operator).peekNextStartedActivity() != null);
        Activity read = next(operator);
        // The read button lives inside the otg_prepare layout; once the reader screen finishes,
        // idling the main looper delivers its result so the ID number appears on the operator
        // screen.
        read.findViewById(R.id.otg_prepare).findViewById(R.id.read).performClick();
        waitFor(read::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("110101199003071233", ((TextView) operator.findViewById(R.id.number)).getText().toString());
        ((EditText) operator.findViewById(R.id.telephone)).setText("13912345678");
        HomeTest.click(operator.findViewById(R.id.next));
        // The poll checks that a dialog with a message view exists before reading it, because a
        // different dialog may be latest while the submit runs.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && HomeTest.text(ShadowDialog.getLatestDialog(), R.id.message).startsWith("企业认证信息已提交"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // OK on the confirmation returns to HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(operator).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = server.store.companies.get(server.store.companies.size() - 1);
        assertEquals("示例信息技术有限公司", order.getString("ENTPRI_NAME"));
        assertEquals("张三", order.getString("LEGAL_PERSON"));
        // The choices are stored as codes: 信息技术 as 10, 软件开发 as 1001 and 身份证 as 1, joined here with
        // the phone number entered above.
        assertEquals("10/1001/1/13912345678", order.getString("INDUST_ATT_ONE") + "/" + order.getString("INDUST_ATT_TWO")
                + "/" + order.getString("CERTI_TYPE") + "/" + order.getString("OPER_TEL"));

        // the submitted order in the list of enterprise work orders
        WayActivity again = openWay();
        HomeTest.click(again.findViewById(R.id.results));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity results = next(again);
        // The newest order is row 0; its phoneNum view shows the credit code, the status reads
        // 建档成功 and the order id starts with NO.
        View row = laidOut(results.findViewById(R.id.list)).getChildAt(0);
        assertEquals("91110108MA01ABCD2X", ((TextView) row.findViewById(R.id.phoneNum)).getText().toString());
        assertEquals("建档成功", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.orderId)).getText().toString().startsWith("NO."));
    }

    @Test
    public void aRescannedLicenceKeepsOneDividerBetweenRows() throws Exception {
        CheckActivity check = scanned();
        // Back from the check screen starts the camera again, read with get so the intent is
        // consumed.
        check.onBackPressed(); // back to the camera for a new scan
        Intent cameraIntent = shadowOf(check).getNextStartedActivityForResult().intent;
        // The private cardInfo is reused so the list is rebound with the same fields; the
        // rebinding must leave exactly one item decoration.
        CardInfo form = ReflectionHelpers.getField(check, "cardInfo");
        shadowOf(check).receiveResult(cameraIntent, Activity.RESULT_OK, new Intent()
                .putExtra("data", new File(App.getImageDir(), "licence.id").getAbsolutePath()).putExtra("form", form));
        assertEquals(1, ((RecyclerView) check.findViewById(R.id.list)).getItemDecorationCount());
    }

    @Test
    public void emptyOrWrongFieldsAreRefusedAndTheLicenceRescanned() throws Exception {
        CheckActivity check = scanned();
        // The company count is taken so the refused submit can be shown to add nothing.
        int companies = server.store.companies.size();
        field(check, 3).setText("");
        HomeTest.click(check.findViewById(R.id.next));
        assertEquals("住所不能为空", HomeTest.toast());
        field(check, 3).setText("北京市海淀区示例路1号");
        // A seven-character credit code passes the empty check but is refused after the request:
        // the next button is hidden and a dialog reports the error.
        field(check, 0).setText("9111010");
        HomeTest.click(check.findViewById(R.id.next));
        waitFor(() -> check.findViewById(R.id.next).getVisibility() == View.GONE);
        assertEquals("企业信息有误,请重新核对", HomeTest.text(ShadowDialog.getLatestDialog(), R.id.message));
        assertEquals(companies, server.store.companies.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick(); // 重新扫描
        // Cancel in that dialog restarts CameraActivity for a new scan.
        assertEquals(CameraActivity.class.getName(),
                shadowOf(check).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
