/*
 * Bluetooth path of the SIM write screen: it follows the adapter's on/off broadcasts, scans with
 * BluetoothScanner, and collects device strings posted to BtDeviceHandler into a list. It stores
 * the picked device's name and MAC in App, then writes the card from the intent through a reader
 * created for that name. onCreate picks the first panel from adapter support, enable state and
 * whether a MAC is stored. Write results come back through bindWriteTask to consumers built from
 * this activity, and panels switch by toggling visibility of layouts inherited from
 * SimWriteActivity.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.SimCard;
import com.jalnovia.cm10085.dialog.CmDialog;

import java.util.ArrayList;
import java.util.List;

import util.BluetoothScanner;

public class SimWriteBtActivity extends SimWriteActivity {
	BluetoothScanner btManager;
	private BaseAdapter deviceAdapter;
	/**
	 * Registered in onCreate and unregistered in onDestroy; each ACTION_STATE_CHANGED broadcast is
	 * routed by its EXTRA_STATE value.
	 */
	private BroadcastReceiver stateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records write mode 0 in App for this screen, while SimWriteOtgActivity records 1.
		App.setSimWay(0);
		stateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Adapter turned on: with no remembered MAC a fresh search starts, otherwise the
				// prepare panel for the last device is shown; the -1 default means a missing extra
				// matches neither branch.
				if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
					if (TextUtils.isEmpty(App.getLastSimBtMac())) {
						startSearch();
					} else {
						showBtPrepare();
					}
				} else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
					// Adapter turned off: a discovery still in progress is stopped instead of
					// prompting, otherwise the enable prompt is shown.
					if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
						btManager.stopScan2();
					} else {
						promptEnableBt();
					}
				}
			}
		};
		registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		showDeviceName();
		setupIndicator();
		// setupIndicator on the line before put SimWriteBtSecondClickListener on this same search
		// view, and this call replaces it, so swapping these two lines changes which listener
		// handles search.
		mBtList.findViewById(R.id.search).setOnClickListener(SimWriteBtFirstClickListener.create(this));
		((Animatable) ((ImageView) findViewById(R.id.bt_anim)).getDrawable()).start();
		// Scan results reach the device list only through this handler, and startSearch and the
		// state receiver both use btManager.
		btManager = new BluetoothScanner(this, new BtDeviceHandler(this));
		ButterKnife.findById(mBtPrepare, R.id.research).setOnClickListener(SimWriteBtFourthClickListener.create(this));
		// Unsupported Bluetooth shows an error with no button, disabled Bluetooth shows the enable
		// prompt, no stored MAC starts a search, and a stored MAC goes straight to the prepare
		// panel.
		if (!btManager.isBluetoothSupported()) {
			showErrorState(R.drawable.icon_bluetooth, "此手机不支持蓝牙", null, null);
		} else if (!btManager.isBluetoothEnabled()) {
			promptEnableBt();
		} else if (TextUtils.isEmpty(App.getLastSimBtMac())) {
			startSearch();
		} else {
			showBtPrepare();
		}
	}

	void onRetryClicked(View view) {
		startSearch();
	}

	void onRescanClicked(View view) {
		startSearch();
	}

	@Override
	protected void onSimCardLoaded(final SimCard simCard) {
		// The reader is chosen by the last stored device name; null means none exists for that
		// name, so only an alert is shown and no write starts.
		final com.melvera.card.reader.RegisterableCardReader btWriter = com.melvera.card.reader.CardReaderFactory.createReader(this, App.getLastSimBtName());
		if(btWriter == null) {
			CmDialog.showAlert(this, "不支持的蓝牙设备:" + App.getLastSimBtName());
		} else {
			showWritingTip(getIntent().getStringExtra("sim"));
			// The reader and simCard are captured into the step objects here, so every later step
			// uses the same reader instance that was null-checked above.
			com.f.a.a.s writeTask = ((com.f.a.a.u.c_2) ((com.f.a.a.u.c_2) com.melvera.framework.rx.RxUtils.fromValue(com.f.a.a.v.b()).b(SimWriteBtPredicate.create(btWriter)).f(SimWriteBtResultMapper.getInstance())).b(SimWriteBtResultConsumer.getInstance())).f(SimWriteBtCardSupplier.create(btWriter, simCard)).c();
			// The task is handed to its own step action together with this activity.
			writeTask.a(SimWriteBtStepAction.create(this, writeTask));
		}
	}

	/**
	 * The result argument is not read; the return value comes straight from registerCard with the
	 * stored MAC.
	 */
	static boolean checkConnected(final com.melvera.card.reader.RegisterableCardReader otgWriter, final com.f.a.a.v result) {
		return otgWriter.registerCard(App.getLastSimBtMac());
	}

	/**
	 * Discards its input and always returns a new value wrapping an ApiException with a fixed
	 * connection-failure message.
	 */
	static com.f.a.a.v connectError(final com.f.a.a.v error) {
		return com.f.a.a.v.a(new com.melvera.framework.error.ApiException("蓝牙连接失败"));
	}

	static void ignoreResult(final com.f.a.a.v checkResult) {
	}

	/**
	 * Writes the bytes from simCard.getWriteCardData through the reader passed in, so the reader
	 * comes from the caller rather than from a field.
	 */
	static com.f.a.a.v buildWriteTask(final com.melvera.card.reader.RegisterableCardReader otgWriter, final SimCard simCard) {
		return otgWriter.writeCard(simCard.getWriteCardData());
	}

	/**
	 * Casts what writeTask.a() returns to com.f.a.a.v and attaches SimWriteBtStringConsumer and
	 * then SimWriteBtErrorConsumer, both built around this activity.
	 */
	void bindWriteTask(final com.f.a.a.s writeTask) {
		((com.f.a.a.v) writeTask.a()).a(SimWriteBtStringConsumer.create(this)).b(SimWriteBtErrorConsumer.create(this));
	}

	/**
	 * Every write failure ends on the retry prompt with the exception's message as its text; a
	 * null message is passed on as null.
	 */
	void onWriteFailed(final Throwable exception) {
		showRetryPrompt(exception.getMessage());
	}

	/**
	 * Only calls btManager.requestEnable; no scan state is touched here.
	 */
	void onStopScanClicked(View view) {
		btManager.requestEnable();
	}

	/**
	 * The button handler here is SimWriteBtSecondClickListener, the same class setupIndicator puts
	 * on the search view.
	 */
	private void promptEnableBt() {
		showErrorState(R.drawable.icon_bluetooth, "系统检测到您未开启蓝牙\n请开启蓝牙连接读头", "去开启蓝牙", SimWriteBtSecondClickListener.create(this));
	}

	@Override
	protected void onDestroy() {
		// Scanning is stopped only when the scanner exists and Bluetooth is both supported and
		// enabled; the receiver is unregistered before the superclass teardown.
		if (btManager != null && btManager.isBluetoothSupported() && btManager.isBluetoothEnabled()) {
			btManager.stopScan2();
		}
		unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	@OnClick(R.id.next_bt)
	void next(View sender) {
		// The card is rebuilt from the intent's simCard extra, and the button is disabled after
		// the write starts so a second tap starts no second write; showBtPrepare enables it again.
		SimCard card = com.a.a.a_2.a(getIntent().getStringExtra("simCard"), SimCard.class);
		onSimCardLoaded(card);
		sender.setEnabled(false);
	}

	/**
	 * The adapter reads straight from the devices list, so after changing that list a caller must
	 * call notifyDataSetChanged, as startSearch and refreshDevices do.
	 */
	public void setupIndicator() {
		ListView listView = (ListView) mBtList.findViewById(R.id.list);
		deviceAdapter = new BaseAdapter() {
			@Override
			public Object getItem(int index) {
				return getDeviceName(index);
			}

			@Override
			public int getCount() {
				return devices.size();
			}

			public String getDeviceName(int index) {
				return devices.get(index);
			}

			@Override
			public long getItemId(int index) {
				return index;
			}

			@Override
			public View getView(int index, View convertView, ViewGroup parent) {
				// A recycled row is reused when the list supplies one, and R.layout.textview is
				// inflated only when convertView is null.
				if(convertView == null) {
					convertView = View.inflate(SimWriteBtActivity.this, R.layout.textview, null);
				}
				((TextView) convertView.findViewById(R.id.text)).setText(getDeviceName(index));
				return convertView;
			}
		};
		listView.setAdapter(deviceAdapter);
		listView.setOnItemClickListener(SimWriteBtItemClickListener.create(this));
		mBtList.findViewById(R.id.search).setOnClickListener(SimWriteBtSecondClickListener.create(this));
	}

	void onDeviceSelected(AdapterView<?> adapterView, View view, int index, long l) {
		btManager.stopScan2();
		// The scan stops first; the MAC is the text between the last "(" and the final character,
		// the name everything before that "(", so "Dev(x)(42)" yields name "Dev(x)" and MAC "42",
		// and an entry with no "(" makes the name substring throw StringIndexOutOfBoundsException.
		String selected = (String) deviceAdapter.getItem(index);
		// list entries are "name(mac)"
		App.setLastSimBtMac(selected.substring(selected.lastIndexOf("(") + 1, selected.length() - 1));
		App.setLastSimBtName(selected.substring(0, selected.lastIndexOf("(")));
		showDeviceName();
		showBtPrepare();
	}

	void onStartScanClicked(View view) {
		startSearch();
	}

	private void showDeviceName() {
		((TextView) mBtPrepare.findViewById(R.id.bt_device)).setText("写卡设备：" + App.getLastSimBtName());
	}

	/**
	 * The scan starts before the list is cleared, then the search button gives way to the
	 * searching indicators; showSearchDone reverses these same four visibilities.
	 */
	private void startSearch() {
		btManager.startScan2();
		devices.clear();
		deviceAdapter.notifyDataSetChanged();
		showDeviceList();
		mBtList.findViewById(R.id.search).setVisibility(View.GONE);
		mBtList.findViewById(R.id.searching).setVisibility(View.VISIBLE);
		mBtList.findViewById(R.id.search_icon).setVisibility(View.VISIBLE);
		mBtList.findViewById(R.id.select_devices).setVisibility(View.GONE);
	}

	/**
	 * One string per device posted to BtDeviceHandler, kept unique by its contains check and
	 * emptied by startSearch.
	 */
	List<String> devices = new ArrayList<>();

	/**
	 * Shows only the device list among the five panels and resets the header gradient.
	 */
	public void showDeviceList() {
		mSuccessLayout.setVisibility(View.GONE);
		mBtList.setVisibility(View.VISIBLE);
		mBtPrepare.setVisibility(View.GONE);
		mOtgPrepare.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		mHeader.setBackgroundResource(R.drawable.gradient_blue);
	}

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
	 * Message code 0 carries a device string in obj and code 1 marks the end of a search; other
	 * codes are ignored.
	 */
	private static class BtDeviceHandler extends Handler {
		SimWriteBtActivity activity;
		BtDeviceHandler(SimWriteBtActivity activity) {
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				// Null objects and entries already listed are dropped, so finding one device again
				// adds no second row.
				if(msg.obj == null || activity.devices.contains(msg.obj)) {
					return;
				}
				activity.devices.add(msg.obj.toString());
				activity.refreshDevices();
			} else if(msg.what == 1) {
				activity.showSearchDone();
			}
		}
	}

	/**
	 * Re-enables next_bt, which next disabled, and hides the writing tip so the panel is ready for
	 * another write.
	 */
	protected void showBtPrepare() {
		mSuccessLayout.setVisibility(View.GONE);
		mBtPrepare.setVisibility(View.VISIBLE);
		mOtgPrepare.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		mHeader.setBackgroundResource(R.drawable.gradient_blue);
		mBtList.setVisibility(View.GONE);
		findViewById(R.id.next_bt).setEnabled(true);
		findViewById(R.id.bt_tip_writing).setVisibility(View.GONE);
		findViewById(R.id.bt_device).setVisibility(View.VISIBLE);
		findViewById(R.id.research).setVisibility(View.VISIBLE);
	}

	/**
	 * resetLayout runs before reportWriteResult, and both are inherited from SimWriteActivity.
	 */
	public void showWriteError(String errorMessage){
		resetLayout();

		reportWriteResult(errorMessage);
	}

	/**
	 * Every retry prompt here uses the Bluetooth icon and SimWriteBtThirdClickListener for its
	 * button.
	 */
	public void showRetryPrompt(String message) {
		showErrorState(R.drawable.icon_bluetooth, message, "重试",  SimWriteBtThirdClickListener.create(this));
	}

	/**
	 * Overload for click listeners that ignores the view, shows the prepare panel and refreshes
	 * the device label.
	 */
	void showBtPrepare(View innerView) {
		showBtPrepare();
		showDeviceName();
	}

}
