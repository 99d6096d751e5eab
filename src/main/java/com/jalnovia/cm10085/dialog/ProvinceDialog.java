/*
 * Lists provinces so the user can pick one; the choice's name and code go to an
 * OnSelectedListener, then the dialog closes. An extra top row holds the current or located
 * province. The rows after it come from the province_names and province_codes resource arrays,
 * which the adapter reads in parallel at position minus one. onCreate loads the arrays and the
 * inflater before it sets the adapter, and takes the name and code from App when no current
 * province was given. Tapping a row or its checkbox both report a choice, so setOnSelectedListener
 * must be called before the dialog is shown.
 */
package com.jalnovia.cm10085.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

public class ProvinceDialog extends Dialog {

    LayoutInflater inflater;
    ProvinceDialog.OnSelectedListener listener;
    private boolean autoLocate = true;
    /**
     * Paired with codes by index, so both arrays need the same length and order.
     */
    String[] names;
    String[] codes;
    String currentProvince;
    String currentCode;
    private BaseAdapter adapter = new BaseAdapter() {

        class ViewHolder {
            TextView nameView;
            CheckBox checkBox;
        }

        // position 0 is the located province, the rest map onto the arrays
        public String getProvinceName(int position) {
            return position >= 1 ? ProvinceDialog.this.names[position - 1] : currentProvince;
        }

        public String getProvinceCode(int position) {
            return position >= 1 ? ProvinceDialog.this.codes[position - 1] : currentCode;
        }

        @Override
        public int getCount() {
            // One row more than the array for the top entry: with 31 names the list shows 32 rows.
            return ProvinceDialog.this.names.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return getProvinceName(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View mView = convertView;

            if (mView != null) {
                viewHolder = (ViewHolder)mView.getTag();
            }

            if (viewHolder == null) {
                mView = ProvinceDialog.this.inflater.inflate(R.layout.simple_list_item_1_radio, (ViewGroup)null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView)mView.findViewById(R.id.text1);
                viewHolder.checkBox = (CheckBox)mView.findViewById(R.id.btn_radio);
                mView.setTag(viewHolder);
            }

            if (position == 0) {
                // The top row wraps the current province in a fixed auto-locate label in a
                // highlight colour; the other rows are grey.
                viewHolder.nameView.setText("自动定位（" + ProvinceDialog.this.currentProvince + ")");
                viewHolder.nameView.setTextColor(Color.parseColor("#9cc813"));
            } else {
                viewHolder.nameView.setText(this.getProvinceName(position));
                viewHolder.nameView.setTextColor(Color.parseColor("#8b8b8b"));
            }

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelected(getProvinceName(position), getProvinceCode(position));
                    dismiss();
                }
            });
            // Only a list row whose name equals currentProvince is ticked, and the top row is left
            // out so the same province isn't ticked twice. Every other row is unchecked explicitly
            // because recycled views keep their old state.
            if (this.getProvinceName(position).equals(currentProvince) && position != 0) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            return mView;
        }
    };

    public ProvinceDialog(Context context, String currentProvince, String currentCode) {
        super(context, R.style.HoloDialogTheme);
        this.currentProvince = currentProvince;
        this.currentCode = currentCode;
    }

    public void setOnSelectedListener(ProvinceDialog.OnSelectedListener onSelectedListener) {
        this.listener = onSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.province_list_dialog);
        this.inflater = this.getLayoutInflater();
        TextView titleView = (TextView)this.findViewById(R.id.title_province);
        // With no province passed in, the title shows a fixed prompt and the top row falls back to
        // App's province name and code; otherwise the title is the given province.
        if (TextUtils.isEmpty(this.currentProvince)) {
            titleView.setText("选择省份");
            this.currentProvince = App.getProvinceName();
            this.currentCode = App.getProvince();
        } else {
            titleView.setText(this.currentProvince);
        }

        this.names = this.getContext().getResources().getStringArray(R.array.province_names);
        this.codes = this.getContext().getResources().getStringArray(R.array.province_codes);
        ListView listView = (ListView)this.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.btn_radio);
                // Ticks the tapped row's checkbox just before reporting and dismissing.
                checkBox.setChecked(true);
                // Same index mapping as getProvinceName: row 1 is array index 0, and row 0 reports
                // the current province.
                if (pos >= 1) {
                    listener.onSelected(names[pos - 1], codes[pos - 1]);
                } else {
                    listener.onSelected(currentProvince, currentCode);
                }

                dismiss();
            }
        });
        listView.setAdapter(this.adapter);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = App.getScreenWidth() - 56;
        // Integer division gives two thirds of the screen height, rounded down: 1280 * 2 / 3 =
        // 853.
        lp.height = App.getScreenHeight() * 2 / 3;
        this.getWindow().setAttributes(lp);
    }

    public interface OnSelectedListener {
         void onSelected(String province, String code);
    }
}
