/*
 * Shows one notice's title, time, description and two images, all read from the starting intent's
 * extras. The "type" extra picks a red or green gradient for the top view. The "animate2" action
 * turns the back button into a "关闭" button and adds App.exitToBottom when leaving.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NoticeDetailActivity extends Activity {

    private final int typeNone;
    
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.back)
    TextView mBack;

    private final String typeGreen;
    private final String typeRed;

    /**
     * These are the type codes matched against the "type" extra: "1" selects green and "2" selects
     * red.
     */
    public NoticeDetailActivity() {
        typeGreen = "1";
        typeRed = "2";
        typeNone = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);

        // Opened with the "animate2" action: the back button becomes a close button
        if ("animate2".equals(getIntent().getAction())) {
            // Passing 0 for all four compound drawables removes the button's icon, leaving only
            // the text.
            mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mBack.setText("关闭");
        }

        mTitle.setText(getIntent().getStringExtra("title"));
        mTime.setText(getIntent().getStringExtra("time"));
        mDesc.setText(getIntent().getStringExtra("desc"));
        // Only the first image has a placeholder and error drawable. The second image shows
        // nothing until it loads.
        com.bumptech.glide.Glide.with(this)
                .load(getIntent().getStringExtra("imageUrl"))
                .placeholder(R.drawable.image_error)
                .error(R.drawable.image_error)
                .into(mImage);
        com.bumptech.glide.Glide.with(this)
                .load(getIntent().getStringExtra("imageUrl2"))
                .into(mImage2);

        // Calling equals on the constant handles a null extra. Any value other than "1" or "2"
        // leaves the top background unchanged.
        String type = getIntent().getStringExtra("type");
        if (typeRed.equals(type)) {
            findViewById(R.id.top).setBackgroundResource(R.drawable.gradient_red);
        } else if (typeGreen.equals(type)) {
            findViewById(R.id.top).setBackgroundResource(R.drawable.gradient_green);
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The action is checked again here, so the exit animation only runs for screens opened
        // with "animate2".
        if ("animate2".equals(getIntent().getAction())) {
            App.exitToBottom(this);
        }
    }
}
