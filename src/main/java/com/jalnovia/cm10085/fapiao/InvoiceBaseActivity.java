/*
 * Shows a help dialog for the invoice screens with two tappable, colored lines: one opens a web
 * page in HtmlActivity and one opens the phone dialer. showReadmeDialog fills string resources
 * with the url and phone text, colors part of each, and routes clicks to openUrl and dialPhone.
 * showDefaultReadme supplies both values from App, and the class keeps no state of its own.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class InvoiceBaseActivity extends BaseActivity {
    protected void showReadmeDialog(final String url, final String phone) {
        View view = View.inflate(this, R.layout.dialog_invoice_readme, null);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#02c0cc"));
        SpannableString span3 = new SpannableString(getResources().getString(R.string.invoice_readme_item_3, url));
        // The span covers [16, 17 + url.length()), so for a 10-character url it colors offsets 16
        // to 26. The offsets are fixed positions in the formatted resource text, so changing the
        // text before the placeholder moves the highlight. A formatted string shorter than the end
        // index makes setSpan throw.
        span3.setSpan(highlightSpan, 16, 17 + url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span4 = new SpannableString(getResources().getString(R.string.invoice_readme_item_4, phone));
        // Same scheme starting at offset 20. An 11-character phone text gives the range [20, 32).
        span4.setSpan(highlightSpan, 20, 21 + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView valueView3 = view.findViewById(R.id.value_item3);
        TextView valueView4 = view.findViewById(R.id.value_item4);
        valueView3.setText(span3);
        valueView4.setText(span4);
        valueView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(url, v);
            }
        });
        valueView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone(phone, v);
            }
        });
        // Only this button closes the dialog; the two line handlers do not dismiss it.
        new CmDialog.DialogBuilder(this).setNegativeButton("确 定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog(dialog, which);
            }
        }).setCustomView(view).create().showDialog();
    }

    private void openUrl(String url, View anchor) {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    // Opens the dialer with the first 11-digit number found in the text
    private void dialPhone(String text, View anchor) {
        Pattern pattern = Pattern.compile("(\\d{11})", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        // Spaces are stripped first, so "123 4567 8901" becomes "12345678901" and matches. In a
        // longer digit run the first 11 digits are taken. Text without 11 consecutive digits does
        // nothing.
        Matcher matcher = pattern.matcher(text.replaceAll(" ", ""));
        if (matcher.find()) {
            String number = matcher.group();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    protected void showDefaultReadme() {
        // The second value goes in as the phone text, so it is what the dial line shows and what
        // dialPhone scans for a number.
        showReadmeDialog(App.getInvoiceLinkUrl(), App.getInvoiceLinkName());
    }
}
