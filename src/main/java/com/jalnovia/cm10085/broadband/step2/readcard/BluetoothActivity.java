/*
 * Lets the user read an ID card through a Bluetooth reader. It checks the adapter, then shows
 * either the saved reader or a device list, and starts a read that carries the saved MAC. onCreate
 * wires everything and then picks a screen: a search when App holds no MAC, otherwise the
 * Bluetooth panel. The same choice is made again when the adapter turns on and when an activity
 * result returns RESULT_OK. Found devices arrive through BluetoothHandler into the devices list
 * that deviceAdapter shows, and picking one stores its name and MAC in App. The state receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

import java.util.ArrayList;
import java.util.List;

import util.BluetoothScanner;

public class BluetoothActivity extends ReadActivity {

    private BroadcastReceiver stateReceiver;

    /**
     * Entries of the form name(mac) shown by deviceAdapter. They are cleared at each search start
     * and filled by BluetoothHandler, and both run on the main thread.
     */
    List<String> devices = new ArrayList<String>();

    private BaseAdapter deviceAdapter;

    @Override
    protected void initViews() {
        setReadWay("蓝牙接入读头", R.drawable.icon_mark_bt);
    }

    /**
     * Only switches the screen: the Bluetooth panel is left as the one visible layout, and the
     * reading, error, NFC and OTG panels, the trick view and the device list are hidden.
     */
    @Override
    protected void stopReading() {
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.VISIBLE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        mTrick.setVisibility(View.GONE);
        mBtListLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onReadFinished() {

    }

    /**
     * Builds deviceAdapter over devices and wires the list and its search button. This must run
     * before any startSearch, which calls notifyDataSetChanged on deviceAdapter.
     */
    public void initStepIndicator() {
        ListView list = (ListView) mBtListLayout.findViewById(R.id.list);
        deviceAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public Object getItem(int position) {
                return getItemText(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when the list offers one; the text row is inflated only
                // otherwise.
                if (convertView==null) {
                    convertView= View.inflate(BluetoothActivity.this, R.layout.textview, null);
                }
                TextView textView= (TextView) convertView.findViewById(R.id.text);
                textView.setText(getItemText(position));
                return convertView;
            }

            public String getItemText(int position) {
                return devices.get(position);
            }
        };
        list.setAdapter(deviceAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a device ends the scan, saves it as the last reader and returns to the
                // Bluetooth panel showing its name.
                bluetoothHelper.stopScan2();
                // list entries look like "name(mac)"
                String deviceText=(String)deviceAdapter.getItem(position);
                // The entry is split at its last "(". For "R1(01)" the MAC is "01" (between the
                // bracket and the final character) and the name is "R1".
                App.setLastBtMac(deviceText.substring(deviceText.lastIndexOf("(")+1,deviceText.length()-1));
                App.setLastBtName(deviceText.substring(0,deviceText.lastIndexOf("(")));

                showPairedDevice();
                stopReading();
            }
        });
        mBtListLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
    }

    /**
     * Created near the end of onCreate. The state receiver and click handlers use it only in
     * callbacks, which run on the main thread after onCreate returns.
     */
    BluetoothScanner bluetoothHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the inherited startReading with read type 1 before any Bluetooth-specific wiring.
        startReading(1);
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Adapter turned on: the same search-or-panel choice as at the end of onCreate.
                // Turned off: if getDefaultAdapter still reports discovery, stopScan2 is called;
                // otherwise the enable prompt is shown.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    if (TextUtils.isEmpty(App.getLastBtMac())) {
                        startSearch();
                    } else {
                        stopReading();
                    }
                } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                        bluetoothHelper.stopScan2();
                    } else {
                        showEnableBluetoothPrompt();
                    }
                }
            }
        };
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        showPairedDevice();
        initStepIndicator();
        mBtListLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        // The Intent carries the saved MAC under "mac" only when App returns a non-null value. The
        // reader then receives it and the reading layout is shown.
        ButterKnife.findById(mBtLayout, R.id.read).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String btMac = App.getLastBtMac();
                if (btMac!=null) {
                    intent.putExtra("mac", btMac);
                }
                reader.read(intent);
                showReading();
            }
        });
        ButterKnife.findById(mBtLayout, R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            startSearch();
            }
        });
        ((Animatable)((ImageView)findViewById(R.id.bt_anim)).getDrawable()).start();
        // The handler keeps this activity so that scan results can reach devices and the list
        // views.
        bluetoothHelper=new BluetoothScanner(this, new BluetoothHandler(this));
        // Unsupported gives an error with no button. Disabled gives the prompt whose button calls
        // requestEnable. Enabled goes straight to a search or, with a saved MAC, to the Bluetooth
        // panel.
        if (!bluetoothHelper.isBluetoothSupported()) {
            showError(R.drawable.icon_bluetooth,"此手机不支持蓝牙",null,null);
        } else if (!bluetoothHelper.isBluetoothEnabled()) {
            showEnableBluetoothPrompt();
        } else {
            if (TextUtils.isEmpty(App.getLastBtMac())) {
                startSearch();
            } else {
                stopReading();
            }
        }
    }

    private void showEnableBluetoothPrompt() {
        showError(R.drawable.icon_bluetooth,
                "系统检测到您未开启蓝牙\n" +
                        "请开启蓝牙连接读头", "去开启蓝牙", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bluetoothHelper.requestEnable();
            }
        });
    }

    /**
     * A what of 0 with a non-null obj adds its string form to devices unless the list already
     * contains obj, then refreshes the list. A what of 1 restores the search controls through
     * showSearchDone, and other codes are ignored.
     */
    static class BluetoothHandler extends Handler {

        BluetoothActivity activity;

        public BluetoothHandler(BluetoothActivity activity) {
            this.activity = activity;
        }

        // what 0: a device was found, what 1: the search has finished
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0) {
                if (msg.obj!=null) {
                    if (!activity.devices.contains(msg.obj)) {
                        activity.devices.add(msg.obj.toString());
                        activity.refreshDeviceList();
                    }
                }
            } else if (msg.what==1) {
                activity.showSearchDone();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // stopScan2 is called only when the scanner exists and Bluetooth is both supported and on.
        // The receiver is unregistered before the superclass teardown.
        if (bluetoothHelper != null && bluetoothHelper.isBluetoothSupported() && bluetoothHelper.isBluetoothEnabled()) {
            bluetoothHelper.stopScan2();
        }
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reruns the search-or-panel choice; any other result leaves the screen as
        // it was.
        if (resultCode==Activity.RESULT_OK) {
            if (TextUtils.isEmpty(App.getLastBtMac())) {
                startSearch();
            } else {
                stopReading();
            }
        }
    }

    /**
     * Starts a fresh search: calls startScan2, empties devices and the visible list, shows the
     * list panel, and swaps the search button for the searching label and progress bar.
     * showSearchDone reverses those four views.
     */
    private void startSearch() {
        bluetoothHelper.startScan2();
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        showDeviceList();
        mBtListLayout.findViewById(R.id.search).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.searching).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.GONE);
    }

    /**
     * Shows the saved name after a fixed label. It is called again after a device is picked so the
     * panel reflects the new choice.
     */
    private void showPairedDevice() {
        ((TextView)mBtLayout.findViewById(R.id.bt_device)).setText("配对设备："+App.getLastBtName());
    }

    public void showDeviceList() {
        mBtListLayout.setVisibility(View.VISIBLE);
        mTrick.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
    }

    public void refreshDeviceList() {
        deviceAdapter.notifyDataSetChanged();
    }

    private void showSearchDone() {
        mBtListLayout.findViewById(R.id.search).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.searching).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);
    }

}
