/*
 * Lets the user pick a number from a server-paged list, narrowed by four rule selectors and shown
 * two numbers per row with rule matches highlighted. Tapping a rule tab opens an overlay where
 * that rule renders its options; a pick updates the tab's result label and, if the label changed,
 * resets paging, the list, the shared match cache and the selection before reloading. loadData
 * builds the page request from KaiHu or App values plus each rule's pattern, and onLoadSucceeded
 * appends the returned numbers and advances the page. The text input and the list selection stay
 * in step in both directions, and Next is enabled only when the input holds 13 characters.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step1.rule.CarrierRule;
import com.jalnovia.cm10085.kaihu.step1.rule.DigitCountRule;
import com.jalnovia.cm10085.kaihu.step1.rule.Have4Rule;
import com.jalnovia.cm10085.kaihu.step1.rule.PatternRule;
import com.jalnovia.cm10085.kaihu.step1.rule.RuleSelector;
import com.jalnovia.cm10085.network.api.ApiService;
import com.jalnovia.cm10085.views.LoadMoreAdapter;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.PagedParams;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;

import util.ClickThrottle;
import util.PhoneNumberFormatter;
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class PickNumberFragment extends Fragment {
    private PickNumberAdapter adapter;
    /**
     * Flat list of loaded numbers; adapter row r shows indices 2r and 2r+1. Appended only by
     * onLoadSucceeded and cleared only by applyRuleResult.
     */
    List<String> numbers = new ArrayList<>();

    /**
     * Built in initRuleViews, each taking the next as its constructor argument: startWith, then
     * special, then combined, then most, which gets null.
     */
    private RuleSelector mostNumberRule, combinedNumberRule, specialNumberRule, startWithRule;

    /**
     * Running sum of scroll dy, used to estimate how many numbers have been seen; reset to 0 when
     * a rule change reloads the list.
     */
    int scrollOffset;

    private LayoutInflater inflater;
    int listHeight;
    /**
     * Estimate used until the layout manager's onMeasure replaces it with the measured height of
     * the first child row.
     */
    int itemHeight = App.dpToPx(51.0F);

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.scroll_indicator)
    View mScrollIndicator;
    @BindView(R.id.empty)
    View mEmpty;
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.current)
    TextView mCurrent;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.scroll_to_top)
    View mScroll2Top;
    @BindView(R.id.numberInput)
    EditText mNumberInput;
    @BindView(R.id.rule_start_with)
    View mRuleStartWith;
    @BindView(R.id.rule_special_number)
    View mRuleSpecialNumber;
    @BindView(R.id.rule_combined_number)
    View mRuleCombinedNumber;
    @BindView(R.id.rule_most_number)
    View mRuleMostNumber;
    @BindView(R.id.rule_container)
    LinearLayout mRuleContainer;
    @BindView(R.id.rule_content)
    GridLayout mRuleContent;
    @BindViews({R.id.tab_indicator1, R.id.tab_indicator2, R.id.tab_indicator3, R.id.tab_indicator4})
    View[] mTabIndicators;
    @BindView(R.id.viceCard)
    View mViceCard;

    private PhoneNumberWatcher numberInputHelper;

    @Override
    public  View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_pick_number, null);
        ButterKnife.bind(this, rootView);
        // matchCache is static, so highlight matches left by an earlier instance of this screen
        // would otherwise still be used.
        RuleSelector.matchCache.clear();
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The vice-card entry is shown only once the real-name check has passed.
        mViceCard.setVisibility(KaiHu.realNameChecked ? View.VISIBLE : View.GONE);
        mError.setText(Html.fromHtml(getString(R.string.error_retry)));
        initRuleViews();
        setupList(view);
        if(getActivity() instanceof PickNumberActivity){
            mNext.setText("下一步");
        } else if(getActivity() instanceof RepickNumberActivity){
            mNext.setText("确 认");
        }

        // The checks below treat a 13-character input as a complete number, the same length that
        // enables Next.
        numberInputHelper = new PhoneNumberWatcher(mNumberInput);
        mNumberInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // The parameter names differ from the platform's (before, count): both 13 means a
                // full 13-character text was replaced by another, as the setText from an item tap
                // does; 12/12 and 0/0 are treated as removal.
                if (count == 13 && after == 13) {
                    // 修改号码
                    if (mNumberInput.getText().length() == 13) {
                        int size = numbers.size();
                        for (int i = 0; i < size; i++) {
                            // 先在已加载的列表里面去找
                            if (numbers.get(i).equals(numberInputHelper.getDigits())) {
                                adapter.selectedIndex = i;
                                int first = ((LinearLayoutManager) mList.getLayoutManager()).findFirstVisibleItemPosition();
                                // Two numbers per row, so i / 2 is the row. Example: i = 9 lies in
                                // row 4; with row 1 first visible, the list scrolls by 3 *
                                // itemHeight.
                                int offset = (i / 2 - first) * itemHeight;
                                mList.smoothScrollBy(0, offset);
                            }
                        }
                    }
                    // 更新样式
                    adapter.notifyDataSetChanged();
                } else if ((count == 12 && after == 12) || (count == 0 && after == 0)) {
                    // 删除号码
                    adapter.selectedIndex = -1;
                    adapter.notifyDataSetChanged();
                    mList.scrollToPosition(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after an item tap's setText, which follows setSelectedIndex, so the input
                // length has the final say on Next.
                mNext.setEnabled(mNumberInput.getText().length() == 13);
            }
        });

    }



    /**
     * The rule objects must exist before any tab is tapped or loadData runs, since both call
     * getSelected on them.
     */
    private void initRuleViews() {
        mostNumberRule = new DigitCountRule(null);
        combinedNumberRule = new PatternRule(mostNumberRule);
        specialNumberRule = new Have4Rule(combinedNumberRule);
        startWithRule = new CarrierRule(specialNumberRule);
        // 起始号码
        TextView nameView = (TextView) mRuleStartWith.findViewById(R.id.rule);
        nameView.setText("起始号段");
        // 特定数字
        nameView = (TextView) mRuleSpecialNumber.findViewById(R.id.rule);
        nameView.setText("特定数字");
        // 组合规则
        nameView = (TextView) mRuleCombinedNumber.findViewById(R.id.rule);
        nameView.setText("规则号码");
        // 较多数字
        nameView = (TextView) mRuleMostNumber.findViewById(R.id.rule);
        nameView.setText("较多数字");

        // All four tabs share one listener; selectRule picks the rule by the tapped view's id.
        View.OnClickListener clickListener = this::selectRule;
        mRuleStartWith.setOnClickListener(clickListener);
        mRuleSpecialNumber.setOnClickListener(clickListener);
        mRuleCombinedNumber.setOnClickListener(clickListener);
        mRuleMostNumber.setOnClickListener(clickListener);

    }

    /**
     * Opens the overlay, clears every tab's highlight, then marks the tapped tab and has its rule
     * draw its options into mRuleContent with the matching callback.
     */
    void selectRule(View view) {
        mRuleContainer.setVisibility(View.VISIBLE);
        resetRuleStyles();
        if (view.getId() == R.id.rule_start_with) {
            mTabIndicators[0].setVisibility(View.VISIBLE);
            TextView nameView = (TextView) mRuleStartWith.findViewById(R.id.rule);
            nameView.setTextColor(Color.parseColor("#05cbd8"));
            startWithRule.render(mRuleContent, this::onStartWithPicked);
        } else if (view.getId() == R.id.rule_special_number) {
            mTabIndicators[1].setVisibility(View.VISIBLE);
            TextView nameView = (TextView) mRuleSpecialNumber.findViewById(R.id.rule);
            nameView.setTextColor(Color.parseColor("#05cbd8"));
            specialNumberRule.render(mRuleContent, this::onSpecialPicked);
        } else if (view.getId() == R.id.rule_combined_number) {
            mTabIndicators[2].setVisibility(View.VISIBLE);
            TextView nameView = (TextView) mRuleCombinedNumber.findViewById(R.id.rule);
            nameView.setTextColor(Color.parseColor("#05cbd8"));
            combinedNumberRule.render(mRuleContent, this::onCombinedPicked);
        } else if (view.getId() == R.id.rule_most_number) {
            mTabIndicators[3].setVisibility(View.VISIBLE);
            TextView nameView = (TextView) mRuleMostNumber.findViewById(R.id.rule);
            nameView.setTextColor(Color.parseColor("#05cbd8"));
            mostNumberRule.render(mRuleContent, this::onMostPicked);
        }
    }

    /**
     * The callback value is not used; the label comes from the rule's current selection, and 0 is
     * this tab's slot in applyRuleResult.
     */
    private void onStartWithPicked(String value) {
        onClickRuleContainer();
        applyRuleResult(startWithRule.getSelected().getLabel(), 0);
    }

    private void onSpecialPicked(String value) {
        onClickRuleContainer();
        applyRuleResult(specialNumberRule.getSelected().getLabel(), 1);
    }

    private void onCombinedPicked(String value) {
        onClickRuleContainer();
        applyRuleResult(combinedNumberRule.getSelected().getLabel(), 2);
    }

    private void onMostPicked(String value) {
        onClickRuleContainer();
        applyRuleResult(mostNumberRule.getSelected().getLabel(), 3);
    }

    /**
     * INVISIBLE rather than GONE, so the indicators keep their layout space while hidden.
     */
    private void resetRuleStyles() {
        TextView nameView = (TextView) mRuleStartWith.findViewById(R.id.rule);
        nameView.setTextColor(Color.parseColor("#1d1d26"));
        nameView = (TextView) mRuleSpecialNumber.findViewById(R.id.rule);
        nameView.setTextColor(Color.parseColor("#1d1d26"));
        nameView = (TextView) mRuleCombinedNumber.findViewById(R.id.rule);
        nameView.setTextColor(Color.parseColor("#1d1d26"));
        nameView = (TextView) mRuleMostNumber.findViewById(R.id.rule);
        nameView.setTextColor(Color.parseColor("#1d1d26"));
        mTabIndicators[0].setVisibility(View.INVISIBLE);
        mTabIndicators[1].setVisibility(View.INVISIBLE);
        mTabIndicators[2].setVisibility(View.INVISIBLE);
        mTabIndicators[3].setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.viceCard)
    void viceCard(View view) {
        // ClickThrottle drops repeated fast taps so the activity is not started twice.
        if (ClickThrottle.tryClick(view)) {
            Intent intent = new Intent(getActivity(), MainNumberCheckActivity.class);
            // Carries the host activity's extras over to the next screen.
            intent.putExtras(getActivity().getIntent());
            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.rule_container)
    void onClickRuleContainer() {
        mRuleContainer.setVisibility(View.GONE);
        resetRuleStyles();
    }

    /**
     * Registering a click handler makes the grid clickable, so taps on it are consumed instead of
     * falling through to the container and closing the overlay.
     */
    @OnClick(R.id.rule_content)
    void onClickRuleContent() {
    }

    /**
     * Returns true only if the overlay was open and has now been closed.
     */
    public boolean hideRuleContainer() {
        boolean hasHidden = mRuleContainer.getVisibility() == View.VISIBLE;
        if (hasHidden) {
            onClickRuleContainer();
        }
        return hasHidden;
    }

    private void setupList( final View rootView) {
        // 通过测量元素尺寸,动态获取列表与条目高度
        mList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                listHeight = mList.getMeasuredHeight();
                try{
                    View view = mList.getChildAt(0);
                    itemHeight = view.getMeasuredHeight();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        LoadMoreAdapter.EmptyLoadMoreListener listener = new LoadMoreAdapter.EmptyLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        };
        // The adapter calls onLoadMore when it needs the next page, which reuses loadData.
        adapter = new PickNumberAdapter(listener);
        mList.setAdapter(adapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                // 停止滚动时显示回到顶部按钮，滚动中显示当前位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScroll2Top.setVisibility(View.VISIBLE);
                    mCurrent.setVisibility(View.GONE);
                    rootView.findViewById(R.id.divider_scroll).setVisibility(View.GONE);
                    rootView.findViewById(R.id.amount).setVisibility(View.GONE);
                } else {
                    mScroll2Top.setVisibility(View.GONE);
                    mCurrent.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.divider_scroll).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.amount).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                //计算当前状态
                scrollOffset += dy;
                // The indicator appears only after scrolling past half a row.
                if (scrollOffset < 0.5 * itemHeight) {
                    mScrollIndicator.setVisibility(View.GONE);
                } else {
                    mScrollIndicator.setVisibility(View.VISIBLE);
                }
                int current = (scrollOffset + listHeight) / itemHeight * 2;
                current = Math.min(current, numbers.size());
                mCurrent.setText(String.valueOf(current));
            }
        });
    }

    // 高亮符合规则的数字，并按 3-4-4 分组显示
    private SpannableStringBuilder buildStyledNumber(String number) {
        SpannableStringBuilder nub1 = new SpannableStringBuilder(number);
        // Matches are cached per number string; on a miss the head of the rule chain is given the
        // number and the cache is read again, and if it is still empty the number is shown without
        // highlights.
        List<RuleSelector.Match> matches = RuleSelector.matchCache.get(number);
        if (matches == null) {
            startWithRule.onInput(number);
            matches = RuleSelector.matchCache.get(number);
        }
        if (matches != null) {
            for (RuleSelector.Match match : matches) {
                nub1.setSpan(new ForegroundColorSpan(Color.parseColor("#05cbd8")), match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Assumes at least 11 characters; spans survive subSequence, so highlights stay in place.
        // Example: 12345678901 becomes 123 4567 8901.
        builder.append(nub1.subSequence(0, 3)).append(" ");
        builder.append(nub1.subSequence(3, 7)).append(" ");
        builder.append(nub1.subSequence(7, 11));
        return builder;
    }

    @OnClick(R.id.scroll_to_top)
    void scroll2Top() {
        mList.smoothScrollToPosition(0);
    }

    @OnClick(R.id.error)
    void loadData() {
        mList.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);

        // With nothing loaded yet the adapter gets disableLoading rather than the footer spinner
        // from showLoading.
        if (numbers.isEmpty()) {
            adapter.disableLoading();
        } else {
            adapter.showLoading();
        }

        // Built once and reused across pages: identity fields come from KaiHu when
        // returnToIdentity is set, otherwise from App, with 100 numbers per page.
        if (pageRequest == null) {
            pageRequest = new PagedParams("START_PAGE", "PAGE_NUM", 100);
            pageRequest.putValue("MS_OPCODE", KaiHu.returnToIdentity ? KaiHu.simCardNumber : App.getAccount());
            pageRequest.putValue("MS_TEL", KaiHu.returnToIdentity ? KaiHu.simCardNumber : App.getAccount());
            pageRequest.putValue("CHANNEL_ID", KaiHu.returnToIdentity ? KaiHu.ticketNo : App.getChannel());
            pageRequest.putValue("PROV_CODE", KaiHu.returnToIdentity ? KaiHu.digitalOrderId : App.getProvince());
        }

        // Refreshed on every call: INDICTSEQ as returned by the previous response, and each rule's
        // current pattern.
        pageRequest.putValue("INDICTSEQ", KaiHu.indictSeq);
        pageRequest.putValue("SUB_NUM", startWithRule.getSelected().getPattern());
        pageRequest.putValue("SPECIAL_NUM", specialNumberRule.getSelected().getPattern());
        pageRequest.putValue("RULE_NUM", combinedNumberRule.getSelected().getPattern());
        pageRequest.putValue("MORE_NUM", mostNumberRule.getSelected().getPattern());

        ApiService apiService = RetrofitClient.createService(ApiService.class);

        com.f.a.a.s call = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b()).d(apiService.querySelectSvcnum(pageRequest))
                .f(ErrorToResultMapper.getInstance()))
                .e(r -> checkResponse((JSONObject) r))
                .c();
        call.a(() -> observeRequest(call));
    }

    void observeRequest(final com.f.a.a.s request) {
        ((com.f.a.a.v<JSONObject>) request.a())
                .a(this::onLoadSucceeded)
                .b(this::onLoadFailed);
    }

    /**
     * Shows the error text, then lets showErrorState decide between full-screen error and footer
     * error.
     */
    void onLoadFailed(Throwable e) {
        App.showMessage(ResultHelper.getErrorMessage(e));
        showErrorState();
    }

    void onLoadSucceeded(JSONObject response) {
        JSONObject bean = response.getJSONObject("bean");
        // Stored back into KaiHu so the next page request sends it.
        KaiHu.indictSeq = bean.getString("INDICTSEQ");
        pageRequest.setPageCount(bean.getIntValue("pagecount"));
        JSONArray beans = response.getJSONArray("beans");
        for (int i =0;i<beans.size();i++) {
            JSONObject item = beans.getJSONObject(i);
            numbers.add(item.getString("svcNum"));
        }
        mAmount.setText(String.valueOf(numbers.size()));
        // The page is advanced before the last-page check, so isLastPage is read with the page
        // that would be requested next.
        pageRequest.nextPage();
        if (pageRequest.isLastPage()) {
            adapter.showAllLoaded();
            // An empty result on the last page switches to the empty view instead of an empty
            // list.
            if (numbers.isEmpty()) {
                mList.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);
            } else {
                mList.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                mError.setVisibility(View.GONE);
            }
        } else {
            adapter.showLoadSuccess();
        }
        adapter.notifyDataSetChanged();
    }

    com.f.a.a.v<JSONObject> checkResponse(JSONObject response) {
        // Only returnCode 0000 counts as success; any other reply, including a missing code, is
        // wrapped in an ApiException built from the response.
        return "0000".equals(response.getString("returnCode")) ? com.f.a.a.v.b(response) : com.f.a.a.v.a(new ApiException(response));

    }

    private void showErrorState() {
        adapter.showLoadError();
        // Full-screen error only when nothing has loaded; otherwise the list stays and only the
        // adapter footer reports the error.
        if (numbers.isEmpty()) {
            mList.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
        }
    }

    /**
     * Only the slot given by ruleIndex is compared and updated; picking the label it already shows
     * leaves changed false and triggers no reload.
     */
    private void applyRuleResult(String value, int ruleIndex) {
        TextView nameView;
        boolean changed = false;
        nameView = (TextView) mRuleStartWith.findViewById(R.id.result);
        if (ruleIndex == 0) {
            changed |= !value.equals(nameView.getText().toString());
            if (changed) {
                nameView.setText(value);
            }
        }

        nameView = (TextView) mRuleSpecialNumber.findViewById(R.id.result);
        if (ruleIndex == 1) {
            changed |= !value.equals(nameView.getText().toString());
            if (changed) {
                nameView.setText(value);
            }
        }

        nameView = (TextView) mRuleCombinedNumber.findViewById(R.id.result);
        if (ruleIndex == 2) {
            changed |= !value.equals(nameView.getText().toString());
            if (changed) {
                nameView.setText(value);
            }
        }

        nameView = (TextView) mRuleMostNumber.findViewById(R.id.result);
        if (ruleIndex == 3) {
            changed |= !value.equals(nameView.getText().toString());
            if (changed) {
                nameView.setText(value);
            }
        }

        if (changed) {
            // pageRequest is still null if no load has run yet.
            if (pageRequest != null) {
                pageRequest.reset();
            }

            // Everything derived from the old results is cleared before reloading: paging, scroll
            // estimate, numbers, highlight cache, adapter state and selection, which also disables
            // Next.
            scrollOffset = 0;
            numbers.clear();
            RuleSelector.matchCache.clear();
            adapter.resetState();
            adapter.setSelectedIndex(-1);
            loadData();
        }
    }

    /**
     * Returns the input's digits as given by PhoneNumberWatcher, not the displayed text with
     * spaces.
     */
    public String getNumber() {
        return numberInputHelper.getDigits();
    }

    @OnClick(R.id.next)
    void next() {
        // The same button means next step in PickNumberActivity and confirm in
        // RepickNumberActivity.
        if(getActivity() instanceof PickNumberActivity){
            ((PickNumberActivity)(getActivity())).verifyNumber(numberInputHelper.getDigits());
        }else if(getActivity() instanceof RepickNumberActivity){
            ((RepickNumberActivity)getActivity()).submitCampOn();
        }
    }

    class PickNumberAdapter extends LoadMoreAdapter {
        /**
         * Index into numbers, not a row; -1 means nothing is selected.
         */
        int selectedIndex = -1;

        PickNumberAdapter(LoadMoreAdapter.LoadMoreListener listener) {
            super(PickNumberFragment.this.inflater, listener);
        }

        /**
         * Selecting the index already selected toggles it off. Example: tapping the right cell of
         * row 3 twice sets 7, then -1, and Next follows.
         */
        void setSelectedIndex(int index) {
            if (index == -1) {
                selectedIndex = -1;
                mNext.setEnabled(false);
            } else if (selectedIndex == index) {
                selectedIndex = -1;
                mNext.setEnabled(false);
            } else {
                selectedIndex = index;
                mNext.setEnabled(true);
            }
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder( ViewGroup parent, int viewType) {
            View itemView = PickNumberFragment.this.inflater.inflate(R.layout.item_number, parent, false);
            return new NumberViewHolder(itemView);
        }

        @Override
        public void bindItemViewHolder( RecyclerView.ViewHolder holder,  int position) {
            NumberViewHolder vh = (NumberViewHolder) holder;

            // The selected number is shown plainly formatted; the others get rule highlights.
            boolean leftSelected = position * 2 == selectedIndex;
            vh.leftText.setSelected(leftSelected);
            if (leftSelected) {
                vh.leftText.setText(PhoneNumberFormatter.format(numbers.get(position * 2)));
            } else {
                vh.leftText.setText(buildStyledNumber(numbers.get(position * 2)));
            }

            boolean rightSelected = position * 2 + 1 == selectedIndex;
            // On the last row of an odd-sized list the right index is out of range; the exception
            // hides the cell with INVISIBLE so the left cell keeps its width.
            try {
                if (rightSelected) {
                    vh.rightText.setText(PhoneNumberFormatter.format(numbers.get(position * 2 + 1)));
                    vh.rightText.setVisibility(View.VISIBLE);
                } else {
                    vh.rightText.setText(buildStyledNumber(numbers.get(position * 2 + 1)));
                    vh.rightText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                vh.rightText.setText("");
                vh.rightText.setVisibility(View.INVISIBLE);
            }
            vh.rightText.setSelected(rightSelected);

            // The lambdas capture the selection state at bind time; each tap calls
            // notifyDataSetChanged, so the rows rebind with fresh values.
            vh.leftText.setOnClickListener(view -> onLeftItemClick(position, leftSelected, view));
            vh.rightText.setOnClickListener(view -> onRightItemClick(position, rightSelected, view));
        }

        final void onLeftItemClick(int position, boolean selected, View view) {
            setSelectedIndex(position * 2);
            notifyDataSetChanged();
            // Tapping the already selected number clears the input; otherwise its digits are
            // written in, and the input's watcher then runs again.
            mNumberInput.setText(selected ? "" : numbers.get(position * 2));
        }

        void onRightItemClick(int position, boolean selected, View view) {
            setSelectedIndex(position * 2 + 1);
            notifyDataSetChanged();
            mNumberInput.setText(selected ? "" : numbers.get(position * 2 + 1));
        }

        // 每行显示两个号码
        @Override
        public int getDataCount() {
            if (numbers.size() == 0) {
                return 0;
            } else {
                // Rows are rounded up: 5 numbers give (5 - 1) / 2 + 1 = 3 rows, the last with one
                // number.
                return (numbers.size() - 1) / 2 + 1;
            }
        }

        class NumberViewHolder extends RecyclerView.ViewHolder {
            TextView leftText;
            TextView rightText;

            public NumberViewHolder( View itemView) {
                super(itemView);
                leftText = (TextView) itemView.findViewById(R.id.text1);
                rightText = (TextView) itemView.findViewById(R.id.text2);
            }
        }
    }

    /**
     * Null until the first loadData; reset by applyRuleResult when a rule changes.
     */
    private PagedParams pageRequest;
}
