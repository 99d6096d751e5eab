/*
 * Runs the card-writing step over a Bluetooth reader. onCreate checks Bluetooth support and state,
 * then either scans for readers or, when a reader MAC is already saved in App, goes straight to
 * the prepare panel; a broadcast receiver repeats that choice whenever Bluetooth turns on or off.
 * Scan results reach the devices list through BtDeviceHandler, and tapping one saves its name and
 * MAC in App. Reading the SN and writing the card each build a reader from the saved name,
 * register it with the saved MAC, and report back to the panels, with failures shown as a retry
 * error.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.views.StatusIconDrawable;
import com.melvera.card.reader.CardReaderFactory;
import com.melvera.card.reader.RegisterableCardReader;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.rx.Cancellable;
import com.melvera.framework.rx.CancelableFlag;
import com.melvera.framework.rx.RxUtils;
import com.f.a.a.s;
import com.f.a.a.v;
import util.BluetoothScanner;
import util.EditTextClearHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接写卡,蓝牙读
 */
public class WriteCardBtActivity extends WriteCardActivity {
    /**
     * Its tag holds the last SN submitted by next; showBtPrepare restores the text from it and
     * onCardInfoReady shows it while writing.
     */
    @BindView(R.id.sn)
    EditText mInputSn;

    private StatusIconDrawable loadingDrawable;
    private BroadcastReceiver stateReceiver; //监听蓝牙开启状态
    BluetoothScanner btHelper;

    /**
     * Each entry is a scan result's text in the form name(mac), which is parsed when tapped;
     * BtDeviceHandler keeps duplicates out.
     */
    List<String> devices;
    private BaseAdapter deviceAdapter;

    /**
     * Created by each SN read and cancelled in onDestroy; writes never set it.
     */
    private Cancellable subscription;

