/*
 * Card-reader screen for a Bluetooth reader. It lets the user pick a reader by scanning, stores
 * the reader's name and MAC in App, and starts a card read with that MAC. onCreate picks the first
 * view: an error if Bluetooth is missing, an enable prompt if it is off, a device search if no MAC
 * is stored, and otherwise the ready layout. A receiver for adapter state changes repeats that
 * choice when the adapter turns on or off. Scan results reach the activity through DeviceHandler,
 * which fills devices and refreshes the list, then switches the list to its done state when the
 * scanner sends message 1.
 */
package com.jalnovia.cm10085.kaihu.step2;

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
	 * Created near the end of onCreate; the receiver and click handlers use it after that.
	 */
	BluetoothScanner bluetooth;
	/**
	 * Texts shown in the device list; the item click handler expects each one in the form
	 * name(MAC).
	 */
	List<String> devices = new ArrayList<String>();
	private BaseAdapter deviceAdapter;
	private BroadcastReceiver stateReceiver;

	@Override
	protected void initReadWay() {
		setReadWay("蓝牙接入读头", R.drawable.icon_mark_bt);
	}

	@Override
	protected void onCardRead() {

	}

	@Override
	protected void showStateLayout() {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startReader(1);
		// Listens for the adapter turning on or off while the activity lives. It is unregistered
		// in onDestroy.
		stateReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Turned on: search when no reader is remembered, otherwise show the ready view.
				// This is the same choice as at the end of onCreate.
				if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
					if (TextUtils.isEmpty(App.getLastBtMac())) {
						startSearch();
					} else {
						showStateLayout();
					}
				} else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
					// Turned off: a running discovery is stopped; otherwise the user is asked to
					// turn Bluetooth back on.
					if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
						bluetooth.stopScan2();
					} else {
						showEnablePrompt();
					}
				}

			}
		};
		registerReceiver(stateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
		showPairedDevice();
		// Creates deviceAdapter, which startSearch needs, so this must run before any search
		// starts below.
		initStepIndicator();
		mBtListLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSearch();
			}
		});
		// The read button passes the remembered MAC, when there is one, as the "mac" extra, then
		// shows the reading state.
		ButterKnife.findById(mBtLayout, R.id.read).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String addr = App.getLastBtMac();
				if (addr != null) {
					intent.putExtra("mac", addr);
				}
				cardReader.read(intent);
				showReadingState();
			}
		});
		ButterKnife.findById(mBtLayout, R.id.search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSearch();
			}
		});
		((Animatable) ((ImageView) findViewById(R.id.bt_anim)).getDrawable()).start();
		bluetooth = new BluetoothScanner(this, new DeviceHandler(this));
		// Both bluetooth and deviceAdapter exist by now, which startSearch relies on.
		if (!bluetooth.isBluetoothSupported()) {
			showError(R.drawable.icon_bluetooth, "此手机不支持蓝牙", null, null);
		} else if (!bluetooth.isBluetoothEnabled()) {
			showEnablePrompt();
		} else if (TextUtils.isEmpty(App.getLastBtMac())) {
			startSearch();
		} else {
			showStateLayout();
		}
	}

	private void showEnablePrompt() {
		showError(R.drawable.icon_bluetooth, "系统检测到您未开启蓝牙\n请开启蓝牙连接读头", "去开启蓝牙", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bluetooth.requestEnable();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Scanning is stopped only when the adapter exists and is on. The receiver is unregistered
		// before the base class tears down.
		if (bluetooth != null && bluetooth.isBluetoothSupported() && bluetooth.isBluetoothEnabled()) {
			bluetooth.stopScan2();
		}
		unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reruns the search-or-ready choice, whatever the request code.
		if (resultCode == RESULT_OK) {
			if (TextUtils.isEmpty(App.getLastBtMac())) {
				startSearch();
			} else {
				showStateLayout();
			}
		}
	}

	/**
	 * Starts the scanner, empties the old results and switches to the list in its searching state.
	 * The search button stays hidden until showSearchDone runs.
	 */
	private void startSearch() {
		bluetooth.startScan2();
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

	public void initStepIndicator() {
		ListView list = ((ListView) mBtListLayout.findViewById(R.id.list));
		deviceAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(BluetoothActivity.this, R.layout.textview, null);
				}
				TextView view = (TextView) convertView.findViewById(R.id.text);
				view.setText(itemAt(position));
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return devices.size();
			}

			public String itemAt(int position) {
				return devices.get(position);
			}

			@Override
			public Object getItem(int position) {
				return itemAt(position);
			}
		};

		list.setAdapter(deviceAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bluetooth.stopScan2();
				String s = (String) deviceAdapter.getItem(position);
				// Splits the entry at its last "(". For example, "R1(XY)" stores MAC "XY" (the
				// final ")" is dropped) and name "R1". Scanning is stopped before the choice is
				// saved.
				App.setLastBtMac(s.substring(s.lastIndexOf("(") + 1, s.length() - 1));
				App.setLastBtName(s.substring(0, s.lastIndexOf("(")));
				showPairedDevice();
				showStateLayout();
			}
		});
		mBtListLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSearch();
			}
		});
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

	public void refreshDevices() {
		deviceAdapter.notifyDataSetChanged();
	}

	private void showSearchDone() {
		mBtListLayout.findViewById(R.id.search).setVisibility(View.VISIBLE);
		mBtListLayout.findViewById(R.id.searching).setVisibility(View.GONE);
		mBtListLayout.findViewById(R.id.progress_bar).setVisibility(View.GONE);
		mBtListLayout.findViewById(R.id.select_devices).setVisibility(View.VISIBLE);
	}

	/**
	 * Built in onCreate, so its messages are handled on the main thread, where the list views may
	 * be touched.
	 */
	static class DeviceHandler extends Handler {

		BluetoothActivity activity;

		public DeviceHandler(BluetoothActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Message 0 carries one found device; null and already listed entries are skipped.
			// Message 1 marks the search as finished.
			if (msg.what == 0) {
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
