/*
 * Text input that, as the user types, looks up invoice titles containing the text and lists them
 * in a separate LinearLayout with the typed part colored. Each edit calls cancel(true) on the
 * previous lookup handle, then starts a new lookup, or hides the list if the text is empty.
 * Tapping a suggestion copies it into the input and closes the list. The list comes from
 * setExpandList, and showing or hiding it also flips the bottomItems view in the list's
 * RelativeLayout parent.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.a.a.a_2;
import com.a.a.b_2;
import com.h.a.a.g_2;
import com.h.a.a.t;
import com.h.a.a.u;
import b.a.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

import util.NetworkClient;
import util.SimpleTextWatcher;

public class MyAutoCompleteTextView extends EditText {
    private Context context;
    /**
     * Set just before setText from a suggestion and cleared by the next afterTextChanged, so
     * exactly one change skips the lookup.
     */
    private boolean suppressTextChange = false;
    private ForegroundColorSpan highlightSpan;
    /**
     * Must be set through setExpandList before the first click or edit, since both paths call
     * hideExpandList. Its parent must be a RelativeLayout holding a view with id bottomItems.
     */
    private LinearLayout expandList;
    /**
     * Holds what the latest lookup call returned, so the next edit can call cancel(true) on it.
     */
    t queryTask;

    public MyAutoCompleteTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setExpandList(LinearLayout expandList) {
        this.expandList = expandList;
    }

    private void initView() {
        highlightSpan = new ForegroundColorSpan(Color.parseColor("#02c0cc"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExpandList();
            }
        });
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Text set by picking a suggestion must not start a new lookup
                if (suppressTextChange) {
                    suppressTextChange = false;
                } else {
                    if (queryTask != null) {
                        queryTask.cancel(true);
                    }
                    if (TextUtils.isEmpty(s)) {
                        hideExpandList();
                    } else {
                        queryInvoiceTitles(s.toString());
                    }
                }
            }
        });
    }

    private void showExpandList() {
        expandList.setVisibility(View.VISIBLE);
        RelativeLayout parent = (RelativeLayout) expandList.getParent();
        parent.findViewById(R.id.bottomItems).setVisibility(View.INVISIBLE);
    }

    private void hideExpandList() {
        expandList.setVisibility(View.GONE);
        RelativeLayout parent = (RelativeLayout) expandList.getParent();
        parent.findViewById(R.id.bottomItems).setVisibility(View.VISIBLE);
    }

    private void queryInvoiceTitles(final String text) {
        // The context is cast to InvoiceInfoInputActivity, so hosting this view anywhere else
        // throws ClassCastException here. The activity's buildParams is extended with account,
        // province and the typed text as payName.
        u params = ((InvoiceInfoInputActivity) context).buildParams();
        params.a("requestSource", "10085");
        params.a("MS_OPCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        params.a("payName", text);
        queryTask = NetworkClient.getHttpClient().a(context, NetworkClient.buildUrl("/front/oa/oarnca!queryInvoiceTitle"), params, new g_2() {
            @Override
            public void a(int i, e_2[] headers, String s) {
                b_2 beans = a_2.b(s).e("beans");
                // An empty or absent reply only hides the list; the old rows stay inside it until
                // a non-empty reply replaces them.
                if (beans == null || beans.size() == 0) {
                    hideExpandList();
                    return;
                }
                int size = beans.size();
                List<String> data = new ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    data.add(beans.a(index).j("payName"));
                }
                // Old rows are removed first so the list shows only this reply. Each suggestion is
                // followed by a divider, so n results give 2n children.
                expandList.removeAllViews();
                for (final String dataText : data) {
                    View view = createItemView(dataText, text);
                    expandList.addView(view);
                    View divider = createDivider();
                    expandList.addView(divider);
                }
                showExpandList();
            }
        });
    }

    private View createItemView(final String dataText, String text) {
        TextView view = (TextView) View.inflate(context, R.layout.auto_complete_text, null);
        // Colors the first exact occurrence of the typed text: "ab" inside "xaby" gives indexOf 1
        // and colors [1, 3). A suggestion not containing the text is shown plain.
        int indexOf = dataText.indexOf(text);
        if (indexOf != -1) {
            SpannableString span = new SpannableString(dataText);
            span.setSpan(highlightSpan, indexOf, indexOf + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(span);
        } else {
            view.setText(dataText);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged right away. Without this flag, choosing a
                // suggestion would start a new lookup for that same title.
                suppressTextChange = true;
                setText(dataText);
                setSelection(getText().length());
                hideExpandList();
            }
        });
        return view;
    }

    private View createDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#dceeee"));
        // -1 is MATCH_PARENT width, and the height is one dp converted to pixels by App.dpToPx.
        divider.setLayoutParams(new ViewGroup.LayoutParams(-1, App.dpToPx(1.0F)));
        return divider;
    }
}
