/*
 * Reads a SIM's serial number, or its ICCID when the intent action is ACTION_READ_ICCID, through a
 * card reader attached over OTG, then either opens the account directly or queries card data and
 * writes it to the card. onCreate resets the panels with retry and creates cardWriter; readSn
 * starts a read whose value reaches showSn and whose error reaches showReadError; next checks the
 * number through KaiHu and continues in onSnRead. mInputSn's tag holds the number confirmed by
 * onSnRead, which retry restores and the writing view shows; onDestroy cancels pendingRequest and
 * releases cardWriter.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.SimCard;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.melvera.card.reader.CardReader;
import com.melvera.card.reader.CardReaders;
import com.melvera.framework.rx.Cancellable;
import com.melvera.framework.rx.CancelableFlag;
import com.melvera.framework.rx.RxUtils;
import util.EditTextClearHelper;

public class SimNumberOtgActivity extends SimNumberActivity {

    @BindView(R.id.sn_otg)
    EditText mInputSn;
    CardReader cardWriter;

    private Cancellable pendingRequest;

    // ........  读卡器逻辑  .................

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setSimWay(1);
        ((Animatable) ((ImageView) findViewById(R.id.tip)).getDrawable()).start();
        ((TextView) findViewById(R.id.link_way)).setText("OTG连接写卡器");
        ((ImageView) findViewById(R.id.link_pic)).setImageResource(R.drawable.icon_link);

        // Runs before any read, while the tag is still null; setText(null) on the field leaves it
        // empty.
        retry();

        EditTextClearHelper editTextClearHelper = new EditTextClearHelper();
        editTextClearHelper.bindClearButton(mInputSn);

        // The reader is created once here and used by every read and write until onDestroy
        // releases it.
        cardWriter = CardReaders.createReader(this);
    }

    @Override
    protected void onDestroy() {
        // pendingRequest stays null until the first readSn, so the check is needed; each readSn
        // overwrites it, so only the most recent read's flag is kept.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        cardWriter.release();
        super.onDestroy();
    }

    @OnClick(R.id.read_sn_otg)
    void readSn() {
        // Clearing the tag makes a retry after a failed read show an empty field rather than the
        // placeholder; the field stays disabled and the read button hidden until showSn or retry
        // restores them.
        mInputSn.setTag("");
        mInputSn.setEnabled(false);
        // onSnChanged treats this placeholder like empty text, so next stays disabled during the
        // read.
        mInputSn.setText("正在读取...");
        findViewById(R.id.read_sn_otg).setVisibility(View.INVISIBLE);

        boolean byICCID = "com.jalnovia.cm10085.ACTION_READ_ICCID".equals(getIntent().getAction());

        pendingRequest = CancelableFlag.create();

        // byICCID is captured here, so getWriteRequest picks the reader call that the intent
        // action asked for.
        com.f.a.a.s authCall = RxUtils.fromCancellableValue(com.f.a.a.v.b(), pendingRequest)
                .f(() -> getWriteRequest(byICCID)).c(1).c();

        authCall.a(() -> subscribeResult(authCall));

    }

    com.f.a.a.v getWriteRequest(boolean byICCID) {
        return byICCID ? cardWriter.readIccid() : cardWriter.readCardSn();
    }

    /**
     * The success lambda casts the value to String for showSn; the error lambda casts it to
     * Throwable for onReadError.
     */
    void subscribeResult(com.f.a.a.s authCall) {
        ((com.f.a.a.v) authCall.a()).a(sn -> showSn((String) sn)).b(error -> onReadError((Throwable) error));
    }

    private void onReadError(Throwable e) {
        showReadError(e.getMessage());
    }


    public void showReadError(String message) {
        int icon = R.drawable.icon_prompt;

        // getMessage() can be null; then contains throws, the catch keeps the generic icon and
        // showError gets the null message.
        try {
            // Connection failures and a missing reader both map to the same prompt to attach the
            // writer, with the OTG reader picture.
            if (message.contains("连接") || message.contains("未找到读卡器")) {
                icon = R.drawable.pic_read_card_otg_error;
                message = "未检测到写卡器，\n请确保手机已连接写卡器";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showError(icon, message, "重试", view -> retry());
    }


    // ...........  通用 ..................

    public void showWriteError(String message) {
        int icon = R.drawable.icon_prompt;

        try {
            // Only connection messages are remapped here; any other write error is shown as the
            // reader reported it.
            if (message.contains("连接")) {
                icon = R.drawable.pic_write_card_otg_error;
                message = "未检测到写卡器，\n请确保手机已连接写卡器";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showError(icon, message, "重试", view -> retry());
    }

    public void onWriteSuccess(String result) {
        ((TextView) findViewById(R.id.write_tip)).setText("写卡成功");
        // Stops the rotation started in onSimCardLoaded before the success panel is shown and the
        // result submitted.
        loadingDrawable.reset();
        showWriteSuccess();
        submitWriteResult(result);
    }


    /**
     * 显示读取到的 SN
     *
     * @param sn 读取到的SN
     */
    public void showSn(String sn) {
        mInputSn.setEnabled(true);
        // Setting the text fires onSnChanged, which enables next for any non-empty number; the tag
        // is not set until onSnRead.
        mInputSn.setText(sn);
        findViewById(R.id.read_sn_otg).setVisibility(View.VISIBLE);
    }


    @Override
    protected void retry() {
        // Hides every state panel except OTG preparation and returns the header to blue, undoing
        // an error or a finished write.
        mWritingView.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mHeader.setBackgroundResource(R.drawable.gradient_blue);
        mBtList.setVisibility(View.GONE);

        mInputSn.setEnabled(true);
        // Puts back the number confirmed by onSnRead; after readSn cleared the tag this is empty.
        mInputSn.setText((String) mInputSn.getTag());
        findViewById(R.id.read_sn_otg).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSimCardLoaded(final SimCard card) {
        loadingDrawable.startRotation();
        // The writing view shows the number saved as the tag in onSnRead.
        showWriting((String) mInputSn.getTag());

        // Unlike the read, this chain is built with fromValue and pendingRequest is not handed to
        // it.
        com.f.a.a.s authCall = RxUtils.fromValue(com.f.a.a.v.b())
                .f(() -> createWriteRequest(card)).c();

        authCall.a(() -> subscribeWrite(authCall));
    }

    com.f.a.a.v createWriteRequest(SimCard card) {
        return cardWriter.writeCard(card.getWriteCardData());
    }

    /**
     * Success passes the reader's result string to onWriteSuccess; errors go to onWriteError.
     */
    private void subscribeWrite(com.f.a.a.s authCall) {
        ((com.f.a.a.v) authCall.a()).a(result -> onWriteSuccess((String) result)).b(error -> onWriteError((Throwable) error));
    }

    void onWriteError(Throwable e) {
        showWriteError(e.getMessage());
    }

    @OnTextChanged(value = R.id.sn_otg, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSnChanged(Editable s) {
        // Example: "正在读取..." or "" disables next; any other text, including typed input, enables
        // it.
        if (!TextUtils.isEmpty(s) && !"正在读取...".equals(s.toString())) {
            findViewById(R.id.next).setEnabled(true);
        } else {
            findViewById(R.id.next).setEnabled(false);
        }
    }

    /**
     * 校验输入的 SN 后进行下一步
     */
    @OnClick(R.id.next)
    void next() {
        final String sn = mInputSn.getText().toString();

        // 1 for the ICCID flow, 2 otherwise; onSnRead(sn) is handed to checkSimCard as its
        // callback.
        int operationType = "com.jalnovia.cm10085.ACTION_READ_ICCID".equals(getIntent().getAction()) ? 1 : 2;
        KaiHu.checkSimCard(this, operationType, sn, () -> onSnRead(sn));
    }

    /**
     * 读 ICCID 流程直接开户，否则查询卡数据后写卡
     */
    final void onSnRead(String sn) {
        // ICCID flow: the number is stored as the "sim" extra and the account is opened at once,
        // with a failure dialog whose button calls retry. Otherwise the number becomes the tag for
        // retry and the writing view, and the card data is queried.
        if ("com.jalnovia.cm10085.ACTION_READ_ICCID".equals(getIntent().getAction())) {
            getIntent().putExtra("sim", sn);

            KaiHu.openAccount(this, "1", new KaiHu.ResultCallback(){

                @Override
                public void onSuccess() {
                    KaiHu.openSuccessPage(SimNumberOtgActivity.this);
                }

                @Override
                public void onFailure() {
                    showError(R.drawable.icon_prompt, "调用超时", "确 定", view -> retry());
                }

            });
        } else {
            mInputSn.setTag(sn);
            queryCardInfo(sn);
        }
    }

}
