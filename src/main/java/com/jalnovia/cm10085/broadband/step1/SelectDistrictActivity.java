/*
 * Shows the districts fetched from the server in a list, narrows it as the user types, and returns
 * the tapped district to the caller as the activity result. Typed text matches either the Chinese
 * name directly or its pinyin. A pinyin hit becomes a synthetic row, and a tap on it maps back to
 * the real item. The text watcher, the adapter and the click handler share districtItems and
 * filterText. The adapter's data observer swaps between the list and emptyView whenever the data
 * changes.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.band.DistrictItem;

import util.EditTextClearHelper;
import util.PinyinConverter;
import util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictActivity extends BaseActivity{
    /**
     * This is the colour of the matched part of each name, applied through the adapter's single
     * shared highlight span.
     */
    private static final String TEXT_COLOR=    "#02c0cc";
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.sectionTitle)
    TextView mSectionTitle;
    @BindView(R.id.input_filter)
    EditText filter;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Holds the full server list, which only loadDistricts sets; filterDistricts searches it, and
     * onItemClick maps pinyin rows back to its entries.
     */
    List<DistrictItem> districtItems;
    private DistrictAdapter adapter;
    /**
     * Holds the last text typed into the filter; it is written before each filter pass, read by
     * onItemClick, and null until the first edit.
     */
    private String filterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_select_district);
        // Binding must come first, because the adapter observer created in initRecyclerView and
        // the filter watcher both use the bound views.
        ButterKnife.bind(this);
        new EditTextClearHelper().bindClearButton(filter);
        mTitle.setText("选择区县");
        ((View)mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));

        // initRecyclerView runs before loadDistricts so that the adapter exists when the response
        // calls setDistricts.
        initRecyclerView();
        loadDistricts();
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                filterText=s.toString();
                filterDistricts(s.toString());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter =new DistrictAdapter());
        // districts is still null here, so getItemCount returns 0 and this notification makes the
        // observer show emptyView until the data arrives.
        adapter.notifyDataSetChanged();
        recyclerView.addItemDecoration(new com.k.a.b_2.a_2(this)
                .a(Color.parseColor("#f2f3f5"))  //分割线颜色
                .b(App.dpToPx(0.5f))  //分割线高度
                .a(App.dpToPx(19),App.dpToPx(19))
                .b());  //开始显示分割线
    }


    /**
     * Rebuilds the visible list from districtItems for query s, and returns without change when
     * nothing has loaded yet. A name containing s is kept with the match highlighted; for example,
     * s of length 2 found at index 1 highlights 1 to 3. Otherwise a case-insensitive match against
     * the name's pinyin from PinyinConverter adds a new item shown as s + "(" + name + ")", with 0
     * to s.length() highlighted. An empty s matches every name with an empty highlight.
     */
    void filterDistricts(String s){
        List<DistrictItem> temp = new ArrayList<>();

        if(districtItems==null||districtItems.size()==0)return;

        for (DistrictItem districtItem : districtItems) {
            String districtName = districtItem.districtName;
            if(districtName.contains(s)){//含有中文

                int i = districtName.indexOf(s);
                districtItem.setHighLightIndexStart(i);
                districtItem.setHighLightIndexEnd(i+s.length());
                temp.add(districtItem);
            }else{//拼音

                boolean contains = PinyinConverter.toPinyin(districtName).toUpperCase().contains(s.toUpperCase());

                if(contains){
                    DistrictItem districtItem2 = new DistrictItem();
                    districtItem2.setDistrictName(s + "(" + districtItem.districtName + ")");
                    districtItem2.setHighLightIndexStart(0);
                    districtItem2.setHighLightIndexEnd(s.length());
                    temp.add(districtItem2);
                }
            }
        }
        // The section title shows only while the filter is empty.
        mSectionTitle.setVisibility(TextUtils.isEmpty(s) ?View.VISIBLE:View.GONE);
        adapter.setDistricts(temp);
    }

    /**
     * A non-null response fills districtItems, the unfiltered list that filterDistricts searches,
     * and hands that same list to the adapter. A null response leaves the empty view in place.
     */
    private void loadDistricts() {

        com.h.a.a.j params = new com.h.a.a.j();
        params.a("OPERCODE", App.getAccount());     //操作员
        params.a("CHANNEL_ID",App.getChannel());    //渠道id
        params.a("PROV_CODE",App.getProvince()); //省份编码

        util.NetworkClient.getHttpClient().a(this, util.NetworkClient.buildUrl("/front/busi/broadband!queryBbDistrict"),params,
                new com.h.a.a.i(this,new com.h.a.a.i.a_2() {
                    @Override
                    public void a(com.a.a.e_2 jsonResult) {

                        if(jsonResult!=null){
                            districtItems = com.a.a.a_2.b(jsonResult.j("beans"), DistrictItem.class);
                            adapter.setDistricts(districtItems);
                        }

                    }
                }));

    }

    public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.DistrictViewHolder>  {

        private List<DistrictItem> districts;
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor(TEXT_COLOR));

        /**
         * Stores the list reference as given and notifies, which also runs the empty-view check
         * registered in the constructor.
         */
        void setDistricts(List<DistrictItem> districts) {
            this.districts = districts;
            notifyDataSetChanged();
        }

        public DistrictAdapter() {

            // Runs on every full data change; since setDistricts always calls
            // notifyDataSetChanged, an empty or null list hides the list and shows emptyView.
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
                @Override
                public void onChanged() {
                    if(getItemCount()==0){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public DistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DistrictViewHolder holder = createItemView(parent, viewType);
            return holder;
        }

        public DistrictViewHolder createItemView(ViewGroup parent, int viewType) {
            View root = View.inflate(SelectDistrictActivity.this, R.layout.item_band_district, null);
            // The row is inflated without a parent, so its full width and 50dp height are set here
            // explicitly.
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(50)));
            DistrictViewHolder holder = new DistrictViewHolder(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(DistrictViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        public void bindItemView(DistrictViewHolder holder, int position) {
            DistrictItem item = districts.get(position);
            //有筛选? 高亮选中的
            SpannableString name = new SpannableString(item.districtName);
            // A fresh SpannableString is built on each bind, so the range from the latest
            // filterDistricts pass is what gets coloured.
            name.setSpan(highlightSpan,item.highLightIndexStart,item.highLightIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(name);

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, which covers the time before the first load.
            return districts == null ? 0 : districts.size();
        }

        public class DistrictViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            DistrictViewHolder(View itemView) {
                super(itemView);
                // The row layout's root must be a TextView, since it is cast and used directly as
                // the title.
                titleView = (TextView)itemView;
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                itemView.setOnClickListener(this::onItemClick);
            }

            /**
             * For a pinyin row such as ab(Name) with filterText ab, removing ab and the brackets
             * gives Name, and the matching entry in districtItems is returned instead of the
             * synthetic row. A direct-match row is returned as it is.
             */
            private void onItemClick(View view) {
                DistrictItem districtItem = districts.get(getAdapterPosition());
                //拼音匹配的条目: 去掉输入的拼音和括号, 还原区县名
                if(filterText!=null&&districtItem.districtName.contains("(")&&districtItem.districtName.contains(filterText)){
                    districtItem.districtName = districtItem.districtName.replace(filterText, "").replace("(","").replace(")","");
                    for (DistrictItem original : districtItems) {
                        if (districtItem.districtName.equals(original.districtName)) {
                            districtItem = original;
                            break;
                        }
                    }
                }
                returnSelectedDistrict(districtItem);
            }
        }
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Hands the chosen item back under the "result" extra with RESULT_OK and closes the screen.
     */
    void returnSelectedDistrict(DistrictItem districtItem) {
        Intent intent = new Intent();
        intent.putExtra("result", districtItem);
        setResult(RESULT_OK, intent);
        finish();
    }
}
