/*
 * Bluetooth card-reading screen built on ReadActivity. It follows the system Bluetooth state
 * through a broadcast receiver and uses BluetoothScanner to discover devices, which DeviceHandler
 * adds to the devices list shown by deviceAdapter. Choosing a device saves its MAC and name in
 * App. The read button passes the saved MAC to reader.read. Whether a saved MAC exists decides, at
 * start, when Bluetooth turns on and after an OK activity result, between searching again and
 * showing the ready panel.
 */
package com.jalnovia.cm10085.realname.read;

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
    /**
     * Created near the end of onCreate, after the receiver and adapter are set up; DeviceHandler
     * receives its scan results.
     */
    BluetoothScanner bluetoothHelper;

    /**
     * Shared by the adapter and DeviceHandler; each entry is display text that the item click
     * parses as name(mac).
     */
    List<String> devices = new ArrayList<>();

    @Override
    protected void initReadWay() {
        setReadWay("蓝牙接入读头", R.drawable.icon_mark_bt);
    }

    @Override
    protected void onReadFinished() {
    }

    /**
     * Shows only the Bluetooth ready panel with the paired device and read button, hiding the
     * device list, reading, error and other read-way panels.
     */
    @Override
    protected void showReadyLayout() {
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
     * Does nothing, so on this screen reading starts only from the read button.
     */
    @Override
    protected void restartReader(boolean resumeReading) {
        // nothing do

    }

    /**
     * Builds deviceAdapter over devices and wires the item and search clicks. It must run before
     * startSearch, which calls deviceAdapter.notifyDataSetChanged.
     */
    public void loadNoticeMessage() {
        final ListView listView = (ListView) mBtListLayout.findViewById(R.id.list);
        deviceAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public Object getItem(int position) {
                return getDevice(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a row only when no recycled view is passed in; recycled rows are reused
                // and just get new text.
                if (convertView == null)
                    convertView = View.inflate(BluetoothActivity.this, R.layout.textview, null);
                TextView textView = (TextView) convertView.findViewById(R.id.text);
                textView.setText(getDevice(position));
                return convertView;
            }

            public String getDevice(int index) {
                return devices.get(index);
            }
        };
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bluetoothHelper.stopScan2();
                String str = (String) deviceAdapter.getItem(position);
                // Parses the row text. For Reader(00:11:22:33:44:55), the MAC is the text between
                // the last ( and the final character, 00:11:22:33:44:55, and the name is Reader.
                App.setLastBtMac(str.substring(str.lastIndexOf("(") + 1, str.length() - 1));
                App.setLastBtName(str.substring(0, str.lastIndexOf("(")));

                showPairedDevice();
                showReadyLayout();
            }
        });

        mBtListLayout.findViewById(R.id.search).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startSearch();
                    }
                });
    }

    private BaseAdapter deviceAdapter;
    private BroadcastReceiver stateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createReader(1);

        stateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // On STATE_ON, a missing saved MAC starts a search and a saved one goes straight
                // to the ready panel. On STATE_OFF, a running discovery is stopped; otherwise the
                // enable prompt is shown. The -1 default and transitional states such as
                // STATE_TURNING_ON match neither branch.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    if (TextUtils.isEmpty(App.getLastBtMac())) {
                        startSearch();
                    } else {
                        showReadyLayout();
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

        // Registered for the whole activity lifetime; onDestroy unregisters it.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        showPairedDevice();
        loadNoticeMessage();

        mBtListLayout.findViewById(R.id.search).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startSearch();
                    }
                });
        // When a MAC is saved, it travels as the mac extra in the Intent passed to reader.read,
        // and then the reading panel is shown.
        ButterKnife.findById(mBtLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent extras = new Intent();
                String mac = App.getLastBtMac();
                if (mac != null)
                    extras.putExtra("mac", mac);
                reader.read(extras);

                showReading();
            }
        });
        ButterKnife.findById(mBtLayout, R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        Animatable animation = (Animatable) ((ImageView) findViewById(R.id.bt_anim)).getDrawable();
        animation.start();

        bluetoothHelper = new BluetoothScanner(this, new DeviceHandler(this));

        // Unsupported hardware shows an error without a button, and a disabled adapter shows the
        // enable prompt. Otherwise the saved MAC picks search or ready, as in the state receiver.
        if (!bluetoothHelper.isBluetoothSupported()) {
            showError(R.drawable.icon_bluetooth, "此手机不支持蓝牙", null, null);
        } else if (!bluetoothHelper.isBluetoothEnabled()) {
            showEnableBluetoothPrompt();

        } else {
            if (TextUtils.isEmpty(App.getLastBtMac())) {

                startSearch();
            } else
                showReadyLayout();
        }

    }

    /**
     * The error panel's button calls bluetoothHelper.requestEnable; Bluetooth turning on later
     * reaches the state receiver's STATE_ON branch.
     */
    private void showEnableBluetoothPrompt() {
        showError(R.drawable.icon_bluetooth,
                "系统检测到您未开启蓝牙\n请开启蓝牙连接读头", "去开启蓝牙", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        bluetoothHelper.requestEnable();
                    }
                });
    }

    /**
     * Handles scanner messages on the main thread, whose Looper the implicit no-arg Handler
     * constructor takes in onCreate. A what of 0 appends msg.obj's text to devices unless obj is
     * null or List.contains finds it, then refreshes the list. A what of 1 switches the list to
     * its search-finished state, and other codes are ignored.
     */
    static class DeviceHandler extends Handler {
        BluetoothActivity activity;

        public DeviceHandler(BluetoothActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (msg.obj != null && !activity.devices.contains(msg.obj)) {
                    activity.devices.add(msg.obj.toString());
                    activity.refreshDevices();
                }
            } else if (msg.what == 1) {
                activity.showSearchFinished();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // stopScan2 is called only while the adapter exists and is enabled; the receiver is
        // unregistered before super.onDestroy in every case.
        if (bluetoothHelper != null && bluetoothHelper.isBluetoothSupported() && bluetoothHelper.isBluetoothEnabled()) {
            bluetoothHelper.stopScan2();
        }
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK, whatever its requestCode, repeats the saved-MAC
        // choice between search and ready.
        if (resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(App.getLastBtMac())) {
                startSearch();
            } else {
                showReadyLayout();
            }
        }
    }

    /**
     * Starts a scan and empties devices, notifying the adapter so that stale rows vanish. It then
     * shows the list with the searching text and progress bar in place of the search button and
     * select hint.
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

    private void showPairedDevice() {
        ((TextView) mBtLayout.findViewById(R.id.bt_device)).setText("配对设备：" + App.getLastBtName());

    }

    /**
     * Shows the device list panel and hides the other read-way, trick and error panels; the
     * reading panel is left as it is.
     */
    public void showDeviceList() {
        mBtListLayout.setVisibility(View.VISIBLE);
        mTrick.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
    }

    public void refreshDevices() {
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses startSearch's indicators: the search button and select hint become visible, and the
     * searching text and progress bar are hidden.
     */
    private void showSearchFinished() {
        mBtListLayout.findViewById(R.id.search).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.searching).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);

    }

}
