/*
 * OTG path of the SIM write screen: onCreate records write mode 1, starts the tip animation, sets
 * the link text and picture, shows the OTG prepare panel and creates the card reader that
 * onDestroy releases. Tapping next rebuilds the card from the intent and starts a write chain
 * whose results come back through bindWriteTask. Failures end in a retry prompt whose button is
 * handled by SimWriteOtgClickListener.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.SimCard;

public class SimWriteOtgActivity extends SimWriteActivity {
	com.melvera.card.reader.CardReader otgWriter;

	@Override
	protected void onDestroy() {
		// otgWriter is assigned only at the end of onCreate, so this release relies on onCreate
		// having finished.
		otgWriter.release();
		super.onDestroy();
	}

	public void showWriteError(String errorMessage){
		resetLayout();

		reportWriteResult(errorMessage);
	}

	public void showRetryPrompt(String message) {
		int icon = R.drawable.icon_prompt;
		try {
			// A message containing 连接 is replaced by the fixed not-detected text and the OTG error
			// picture, while other messages keep their text and the prompt icon; a null message
			// throws inside the try, is caught, and leaves the prompt icon with null text.
			if (message.contains("连接")) {
				message = "未检测到写卡器，" + "\n" + "请确保手机已连接写卡器";
				icon = R.drawable.pic_write_card_otg_error;
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		showErrorState(icon, message, "重试",  SimWriteOtgClickListener.create(this));
	}

	void onRetry(View innerView) {
		setupIndicator();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.setSimWay(1);
		((Animatable) ((ImageView) findViewById(R.id.tip)).getDrawable()).start();
		((TextView) findViewById(R.id.link_way)).setText("OTG连接写卡器");
		((ImageView) findViewById(R.id.link_pic)).setImageResource(R.drawable.icon_link);
		setupIndicator();
		otgWriter = com.melvera.card.reader.CardReaders.createReader(this);
	}

	@OnClick(R.id.next)
	void next(View sender) {
		SimCard card = com.a.a.a_2.a(getIntent().getStringExtra("simCard"), SimCard.class);
		onSimCardLoaded(card);
		sender.setEnabled(false);
	}

	/**
	 * Shows only the OTG prepare panel and re-enables next, which the next handler disabled.
	 */
	protected void setupIndicator() {
		mSuccessLayout.setVisibility(View.GONE);
		mBtPrepare.setVisibility(View.GONE);
		mOtgPrepare.setVisibility(View.VISIBLE);
		mErrorLayout.setVisibility(View.GONE);
		mHeader.setBackgroundResource(R.drawable.gradient_blue);
		mBtList.setVisibility(View.GONE);
		findViewById(R.id.next).setEnabled(true);
		findViewById(R.id.otg_tip_writing).setVisibility(View.GONE);
	}

	@Override
	protected void onSimCardLoaded(final SimCard simCard) {
		showWritingTip(getIntent().getStringExtra("sim"));
		// Unlike the Bluetooth path there is no connection step: the chain goes straight from the
		// starting value to the write supplier.
		com.f.a.a.s writeTask = com.melvera.framework.rx.RxUtils.fromValue(com.f.a.a.v.b()).f(WriteOtgCardSupplier.create(this, simCard)).c();
		writeTask.a(WriteOtgCompletion.create(this, writeTask));
	}

	com.f.a.a.v buildWriteTask(final SimCard simCard) {
		return otgWriter.writeCard(simCard.getWriteCardData());
	}

	void bindWriteTask(final com.f.a.a.s writeTask) {
		((com.f.a.a.v) writeTask.a()).a(WriteOtgMessageConsumer.create(this)).b(WriteOtgErrorConsumer.create(this));
	}

	void onWriteFailed(final Throwable exception) {
		showRetryPrompt(exception.getMessage());
	}

}
