/*
 * Connects the card reader over Bluetooth: it checks adapter support and state, scans for devices,
 * lists them, saves the chosen device's name and MAC in App, and starts a read with the saved MAC.
 * onCreate builds the list and listeners, then shows one of four states: unsupported error,
 * Bluetooth-off panel, a new search, or the ready panel. BluetoothScanner reports through
 * DeviceHandler, where message 0 adds a found device and message 1 ends the search. The devices
 * list is shared by the handler and the list adapter, so each change is followed by
 * notifyDataSetChanged.
 */
package com.jalnovia.cm10085.card.reissue.step2;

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

/**
 * 阅读器-蓝牙方式
 */
public class BluetoothActivity extends ReadActivity {

    /**
     * Created in onCreate after setupStepIndicator, and tied to a DeviceHandler that holds this
     * activity.
     */
    BluetoothScanner bluetoothHelper;
    private BaseAdapter deviceAdapter;
    private BroadcastReceiver stateReceiver;
    /**
     * Entries are shown as-is and parsed on click as a name followed by the MAC in parentheses.
     */
    List<String> devices = new ArrayList();

    @Override
    protected void initReadWay() {
        setReadWay("蓝牙接入读头", R.drawable.icon_mark_bt);
    }

    @Override
    protected void onReadFinished() {
    }

    /**
     * Shows only the Bluetooth reader panel with its read button, hiding the other layouts and the
     * device list.
     */
    @Override
    protected void showReaderState() {
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.VISIBLE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        mTrick.setVisibility(View.GONE);
        mBtListLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the adapter and click handling for the device list; it must run before any
     * startSearch call, because startSearch notifies deviceAdapter.
     */
    public void setupStepIndicator() {
        ListView deviceList = (ListView) mBtListLayout.findViewById(R.id.list);

        deviceAdapter = new BaseAdapter() {
            @Override
            public Object getItem(int position) {
                return getDeviceAt(position);
            }

            @Override
            public int getCount() {
                return devices.size();
            }

            public String getDeviceAt(int position) {
                return devices.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused, and only the label text is replaced.
                if (null == convertView) {
                    convertView = View.inflate(BluetoothActivity.this, R.layout.textview, null);
                }
                TextView label = (TextView) convertView.findViewById(R.id.text);
                label.setText(getDeviceAt(position));
                return convertView;
            }
        };
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning stops first so no more results arrive while the list is being left.
                bluetoothHelper.stopScan2();

                String deviceInfo = (String) deviceAdapter.getItem(position);
                // For "Reader(01:02)" the MAC is the text between the last "(" and the final
                // character, giving "01:02", and the name is everything before that "(", giving
                // "Reader".
                String device = deviceInfo.substring(deviceInfo.lastIndexOf("(") + 1, deviceInfo.length() - 1);
                App.setLastBtMac(device);
                device = deviceInfo.substring(0, deviceInfo.lastIndexOf("("));
                App.setLastBtName(device);
                // The paired-device label is refreshed before the ready panel is shown, so the new
                // name is visible.
                showPairedDevice();
                showReaderState();
            }
        });

        mBtListLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建BT阅读器
        createReader(1);

        // On STATE_ON it searches if no MAC is saved and otherwise shows the ready panel; on
        // STATE_OFF it stops a running scan, or shows the Bluetooth-off panel if no scan is
        // running.
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    if (TextUtils.isEmpty(App.getLastBtMac()))
                        startSearch();
                    else
                        showReaderState();
                } else if(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF){
                    if(BluetoothAdapter.getDefaultAdapter().isDiscovering())
                        bluetoothHelper.stopScan2();
                    else
                        showBluetoothDisabled();
                }
            }
        };
        // The receiver stays registered for the activity's life and is unregistered in onDestroy.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        showPairedDevice();
        setupStepIndicator();

        mBtListLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        // Read sends the saved MAC as the "mac" extra when one exists, then switches to the
        // reading state while the reader works.
        ButterKnife.findById(mBtLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                String device = App.getLastBtMac();
                if (null != device)
                    intent.putExtra("mac", device);

                reader.read(intent);

                showReadingState();
            }
        });
        ButterKnife.findById(mBtLayout, R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        ImageView bt_anim = (ImageView) findViewById(R.id.bt_anim);
        ((Animatable) bt_anim.getDrawable()).start();

        bluetoothHelper = new BluetoothScanner(this, new DeviceHandler(this));

        // Checks run in order: without Bluetooth support only the error shows, with Bluetooth off
        // the enable prompt shows, and with it on the app either searches (no saved MAC) or goes
        // straight to the ready panel.
        if (!bluetoothHelper.isBluetoothSupported()) {
            showErrorPanel(R.drawable.icon_bluetooth, "此手机不支持蓝牙", null, null);
        } else if (!bluetoothHelper.isBluetoothEnabled())
            showBluetoothDisabled();
        else if (TextUtils.isEmpty(App.getLastBtMac())) {
            startSearch();
        } else
            showReaderState();
    }

    /**
     * The button asks the system to enable Bluetooth; the outcome is handled by onActivityResult
     * and by the state receiver.
     */
    private void showBluetoothDisabled() {
        showErrorPanel(R.drawable.icon_bluetooth, "系统检测到您未开启蓝牙\n请开启蓝牙连接读头", "去开启蓝牙", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bluetoothHelper.requestEnable();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Scanning is stopped only when the scanner exists and Bluetooth is supported and on,
        // matching the cases where startSearch could have run.
        if (bluetoothHelper != null && bluetoothHelper.isBluetoothSupported() && bluetoothHelper.isBluetoothEnabled()) {
            bluetoothHelper.stopScan2();
        }
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful enable request, it takes the same branch as the STATE_ON broadcast.
        if (resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(App.getLastBtMac()))
                startSearch();
            else
                showReaderState();
        }
    }

    /**
     * Each search starts from an empty list, then switches the list layout to its searching look;
     * showSearchReady reverses these four visibility changes.
     */
    private void startSearch() {
        // start search
        bluetoothHelper.startScan2();

        devices.clear();
        deviceAdapter.notifyDataSetChanged();

        showDeviceListLayout();
        mBtListLayout.findViewById(R.id.search).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.searching).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.GONE);
    }

    private void showPairedDevice() {
        ((TextView) mBtLayout.findViewById(R.id.bt_device)).setText("配对设备：" + App.getLastBtName());
    }

    public void showDeviceListLayout() {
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

    /**
     * Static, so it holds the activity only through this field; messages arrive on the thread
     * whose looper the Handler was created with.
     */
    static class DeviceHandler extends Handler {

        BluetoothActivity activity;

        public DeviceHandler(BluetoothActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 carries a found device in obj and is added only if not null and not
            // already listed; message 1 marks the end of the search.
            if (msg.what == 0) {
                // 搜索到设备
                if (msg.obj != null && !activity.devices.contains(msg.obj)) {
                    activity.devices.add(msg.obj.toString());
                    activity.refreshDeviceList();
                }
            } else if (msg.what == 1) {
                // 搜索结束
                activity.showSearchReady();
            }
        }
    }

    /**
     * Called when the scanner reports that the search has ended; it brings back the search button
     * and the prompt to select a device.
     */
    private void showSearchReady() {
        mBtListLayout.findViewById(R.id.search).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.searching).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);
    }
}
