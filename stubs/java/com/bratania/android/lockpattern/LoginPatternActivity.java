// Stands in for the missing pattern-login Activity of the lock-pattern part (not served by any
// registry): LoginActivity starts it with action b, the stored pattern in extra f and j = true, for
// request PatternUtil.b. It is LockPatternActivity's compare mode under a login title: RESULT_OK logs
// in, 3 = log in with the account instead ("忘记手势密码"), 2 = too many wrong tries, back = cancel.
package com.bratania.android.lockpattern;

public class LoginPatternActivity extends LockPatternActivity {

    @Override
    protected String getCompareTitle() {
        return "手势密码登录";
    }

    @Override
    protected String getForgotText() {
        return "忘记手势密码？使用账号登录";
    }
}
