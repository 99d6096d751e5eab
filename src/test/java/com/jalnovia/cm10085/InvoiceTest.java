/*
 * Walks the electronic invoice flow from a logged-in home: the input form, the creation screen
 * with its SMS code, the print screen and the success screen. fillIn brings a test to the creation
 * screen with the code already sent, and sms asks the server for the code it issued for that
 * transaction, so each test can type the right one or a deliberately wrong one. Replies arrive
 * asynchronously, so after each click the test waits for the next activity to be started before
 * taking it with next.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.fapiao.InvoiceCreateActivity;
import com.jalnovia.cm10085.fapiao.InvoiceInfoInputActivity;
import com.jalnovia.cm10085.fapiao.InvoicePrintActivity;
import com.jalnovia.cm10085.fapiao.InvoiceSuccessActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The electronic invoice (电子发票), started as HomeActivity.startElectronicInvoice starts it. */
public class InvoiceTest extends AppTest {

    @Before
    public void login() {
        HomeTest.loggedIn();
    }

    /** Fills the form (transaction id shown in groups of five), picks the first content, goes on. */
    private InvoiceCreateActivity fillIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops activities started while home was set up, so the wait below only sees the invoice
        // input screen.
        shadowOf(home).clearNextStartedActivities();
        home.startElectronicInvoice();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        InvoiceInfoInputActivity input = next(home);
        LinearLayout contents = input.findViewById(R.id.usageGroup);
        // The content choices come from the server; two children means the list has arrived.
        waitFor(() -> contents.getChildCount() == 2);
        EditText seq = input.findViewById(R.id.input_transactionId);
        seq.setText("2025010112345");
        // Thirteen digits are regrouped as five, five and three, with single spaces, as they are
        // set.
        assertEquals("20250 10112 345", seq.getText().toString());
        ((EditText) input.findViewById(R.id.input_phone_number)).setText("13912345678");
        ((TextView) input.findViewById(R.id.autoCompleteText)).setText("李四");
        ((EditText) input.findViewById(R.id.input_money)).setText("12.345");
        // Selects the first of the two contents before moving on.
        contents.getChildAt(0).findViewById(R.id.content).performClick();
        HomeTest.click(input.findViewById(R.id.next));
        InvoiceCreateActivity create = next(input);
        // The amount typed with three decimals, 12.345, is expected back with two, as 12.34
        // followed by the unit.
        assertEquals("12.34元", ((TextView) create.findViewById(R.id.value_money)).getText().toString());
        waitFor(() -> !create.findViewById(R.id.btn_sms).isEnabled()); // the code was sent
        return create;
    }

    /** A space typed after the transaction id is dropped again, and the cursor stays at the end. */
    @Test
    public void aSpaceTypedAfterTheTransactionIdIsDropped() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startElectronicInvoice();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        InvoiceInfoInputActivity input = next(home);
        EditText seq = input.findViewById(R.id.input_transactionId);
        seq.setText("2025010112345");
        // The cursor is put at the end so the appended space lands after the last group.
        seq.setSelection(seq.length());
        seq.getText().append(" ");
        assertEquals("20250 10112 345", seq.getText().toString());
        // After the formatter drops the space, the selection must still sit at the new end rather
        // than inside the id.
        assertEquals(seq.length(), seq.getSelectionEnd());
    }

    /** The SMS the stand-in sent for the invoice's transaction. */
    private static String sms(InvoiceCreateActivity create) throws Exception {
        // The transaction ID is read from the intent that started the creation screen and sent as
        // the lookup key.
        String id = create.getIntent().getStringExtra("transactionID");
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/stub/invoiceSms?transactionID=" + id).openStream()) {
            // The code sits in the JSON reply under bean.randomNum.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("bean").getString("randomNum");
        }
    }

    @Test
    public void invoiceIsMadeShownAndSent() throws Exception {
        InvoiceCreateActivity create = fillIn();
        ((EditText) create.findViewById(R.id.input_smsCode)).setText(sms(create));
        HomeTest.click(create.findViewById(R.id.done));
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        InvoicePrintActivity print = next(create);
        ImageView invoice = print.findViewById(R.id.photoView);
        // A positive width shows a real bitmap was decoded into the image view.
        assertTrue(((BitmapDrawable) invoice.getDrawable()).getBitmap().getWidth() > 0);
        HomeTest.click(print.findViewById(R.id.print));
        waitFor(() -> shadowOf(print).peekNextStartedActivity() != null);
        InvoiceSuccessActivity success = next(print);
        // The success text must name the mailbox built from the phone number typed in fillIn.
        assertTrue(((TextView) success.findViewById(R.id.successTip)).getText().toString().contains("13912345678@139.com"));
    }

    @Test
    public void closingThePrintedInvoiceGoesHomeOnce() throws Exception {
        InvoiceCreateActivity create = fillIn();
        ((EditText) create.findViewById(R.id.input_smsCode)).setText(sms(create));
        HomeTest.click(create.findViewById(R.id.done));
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        InvoicePrintActivity print = next(create);
        HomeTest.click(print.findViewById(R.id.back)); // 关闭
        // The first read finds home; the second must be null, so closing starts home exactly once.
        assertEquals(HomeActivity.class.getName(), shadowOf(print).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(print).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeKeepsTheInputAndSaysSo() throws Exception {
        InvoiceCreateActivity create = fillIn();
        String code = sms(create);
        EditText input = create.findViewById(R.id.input_smsCode);
        // A code that surely differs is typed: 111111 when the sent one is 000000, otherwise
        // 000000.
        input.setText(code.equals("000000") ? "111111" : "000000");
        HomeTest.click(create.findViewById(R.id.done));
        // the loading dialog comes first; the alert follows the reply
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && "验证码输入错误，请重新输入".equals(HomeTest.text(ShadowDialog.getLatestDialog(), R.id.message)));
        // On a wrong code the input row stays visible, the error block stays hidden and no next
        // screen is started.
        assertEquals(View.VISIBLE, ((View) input.getParent()).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.errorModule).getVisibility());
        assertEquals(null, shadowOf(create).peekNextStartedActivity());
    }
}
