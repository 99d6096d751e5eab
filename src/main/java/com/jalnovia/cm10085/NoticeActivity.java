/*
 * Shows a list of notices from the server in a RecyclerView, with an empty view when there are
 * none. onCreate binds the views, attaches the adapter, sends the query request and then sets
 * App's new-news flag to false. The request callback replaces the shared notices field, and the
 * adapter reads counts and rows straight from that field, so any change to it changes what the
 * list shows. Tapping a row opens the notice through App and starts NoticeFeedbackService with the
 * notice id and the user's province, account and channel.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.dialog.CmDialog;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class NoticeActivity extends Activity {

    @BindView(R.id.list)
    RecyclerView mListView;
    @BindView(R.id.empty)
    View mEmptyView;

    private NoticeAdapter adapter;
    /**
     * Written by the request callback and read by the adapter. The callback may leave it null, so
     * every reader checks for null before using it.
     */
    private com.a.a.b_2 notices = new com.a.a.b_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Binding must come first, because setupList uses mListView.
        ButterKnife.bind(this);

        setupList();
        // Runs after setupList because the callback calls adapter.notifyDataSetChanged, so the
        // adapter must already exist.
        loadNotices();
        App.setNewNews(false);
    }

    private void setupList() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter();
        mListView.setAdapter(adapter);
    }

    private void loadNotices() {
        // The username and province come from App and are sent with the queryMessageList request.
        com.h.a.a.u params = new com.h.a.a.j();
        params.a("username", App.getAccount());
        params.a("provCode", App.getProvince());
        util.NetworkClient.getHttpClient().a(this, util.NetworkClient.buildUrl("/front/realname/prnca!queryMessageList"), params, new com.h.a.a.g_2() {

            // Set in a() and dismissed in b(), so b() relies on a() having run first on the same
            // callback.
            private CmDialog loadingDialog;

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {
                super.a(statusCode, headers, responseString, throwable);
                String error;
                // The message depends on the throwable's type. For example, a
                // ConnectTimeoutException gives the connect-timeout text, while any type that is
                // not listed falls back to the status code, so a 500 shows "错误,code=500".
                if (throwable instanceof b.a.a.a.e.m) {
                    error = "当前网络未连接，请稍后重试";
                } else if (throwable instanceof ConnectTimeoutException) {
                    error = "连接服务器超时";
                } else if (throwable instanceof SocketTimeoutException) {
                    error = "服务器响应超时";
                } else {
                    error = "错误,code=" + statusCode;
                }
                new CmDialog.DialogBuilder(NoticeActivity.this)
                        .setType(CmDialog.DialogType.FAILED)
                        .setMessage(error)
                        .create()
                        .show();
                // The empty view appears only when no notices are held, so a failed reload leaves
                // rows from an earlier load on screen.
                if (notices == null || notices.size() == 0) {
                    setEmptyVisible(true);
                }
            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
                com.a.a.e_2 resultJsObject = com.a.a.a_2.b(responseString);
                String error_code = resultJsObject.j("returnCode");
                // Only "0000" counts as success. Any other code shows the empty view and leaves
                // notices and the adapter as they are.
                if ("0000".equals(error_code)) {
                    if (notices != null) {
                        // The old list is cleared before notices is reassigned from the "beans"
                        // entry.
                        notices.clear();
                    }
                    notices = resultJsObject.e("beans");
                    if (notices == null || notices.size() == 0) {
                        setEmptyVisible(true);
                    } else {
                        setEmptyVisible(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    setEmptyVisible(true);
                }
            }

            @Override
            public void a() {
                // The dialog is kept in the field so that b() can dismiss it.
                loadingDialog = new CmDialog.DialogBuilder(NoticeActivity.this)
                        .setType(CmDialog.DialogType.LOADING)
                        .setMessage("加载中...")
                        .setCancelable2(false)
                        .create();
                loadingDialog.show();
            }

            @Override
            public void b() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * GONE is used instead of INVISIBLE, so a hidden empty view takes no layout space.
     */
    private void setEmptyVisible(boolean visible) {
        if (visible) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        util.NetworkClient.getHttpClient().a(this, true);
        super.onDestroy();
    }

    /**
     * The back key and the R.id.back view both just finish the activity, skipping the default back
     * handling.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Has no list of its own. It reads the outer notices field on every call.
     */
    public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Because the parent passed to inflate is null, the item root's layout_ attributes are
            // not applied.
            View view = View.inflate(parent.getContext(), R.layout.notice_list_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row reads the keys activityTitle, picUrlSmall and activityTime from the notice
            // at that position.
            com.a.a.e_2 notice = notices.a(position);
            String title = notice.j("activityTitle");
            String imageUrl = notice.j("picUrlSmall");
            String time = notice.j("activityTime");

            holder.mTime.setText(time);
            holder.mTitle.setText(title);
            // The same drawable is used for the placeholder and for a failed load.
            com.bumptech.glide.Glide.with(NoticeActivity.this)
                    .load(imageUrl)
                    .placeholder(R.drawable.image_error_in_list)
                    .error(R.drawable.image_error_in_list)
                    .into(holder.mImage);
            // The position is stored as the tag so that onClick can find the notice. It is reset
            // on every bind, so a recycled holder always points at its current row.
            holder.itemView.setTag(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the adapter position.
            return position;
        }

        @Override
        public int getItemCount() {
            return notices == null ? 0 : notices.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.image)
            ImageView mImage;
            @BindView(R.id.time)
            TextView mTime;
            @BindView(R.id.title)
            TextView mTitle;

            public ViewHolder(View view) {
                super(view);
                // The whole row view gets the click listener, not just one child.
                view.setOnClickListener(this);
                ButterKnife.bind(this, view);
            }

            @Override
            public void onClick(View view) {
                // The tag holds the Integer set in onBindViewHolder, and the cast unboxes it to an
                // index into notices.
                com.a.a.e_2 notice = notices.a((int) view.getTag());
                App.openActivityAnnouncement(NoticeActivity.this, notice);

                // The extra keys id, province, account and channel must match the ones
                // NoticeFeedbackService reads.
                Intent intent = new Intent(NoticeActivity.this, NoticeFeedbackService.class);
                intent.putExtra("id", notice.j("activityID"));
                intent.putExtra("province", App.getProvince());
                intent.putExtra("account", App.getAccount());
                intent.putExtra("channel", App.getChannel());
                startService(intent);
            }
        }
    }
}
