/*
 * Shows the third step of broadband account opening: a step indicator, single and multiple tabs,
 * and a list of the presenter's fields. A type 1 field row shows its first value, while other rows
 * list each selected value's label, with its selected children in gray on the lines below. A
 * default value or a non-selectable field turns the row into a disabled text with no arrow or a
 * gray one. Tapping an enabled row reports its index through onItemSelected, tab clicks report
 * single or multiple, and next calls onNext.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.KuandaiTariff.Field;
import com.jalnovia.cm10085.bean.KuandaiTariff.Value;
import com.jalnovia.cm10085.broadband.StepIndicatorHelper;
import com.melvera.framework.ui.BaseViewDelegate;
import com.f.a.a.a.a_2;
import com.f.a.a.a.b_2;
import util.ClickThrottle;

import java.util.List;

class SelectProductView extends BaseViewDelegate<SelectProductContract.Presenter> implements SelectProductContract.View2 {
    @BindView(R.id.steps)
    LinearLayout mSteps;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.single)
    TextView mSingle;
    @BindView(R.id.multiple)
    TextView mMultiple;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Drawn under the selected tab; init gives it 15 by 6 dp bounds before the first tab change.
     */
    private Drawable indicator;

    SelectProductView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppoe_select_product;
    }

    @OnClick({R.id.single, R.id.multiple})
    void onClickTab(View v) {
        if (!ClickThrottle.tryClick(v)) return;

        if (v.getId() == R.id.single) {
            mSingle.setSelected(true);
            mMultiple.setSelected(false);
            mMultiple.setCompoundDrawables(null, null, null, null);
            mSingle.setCompoundDrawables(null, null, null, indicator);
            presenter.onSingleSelected();
        } else {
            mSingle.setSelected(false);
            mMultiple.setSelected(true);
            mSingle.setCompoundDrawables(null, null, null, null);
            mMultiple.setCompoundDrawables(null, null, null, indicator);
            presenter.onMultipleSelected();
        }
    }


    @Override
    public void init() {
        StepIndicatorHelper.updateStepIndicator(mSteps, 3);
        mTitle.setText("宽带开户");
        indicator = ContextCompat.getDrawable(context, R.drawable.icon_band_indicator);
        indicator.setBounds(0, 0, App.dpToPx(15.0f), App.dpToPx(6.0f));

        // Runs after the indicator is ready, so the screen opens on the multiple tab and the
        // presenter hears about it.
        onClickTab(mMultiple);

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = a_2.d().a(presenter.getFields(), new b_2<List<Field>>() {

            @Override
            public int a(List<Field> fields) {
                return fields.size();
            }

            @Override
            public int a(List<Field> fields, int position) {
                return R.layout.item_ppoe_field;
            }

            @Override
            public void a(List<Field> fields, int index, RecyclerView.ViewHolder holder) {
                TextView tvLabel = ((TextView) holder.itemView.findViewById(R.id.label));
                TextView tvText = ((TextView) holder.itemView.findViewById(R.id.value));
                TextView tvValue = ((TextView) holder.itemView.findViewById(R.id.value2));

                Field field = fields.get(index);
                List<Value> values = field.getValues();
                // Type 1 hides the label column and shows the first value's label, or nothing when
                // there are no values.
                if (1 == field.getType()) {
                    tvLabel.setVisibility(View.GONE);
                    tvValue.setVisibility(View.VISIBLE);
                    tvText.setText(field.getLabel());
                    if (values == null || values.size() <= 0) {
                        tvValue.setText("");
                    } else {
                        tvValue.setText(values.get(0).getLabel());
                    }
                } else {
                    // Other types list the selected values one per line, leaving the hint in view
                    // when nothing is selected.
                    tvLabel.setVisibility(View.VISIBLE);
                    tvValue.setVisibility(View.GONE);
                    tvLabel.setText(field.getLabel());
                    tvText.setHint(field.getHint());
                    tvText.setText("");
                    if (values != null) {
                        int count = 0;
                        for (Value value : values) {
                            if (value.isSelected()) {
                                // A newline goes before every value but the first: selected A and
                                // C, where C has a selected child X, give "A", "C" and a gray "X"
                                // line.
                                if (count != 0) tvText.append("\n");
                                ++count;
                                tvText.append(value.getLabel());
                                if (value.getChildren() != null) {
                                    for (Value child : value.getChildren().getValues()) {
                                        if (child.isSelected()) {
                                            tvText.append(Html.fromHtml("<BR/><font color='#858686'>" + child.getLabel() + "</font>"));
                                        }
                                    }
                                }

                            } else {
                                // Skips an unselected value; the row still gets the styling and
                                // click listener below.
                                continue;
                            }
                        }
                    }

                }

                // A default value overrides the branches above: it clears the text they wrote,
                // puts the label in the hint and disables the row.
                String value = field.getDefaultValue();
                if (!TextUtils.isEmpty(value)) {
                    tvValue.setHint(value);
                    tvText.setEnabled(false);
                    tvText.setHint(field.getLabel());
                    tvText.setText("");
                    tvText.setCompoundDrawables(null, null, null, null);
                } else if (field.isSelectAble()) {
                    Drawable right = context.getResources().getDrawable(R.drawable.icon_arrow);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    tvText.setCompoundDrawables(null, null, right, null);
                    tvText.setEnabled(true);
                } else {
                    Drawable right = context.getResources().getDrawable(R.drawable.icon_arrow_gray);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    tvText.setCompoundDrawables(null, null, right, null);
                    tvText.setEnabled(false);
                }

                // Android does not deliver clicks to a disabled view, so only enabled rows reach
                // selectField.
                tvText.setOnClickListener(v -> selectField(index, v));
            }

            private void selectField(int index, View v) {
                presenter.onItemSelected(index);
            }


        }).b((Activity) context);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Reads the tab state set by onClickTab.
     */
    public boolean isSingleSelected() {
        return mSingle.isSelected();
    }

    @OnClick(R.id.back)
    void back(View v) {
        if (!ClickThrottle.tryClick(v)) return;

        ((Activity) context).onBackPressed();
    }

    @OnClick(R.id.next)
    void next(View v) {
        if (!ClickThrottle.tryClick(v)) return;

        presenter.onNext();
    }

    /**
     * Holds nothing to release.
     */
    @Override
    public void destroy() {

    }

}
