// Stand-in for the unserved gavin base library (gavin.widget.PullToRefreshListView), written from its callers.
package gavin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 下拉刷新、滑到底部（或点底部栏）加载更多的 ListView；头部和底部栏用代码生成 */
public class PullToRefreshListView extends ListView {

    public interface PullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private PullToRefreshListener listener;
    private OnScrollListener outerScrollListener;
    private boolean canRefresh, canLoadMore, loadingMore;
    private int state = DONE;
    private boolean tracking;
    private float startY;
    private int headerHeight;
    private String lastTime;
    private LinearLayout header;
    private TextView headerText, footerText;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (outerScrollListener != null)
                outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // 最后一行（底部栏）可见时加载更多
            if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                    && firstVisibleItem + visibleItemCount >= totalItemCount) {
                startLoadMore();
            }
        }
    };

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (50 * density);

        header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setHeaderPadding(-headerHeight);
        updateHeader();
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText("加载更多");
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (45 * density)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);

        super.setOnScrollListener(scrollListener);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        footerText.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
    }

    public void refreshComplete(Date date) {
        if (date != null) lastTime = new SimpleDateFormat("HH:mm").format(date);
        state = DONE;
        setHeaderPadding(-headerHeight);
        updateHeader();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footerText.setText("加载更多");
    }

    /** 自身的滚动监听保持挂着，外部（含子类）设置的监听被转发 */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && state != REFRESHING) {
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tracking = getFirstVisiblePosition() == 0;
                    startY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!tracking && getFirstVisiblePosition() == 0) {
                        tracking = true;
                        startY = y;
                    }
                    if (tracking) {
                        int dy = (int) ((y - startY) / 2);
                        if (dy > 0) {
                            state = dy >= headerHeight ? RELEASE : PULL;
                            setHeaderPadding(dy - headerHeight);
                        } else if (state != DONE) {
                            state = DONE;
                            setHeaderPadding(-headerHeight);
                        }
                        updateHeader();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (state == RELEASE && listener != null) {
                        state = REFRESHING;
                        setHeaderPadding(0);
                        updateHeader();
                        listener.onRefresh();
                    } else if (state != DONE) {
                        state = DONE;
                        setHeaderPadding(-headerHeight);
                        updateHeader();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (canLoadMore && !loadingMore && listener != null) {
            loadingMore = true;
            footerText.setText("正在加载");
            listener.onLoadMore();
        }
    }

    private void setHeaderPadding(int top) {
        header.setPadding(0, top, 0, 0);
    }

    private void updateHeader() {
        String label = state == RELEASE ? "释放刷新" : state == REFRESHING ? "正在刷新" : "下拉刷新";
        headerText.setText(lastTime == null ? label : label + "\n最近更新 " + lastTime);
    }
}
