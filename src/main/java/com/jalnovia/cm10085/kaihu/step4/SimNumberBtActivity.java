/*
 * Drives a Bluetooth card reader for one account-opening step: it lets the user pick a reader,
 * reads a card's ICCID or serial number into the input field, and writes card data once the
 * superclass hands over a SimCard. A BluetoothScanner reports found devices and scan completion
 * through BtHandler, which fills the shared devices list behind the list adapter. Choosing a
 * device stores its name and MAC in App and returns to the prepare panel. A broadcast receiver
 * reacts when the adapter is switched on or off. The input field's tag holds the last confirmed
 * number, which retry() restores and onSimCardLoaded() shows while writing.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.SimCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.f.a.a.s;
import com.f.a.a.v;
import com.melvera.card.reader.CardReaderFactory;
import com.melvera.card.reader.RegisterableCardReader;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.rx.Cancellable;
import com.melvera.framework.rx.CancelableFlag;
import com.melvera.framework.rx.RxUtils;

import util.BluetoothScanner;
import util.EditTextClearHelper;

import java.util.ArrayList;
import java.util.List;

public class SimNumberBtActivity extends SimNumberActivity {

    @BindView(R.id.sn) EditText mInputSn;

    /**
     * Entries have the form "name(MAC)" and come only from BtHandler; onDeviceSelected parses that
     * shape back apart.
     */
    List<String> devices = new ArrayList<>();
    private BaseAdapter deviceAdapter;
    BluetoothScanner btHelper;
    private BroadcastReceiver stateReceiver;
    /**
     * Set by read() so onDestroy can cancel a read that is still in flight.
     */
    private Cancellable scanSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records Bluetooth as the chosen way; SimNumberInputActivity.go2Read opens this screen
        // again when getSimWay() returns 0.
        App.setSimWay(0);

        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // When the adapter turns on, scan if no reader has been stored yet, otherwise go
                // straight to the prepare panel for the stored reader.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    if (TextUtils.isEmpty(App.getLastSimBtMac())) {
                        startScan();
                    } else {
                        retry();
                    }
                } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    // When the adapter turns off during discovery, only the scan is stopped;
                    // otherwise the "Bluetooth disabled" panel is shown.
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                        btHelper.stopScan2();
                    } else {
                        showBluetoothDisabled();
                    }
                }
            }
        };
        // Registered once here and unregistered in onPause when finishing, or else in onDestroy, so
        // state changes still arrive while the screen is in the background.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        showDeviceName();
        setupIndicator();

        mBtList.findViewById(R.id.search).setOnClickListener(v -> startScan());

        ((Animatable) ((ImageView) findViewById(R.id.bt_anim)).getDrawable()).start();
        new EditTextClearHelper().bindClearButton(mInputSn);

        // startScan() needs both deviceAdapter from setupIndicator and this btHelper, so the
        // start-panel branch below must stay after both are set up.
        btHelper = new BluetoothScanner(this, new BtHandler(this));

        ButterKnife.findById(mBtPrepare, R.id.research).setOnClickListener(v -> startScan());

        // Picks the first panel in order: no Bluetooth hardware, Bluetooth off, no stored reader
        // (scan), or stored reader (prepare panel).
        if (!btHelper.isBluetoothSupported()) { // 不支持蓝牙
            showError(R.drawable.icon_bluetooth, "此手机不支持蓝牙", null, null);
        } else if (!btHelper.isBluetoothEnabled()) { // 蓝牙已关闭
            showBluetoothDisabled();
        } else if (TextUtils.isEmpty(App.getLastSimBtMac())) { // 尚未选择
            startScan();
        } else {
            retry();
        }
    }

    @OnTextChanged(value = R.id.sn, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSnChanged(final Editable s) {
        // The placeholder text that read() shows while reading counts as empty, so "next" stays
        // disabled until a real number arrives.
        if (TextUtils.isEmpty(s) || "正在读取...".equals(s.toString())) {
            findViewById(R.id.next_bt).setEnabled(false);
        } else {
            findViewById(R.id.next_bt).setEnabled(true);
        }
    }

    @Override
    protected void onSimCardLoaded(final SimCard simCard) {
        // The reader type is chosen from the stored device name; a null result means that name is
        // not supported, and only an alert is shown.
        final RegisterableCardReader reader = CardReaderFactory.createReader(this, App.getLastSimBtName());
        if (reader == null) {
            CmDialog.showAlert(this, "不支持的蓝牙设备:" + App.getLastSimBtName());
        } else {
            // This rotation is reset in onWriteSuccess.
            loadingDrawable.startRotation();
            showWriting((String) mInputSn.getTag());

            // The lambdas register the stored MAC through canConnect, build a "蓝牙连接失败"
            // ApiException through bluetoothConnectError, and create the write from
            // createWriteObservable; subscribeWrite then routes the String result to
            // onWriteSuccess and errors to onWriteError.
            final s call = RxUtils
                .fromValue(v.b())
                    .b((v v) -> canConnect(reader, v))
                    .f(SimNumberBtActivity::bluetoothConnectError)
                    .b(SimNumberBtActivity::noop)
                    .e(v -> createWriteObservable(reader, simCard))
                    .c();
            call.a(() -> subscribeWrite(call));
        }
    }

    /**
     * The second argument is ignored; the result is whether the reader accepted the stored MAC.
     */
    static boolean canConnect(final RegisterableCardReader reader, final v v) {
        return reader.registerCard(App.getLastSimBtMac());
    }

    private static v bluetoothConnectError(final v v) {
        return v.a(new ApiException("蓝牙连接失败"));
    }

    static void noop(final v v) {
    }

    /**
     * Sends the card's write data from the SimCard to the reader.
     */
    static v createWriteObservable(final RegisterableCardReader reader, final SimCard simCard) {
        return reader.writeCard(simCard.getWriteCardData());
    }

    void subscribeWrite(final s call) {
        ((v<String>)call.a()).a(this::onWriteSuccess).b(this::onWriteError);
    }

    void onWriteError(final Throwable e) {
        showErrorDialog(e.getMessage());
    }

    /**
     * Only asks the system to enable Bluetooth; the receiver's STATE_ON branch then carries on
     * with scanning or the prepare panel.
     */
    private void onStartScanClick(final View v) {
        btHelper.requestEnable();
    }

    private void showBluetoothDisabled() {
        showError(R.drawable.icon_bluetooth, "系统检测到您未开启蓝牙\n请开启蓝牙连接读头",
            "去开启蓝牙", this::onStartScanClick);
    }

    /**
     * Cancels a read still running from read() and stops any device scan.
     */
    @Override
    protected void onDestroy() {
        if (scanSubscription != null) {
            scanSubscription.cancel();
        }
        // stopScan2 is only called when Bluetooth exists and is on, matching the conditions under
        // which a scan could have started.
        if (btHelper != null && btHelper.isBluetoothSupported() && btHelper.isBluetoothEnabled()) {
            btHelper.stopScan2();
        }
        // Nulling the field keeps the receiver from being unregistered twice when onPause already
        // did it, since unregistering an unknown receiver throws IllegalArgumentException.
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a finishing activity drops the receiver here; a paused screen that will resume
        // keeps listening.
        if (isFinishing() && stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    @OnClick(R.id.next_bt)
    void next() {
        final String number = mInputSn.getText().toString();
        // Check mode is 1 for the ICCID action and 2 otherwise; onReadResult is passed as the
        // callback with the same number.
        KaiHu.checkSimCard(this, "com.jalnovia.cm10085.ACTION_READ_ICCID".equals(getIntent().getAction()) ? 1 : 2, number, () -> onReadResult(number));
    }

    final void onReadResult(final String text) {
        // In the ICCID flow the number is stored as the "sim" extra and the account is opened at
        // once; a failure shows a timeout panel whose button returns to the prepare panel.
        if ("com.jalnovia.cm10085.ACTION_READ_ICCID".equals(getIntent().getAction())) {
            getIntent().putExtra("sim", text);
            KaiHu.openAccount(this, "1", new KaiHu.ResultCallback() {
                @Override
                public void onSuccess() {
                    KaiHu.openSuccessPage(SimNumberBtActivity.this);
                }

                @Override
                public void onFailure() {
                    showError(R.drawable.icon_prompt, "调用超时", "确 定", v -> retry());
                }
            });
        } else {
            // Otherwise the tag keeps the confirmed number so retry() can restore it and
            // onSimCardLoaded can show it while writing.
            mInputSn.setTag(text);
            queryCardInfo(text);
        }
    }

    @OnClick(R.id.read_sn)
    void read() {
        // Clearing the tag first means a failed read falls back to an empty field when retry()
        // runs.
        mInputSn.setTag("");
        final RegisterableCardReader reader = CardReaderFactory.createReader(this, App.getLastSimBtName());
        if (reader == null) {
            CmDialog.showAlert(this, "不支持的蓝牙设备:" + App.getLastSimBtName());
        } else {
            // Locks the field, shows the placeholder, and hides or disables both the read and
            // re-search buttons until onReadSuccess or showErrorDialog unlocks them.
            mInputSn.setEnabled(false);
            mInputSn.setText("正在读取...");
            findViewById(R.id.read_sn).setVisibility(View.INVISIBLE);
            ButterKnife.findById(mBtPrepare, R.id.research).setEnabled(false);

            final boolean isIccid = "com.jalnovia.cm10085.ACTION_READ_ICCID".equals(getIntent().getAction());
            // A fresh flag per read; it is passed into the chain so onDestroy can cancel it.
            scanSubscription = CancelableFlag.create();
            final s call = RxUtils
                .fromCancellableValue(v.b(), scanSubscription)
                    .b((v v) -> isConnectable(reader, v))
                    .f(SimNumberBtActivity::bluetoothFailure)
                    .e(v -> createReadObservable(isIccid, reader))
                    .c(1)
                    .c();
            call.a(() -> subscribeRead(call));
        }
    }

    static boolean isConnectable(final RegisterableCardReader reader, final v v) {
        return reader.registerCard(App.getLastSimBtMac());
    }

    private static v bluetoothFailure(final v v) {
        return v.a(new ApiException("蓝牙连接失败"));
    }

    /**
     * The intent action decides what is read: the ICCID for the ICCID action, the card serial
     * number otherwise.
     */
    static v createReadObservable(final boolean isIccid, final RegisterableCardReader reader) {
        return isIccid ? reader.readIccid() : reader.readCardSn();
    }

    void subscribeRead(final s call) {
        ((v<String>)call.a()).a(this::onReadSuccess).b(this::onReadError);
    }

    void onReadError(final Throwable e) {
        showErrorDialog(e.getMessage());
    }

    public void setupIndicator() {
        // The device list view lives inside the mBtList panel.
        final ListView list = (ListView) mBtList.findViewById(R.id.list);
        deviceAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public Object getItem(final int position) {
                return getText(position);
            }

            public String getText(final int position) {
                return devices.get(position);
            }

            @Override
            public long getItemId(final int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(SimNumberBtActivity.this, R.layout.textview, null);
                }
                ((TextView) convertView.findViewById(R.id.text)).setText(getText(position));
                return convertView;
            }
        };
        list.setAdapter(deviceAdapter);
        list.setOnItemClickListener(this::onDeviceSelected);

        // Both this listener and the one set in onCreate start a new scan.
        mBtList.findViewById(R.id.search).setOnClickListener(this::onScanAgainClick);
    }

    void onDeviceSelected(final AdapterView parent, final View view, final int position, final long id) {
        btHelper.stopScan2();
        String device = (String) deviceAdapter.getItem(position);
        // For an entry "R1(X1)", lastIndexOf("(") is 2, so the MAC is substring(3, 5) = "X1" and
        // the name is substring(0, 2) = "R1"; entries must contain "(" and end with ")".
        App.setLastSimBtMac(device.substring(device.lastIndexOf("(") + 1, device.length() - 1));
        App.setLastSimBtName(device.substring(0, device.lastIndexOf("(")));
        showDeviceName();
        // After a device is chosen the scan is stopped, the new name is shown, and the prepare
        // panel returns.
        retry();
    }

    private void onScanAgainClick(final View v) {
        startScan();
    }

    private void showDeviceName() {
        ((TextView) mBtPrepare.findViewById(R.id.bt_device)).setText("写卡设备：" + App.getLastSimBtName());
    }

    private void startScan() {
        btHelper.startScan2();

        // The list is emptied and redrawn so each scan starts without results from the previous
        // one.
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        // show list
        showDeviceList();
        // 状态
        mBtList.findViewById(R.id.search).setVisibility(View.GONE);
        mBtList.findViewById(R.id.searching).setVisibility(View.VISIBLE);
        mBtList.findViewById(R.id.search_icon).setVisibility(View.VISIBLE);
        mBtList.findViewById(R.id.select_devices).setVisibility(View.GONE);
    }

    /**
     * Shows only the device list panel and hides every other panel.
     */
    public void showDeviceList() {
        mWritingView.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        mBtList.setVisibility(View.VISIBLE);
        mBtPrepare.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);

        mErrorLayout.setVisibility(View.GONE);
        mHeader.setBackgroundResource(R.drawable.gradient_blue);
    }

    /**
     * Called by BtHandler after each new device is added.
     */
    public void refreshDevices() {
        deviceAdapter.notifyDataSetChanged();
    }

    private void showSearchDone() {
        mBtList.findViewById(R.id.search).setVisibility(View.VISIBLE);
        mBtList.findViewById(R.id.searching).setVisibility(View.GONE);
        mBtList.findViewById(R.id.search_icon).setVisibility(View.GONE);
        mBtList.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the prepare panel and puts the last confirmed number from the tag back into an
     * editable field.
     */
    @Override
    protected void retry() {
        mWritingView.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.VISIBLE);
        mOtgPrepare.setVisibility(View.GONE);

        mErrorLayout.setVisibility(View.GONE);
        mHeader.setBackgroundResource(R.drawable.gradient_blue);

        mBtList.setVisibility(View.GONE);

        mInputSn.setEnabled(true);
        mInputSn.setText((String) mInputSn.getTag());
        findViewById(R.id.read_sn).setVisibility(View.VISIBLE);
    }

    /**
     * The write tip is set and the rotation started in onSimCardLoaded is reset before the result
     * is submitted with the written value.
     */
    private void onWriteSuccess(final String sim) {
        ((TextView) findViewById(R.id.write_tip)).setText("写卡成功");
        loadingDrawable.reset();
        showWriteSuccess();

        submitWriteResult(sim);
    }

    private void showErrorDialog(final String message) {
        showError(R.drawable.icon_bluetooth, message,
            "重试", this::onBackToPrepare);
        // Re-enables the re-search button that read() disabled, so the user can scan again after
        // an error.
        ButterKnife.findById(mBtPrepare, R.id.research).setEnabled(true);
    }

    void onBackToPrepare(final View v) {
        retry();
        showDeviceName();
    }

    /**
     * retry() resets the field to the tag, which read() cleared, so the read value must be set
     * after it.
     */
    final void onReadSuccess(final String text) {
        retry();
        mInputSn.setEnabled(true);
        mInputSn.setText(text);
        findViewById(R.id.read_sn).setVisibility(View.VISIBLE);
        ButterKnife.findById(mBtPrepare, R.id.research).setEnabled(true);
    }

    /**
     * Receives scanner messages on the thread of the Looper it was created on: what == 0 carries
     * one device string, what == 1 signals the end of the search.
     */
    static class BtHandler extends Handler {
        SimNumberBtActivity activity;

        BtHandler(final SimNumberBtActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {
                // Devices already in the list are skipped, so a reader seen several times during
                // one scan appears once.
                if (msg.obj != null && !activity.devices.contains(msg.obj)) {
                    activity.devices.add(msg.obj.toString());
                    activity.refreshDevices();
                }
            } else if (msg.what == 1) {
                activity.showSearchDone();
            }
        }
    }
}
