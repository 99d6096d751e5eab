/*
 * Runs the card-writing step over an OTG card reader created in onCreate and released in
 * onDestroy. The SN input can be typed or filled by readSn; next stores it in the field's tag and
 * queries card info, after which onCardInfoReady writes writeCardData and shows a success or error
 * panel. Read and write failures whose message mentions a connection get a dedicated prompt, and
 * each retry returns to the OTG prepare panel.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.views.StatusIconDrawable;
import com.melvera.card.reader.CardReader;
import com.melvera.card.reader.CardReaders;
import com.melvera.framework.rx.Cancellable;
import com.melvera.framework.rx.CancelableFlag;
import com.melvera.framework.rx.RxUtils;
import com.f.a.a.s;
import com.f.a.a.v;
import util.EditTextClearHelper;

public class WriteCardOtgActivity extends WriteCardActivity {
    @BindView(R.id.sn_otg)
    EditText mInputSn;

    private StatusIconDrawable loadingDrawable;
    private CardReader writer;
    /**
     * Set only by readSn, so onDestroy may find it null.
     */
    private Cancellable subscription;

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.cancel();
        }
        // Pairs with createReader at the end of onCreate.
        writer.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen records way 1; the Bluetooth screen records 0.
        App.setSimWay(1);
        //动画的初始化
        final ImageView backIv = (ImageView) findViewById(R.id.tip);
        ((Animatable) backIv.getDrawable()).start();
        ((TextView) findViewById(R.id.link_way)).setText("OTG连接写卡器");
        ((ImageView) findViewById(R.id.link_pic)).setImageResource(R.drawable.icon_link);

        showOtgPrepare();

        //loading
        final ImageView iv = (ImageView) findViewById(R.id.writing_icon);
        loadingDrawable = new StatusIconDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.pic_loading_big), Color.WHITE);
        iv.setImageDrawable(loadingDrawable);

        //清除EditText
        EditTextClearHelper helper = new EditTextClearHelper();
        helper.attachIcon(mInputSn);

        // The reader is created last; readSn and onCardInfoReady both depend on it.
        writer = CardReaders.createReader(this);
    }

    @OnClick(R.id.next)
    void next() {
        String sn = mInputSn.getText().toString();
        // The tag keeps the submitted SN for showWriting and for showOtgPrepare to restore.
        mInputSn.setTag(sn);
        queryCardInfo(sn);
    }

    @Override
    protected void onCardInfoReady() {
        loadingDrawable.startRotation();
        showWriting(((String) mInputSn.getTag()));
        // The only step references createWriteTask; its outcome is routed by bindWriteResult.
        s call = RxUtils.fromValue(v.b())
                .f(this::createWriteTask)
                .c();
        call.a(() -> bindWriteResult(call));
    }

    final v createWriteTask() {
        return writer.writeCard(writeCardData);
    }

    /**
     * Success goes to onWriteSuccess with the ICCID; errors go to showWriteError through
     * handleWriteError.
     */
    void bindWriteResult(s call) {
        ((v) call.a()).a(result -> onWriteSuccess((String) result)).b(error -> handleWriteError((Throwable) error));
    }

    void handleWriteError(Throwable error) {
        showWriteError(error.getMessage());
    }


    protected void showOtgPrepare() {
        mWriting.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        mBtList.setVisibility(View.GONE);
        mInputSn.setEnabled(true);
        // After a failed read the tag is "", so a retry shows an empty, re-enabled field.
        mInputSn.setText((String) mInputSn.getTag());
        findViewById(R.id.read_sn_otg).setVisibility(View.VISIBLE);
    }

    public void onWriteSuccess(String iccid) {
        ((TextView) findViewById(R.id.write_tip)).setText("写卡成功");
        loadingDrawable.showSuccess();
        showSuccess();
        writeCard(iccid);
    }

    public void showWriteError(String msg) {
        int iconId = R.drawable.icon_prompt;
        String showMsg = msg;
        // A null message makes contains throw; the catch keeps the default icon and the original
        // message.
        try {
            // Any message containing "连接" (connection) is replaced by the no-writer-detected
            // prompt with the OTG error picture.
            if (msg.contains("连接")) {
                iconId = R.drawable.pic_write_card_otg_error;
                showMsg = "未检测到写卡器，\n请确保手机已连接写卡器";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showError(iconId, showMsg, "重试", this::onRetryWrite);
    }

    void onRetryWrite(View v) {
        showOtgPrepare();
    }

    @OnClick(R.id.read_sn_otg)
    void readSn() {
        // Clearing the tag first lets a retry after a failed read restore an empty field.
        mInputSn.setTag("");
        mInputSn.setEnabled(false);
        mInputSn.setText("正在读取...");
        findViewById(R.id.read_sn_otg).setVisibility(View.INVISIBLE);

        subscription = CancelableFlag.create();
        // Kept in subscription so onDestroy can cancel a read that is still running.
        s call = RxUtils.fromCancellableValue(v.b(), subscription)
                .f(this::createReadTask)
                .c(1)
                .c();
        call.a(() -> attachReadCallbacks(call));
    }

    final v createReadTask() {
        return writer.readCardSn();
    }

    void attachReadCallbacks(s call) {
        ((v) call.a()).a(result -> onReadSnFilled((String) result)).b(error -> handleReadError((Throwable) error));
    }

    /**
     * On error the field stays disabled until retry runs showOtgPrepare.
     */
    void handleReadError(Throwable error) {
        showReadError(error.getMessage());
    }


    public void onReadSnFilled(String sn) {
        mInputSn.setEnabled(true);
        mInputSn.setText(sn);
        findViewById(R.id.read_sn_otg).setVisibility(View.VISIBLE);
    }

    public void showReadError(String msg) {
        int iconId = R.drawable.icon_prompt;
        String showMsg = msg;
        try {
            if (msg.contains("连接")) {
                iconId = R.drawable.pic_write_card_otg_error;
                showMsg = "未检测到写卡器，\n请确保手机已连接写卡器";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showError(iconId, showMsg, "重试", this::onRetryRead);
    }

    void onRetryRead(View v) {
        showOtgPrepare();
    }

}
