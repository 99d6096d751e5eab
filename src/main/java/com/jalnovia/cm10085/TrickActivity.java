/*
 * Tips screen: each of its three entries opens HtmlActivity with a title and the URL of a
 * demonstration page. The SkillOrVideo query value picks scanning, read or video.
 */
package com.jalnovia.cm10085;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity;

import util.NetworkClient;

public class TrickActivity extends BaseActivity {

	@BindView(R.id.title)
	TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trick);
		ButterKnife.bind(this);

		mTitle.setText("使用技巧");
		((View)mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));
	}

	/**
	 * Also bound to the on-screen back view.
	 */
	@OnClick(R.id.back)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@OnClick(R.id.help_1)
	void help1() {
		Intent i = new Intent(this,HtmlActivity.class);
		i.putExtra("title", "扫描窍门");
		i.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=scanning"));
		startActivity(i);
	}
	
	@OnClick(R.id.help_2)
	void help2() {
		Intent i = new Intent(this,HtmlActivity.class);
		i.putExtra("title", "读取窍门");
		i.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=read"));
		startActivity(i);
	}
	
	/**
	 * The video entry responds to taps on its row, image and text alike.
	 */
	@OnClick({R.id.help_3, R.id.help_image, R.id.help_text})
	void help3() {
		Intent i = new Intent(this,HtmlActivity.class);
		i.putExtra("title", "演示视频");
		i.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=video"));
		startActivity(i);
	}
}
