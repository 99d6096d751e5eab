/*
 * Lists preempted numbers, optionally filtered by a typed condition, and lets each row continue
 * into the next step. conditionSubject mirrors the condition field's text, and conditionObserver
 * is attached to it only between onResume and onPause. The list adapter joins two sources:
 * queryKeySubject feeds a single header row, and resultsSubject feeds PreemptionItemDelegate's
 * rows. loadPreemptions sends the condition to queryCampOnnumlist and passes the response to a
 * function built with this activity. handleRequest then hides the dialog and routes the outcome
 * through two consumers.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.network.api.ApiService;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.EditTextWatcher;
import com.melvera.framework.rx.RxUtils;
import util.ClickThrottle;
import util.EditTextClearHelper;

/**
 * 查询预占
 */
public class QueryPreemptionActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.condition)
    EditText mCondition;

    @BindView(R.id.query)
    View mQuery;
    @BindView(R.id.list)
    RecyclerView mList;


    /**
     * This starts as the empty string, so the first load, sent from onCreate, carries an empty
     * condition.
     */
    private com.f.a.a.l<CharSequence> conditionSubject = com.f.a.a.r.<CharSequence>b("");
    private com.f.a.a.x conditionObserver = QueryPreemptionRefreshAction.create(this);

    final void updateQueryEnabled() {
        // The query view is enabled only when conditionSubject.a() is non-empty.
        mQuery.setEnabled(!TextUtils.isEmpty(conditionSubject.a()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        conditionSubject.a(conditionObserver);
    }

    @Override
    protected void onPause() {
        // This mirrors the attach in onResume, so the observer stays attached only while the
        // activity is resumed.
        conditionSubject.b(conditionObserver);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_preemption);
        ButterKnife.bind(this);
        mCondition.addTextChangedListener(new EditTextWatcher(conditionSubject));
        new EditTextClearHelper().bindClearButton(mCondition);


        mTitle.setText("查询预占");
        mList.setLayoutManager(new LinearLayoutManager(this));
        // This must be assigned before the adapter below is built from it; an empty key means
        // there is no header row.
        queryKeySubject = com.f.a.a.r.b("");
        com.f.a.a.a.b_2<String> headerDelegate = new com.f.a.a.a.b_2<String>() {
            @Override
            public int a(String key) {
                // An empty key hides the header: there are zero rows for "" and one row otherwise.
                return TextUtils.isEmpty(key) ? 0 : 1;
            }

            @Override
            public int a(String key, int position) {
                return R.layout.item_preemption_header;
            }

            @Override
            public void a(String key, int position, RecyclerView.ViewHolder holder) {
                ((TextView) holder.itemView).setText(key);
            }
        };

        PreemptionItemDelegate itemDelegate = new PreemptionItemDelegate(this);
        mList.setAdapter(com.f.a.a.a.a_2.d()
                .a(queryKeySubject, headerDelegate)
                .a(resultsSubject, itemDelegate).b(this));
        loadPreemptions();
    }

    @OnClick(R.id.query)
    void onClickQuery(View query) {
        // A load starts only when ClickThrottle.tryClick returns true for the tapped view.
        if (ClickThrottle.tryClick(query)) {
            loadPreemptions();
        }
    }

    /**
     * 查询预占
     */
    void loadPreemptions() {
        showLoading("请稍候");
        com.f.a.a.s call = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(ApiService.class).
                        queryCampOnnumlist(conditionSubject.a().toString(), App.getProvince(), App.getAccount(), App.getChannel()))
                .f(PreemptionErrorWrapFunction.getInstance()))
                .e(QueryPreemptionResponseFunction.create(this))
                .c();
        call.a(QueryPreemptionReloadAction.create(this, call));
    }

    void handleRequest(com.f.a.a.s call) {
        hideLoading();
        ((com.f.a.a.v) call.a())
                .a(QueryPreemptionStatusConsumer.create(this))
                .b(QueryPreemptionErrorConsumer.create(this));
    }

    void handleError(Throwable error) {
        updateEmptyView(false);
        App.showMessage(ResultHelper.getErrorMessage(error));
    }


    void updateEmptyView(boolean hasItem) {
        // With rows and an empty condition the header reads 全部结果, and with rows and a condition it
        // reads 查询结果. With no rows it is "", which removes the header row.
        queryKeySubject.a(hasItem ? (conditionSubject.a().length() == 0 ? "全部结果" : "查询结果") : "");
        findViewById(R.id.empty).setVisibility(hasItem ? View.GONE : View.VISIBLE);
    }

    com.f.a.a.v<Boolean> parseResponse(com.a.a.e_2 result) {
        String returnCode = result.j("returnCode");
        // Only returnCode 0000 counts as success. The beans array then goes to the list, and the
        // returned value tells whether it has rows: three beans give true and none give false.
        if ("0000".equals(returnCode)) {
            com.a.a.b_2 array = result.e("beans");
            resultsSubject.a(com.f.a.a.v.b(array));
            return com.f.a.a.v.b(Boolean.valueOf(array.size() > 0));
        } else {
            // Any other code publishes com.f.a.a.v.a() to the list and returns a value that wraps
            // an ApiException built from the whole response.
            resultsSubject.a(com.f.a.a.v.a());
            return com.f.a.a.v.a(new ApiException(result));
        }
    }

    private com.f.a.a.l<com.f.a.a.v<com.a.a.b_2>> resultsSubject = com.f.a.a.r.b(com.f.a.a.v.<com.a.a.b_2>b());
    private com.f.a.a.l<String> queryKeySubject;

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