    public WriteCardBtActivity() {
        devices = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen records way 0; the OTG screen records 1.
        App.setSimWay(0);

        //监听蓝牙打开状态
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On power-on, a saved MAC skips scanning; with none, a new scan starts.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) { //蓝牙打开成功
                    if (TextUtils.isEmpty(App.getLastSimBtMac())) {
                        startSearch();//扫描
                    } else {
                        showBtPrepare(); //准备写卡
                    }
                } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) { //蓝牙关闭
                    // When power goes off during a scan, only the scan is stopped; otherwise the
                    // user is asked to turn Bluetooth back on.
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) { //正在搜索
                        btHelper.stopScan2();
                    } else {
                        promptEnableBluetooth(); //启用蓝牙
                    }
                }
            }
        };

        //loading(写卡时)
        final ImageView iv = (ImageView) findViewById(R.id.writing_icon);
        loadingDrawable = new StatusIconDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.pic_loading_big), Color.WHITE);
        iv.setImageDrawable(loadingDrawable);

        //注册监听器
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        //要写的设备信息
        showWriteDevice();
        //蓝牙设备列表
        setupDeviceList();
        // setupDeviceList already attached the same search action, so this listener simply
        // replaces it.
        mBtList.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //蓝牙设备列表的搜索操作
                startSearch();
            }
        });

        //搜索动画
        ImageView searchAnimIv = (ImageView) findViewById(R.id.bt_anim);
        ((Animatable) searchAnimIv.getDrawable()).start();
        //清除EditText
        EditTextClearHelper helper = new EditTextClearHelper();
        helper.attachIcon(mInputSn);

        // Must exist before the checks below, since startSearch and the receiver's callbacks both
        // use it.
        btHelper = new BluetoothScanner(this, new BtDeviceHandler(this));

        ButterKnife.findById(mBtPrepare, R.id.research).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //重新搜索
                startSearch();
            }
        });

        //检测蓝牙是否可用
        if (!btHelper.isBluetoothSupported()) {
            // Support is checked first, then enabled state, then a saved MAC picks scan or
            // prepare; startSearch relies on deviceAdapter, which setupDeviceList created above.
            showError(R.drawable.icon_bluetooth, "此手机不支持蓝牙", null, null);
        } else if (!btHelper.isBluetoothEnabled()) {
            promptEnableBluetooth();
        } else {
            if (TextUtils.isEmpty(App.getLastSimBtMac())) {
                startSearch();
            } else {
                showBtPrepare(); //写卡
            }
        }
    }

    private void promptEnableBluetooth() {
        showError(R.drawable.icon_bluetooth, "系统检测到您未开启蓝牙\n请开启蓝牙连接读头", "去开启蓝牙", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the adapter reports STATE_ON, stateReceiver moves on to scanning or to the
                // prepare panel.
                btHelper.requestEnable();
            }
        });
    }

    /**
     * Receives scan events from BluetoothScanner: what 0 carries a found device in obj, and what 1
     * marks the end of the scan and swaps the search controls back.
     */
    static class BtDeviceHandler extends Handler {
        WriteCardBtActivity activity;

        public BtDeviceHandler(WriteCardBtActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) { //发现设备
                // Null objects and entries already in the list are skipped, so a device reported
                // twice appears only once.
                if (msg.obj != null && !activity.devices.contains(msg.obj)) {
                    activity.devices.add(msg.obj.toString());
                    activity.refreshDeviceList();
                }
            } else if (msg.what == 1) { //结束搜索
                activity.showSearchResults();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver in onCreate; cancelling ends any SN read
        // still running.
        unregisterReceiver(stateReceiver);
        if (subscription != null) {
            subscription.cancel();
        }
        super.onDestroy();
    }

    @OnClick(2131689707)
    void next() {
        // The tag keeps the submitted SN so later panel switches and the writing panel can show
        // it.
        String sn = mInputSn.getText().toString();
        mInputSn.setTag(sn);
        queryCardInfo(sn);
    }

    @OnClick(R.id.read_sn)
    void read() {
        // Clearing the tag first means an early showBtPrepare, such as the unsupported-device
        // path, leaves the field empty.
        mInputSn.setTag("");
        mInputSn.setEnabled(false);
        mInputSn.setText("正在读取...");
        findViewById(R.id.read_sn).setVisibility(View.INVISIBLE);
        // The reader type is chosen from the saved device name; null means no reader fits that
        // name.
        RegisterableCardReader btReader = CardReaderFactory.createReader(this, App.getLastSimBtName());
        if (btReader == null) {
            CmDialog.showAlert(this, "不支持的蓝牙设备:" + App.getLastSimBtName());
            showBtPrepare();
        } else {
            mInputSn.setEnabled(false);
            mInputSn.setText("正在读取...");
            findViewById(R.id.read_sn).setVisibility(View.INVISIBLE);
            ButterKnife.findById(mBtPrepare, R.id.research).setEnabled(false);
            // True only when the launching intent carries the ICCID action; in that case
            // selectConnector reads the ICCID instead of the card SN.
            boolean readICCID = "com.jalnovia.cm10085.ACTION_READ_ICCID".equals(getIntent().getAction());
            subscription = CancelableFlag.create();
            s call = RxUtils.fromCancellableValue(v.b(), subscription)
                    .b((v result) -> isSelectedDeviceMatch(btReader, result))
                    .f(WriteCardBtActivity::failConnectionRead)
                    .f(() -> selectConnector(readICCID, btReader))
                    .c(1)
                    .c();
            // Both outcomes pass through attachCallbacks, so a value ends up in the SN field and
            // an error becomes a retry panel.
            call.a(() -> attachCallbacks(call));
        }
    }

    /**
     * The result argument is unused; the match is whether the reader accepts the saved MAC.
     */
    static boolean isSelectedDeviceMatch(RegisterableCardReader btReader, v result) {
        return btReader.registerCard(App.getLastSimBtMac());
    }

    /**
     * Wraps a new ApiException in v.a; its message reaches the retry panel through
     * handleReadError.
     */
    static v failConnectionRead(v result) {
        return v.a(new ApiException("蓝牙连接失败"));
    }

    static v selectConnector(boolean readICCID, RegisterableCardReader btReader) {
        return readICCID ? btReader.readIccid() : btReader.readCardSn();
    }

    /**
     * A read value goes to onReadFailed and errors go to handleReadError.
     */
    void attachCallbacks(s call) {
        ((v) call.a()).a(result -> onReadFailed((String) result)).b(error -> handleReadError((Throwable) error));
    }


    void handleReadError(Throwable t) {
        showRetryDialog(t.getMessage());
    }

    @Override
    protected void onCardInfoReady() {
        // A reader is built afresh from the saved name; if none fits, only an alert is shown and
        // the panel stays as it was.
        final RegisterableCardReader btReader = CardReaderFactory.createReader(this, App.getLastSimBtName());
        if (btReader == null) {
            CmDialog.showAlert(this, "不支持的蓝牙设备:" + App.getLastSimBtName());
        } else {
            loadingDrawable.startRotation();
            showWriting(((String) mInputSn.getTag()));

            // The steps reference isSelectedDeviceReady, failConnection, ignoreVoid and
            // openConnection in that order; unlike read, no Cancellable is kept, so onDestroy has
            // nothing to cancel for a write.
            s call = RxUtils.fromValue(v.b())
                    .b((v result) -> isSelectedDeviceReady(btReader, result))
                    .f(WriteCardBtActivity::failConnection)
                    .b(WriteCardBtActivity::ignoreVoid)
                    .f(() -> openConnection(btReader))
                    .c();
            call.a(() -> bindWriteResult(call));
        }
    }

    //蓝牙的匹配是根据mac地址的匹配
    static boolean isSelectedDeviceReady(RegisterableCardReader btReader, v result) {
        return btReader.registerCard(App.getLastSimBtMac());
    }

    static v failConnection(v result) {
        return v.a(new ApiException("蓝牙连接失败"));
    }

    /**
     * Has no effect; it only fills a step in the chain.
     */
    static void ignoreVoid(v result) {

    }

    /**
     * Writes the inherited writeCardData through the registered reader.
     */
    v openConnection(RegisterableCardReader btReader) {
        return btReader.writeCard(writeCardData);
    }

    void bindWriteResult(s call) {
        ((v) call.a()).a(result -> onWriteSuccess((String) result)).b(error -> handleWriteError((Throwable) error));
    }

    void handleWriteError(Throwable throwable) {
        showRetryDialog(throwable.getMessage());
    }

    /**
     * Builds the adapter over devices and the tap handler; it must run before startSearch, which
     * notifies deviceAdapter.
     */
    public void setupDeviceList() {
        ListView listView = (ListView) mBtList.findViewById(R.id.list);

        deviceAdapter = new BaseAdapter() {
            @Override
            public Object getItem(int position) {
                return getItemLabel(position);
            }

            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(WriteCardBtActivity.this, R.layout.textview, null);
                }
                ((TextView) convertView.findViewById(R.id.text)).setText(getItemLabel(position));
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            public String getItemLabel(int position) {
                return devices.get(position);
            }
        };
        listView.setAdapter(deviceAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { //点击item
                // Scanning is stopped first, since the list panel is being left.
                btHelper.stopScan2();
                String deviceDesc = (String) deviceAdapter.getItem(position);
                // Parsing assumes name(mac): for "R1(01:02)" the text after the last "(" minus the
                // final character gives MAC "01:02", and the text before it gives name "R1". An
                // entry without "(" throws on the name substring.
                App.setLastSimBtMac(deviceDesc.substring(deviceDesc.lastIndexOf("(") + 1, deviceDesc.length() - 1));
                App.setLastSimBtName(deviceDesc.substring(0, deviceDesc.lastIndexOf("(")));
                showWriteDevice(); //显示写卡设备信息
                showBtPrepare(); //写卡
            }
        });

        mBtList.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //重新搜索
                startSearch();
            }
        });
    }

    private void showWriteDevice() {
        ((TextView) mBtPrepare.findViewById(R.id.bt_device)).setText("写卡设备：" + App.getLastSimBtName());
    }

    //开始扫描蓝牙并显示
    private void startSearch() {
        // Clearing devices after starting the scan drops the previous results; the controls then
        // stay in the searching state until BtDeviceHandler gets what 1.
        btHelper.startScan2();
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        showDeviceList();
        //开始查找状态
        mBtList.findViewById(R.id.search).setVisibility(View.GONE);
        mBtList.findViewById(R.id.searching).setVisibility(View.VISIBLE);
        mBtList.findViewById(R.id.search_icon).setVisibility(View.VISIBLE);
        mBtList.findViewById(R.id.select_devices).setVisibility(View.GONE);
    }

    //蓝牙连接列表
    public void showDeviceList() {
        mBtList.setVisibility(View.VISIBLE);
        mBtPrepare.setVisibility(View.GONE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
    }

    public void refreshDeviceList() {
        deviceAdapter.notifyDataSetChanged();
    }

    private void showSearchResults() {
        mBtList.findViewById(R.id.search).setVisibility(View.VISIBLE);
        mBtList.findViewById(R.id.searching).setVisibility(View.GONE);
        mBtList.findViewById(R.id.search_icon).setVisibility(View.GONE);
        mBtList.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the prepare panel and re-enables the SN field, the research button and the read
     * button that read disabled; the field text comes back from the tag.
     */
    protected void showBtPrepare() {
        mWriting.setVisibility(View.GONE);
        mBtPrepare.setVisibility(View.VISIBLE);
        mOtgPrepare.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        mBtList.setVisibility(View.GONE);
        mInputSn.setEnabled(true);
        mInputSn.setText((String) mInputSn.getTag());
        ButterKnife.findById(mBtPrepare, R.id.research).setEnabled(true);
        findViewById(R.id.read_sn).setVisibility(View.VISIBLE);
    }

    /**
     * The written ICCID goes on to writeCard after the success panel is shown.
     */
    public void onWriteSuccess(String iccid) {
        ((TextView) findViewById(R.id.write_tip)).setText("写卡成功");
        loadingDrawable.showSuccess();
        showSuccess();
        writeCard(iccid);
    }

    /**
     * Called with the read value on success, not only on failure: it returns to the prepare panel
     * and puts that value in the SN field.
     */
    public void onReadFailed(String message) {
        showBtPrepare();
        mInputSn.setEnabled(true);
        mInputSn.setText(message);
        findViewById(R.id.read_sn).setVisibility(View.VISIBLE);
    }

    /**
     * Retry returns to the prepare panel and refreshes the device name shown there.
     */
    public void showRetryDialog(String message) {
        showError(R.drawable.icon_bluetooth, message, "重试", this::onRetryClick);
    }

    void onRetryClick(View v) {
        showBtPrepare();
        showWriteDevice();
    }

}
