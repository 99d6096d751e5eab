/*
 * Lets the user turn a gesture password on or off and change it, calling PatternUtil and handling
 * the result codes of the screens it opens in onActivityResult. The toggle's change handler calls
 * PatternUtil only while the ready flag is set. setToggleState clears that flag for 500 ms, so
 * setting the toggle from code starts no new call. The modifying flag carries the change-password
 * flow across several results: onClickModify sets it, an OK under PatternUtil.b keeps it, and the
 * PatternUtil.a branch clears it at its end.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.PatternUtil;

public class PatternSettingActivity extends Activity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.pattern_toggle)
    ToggleButton mPatternToggle;
    @BindView(R.id.pattern_modify)
    TextView mPatternModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_pattern);
        ButterKnife.bind(this);

        // A non-empty array from PatternUtil.d turns the toggle on. ready is still false here, so
        // any resulting onCheckedChanged call only shows or hides the modify entry.
        mPatternToggle.setChecked(PatternUtil.d(this).length != 0);
        // Arms the toggle handler 500 ms after the screen is built.
        enableAfterDelay();

        mTitle.setText("设置手势密码");
        ((View) mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));
    }

    /**
     * Starts false and becomes true only through enableAfterDelay; while it is false, toggle
     * changes made by code or by the user start no PatternUtil call.
     */
    boolean ready;
    // 设置toggle
    private void setToggleState(boolean checked) {
        // ready is cleared before setChecked so the change callback starts no PatternUtil call
        // from inside onActivityResult.
        ready = false;
        mPatternToggle.setChecked(checked);
        enableAfterDelay();
    }


    private void enableAfterDelay(){
        // The no-argument Handler uses the calling thread's looper, and every caller here runs on
        // the main thread, so run executes there after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        },500);

    }

    // 记录是否是修改手势密码逻辑
    boolean modifying;

    @OnCheckedChanged(R.id.pattern_toggle)
    void onCheckedChanged(boolean checked) {
        // The modify entry follows the toggle in both directions even while ready is false; only
        // the PatternUtil calls are gated.
        if (checked) {
            mPatternModify.setVisibility(View.VISIBLE);
            // 如果是已开启状态，设置手势密码
            if (ready) PatternUtil.a(this);
        } else {
            mPatternModify.setVisibility(View.GONE);
            // 非开启状态，关闭手势密码
            if (ready) PatternUtil.a(PatternUtil.d(this), this);
        }
    }


    @OnClick(R.id.pattern_modify)
    void onClickModify() {
        // 修改手势密码
        modifying = true;
        // Makes the same call as switching the toggle off. With modifying set, the result handlers
        // take the change path instead of clearing the pattern.
        PatternUtil.a(PatternUtil.d(this), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PatternUtil.a) {
            switch (resultCode) {
                case RESULT_OK:
                    // On OK, the char array from the LockPatternActivity.f extra is passed to
                    // PatternUtil with this context, then the toggle is set on without starting
                    // anything new.
                    PatternUtil.a(data.getCharArrayExtra(LockPatternActivity.f), (Context) this);
                    setToggleState(true);
                    break;
                // Result 13 calls PatternUtil.a(this) again and returns early, so modifying keeps
                // its value.
                case 13:
                    PatternUtil.a(this);
                    return;
                default:
                    // A cancel or other result during first-time setup turns the toggle back off
                    // and calls PatternUtil.c. During a change it leaves both as they were.
                    if(!modifying){
                        setToggleState(false);
                        PatternUtil.c(this);
                    }
                    break;
            }
            modifying = false;
            return;
        }else if(requestCode == PatternUtil.b){
            switch (resultCode) {
                case RESULT_OK:
                    // While modifying, an OK moves straight on to PatternUtil.a(this) with no
                    // transition animation and keeps modifying set. Otherwise OK turns the toggle
                    // off and calls PatternUtil.c.
                    if(modifying){
                        PatternUtil.a(this);
                        overridePendingTransition(0,0);
                        return;
                    }else{
                        setToggleState(false);
                        PatternUtil.c(this);
                    }
                    break;
                // Result 2 puts the toggle back on and shows a dialog that back and outside taps
                // cannot cancel, so its one button, onExitConfirmed, is the only way out.
                case 2:
                    // 手势失效
                    setToggleState(true);
                    CmDialog ld = new CmDialog.DialogBuilder(this)
                            .setType(CmDialog.DialogType.FAILED)
                            .setMessage("手势密码已失效，请重新登录")
                            .setPositiveButton("重新登录", this::onExitConfirmed)
                            .create();
                    ld.setCancelable(false);
                    ld.setCanceledOnTouchOutside(false);
                    ld.show();
                    break;
                case 3:
                    // Result 3 opens login under request code 1000 with login_invoked set to 1;
                    // the last branch below handles what it returns.
                    Intent i = new Intent(this,LoginActivity.class);
                    i.putExtra("login_invoked",1);
                    startActivityForResult(i,1000);
                    App.enterFromBottom(this);
                    break;
                // Any other result restores the toggle to on and abandons a change in progress.
                default:
                    modifying = false;
                    setToggleState(true);
                    break;
            }
        }else if(requestCode == 1000){
            // After a successful login, PatternUtil.a(this) runs first only if a change was in
            // progress, then the toggle goes off and PatternUtil.c is called. A cancelled login
            // reruns onClickModify.
            if(resultCode == RESULT_OK){
                if(modifying)
                    PatternUtil.a(this);
                setToggleState(false);
                PatternUtil.c(this);
            }else{
                // 取消
                onClickModify();
            }
        }
    }

    /**
     * Calls PatternUtil.c, resets the query time to 0 and opens LoginActivity. CLEAR_TASK with
     * NEW_TASK drops every activity in the current task, and finish ends this one as well.
     */
    final void onExitConfirmed(DialogInterface dialog,int whichButton){
        dialog.dismiss();
        PatternUtil.c(this);
        // 放弃手势密码登录首页，应该返回普通的登录页
        App.setQueryTime(0L);
        Intent i = new Intent(this,LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Also bound to the on-screen back view, so it behaves like the system back key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
