/*
 * Wraps a subclass's item list in a RecyclerView adapter that appends one footer row; binding that
 * footer asks the listener to load the next page. Subclasses supply the item count, item holders
 * and binding, while the final onCreateViewHolder, onBindViewHolder and getItemCount send view
 * type 1 to the footer holder and all other types to them. The host calls showLoading,
 * showLoadSuccess, showLoadError, showAllLoaded or disableLoading to set loadState and redraw the
 * footer. loadState is kept by the adapter and read by the footer holder, and it decides whether
 * binding the footer requests another load.
 */
package com.jalnovia.cm10085.views;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

/**
 * 加载更多适配器
 */
public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    /**
     * STATE_DEFAULT is the only state in which binding the footer calls onLoadMore;
     * showLoadSuccess, showLoadError and resetState return to it.
     */
    public static final int STATE_DEFAULT = 0;

    /**
     * Read by the footer holder: in this state its show methods hide the load1 group and show
     * load2 instead.
     */
    public static final int STATE_DISABLE = -1;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;

    LayoutInflater inflater;

    /**
     * The footer holder last created, on the first footer request or in place of an attached one;
     * the show methods dereference it, so they need the footer to have been created first.
     */
    private LoadMoreViewHolder footerHolder;
    LoadMoreListener listener;

    int loadState = STATE_DEFAULT;

    public LoadMoreAdapter(LayoutInflater inflater, LoadMoreListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public abstract int getDataCount();

    public abstract void bindItemViewHolder(VH holder, int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (1 == viewType) {
            // The footer is inflated once and the same holder is returned for later footer
            // requests, unless its view is still attached; then a new one is inflated and kept.
            if (footerHolder == null || footerHolder.itemView.getParent() != null) {
                View layout = inflater.inflate(R.layout.layout_load_more_default, parent, false);

                footerHolder = new LoadMoreViewHolder(layout);
            }
            holder = footerHolder;
        } else {
            holder = createItemViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder other than the footer goes to the subclass, cast to VH without a check.
        if (!(holder instanceof LoadMoreAdapter.LoadMoreViewHolder)) {
            bindItemViewHolder((VH) holder, position);
        } else {
            // A load is requested only in STATE_DEFAULT, so rebinding the footer while loading,
            // fully loaded or disabled does nothing; if nothing moves the state out of DEFAULT,
            // each rebind of the footer requests again.
            if (loadState == STATE_DEFAULT && listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // One extra row for the footer, so an empty list still counts 1 and shows only the footer,
        // whose binding then requests the first page.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 5 data items the count is 6, positions 0 to 4
        // are type 0 and position 5 is type 1. Type 1 is reserved, since onCreateViewHolder builds
        // the footer for it.
        if (position == getItemCount() - 1) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns to STATE_DEFAULT so the next footer bind requests again, then tells the listener
     * before redrawing the footer.
     */
    public void showLoadSuccess() {
        loadState = STATE_DEFAULT;
        if (listener != null) {
            listener.onLoadSuccess();
        }
        footerHolder.showLoadSuccess();
    }

    public void showLoadError() {
        loadState = STATE_DEFAULT;
        if (listener != null) {
            listener.onLoadError();
        }
        footerHolder.showLoadError();
    }

    /**
     * STATE_LOADED stops footer binds from requesting more until resetState, showLoadSuccess or
     * showLoadError sets DEFAULT again.
     */
    public void showAllLoaded() {
        loadState = STATE_LOADED;
        footerHolder.showAllLoaded();
    }

    /**
     * Changes only the state, not the footer, which keeps its last text until another show call.
     */
    public void resetState() {
        loadState = STATE_DEFAULT;
    }

    public void showLoading() {
        loadState = STATE_LOADING;
        footerHolder.showLoading();
    }

    /**
     * Reuses the loading display, but since the state is already DISABLE, setIndicatorVisible gets
     * false and shows load2 instead of load1; later footer binds request nothing.
     */
    public void disableLoading() {
        loadState = STATE_DISABLE;
        footerHolder.showLoading();
    }


    public interface LoadMoreListener {
        void onLoadMore();

        void onLoadSuccess();

        void onLoadError();
    }

    /**
     * No-op listener for callers that need a non-null listener but ignore load events.
     */
    public static class EmptyLoadMoreListener implements LoadMoreListener {
        @Override
        public void onLoadMore() {

        }

        @Override
        public void onLoadSuccess() {

        }

        @Override
        public void onLoadError() {

        }
    }

    /**
     * Inner, non-static class so it can read the adapter's loadState, inflater and listener.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private final ImageView loadingIcon;
        private final TextView loadingText;

        private LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadingIcon = (ImageView) itemView.findViewById(R.id.loading_icon);
            loadingText = (TextView) itemView.findViewById(R.id.load_more_text);

            // The cast needs the refresh resource to be a bitmap. The icon is wrapped in a white
            // StatusIconDrawable whose rotation starts once here; the show methods only show or
            // hide it.
            BitmapDrawable bitmap = (BitmapDrawable) loadingIcon.getContext().getResources().getDrawable(R.drawable.icon_refresh_gray);
            StatusIconDrawable drawable = new StatusIconDrawable(bitmap, 0xFFFFFFFF);
            loadingIcon.setImageDrawable(drawable);
            drawable.startRotation();
        }

        /**
         * Toggles two alternative groups: load1 when visible is true and load2 otherwise, so
         * exactly one of them shows.
         */
        private void setIndicatorVisible(boolean visible) {
            itemView.findViewById(R.id.load1).setVisibility(visible ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.load2).setVisibility(visible ? View.GONE : View.VISIBLE);

        }

        void showLoading() {
            setIndicatorVisible(loadState != STATE_DISABLE);
            loadingText.setText("加载中...");
            loadingIcon.setVisibility(View.VISIBLE);
        }

        void showLoadSuccess() {
            setIndicatorVisible(loadState != STATE_DISABLE);
            loadingText.setText("加载成功");
            loadingIcon.setVisibility(View.GONE);
        }

        /**
         * The retry text comes from an HTML string resource. A tap turns clicks off and asks the
         * listener to load again; a later showLoadError makes the text clickable again with a new
         * listener.
         */
        void showLoadError() {
            setIndicatorVisible(loadState != STATE_DISABLE);
            loadingText.setText(Html.fromHtml(inflater.getContext().getString(R.string.error_retry)));
            loadingText.setClickable(true);
            loadingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingText.setClickable(false);
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            });
            loadingIcon.setVisibility(View.GONE);
        }

        public void showAllLoaded() {
            setIndicatorVisible(loadState != STATE_DISABLE);
            loadingText.setText("全部加载完成");
            loadingIcon.setVisibility(View.GONE);
        }
    }
}
