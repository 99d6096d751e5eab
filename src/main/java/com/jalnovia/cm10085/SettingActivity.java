/*
 * Settings screen that opens the gesture, notice, tips, about and update screens, switches the
 * async option, and handles exit and logout. onResume refreshes the two tip icons each time the
 * user comes back, so flags changed on those screens show at once. An update check shows a
 * cancelable loading dialog and starts UpdateService. The BaseActivity callbacks
 * onUpdateAvailable, onNoUpdate and onUpdateCheckFailed close that dialog. Logout shows a loading
 * indicator, and subscribeLogout hides it and passes onLogoutError and showError to the call.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.base.UpdateService;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.network.api.AccountApi;
import com.melvera.framework.network.ParamMap;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;

import java.util.Map;

public class SettingActivity extends BaseActivity{

	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.top)
	View mTop;

	@BindView(R.id.is_async_tb)
	ToggleButton mIsAsyncTb;
	@BindView(R.id.account)
	TextView account;

	@BindView(R.id.ic_tip_pattern)
    ImageView patternTip;
	@BindView(R.id.ic_tip_notice)
    ImageView noticeTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		ButterKnife.bind(this);

		// The listener is attached before setChecked. If App.isAsync() differs from the toggle's
		// current state, the listener runs and writes that same value back.
		mIsAsyncTb.setOnCheckedChangeListener(SettingActivity::onAsyncChanged);
		mIsAsyncTb.setChecked(App.isAsync());

		account.setText(App.getRawAccount());

		mTitle.setText("设置");
		mTop.setBackgroundColor(Color.parseColor("#4dd0c8"));
	}

	static void onAsyncChanged(CompoundButton cb,boolean checked){
		App.setAsync(checked);
	}

	@Override
	protected void onResume() {
		// Runs on every resume to pick up App flags changed on the screens this one opens, such as
		// the pattern tip marked in pattern().
		refreshPatternTip();
        refreshNoticeTip();
		super.onResume();
	}

    private void refreshNoticeTip() {
        if(App.isNewNews()){
            noticeTip.setVisibility(View.VISIBLE);
        }else{
            noticeTip.setVisibility(View.GONE);
        }
    }


	private void refreshPatternTip() {
		if(!App.shouldShowPatternTip()){
			patternTip.setVisibility(View.VISIBLE);
		}else{
			patternTip.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.right_pattern, R.id.pattern})
	void pattern() {
		// Bound to both the row and its arrow. The tip is marked shown right after the launch, so
		// the next onResume updates its icon.
		startActivity(new Intent(this, PatternSettingActivity.class));
		App.markPatternTipShown();
	}

	@OnClick(R.id.exit)
	public void onClickExit() {
		// Only the positive button exits; the negative one just dismisses.
		new CmDialog.DialogBuilder(this)
				.setTitle("确定要退出实名认证？")
				.setMessage("退出后应用将不在后台运行")
				.setPositiveButton("退  出", this::onExitConfirmed)
				.setNegativeButton("取  消", SettingActivity::onCancel).create().show();
	}

	final void onExitConfirmed(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Stops the location and update services first. CLEAR_TOP with SINGLE_TOP finishes the
		// activities above an existing HomeActivity and delivers this intent, with its "exit"
		// action, to that instance.
		stopService(new Intent(this, LocationService.class));
		stopService(new Intent(this, UpdateService.class));
		// 返回首页
		App.setQueryTime(0L);
		Intent i = new Intent(this,HomeActivity.class);
		i.setAction("exit");
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	static void onCancel(DialogInterface dialog,int which){
		dialog.dismiss();
	}

	@OnClick(R.id.logout)
	public void logout(){
		//退出
		Map<String,String> map = new ParamMap();
		// App.getAccount is sent here, while the screen shows App.getRawAccount.
		map.put("MS_OPCODE", App.getAccount());
		map.put("PROV_CODE", App.getProvince());
		com.f.a.a.s<com.a.a.e_2> call = RxUtils.fromValue(com.f.a.a.v.b())
				.d(RetrofitClient.createService(AccountApi.class).logout(map))
				.f(ExceptionMessageMapper.getInstance())
				.e(ResponseBodyMapperFunction.getInstance())
				.c();
		// The loading indicator stays up until subscribeLogout calls hideLoading.
		showLoading("正在退出。。。");
		call.a(() -> subscribeLogout(call));
	}

	void subscribeLogout(com.f.a.a.s call){
		hideLoading();
		((com.f.a.a.v<com.a.a.e_2>)call.a())
				.a(this::onLogoutError)
				.b(this::showError);
	}

	/**
	 * Resets the query time, sets the logout flag and starts LoginActivity with CLEAR_TASK and
	 * NEW_TASK, which removes this app's current activities from the task.
	 */
	void onLogoutError(com.a.a.e_2 json){
		App.setQueryTime(0L);
		App.setLogout(true);
		Intent i = new Intent(this,LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	void showError(Throwable e){
		Toast.makeText(this, ResultHelper.getErrorMessage(e),Toast.LENGTH_SHORT).show();
	}

	@OnClick({R.id.notice,R.id.ic_right_noti})
	void showNotice(){
		startActivity(new Intent(this,NoticeActivity.class));
	}

	@OnClick(R.id.right_share)
	public void onClickHelp(){
		//使用技巧
		startActivity(new Intent(this,TrickActivity.class));
	}

	@OnClick(R.id.right_about)
	public void onClickAbout(){
		// 关于我们
		startActivity(new Intent(this,AboutActivity.class));
	}

	@OnClick(R.id.right_update)
	public void onClickUpdate(){
		// 版本更新
		updateDialog = new CmDialog.DialogBuilder(this)
				.setType(CmDialog.DialogType.LOADING)
				.setMessage("正在检测新版本").create();
		// The dialog can be cancelled. After a cancel, isShowing() is false and the callbacks
		// below show nothing.
		updateDialog.setCanceledOnTouchOutside(true);
		updateDialog.setCancelable(true);
		updateDialog.show();
		startService(new Intent(this,UpdateService.class));
	}

	/**
	 * Null until onClickUpdate first runs, hence the null checks in the three callbacks.
	 */
	private CmDialog updateDialog;

	@Override
	public void onUpdateAvailable() {
		// Only closes the dialog; it shows no message.
		if(updateDialog != null && updateDialog.isShowing())
			updateDialog.dismiss();
	}

	@Override
	public void onNoUpdate() {
		// The message appears only if the dialog was still open, so a check the user cancelled
		// ends silently.
		if(updateDialog != null && updateDialog.isShowing()){
			updateDialog.dismiss();
			App.showMessage("已是最新版本");
		}
	}

	@Override
	public void onUpdateCheckFailed() {
		if(updateDialog != null && updateDialog.isShowing()){
			updateDialog.dismiss();
			App.showMessage("检测失败,请重试");
		}
	}

    /**
     * Also bound to the on-screen back view.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
