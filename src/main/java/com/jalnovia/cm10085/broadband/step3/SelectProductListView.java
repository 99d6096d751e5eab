/*
 * Lets the user pick values for one field from a list with one section per option group, plus an
 * optional search box that filters and highlights matching labels. For each group, a chain built
 * from the group's values and searchSubject ends in filterValues and is registered with the a_2
 * builder together with its own ValueAdapter. The ids of selected values live in the '#'-joined
 * selectedIds string, which filterValues reads and onCheckClicked rewrites. Both hold the lock on
 * this view while they touch that string and the values' selected flags. destroy undoes the
 * subscription and observation that init sets up, and ok checks each group's selection count
 * before handing the option back to the presenter.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.jalnovia.cm10085.bean.KuandaiTariff.Group;
import com.jalnovia.cm10085.bean.KuandaiTariff.Value;
import com.melvera.framework.AppUtils;
import com.melvera.framework.rx.EditTextWatcher;
import com.melvera.framework.ui.BaseViewDelegate;
import com.f.a.a.x;
import com.f.a.a.l;
import com.f.a.a.r;
import com.f.a.a.a.a_2;
import com.f.a.a.a.b_2;
import com.alibaba.fastjson.JSON;
import util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

class SelectProductListView extends BaseViewDelegate<SelectProductContract2.Model> implements SelectProductContract2.Presenter {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.next)
    Button mNext;
    /**
     * Starts from the empty string; init hands it to the search box watcher, and filterValues
     * takes its search word from it.
     */
    private l<CharSequence> searchSubject = r.b("");
    /**
     * Kept in a field so that destroy can remove the same instance that init registered.
     */
    private x subscription = () -> refreshLabelDelayed();

    SelectProductListView(Context context, ViewGroup parent) {
        super(context, parent);
    }


    /**
     * The handler is bound to the calling thread's looper, so updateLabel runs there 200 ms later
     * rather than at once.
     */
    final void refreshLabelDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(() -> updateLabel(), 200);
    }

    /**
     * Counts rows across the whole list adapter, not one section: label "X" with 5 visible rows
     * shows "X(5)".
     */
    final void updateLabel() {
        mLabel.setText(presenter.getField().getLabel() + "(" + (mRecyclerView.getAdapter()).getItemCount() + ")");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppoe_select_product_list;
    }

    /**
     * Sets up the list only when the option has groups; with null groups there is no adapter and
     * no subscription, and the label and search box keep their layout state.
     */
    @Override
    public void init() {
        mTitle.setText(presenter.getField().getLabel());
        a_2.Builder builder = a_2.d();
        List<Group> groups = presenter.getOption().getGroups();
        if (groups != null) {
            // step adds up the unfiltered value counts of the earlier groups, giving each section
            // its first position before any search. Groups of 3 and 4 values get bases 0 and 3.
            int step = 0;
            for (Group group : groups) {
                // isValid always returns true, so every new filtered list is passed on to the
                // section.
                builder.a(r.a(group.getValues()).b(searchSubject).d().e(group::getValues).b(AppUtils.getExecutor())
                        .e(this::filterValues)
                        .notifyIf(SelectProductListView::isValid).c(), new ValueAdapter(step));
                step += group.getValues().size();
            }

            a_2 adapter = builder.build();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            mRecyclerView.setAdapter(adapter);
            // Paired with stopObserving in destroy.
            adapter.startObserving();
            mRecyclerView.addItemDecoration(new com.k.a.b_2.a_2(context).a(Color.parseColor("#f2f3f5")).b(App.dpToPx(0.5f)).b());

            // A searchable option shows the starting row count at once; the watcher then pushes
            // each edit into searchSubject.
            if (presenter.getOption().isSearchable()) {
                mLabel.setText(presenter.getField().getLabel() + "(" + (adapter).getItemCount() + ")");
                mSearch.setVisibility(View.VISIBLE);
                mSearch.setHint(presenter.getOption().getSearchHint());
                mSearch.addTextChangedListener(new EditTextWatcher(searchSubject));
            } else {
                mLabel.setVisibility(View.GONE);
                mSearch.setVisibility(View.GONE);
            }
            // The adapter is already set at this point, which updateLabel relies on when it reads
            // the count.
            searchSubject.a(subscription);
        }
    }


    // ids of the selected values, each followed by '#'
    private String selectedIds;

    /**
     * On the first call, seeds selectedIds from presenter.getLabel(). Every value gets its
     * selected flag from that string, including values the search drops, and only labels
     * containing the word are returned, with the match range stored for highlighting. For example,
     * the word "10" in the label "100M" gives a highlight from 0 to 2. An empty word matches at 0,
     * so every value is kept with an empty highlight.
     */
    synchronized List filterValues(List<Value> values) {
        CharSequence word = searchSubject.a();
        if (selectedIds == null) {
            selectedIds = presenter.getLabel();
        }
        // String.split drops trailing empty strings, so "a1#b2#" gives ["a1","b2"]; a string with
        // no '#' selects nothing.
        String[] ss = selectedIds.contains("#") ? selectedIds.split("#") : null;
        List<Value> values2 = new ArrayList<Value>();
        for (Value pair : values) {
            String text = pair.getLabel();
            String key = pair.getId();
            // The match is case-sensitive and takes the first occurrence only.
            int start = text.indexOf(word.toString());
            boolean selected = false;
            if (ss != null) {
                for (String s : ss) {
                    if (s.equals(key))
                        selected = true;
                }
            }
            pair.setSelected(selected);
            if (start >= 0) {
                pair.setHighLightStart(start);
                pair.setHighLightEnd(start + word.toString().length());
                values2.add(pair);
            }
        }

        return values2;
    }

    static Boolean isValid(List previous, List current) {
        return true;
    }

    /**
     * The adapter is set only when init found groups, hence the check before stopObserving.
     */
    @Override
    public void destroy() {
        searchSubject.b(subscription);
        if (mRecyclerView.getAdapter() != null) {
            ((a_2) mRecyclerView.getAdapter()).stopObserving();
        }
    }


    /**
     * Binds one section's rows. indexBase is the section's first position in the whole list, and
     * itemCount is the section size seen at the last count. Together they give the range that
     * onCheckClicked refreshes after clearing a group.
     */
    class ValueAdapter extends b_2<List<Value>> {
        ForegroundColorSpan highlightSpan;
        private int indexBase;
        private int itemCount;

        ValueAdapter(int base) {
            indexBase = base;
            highlightSpan = new ForegroundColorSpan(Color.parseColor("#ffb401"));
        }

        /**
         * Records the size on every count so that onCheckClicked refreshes exactly this section's
         * rows.
         */
        @Override
        public int a(List<Value> values) {
            itemCount = values.size();
            return itemCount;
        }

        @Override
        public int a(List<Value> values, int i) {
            return R.layout.item_ppoe_value;
        }

        /**
         * Type 1 groups use check1 with the ordered/order texts; other types use check2 with no
         * text. The nested list is shown only for a selected value.
         */
        @Override
        public void a(List<Value> values, int i, RecyclerView.ViewHolder holder) {
            TextView textView = ((TextView) holder.itemView.findViewById(R.id.text));
            Button check1 = ((Button) holder.itemView.findViewById(R.id.check1));
            Button check2 = ((Button) holder.itemView.findViewById(R.id.check2));
            RecyclerView mChildren = (RecyclerView) holder.itemView.findViewById(R.id.children);

            Value value = values.get(i);
            String text = value.getLabel();
            SpannableString ss = new SpannableString(text);
            int highLightStart = value.getHighLightStart();
            // The highlight bounds come from filterValues; child rows skip that method, so search
            // never filters them.
            if (highLightStart >= 0) {
                ss.setSpan(highlightSpan, highLightStart, value.getHighLightEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ss);

            boolean selected = value.isSelected();

            if (1 == value.getGroup().getType()) {
                check2.setVisibility(View.GONE);
                check1.setVisibility(View.VISIBLE);
                bindCheckButton(i, check1, value, selected, "已订购", "订购");
            } else {
                check1.setVisibility(View.GONE);
                check2.setVisibility(View.VISIBLE);
                bindCheckButton(i, check2, value, selected, "", "");
            }

            bindChildren(mChildren, value, value.isSelected());
        }

        /**
         * Shows the nested list only when the value is selected and its child group has at least
         * one value. A new adapter with base 0 is built on every bind. The tag makes sure the
         * divider decoration is added once per recycled view, because each addItemDecoration call
         * would stack another one.
         */
        private void bindChildren(RecyclerView mChildren, Value value, boolean selected) {
            if (!selected) {
                mChildren.setVisibility(View.GONE);
            } else {
                if (value.getChildren() != null) {
                    List<Value> childValues = value.getChildren().getValues();
                    if (childValues != null && childValues.size() > 0) {
                        mChildren.setVisibility(View.VISIBLE);
                        mChildren.setLayoutManager(
                                new LinearLayoutManager(context));
                        mChildren.setAdapter(a_2.d()
                                .a(r.b(childValues), new ValueAdapter(0))
                                .build());

                        if (mChildren.getTag(R.id.children) == null) {
                            mChildren.addItemDecoration(
                                    new com.k.a.b_2.a_2(context).a(Color.parseColor("#dff0f0")).b(App.dpToPx(0.5f)).b());
                            mChildren.setTag(R.id.children, Boolean.TRUE);
                        }
                        return;
                    }
                }
                mChildren.setVisibility(View.GONE);
            }
        }

        /**
         * s is the text for the selected state and s2 the text for the unselected state. The same
         * listener goes on the button and on its parent, which must be a RelativeLayout, so
         * tapping the row toggles as well.
         */
        private void bindCheckButton(int i, Button button, Value value, boolean selected, String s, String s2) {
            button.setSelected(selected);
            button.setText(selected ? s : s2);
            View.OnClickListener onClickListener = view -> onCheckClicked(value, button, s, s2, i, view);
            button.setOnClickListener(onClickListener);
            ((RelativeLayout) button.getParent()).setOnClickListener(onClickListener);
        }

        /**
         * The leading '#' lets the first id match the same pattern. Removing "b" from "a#b#c#"
         * gives "#a#b#c#", then "#a#c#", then "a#c#". An absent id leaves the string unchanged.
         */
        private String removeId(String ids, String id) {
            return ("#" + ids).replace("#" + id + "#", "#").substring(1);
        }

        /**
         * The button, its RelativeLayout and the row view lead up to the outer RecyclerView, whose
         * position for the row anchors indexBase.
         */
        private void onCheckClicked(Value value, Button check, String s, String s2, int adapterPosition, View v) {
            if (!ClickThrottle.tryClick(v)) return;
            // A search may have shortened the earlier sections, so the first position is taken
            // again: the row's position in the list less its position in this section.
            indexBase = ((RecyclerView) check.getParent().getParent().getParent()).getChildAdapterPosition((View) check.getParent().getParent()) - adapterPosition;

            // For example, a row at list position 7 that is item 2 of its section gives an
            // indexBase of 5.
            boolean reset = false;
            synchronized (SelectProductListView.this) {
            // In groups other than type 1, every selected value, including this one, is cleared
            // first, so at most one value stays chosen. A tap on an already chosen value still
            // reads the button's old checked state and ends up deselected.
            if (value.getGroup().getType() != 1) {
                for (Value pair : value.getGroup().getValues()) {
                    if (pair.isSelected()) {
                        pair.setSelected(false);
                        selectedIds = removeId(selectedIds, pair.getId());
                        reset = true;
                    }
                }
            }
            // The toggle follows the button's state, not the value's flag, which the loop above
            // may already have cleared.
            boolean selected = !check.isSelected();
            check.setSelected(selected);
            value.setSelected(check.isSelected());
            check.setText(selected ? s : s2);

            if (check.isSelected()) {
                selectedIds = selectedIds + value.getId() + "#";
            } else {

                selectedIds = removeId(selectedIds, value.getId());
            }
            // Deselecting clears the children's flags. Selecting a top-level value without
            // children in an isOption2nd field reports its list position, indexBase plus the
            // section index, to the presenter.
            if (!check.isSelected()) {
                Group children = value.getChildren();
                if (children != null && children.getValues() != null) {
                    for (Value child : children.getValues()) {
                        child.setSelected(false);
                    }
                }
            } else {
                if (presenter.getField().isOption2nd() && value.getGroup().getParent() == null
                        && value.getChildren() == null) {
                    presenter.setValue(indexBase + adapterPosition, value);
                }
            }
            }

            // The nested list is rebound outside the lock, from the flag just set.
            RecyclerView children = (RecyclerView) ((View) check.getParent().getParent()).findViewById(R.id.children);
            bindChildren(children, value, check.isSelected());

            // After a group was cleared, the whole section is redrawn so that the other rows show
            // as unchecked.
            if (reset) {
                RecyclerView recycle = ((RecyclerView) check.getParent().getParent().getParent());
                RecyclerView.Adapter adapter = recycle.getAdapter();
                adapter.notifyItemRangeChanged(indexBase, itemCount);
            }
        }
    }

    @OnClick(R.id.back)
    void back(View v) {
        if (!ClickThrottle.tryClick(v)) return;

        ((Activity) context).onBackPressed();
    }

    /**
     * For each group, type 2 forces exactly one selection, and each selected value must pass
     * isSelectionValid. A group with values needs a count within atLeast..atMost: with a range of
     * 1..3, zero selections shows the mismatch message. When every group passes, the same option
     * object goes back to the presenter.
     */
    @OnClick(R.id.next)
    void ok(View v) {
        if (!ClickThrottle.tryClick(v)) return;

        AppUtils.logMessage(JSON.toJSONString(presenter.getOption()));

        List<Group> groups = presenter.getOption().getGroups();
        for (Group group : groups != null ? groups : new ArrayList<Group>()) {
            int atLeast = group.getAtLeast();
            int atMost = group.getAtMost();
            if (group.getType() == 2) {
                atLeast = atMost = 1;
            }
            int count = 0;
            for (Value value : group.getValues()) {
                if (value.isSelected()) {
                    ++count;
                    if (!isSelectionValid(value)) {
                        App.showMessage("请选择设备型号");
                        return;
                    }
                }
            }
            if (group.getValues().size() > 0 && (count < atLeast || count > atMost)) {
                App.showMessage(mTitle.getText() + "不符，请重新选择");
                return;
            }
        }
        presenter.setOption(presenter.getOption());
    }

    /**
     * A value without children is valid unless the title reads "终端设备". A value with children needs
     * at least one selected child, and a child group with null values is invalid.
     */
    private boolean isSelectionValid(Value value) {
        Group children = value.getChildren();
        if (children == null) {
            return !mTitle.getText().toString().equals("终端设备");
        } else {
            List<Value> values = children.getValues();
            if (values != null) {
                int count = 0;
                for (Value child : values) {
                    if (child.isSelected())
                        ++count;
                }
                return count >= 1;
            }
        }
        return false;
    }

    /**
     * Only redraws the row at index; the group argument is not used.
     */
    @Override
    public void showValues(int index, KuandaiTariff.Group group) {
        mRecyclerView.getAdapter().notifyItemChanged(index);
    }

    @Override
    public void selectGroup(int index) {
        mRecyclerView.getAdapter().notifyItemChanged(index);
    }
}
