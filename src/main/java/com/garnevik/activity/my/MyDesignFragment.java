/*
 * Lists the user's design works, fetched from the server page by page. One shared list, mList, is
 * shown through a linear adapter and a two-column staggered adapter, and setChangeLayoutMethiod
 * chooses which RecyclerView is visible. Row buttons copy the chosen row into selection fields
 * such as mItemBean, id, templateType and mShareLogo, then open popups whose buttons, dispatched
 * in onClick, act on those fields to delete, copy, rename, publish, preview, share or edit. Rows
 * still rendering poll workCheckFun every two seconds by re-binding themselves, and a finished
 * file downloads on a worker thread that reports through mhandler. Successful deletes, copies and
 * renames, and each resume after the first, reload page 1.
 */
package com.garnevik.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garnevik.App;
import com.garnevik.BuryUtils;
import com.garnevik.LoginActivity;
import com.garnevik.R;
import com.garnevik.ThridBindActivity;
import com.garnevik.activity.ChatActivity;
import com.garnevik.activity.H5BrowseDataActivity;
import com.garnevik.activity.H5FormDataActivity;
import com.garnevik.activity.PreviewPptActivity;
import com.garnevik.activity.adapter.BaseRecyclerAdapter;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.activity.holder.RecyclerViewHolder;
import com.garnevik.bean.LoginUserTemBeanNew;
import com.garnevik.bean.NoDataBeanNew;
import com.garnevik.common.base.BaseFragment;
import com.garnevik.common.bean.CopyTemBeanNew;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.dialog.H5DownDialog;
import com.garnevik.common.dialog.ShowDialog;
import com.garnevik.common.entity.PhoneBean;
import com.garnevik.common.entity.WechatBean;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.newNetWork.bean.ProgressDataBean;
import com.garnevik.common.newNetWork.bean.publishNumBean;
import com.garnevik.common.newNetWork.bean.saveH5TmplBean;
import com.garnevik.common.utils.DateUtils;
import com.garnevik.common.utils.FileUtil;
import com.garnevik.common.utils.LogUtils;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.common.utils.PopuWindowUtils;
import com.garnevik.common.utils.ScreenUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.ThridShareUtils;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.h5.DownloadUtil;
import com.garnevik.h5.H5EditorActivity;
import com.garnevik.h5.H5UrlConfig;
import com.garnevik.net.HttpService;
import com.garnevik.net.MyFactory;
import com.garnevik.netApi.ApiNewMethods;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的设计Fragment
 */

