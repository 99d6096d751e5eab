/*
 * Drives the Bluetooth reader screen on top of ReadActivity. onCreate registers a receiver for
 * adapter state changes, then checks support and enablement through BluetoothScanner. From there
 * it shows an error with a follow-up button, starts a device search, or shows the tip with the
 * stored paired device. The device list lives in a container that updateNfcWayImage inflates once
 * and wires to the adapter and click listeners; startSearch and stopSearch toggle its search
 * controls, and getErrorMessage redraws it. onDestroy unregisters the receiver registered in
 * onCreate.
 */
package com.jalnovia.cm10085.nfc;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

import java.util.ArrayList;
import java.util.List;

import util.BluetoothScanner;

public class BluetoothActivity extends ReadActivity {

    BluetoothScanner bluetoothHelper;

    private BroadcastReceiver stateReceiver;
    View listContainer;

    BaseAdapter adapter;
    /**
     * Backing list for the device adapter; it is emptied at each startSearch.
     */
    List devices = new ArrayList<>();


    /**
     * Shows the error text with a Bluetooth icon and picks the button by the message's wording:
     * the unsupported message from onCreate contains 不支持, so its button offers another reading
     * method, while the not-enabled message gets OpenBluetoothListener.
     */
    private void showError2(String message) {
        mTextError.setVisibility(View.VISIBLE);
        mOpen.setVisibility(View.VISIBLE);
        mTextError.setText(message);
        mTextError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_ic_bluetooth, 0, 0);
        if (message.contains("不支持")) {
            mOpen.setText("选择其他读取方式");
            mOpen.setOnClickListener(new BluetoothOtherWayListener(this));
        } else {
            mOpen.setText("去开启蓝牙");
            mOpen.setOnClickListener(new OpenBluetoothListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the support checks, so every path through onCreate,
        // including the early returns, leaves a receiver for onDestroy to unregister.
        stateReceiver = new StateReceiver(this);
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // createTipView caches its view, so the repeated calls here and below all act on one
        // inflated layout; the tip text's top compound drawable (index 1) must be Animatable or
        // the cast fails.
        TextView tvTip = (TextView) createTipView().findViewById(R.id.tip);
        ((Animatable) tvTip.getCompoundDrawables()[1]).start();
        showDeviceName();
        createTipView().findViewById(R.id.search).setOnClickListener(new StartSearchListener(this));
        bluetoothHelper = new BluetoothScanner(this, new BluetoothStateCallback(this));

        if (!bluetoothHelper.isBluetoothSupported()) {

            updateErrorView(false);
            setTipVisible(false);
            setListVisible(false);
            setReading(false);

            showError2("此手机不支持蓝牙");
            return;
        }

        if (!bluetoothHelper.isBluetoothEnabled()) {

            updateErrorView(false);
            setTipVisible(false);
            setListVisible(false);
            setReading(false);

            showError2("系统检测到您未开启蓝牙\n请开启蓝牙连接读头");
            return;
        }

        // TextUtils.isEmpty covers both null and "", so with no stored paired device a scan starts
        // at once; otherwise the tip with the paired name is shown and searching waits for the
        // search button.
        if (TextUtils.isEmpty(App.getPairedDevice())) {
            startSearch();
        } else {
            setTipVisible(true);
        }
    }

    /**
     * Starts the scanner, drops earlier results, swaps the tip for the list and puts the list into
     * searching state: search button disabled, label and progress bar shown, device-selection hint
     * hidden.
     */
    final void startSearch() {
        bluetoothHelper.startScan2();
        devices.clear();

        setListVisible(true);
        setTipVisible(false);

        updateNfcWayImage();
        listContainer.findViewById(R.id.search).setEnabled(false);
        listContainer.findViewById(R.id.searching).setVisibility(View.VISIBLE);
        listContainer.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        listContainer.findViewById(R.id.select_devices).setVisibility(View.GONE);
    }

    final void showDeviceName() {
        TextView cntTip = (TextView) createTipView().findViewById(R.id.name);
        cntTip.setText("配对设备：" + App.getPairedDeviceName());
    }

    /**
     * Reverses the control changes made by startSearch so the search button works again and the
     * selection hint returns; it makes no call on the scanner.
     */
    final void stopSearch() {
        updateNfcWayImage();

        listContainer.findViewById(R.id.search).setEnabled(true);
        listContainer.findViewById(R.id.searching).setVisibility(View.GONE);
        listContainer.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        listContainer.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);
    }

    /**
     * Going through updateNfcWayImage creates the container if needed before its visibility is
     * set, so onCreate's error paths can call this before any search has run.
     */
    public void setListVisible(boolean visible) {
        View v = updateNfcWayImage();
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }


    /**
     * On the first call it inflates bluetooth_list, adds it below the header at full width and
     * height, and binds the device adapter and listeners; later calls just return the cached
     * container.
     */
    public View updateNfcWayImage() {
        if (listContainer == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.header);
            listContainer = View.inflate(this, R.layout.bluetooth_list, null);
            RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root);
            rootView.addView(listContainer, layoutParams);

            // listContainer is already set at this point, so this nested call returns it at once
            // instead of inflating again.
            ListView list = (ListView) updateNfcWayImage().findViewById(R.id.list);

            adapter = new DeviceAdapter(this);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new DeviceItemClickListener(this));
            listContainer.findViewById(R.id.search).setOnClickListener(new SearchClickListener(this));
        }

        return listContainer;
    }

    /**
     * 设置提示view
     */
    @Override
    protected View createTipView() {
        if (tipView == null) {
            tipView = View.inflate(this, R.layout.layout_bluetooth_tip, null);
        }
        return tipView;
    }

    /**
     * 获取模块类型
     */
    @Override
    protected int getNfcWayType() {
        return 1;
    }

    /**
     * Redraws the device list from the current contents of devices.
     */
    public void getErrorMessage(){
        adapter.notifyDataSetChanged();
    }
}
