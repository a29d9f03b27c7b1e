// Stand-in for com.yanzhenjie.recyclerview SwipeRecyclerView 1.3 for androidx (not served by any registry): a RecyclerView with item taps and a default load-more footer.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Collections;
import java.util.List;

/**
 * Item taps: every row view of the app's adapter gets a click listener that reports
 * onItemClick(row, adapterPosition). Load more: after useDefaultLoadMore() the adapter is wrapped
 * with one footer row; when the last data row is visible onLoadMore() is called once, and again
 * only after loadMoreFinish(dataEmpty, hasMore) reported hasMore.
 */
public class SwipeRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private static final int FOOTER_TYPE = -0x5f0f7;
    private static final long FOOTER_ID = Long.MIN_VALUE + 7;

    private OnItemClickListener itemClickListener;
    private LoadMoreListener loadMoreListener;
    private boolean useLoadMore;
    private boolean loading;
    private boolean hasMore = true;
    private boolean dataEmpty;
    private Adapter<?> originAdapter;
    private LoadMoreAdapter wrapper;

    private final OnClickListener rowClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }
            int position = getChildAdapterPosition(v);
            if (position != NO_POSITION && !isFooterPosition(position)) {
                itemClickListener.onItemClick(v, position);
            }
        }
    };

    private final Runnable loadMoreCheck = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public SwipeRecyclerView(Context context) {
        super(context);
        init();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                applyRowClick(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                requestLoadMoreCheck();
            }
        });
    }

    /**
     * Rows already on screen get the tap listener here as well as rows attached later, whereas the
     * library's setOnItemClickListener throws IllegalStateException once setAdapter has been
     * called.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            applyRowClick(getChildAt(i));
        }
    }

    /** Turns on the load-more footer; call before setAdapter (a set adapter is wrapped again). */
    public void useDefaultLoadMore() {
        if (useLoadMore) {
            return;
        }
        useLoadMore = true;
        if (originAdapter != null) {
            setAdapter(originAdapter);
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
        requestLoadMoreCheck();
    }

    /**
     * Ends the current load. hasMore false stops further onLoadMore calls (until a later call
     * passes true); dataEmpty only changes the footer text.
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        this.loading = false;
        this.dataEmpty = dataEmpty;
        this.hasMore = hasMore;
        updateFooters();
        requestLoadMoreCheck();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        originAdapter = adapter;
        loading = false;
        if (adapter != null && useLoadMore) {
            wrapper = new LoadMoreAdapter(adapter);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
        applyFooterSpan();
        requestLoadMoreCheck();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applyFooterSpan();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        requestLoadMoreCheck();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loadMoreCheck);
        super.onDetachedFromWindow();
    }

    private void applyRowClick(View view) {
        // Only set when the app asked for item taps, so rows of other lists keep their own listeners.
        if (itemClickListener == null || getChildViewHolder(view) instanceof FooterHolder) {
            return;
        }
        view.setOnClickListener(rowClick);
    }

    private boolean isFooterPosition(int position) {
        return wrapper != null && position == wrapper.getItemCount() - 1;
    }

    private void requestLoadMoreCheck() {
        if (!useLoadMore) {
            return;
        }
        // Posted, so the listener never runs inside a layout or scroll callback.
        removeCallbacks(loadMoreCheck);
        post(loadMoreCheck);
    }

    private void checkLoadMore() {
        if (!useLoadMore || loadMoreListener == null || loading || !hasMore
                || originAdapter == null || getVisibility() != VISIBLE) {
            return;
        }
        int dataCount = originAdapter.getItemCount();
        LayoutManager manager = getLayoutManager();
        if (dataCount == 0 || manager == null || manager.getChildCount() == 0) {
            return;
        }
        if (lastVisiblePosition(manager) >= dataCount - 1) {
            loading = true;
            updateFooters();
            loadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition(LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        int last = NO_POSITION;
        if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }

    private void applyFooterSpan() {
        LayoutManager manager = getLayoutManager();
        if (wrapper == null || !(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        if (old instanceof FooterSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FooterSpanLookup() {
            @Override
            public int getSpanSize(int position) {
                return isFooterPosition(position) ? grid.getSpanCount() : old.getSpanSize(position);
            }
        });
    }

    private String footerText() {
        if (loading || hasMore) {
            return "加载中...";
        }
        return dataEmpty ? "暂无数据" : "没有更多数据了";
    }

    private void updateFooters() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildViewHolder(child) instanceof FooterHolder) {
                ((TextView) child).setText(footerText());
            }
        }
    }

    private abstract static class FooterSpanLookup extends GridLayoutManager.SpanSizeLookup {
    }

    private static class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /** The app's adapter plus one footer row at the end; positions of data rows are unchanged. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class LoadMoreAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        LoadMoreAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(forward);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forward);
        }

        private boolean isFooter(int position) {
            return position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? FOOTER_TYPE : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? FOOTER_ID : inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != FOOTER_TYPE) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // The footer is a plain gray TextView that shows text only, where the library's
            // default load-more view also shows a progress indicator.
            TextView footer = new TextView(parent.getContext());
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            footer.setTextColor(Color.GRAY);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(footer);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                ((TextView) holder.itemView).setText(footerText());
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
                return;
            }
            inner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !(holder instanceof FooterHolder) && inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