public class MyDesignFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the two storage permissions asked before the editor opens.
     * onRequestPermissionsResult matches it and then opens the editor from the saved templateType,
     * pages and id, so those fields must already hold the row that asked.
     */
    private static final int REQUEST_CODE = 909;

    private RecyclerView mRecycler;
    private PopuWindowUtils mInstanceMore;
    private View mPopuMoreView;
    private View mTvDelPopu;
    private View mIvShareLinePopu;
    private View mIvDelLinePopu;
    private View mTvCancelPopu;
    private View mTvSharePopu;
    /**
     * Share image URL. It starts as a fixed image and is replaced by the first comma-separated
     * preview URL of whichever row the user last acted on through its more, share or download
     * button.
     */
    private String mShareLogo = "http://assets.example/ocean/attachments/2020/09/05787e97bb0d2884748de959ce7785b7.png";
    private PopuWindowUtils mInstanceShare;
    private View mRlWeiXinSharePopu;
    private View mRlPengyouquanSharePopu;
    private View mRlQQSharePopu;
    private View mRlKongJianSharePopu;
    private View mPopuShareView;
    private PopuWindowUtils mInstanDelTem;
    private View mPopuDelTemView;
    private View mTvCancelDelPopu;
    private View mTvOkDelPopu;
    private View mIvLoadLinePopu;
    private View mIvReNameLInePopu;
    private View mIvCreateFubenLinePopu;
    private View mTvLoadPopu;
    private View mTvReNamePopu;
    private TextView mTvTitleDelPopu;
    private View mTvCreateFuBen;
    private PopuWindowUtils mInstanRenameTem;
    private View mPopuRenameTemView;
    private View mTvCancelRaNamePopu;
    private View mTvOkRenamePopu;
    private TextView mEtTitleRenamePopu;
    /**
     * Title of the selected row. The rename popup is prefilled with it, and a confirmed title
     * equal to it is rejected as unchanged.
     */
    private String mTemTitle = "";
    /**
     * Pixel size of the selected row's design, passed to the share dialog. Both start at 1 until a
     * row's button copies the real values in.
     */
    private int mWidth = 1;
    private int mHeight = 1;
    /**
     * One-based page number sent with every list request. Load-more increments it before
     * requesting, and delete, copy, rename and resume set it back to 1 before getData.
     */
    private int mPage = 1;
    private BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean> mAdapter;
    private RecyclerView mRecycler2;
    private BaseRecyclerAdapter mAdapter2;
    /**
     * Row the user last acted on. The popup handlers in onClick, the share callbacks and
     * workCheckFun all read it, so a row's listener sets it before any of them can run.
     */
    private LoginUserTemBeanNew.ListBean mItemBean;
    private RequestOptions requestOptions;
    /**
     * Start time of the latest logged-in list request, used to report the elapsed milliseconds
     * when its response arrives.
     */
    long stime = 0;

    private TextView mTvZhanWei;
    private View mRlZhanWei;
    /**
     * Row count of the last non-empty page, reset to 0 by an empty page. The linear list asks for
     * more rows only while it is at least 15.
     */
    private int mSize = 0;
    /**
     * The single list behind both adapters. Every change to it is followed by a notification to
     * both adapters, so the hidden list stays in step with the visible one.
     */
    List<LoginUserTemBeanNew.ListBean> mList = new ArrayList<>();
    private View tv_fabu_popu;
    private View iv_fabu_line;
    /**
     * Position of the grid row whose download button was last pressed.
     */
    int index = 0;
    private View tv_yulan_popu;
    private View iv_yulan_line;
    private View tv_liulan_popu;
    private View iv_liulan_line;
    private View tv_biaodan_popu;
    private View iv_biaodan_line;
    private RelativeLayout loading_view;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * isRefresh is true while a page-1 reload started by resume, delete, copy or rename is
     * pending, and isLoading while a load-more page is pending. Either one blocks further
     * load-more, and both list requests clear both flags on response and on error.
     */
    private boolean isRefresh;
    private boolean isLoading;
    private String vipTypeName;
    //下载视频
    private HttpService service;
    /**
     * templateType, pages and id mirror the selected row, so the share, download and
     * permission-result code can act after the row's own listener has returned.
     */
    private int templateType;
    private int pages;
    /**
     * Download URL from the last check that reported state 1. The retry choice of the
     * download-failure dialog uses it again.
     */
    String DownloadPath = "";
    private ImageView mIvZhanWei;
    private String mUrlSava;
    private TextView mTvTiyan;
    private int id;
    private String idKey;
    private String imgCode;
    private int statusBarHeight;
    /**
     * Created by the first finished check that needs the write permission, and reused by later
     * checks.
     */
    private RxPermissions rxPermission;


    //下载异步消息
    private final int CLOSE_LOADING = 103;
    /**
     * Message codes for mhandler. CLOSE_LOADING follows a written download, CLOSE_LOADING_FAIL a
     * failed request or write, and CHECK_LOADING a list type that does not download, where rows
     * only need to be re-bound.
     */
    private final int CLOSE_LOADING_FAIL = 104;
    private final int CHECK_LOADING = 105;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. The download thread sends codes here instead of touching views or adapters
     * itself.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_LOADING) {//下载成功
                closeProgress();
                ToastUtil.showTextToast(getActivity(), "下载成功");
                // Both adapters are refreshed because they show the same rows and either one may
                // be the visible list.
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();

            } else if (msg.what == CLOSE_LOADING_FAIL) {//下载失败
                closeProgress();
                ToastUtil.showTextToast(getActivity(), "下载失败");
            } else if (msg.what == CHECK_LOADING) {
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            }
        }
    };
    int y = 0;
    private String mImgPath;
    /**
     * List type sent with every list request. initView replaces it from the typeString argument,
     * and doDownVideoFun downloads files only while it still equals this default.
     */
    private String mDateType = "pic_gif_movie_h5_lh5_ppt";
    /**
     * Chooses the empty-state text in setZhanWeiMethod. It starts at 1, which no case names, so
     * the default branch applies.
     */
    private int mSeletorType = 1;
    /**
     * Total reported by the last list response. The grid asks for more rows only while it is at
     * least 15.
     */
    private int total;
    boolean isshowover = false;


    /**
     * Stores the list type under typeString. initView reads that key with the same default as
     * mDateType, so a missing argument keeps the combined type.
     */
    public static MyDesignFragment newInstance(String dateType) {
        MyDesignFragment fragment = new MyDesignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeString", dateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public BaseRecyclerAdapter getmAdapter() {
        return mAdapter;
    }

    public BaseRecyclerAdapter getmAdapter2() {
        return mAdapter2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_design_layout;

    }

    @Override
    public void initView(View view) {

        mDateType = getArguments().getString("typeString", "pic_gif_movie_h5_lh5_ppt");
        // A positive value under finlish is a work id saved by a grid bind while that row was
        // rendering. Checking it here gives that work one status request when the view is built,
        // with a download if the server reports it done.
        int tid = SpUtil.getInt(getActivity(), "finlish", 0);
        if (tid > 0) {
            workCheckFun1(tid + "");
        }

        Log.e("mydesign", "请求类型:" + mDateType);
        // With isFirst set, the next onResume only clears the flag, and every later resume reloads
        // page 1.
        isFirst = true;
        // assignViews must run first because initEventMethod attaches listeners to the views it
        // finds and to the layout managers it creates. The scroll listeners read mAdapter only
        // when a scroll happens, and initAdapter has set it by then.
        assignViews(view);
        initEventMethod();
        initAdapter();
        setAdapter();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapters can only be attached once initAdapter has built them and assignViews has found
     * both RecyclerViews.
     */
    private void setAdapter() {
        mRecycler.setAdapter(mAdapter);
        mRecycler2.setAdapter(mAdapter2);
    }

    /**
     * Builds both adapters over the same mList. Their rows look different, but each row's buttons
     * store that row into the selection fields before opening a popup or starting an action.
     */
    private void initAdapter() {

        mAdapter = new BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean>(getContext(), mList) {
            @Override
            public void onViewRecycled(RecyclerViewHolder holder) {
                super.onViewRecycled(holder);

            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.item_my_product_putong_layout;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, LoginUserTemBeanNew.ListBean bean) {
                try {


                    // Rows in state 2 or 4 replace their controls with a progress panel and poll
                    // through workCheckFun. While the server keeps reporting 2 or 4, the poll
                    // re-binds this row two seconds later, which repeats the request until the
                    // state changes.
                    ConstraintLayout consProsss = (ConstraintLayout) holder.getView(R.id.cons_pross);
                    RelativeLayout rl_control = (RelativeLayout) holder.getView(R.id.rl_control);
                    if (bean.getState() == 4 || bean.getState() == 2) {
                        consProsss.setVisibility(View.VISIBLE);
                        rl_control.setVisibility(View.GONE);
                        int progress = bean.getProgress();

                        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pross);
                        TextView tvpross = (TextView) holder.getView(R.id.tv_pross);
                        progressBar.setProgress(progress);
                        // A progress of 42 is drawn on the bar and shown as 42% in the label.
                        tvpross.setText("正在合成中 " + progress + "%");
                        // workCheckFun reads the id from mItemBean, so it must be set before the
                        // call. The item last picked from a popup is put back afterwards.
                        LoginUserTemBeanNew.ListBean picked = mItemBean;
                        mItemBean = bean;
                        workCheckFun(position);
                        mItemBean = picked;

                    } else {
                        consProsss.setVisibility(View.GONE);
                        rl_control.setVisibility(View.VISIBLE);

                    }

                    ImageView iv_more = (ImageView) holder.getView(R.id.iv_more);
                    ImageView iv_delete = (ImageView) holder.getView(R.id.iv_del);
                    ImageView iv_load = (ImageView) holder.getView(R.id.iv_load);
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                    TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                    TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
                    TextView tvStatus = (TextView) holder.getView(R.id.tv_status_h5);
                    TextView tvBiaodanYuLan = (TextView) holder.getView(R.id.tv_biaodan);
                    TextView tvBiaodanNums = (TextView) holder.getView(R.id.tv_biaodan_num);
                    TextView tvLiulanYulan = (TextView) holder.getView(R.id.tv_liulan);
                    TextView tvLiulanNums = (TextView) holder.getView(R.id.tv_liulan_num);
                    View rl_play = holder.getView(R.id.rl_play);
                    View cd = holder.getView(R.id.cd);
                    int heightPx;
                    int widthPx;
                    //切化宽高
                    ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                    // Fits the preview into a 96dp square and keeps its aspect ratio. The longer
                    // side becomes 96dp and the shorter side is scaled with integer arithmetic: if
                    // 96dp is 288 px, a 600 by 900 design gets width 600*288/900 = 192 and height
                    // 288.
                    int dp2px = ScreenUtils.dip2px(getActivity(), 96);
                    if (bean.getHeight() >= bean.getWidth()) {
                        widthPx = (int) (bean.getWidth() * dp2px / bean.getHeight());
                        heightPx = ScreenUtils.dip2px(getActivity(), 96);
                    } else {
                        heightPx = (int) (bean.getHeight() * dp2px / bean.getWidth());
                        widthPx = ScreenUtils.dip2px(getActivity(), 96);
                    }
                    layoutParams.width = widthPx;
                    layoutParams.height = heightPx;
                    ivImg.setLayoutParams(layoutParams);

                    // Types 5 and 7 show the H5 tag, the publish status and the view and form
                    // counters. Each of the four counter views opens the browse-data screen for
                    // this row.
                    if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                        rl_play.setVisibility(View.GONE);
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setText(" H5 ");
                        tvStatus.setVisibility(View.VISIBLE);
                        tvBiaodanYuLan.setVisibility(View.VISIBLE);
                        tvBiaodanNums.setVisibility(View.VISIBLE);
                        tvLiulanYulan.setVisibility(View.VISIBLE);
                        tvLiulanNums.setVisibility(View.VISIBLE);

                        tvLiulanNums.setText("" + bean.getPv());
                        tvBiaodanNums.setText("" + bean.getForm());
                        int checkStatus = bean.getCheckStatus();
                        // A check status of 3, or any value not listed, leaves the text and
                        // background the holder showed for its previous row.
                        switch (checkStatus) {
                            case 0://未发布
                                tvStatus.setText("未发布");
                                tvStatus.setBackgroundResource(R.drawable.shap_my_tag_back);
                                break;
                            case 1://未通过
                                tvStatus.setText("未通过");
                                tvStatus.setBackgroundResource(R.drawable.shap_my_tag_back3);
                                break;
                            case 2://待审核
                                tvStatus.setText("待审核");
                                tvStatus.setBackgroundResource(R.drawable.shap_my_tag_back);
                                break;
                            case 4://已通过
                                tvStatus.setText("已通过");
                                tvStatus.setBackgroundResource(R.drawable.shap_my_tag_back2);
                                break;
                            default:
                                break;
                        }
                        // A preview can hold several comma-separated URLs, and only the first one
                        // is loaded: for a.png,b.png the image comes from a.png.
                        if (bean.getPreview().contains(",")) {
                            String[] s = bean.getPreview().split(",");
                            showImage(getContext(), s[0], ivImg, bean.getTemplateType());
                        } else {
                            showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                        }
                        tvBiaodanYuLan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tvBiaodanNums.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tvLiulanYulan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tvLiulanNums.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                    } else if (bean.getTemplateType() == 3) { // ppt
                        // PPT rows hide the counters, the status, the play layer and the tag, and
                        // show only the first preview image.
                        tvStatus.setVisibility(View.GONE);
                        tvBiaodanYuLan.setVisibility(View.GONE);
                        tvBiaodanNums.setVisibility(View.GONE);
                        tvLiulanYulan.setVisibility(View.GONE);
                        tvLiulanNums.setVisibility(View.GONE);
                        rl_play.setVisibility(View.GONE);
                        tvTag.setVisibility(View.GONE);
                        if (bean.getPreview().contains(",")) {
                            String[] s = bean.getPreview().split(",");
                            showImage(getContext(), s[0], ivImg, bean.getTemplateType());
                        } else {
                            showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                        }

                    } else {
                        tvStatus.setVisibility(View.GONE);
                        tvBiaodanYuLan.setVisibility(View.GONE);
                        tvBiaodanNums.setVisibility(View.GONE);
                        tvLiulanYulan.setVisibility(View.GONE);
                        tvLiulanNums.setVisibility(View.GONE);

                        // For type 4 the play layer is shown, and the tag gets
                        // DateUtils.getTimeLang of pages divided by 1000 with integer division, so
                        // 15500 becomes 15.
                        if (bean.getTemplateType() == 4) {
                            rl_play.setVisibility(View.VISIBLE);
                            showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setText(DateUtils.getTimeLang(bean.getPages() / 1000));
                        } else {
                            rl_play.setVisibility(View.GONE);
                            if (bean != null) {
                                // A multi-URL preview shows its first image and puts the URL count
                                // in the tag, so a.png,b.png,c.png shows a.png with tag 3. A
                                // single URL hides the tag and empties its text.
                                if (bean.getPreview().contains(",")) {
                                    String[] s = bean.getPreview().split(",");
                                    showImage(getContext(), s[0], ivImg, bean.getTemplateType());
                                    tvTag.setVisibility(View.VISIBLE);
                                    tvTag.setText("" + s.length);
                                } else {
                                    showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                                    tvTag.setVisibility(View.GONE);
                                    tvTag.setText("");
                                }

                            }

                        }

                    }

                    tvTitle.setText("" + bean.getTitle());
                    // The date keeps the first ten characters of created only when the string is
                    // longer than ten. A string of ten characters or fewer leaves an empty date
                    // after the label.
                    tvTime.setText("更新时间：" + (bean.getCreated().length() > 10 ? bean.getCreated().substring(0, 10) : ""));

                    // Tapping the card routes through itemJumpMethod, which chooses the screen
                    // from the template type.
                    cd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemJumpMethod(bean);

                        }


                    });

                    // The login state is read once per bind, and the listeners below capture this
                    // value. Only the branches that read the state again at click time notice a
                    // login that happened after the bind.
                    boolean loginStat = SpUtil.getLoginStat(getActivity());
                    // H5 rows get H5 icons on iv_delete and iv_load, and their clicks lead to
                    // setJumpYuLanMethod and setJumpFaBuMethod. PPT rows hide both buttons. Other
                    // rows show delete and download icons when logged in; for guests they show a
                    // share icon on iv_delete and a delete icon on iv_more.
                    if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                        iv_load.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        iv_delete.setImageResource(R.mipmap.yulan_h5_icon);
                        iv_load.setImageResource(R.mipmap.apply_h5_icon);
                    } else if (bean.getTemplateType() == 3) {
                        iv_load.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        iv_more.setImageResource(R.mipmap.more_pic);
                    } else {
                        if (loginStat) {
                            iv_load.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            iv_more.setImageResource(R.mipmap.more_pic);
                            iv_delete.setImageResource(R.mipmap.del_pic);
                            iv_load.setImageResource(R.mipmap.load_pic);
                        } else {
                            iv_load.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.VISIBLE);
                            iv_delete.setImageResource(R.mipmap.share_logo_my);
                            iv_more.setImageResource(R.mipmap.del_pic);
                        }

                    }


                    iv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copies the row into the selection fields before any popup opens,
                            // because the popup's buttons act only on those fields.
                            mItemBean = bean;
                            templateType = bean.getTemplateType();
                            if (bean.getPreview().contains(",")) {

                                mShareLogo = bean.getPreview().split(",")[0];
                                mUrlSava = bean.getPreview().split(",")[0];
                            } else {
                                mShareLogo = bean.getPreview();
                                mUrlSava = bean.getPreview();
                            }
                            id = bean.getId();
                            mWidth = bean.getWidth();
                            mHeight = bean.getHeight();
                            mTemTitle = "" + bean.getTitle();
                            pages = bean.getPages();
                            // H5 rows get popup case 5 whatever the login state. Logged-in users
                            // get case 3 for type 4, case 6 for PPT and case 1 for other types.
                            // Guests skip the menu and go straight to the delete confirmation.
                            if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                                setShowContentPopuMethod(5);
                                // An existing popup is shown again only if it is not already
                                // showing; otherwise a popup is obtained from PopuWindowUtils and
                                // shown. Every popup in this class is opened with this same
                                // pattern.
                                if (mInstanceMore != null && mInstanceMore.getPopuWindow() != null) {
                                    if (!mInstanceMore.getPopuWindow().isShowing()) {
                                        mInstanceMore.showAtLocation(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                    }
                                } else {
                                    mInstanceMore = PopuWindowUtils.getInstance(getActivity());
                                    mInstanceMore.showPopuWindow(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                }
                            } else {
                                if (loginStat) {//登陆成功
                                    if (bean.getTemplateType() == 4) {
                                        setShowContentPopuMethod(3);
                                    } else if (bean.getTemplateType() == 3) {//ppt
                                        setShowContentPopuMethod(6);
                                    } else {
                                        setShowContentPopuMethod(1);
                                    }
                                    if (mInstanceMore != null && mInstanceMore.getPopuWindow() != null) {
                                        if (!mInstanceMore.getPopuWindow().isShowing()) {
                                            mInstanceMore.showAtLocation(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                        }
                                    } else {
                                        mInstanceMore = PopuWindowUtils.getInstance(getActivity());
                                        mInstanceMore.showPopuWindow(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                    }
                                } else {//游客
                                    if (mInstanDelTem != null && mInstanDelTem.getPopuWindow() != null) {
                                        if (!mInstanDelTem.getPopuWindow().isShowing()) {
                                            mInstanDelTem.showAtLocation(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                                        }
                                    } else {
                                        mInstanDelTem = PopuWindowUtils.getInstance(getActivity());
                                        mInstanDelTem.showPopuWindow(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                                    }
                                    BuryUtils.getInstance(getActivity()).setBury("1591");
                                }
                            }
                        }


                    });
                    // For H5 rows this button leads to setJumpYuLanMethod, after a phone-binding
                    // check for logged-in users, while guests are sent to login. For other rows,
                    // logged-in users get the delete confirmation.
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtils.e("------------------------》》》》分享0");
                            mItemBean = bean;
                            templateType = bean.getTemplateType();
                            id = bean.getId();
                            if (bean.getPreview().contains(",")) {

                                mShareLogo = bean.getPreview().split(",")[0];
                            } else {
                                mShareLogo = bean.getPreview();
                            }

                            if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {

                                if (SpUtil.getLoginStat(getActivity())) {//登陆成功
                                    ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                                        @Override
                                        public void doOnNext(PhoneBean phoneBean) {
                                            // true 已绑定    false 未绑定
                                            if (!phoneBean.isBind()) {
                                                // An unbound phone gets the binding dialog and the
                                                // preview does not open. Only a bound account
                                                // reaches setJumpYuLanMethod.
                                                showBindPhone();
                                                return;
                                            }
                                            setJumpYuLanMethod(bean);

                                        }

                                        // Errors from the binding check are ignored, so nothing
                                        // opens.
                                        @Override
                                        public void doOnError(Throwable e) {
                                        }
                                    });


                                } else {//游客
                                    // Request code 101 comes back to onActivityResult, which only
                                    // forwards it to super.
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    intent.putExtra("isFinish", true);
                                    startActivityForResult(intent, 101);
                                }
                            } else {
                                if (loginStat) {//登陆成功
                                    if (mInstanDelTem != null && mInstanDelTem.getPopuWindow() != null) {
                                        if (!mInstanDelTem.getPopuWindow().isShowing()) {
                                            mInstanDelTem.showAtLocation(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                                        }
                                    } else {
                                        mInstanDelTem = PopuWindowUtils.getInstance(getActivity());
                                        mInstanDelTem.showPopuWindow(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                                    }
                                    BuryUtils.getInstance(getActivity()).setBury("1591");
                                } else {//游客
                                    // The outer loginStat was captured at bind time, and this line
                                    // reads the state again. A user who logged in after the bind
                                    // therefore passes the binding check and gets the share popup
                                    // instead of the login screen.
                                    if (!SpUtil.getLoginStat(getActivity())) {
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        intent.putExtra("isFinish", true);
                                        startActivityForResult(intent, 101);
                                    } else {
                                        ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                                            @Override
                                            public void doOnNext(PhoneBean phoneBean) {
                                                // true 已绑定    false 未绑定
                                                if (!phoneBean.isBind()) {
                                                    showBindPhone();
                                                    return;
                                                }
                                                // The menu popup is closed before the share popup
                                                // opens, so only one of them is visible.
                                                if (mInstanceMore != null) {
                                                    mInstanceMore.dismiss();
                                                }
                                                if (mInstanceShare != null && mInstanceShare.getPopuWindow() != null) {
                                                    if (!mInstanceShare.getPopuWindow().isShowing()) {
                                                        mInstanceShare.showAtLocation(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                                    }
                                                } else {
                                                    mInstanceShare = PopuWindowUtils.getInstance(getActivity());
                                                    mInstanceShare.showPopuWindow(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                                }
                                                BuryUtils.getInstance(getActivity()).setBury("1588");
                                            }

                                            @Override
                                            public void doOnError(Throwable e) {
                                            }
                                        });
                                    }
                                }
                            }
                        }


                    });
                    // Sets the same selection fields as the more button, so that
                    // onRequestPermissionsResult can open the editor for this row after the
                    // permission prompt.
                    iv_load.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemBean = bean;
                            if (bean.getPreview().contains(",")) {
                                mUrlSava = bean.getPreview().split(",")[0];
                            } else {
                                mUrlSava = bean.getPreview();
                            }
                            mWidth = bean.getWidth();
                            mHeight = bean.getHeight();
                            id = bean.getId();
                            templateType = bean.getTemplateType();
                            pages = bean.getPages();
                            // H5 rows start the publish flow, which first checks the remaining
                            // publish count.
                            if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                                setJumpFaBuMethod(bean);
                                BuryUtils.getInstance(getActivity()).setBury("3642");
                            } else {
                                Log.e("mydesign", "图片地址:" + mUrlSava);
                                // Both storage permissions must already be granted. If either is
                                // missing, both are requested under REQUEST_CODE, and the editor
                                // opens later from the result callback using the fields set above.
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // isCanEdit decides from the row's pages value whether the
                                    // editor may open. The menu popup is dismissed whether or not
                                    // it does.
                                    if (H5UrlConfig.isCanEdit(getActivity(), bean.getPages())) {
                                        int isGif = bean.getTemplateType();
                                        Log.e("mydesign", "isGif" + isGif);
                                        // Type 2 goes to gotH5Gif, type 4 to gotH5Video with its
                                        // preview and title, and any other type to gotH5 with the
                                        // type passed on.
                                        if (2 == isGif) {
                                            H5UrlConfig.gotH5Gif(true, true, false, id);
                                        } else if (isGif == 4) {
                                            H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());
                                        } else {
                                            H5UrlConfig.gotH5(true, true, false, id, isGif);
                                        }
                                        BuryUtils.getInstance(getActivity()).setBury("1589");
                                    }
                                    if (mInstanceMore != null) {
                                        mInstanceMore.dismiss();
                                    }
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
                                }


                            }
                        }


                    });


                } catch (Exception e) {
                    Log.e("mydesign", "我的普通列表报错" + e.getMessage());
                }
            }
        };

        // Grid adapter over the same mList. Cards are sized to half of the screen width minus 45dp
        // and scaled to the design's aspect ratio.
        mAdapter2 = new BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean>(getContext(), mList) {
            @Override
            public void onViewRecycled(RecyclerViewHolder holder) {
                super.onViewRecycled(holder);


            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.item_my_product_pubu_layout;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, LoginUserTemBeanNew.ListBean bean) {
                try {

                    RelativeLayout rl_over_bg = (RelativeLayout) holder.getView(R.id.rl_over_bg);
                    TextView tv_pross = (TextView) holder.getView(R.id.tv_pros);
                    ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pross1);
                    int progress = bean.getProgress();
                    // A row with positive progress shows its progress and polls it; its image, text
                    // and listeners are set below like any other row's.
                    if (progress > 0) {
                        progressBar.setProgress(progress);
                        // A progress of 42 shows as 正在合成中...42% while the poll runs.
                        tv_pross.setText("正在合成中..." + progress + "%");
                        LoginUserTemBeanNew.ListBean picked = mItemBean;
                        mItemBean = bean;
                        workCheckFun(position);
                        mItemBean = picked;
                    } else {
                        // A row in state 2 or 4 with no progress yet gets an overlay sized like
                        // the card, stores its id under finlish for the next initView check, and
                        // starts polling.
                        if (bean.getState() == 2 || bean.getState() == 4) {
                            if (rl_over_bg.getVisibility() != View.VISIBLE) {
                                rl_over_bg.setVisibility(View.VISIBLE);
                            }

                            ViewGroup.LayoutParams layoutParams1 = rl_over_bg.getLayoutParams();

                            //同全部作品的宽度和高度
                            float very_pifeng = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 45)) / 2;
                            float h_pifeng = ((very_pifeng * bean.getHeight()) / bean.getWidth());


                            layoutParams1.width = (int) (very_pifeng);
                            layoutParams1.height = (int) (h_pifeng);
                            rl_over_bg.setLayoutParams(layoutParams1);

                            progressBar.setProgress(progress);
                            LogUtils.e("正在合成进度" + bean.getState() + "%");
                            tv_pross.setText("正在合成中..." + progress + "%");
                            LoginUserTemBeanNew.ListBean picked = mItemBean;
                            mItemBean = bean;
                            // Overwritten by each rendering row that binds, so it holds the id of
                            // the latest one.
                            SpUtil.putInt(getActivity(), "finlish", bean.getId());
                            workCheckFun(position);
                            mItemBean = picked;

                        } else {
                            rl_over_bg.setVisibility(View.GONE);
                        }

                    }

                    ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
                    ImageView ivDowmd = (ImageView) holder.getView(R.id.iv_down);
                    TextView tvtitle = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                    TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
                    RelativeLayout rl_play = (RelativeLayout) holder.getView(R.id.rl_play);

                    TextView tvStaus = (TextView) holder.getView(R.id.tv_status_h5);
                    TextView tvBiaodanYulan = (TextView) holder.getView(R.id.tv_biaodan_hint);
                    TextView tvBiaodanNums = (TextView) holder.getView(R.id.tv_biaodan_num);
                    TextView tvLiulanYulan = (TextView) holder.getView(R.id.tv_liulan_hint);
                    TextView tvLiulanNums = (TextView) holder.getView(R.id.tv_liulan_num);


                    //同全部作品的宽度和高度
                    float very_pifeng = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 45)) / 2;
                    float h_pifeng = ((very_pifeng * bean.getHeight()) / bean.getWidth());


                    //切化宽高
                    ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();

                    // The image and the play layer receive the same size, so the play layer covers
                    // the whole card.
                    layoutParams.width = (int) (very_pifeng);
                    layoutParams.height = (int) (h_pifeng);
                    ivBg.setLayoutParams(layoutParams);


                    //加长视频
                    ViewGroup.LayoutParams layoutParams3 = rl_play.getLayoutParams();
                    layoutParams3.width = (int) (very_pifeng);
                    layoutParams3.height = (int) (h_pifeng);
                    rl_play.setLayoutParams(layoutParams3);


                    //底部标签布局
                    int hpx = (int) h_pifeng - ScreenUtils.dip2px(getActivity(), 23);
                    int wpx = (int) very_pifeng - ScreenUtils.dip2px(getActivity(), 35);
                    // The new params copy width and height from the tag's current params, so only
                    // the margins change.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tv_tag.getLayoutParams());
                    params.setMargins(wpx, hpx, 0, 0);
                    tv_tag.setLayoutParams(params);


                    // H5 grid cards hide the date and show the H5 tag, the status and the
                    // counters, which open the browse-data screen.
                    if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                        rl_play.setVisibility(View.GONE);
                        tv_time.setVisibility(View.GONE);
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText(" H5 ");
                        tvStaus.setVisibility(View.VISIBLE);
                        tvBiaodanYulan.setVisibility(View.VISIBLE);
                        tvBiaodanNums.setVisibility(View.VISIBLE);
                        tvLiulanYulan.setVisibility(View.VISIBLE);
                        tvLiulanNums.setVisibility(View.VISIBLE);

                        tvLiulanNums.setText("" + bean.getPv());
                        tvBiaodanNums.setText("" + bean.getForm());
                        int checkStatus = bean.getCheckStatus();
                        switch (checkStatus) {
                            case 0://未发布
                                tvStaus.setText("未发布");
                                tvStaus.setBackgroundResource(R.drawable.shap_my_tag_back);
                                break;
                            case 1://未通过
                                tvStaus.setText("未通过");
                                tvStaus.setBackgroundResource(R.drawable.shap_my_tag_back3);
                                break;
                            case 2://待审核
                                tvStaus.setText("待审核");
                                tvStaus.setBackgroundResource(R.drawable.shap_my_tag_back);
                                break;
                            case 4://已通过
                                tvStaus.setText("已通过");
                                tvStaus.setBackgroundResource(R.drawable.shap_my_tag_back2);
                                break;
                            default:
                                break;
                        }
                        if (bean.getPreview().contains(",")) {
                            String[] s = bean.getPreview().split(",");
                            showImage(getContext(), s[0], ivBg, bean.getTemplateType());
                        } else {
                            showImage(getContext(), bean.getPreview(), ivBg, bean.getTemplateType());
                        }
                        tvBiaodanYulan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tvBiaodanNums.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tvLiulanYulan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tvLiulanNums.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                    } else if (bean.getTemplateType() == 3) {//----------------------------PPT
                        // PPT grid cards hide the counters, the status, the play layer and the
                        // tag, keeping only the first preview image.
                        tvStaus.setVisibility(View.GONE);
                        tvBiaodanYulan.setVisibility(View.GONE);
                        tvBiaodanNums.setVisibility(View.GONE);
                        tvLiulanYulan.setVisibility(View.GONE);
                        tvLiulanNums.setVisibility(View.GONE);
                        rl_play.setVisibility(View.GONE);
                        tv_tag.setVisibility(View.GONE);
                        if (bean != null) {
                            if (bean.getPreview().contains(",")) {
                                String[] s = bean.getPreview().split(",");
                                showImage(getContext(), s[0], ivBg, bean.getTemplateType());
                            } else {
                                showImage(getContext(), bean.getPreview(), ivBg, bean.getTemplateType());
                            }
                        }

                    } else {
                        tvStaus.setVisibility(View.GONE);
                        tvBiaodanYulan.setVisibility(View.GONE);
                        tvBiaodanNums.setVisibility(View.GONE);
                        tvLiulanYulan.setVisibility(View.GONE);
                        tvLiulanNums.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);

                        // Type 4 cards show the play layer and a duration tag from pages divided
                        // by 1000, as in the list.
                        if (bean.getTemplateType() == 4) {
                            rl_play.setVisibility(View.VISIBLE);
                            showImage(getContext(), bean.getPreview(), ivBg, bean.getTemplateType());

                            tv_tag.setVisibility(View.VISIBLE);
                            tv_tag.setText(DateUtils.getTimeLang(bean.getPages() / 1000));
                        } else {
                            rl_play.setVisibility(View.GONE);
                            if (bean != null) {
                                if (bean.getPreview().contains(",")) {
                                    // A multi-URL preview shows its first image with the URL count
                                    // as tag; a single URL hides the tag.
                                    String[] s = bean.getPreview().split(",");

                                    showImage(getContext(), s[0], ivBg, bean.getTemplateType());
                                    tv_tag.setVisibility(View.VISIBLE);
                                    tv_tag.setText("" + s.length);
                                } else {
                                    showImage(getContext(), bean.getPreview(), ivBg, bean.getTemplateType());
                                    tv_tag.setVisibility(View.GONE);
                                    tv_tag.setText("");
                                }

                            }

                        }
                        // Only non-H5, non-PPT grid cards set the date, using the same rule of the
                        // first ten characters when created is longer than ten.
                        tv_time.setText((bean.getCreated().length() > 10 ? bean.getCreated().substring(0, 10) : ""));
                    }

                    tvtitle.setText("" + bean.getTitle());

                    // Opens the row like a list card tap, and also closes the menu popup if one
                    // exists.
                    ivBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemJumpMethod(bean);
                            if (mInstanceMore != null) {
                                mInstanceMore.dismiss();
                            }
                        }
                    });


                    ivDowmd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemBean = bean;
                            // Marks the row's isvideoDown flag and remembers its position, then
                            // copies the same selection fields as the list's more button.
                            mList.get(position).setIsvideoDown(true);
                            index = position;
                            if (bean.getPreview().contains(",")) {
                                mShareLogo = bean.getPreview().split(",")[0];
                                mUrlSava = bean.getPreview().split(",")[0];
                            } else {
                                mShareLogo = bean.getPreview();
                                mUrlSava = bean.getPreview();
                            }
                            mWidth = bean.getWidth();
                            mHeight = bean.getHeight();
                            id = bean.getId();
                            templateType = bean.getTemplateType();
                            pages = bean.getPages();
                            mTemTitle = "" + bean.getTitle();

                            // H5 gets popup case 5 and PPT case 6. Type 4 gets case 3 when logged
                            // in and case 4 for guests; other types get case 1 or case 2. Unlike
                            // the list, guests still see the menu here.
                            if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                                setShowContentPopuMethod(5);
                            } else {
                                if (bean.getTemplateType() == 3) {
                                    setShowContentPopuMethod(6);
                                } else {
                                    boolean loginStat = SpUtil.getLoginStat(getActivity());
                                    if (bean.getTemplateType() == 4) {
                                        if (loginStat) {//登陆成功
                                            setShowContentPopuMethod(3);
                                        } else {//游客
                                            setShowContentPopuMethod(4);
                                        }
                                    } else {
                                        if (loginStat) {
                                            setShowContentPopuMethod(1);
                                        } else {
                                            setShowContentPopuMethod(2);
                                        }
                                    }
                                }

                            }

                            if (mInstanceMore != null && mInstanceMore.getPopuWindow() != null) {
                                if (!mInstanceMore.getPopuWindow().isShowing()) {
                                    mInstanceMore.showAtLocation(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                }
                            } else {
                                mInstanceMore = PopuWindowUtils.getInstance(getActivity());
                                mInstanceMore.showPopuWindow(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                            }

                        }
                    });


                } catch (Exception e) {
                    Log.e("mydesign", "我的瀑布流报错" + e.getMessage());
                }
            }


        };
    }


    private void showLoadDownFailDialogFun() {

        // A choice of "0" opens the chat screen with the saved VIP name; any other choice retries
        // the download from DownloadPath.
        ShowDialog.loadDownFailDialog(getActivity(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object object) {
                if (object.equals("0")) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("vipTypeName", App.app.getInfoSave().getVipName());
                    startActivity(intent);
                } else {
                    doDownVideoFun(DownloadPath);
                }
            }
        });
    }

    private void showLimitDialogFun() {
        // Opens the recharge screen with a jumpType chosen by the saved VIP kind: kinds 1, 2 and 6
        // give 1, kind 3 gives 2, kinds 4 and 5 give 3, and any other kind gives 1.
        ShowDialog.loadLimitDialog(getActivity(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object object) {
                LoginInfoSaveBean infoSave = SpUtil.getUserInfo(getActivity());
                Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);
                if (infoSave.getVipKind() == 2 || infoSave.getVipKind() == 1 || infoSave.getVipKind() == 6) {
                    intent.putExtra("jumpType", 1);
                } else if (infoSave.getVipKind() == 3) {
                    intent.putExtra("jumpType", 2);
                } else if (infoSave.getVipKind() == 4 || infoSave.getVipKind() == 5) {
                    intent.putExtra("jumpType", 3);
                } else {
                    intent.putExtra("jumpType", 1);
                }
                startActivity(intent);
            }
        });
    }

    private void showLoadDownDialogFun(String downloadPath) {
        // Any choice in this dialog shows the progress view and starts the download from the given
        // path.
        ShowDialog.loadDownDialog(getActivity(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object object) {
                showProgress(false);
                doDownVideoFun(downloadPath);

            }
        });
    }

    //申请下载视频
    private void applyvideofun(int position) {
        // Sends a download request for the selected row with fixed format arguments. Its result is
        // only logged, and the row is not changed.
        ApiNewMethods.instance.requestDownLoadApply(mItemBean.getId() + "", "mp4", "480P", "1", new BaseNewObserver<Object>(mDisposables) {
            @Override
            public void doOnNext(Object object) {
                LogUtils.e("requestDownLoadApply:    doOnNext");
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("requestDownLoadApply:    e：" + e.toString());
            }
        });
    }

    //视频检查
    private void workCheckFun(int position) {
        // Captured when the call is made, so the reply updates the row that asked even if
        // mItemBean points to another row by then.
        final LoginUserTemBeanNew.ListBean item = mItemBean;
        LogUtils.e("workCheck:    mItemBean--->" + mItemBean.getId());
        // The second argument is the fixed value 6, sent as a string like the id.
        ApiNewMethods.instance.workCheck(mItemBean.getId() + "", 6 + "", new BaseNewObserver<ProgressDataBean>(mDisposables) {
            @Override
            public void doOnNext(ProgressDataBean bean) {
                LogUtils.e("workCheck:    doOnNext--->" + bean.getProgress());
                LogUtils.e("workCheck:    doOnNext--->" + bean);
                // On state 1 the row is set to state 1 with progress 0, so its next bind leaves
                // the progress view. The download path is saved for a retry, and the file
                // downloads once the write permission is granted.
                if (bean.getState() == 1) {

                    item.setState(1);
                    item.setProgress(0);

                    DownloadPath = bean.getDownloadPath();
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    // requestEach emits one Permission for each requested permission. A denial
                    // with no rationale to show, meaning the system will not prompt again, gets a
                    // toast pointing to app settings.
                    rxPermission
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    LogUtils.e("dev----权限判断----permission.granted:" + permission.granted);
                                    if (permission.granted) {
                                        doDownVideoFun(bean.getDownloadPath());
                                        // Clears the saved id so the next initView does not check
                                        // this work again.
                                        SpUtil.putInt(getActivity(), "finlish", 0);
                                        LogUtils.e("dev----用户已经同意该权限----permission.granted:" + permission.granted);
                                    } else {
                                        if (!permission.shouldShowRequestPermissionRationale) {
                                            ToastUtil.showTextToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                }
                            });

                } else if (bean.getState() == 2 || bean.getState() == 4) {
                    // States 2 and 4 store the new progress and, two seconds later, notify the row
                    // wherever it now sits in mList; a row removed by a refresh gives index -1 and
                    // is skipped. The notify re-binds the row, and the bind calls this method
                    // again, so polling continues until the state changes.
                    item.setProgress(bean.getProgress());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            int pos = mList.indexOf(item);
                            if (pos >= 0) {
                                mAdapter.notifyItemChanged(pos, 0);
                                mAdapter2.notifyItemChanged(pos, 0);
                            }
                        }
                    }, 2000);

                } else if (bean.getState() == 3) {

                }
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("workCheck:    e：" + e.toString());
            }
        });
    }


    //视频检查
    private void workCheckFun1(String tid) {
        // Status check for the id saved under finlish. Only state 1 acts, downloading the file
        // once the write permission is granted; the other states do nothing and no polling
        // follows.
        ApiNewMethods.instance.workCheck(tid, 6 + "", new BaseNewObserver<ProgressDataBean>(mDisposables) {
            @Override
            public void doOnNext(ProgressDataBean bean) {
                LogUtils.e("workCheck:    doOnNext--->" + bean.getProgress());
                if (bean.getState() == 1) {

                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    rxPermission
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    LogUtils.e("dev----权限判断----permission.granted:" + permission.granted);
                                    if (permission.granted) {
                                        doDownVideoFun(bean.getDownloadPath());
                                        int tid1 = SpUtil.getInt(getActivity(), "finlish", 0);
                                        // Clears finlish only if it still holds this id, because a
                                        // grid bind may have stored another rendering row's id
                                        // while this check was running.
                                        if (tid.equals("" + tid1)) {
                                            SpUtil.putInt(getActivity(), "finlish", 0);}
                                        LogUtils.e("dev----用户已经同意该权限----permission.granted:" + permission.granted);
                                    } else {
                                        if (!permission.shouldShowRequestPermissionRationale) {
                                            ToastUtil.showTextToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                }
                            });

                } else if (bean.getState() == 2 || bean.getState() == 4) {


                } else if (bean.getState() == 3) {

                }
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("workCheck:    e：" + e.toString());
            }
        });
    }


    //下载视频
    private void doDownVideoFun(String downloadPath) {
        // Downloads only for the default combined list type. Any other type sends CHECK_LOADING,
        // which only re-binds the rows.
        if (mDateType.equals("pic_gif_movie_h5_lh5_ppt")) {
            service = MyFactory.getSharedSingleton();
            // Retrofit delivers onResponse on Android's main thread by default, so the body is
            // written on a new thread and the outcome goes back through mhandler.
            service.downloadFile(downloadPath).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    //将文件数据写入到本地存储
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {

                                // CLOSE_LOADING is sent from the callback handed to
                                // writeVideo2Disk, and an exception it throws sends
                                // CLOSE_LOADING_FAIL instead.
                                DownloadUtil.writeVideo2Disk(getActivity(), response,
                                        files -> mhandler.sendEmptyMessage(CLOSE_LOADING));

                            } catch (Exception e) {
                                e.printStackTrace();
                                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                            }
                        }
                    }.start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request reports failure without starting a write thread.
                    mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                }
            });
        } else {
            mhandler.sendEmptyMessage(CHECK_LOADING);
        }

    }

    private void setJumpFaBuMethod(LoginUserTemBeanNew.ListBean bean) {

        // Fetches the remaining publish count. Above zero, a confirm dialog leads to publish; at
        // zero or below, an upgrade dialog leads to the recharge screen. Errors are ignored.
        ApiNewMethods.instance.getPublishNum(new BaseNewObserver<publishNumBean>(mDisposables) {
            @Override
            public void doOnNext(publishNumBean publishNumBean) {

                int publishCnt = publishNumBean.getPublishCnt();
                if (publishCnt > 0) {
                    H5DownDialog.showCanDialog(getActivity(), "H5发布也会消耗每日次数", publishCnt, 1, "确认", "取消", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object object) {
                            publish(bean);
                            BuryUtils.getInstance(getActivity()).setBury("3649");
                        }
                    });
                    BuryUtils.getInstance(getActivity()).setBury("3647");
                } else {
                    H5DownDialog.showNoCanDialog(getActivity(), "您的发布次数不足\n升级VIP后即可完成发布", publishCnt, 1, "确认", "取消", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object object) {
                            jumpRechargeCenterMethod();
                            BuryUtils.getInstance(getActivity()).setBury("3652");
                        }
                    });
                    BuryUtils.getInstance(getActivity()).setBury("3650");
                }

            }

            @Override
            public void doOnError(Throwable e) {

            }
        });

    }

    private void publish(LoginUserTemBeanNew.ListBean bean) {

        // Shows the loading view before the request. The success path, the error path and the
        // catch each hide it again.
        loading_view.setVisibility(View.VISIBLE);
        HashMap map = new HashMap<>();

        map.put("utid", bean.getId() + "");
        //额外参数放到另一个map对象中
        HashMap<String, Boolean> extraParams = new HashMap<>();
        // isUpdate false goes in the separate extra map, while the id travels in the main map as
        // utid.
        extraParams.put("isUpdate", false);
        try {
            ApiNewMethods.instance.saveH5Tmpl(map, extraParams, new BaseNewObserver<saveH5TmplBean>(mDisposables) {
                @Override
                public void doOnNext(saveH5TmplBean saveH5TmplBean) {
                    loading_view.setVisibility(View.GONE);
                    String loadUrl = saveH5TmplBean.getShareLink();
                    // Only a non-empty share link opens ShareH5DialogActivity with title, cover,
                    // description and id; an empty link ends here after the loading view is
                    // hidden.
                    if (!TextUtils.isEmpty(loadUrl)) {
                        Log.e("mydesign", "imgUrl:" + saveH5TmplBean.getCover());
                        Log.e("mydesign", "loadUrl:" + loadUrl);
                        Log.e("mydesign", "content:" + saveH5TmplBean.getDesc());
                        Intent intent = new Intent(getActivity(), ShareH5DialogActivity.class);
                        intent.putExtra("title", saveH5TmplBean.getTitle());
                        intent.putExtra("imgUrl", saveH5TmplBean.getCover());
                        intent.putExtra("content", saveH5TmplBean.getDesc() + "");
                        intent.putExtra("temId", saveH5TmplBean.getUtid() + "");
                        if (!TextUtils.isEmpty(saveH5TmplBean.getShareLink())) {
                            intent.putExtra("shareUrl", loadUrl);
                        } else {
                            intent.putExtra("shareUrl", "");
                        }
                        startActivity(intent);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s0", "3642");
                        BuryUtils.getInstance(getActivity()).setOtherBury("3646", map);
                    }
                }

                @Override
                public void doOnError(Throwable e) {
                    loading_view.setVisibility(View.GONE);
                    Log.e("mydesign", "发布接口erro:" + e.getMessage());
                    Toast.makeText(getActivity().getApplicationContext(), "发布失败,请重新尝试", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            loading_view.setVisibility(View.GONE);
            Log.e("mydesign", "发布接口erro:" + e.getMessage());
        }

    }

    /**
     * Opens H5EditorActivity on the row's share link with its title, preview, id and type. Each
     * value has an empty string added, so it is passed as a String, and a null value becomes the
     * text "null".
     */
    private void setJumpYuLanMethod(LoginUserTemBeanNew.ListBean bean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), H5EditorActivity.class);
        intent.putExtra(H5EditorActivity.H5_URL, bean.getShareLink() + "");
        intent.putExtra(H5EditorActivity.H5_TITLE, bean.getTitle() + "");
        intent.putExtra(H5EditorActivity.PIC_PREVIEW, bean.getPreview() + "");
        intent.putExtra(H5EditorActivity.UTID, bean.getId() + "");
        intent.putExtra(H5EditorActivity.TYPE, bean.getTemplateType() + "");
        startActivity(intent);


    }

    private void setJumpliuLanDataMethod(LoginUserTemBeanNew.ListBean bean) {
        Intent intent = new Intent();
        // The id goes under the key constant declared on H5FormDataActivity, while the screen
        // launched is H5BrowseDataActivity.
        intent.setClass(getActivity(), H5BrowseDataActivity.class);
        intent.putExtra(H5FormDataActivity.UTID, bean.getId() + "");
        startActivity(intent);
    }

    private void setJumpBiaoDanDataMethod(LoginUserTemBeanNew.ListBean bean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), H5FormDataActivity.class);
        intent.putExtra(H5FormDataActivity.UTID, bean.getId() + "");
        startActivity(intent);
    }

    /**
     * Card taps: H5 rows open setJumpYuLanMethod, PPT rows the PPT viewer, and other rows the
     * editor when isCanEdit allows. The editor calls pass false as their second argument, where
     * the download button passes true.
     */
    private void itemJumpMethod(LoginUserTemBeanNew.ListBean bean) {
        Log.e("mydesign", "跳转type" + bean.getTemplateType());
        if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
            setJumpYuLanMethod(bean);
        } else if (bean.getTemplateType() == 3) {//ppt
            BuryUtils.getInstance(getActivity()).setBury("4342");
            setJumpPptMethod(bean);
        } else {
            if (H5UrlConfig.isCanEdit(getActivity(), bean.getPages())) {
                int isGif = bean.getTemplateType();
                Log.e("mydesign", "isGif" + isGif);
                if (2 == isGif) {
                    H5UrlConfig.gotH5Gif(true, false, false, bean.getId());
                } else if (4 == isGif) {
                    H5UrlConfig.gotH5Video(true, false, false, bean.getId(), bean.getTemplateType(), bean.getPreview(), bean.getTitle());
                    Log.e("mydesign", "shipin:" + bean.getSmall());
                    Log.e("mydesign", "id:" + bean.getId());
                } else {
                    H5UrlConfig.gotH5(true, false, false, bean.getId(), isGif);
                }
                BuryUtils.getInstance(getActivity()).setBury("1587");
                BuryUtils.getInstance(getActivity()).setBury("8061");
            }
        }
    }

    private void setJumpPptMethod(LoginUserTemBeanNew.ListBean bean) {
        Intent intent = new Intent(getActivity(), PreviewPptActivity.class);
        // The conditional binds before the concatenation, so the empty string is added only in the
        // single-URL case; a multi-URL preview passes its first URL.
        intent.putExtra("url", bean.getPreview().contains(",") ? bean.getPreview().split(",")[0] : bean.getPreview() + "");
        startActivity(intent);
    }

    private void initEventMethod() {
        // An empty listener makes the loading overlay clickable, so it consumes taps meant for the
        // views beneath it while it is shown.
        loading_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the last item is visible, the previous page had at least 15
                // rows, and no refresh or load is pending. With 30 items this means the last
                // visible position is 29.
                if (mAdapter.getItemCount() == (linearLayoutManager.findLastVisibleItemPosition() + 1)) {
                    if (mSize >= 15 && !isRefresh && !isLoading) {
                        isLoading = true;
                        mPage++;
                        //加载更多
                        if (SpUtil.getLoginStat(getActivity())) {
                            requestNetGetLoginTem();
                        } else {
                            requestNetGetNoLoginTem();
                        }
                    }

                }
            }
        });

        // The grid checks only when scrolling stops. Any span whose last visible position reaches
        // the final spanCount items triggers a load: with 30 items and 2 spans the threshold is
        // 28. isLoading stops a second span in the same pass from repeating the request.
        mRecycler2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int spanCount = staggeredGridLayoutManager.getSpanCount();
                        int[] lastPositions = new int[spanCount];

                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);

                        for (int i = 0; i < lastPositions.length; i++) {
                            if (lastPositions[i] >= (staggeredGridLayoutManager.getItemCount() - spanCount)) {
                                // The grid gates on total from the response, while the linear list
                                // gates on mSize.
                                if (total >= 15  && !isRefresh && !isLoading) {
                                    isLoading = true;
                                    mPage++;
                                    //加载更多
                                    if (SpUtil.getLoginStat(getActivity())) {
                                        requestNetGetLoginTem();
                                    } else {
                                        requestNetGetNoLoginTem();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        mTvTiyan.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Shows the loading view before the first request, and each list response or error hides
        // it.
        loading_view.setVisibility(View.VISIBLE);
        getData();
    }

    public void getData() {
        try {
            // Clears Glide's memory cache, then picks the logged-in or guest list endpoint from
            // the saved login state.
            Glide.get(getActivity()).clearMemory();
            if (SpUtil.getLoginStat(getActivity())) {
                //如果是登陆状态
                Log.e("mydesign", "用户已登陆");
                LoginInfoSaveBean infoSave = SpUtil.getUserInfo(getActivity());
                // Logs only whether the auth key and token are present, not their values.
                Log.e("mydesign", "auth: " + !TextUtils.isEmpty(infoSave.getAuth_key()) + " token: " + !TextUtils.isEmpty(infoSave.getAccess_token()));
                requestNetGetLoginTem();

            } else {
                //如果是未登录状态
                Log.e("mydesign", "用户未登陆");
                requestNetGetNoLoginTem();
            }
        } catch (Exception e) {
            loading_view.setVisibility(View.GONE);
            Log.e("mydesign", "我的模块接口erro:" + e.getMessage());
        }

    }

    /**
     * Finds the page views and inflates the four popup layouts once; the inflated views are reused
     * every time a popup opens. Most popup buttons go to onClick, while each rl_cancel area
     * dismisses its own popup directly.
     */
    private void assignViews(View view) {

        mRecycler = view.findViewById(R.id.recycler);
        mRecycler2 = view.findViewById(R.id.recycler2);
        mIvZhanWei = view.findViewById(R.id.sadasga);
        mTvZhanWei = view.findViewById(R.id.asfdaga);
        mTvTiyan = view.findViewById(R.id.tv_tiyan);
        mRlZhanWei = view.findViewById(R.id.rl_zhanwei);
        loading_view = view.findViewById(R.id.shanyan_dmeo_my_dialog_layout);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(linearLayoutManager);
        // Two columns, stacked vertically. The grid scroll listener reads the span count back from
        // this manager.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler2.setLayoutManager(staggeredLayoutManager);
        //更多操作的Popu
        mPopuMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_my_person_more_layout, null);
        mTvSharePopu = mPopuMoreView.findViewById(R.id.tv_share);
        mTvDelPopu = mPopuMoreView.findViewById(R.id.tv_del);
        mIvShareLinePopu = mPopuMoreView.findViewById(R.id.iv_share);
        mIvDelLinePopu = mPopuMoreView.findViewById(R.id.iv_del);
        mTvCancelPopu = mPopuMoreView.findViewById(R.id.tv_cancel);
        View rlCancel = mPopuMoreView.findViewById(R.id.rl_cancel);
        mTvLoadPopu = mPopuMoreView.findViewById(R.id.tv_load);
        mTvReNamePopu = mPopuMoreView.findViewById(R.id.tv_rename);
        mTvCreateFuBen = mPopuMoreView.findViewById(R.id.tv_creat_fuben);
        mIvLoadLinePopu = mPopuMoreView.findViewById(R.id.iv_load_line);
        mIvReNameLInePopu = mPopuMoreView.findViewById(R.id.iv_rename);
        mIvCreateFubenLinePopu = mPopuMoreView.findViewById(R.id.iv_creat_fuben);
        tv_fabu_popu = mPopuMoreView.findViewById(R.id.tv_fabu);
        iv_fabu_line = mPopuMoreView.findViewById(R.id.iv_fabu_line);

        tv_yulan_popu = mPopuMoreView.findViewById(R.id.tv_yulan);
        iv_yulan_line = mPopuMoreView.findViewById(R.id.iv_yulan_line);

        tv_liulan_popu = mPopuMoreView.findViewById(R.id.tv_liu_popu);
        iv_liulan_line = mPopuMoreView.findViewById(R.id.iv_liulan_line);

        tv_biaodan_popu = mPopuMoreView.findViewById(R.id.tv_biao_popu);
        iv_biaodan_line = mPopuMoreView.findViewById(R.id.iv_biaodan_line);

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
            }
        });
        mTvSharePopu.setOnClickListener(this);
        mTvDelPopu.setOnClickListener(this);
        mTvCancelPopu.setOnClickListener(this);
        mTvLoadPopu.setOnClickListener(this);
        mTvReNamePopu.setOnClickListener(this);
        mTvCreateFuBen.setOnClickListener(this);
        tv_fabu_popu.setOnClickListener(this);
        tv_yulan_popu.setOnClickListener(this);
        tv_liulan_popu.setOnClickListener(this);
        tv_biaodan_popu.setOnClickListener(this);

        //分享的Popu
        mPopuShareView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_share_invite_layout2, null);
        View sharePanel = mPopuShareView.findViewById(R.id.asdaga);
        View rlCancelShare = mPopuShareView.findViewById(R.id.rl_cancel);
        mRlWeiXinSharePopu = mPopuShareView.findViewById(R.id.rl_weixin);
        mRlPengyouquanSharePopu = mPopuShareView.findViewById(R.id.rl_pengyouquan);
        mRlQQSharePopu = mPopuShareView.findViewById(R.id.rl_qq);
        mRlKongJianSharePopu = mPopuShareView.findViewById(R.id.rl_kongjian);
        // sharePanel goes to onClick, which has no case for its id, so a tap on the panel itself
        // closes nothing.
        sharePanel.setOnClickListener(this);
        rlCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        });
        mRlWeiXinSharePopu.setOnClickListener(this);
        mRlPengyouquanSharePopu.setOnClickListener(this);
        mRlQQSharePopu.setOnClickListener(this);
        mRlKongJianSharePopu.setOnClickListener(this);

        //删除模板的Popu
        mPopuDelTemView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_dele_tem_layout, null);
        mTvCancelDelPopu = mPopuDelTemView.findViewById(R.id.tv_cancel_del);
        mTvOkDelPopu = mPopuDelTemView.findViewById(R.id.tv_ok_del);
        mTvTitleDelPopu = mPopuDelTemView.findViewById(R.id.tv_title_del);
        View rlCancellDel = mPopuDelTemView.findViewById(R.id.rl_cancel);
        // The delete confirmation text is fixed here once and is not changed per row.
        mTvTitleDelPopu.setText("作品删除后无法恢复\n确认删除?");
        mTvCancelDelPopu.setOnClickListener(this);
        mTvOkDelPopu.setOnClickListener(this);

        rlCancellDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInstanDelTem != null) {
                    mInstanDelTem.dismiss();
                }
            }
        });

        //重命名的Popu
        mPopuRenameTemView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_rename_tem_layout, null);
        mTvCancelRaNamePopu = mPopuRenameTemView.findViewById(R.id.tv_cancel_rename);
        mTvOkRenamePopu = mPopuRenameTemView.findViewById(R.id.tv_ok_rename);
        mEtTitleRenamePopu = mPopuRenameTemView.findViewById(R.id.et_title);
        View rlCancellRename = mPopuRenameTemView.findViewById(R.id.rl_cancel);
        rlCancellRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInstanRenameTem != null) {
                    mInstanRenameTem.dismiss();
                }
            }
        });
        mTvCancelRaNamePopu.setOnClickListener(this);
        mTvOkRenamePopu.setOnClickListener(this);


    }

    /**
     * Hides every item and divider first, so nothing from the previous row's menu remains. A type
     * not listed leaves the menu empty.
     */
    private void setShowContentPopuMethod(int type) {

        tv_fabu_popu.setVisibility(View.GONE);
        tv_yulan_popu.setVisibility(View.GONE);
        mTvSharePopu.setVisibility(View.GONE);
        mTvLoadPopu.setVisibility(View.GONE);
        mTvReNamePopu.setVisibility(View.GONE);
        mTvDelPopu.setVisibility(View.GONE);
        mTvCreateFuBen.setVisibility(View.GONE);
        tv_liulan_popu.setVisibility(View.GONE);
        tv_biaodan_popu.setVisibility(View.GONE);
        iv_fabu_line.setVisibility(View.GONE);
        iv_yulan_line.setVisibility(View.GONE);
        mIvShareLinePopu.setVisibility(View.GONE);
        mIvLoadLinePopu.setVisibility(View.GONE);
        mIvReNameLInePopu.setVisibility(View.GONE);
        mIvDelLinePopu.setVisibility(View.GONE);
        mIvCreateFubenLinePopu.setVisibility(View.GONE);
        iv_liulan_line.setVisibility(View.GONE);
        iv_biaodan_line.setVisibility(View.GONE);
        switch (type) {
            case 1://登陆成功的所有选项
                mTvSharePopu.setVisibility(View.VISIBLE);
                mTvLoadPopu.setVisibility(View.VISIBLE);
                mTvReNamePopu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mTvCreateFuBen.setVisibility(View.VISIBLE);
                mIvShareLinePopu.setVisibility(View.VISIBLE);
                mIvLoadLinePopu.setVisibility(View.VISIBLE);
                mIvReNameLInePopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                mIvCreateFubenLinePopu.setVisibility(View.VISIBLE);
                break;
            case 2://没登陆

                mTvSharePopu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mIvShareLinePopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                break;
            case 3://登陆成功的视频
                mTvLoadPopu.setVisibility(View.VISIBLE);
                mTvReNamePopu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mTvCreateFuBen.setVisibility(View.VISIBLE);
                mIvLoadLinePopu.setVisibility(View.VISIBLE);
                mIvReNameLInePopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                mIvCreateFubenLinePopu.setVisibility(View.VISIBLE);
                break;
            case 4://游客视频
                mTvDelPopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                break;
            case 5://H5作品
                tv_fabu_popu.setVisibility(View.VISIBLE);
                tv_yulan_popu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mTvCreateFuBen.setVisibility(View.VISIBLE);
                tv_liulan_popu.setVisibility(View.VISIBLE);
                tv_biaodan_popu.setVisibility(View.VISIBLE);
                iv_fabu_line.setVisibility(View.VISIBLE);
                iv_yulan_line.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                mIvCreateFubenLinePopu.setVisibility(View.VISIBLE);
                iv_liulan_line.setVisibility(View.VISIBLE);
                iv_biaodan_line.setVisibility(View.VISIBLE);
                break;
            case 6://ppt的预览和删除
                tv_yulan_popu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                iv_yulan_line.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Page 1 replaces the list and later pages append. A load-more notifies only the inserted
     * range, so 15 rows plus 15 more inserts positions 15 to 29. An empty first page clears the
     * list and shows the empty state. An empty later page sets mSize to 0, which stops load-more
     * in the linear list.
     */
    private void requestNetGetLoginTem() {
        stime = System.currentTimeMillis();
        ApiNewMethods.instance.requsetNetLoginTemList(mPage + "", mDateType,
                new BaseNewObserver<LoginUserTemBeanNew>(mDisposables) {
                    @Override
                    public void doOnNext(LoginUserTemBeanNew loginUserTemBeanNew) {
                        loading_view.setVisibility(View.GONE);
                        Map map = new HashMap();
                        map.put("s0", "work");
                        long etime = System.currentTimeMillis();
                        // Elapsed milliseconds from this request to its response, reported
                        // together with the s0 value.
                        map.put("st", etime - stime);
                        BuryUtils.getInstance(getActivity()).setOtherBury("167", map);
                        Log.e("mydesign", "获取登录用户模板" + loginUserTemBeanNew.toString());
                        total = loginUserTemBeanNew.getTotal();
                        List<LoginUserTemBeanNew.ListBean> list = loginUserTemBeanNew.getList();
                        if (list != null && list.size() > 0) {
                            mSize = list.size();
                            mRlZhanWei.setVisibility(View.GONE);
                            // Cleared only for page 1 and only after a non-empty response, so the
                            // old rows stay on screen while a reload is pending.
                            if (mPage == 1) mList.clear();
                            mList.addAll(list);
                            // isLoading is still true here for load-more responses; it is cleared
                            // only after the notifications below.
                            if (isLoading) {
                                mAdapter.notifyItemRangeInserted(mList.size() - list.size(), list.size());
                                mAdapter2.notifyItemRangeInserted(mList.size() - list.size(), list.size());
                            } else {
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                            }

                        } else {

                            mSize = 0;
                            if (mPage == 1) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();

                                boolean loginStat = SpUtil.getLoginStat(getActivity());
                                setZhanWeiMethod(loginStat);
                                BuryUtils.getInstance(getActivity()).setBury("1938");
                            }

                        }
                        isRefresh = false;
                        isLoading = false;

                    }

                    @Override
                    public void doOnError(Throwable e) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "得到模板登录的onError" + e.getMessage());
                        isRefresh = false;
                        isLoading = false;
                    }
                });
    }

    /**
     * Guest version of the list request with the same list and flag handling, without the timing
     * report.
     */
    private void requestNetGetNoLoginTem() {
        ApiNewMethods.instance.requsetNetUnLoginTemList(mPage + "", mDateType,
                new BaseNewObserver<LoginUserTemBeanNew>(mDisposables) {
                    @Override
                    public void doOnNext(LoginUserTemBeanNew loginUserTemBeanNew) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "获取未登录用户模板" + loginUserTemBeanNew.toString());
                        List<LoginUserTemBeanNew.ListBean> list = loginUserTemBeanNew.getList();
                        total = loginUserTemBeanNew.getTotal();
                        if (list != null && list.size() > 0) {
                            mSize = list.size();
                            mRlZhanWei.setVisibility(View.GONE);
                            if (mPage == 1) mList.clear();
                            mList.addAll(list);
                            if (isLoading) {
                                mAdapter.notifyItemRangeInserted(mList.size() - list.size(), list.size());
                                mAdapter2.notifyItemRangeInserted(mList.size() - list.size(), list.size());
                            } else {
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                            }

                        } else {

                            mSize = 0;
                            if (mPage == 1) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                boolean loginStat = SpUtil.getLoginStat(getActivity());
                                setZhanWeiMethod(loginStat);
                                BuryUtils.getInstance(getActivity()).setBury("1937");
                            }

                        }
                        isRefresh = false;
                        isLoading = false;

                    }

                    @Override
                    public void doOnError(Throwable e) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "游客模板列表的onError" + e.getMessage());
                        isRefresh = false;
                        isLoading = false;
                    }
                });
    }

    /**
     * The placeholder image depends on the login state, and the text and button depend on
     * mSeletorType. The default branch is written first, but Java still tests cases 4 and 3 before
     * falling to it.
     */
    private void setZhanWeiMethod(boolean loginStat) {
        if (loginStat) {
            mIvZhanWei.setImageResource(R.mipmap.no_pic_zhanwei);

        } else {
            mIvZhanWei.setImageResource(R.mipmap.no_date_zhanwei);
        }
        switch (mSeletorType) {
            default:
                mTvZhanWei.setText("海量海报无水印下载");
                mTvTiyan.setVisibility(View.VISIBLE);
                mTvTiyan.setText("免费体验");
                break;
            case 4:
                mTvZhanWei.setText("目前仅支持网页端的H5作品同步到手机上\nH5模板编辑功能正在努力开发中~");
                if (loginStat) {
                    mTvTiyan.setVisibility(View.GONE);
                } else {
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("免费体验");
                }
                break;
            case 3:
                if (loginStat) {
                    mTvZhanWei.setText("您还未创建作品哦~");
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("开始创作");
                } else {
                    mTvZhanWei.setText("您还未创建作品哦~");
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("免费体验");
                }
                break;
        }
        mRlZhanWei.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes the selected id with the loading view shown. Success reloads from page 1, and
     * failure shows the error message as a toast.
     */
    private void requestNetLoginDelTem() {
        loading_view.setVisibility(View.VISIBLE);
        Log.e("mydesign", "登录状态删除模板调用id:" + id);
        ApiNewMethods.instance.requestNetLoginDeleteTem(id + "",
                new BaseNewObserver<NoDataBeanNew>(mDisposables) {
                    @Override
                    public void doOnNext(NoDataBeanNew noDataBeanNew) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "登录状态删除模板" + noDataBeanNew.toString());
                        mPage = 1;
                        isRefresh = true;
                        getData();
                    }

                    @Override
                    public void doOnError(Throwable e) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "登录状态删除模板onError" + e.getMessage());
                        ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
                    }
                });
    }

    /**
     * Same flow as the logged-in delete, sent to the guest endpoint.
     */
    private void requestNetYouKeDelTem() {
        loading_view.setVisibility(View.VISIBLE);
        ApiNewMethods.instance.requestNetVisiterDeleteTem(id + "",
                new BaseNewObserver<NoDataBeanNew>(mDisposables) {
                    @Override
                    public void doOnNext(NoDataBeanNew noDataBeanNew) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "游客状态删除模板" + noDataBeanNew.toString());
                        mPage = 1;
                        isRefresh = true;
                        getData();
                    }

                    @Override
                    public void doOnError(Throwable e) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "游客状态删除模板onError" + e.getMessage());
                        ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
                    }
                });
    }

    /**
     * 创建副本
     */
    private void rquestNetCreateFuBen() {
        // Copies the selected work, and on success reloads from page 1 so the copy appears in the
        // list.
        loading_view.setVisibility(View.VISIBLE);
        ApiNewMethods.instance.requestNetCopyUserTem("android", id + "",
                new BaseNewObserver<CopyTemBeanNew>(mDisposables) {
                    @Override
                    public void doOnNext(CopyTemBeanNew copyTemBeanNew) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "创建模板" + copyTemBeanNew.toString());
                        mPage = 1;
                        isRefresh = true;
                        getData();
                    }

                    @Override
                    public void doOnError(Throwable e) {
                        loading_view.setVisibility(View.GONE);
                        Log.e("mydesign", "创建副本onError" + e.getMessage());
                        ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
                    }
                });
    }

    /**
     * 重命名
     */
    private void requestNetReNameTem() {
        // Renames the selected work to the trimmed field text. Unlike delete and copy, no loading
        // view is shown.
        ApiNewMethods.instance.requsetNetReNameTem("" + mEtTitleRenamePopu.getText().toString().trim(), id + "",
                new BaseNewObserver<NoDataBeanNew>(mDisposables) {
                    @Override
                    public void doOnNext(NoDataBeanNew copyTemBeanNew) {
                        Log.e("mydesign", "模板重命名" + copyTemBeanNew.toString());
                        mPage = 1;
                        isRefresh = true;
                        getData();

                    }

                    @Override
                    public void doOnError(Throwable e) {
                        Log.e("mydesign", "模板重命名onError" + e.getMessage());
                        ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
                    }
                });
    }

    @Override
    public void onClick( View view) {
        // Handles popup and empty-state buttons. Every row-specific case acts on the selection
        // fields set by the row whose button opened the popup.
        switch (view.getId()) {
            case R.id.tv_tiyan://免费体验
                // Logged-in users either go to a classification route, when mSeletorType is 3, or
                // finish the host activity and post EVENT_PUSH_GROUP_HOME on EventBus. Guests go
                // to login.
                if (SpUtil.getLoginStat(getActivity())) {
                    if (mSeletorType == 3) {//跳整个微页
                        ARouter.getInstance().build("/view/group/ClassifyInfo").withInt("type", 1).withString("move_gif_class_id","760").navigation();
                    } else {//跳发現
                        getActivity().finish();
                        //发目标事件到首页,切换到主題列表
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(EventTagKt.EVENT_PUSH_GROUP_HOME);
                        EventBus.getDefault().post(messageEvent);
                        BuryUtils.getInstance(getActivity()).setBury("1936");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFinish", true);
                    startActivityForResult(intent, 101);
                    BuryUtils.getInstance(getActivity()).setBury("1935");
                }
                break;
            case R.id.tv_yulan:

                // Type 3 rows open the PPT viewer; all others open setJumpYuLanMethod. The menu is
                // closed after either.
                if (mItemBean.getTemplateType() == 3) {//ppt预览
                    BuryUtils.getInstance(getActivity()).setBury("4343");
                    setJumpPptMethod(mItemBean);
                } else { //H5预览
                    setJumpYuLanMethod(mItemBean);
                }
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                break;
            case R.id.tv_liu_popu://浏览数据
                setJumpliuLanDataMethod(mItemBean);
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                break;
            case R.id.tv_biao_popu://表单数据
                setJumpBiaoDanDataMethod(mItemBean);
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                break;

            case R.id.tv_fabu:
                setJumpFaBuMethod(mItemBean);
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                BuryUtils.getInstance(getActivity()).setBury("3643");
                break;
            case R.id.tv_kefu://客服
                ARouter.getInstance().build("/view/mine/chatActivity").withString("vipTypeName", vipTypeName).navigation();
                BuryUtils.getInstance(getActivity()).setBury("1541");

                break;
            case R.id.tv_ok_rename://确认重命名
                // An empty or unchanged title shows a toast and leaves the rename popup open. The
                // event is reported whichever branch runs.
                String trim = mEtTitleRenamePopu.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(getActivity().getApplicationContext(), "修改的标题不能为空", Toast.LENGTH_SHORT).show();
                } else if (mTemTitle.equals(trim)) {//对比一样不一样
                    Toast.makeText(getActivity().getApplicationContext(), "标题没有变化", Toast.LENGTH_SHORT).show();
                } else {
                    if (mInstanRenameTem != null) {
                        mInstanRenameTem.dismiss();
                    }
                    requestNetReNameTem();
                }
                BuryUtils.getInstance(getActivity()).setBury("1590");

                break;
            case R.id.tv_cancel_rename:
                if (mInstanRenameTem != null) {
                    mInstanRenameTem.dismiss();
                }
                break;
            case R.id.tv_rename://重命名
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                // Prefills the current title so that unchanged input can be detected on confirm.
                mEtTitleRenamePopu.setText(mTemTitle);
                if (mInstanRenameTem != null && mInstanRenameTem.getPopuWindow() != null) {
                    if (!mInstanRenameTem.getPopuWindow().isShowing()) {
                        mInstanRenameTem.showAtLocation(getActivity(), mPopuRenameTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                    }
                } else {
                    mInstanRenameTem = PopuWindowUtils.getInstance(getActivity());
                    mInstanRenameTem.showPopuWindow(getActivity(), mPopuRenameTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                }
                BuryUtils.getInstance(getActivity()).setBury("1590");
                break;

            case R.id.tv_creat_fuben://创建副本
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                rquestNetCreateFuBen();
                BuryUtils.getInstance(getActivity()).setBury("1592");
                break;

            case R.id.tv_load:
                Log.e("mydesign", "图片地址:" + mUrlSava);
                // Same permission and isCanEdit flow as the list's download button, driven by the
                // saved fields instead of a row.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (H5UrlConfig.isCanEdit(getActivity(), pages)) {
                        Log.e("mydesign", "isGif" + templateType);
                        if (2 == templateType) {
                            H5UrlConfig.gotH5Gif(true, true, false, id);
                        } else if (templateType == 4) {
                            H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());
                        } else {
                            H5UrlConfig.gotH5(true, true, false, id, templateType);
                        }
                        BuryUtils.getInstance(getActivity()).setBury("1589");
                    }
                    if (mInstanceMore != null) {
                        mInstanceMore.dismiss();
                    }
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
                break;
            case R.id.tv_share://分享
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                LogUtils.e("------------------------》》》》分享1");
                // Sharing requires login and a bound phone, which JudgeShareFun checks before the
                // share dialog opens.
                JudgeShareFun();
                break;
            case R.id.tv_del://删除
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }

                // The delete confirmation opens over the page; the confirm button below performs
                // the delete.
                if (mInstanDelTem != null && mInstanDelTem.getPopuWindow() != null) {
                    if (!mInstanDelTem.getPopuWindow().isShowing()) {
                        mInstanDelTem.showAtLocation(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER, -2, -2);
                    }
                } else {
                    mInstanDelTem = PopuWindowUtils.getInstance(getActivity());
                    mInstanDelTem.showPopuWindow(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                }
                break;
            case R.id.tv_cancel://取消（设计模板Popu）
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                BuryUtils.getInstance(getActivity()).setBury("1593");
                break;
            case R.id.tv_cancel_del://删除框取消
                if (mInstanDelTem != null) {
                    mInstanDelTem.dismiss();
                }
                BuryUtils.getInstance(getActivity()).setBury("1591");
                break;

            case R.id.tv_ok_del://删除框确认
                if (mInstanDelTem != null) {
                    mInstanDelTem.dismiss();
                }
                //登陆 游客
                if (SpUtil.getLoginStat(getActivity())) {//登陆
                    requestNetLoginDelTem();
                } else {
                    requestNetYouKeDelTem();//游客
                }
                break;

            case R.id.rl_weixin:
                // Type 4 shares the row's small URL as a video. Other types share a mini-program
                // card built from id and the share image, and only that path closes the share
                // popup.
                if (templateType == 4) { // 视频
                    ThridShareUtils instance2 = ThridShareUtils.getInstance(getActivity());
                    instance2.regWeiXin();
                    instance2.shareNetVideoToWeiXin(mItemBean.getSmall(), mItemBean.getTitle(), "", mShareLogo);
                } else {
                    ThridShareUtils instance1 = ThridShareUtils.getInstance(getActivity());
                    instance1.regWeiXin();
                    Log.e("mydesign", "utid:" + id);
                    instance1.shareWangLuoPicToWeiXinXiaochengXu(id + "", mShareLogo, "android_minePage");
                    if (mInstanceShare != null) {
                        mInstanceShare.dismiss();
                    }
                }

                break;
            case R.id.rl_pengyouquan:
                // Type 4 shares a video, type 2 shares the preview as a network image, and other
                // types share the share image URL.
                if (templateType == 4) { //  视频
                    ThridShareUtils instance4 = ThridShareUtils.getInstance(getActivity());
                    instance4.regWeiXin();
                    instance4.shareNetVideoToFriendCricle(mItemBean.getSmall(), mItemBean.getTitle(), "", mShareLogo);
                } else if (templateType == 2) {  //  动图分享 图片的网络链接
                    ThridShareUtils instance4 = ThridShareUtils.getInstance(getActivity());
                    instance4.regWeiXin();
                    instance4.shareNetImgToFriendCricle(mItemBean.getPreview(), mItemBean.getTitle(), "", mShareLogo);
                } else {
                    ThridShareUtils instance3 = ThridShareUtils.getInstance(getActivity());
                    instance3.regWeiXin();
                    instance3.shareWangLuoPicToFriendCricle(mShareLogo);
                    if (mInstanceShare != null) {
                        mInstanceShare.dismiss();
                    }
                }

                break;
            case R.id.rl_qq:

                if (templateType == 4) { // QQ  视 频
                    ThridShareUtils instance6 = ThridShareUtils.getInstance(getActivity());
                    instance6.regQQ();
                    instance6.shareVideoToQQ(mItemBean.getTitle(), mShareLogo, "", mItemBean.getSmall(), mItemBean.getSmall());
                } else if (templateType == 2) {  // QQ  动图分享分享 图片的网络链接
                    ThridShareUtils instance6 = ThridShareUtils.getInstance(getActivity());
                    instance6.regQQ();
                    instance6.shareContentToQQ(mItemBean.getTitle(), mShareLogo, "", mItemBean.getPreview());

                } else {
                    // Other types load the share image as a bitmap, save it, and share the local
                    // file. Without the write permission they ask under code 10, and the result
                    // handler repeats the load.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("mydesign", "qq分享");
                        Glide.with(getActivity().getApplicationContext())
                                .asBitmap()
                                .load(mShareLogo)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        // Saving needs mounted external storage; otherwise the
                                        // share stops without a message.
                                        String state = Environment.getExternalStorageState();
                                        if (!state.equals(Environment.MEDIA_MOUNTED)) {
                                            return;
                                        }
                                        saveBitmap(resource, 1);

                                    }
                                });
                    } else {
                        Log.e("mydesign", "没有写入权限");
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

                    }
                }


                break;
            case R.id.rl_kongjian:
                // Mirrors the QQ branch but sends to Qzone, using request code 11 and saveBitmap
                // type 2.
                if (templateType == 4) { // 空间分享 视频
                    ThridShareUtils instance8 = ThridShareUtils.getInstance(getActivity());
                    instance8.regQQ();
                    instance8.shareVideoToQQKongjian(mItemBean.getTitle(), mShareLogo, "", mItemBean.getSmall(), mItemBean.getSmall());
                } else if (templateType == 2) {  // QQ  动图分享分享 图片的网络链接
                    ThridShareUtils instance8 = ThridShareUtils.getInstance(getActivity());
                    instance8.regQQ();
                    instance8.shareContentToQQkongjian(mItemBean.getTitle(), mShareLogo, "", mItemBean.getPreview());
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("mydesign", "qq分享");
                        Glide.with(getActivity().getApplicationContext())
                                .asBitmap()
                                .load(mShareLogo)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        String state = Environment.getExternalStorageState();
                                        if (!state.equals(Environment.MEDIA_MOUNTED)) {
                                            return;
                                        }
                                        saveBitmap(resource, 2);

                                    }
                                });
                    } else {
                        Log.e("mydesign", "没有写入权限");
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                    }
                }
                break;
        }
    }

    /**
     * Guests are sent to login. Logged-in users must pass the phone-binding check before
     * showContentFun opens the share dialog.
     */
    private void JudgeShareFun() {
        if (!SpUtil.getLoginStat(getActivity())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isFinish", true);
            startActivityForResult(intent, 101);

        } else {
            ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                @Override
                public void doOnNext(PhoneBean phoneBean) {
                    // true 已绑定    false 未绑定
                    if (!phoneBean.isBind()) {
                        showBindPhone();
                        return;
                    }

                    showContentFun();

                }

                @Override
                public void doOnError(Throwable e) {
                }
            });


        }
    }

    private void showContentFun() {

        // Shows the share dialog for the selected id and image. A result of "2" runs the same QQ
        // flow as rl_qq, "3" shares the image to Weibo, and any other result does nothing here.
        WechatBean bean = new WechatBean(id + "", mShareLogo);
        ShowDialog.showShareRiQianDialog("3", getActivity(), bean, "", mWidth, mHeight, new OnclickCallBack() {
            @Override
            public void onItemClick(Object object) {
                if ("2".equals(object)) {//qq
                    if (templateType == 4) { // QQ  视 频
                        ThridShareUtils instance6 = ThridShareUtils.getInstance(getActivity());
                        instance6.regQQ();
                        instance6.shareVideoToQQ(mItemBean.getTitle(), mShareLogo, "", mItemBean.getSmall(), mItemBean.getSmall());
                    } else if (templateType == 2) {  // QQ  动图分享分享 图片的网络链接
                        ThridShareUtils instance6 = ThridShareUtils.getInstance(getActivity());
                        instance6.regQQ();
                        instance6.shareContentToQQ(mItemBean.getTitle(), mShareLogo, "", mItemBean.getPreview());
                    } else {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Log.e("mydesign", "qq分享");
                            Glide.with(getActivity().getApplicationContext())
                                    .asBitmap()
                                    .load(mShareLogo)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                            String state = Environment.getExternalStorageState();
                                            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                                                return;
                                            }
                                            saveBitmap(resource, 1);

                                        }
                                    });
                        } else {
                            Log.e("mydesign", "没有写入权限");
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                        }
                    }

                } else if ("3".equals(object)) {//微博
                    ThridShareUtils instance1 = ThridShareUtils.getInstance(getActivity());
                    instance1.regSina();
                    instance1.doWeiboShare(mShareLogo);
                }
            }
        });

    }

    private void showBindPhone() {
        ShowDialog.showBindPhoneDialog(getActivity(),
                "请绑定手机号",
                "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
                "去绑定", "知道了", new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object object) {
                        // Confirming opens ThridBindActivity with the saved login info and fixed
                        // flags for binding mode.
                        LoginInfoSaveBean infoSaveBean = App.app.getInfoSave();
                        Intent intent = new Intent(getActivity(), ThridBindActivity.class);
                        intent.putExtra("bean", infoSaveBean);
                        intent.putExtra("isFinish", false);
                        intent.putExtra("isMain", true);
                        intent.putExtra("downLimit", false);
                        intent.putExtra("isBind", true);//去绑定
                        startActivity(intent);
                    }
                });
    }

    private void jumpRechargeCenterMethod() {
        // Uses App's login state: logged-in users open the recharge screen, and guests go to login
        // with request code 101.
        if (App.app.getLoginStat()) {//登陆
            startActivity(new Intent(getActivity(), NewRechargeCenterActivity.class));
            BuryUtils.getInstance(getActivity()).setBury("1531");
            BuryUtils.getInstance(getActivity()).setBury("1535");

        } else {//游客
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isFinish", true);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 10 and 11 resume QQ and Qzone image sharing; REQUEST_CODE resumes opening the
        // editor. Each checks only the first grant result.
        if (requestCode == 10) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(mShareLogo)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                String state = Environment.getExternalStorageState();
                                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                                    return;
                                }
                                saveBitmap(resource, 1);

                            }
                        });

            } else {
                Toast.makeText(getActivity().getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 11) {//空间

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(mShareLogo)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                String state = Environment.getExternalStorageState();
                                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                                    return;
                                }
                                saveBitmap(resource, 2);

                            }
                        });

            } else {
                Toast.makeText(getActivity().getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == REQUEST_CODE) {

            // For REQUEST_CODE only the first result, the write permission, must be granted. A
            // denial does nothing, and the menu stays open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (H5UrlConfig.isCanEdit(getActivity(), pages)) {
                    Log.e("mydesign", "isGif" + templateType);
                    if (templateType == 2) {
                        H5UrlConfig.gotH5Gif(true, true, false, id);
                    } else if (templateType == 4) {
                        H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());
                    } else {
                        H5UrlConfig.gotH5(true, true, false, id, templateType);
                    }
                }
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
            }


        }
    }

    public void saveBitmap(Bitmap bitmap, int type) {
        try {
            // The file is named PIC_ plus the current time in milliseconds and .png. Type 1 shares
            // it to QQ, any other type to Qzone, and the share popup is closed either way;
            // exceptions are only logged.
            mImgPath = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png").getPath();
            Log.e("mydesign", "图片路径:" + mImgPath);
            if (type == 1) {
                ThridShareUtils instance7 = ThridShareUtils.getInstance(getActivity());
                instance7.regQQ();
                instance7.shareLocalPicToQQ(mImgPath);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            } else {
                ThridShareUtils instance9 = ThridShareUtils.getInstance(getActivity());
                instance9.regQQ();
                instance9.shareLocalPicToQQKongjian(mImgPath);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e("mydesign", "图片erro:" + e.getMessage());
        }
    }

    /**
     * 加载本地gif资源
     */
    public void showLocalGifImage(Context context, ImageView ivBG, int id) {
        // Loads a drawable resource id as a GIF, with the same placeholder image used while
        // loading and on error.
        RequestOptions options = new RequestOptions();
        Glide.with(context).asGif().apply(options).load(id).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(ivBG);
    }

    private boolean isFirst;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first resets to page 1 and reloads. Setting isRefresh also holds
        // off load-more until the response arrives.
        if (!isFirst) {
            Log.e("mydesign", "我的数据刷新");
            mPage = 1;
            isRefresh = true;
            getData();
        } else {
            isFirst = false;
        }


    }

    public void showImage(Context context, String urlPic, ImageView ivBG, int type) {
        // One RequestOptions object is shared by all rows. The memory cache is skipped, and the
        // disk cache keeps the source data, as DiskCacheStrategy.DATA defines.
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        //gif bitmap的区分加载
        if (type == 2) {
            Glide.with(context).asGif().apply(requestOptions).load(urlPic).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(ivBG);
        } else {
            Glide.with(context).asBitmap().apply(requestOptions).load(urlPic).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(ivBG);
        }

    }

    /**
     * 切换布局 (true 流式布局, false 列表布局)
     */
    public void setChangeLayoutMethiod(boolean type) {
        // Only visibility changes. Both lists already hold the same rows, so switching needs no
        // reload.
        if (type) {//流式布局
            mRecycler.setVisibility(View.GONE);
            mRecycler2.setVisibility(View.VISIBLE);
        } else {//列表布局
            mRecycler.setVisibility(View.VISIBLE);
            mRecycler2.setVisibility(View.GONE);
        }
    }
}
