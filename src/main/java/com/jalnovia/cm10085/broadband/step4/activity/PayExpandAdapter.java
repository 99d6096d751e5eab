/*
 * Feeds a price breakdown to an ExpandableListView as one fixed group. The group header shows the
 * total and an up or down arrow, and each child row shows one priceInfos entry with its item label
 * and fee. The caller assigns the public total and priceInfos fields and then calls
 * notifyDataSetChanged, as SubmitActivity.fillPayAdapter does. Rows are recycled through holders
 * kept in each view's tag. The static setListViewHeight sizes the list to its rows and is called
 * after every expand and collapse.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.b_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.R;

public class PayExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    public String total;
    /**
     * Both public fields are assigned by SubmitActivity.fillPayAdapter; getChildrenCount and
     * getChildView dereference priceInfos, so it must be set before the list asks for children.
     */
    public b_2 priceInfos;


    @Override
    public int getGroupCount() {
        // A single group holds every price row, so groupPosition is ignored elsewhere and child
        // positions index priceInfos directly.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return priceInfos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return "费用标识";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
       return priceInfos.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (group 0, children 0 to n-1), so they stay stable only while
        // priceInfos keeps its order.
        return true;
    }

    //收缩view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A recycled row keeps its holder in its tag, so views are looked up once per inflated row
        // rather than on every redraw.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pppoe_pay_title, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.payDetailTextView.setText("¥ " + total);

        //如果分组已经展开 则设置箭头的方向
        Drawable drawable = isExpanded ? context.getResources().getDrawable(R.drawable.icon_arrow_up) : context.getResources().getDrawable(R.drawable.icon_arrow_down);
        // setCompoundDrawables draws with the drawable's own bounds, so the arrow would not appear
        // without them; the minimum width and height size it.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        groupHolder.payDetailTextView.setCompoundDrawables(null, null, drawable, null);
        return convertView;
    }

    //展开view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pppoe_pay_subtitle, parent, false);
                childHolder = new ChildHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }


        // Each entry is cast to e_2, and its "priceItem" and "priceFee" values fill the label and
        // the fee, with a currency prefix added to the fee.
        e_2 priceInfo = (e_2) priceInfos.get(childPosition);
        childHolder.subTitle.setText(priceInfo.j("priceItem"));
        childHolder.subTitleDetail.setText("￥ " + priceInfo.j("priceFee"));

        return convertView;
    }

    /**
     * 设置子列表是否可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public class GroupHolder {
        @BindView(R.id.pay)
        TextView payTextView;
        @BindView(R.id.pay_Detail)
        TextView payDetailTextView;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ChildHolder {
        @BindView(R.id.pay_sub_title)
        public TextView subTitle;
        @BindView(R.id.pay_sub_title_detail)
        public TextView subTitleDetail;

        public ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public PayExpandAdapter(Context context) {
        this.context = context;

    }

    /**
     * Sets the list's height to the summed measured height of all its rows and dividers.
     */
    public static void setListViewHeight(ExpandableListView listView) {
        // Sums the measured height of every adapter row plus one divider between each pair; e.g.
        // rows of 40, 40 and 60 with a divider of 2 give 140 + 2 × 2 = 144. measure(0, 0) passes
        // unspecified specs, so each row reports its natural height; a null adapter leaves the
        // list untouched.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int groupCount = listAdapter.getCount();
        for (int i = 0; i < groupCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }


}
