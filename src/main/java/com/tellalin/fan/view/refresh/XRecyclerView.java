package com.tellalin.fan.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The old screens' list: a RecyclerView whose end, once scrolled to, asks the listener for the
 * next page while more pages may follow (setYes) and a page is not being loaded; completed() ends
 * a load or refresh, setNo() says there are no more pages.
 */
public class XRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private OnRefreshLoadListener listener;
    private OnRefreshLoadRecyclerViewScrollListener scrollListener;
    private boolean hasMore = true;
    private boolean loading;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(view, dx, dy);
                }
                if (listener != null && hasMore && !loading && dy > 0 && !view.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoad();
                }
            }
        });
    }

    public void setVerticalLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView.getLayoutManager() == null) {
            setVerticalLinearLayout();
        }
        recyclerView.setAdapter(adapter);
    }

    /** A load or refresh has ended. */
    public void completed() {
        loading = false;
    }

    /** No more pages. */
    public void setNo() {
        hasMore = false;
    }

    /** More pages may follow. */
    public void setYes() {
        hasMore = true;
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshLoadRecyclerViewScrollListener(OnRefreshLoadRecyclerViewScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoad();
    }

    public abstract static class OnRefreshLoadRecyclerViewScrollListener {
        public void onScrollStateChanged(RecyclerView view, int newState) {
        }

        public void onScrolled(RecyclerView view, int dx, int dy) {
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
