/*
 * Watches incoming SMS. For a message from 10085 whose text contains 随机码, it passes the first run
 * of six digits to LoginFormFragment.showSmsCode.
 */
package com.jalnovia.cm10085.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFormFragment$SmsReceiver extends BroadcastReceiver {

	final LoginFormFragment fragment;

	public LoginFormFragment$SmsReceiver(LoginFormFragment f) {
		fragment = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Object[] datas = (Object[]) intent.getExtras().get("pdus");
			StringBuilder sb = new StringBuilder();
			String phone = null;
			// The bodies of all PDUs are joined, because a long message can arrive in parts; phone
			// ends up as the sender of the last part.
			for (Object data : datas) {
				byte[] pdu = (byte[]) data;
				SmsMessage message = SmsMessage.createFromPdu(pdu);
				phone = message.getOriginatingAddress();
				sb.append(message.getMessageBody());
			}
			if ("10085".equals(phone)) {
				String content = sb.toString();
				if (content.contains("随机码")) {
					Pattern pa = Pattern.compile("(\\d{6})", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
					Matcher ma = pa.matcher(content);
					// find() takes the first six consecutive digits, so a run such as 1234567
					// yields 123456.
					if (ma.find()) {
						String smsCode = ma.group();
						fragment.showSmsCode(smsCode);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as missing extras, is only printed and leaves the form untouched.
			e.printStackTrace();
		}
	}
}
