/*
 * Hosts a RecyclerView inside a pull-to-refresh layout and adds load-more paging, switchable empty
 * and network-error pages, and scroll-driven show/hide signals for an outside top view. init
 * inflates the content layout, attaches the empty and error pages and registers a scroll listener.
 * That listener fires onLoadMore when scrolling stops at the end of the list; the caller must then
 * call onCompleted to clear the loading state and hide the footer. setAdapter wraps the caller's
 * adapter so that, with load-more off, a non-empty list can get one extra trailing footer row. The
 * scroll listener and the two reset methods share the top-view state in isshow, totalDy and oldDy.
 */
package com.garnevik.common.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garnevik.R;
import com.garnevik.common.utils.TextUtil;

public class SwipeRefreshRecyclerView extends SwipeRefreshLayout {
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mInnerAdapter;
    //添加(下转加载更多) item
    private View mFooterView;
    /**
     * True lets the scroll listener fire onLoadMore; false stops that and makes the adapter
     * wrapper append a footer row to a non-empty list.
     */
    private boolean hasLoadingMore = true;
    /**
     * When true, the wrapper never appends the footer row, whatever hasLoadingMore says.
     */
    private boolean hideFooter = false;
    /**
     * Set when onLoadMore fires and cleared only by onCompleted, so only one load-more request is
     * outstanding at a time.
     */
    private boolean isLoadingMore = false;
    private SwipeRefreshListener mSwipeRefreshListener;
    private Context mContext;
    /**
     * Adapter position of the last visible row, written in onScrolled and read when scrolling
     * stops.
     */
    private int mLastVisibleItem = 0;
    /**
     * While true, the touch listener consumes every touch on the list; set through
     * setmIsRefreshing and cleared by onCompleted.
     */
    private boolean mIsRefreshing = false;

    private TextView tv_nodata_tip1;
    private TextView tv_nodata_tip2;
    private View mNetWorkErrView;
    private View view_top;
    private RelativeLayout mContentLayout;
    private View mEmptyView;
    private ImageView im_no_data_empty;
    /**
     * Remembers setRefreshable(false) so the scroll listener does not re-enable pull-to-refresh.
     */
    private boolean refreshable = true;
    /**
     * Whether the outside top view is shown, as last reported through OnScrollCallback.
     */
    private boolean isshow = true;
    /**
     * Pixels scrolled toward the next show/hide toggle since the last toggle or reset.
     */
    private int totalDy = 0;
    /**
     * The dy of the previous scroll event, used to spot sudden jumps in speed.
     */
    private int oldDy = 0;
    private OnScrollCallback onScrollCallback;

