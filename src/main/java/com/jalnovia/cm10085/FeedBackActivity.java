/*
 * Shows the cached questionnaire as a scrollable list of question views, checks that each
 * multi-choice question has a selection, and posts the answers to the server. onCreate binds the
 * views, then loadQuestions reads questions from App's questionnaire JSON, and addQuestion
 * inflates one item per supported type into content and records it in questionViews. A submit
 * click runs validateAnswers and then collectAnswers. SubmitHandler shows a loading dialog,
 * switches to the finished layout on success and updates App's questionnaire state.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.dialog.MyDialog;
import com.jalnovia.cm10085.views.GradeSeekBar;
import com.jalnovia.cm10085.views.MultiChoiceLinearLayout;
import com.jalnovia.cm10085.views.MyTextView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import util.NetworkClient;

public class FeedBackActivity extends Activity {
    LinearLayout content;
    Button submit;
    ScrollView scrollView;
    MyDialog dialog;

    /**
     * Question item views in the order they were added; collectAnswers and validateAnswers both
     * walk this list, so the answer array follows the same order.
     */
    private List questionViews = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The top bar is hidden and a back area shown only when the extra isFromHome is the string
        // "1"; a missing extra keeps the default layout.
        if ("1".equals(getIntent().getStringExtra("isFromHome"))) {
            ButterKnife.findById(this, R.id.top_layout).setVisibility(View.GONE);
            ButterKnife.findById(this, R.id.backup_layout).setVisibility(View.VISIBLE);
            ButterKnife.findById(this, R.id.backup_layout).setOnClickListener(new BackClickListener(this));
        }
        loadQuestions();
    }

    /**
     * Inflates one question item by type: "0" becomes a grade seek bar and "1" a multi-choice
     * list. Any other type, or a type "1" question whose options don't parse to an array, adds
     * nothing and so gets no answer slot.
     */
    private void addQuestion(String question, String qid, String qno, String qtype, String options) {
        if ("0".equals(qtype)) {
            View item = getLayoutInflater().inflate(R.layout.item_grade_seek_bar, null);
            TextView title = (TextView) item.findViewById(R.id.title);
            // The title is number, space, dot, question; for example qno "3" and question "Q" give
            // "3 .Q".
            title.setText(qno + " ." + question);
            GradeSeekBar seekBar = (GradeSeekBar) item.findViewById(R.id.seekbar);
            // The seek bar receives the whole item and the question id; the item's default tag is
            // what collectAnswers later reads as this question's answer.
            seekBar.bind(item, qid);
            content.addView(item);
            questionViews.add(item);
        } else if ("1".equals(qtype)) {
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_multi_choice_seek_bar, null);
            MyTextView tvTitle = (MyTextView) item.findViewById(R.id.multi_choice_title);
            View tips = item.findViewById(R.id.tip);
            tvTitle.setText(qno + " ." + question);
            // OPTIONS is itself a JSON array string; when it yields null the whole question is
            // skipped, title included.
            JSONArray optionArray = JSON.parseArray(options);
            if (optionArray != null) {
                MultiChoiceLinearLayout multiChoiceLinearLayout = new MultiChoiceLinearLayout(this, qid, optionArray, tips);
                item.addView(multiChoiceLinearLayout);
                // Multi-choice questions keep their choice layout as a tag for later collection
                item.setTag(R.id.feed_back_multi_choice_layout, multiChoiceLinearLayout);
                content.addView(item);
                questionViews.add(item);
            }
        }
    }

    /**
     * Reads the questionnaire JSON held by App, whose ext2 field holds the question list as a
     * nested JSON string. If the questionnaire or ext2 doesn't parse, no questions are added and
     * the submit button keeps its layout-defined visibility.
     */
    private void loadQuestions() {
        JSONObject json = JSON.parseObject(App.getQuestionnaire());
        if (json != null) {
            JSONArray array = JSON.parseArray(json.getString("ext2"));
            if (array != null) {
                // Each element is read as an object with QUESTION, QUESTION_ID, QUESTION_NO,
                // QUESTION_TYPE and OPTIONS fields; a missing field is passed on as null.
                for (int i = 0, size = array.size(); i < size; ++i) {
                    JSONObject question = array.getJSONObject(i);
                    addQuestion(question.getString("QUESTION"), question.getString("QUESTION_ID"), question.getString("QUESTION_NO"),
                            question.getString("QUESTION_TYPE"), question.getString("OPTIONS"));
                }
                // The button is shown even for an empty array, so an empty survey can still be
                // submitted with an empty answer array.
                submit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the ANSWERS payload with one entry per item in questionViews. An item that carries
     * the multi-choice layout tag adds that layout's getResult(); any other item adds its default
     * tag. For example, a grade question followed by a multi-choice question yields a two-element
     * array in that order.
     */
    private String collectAnswers() {
        JSONArray answers = new JSONArray();
        for (Object questionView : this.questionViews) {
            View view = (View) questionView;
            Object multiChoice = view.getTag(R.id.feed_back_multi_choice_layout);
            if (multiChoice != null) {
                MultiChoiceLinearLayout layout = (MultiChoiceLinearLayout) multiChoice;
                answers.add(layout.getResult());
            } else {
                answers.add(view.getTag());
            }
        }
        return answers.toString();
    }

    /**
     * Only multi-choice questions are checked; grade questions always pass. The first one with no
     * selection shows its tip, scrolls to its top and ends the walk, so later empty questions are
     * not flagged until the next attempt.
     */
    private boolean validateAnswers() {
        for (Object questionView : this.questionViews) {
            View view = (View) questionView;
            Object multiChoice = view.getTag(R.id.feed_back_multi_choice_layout);
            if (multiChoice != null) {
                MultiChoiceLinearLayout layout = (MultiChoiceLinearLayout) multiChoice;
                if (layout.hasNoSelection()) {
                    view.findViewById(R.id.tip).setVisibility(View.VISIBLE);
                    scrollView.smoothScrollTo(0, view.getTop());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called from the bound button listener, and nothing is sent when validation fails. The
     * account value goes under both JOB_NUM and PHONE_NUM, and the answers go as the JSON string
     * from collectAnswers.
     */
    public void submit() {
        if (validateAnswers()) {
            com.h.a.a.u params = new com.h.a.a.u();
            params.a("JOB_NUM", App.getAccount());
            params.a("PHONE_NUM", App.getAccount());
            params.a("PROV_CODE", App.getProvince());
            params.a("LOGIN_TYPE", App.getSignInType());
            params.a("ANSWERS", collectAnswers());
            // Passing this as the context links the request to the activity, which onDestroy uses
            // to cancel it.
            NetworkClient.getHttpClient().post(this, NetworkClient.buildUrl("/front/realname/prnca!answerCommit"), params,
                    new SubmitHandler(this));
        }
    }

    /**
     * Each show builds a new MyDialog and overwrites the field, so a hide dismisses only the most
     * recent one. Hiding before any dialog was created does nothing.
     */
    public void showLoading(boolean show, String loadText) {
        if (show) {
            dialog = new MyDialog(this, MyDialog.Type.LOADING);
            dialog.setMessage(loadText);
            dialog.show();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

    /**
     * Finishes with no enter animation and a fade-out for this activity.
     */
    public void back(View v) {
        finish();
        this.overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests started with this activity as the context before the activity is torn
        // down, so SubmitHandler is not left running against it.
        NetworkClient.getInstance().cancelRequests(this, true);
        super.onDestroy();
    }

    /**
     * Listener for the back area, which is shown only when the screen is opened from home; it
     * delegates to back().
     */
    static class BackClickListener implements View.OnClickListener {
        final FeedBackActivity activity;

        BackClickListener(FeedBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.back(view);
        }
    }

    /**
     * Response handler for the answer post. onStart and onFinish bracket the request with the
     * loading dialog, so the dialog is dismissed whether the post succeeded or failed.
     */
    static class SubmitHandler extends TextHttpResponseHandler {
        final FeedBackActivity activity;

        SubmitHandler(FeedBackActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onStart() {
            activity.showLoading(true, "正在提交问卷");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Success needs a JSON body, returnCode 0 and a bean object whose FLAG is "1". Every
            // other outcome shows the same failure message and leaves the questions on screen for
            // another try.
            JSONObject returnJson = JSON.parseObject(responseString);
            if (returnJson == null) {
                App.showMessage("提交问卷失败");
            } else {
                if (returnJson.getIntValue("returnCode") == 0) {
                    JSONObject beanJson = returnJson.getJSONObject("bean");
                    if (beanJson != null && "1".equals(beanJson.getString("FLAG"))) {
                        // Replacing the content view drops the question list. The questionnaire is
                        // then marked done, and the VERSION from the bean of the same cached JSON
                        // that supplied ext2 is stored.
                        activity.setContentView(R.layout.activity_feedback_over);
                        App.setQuestionnairePending(false);
                        App.setQuestionnaireVersion(JSON.parseObject(App.getQuestionnaire()).getJSONObject("bean").getString("VERSION"));
                    } else {
                        App.showMessage("提交问卷失败");
                    }
                } else {
                    App.showMessage("提交问卷失败");
                }
            }
        }

        @Override
        public void onFailure(int code, Header[] headers, String s, Throwable throwable) {
            // Maps transport errors to messages for an unreachable host, a connect timeout and a
            // read timeout. Anything else shows the status code; for example, a 500 reply gives
            // "错误,code=500".
            if (throwable instanceof HttpHostConnectException) {
                App.showMessage("当前网络连接不可用,请检查您的网络设置");
            } else if (throwable instanceof ConnectTimeoutException) {
                App.showMessage("连接服务器超时");
            } else if (throwable instanceof SocketTimeoutException) {
                App.showMessage("服务器响应超时");
            } else {
                App.showMessage("错误" + ",code=" + code);
            }
        }

        @Override
        public void onFinish() {
            activity.showLoading(false, null);
        }
    }
}
