/*
 * Lists the user's collected templates in a two-column staggered grid, fetched 15 per page through
 * `ApiNewMethods.requestNetCollectList`. `initView` binds the views, attaches the click and scroll
 * listeners and creates the adapter over `mList`; `initData` then requests the first page. The
 * scroll listener and the response callback share the paging state (`mPage`, `mSize`, `isLoading`,
 * `isRefresh`) to decide when to fetch more and how to notify the adapter. Tapping a card opens a
 * page chosen by template type, and the heart icon toggles collection through the network. Leaving
 * the screen posts an EventBus refresh event.
 */
package com.garnevik.activity.my;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garnevik.BuryUtils;
import com.garnevik.R;
import com.garnevik.activity.PreviewPptActivity;
import com.garnevik.activity.adapter.BaseRecyclerAdapter;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.activity.holder.RecyclerViewHolder;
import com.garnevik.bean.CollectListBean;
import com.garnevik.bean.PointCollectBean;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.utils.DateUtils;
import com.garnevik.common.utils.ScreenUtils;
import com.garnevik.h5.H5EditorActivity;
import com.garnevik.h5.H5UrlConfig;
import com.garnevik.netApi.ApiNewMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/view/mine/MyCollectionActivity")
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvReturn;
    private RecyclerView mRecycler;
    private BaseRecyclerAdapter mAdapter;
    private RequestOptions requestOptions;

    /**
     * The adapter is built on this same list object, so the response callback changes it in place
     * and then notifies the adapter.
     */
    List<CollectListBean.ListBean> mList = new ArrayList<>();
    private StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Size of the last page that had items, or 0 after an empty page; the scroll listener fetches
     * another page only while this is at least 15.
     */
    private int mSize = 0;
    /**
     * Page number, starting at 1; a response for page 1 replaces the list instead of appending to
     * it.
     */
    private int mPage = 1;
    /**
     * True while a next-page request is running; it stops the scroll listener from starting a
     * second one and makes the response use a range insert instead of a full refresh.
     */
    private boolean isLoading;
    private boolean isRefresh;
    /**
     * Placeholder view, shown only when the first page comes back empty.
     */
    private View mRlZhanWei;

    /**
     * Every extra is turned into a String by concatenation, including the numeric id and type; the
     * preview value is sent both as the page URL and as the picture preview.
     */
    private void setJumpYuLanMethod(CollectListBean.ListBean bean) {
        Intent intent = new Intent();
        intent.setClass(MyCollectionActivity.this, H5EditorActivity.class);
        intent.putExtra(H5EditorActivity.H5_URL, "" + bean.getPreview());
        intent.putExtra(H5EditorActivity.H5_TITLE, "" + bean.getTitle());
        intent.putExtra(H5EditorActivity.PIC_PREVIEW, "" + bean.getPreview());
        intent.putExtra(H5EditorActivity.UTID, "" + bean.getId());
        intent.putExtra(H5EditorActivity.TYPE, "" + bean.getTemplateType());
        MyCollectionActivity.this.startActivity(intent);
    }

    private void setJumpPptMethod(CollectListBean.ListBean bean) {
        Intent intent = new Intent(MyCollectionActivity.this, PreviewPptActivity.class);
        // Only the first entry of a comma-separated preview is passed on: "a.png,b.png" gives
        // "a.png"; a preview without commas is passed whole.
        intent.putExtra("url", bean.getPreview().contains(",") ? bean.getPreview().split(",")[0] : "" + bean.getPreview());
        MyCollectionActivity.this.startActivity(intent);
    }

    /**
     * Chooses a destination by template type: 5 or 7 open the H5 editor, 3 opens the PPT preview,
     * 2 the GIF page, 4 the video page, and any other value the generic H5 page. The two events at
     * the end are recorded only for the types 2, 4 and other.
     */
    private void itemJumpMethod(CollectListBean.ListBean bean) {
        Log.e("tian", "跳转type" + bean.getTemplateType());
        if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {//预览模板两种格式的H5 代码预览文件以及图片预览文件
            setJumpYuLanMethod(bean);
        } else if (bean.getTemplateType() == 3) {
            BuryUtils.getInstance(MyCollectionActivity.this).setBury("4342");
            setJumpPptMethod(bean);
        } else {
            Log.e("tian", "isGif" + (bean.getTemplateType()));
            if (2 == bean.getTemplateType()) {
                H5UrlConfig.gotH5Gif(false, false, false, bean.getId());
            } else if (4 == bean.getTemplateType()) {
                H5UrlConfig.gotH5Video(false, false, false, bean.getId(), bean.getTemplateType(), bean.getPreview(), bean.getTitle());
                Log.e("tian", "shipin:" + bean.getSmall());
                Log.e("tian", "id:" + bean.getId());
            } else {
                H5UrlConfig.gotH5(false, false, false, bean.getId(), bean.getTemplateType());
            }

            BuryUtils.getInstance(MyCollectionActivity.this).setBury("1587");
            BuryUtils.getInstance(MyCollectionActivity.this).setBury("8060");
        }
    }

    /**
     * 请求收藏模板列表
     */
    private void requestNetCollectList() {
        // The page size "15" matches the `mSize >= 15` check in the scroll listener. A page
        // shorter than 15 therefore counts as the last page.
        ApiNewMethods.instance.requestNetCollectList(mPage + "", "15", new BaseNewObserver<CollectListBean>(mDisposables) {
            @Override
            public void doOnNext(CollectListBean bean) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian", "获取收藏模板" + bean.toString());
                List<CollectListBean.ListBean> list = bean.getList();
                // A non-empty page hides the placeholder, clears the list first when it is page 1,
                // then appends.
                if (list != null && list.size() > 0) {
                    mSize = list.size();
                    mRlZhanWei.setVisibility(View.GONE);
                    if (mPage == 1) {//直接赋值
                        mList.clear();
                    }
                    mList.addAll(list);
                    if (isLoading) {
                        // `mList` already holds the new items here, so the insert starts at the
                        // old end: with 15 shown and 15 received the count is 30, and the range
                        // starts at 15 with 15 items.
                        mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - list.size(), list.size());
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page sets `mSize` to 0, which stops further paging. Only on page 1
                    // is the list cleared and the placeholder shown; on later pages the items
                    // already shown stay.
                    mSize = 0;
                    if (mPage == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mRlZhanWei.setVisibility(View.VISIBLE);
                    }
                }
                // Both flags are cleared on success and on error, so the next idle scroll can
                // start a request again.
                isRefresh = false;
                isLoading = false;
            }

            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian", "得到模板登录的onError" + e.getMessage());
                isRefresh = false;
                isLoading = false;
            }
        });
    }

    @Override
    public void initData() {
        BuryUtils.getInstance(MyCollectionActivity.this).setBury("8057");
        requestNetCollectList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {
        getIntentData();
        assignViews();
        initEvent();
        initAdapter();
        setAdapter();
    }

    private void setAdapter() {
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Builds the shared `RequestOptions` on first use: no memory cache, and the source data is
     * cached on disk. Type 2 is loaded as an animated GIF and every other type as a bitmap, all
     * with the same placeholder and error image.
     */
    public void showImage(Context context, String image, ImageView imageView, int type) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        if (type == 2) {
            Glide.with(context).asGif().apply(requestOptions).load(image).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(imageView);
        } else {
            Glide.with(context).asBitmap().apply(requestOptions).load(image).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(imageView);
        }
    }

    private void initAdapter() {
        mAdapter = new BaseRecyclerAdapter<CollectListBean.ListBean>(this, mList) {
            @Override
            public void onViewRecycled(@NonNull RecyclerViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, CollectListBean.ListBean bean) {
                // Any exception while binding an item is caught and logged at the end, so one
                // malformed bean does not stop the list from binding.
                try {

                    float width = 0;
                    float height = 0;
                    ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
                    ImageView ivCollect = (ImageView) holder.getView(R.id.iv_collect);
                    TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                    TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
                    RelativeLayout rlPlay = (RelativeLayout) holder.getView(R.id.rl_play);
                    TextView tvStatusH5 = (TextView) holder.getView(R.id.tv_status_h5);
                    // Each column is half of the screen width after 45dp of gaps. The height keeps
                    // the bean's aspect ratio: a 500px column for a 1080×1920 bean gives
                    // 500·1920/1080 ≈ 888.9, which is cast to 888.
                    width = (ScreenUtils.getScreenWidth(MyCollectionActivity.this) - ScreenUtils.dip2px(MyCollectionActivity.this, 45.0f)) / 2;
                    height = width * bean.getHeight() / bean.getWidth();
                    ViewGroup.LayoutParams params1 = ivBg.getLayoutParams();
                    params1.width = (int) width;
                    params1.height = (int) height;
                    ivBg.setLayoutParams(params1);

                    ViewGroup.LayoutParams params2 = rlPlay.getLayoutParams();
                    params2.width = (int) width;
                    params2.height = (int) height;
                    rlPlay.setLayoutParams(params1);
                    // Left and top margins place the tag 35dp in from the image's right edge and
                    // 23dp up from its bottom edge, so it sits in the lower-right corner.
                    int x = (int) width - ScreenUtils.dip2px(MyCollectionActivity.this, 35.0f);
                    int y = (int) height - ScreenUtils.dip2px(MyCollectionActivity.this, 23.0f);
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(tvTag.getLayoutParams());
                    params3.setMargins(x, y, 0, 0);
                    tvTag.setLayoutParams(params3);

                    // Types 5 and 7 get an "H5" label and an approved status badge, type 3 only
                    // the image, type 4 a play overlay with a duration, and any other type an
                    // image-count tag when the preview lists several images.
                    int state = (bean.getTemplateType());
                    if (state == 5 || state == 7) {
                        rlPlay.setVisibility(View.GONE);
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setText(" H5 ");
                        tvStatusH5.setVisibility(View.VISIBLE);
                        tvStatusH5.setText("已通过");
                        tvStatusH5.setBackgroundResource(R.drawable.shap_my_tag_back2);
                        if (bean.getPreview().contains(",")) {
                            String[] mStrings = bean.getPreview().split(",");
                            showImage(MyCollectionActivity.this, mStrings[0], ivBg, bean.getTemplateType());
                        } else {
                            showImage(MyCollectionActivity.this, bean.getPreview(), ivBg, bean.getTemplateType());
                        }
                    } else if (state == 3) {
                        tvStatusH5.setVisibility(View.GONE);
                        rlPlay.setVisibility(View.GONE);
                        tvTag.setVisibility(View.GONE);
                        if (bean != null) {
                            if (bean.getPreview().contains(",")) {
                                String[] mStrings = bean.getPreview().split(",");
                                showImage(MyCollectionActivity.this, mStrings[0], ivBg, bean.getTemplateType());
                            } else {
                                showImage(MyCollectionActivity.this, bean.getPreview(), ivBg, bean.getTemplateType());
                            }
                        }
                    } else {
                        tvStatusH5.setVisibility(View.GONE);
                        if (state == 4) {//视频
                            rlPlay.setVisibility(View.VISIBLE);//设置视频显示
                            showImage(MyCollectionActivity.this, bean.getPreview(), ivBg, bean.getTemplateType());//设置视频封面显示
                            tvTag.setVisibility(View.VISIBLE);//设置视频时长显示
                            try {
                                // `getPages` is parsed as an integer and divided by 1000 before
                                // `DateUtils.getTimeLang` formats it; a value that does not parse
                                // shows "0".
                                tvTag.setText(DateUtils.getTimeLang(Integer.parseInt(bean.getPages()) / 1000));
                            } catch (Exception e) {
                                tvTag.setText("" + 0);//进行异常显示
                            }
                        } else {//图片
                            rlPlay.setVisibility(View.GONE);
                            if (bean != null) {
                                // For the image type, the first comma-separated entry becomes the
                                // cover and the tag shows how many entries there are: "a,b,c"
                                // shows "3". A single image hides the tag.
                                if (bean.getPreview().contains(",")) {
                                    String[] mStrings = bean.getPreview().split(",");
                                    showImage(MyCollectionActivity.this, mStrings[0], ivBg, bean.getTemplateType());
                                    tvTag.setVisibility(View.VISIBLE);
                                    tvTag.setText("" + mStrings.length);
                                } else {
                                    showImage(MyCollectionActivity.this, bean.getPreview(), ivBg, bean.getTemplateType());
                                    tvTag.setVisibility(View.GONE);
                                    tvTag.setText("");
                                }
                            }
                        }
                    }
                    tvTitle.setText("" + bean.getTitle());
                    ivBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemJumpMethod(bean);
                        }
                    });
                    // `isNoCollected` true shows the not-collected icon; each rebind sets the icon
                    // from the bean's current flag.
                    if (bean.isNoCollected()) {
                        ivCollect.setImageResource(R.mipmap.ic_collect_no);
                    } else {
                        ivCollect.setImageResource(R.mipmap.ic_collect_yes);
                    }
                    ivCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon is disabled while the request runs so repeated taps cannot
                            // send overlapping toggles; it is re-enabled on both success and
                            // error.
                            v.setEnabled(false);
                            // Sends "1" when the item is currently not collected and "2" when it
                            // is, reading the item at the position captured when this view was
                            // bound.
                            ApiNewMethods.instance.reuestNetCollect(bean.getId() + "", mList.get(position).isNoCollected() ? "1" : "2", new BaseNewObserver<PointCollectBean>(mDisposables) {
                                @Override
                                public void doOnNext(PointCollectBean pointBean) {
                                    v.setEnabled(true);
                                    // The local flag flips only after the server succeeds. The
                                    // icon is then set directly, so no adapter notification is
                                    // needed.
                                    mList.get(position).setNoCollected(!mList.get(position).isNoCollected());
                                    if (mList.get(position).isNoCollected()) {
                                        ivCollect.setImageResource(R.mipmap.ic_collect_no);
                                    } else {
                                        ivCollect.setImageResource(R.mipmap.ic_collect_yes);
                                    }
                                    // Records the new state as "s0", using the same 1/2 encoding
                                    // that was sent in the request.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("s0", mList.get(position).isNoCollected() ? "1" : "2");
                                    map.put("s1", "1");
                                    BuryUtils.getInstance(MyCollectionActivity.this).setOtherBury("4512", map);
                                }

                                @Override
                                public void doOnError(Throwable e) {
                                    v.setEnabled(true);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Log.e("tian", "我的瀑布流报错" + e.getMessage());
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_collection_layout;
            }

            // A single view type, so every card uses the same item layout.
            @Override
            public int getItemType(int position) {
                return 0;
            }

        };
    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mTvTiyan.setOnClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() { // 滑动监听
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom check runs only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当为静止状态时
                    // 获取RecyclerView的布局管理器
                    RecyclerView.LayoutManager layoutManager = recyclerView
                            .getLayoutManager();
                    // 若为瀑布流布局管理器
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // 获取列数
                        StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int spanCount = gridLayoutManager.getSpanCount();
                        // 初始化需要监听的数组
                        int[] last = new int[spanCount];
                        // 读取每列最后可见的位置，存入数组
                        gridLayoutManager
                                .findLastVisibleItemPositions(last);
                        // A column counts as at the bottom when its last visible position is among
                        // the final `spanCount` items: with 30 items and 2 columns, any column at
                        // position 28 or later triggers a load. Setting `isLoading` inside the
                        // loop keeps later columns in the same pass from requesting again.
                        for (int j = 0; j < spanCount; j++) {
                            // 滑到底部且上一页满15条时加载下一页
                            if (last[j] >= gridLayoutManager.getItemCount() - spanCount && mSize >= 15 && !isRefresh && !isLoading) {
                                isLoading = true;
                                ++mPage;
                                requestNetCollectList();
                            }
                        }
                    }
                }
            }
        });
    }


    private RelativeLayout loading_view;
    private TextView mTvTiyan;

    private void assignViews() {
        mIvReturn = findViewById(R.id.iv_return);
        loading_view = findViewById(R.id.shanyan_dmeo_my_dialog_layout);
        mRecycler = findViewById(R.id.recycler);
        // Two vertical columns; the scroll listener reads this span count back from the layout
        // manager.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(staggeredLayoutManager);
        mRlZhanWei = findViewById(R.id.rl_zhanwei);
        mTvTiyan = findViewById(R.id.tv_tiyan);
    }

    private void getIntentData() {
    }

    /**
     * Posts a refresh event when the screen is destroyed, so subscribers can update after items
     * may have been uncollected here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //需要通知页面刷新一下
        MyMessageEvent tagEvent  = new MyMessageEvent();
        tagEvent.setTag(EventTagKt.EVENT_REFRESH_EXIT_COLLECT);
        EventBus.getDefault().post(tagEvent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Posts an event asking the home group to be shown, records an event and closes this
            // screen.
            case R.id.tv_tiyan:

                MyMessageEvent tagEvent  = new MyMessageEvent();
                tagEvent.setTag(EventTagKt.EVENT_PUSH_GROUP_HOME);
                EventBus.getDefault().post(tagEvent);

                BuryUtils.getInstance(MyCollectionActivity.this).setBury("1936");
                finish();
                break;

        }
    }
}
