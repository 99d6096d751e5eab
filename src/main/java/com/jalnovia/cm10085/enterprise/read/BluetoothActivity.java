/*
 * Runs the Bluetooth reader flow of the enterprise ID-card read screen. On creation it checks that
 * Bluetooth is supported and switched on. It then either starts a device scan, when App holds no
 * stored MAC, or shows the ready panel for the stored device. Scan results arrive as
 * BluetoothHandler messages that fill the devices list behind the list adapter; tapping an entry
 * stops the scan, stores its name and MAC in App and returns to the ready panel. A receiver for
 * adapter state changes repeats the same search-or-ready choice when Bluetooth turns on, and the
 * read button hands the stored MAC to the shared CardReader.
 */
package com.jalnovia.cm10085.enterprise.read;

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

    @Override
    protected void configureTitle() {
        setReadWay("蓝牙接入读头", R.drawable.icon_mark_bt);
    }

    @Override
    protected void showLayoutState() {
        // Shows only the Bluetooth ready panel and hides the device list; showDeviceList and
        // startSearch switch the other way.
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.VISIBLE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        mTrick.setVisibility(View.GONE);
        mBtListLayout.setVisibility(View.GONE);
    }

    public void setupDeviceList() {
        ListView listView = (ListView) mBtListLayout.findViewById(R.id.list);
        // The adapter reads the devices field directly, so every change to that list must be
        // followed by notifyDataSetChanged, as refreshDeviceList and startSearch do.
        adapter = new BaseAdapter() {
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
                // Reuses a recycled row when the list supplies one and inflates a new row only
                // otherwise.
                if (convertView == null) {
                    convertView = View.inflate(BluetoothActivity.this, R.layout.textview, null);
                }
                ((TextView) convertView.findViewById(R.id.text)).setText(getDevice(position));
                return convertView;
            }

            public String getDevice(int position) {
                return devices.get(position);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The scan is stopped before the choice is stored, so no further found-device
                // messages change the list while the ready panel is shown.
                bluetoothHelper.stopScan2();
                // items are shown as "name(mac)"
                String device = (String) adapter.getItem(position);
                // Splitting at the last "(" keeps brackets that belong to the name:
                // "Kit(00:11:22:33:44:55)" gives MAC "00:11:22:33:44:55" and name "Kit", and
                // "A(b)(00:11)" gives name "A(b)" and MAC "00:11"; the final character, the
                // closing bracket, is dropped from the MAC.
                App.setLastBtMac(device.substring(device.lastIndexOf("(") + 1, device.length() - 1));
                App.setLastBtName(device.substring(0, device.lastIndexOf("(")));
                // The paired-device label is refreshed first, then showLayoutState hides the list
                // and shows the ready panel with the new name.
                showPairedDevice();
                showLayoutState();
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
     * Assigned near the end of onCreate; startSearch, the list click, the state receiver and the
     * enable button all call through it, and onDestroy checks it for null.
     */
    BluetoothScanner bluetoothHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 1 is Bluetooth. Every branch at the end of onCreate switches panels again, so any
        // error panel shown by this call gets replaced.
        initReader(1);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Bluetooth turning on repeats the choice made in onCreate: with no stored MAC a
                // search starts, otherwise the ready panel is shown.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    if (TextUtils.isEmpty(App.getLastBtMac())) {
                        startSearch();
                    } else {
                        showLayoutState();
                    }
                } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    // If the adapter goes off while discovering, only the scan is stopped; the
                    // disabled panel is shown only when no discovery is running.
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                        bluetoothHelper.stopScan2();
                    } else {
                        showBluetoothDisabled();
                    }
                }
            }
        };
        // Registered for the life of the activity and unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        showPairedDevice();
        setupDeviceList();
        mBtListLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        ButterKnife.findById(mBtLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String mac = App.getLastBtMac();
                // The MAC extra is added only when one is stored, so CardReader gets an intent
                // without it otherwise.
                if (mac != null) {
                    intent.putExtra("mac", mac);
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
        ((Animatable) ((ImageView) findViewById(R.id.bt_anim)).getDrawable()).start();
        // The handler keeps a reference to this activity so that scan messages can update the
        // device list.
        bluetoothHelper = new BluetoothScanner(this, new BluetoothHandler(this));
        // Unsupported Bluetooth shows an error with no button; Bluetooth that is switched off
        // shows the enable prompt; otherwise the stored-MAC check decides between searching and
        // the ready panel.
        if (!bluetoothHelper.isBluetoothSupported()) {
            showError(R.drawable.icon_bluetooth, "此手机不支持蓝牙", null, null);
        } else {
            if (!bluetoothHelper.isBluetoothEnabled()) {
                showBluetoothDisabled();
            } else {
                if (TextUtils.isEmpty(App.getLastBtMac())) {
                    startSearch();
                } else {
                    showLayoutState();
                }
            }
        }
    }

    private BaseAdapter adapter;
    /**
     * Holds the "name(mac)" strings shown in the list; it is cleared at the start of each search
     * and filled by BluetoothHandler.
     */
    List<String> devices = new ArrayList<String>();

    /**
     * The error panel's button asks BluetoothScanner to enable Bluetooth; a RESULT_OK back in
     * onActivityResult then leads to the same search-or-ready choice.
     */
    private void showBluetoothDisabled() {
        showError(R.drawable.icon_bluetooth, "系统检测到您未开启蓝牙\n请开启蓝牙连接读头", "去开启蓝牙",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bluetoothHelper.requestEnable();
                    }
                });
    }

    /**
     * Turns scanner messages into list updates on the activity it was built with.
     */
    static class BluetoothHandler extends Handler {
        BluetoothActivity owner;

        public BluetoothHandler(BluetoothActivity activity) {
            owner = activity;
        }

        // what 0: a device was found, what 1: the search has finished
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // An entry is added only if it is not null and not already in the list, so a
                // device reported twice shows once; the entry is stored as its string form.
                if (msg.obj != null && !owner.devices.contains(msg.obj)) {
                    owner.devices.add(msg.obj.toString());
                    owner.refreshDeviceList();
                }
            } else if (msg.what == 1) {
                // Ends the search state in the list panel; the found entries stay in the list.
                owner.showSearchResult();
            }
        }
    }

    private BroadcastReceiver receiver;

    @Override
    protected void onDestroy() {
        // The scan is stopped only when the adapter exists and is switched on.
        if (bluetoothHelper != null && bluetoothHelper.isBluetoothSupported() && bluetoothHelper.isBluetoothEnabled()) {
            bluetoothHelper.stopScan2();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result acts; a cancelled request leaves the current panel in place.
        if (resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(App.getLastBtMac())) {
                startSearch();
            } else {
                showLayoutState();
            }
        }
    }

    private void startSearch() {
        // Starting a scan clears the old entries and redraws the list before the list panel
        // appears. The search button is swapped for the searching label and progress bar until
        // showSearchResult reverses this.
        bluetoothHelper.startScan2();
        devices.clear();
        adapter.notifyDataSetChanged();
        showDeviceList();
        mBtListLayout.findViewById(R.id.search).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.searching).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.GONE);
    }

    /**
     * Shows the name stored by the last list selection.
     */
    private void showPairedDevice() {
        ((TextView) mBtLayout.findViewById(R.id.bt_device)).setText("配对设备：" + App.getLastBtName());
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
        adapter.notifyDataSetChanged();
    }

    /**
     * Undoes the searching state set by startSearch: the search button comes back and the
     * selection prompt appears.
     */
    private void showSearchResult() {
        mBtListLayout.findViewById(R.id.search).setVisibility(View.VISIBLE);
        mBtListLayout.findViewById(R.id.searching).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);
    }
}
