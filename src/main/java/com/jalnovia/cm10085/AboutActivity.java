/*
 * Shows an about screen that binds its views, fills in the app version name and a release date
 * derived from it, and sets a fixed title. Clicks on the tip and link views open a fixed web
 * address in a browser. Clicks on the other tip and phone views open the dialer with a fixed
 * number.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutActivity extends Activity {
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.version) TextView currentVersion;
    @BindView(R.id.updateDate) TextView updateDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
        // Binding must come before loadVersionInfo, which writes into the bound TextViews.
        ButterKnife.bind(this);
        loadVersionInfo();
        mTitle.setText("关于");
    }

    private void loadVersionInfo() {
        currentVersion.setText(App.getPackageInfo2().versionName);
        updateDate.setText(formatUpdateDate());
    }

    /**
     * Takes the first run of six digits in the version name as yyMMdd and reformats it, so
     * "3.2.190514" yields "190514" and then "2019.05.14". With no six-digit run, or when parsing
     * throws, the date label gets an empty string.
     */
    private String formatUpdateDate() {
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyMMdd", Locale.CHINA);
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        Matcher m = Pattern.compile("(\\d{6})", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(App.getPackageInfo2().versionName);
        if(m.find()) {
            try {
                return toFormat.format(fromFormat.parse(m.group()));
            } catch(ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.tip1, R.id.httpUrl})
    void openWebSite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("http://online.10086.cn"));
        startActivity(intent);
    }

    @OnClick({R.id.tip2, R.id.phone})
    void call() {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:10086"));
        startActivity(callIntent);
    }
}
