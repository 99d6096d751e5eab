/*
 * Shows review results as a scrolling list. onCreate passes the "beans" string extra, which
 * Step1Activity.go2Check supplies, to a_2.c, and an anonymous adapter renders one check_item row
 * for each entry of the result. A row shows a shortened order number, a spaced phone number, the
 * creation date and a status whose color depends on checkResult. Each ViewHolder records its
 * views' original backgrounds and status text colors when it is created, so a recycled row can be
 * reset when an entry has no known status. getItemCount also shows or hides the empty-state view.
 */
package com.jalnovia.cm10085.user_query;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;

public class ManualCheckListActivity extends BaseActivity {

  @BindView(R.id.title)
  TextView mTitle;
  @BindView(R.id.list)
  RecyclerView mList;
  @BindView(R.id.empty) TextView mEmpty;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manual_check_list);
    ButterKnife.bind(this);
    // Final because the adapter below reads it by position and for its size. It is not replaced
    // after onCreate.
    final b_2 array = a_2.c(getIntent().getStringExtra("beans"));
    mTitle.setText("审核通知");
    ((View) (mTitle.getParent())).setBackgroundColor(Color.parseColor("#4dd0c8"));
    mList.setLayoutManager(new LinearLayoutManager(this));
    mList.setAdapter(new RecyclerView.Adapter() {
      @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the RecyclerView is not used to resolve
        // check_item's root layout params.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.check_item, null));
      }

      // Each row is rebound when it is recycled. Status text and colors change only for
      // checkResult "1", "2" and "3"; any other value clears the status and restores the layout
      // colors.
      @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        e_2 bean = array.a(position);
        String badId = bean.j("indictseq");
        // Keeps only the last six characters: "A00012345678" becomes "NO.345678". An indictseq
        // shorter than six characters makes substring throw.
        vh.mOrderId.setText("NO." + badId.substring(badId.length() - 6));
        String phoneNumber = bean.j("bill_id");
        // A null or zero-length bill_id disables the field and shows the fixed empty-number text.
        if (TextUtils.isEmpty(phoneNumber)) {
          vh.mPhoneNum.setEnabled(false);
          vh.mPhoneNum.setText("号码为空");
        } else {
          // A number longer than seven characters after trimming is split 3, 4 and rest, so
          // "13812345678" becomes "138 1234 5678", and the field is enabled. A number of one to
          // seven characters is shown as it is but disabled.
          if (phoneNumber.trim().length() > 7) {
            phoneNumber = phoneNumber.substring(0, 3)
                + " "
                + phoneNumber.substring(3, 7)
                + " "
                + phoneNumber.substring(7);
            vh.mPhoneNum.setEnabled(true);
            vh.mPhoneNum.setText(phoneNumber);
          } else if (phoneNumber.trim().length() == 0) {
            vh.mPhoneNum.setEnabled(false);
            vh.mPhoneNum.setText("号码为空");
          } else {
            vh.mPhoneNum.setEnabled(false);
            vh.mPhoneNum.setText(phoneNumber);
          }
        }
        vh.mOrderDate.setText(bean.j("create_date"));
        String checkResult = bean.j("checkResult");
          // Each status color goes to the side strip, the order number background and the status
          // text, so all three match.
          if ("1".equals(checkResult)) {
          vh.mStatus.setText("等待审核");
          vh.mColor.setBackgroundColor(Color.parseColor("#32abdc"));
          vh.mOrderId.setBackgroundColor(Color.parseColor("#32abdc"));
          vh.mStatus.setTextColor(Color.parseColor("#32abdc"));
        } else if ("2".equals(checkResult)) {
          vh.mStatus.setText("审核通过");
          vh.mColor.setBackgroundColor(Color.parseColor("#58c794"));
          vh.mOrderId.setBackgroundColor(Color.parseColor("#58c794"));
          vh.mStatus.setTextColor(Color.parseColor("#58c794"));
        } else if ("3".equals(checkResult)) {
          vh.mStatus.setText("审核不通过");
          vh.mColor.setBackgroundColor(Color.parseColor("#ed4626"));
          vh.mOrderId.setBackgroundColor(Color.parseColor("#ed4626"));
          vh.mStatus.setTextColor(Color.parseColor("#ed4626"));
        } else {
          vh.mStatus.setText("");
          // A fresh Drawable is made from the saved state on each rebind, so no single background
          // instance is shared between rows.
          vh.mColor.setBackgroundDrawable(vh.mColorBg == null ? null : vh.mColorBg.newDrawable());
          vh.mOrderId.setBackgroundDrawable(
              vh.mOrderIdBg == null ? null : vh.mOrderIdBg.newDrawable());
          vh.mStatus.setTextColor(vh.mStatusColors);
        }
      }

      @Override public int getItemCount() {
        // The RecyclerView asks for this count, so the empty view follows the list size: visible
        // for zero entries, gone otherwise.
        if (array.size() == 0) {
          mEmpty.setVisibility(View.VISIBLE);
        } else {
          mEmpty.setVisibility(View.GONE);
        }
        return array.size();
      }
    });
  }

  /**
   * Holds one row's views bound by ButterKnife, plus the look those views had when they were
   * inflated.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.color) View mColor;
    @BindView(R.id.status) TextView mStatus;
    @BindView(R.id.orderId) TextView mOrderId;
    @BindView(R.id.phoneNum) TextView mPhoneNum;
    @BindView(R.id.orderDate) TextView mOrderDate;
    Drawable.ConstantState mColorBg;
    Drawable.ConstantState mOrderIdBg;
    ColorStateList mStatusColors;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // Captured once, before any status color is applied, so these are the layout's own values.
      // Each is null when the view has no background.
      mColorBg = mColor.getBackground() == null ? null : mColor.getBackground().getConstantState();
      mOrderIdBg =
          mOrderId.getBackground() == null ? null : mOrderId.getBackground().getConstantState();
      mStatusColors = mStatus.getTextColors();
    }
  }

  /**
   * Both a tap on the back view and the system back key go to the default back handling.
   */
  @Override @OnClick(R.id.back) public void onBackPressed() {
    super.onBackPressed();
  }
}
