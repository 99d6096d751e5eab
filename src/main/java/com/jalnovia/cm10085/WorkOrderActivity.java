/*
 * Shows the staff member's work orders for the current month in a pull-to-refresh list, and opens
 * identity authentication either for a tapped order or, when allowed, without an order. Pulling
 * the list runs queryWorkOrders, which posts to the server, fills the adapter from the "beans"
 * array and, through updateEmptyState, toggles the empty view and animates the weights of the top
 * area and the list. On creation two flag queries may enable the direct-shoot button and show a
 * ConfirmDialog that leads to another screen. The static instance field points at the live
 * activity until it is destroyed.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.dialog.MyDialog;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.PatternUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import util.NetworkClient;

public class WorkOrderActivity extends Activity {
	/**
	 * Serves rows straight from the JSONArray it holds, so setOrders must be followed by
	 * notifyDataSetChanged before the list shows new data.
	 */
	static class WorkOrderAdapter extends BaseAdapter {

		final WorkOrderActivity activity;
		private final LayoutInflater inflater;
		private JSONArray orders;

		public WorkOrderAdapter(WorkOrderActivity activity, JSONArray orders) {
			super();
			this.activity = activity;
			this.orders = orders;
			inflater = LayoutInflater.from(activity);
		}

		public JSONObject getOrder(int position) {
			return orders.getJSONObject(position);
		}

		public void setOrders(JSONArray orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			// A null array, which the server can return as "beans", counts as an empty list rather
			// than throwing.
			return orders == null ? 0 : orders.size();
		}

		@Override
		public Object getItem(int position) {
			return getOrder(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused only if its tag is a ViewHolder; otherwise a new row is
			// inflated and gets a holder as its tag.
			ViewHolder holder = null;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			}
			if (holder == null) {
				convertView = inflater.inflate(R.layout.workorder_item, parent,
						false);
				holder = new ViewHolder(this, convertView);
				convertView.setTag(holder);
			}

			// The photo button carries its row position as its tag, so a click handler can find
			// the order without keeping a row reference.
			holder.takePhotoButton.setTag(position);

			JSONObject order = getOrder(position);
			holder.orderIdView.setText("NO." + order.getString("BOSS_ID"));
			String phoneNum = order.getString("BILLID");

			// An empty number disables the view and greys it out. Otherwise the number must have
			// at least 7 characters, or substring throws.
			if (TextUtils.isEmpty(phoneNum)) {
				holder.phoneNumView.setEnabled(false);
				holder.phoneNumView.setText("号码为空");
				holder.phoneNumView.setTextColor(Color.parseColor("#d9d9d9"));
			} else {
				// shown as "xxx xxxx xxxx"
				phoneNum = phoneNum.substring(0, 3)
						+ " " + phoneNum.substring(3, 7) + " "
						+ phoneNum.substring(7);
				holder.phoneNumView.setEnabled(true);
				holder.phoneNumView.setText(phoneNum);
				holder.phoneNumView.setTextColor(Color.parseColor("#0085d0"));
			}
			// CREATE_DATE is read as epoch milliseconds and shown as month-day and hour:minute,
			// without the year.
			SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
			holder.orderDateView.setText(df.format(new Date(order.getLong(
					"CREATE_DATE").longValue())));
			return convertView;
		}

		class ViewHolder {
			final WorkOrderAdapter adapter;

			TextView orderIdView;
			TextView phoneNumView;
			TextView orderDateView;
			ImageButton takePhotoButton;

			public ViewHolder(WorkOrderAdapter adapter, View view) {
				this.adapter = adapter;
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Set through the generated view binder during onCreate.
	 */
	PullToRefreshListView pullRefreshList;
	View emptyView;
	WorkOrderAdapter adapter;
	/**
	 * Latest "beans" array from the server, shared with the adapter; null until a successful
	 * query.
	 */
	JSONArray orderList;
	/**
	 * Set in onStart of the order query and cleared after success or once the error dialog is
	 * dismissed.
	 */
	boolean isLoading = false;
	View topView;
	View listContainer;

	/**
	 * Tracks which weight layout is current, so each animation runs only when the state actually
	 * changes.
	 */
	boolean topCollapsed;

	/**
	 * Mode 1 authenticates against a chosen order; startRealNameAuth uses mode 2 when there is no
	 * order.
	 */
	private void startAuthByOrder(JSONObject item) {
		Intent it = new Intent(this, IdentityAuthenticationActivity.class);
		it.putExtra("order", item.getString("BOSS_ID"));
		it.putExtra("mode", 1);

		it.putExtra("billId", item.getString("BILLID"));
		it.putExtra("channelCode", App.getChannelCode());
		startActivity(it);
	}

	public interface OnConfirmListener {

		void onConfirm();
	}

	/**
	 * Fixed-width dialog with a confirm button and a close button; only confirm calls the
	 * listener.
	 */
	public static class ConfirmDialog extends Dialog {
		final WorkOrderActivity activity;
		OnConfirmListener confirmListener;
		private int layoutResId;

		public ConfirmDialog(WorkOrderActivity activity, Context context,
				int layoutResId) {
			super(context, R.style.SD_Dialog);
			this.activity = activity;
			this.layoutResId = layoutResId;
		}

		private int dpToPx(int dp) {
			float density = getContext().getResources().getDisplayMetrics().density;
			// Rounds to the nearest pixel: 305 dp at density 1.5 gives 457.5 + 0.5 = 458.
			return (int) ((float) dp * density + 0.5F);
		}

		public void setOnConfirmListener(OnConfirmListener confirmListener) {
			this.confirmListener = confirmListener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			requestWindowFeature(Window.FEATURE_PROGRESS);
			setContentView(layoutResId);

			Button btnI_Know = (Button) findViewById(R.id.btn_confirm);
			WindowManager.LayoutParams params = getWindow().getAttributes();

			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = dpToPx(305);
			btnI_Know.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, so a listener that starts
					// an activity leaves no dialog open behind it.
					dismiss();
					if (confirmListener != null) {
						confirmListener.onConfirm();
					}
				}
			});

			View closeBtn = findViewById(R.id.ib_close);
			closeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * An empty list restores the large top area; a non-empty list shrinks it to give the list more
	 * room.
	 */
	private void updateEmptyState(boolean showEmpty) {
		if (showEmpty) {
			emptyView.setVisibility(View.VISIBLE);
			if (topCollapsed) {
				topCollapsed = false;
				expandTop();
			}
		} else {
			emptyView.setVisibility(View.GONE);
			if (!topCollapsed) {
				topCollapsed = true;
				collapseTop();
			}
		}
	}

	private void initListView() {
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> b) {
				queryWorkOrders();
			}
		});
		adapter = new WorkOrderAdapter(this, orderList);
		((ListView) pullRefreshList.getRefreshableView()).setAdapter(adapter);
		((ListView) pullRefreshList.getRefreshableView())
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position 0 is the pull-to-refresh header
						if (position == 0)
							return;
						JSONObject item = adapter.getOrder(position - 1);
						startAuthByOrder(item);
					}
				});
		pullRefreshList.getLoadingLayoutProxy().setPullLabel("下拉刷新工单");
		pullRefreshList.getLoadingLayoutProxy().setReleaseLabel("释放立即刷新");
		pullRefreshList.getLoadingLayoutProxy().setRefreshingLabel("正在刷新工单");
		pullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.load_left));
	}

	/**
	 * Moves the top weight from 12 to 9 and the list weight from 8 to 11 over 500 ms. The total
	 * stays at 20; halfway through it is 10.5 and 9.5.
	 */
	private void collapseTop() {
		Animation topAnima = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topView
						.getLayoutParams();
				topParams.weight = 12 - 3 * interpolatedTime;
				topView.setLayoutParams(topParams);

				LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listContainer
						.getLayoutParams();
				listParams.weight = 8 + 3 * interpolatedTime;
				listContainer.setLayoutParams(listParams);
			}
		};
		topAnima.setDuration(500);
		topView.startAnimation(topAnima);
	}

	/**
	 * Reverses collapseTop: the top goes from 9 to 12 and the list from 11 to 8, so a collapse
	 * followed by an expand returns to the starting layout.
	 */
	private void expandTop() {
		Animation topAnima = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topView
						.getLayoutParams();
				topParams.weight = 9 + 3 * interpolatedTime;
				topView.setLayoutParams(topParams);

				LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listContainer
						.getLayoutParams();
				listParams.weight = 11 - 3 * interpolatedTime;
				listContainer.setLayoutParams(listParams);
			}
		};
		topAnima.setDuration(500);
		topView.startAnimation(topAnima);
	}

	final void queryWorkOrders() {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// Calendar months start at 0, so a month index of 2 becomes 3 and is padded to "03" after
		// the four-digit year.
		String queryDate = String.format("%4d%02d", year, month);

		RequestParams params = new RequestParams();
		params.put("QUERYDATE", queryDate);
		params.put("STAFFID", App.getStaffId());
		params.put("PROV_CODE", App.getProvCode());
		params.put("MS_OPCODE", App.getStaffId());
		NetworkClient.getHttpClient().post(
				this,
				NetworkClient.buildUrl("/front/realname/prnca!orderQuery"),
				params, new TextHttpResponseHandler() {

					// Only the returnCode 0 path sets this, and onFinish uses it to choose the
					// success or failure label.
					boolean refreshed = false;

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						JSONObject json = JSON.parseObject(responseString);
						// If App.checkResponse rejects the response, nothing here runs and
						// isLoading keeps the value set in onStart.
						if (App.checkResponse(WorkOrderActivity.this, json)) {
							if (json.getIntValue("returnCode") != 0) {
								// A server-side error shows the empty state, and isLoading is
								// cleared only once the user dismisses the message.
								updateEmptyState(true);
								MyDialog dialog = new MyDialog(
										WorkOrderActivity.this, MyDialog.Type.FAILED);
								dialog.setMessage(json.getString("returnMessage"));
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dlg) {
										isLoading = false;
									}
								});
								dialog.show();
								return;
							} else {
								orderList = json.getJSONArray("beans");
								refreshed = true;
								// Both branches hand the same array to the adapter; they differ
								// only in the empty-state layout they choose.
								if (orderList == null
										|| orderList.size() == 0) {
									updateEmptyState(true);
									adapter.setOrders(orderList);
								} else {
									updateEmptyState(false);
									adapter.setOrders(orderList);
								}
								adapter.notifyDataSetChanged();
								isLoading = false;
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error) {
						// Each of the three connection exception types gets its own message; any
						// other error shows the HTTP status code.
						MyDialog dialog = new MyDialog(WorkOrderActivity.this,
								MyDialog.Type.FAILED);
						if (error instanceof HttpHostConnectException) {
							dialog.setMessage("当前网络连接不可用,请检查您的网络设置");
						} else if (error instanceof ConnectTimeoutException) {
							dialog.setMessage("连接服务器超时");
						} else if (error instanceof SocketTimeoutException) {
							dialog.setMessage("服务器响应超时");
						} else {
							dialog.setMessage("错误,code=" + statusCode);
						}
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dlg) {
								isLoading = false;
							}
						});
						dialog.show();
						// Existing rows stay visible after a failed refresh; the empty view
						// appears only when there was nothing to show.
						if (orderList == null || orderList.size() == 0) {
							updateEmptyState(true);
						}
					}

					@Override
					public void onStart() {
						isLoading = true;
					}

					@Override
					public void onFinish() {
						// Runs after both success and failure. The spinner drawable is removed and
						// a result label is set on the header text.
						pullRefreshList.getLoadingLayoutProxy()
								.setLoadingDrawable(null);
						((TextView) ((ListView) pullRefreshList
								.getRefreshableView())
								.findViewById(R.id.load_text))
								.setText(refreshed ? "刷新成功" : "刷新失败");

						// Waits 600 ms so the result label stays visible before the header closes,
						// then restores the spinner for the next pull.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								pullRefreshList.onRefreshComplete();
								pullRefreshList.getLoadingLayoutProxy()
										.setLoadingDrawable(
												getResources().getDrawable(
														R.drawable.load_left));
							};
						}, 600);
					}
				});
	}

	/**
	 * Called from onResume so the button reflects an App flag that may have changed while another
	 * screen was in front.
	 */
	private void updateShootButton() {
		if (App.isShootDirectlyEnabled()) {
			findViewById(R.id.layout_shoot_bydefault).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layout_shoot_bydefault).setVisibility(View.GONE);
		}
	}

	/**
	 * Enables direct shooting only when bean.DEL_FLAG is "2" and ext2 is non-empty. It stores the
	 * raw response in App and offers a dialog leading to FeedBackActivity. A failure or non-zero
	 * returnCode leaves the current state unchanged.
	 */
	private void queryFlagAndVersion() {
		RequestParams params = new RequestParams();
		params.put("PROV_CODE", App.getProvCode());
		params.put("MS_OPCODE", App.getStaffId());
		params.put("C_VERSION", App.getClientVersion());
		NetworkClient.getHttpClient()
				.post(this, NetworkClient.buildUrl("/front/realname/prnca!queryflagAndVersionNew"),
						params, new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									String responseString) {
								JSONObject json = JSON.parseObject(responseString);
								if (json != null) {
									int ret = json.getIntValue("returnCode");
									if (ret == 0) {
										JSONObject bean = json.getJSONObject("bean");
										if (bean != null) {
											String fg = bean.getString("DEL_FLAG");
											JSONArray ext = json.getJSONArray("ext2");
											if ("2".equals(fg)) {
												if (ext != null
														&& ext.size() != 0) {
													App.setShootDirectlyEnabled(true);
													App.setFlagAndVersionResponse(responseString);
													findViewById(
															R.id.layout_shoot_bydefault)
															.setVisibility(
																	View.VISIBLE);
													ConfirmDialog dialog = new ConfirmDialog(
															WorkOrderActivity.this,
															WorkOrderActivity.this,
															R.layout.dialog_bottom_defaultmessage);
													dialog.setOnConfirmListener(new OnConfirmListener() {

														@Override
														public void onConfirm() {
															Intent intent = new Intent(
																	WorkOrderActivity.this,
																	FeedBackActivity.class);

															intent.putExtra("isFromHome", "1");
															startActivity(intent);
														}
													});

													dialog.show();
												}
											}
										}
									}
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable error) {
							}
						});
	}

	/**
	 * Posts to the same endpoint as queryFlagAndVersion but with no parameters. On the same
	 * DEL_FLAG and ext2 condition it shows a different layout and leads to NoticeActivity.
	 */
	private void queryFlagOnly() {
		RequestParams params = new RequestParams();
		NetworkClient.getHttpClient()
				.post(this,
						NetworkClient.buildUrl("/front/realname/prnca!queryflagAndVersionNew"),
						params, new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									String responseString) {
								JSONObject json = JSON.parseObject(responseString);
								if (json != null) {
									int ret = json.getIntValue("returnCode");
									if (ret == 0) {
										JSONObject bean = json.getJSONObject("bean");
										if (bean != null) {
											String fg = bean.getString("DEL_FLAG");
											JSONArray ext = json.getJSONArray("ext2");
											if ("2".equals(fg)) {
												if (ext != null
														&& ext.size() != 0) {
													App.setShootDirectlyEnabled(true);
													App.setFlagAndVersionResponse(responseString);
													findViewById(
															R.id.layout_shoot_bydefault)
															.setVisibility(
																	View.VISIBLE);
													ConfirmDialog dialog = new ConfirmDialog(
															WorkOrderActivity.this,
															WorkOrderActivity.this,
															R.layout.dialog_bottom_fixationmessage);
													dialog.setOnConfirmListener(new OnConfirmListener() {

														@Override
														public void onConfirm() {
															Intent intent = new Intent(
																	WorkOrderActivity.this,
																	NoticeActivity.class);
															intent.putExtra("isFromHome", "1");
															startActivity(intent);
														}
													});

													dialog.show();
												}
											}
										}
									}
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable error) {
							}
						});
	}

	/**
	 * Shown as a toast instead of opening a screen when App does not allow authentication without
	 * an order.
	 */
	void startRealNameAuth() {
		if (App.canAuthWithoutOrder()) {
			Intent intent = new Intent(this, IdentityAuthenticationActivity.class);
			intent.putExtra("mode", 2);
			intent.putExtra("CHANNEL_ID", App.getChannelCode());
			intent.putExtra("PROV_CODE", App.getProvCode());
			intent.putExtra("BOSS_ID", App.getStaffId());
			intent.putExtra("MS_OPCODE", App.getStaffId());
			intent.putExtra("MS_TEL", App.getStaffPhone());

			startActivity(intent);
		} else {
			App.showToast("请选择工单进行实名认证");
		}
	}

	public void goToSetting(View view) {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only results for the request code PatternUtil.a. Result code 13 and RESULT_OK
		// lead to different PatternUtil calls, and the second passes on the pattern the lock
		// screen returned.
		if (requestCode == PatternUtil.a) {
			if (resultCode == 13) {
				PatternUtil.a(this);
			} else if (resultCode == RESULT_OK) {
				PatternUtil.a(data
						.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN), (Context) this);
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The last-active time is recorded here and in onStop.
		App.setLastActiveTime(System.currentTimeMillis());
	}

	public static WorkOrderActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_workorder);
		ButterKnife.bind(this);
		initListView();
		queryFlagAndVersion();

		// setRefreshing shows the header in its refreshing state, and the listener from
		// initListView loads the orders.
		if (!isLoading) {
			pullRefreshList.setRefreshing();
		}

		queryFlagOnly();

		if (!PatternUtil.a((Context) this)) {
			PatternUtil.a(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels this context's pending HTTP requests so their callbacks do not touch views of a
		// destroyed activity.
		NetworkClient.getInstance().cancelRequests(this, true);
		// A newer instance may already have replaced the static reference, so it is cleared only
		// if it still points here.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		updateShootButton();
	}

	@Override
	protected void onStop() {
		App.setLastActiveTime(System.currentTimeMillis());
		super.onStop();
	}
}