    public SwipeRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The empty page and the network-error page forward clicks to the same listener; a null
     * listener makes clicks do nothing, and a later call replaces the earlier click handlers.
     */
    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmptyClickListener != null)
                        onEmptyClickListener.onEmptyClicked();
                }
            });
        }
        if (mNetWorkErrView != null) {
            mNetWorkErrView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmptyClickListener != null)
                        onEmptyClickListener.onEmptyClicked();
                }
            });
        }
    }
    private void init(Context context) {
        mContext = context;
        setColorSchemeResources(R.color.refresh_color);
        // Inflated without a parent and then added at full size, so it becomes the scrolling
        // content of this refresh layout.
        mContentLayout = (RelativeLayout) inflate(getContext(), R.layout.swiperefreshcontent_layout, null);
        addView(mContentLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //对空页面进行初始化
        mEmptyView = OnCreateEmptyView();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
            mContentLayout.addView(mEmptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        //对返回错误页面进行初始化
        mNetWorkErrView = OnCreateNetWorkErrView();
        if (mNetWorkErrView != null) {
            mNetWorkErrView.setVisibility(GONE);
            mContentLayout.addView(mNetWorkErrView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        //加载更多footer
        mFooterView = mContentLayout.findViewById(R.id.footer_view);
        //列表内容
        mRecyclerView = mContentLayout.findViewById(R.id.recycleview);
        // Default layout manager; replace it only through setRecyclerLayoutManager, because the
        // scroll listener reads mLayoutManager, not the RecyclerView's own.
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Change animations are then turned off so notifyItemChanged redraws a row in place
        // instead of cross-fading it; the cast holds because DefaultItemAnimator is a
        // SimpleItemAnimator.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setHasFixedSize(true);
        // Returning mIsRefreshing consumes touches during a refresh, so the list cannot be
        // scrolled or tapped until the flag clears.
        mRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    //自定义空页面
    protected View OnCreateEmptyView() {
        // Inflated without a parent; init adds it to the content layout and hides it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_have_no_data_empty, null);
        tv_nodata_tip1 = findViewById(R.id.msg_tip1);
        tv_nodata_tip2 = findViewById(R.id.msg_tip2);
        im_no_data_empty = findViewById(R.id.im_no_data_empty);
        return view;
    }

    //自定义网络错误页面
    protected View OnCreateNetWorkErrView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.network_err_layout, null);
        View icon = view.findViewById(R.id.icon);
        icon.setBackgroundResource(R.mipmap.empty_file_img);
        return view;
    }

    /**
     * The empty page and the list are shown alternately; showing the empty page also hides a
     * visible network-error page, while hiding it leaves that page alone. The list's visibility
     * changes even when there is no empty page.
     */
    public void showEmptyView(boolean isShow) {
        if (mEmptyView != null) {
            if (mNetWorkErrView != null && mNetWorkErrView.getVisibility() == VISIBLE &&  isShow) {
                mNetWorkErrView.setVisibility(GONE);
            }
            mEmptyView.setVisibility(isShow ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(isShow ? GONE : VISIBLE);
    }

    public void showEmptyViewMsg(boolean isShow, String msg1, String msg2, int imageBg) {

        if (mEmptyView != null) {
            if (mNetWorkErrView != null && mNetWorkErrView.getVisibility() == VISIBLE &&  isShow) {
                mNetWorkErrView.setVisibility(GONE);
            }
            mEmptyView.setVisibility(isShow ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(isShow ? GONE : VISIBLE);
        // Requires an empty page, as these lookups use mEmptyView without a null check. The views
        // are looked up again on each call, and view_top is kept for the six-argument overload.
        tv_nodata_tip1 = mEmptyView.findViewById(R.id.msg_tip1);
        tv_nodata_tip2 = mEmptyView.findViewById(R.id.msg_tip2);
        im_no_data_empty = mEmptyView.findViewById(R.id.im_no_data_empty);
        view_top = mEmptyView.findViewById(R.id.view_top);

        tv_nodata_tip1.setText(msg1);
        tv_nodata_tip2.setText(msg2);
        im_no_data_empty.setBackgroundResource(imageBg);
    }

    /**
     * Only the first tip's color changes; the second keeps the color from its layout.
     */
    public void showEmptyViewMsg(boolean isShow, String msg1, String msg2, int imageBg,int textColor) {
        showEmptyViewMsg(isShow, msg1, msg2, imageBg);
        tv_nodata_tip1.setTextColor(textColor);
    }
    //自定义空内容高度
    public void showEmptyViewMsg(boolean isShow, String msg1, String msg2, int imageBg,int textColor,int topMarginDp) {
        showEmptyViewMsg(isShow, msg1, msg2, imageBg);
        tv_nodata_tip1.setTextColor(textColor);

        // Relies on the four-argument call having just set view_top, and casts its params, so
        // view_top must sit in a LinearLayout; the height is converted from dp to pixels by
        // TextUtil.dp2px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        params.weight = -1;
        params.height = TextUtil.dp2px(getContext(), topMarginDp);
        view_top.setLayoutParams(params);
    }

    /**
     * Same as the four-argument showEmptyViewMsg, but the second tip is a Spanned so its spans are
     * kept; view_top is not touched.
     */
    public void showEmptyViewMsgCanJump(boolean isShow, String msg1, Spanned msg2, int imageBg) {
        if (mEmptyView != null) {
            if (mNetWorkErrView != null && mNetWorkErrView.getVisibility() == VISIBLE &&  isShow) {
                mNetWorkErrView.setVisibility(GONE);
            }
            mEmptyView.setVisibility(isShow ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(isShow ? GONE : VISIBLE);
        tv_nodata_tip1 = mEmptyView.findViewById(R.id.msg_tip1);
        tv_nodata_tip2 = mEmptyView.findViewById(R.id.msg_tip2);
        im_no_data_empty = mEmptyView.findViewById(R.id.im_no_data_empty);
        tv_nodata_tip1.setText(msg1);
        tv_nodata_tip2.setText(msg2);
        im_no_data_empty.setBackgroundResource(imageBg);
    }

    /**
     * Mirror of showEmptyView: showing the error page hides a visible empty page, and the list is
     * hidden while the error page shows.
     */
    public void showNetWorkErr(boolean isShow) {
        if (mNetWorkErrView != null) {
            if (mEmptyView != null && mEmptyView.getVisibility() == VISIBLE &&  isShow) {
                mEmptyView.setVisibility(GONE);
            }
            mNetWorkErrView.setVisibility(isShow ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(isShow ? GONE : VISIBLE);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param refreshable
     */
    public void setRefreshable(boolean refreshable) {
        // Stored as well as applied, because otherwise the scroll listener re-enables
        // pull-to-refresh whenever position 0 comes back into view.
        this.refreshable = refreshable;
        setEnabled(refreshable);
    }

    /**
     * 设置是否显示加载更多
     *
     * @param isLoadMore true 显示加载更多，false 不显示
     */
    public void setIsLoadMore(boolean isLoadMore) {
        // The wrapper reads this flag on every call, so its row count only updates once the
        // adapter is notified, for example through notifyDataSetChanged.
        this.hasLoadingMore = isLoadMore;
    }

    public void setHideFooter(boolean hideFooter) {
        this.hideFooter = hideFooter;
    }

    /**
     * 设置RecyclerView滑到顶部或底部是否显示阴影
     *
     * @param overScrollMode
     */
    public void setRecyclerViewOverScrollMode(int overScrollMode) {
        mRecyclerView.setOverScrollMode(overScrollMode);
    }

    /**
     * One listener serves both pull-to-refresh, registered with SwipeRefreshLayout, and load-more,
     * called from the scroll listener.
     */
    public void setSwipeRefreshListener(SwipeRefreshListener listener) {
        this.mSwipeRefreshListener = listener;
        setOnRefreshListener(listener);
    }

    /**
     * Keeps mLayoutManager in step with the RecyclerView; the scroll listener chooses its position
     * lookups by this field's type.
     */
    public void setRecyclerLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The notify methods below go to this wrapper, whose positions match the inner adapter's
        // except for the trailing footer row.
        mInnerAdapter = new AdapterWrapper(mContext, adapter);
        mRecyclerView.setAdapter(mInnerAdapter);
    }

    public void setCustomAdapter(RecyclerView.Adapter adapter) {
        // Sets the adapter with no wrapper, so no footer row is ever added.
        mRecyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Ends both pull-to-refresh and load-more: stops the spinner, clears the loading flag and the
     * touch block, hides the footer view and rebinds every row. It must follow each onLoadMore, or
     * no further load-more fires.
     */
    public void onCompleted() {
        setRefreshing(false);
        isLoadingMore = false;
        notifyDataSetChanged();
        mIsRefreshing = false;
        mFooterView.setVisibility(GONE);
    }

    /**
     * Same as onCompleted, but only the row at position is rebound.
     */
    public void onCompleted(int position) {
        setRefreshing(false);
        isLoadingMore = false;
        notifyItemChanged(position);
        mIsRefreshing = false;
        mFooterView.setVisibility(GONE);
    }

    /**
     * true hides the footer view and false shows it; the hideFooter field is not changed.
     */
    public void setFooterViewShow(boolean hideFooter) {
        if (hideFooter){
            mFooterView.setVisibility(GONE);
        }else{
            mFooterView.setVisibility(VISIBLE);
        }
    }

    public void notifyDataSetChanged() {
        // Does nothing before an adapter is set.
        if (mRecyclerView.getAdapter() == null) return;
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        if (mRecyclerView.getAdapter() == null) return;
        mRecyclerView.getAdapter().notifyItemChanged(position);
    }

    public void notifyItemRemoved(int position) {
        // The position is the removed item's old position, which is always an inner adapter row.
        mRecyclerView.getAdapter().notifyItemRemoved(position);
    }
    public void notifyItemMoveToTop(int position) {
        // Skips the footer row so it stays last; only the notification is sent, so the data must
        // already be moved to index 0.
        if (mRecyclerView.getAdapter().getItemViewType(position) != AdapterWrapper.TYPE_FOOTER) {
            mRecyclerView.getAdapter().notifyItemMoved(position,0);
        }
    }
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        mRecyclerView.getAdapter().notifyItemRangeChanged(positionStart, itemCount);
    }
    /**
     * Resets the top-view tracking without calling OnScrollCallback, unlike resetScrollData.
     */
    public void resetTopViewData(){
        isshow = true;
        totalDy = 0;
    }
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mRecyclerView.getAdapter() == null) return;

            // Example: with 20 rows and the last visible at position 19, 19 + 1 >= 20, so
            // onLoadMore runs, and isLoadingMore then blocks repeats until onCompleted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !isRefreshing()
                    && !isLoadingMore
                    && hasLoadingMore
                    && mLastVisibleItem + 1 >= mRecyclerView.getAdapter().getItemCount()) {
                isLoadingMore = true;
                mFooterView.setVisibility(VISIBLE);
                if (mSwipeRefreshListener != null) {
                    mSwipeRefreshListener.onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Raw deltas reach the callback on every event, before any of the filtering below.
            if (onScrollCallback !=null) onScrollCallback.onScrolled(dx,dy);
            int firstVisibleItemPosition = 0;
            if (mLayoutManager instanceof LinearLayoutManager) {
                mLastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                if(onScrollCallback !=null){
                    // Back at the top, a hidden view is always reshown, with the distance
                    // accumulated so far.
                    if(firstVisibleItemPosition == 0){
                        if(!isshow){
                            isshow = true;
                            onScrollCallback.showTopView(totalDy);
                            totalDy = 0;
                        }
                    }else{
                        // A jump in speed of more than 100 pixels restarts the sum instead of
                        // counting toward a toggle; for example oldDy 10 followed by dy 150 gives
                        // 140 > 100.
                        if(Math.abs(dy)-Math.abs(oldDy)>100){
                            totalDy = 0;
                            oldDy = dy;
                        }else{
                            // Thresholds are checked before this event's dy is added: a shown view
                            // hides after more than 600 pixels downward, a hidden one reappears
                            // after more than 160 pixels upward. Example: steps of 50 reach 650
                            // after 13 events, and the 14th hides it.
                            if(totalDy>600&&isshow){
                                isshow = false;
                                onScrollCallback.hiddenTopView(totalDy);
                                totalDy = 0;
                            }
                            if(totalDy<-160&&!isshow){
                                isshow = true;
                                onScrollCallback.showTopView(totalDy);
                                totalDy = 0;
                            }
                            // Scrolling in the direction that cannot toggle clears the sum, so
                            // only movement toward a toggle builds up.
                            if((!isshow&&dy>0)||(isshow&&dy<0))
                                totalDy = 0;
                            if((isshow&&dy>0)||(!isshow&&dy<0))
                                totalDy += dy;
                            oldDy = dy;
                        }
                    }

                }
            } else if (mLayoutManager instanceof GridLayoutManager) {
                mLastVisibleItem = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                // One slot per span; the same array is then reused for the first positions, and
                // span 0's first row decides whether pull-to-refresh is allowed.
                int[] lastPositions = new int[((StaggeredGridLayoutManager) mLayoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(lastPositions);
                mLastVisibleItem = findMax(lastPositions);

                firstVisibleItemPosition = ((StaggeredGridLayoutManager) mLayoutManager).findFirstVisibleItemPositions(lastPositions)[0];
            }


            // Pull-to-refresh is enabled only while position 0 is the first visible item or the
            // list is empty, and only if setRefreshable allowed it.
            if (refreshable)

                setEnabled(firstVisibleItemPosition <= 0);
        }
    };

    /**
     * Expects a non-empty array with one entry per span.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Passes everything to the caller's adapter except for one optional trailing footer row.
     */
    private class AdapterWrapper extends RecyclerView.Adapter {
        //正常类型Item
        private static final int TYPE_ITEM = 0x00;
        //底部提示Item
        private static final int TYPE_FOOTER = 110;

        private RecyclerView.Adapter mAdapter;
        private Context mContext;

        public AdapterWrapper(Context context, RecyclerView.Adapter adapter) {
            mContext = context;
            mAdapter = adapter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Only the footer type inflates its own layout; every other type, TYPE_ITEM included,
            // is created by the inner adapter.
            switch (viewType) {
                case TYPE_ITEM:
                    holder = mAdapter.onCreateViewHolder(parent, viewType);
                    break;
                case TYPE_FOOTER:
                    View mRightView = LayoutInflater.from(mContext).inflate(R.layout.layout_footer_nodata_view, null);
                    mRightView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    holder = new FooterViewHolder(mRightView);
                    break;
                default:
                    holder = mAdapter.onCreateViewHolder(parent, viewType);
                    break;
            }
            return holder;
        }

        /**
         * The test below is the negation of the footer test in getItemViewType, so only the footer
         * row skips the inner adapter.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            //底部加载更多的itemview不交给内部adapter绑定
            if (hasLoadingMore || position + 1 != getItemCount() || hideFooter) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        /**
         * Example: 5 inner rows, load-more off and the footer not hidden give 6 rows, and position
         * 5 returns TYPE_FOOTER; positions 0 to 4 keep the inner adapter's own types.
         */
        @Override
        public int getItemViewType(int position) {
            //如果取到底部加载更多的Item
            if (!hasLoadingMore && position + 1 == getItemCount() && !hideFooter) {
                return TYPE_FOOTER;
            } else {
                return mAdapter.getItemViewType(position);
            }
        }

        @Override
        public int getItemCount() {
            //判断是否隐藏底部加载更多状态的Item
            if (mAdapter != null) {
                // The footer row is added only to a non-empty list, so an empty inner adapter
                // yields 0 rows.
                return hasLoadingMore == false && mAdapter.getItemCount() != 0 && !hideFooter ? mAdapter.getItemCount() + 1 : mAdapter.getItemCount();
            }
            return 0;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The dy passed to hiddenTopView and showTopView is the pixel total accumulated at the moment
     * of the toggle.
     */
    public interface OnScrollCallback{
        void hiddenTopView(int dy);
        void showTopView(int dy);
        void onScrolled(int dx,int dy);
    }

    public interface SwipeRefreshListener extends OnRefreshListener {
        void onLoadMore();
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public boolean ismIsRefreshing() {
        return mIsRefreshing;
    }

    /**
     * Setting true blocks touches on the list until onCompleted or another call clears the flag.
     */
    public void setmIsRefreshing(boolean mIsRefreshing) {
        this.mIsRefreshing = mIsRefreshing;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Clip-to-padding is turned off so rows scroll through the top padding instead of being cut at
     * its edge.
     */
    public void setmRecyclerViewPaddingTop(int top) {
        if (mRecyclerView != null) {
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setPadding(0, top, 0, 0);
        }
    }

    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    /**
     * Forces the shown state and reports it through the callback with whatever distance was
     * pending, then clears the sum; oldDy is left as it is.
     */
    public void resetScrollData(){
        isshow = true;
        if (onScrollCallback!=null){
            onScrollCallback.showTopView(totalDy);
        }
        totalDy = 0;
    }

    public interface OnEmptyClickListener {
        void onEmptyClicked();
    }

    public interface OnEmptyFileUploadClickListener {
        void onEmptyFileUploadClicked();
    }

}
