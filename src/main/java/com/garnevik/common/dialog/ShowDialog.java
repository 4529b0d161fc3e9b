/*
 * Builds and shows a set of modal pop-ups: policy consent prompts, update and download offers, VIP
 * upsell screens, sharing sheets, identity checks, a phone-code form and a satisfaction survey.
 * Each static method inflates its own layout, fills it from its arguments, wires click listeners
 * and shows the dialog. The user's choice flows back through OnclickCallBack or
 * OnclickCallBackObject as small codes such as "0"/"1", ints or beans, or as an EventBus event.
 * Most dialogs are AlertDialogs with a transparent window background, and the rest wrap the view
 * in NewPicDownLoadDialog or ZhaoPicDownLoadDialog. A few views and one consent flag live in
 * static fields shared between calls, and hmacSha1 is a standalone signing helper.
 */
package com.garnevik.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.garnevik.App;
import com.garnevik.BuryUtils;
import com.garnevik.MainActivity;
import com.garnevik.R;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.activity.my.NewRechargeCenterActivity;
import com.garnevik.bean.NoDataBeanNew;
import com.garnevik.bean.ShuangDanGoBeanNew;
import com.garnevik.bean.SurveyBean;
import com.garnevik.common.entity.CheckBean;
import com.garnevik.common.entity.WechatBean;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.newNetWork.bean.delCheckBean;
import com.garnevik.common.utils.AppManager;
import com.garnevik.common.utils.CompliancePolicyUrlOpener;
import com.garnevik.common.utils.GlideUtils;
import com.garnevik.common.utils.LogUtils;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.common.utils.OnclickCallBackObject;
import com.garnevik.common.utils.OnclickPicCodeBack;
import com.garnevik.common.utils.ScreenUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.ThridShareUtils;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.content.EventTag;
import com.garnevik.netApi.ApiNewMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示各種dialog
 */
public class ShowDialog {
    /**
     * Assigned each time downLoadLevelDialog runs, so they always point at the views of the level
     * dialog built most recently. Only ll_downloadable_range gets a listener in this class; the
     * other range views are looked up and kept but not changed here.
     */
    private static TextView tv_downloadable_range, tv_tv_downloadable_range;
    private static LinearLayout ll_downloadable_range;
    private static ImageView wenhao_downloadable_range;
    /**
     * Set by downLoadLevelDialog to the name view of its layout. For levels 0, 1 and 2 it receives
     * the VipKind text; for any other level it keeps whatever the layout defines.
     */
    private static TextView vip_pop_tv1;
    /**
     * Assigned to the tick image of the dialog built most recently by showChargeVipDialog. It is
     * public so callers can reach that view after the callback reports code "3"; this class only
     * attaches the click listener and never changes the image.
     */
    public static ImageView charge_img_agress;
    /**
     * Consent flag read by the confirm button of showChargeVipDialog. While it is 0, which is its
     * default and which this class never changes, the confirm button shows a toast and leaves the
     * dialog open. It must be set non-zero from outside before confirm reports "1".
     */
    public static int isTongYiVipGuiZe;
    /**
     * 用户协议
     * @param context
     * @param onclickCallBack
     */
    public static void xieyiDialog(Context context, OnclickCallBackObject onclickCallBack){
        // Not cancelable, so back and outside taps cannot close the consent prompt. Neither button
        // dismisses it either: both hand the dialog to the callback, which decides when it closes.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        View v = View.inflate(context, R.layout.popu_xieyi_tanchaung_layout,null);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own drawing is visible. Every AlertDialog in this class repeats this step.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_content = v.findViewById(R.id.tv_content);
        TextView tv_agreement = v.findViewById(R.id.tv_agreement);
        // 富文本
        final SpannableString spannableString = new SpannableString("尊敬的用户，您的信任对我们非常重要。\n" +
                "我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。\n" +
                "在使用妙话各项产品或服务前，请您务必仔\n" +
                "细阅读并决定是否同意《隐私政策》和《第三方信息共享清单》。\n" +
                "若您不同意本《隐私政策》，请点击“不同意”\n" +
                "我们不会未经您的同意擅自收集您的个人信息\n" +
                "但可能会导致您无法完整地使用我们的产品或\n" +
                "服务。");
        // Plain copy of the text used for indexOf searches. Adding spans never changes the
        // characters, so the indices found here stay valid for setSpan on the SpannableString.
        String string = spannableString.toString();

        // 每一处《隐私政策》都可点击，第一处从下标102开始
        String str1 = "《隐私政策》";
        // The first 《隐私政策》 link starts at the fixed index 102, not at a search result. Any edit to
        // the text before that point moves the phrase and leaves the span on the wrong characters.
        // The spans at 109 to 120 below depend on the same layout.
        int ind1 = 102;
        // Each pass links one occurrence and then searches for the next one starting just past it.
        // With the current text this marks the phrase at 102 and again in the later sentence about
        // not agreeing; indexOf returning -1 ends the loop.
        while (ind1 >= 0){
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link colour for the privacy links; underline is turned off so the links show
                    // as blue text only.
                    ds.setColor(Color.parseColor("#2B7CFF"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    CompliancePolicyUrlOpener.open(context, "https://app.example/page/79");
                }
            };
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start of the range would join
            // the link and text at the end would not. Nothing edits this text afterwards, so only
            // the range itself matters.
            spannableString.setSpan(clickableSpan1,ind1,ind1 + str1.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The search starts at ind1 + 6 (the phrase length) so the occurrence just linked is
            // skipped and each one gets exactly one span.
            ind1 = string.indexOf(str1,ind1 + str1.length());
            if (ind1 == -1) break;
        }
        // 第三方
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B7CFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/81");
            }
        };
        // 109 to 120 is 11 characters, the length of 《第三方信息共享清单》. The range follows from the
        // layout of the text: 《隐私政策》 at 102 to 108, then 和 at 108, then this phrase from 109.
        spannableString.setSpan(clickableSpan3, 109, 120, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops LinkMovementMethod from painting a coloured block over a
        // link while it is pressed.
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setText(spannableString);
        // ClickableSpan only receives taps once the TextView uses LinkMovementMethod; without this
        // line the links draw in colour but do nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());


        // Indices follow this exact text: 《用户协议》 is 8 to 14, 和 is 14, and 《隐私政策》 is 15 to 21.
        // Changing the wording means recounting both ranges.
        SpannableString spannableString1 = new SpannableString("您可以阅读完整版《用户协议》和《隐私政策》");
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/78");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#000000"));
            }
        }, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/79");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(true);
            }
        }, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        // append rather than setText, so any text the layout already put in tv_agreement stays in
        // front of the links.
        tv_agreement.append(spannableString1);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "ok" and the dialog itself go to the callback, which must dismiss it. The dialog
                // is not cancelable, so nothing else closes it.
                onclickCallBack.onItemClickObject("ok",dialog);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "cancel" also leaves the dialog open; the callback decides whether to dismiss or
                // take another step.
                onclickCallBack.onItemClickObject("cancel",dialog);
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 用户协议
     * @param context
     * @param onclickCallBack
     */
    public static void xieyiUpdataDialog(Context context,String content, OnclickCallBackObject onclickCallBack){
        // Same flow as xieyiDialog, except the body text comes from the caller as plain text. Only
        // the closing agreement line carries links.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        View v = View.inflate(context, R.layout.popu_xieyi_new_tanchaung_layout,null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_content = v.findViewById(R.id.tv_content);
        TextView tv_agreement = v.findViewById(R.id.tv_agreement);

        TextView tv_ertong = v.findViewById(R.id.tv_ertong);
        // The extra notice view in this layout is hidden here, so it never shows in this dialog.
        tv_ertong.setVisibility(View.GONE);

        // 富文本
        tv_content.setText(content);


        // Indices follow this text: 用户协议 is 8 to 12, 和 is 12, and 隐私政策 is 13 to 17. There are no
        // book-title marks here, so the ranges are shorter than in xieyiDialog.
        SpannableString spannableString1 = new SpannableString("您可以阅读完整版用户协议和隐私政策");
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/23");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links are drawn red and underlined, unlike the black links of xieyiDialog.
                ds.setColor(Color.parseColor("#FF4555"));
                ds.setUnderlineText(true);
            }
        }, 8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/24");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4555"));
                ds.setUnderlineText(true);
            }
        }, 13, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        tv_agreement.append(spannableString1);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in xieyiDialog, the buttons pass "ok" or "cancel" together with the dialog
                // and never dismiss it themselves.
                onclickCallBack.onItemClickObject("ok",dialog);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClickObject("cancel",dialog);
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 是否升级
     * @param context
     * @param data
     * @param onclickCallBack
     */
    public static void updataDialog(Context context, List<String> data,String version, boolean isDelayable, OnclickCallBack onclickCallBack){
        // Update prompt that cannot be cancelled with back or an outside tap. The only way out is
        // through one of the three controls below.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        View v = View.inflate(context, R.layout.dialog_is_updata,null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvVersion = v.findViewById(R.id.tv_version);
        // The version string gets a "V" prefix, so "3.2.0" shows as V3.2.0.
        tvVersion.setText("V"+version);
        TextView tv_content = v.findViewById(R.id.tv_content);
        StringBuilder content  = new StringBuilder();
        // Joins the release-note lines with a newline between entries and none after the last:
        // ["a", "b"] gives "a\nb". An empty list leaves the content empty, and a null list throws
        // before the dialog shows.
        for (int i=0;i<data.size();i++){
            content.append(data.get(i));
            if (i!=data.size()-1){
                content.append('\n');
            }
        }
        tv_content.setText(content.toString());
        TextView tv_update = v.findViewById(R.id.tv_update);
        // Logs event 4536 and reports "update" but does not dismiss. The prompt stays up while the
        // caller starts the update.
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(context).setBury("4536");
                onclickCallBack.onItemClick("update");
            }
        });
        TextView tv_end = v.findViewById(R.id.tv_end);
        // Logs 4537, reports "end" and closes the dialog. The close icon below reports the same
        // "end" but logs 4538, so the two exits can be told apart in the logs.
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(context).setBury("4537");
                onclickCallBack.onItemClick("end");
                dialog.dismiss();
            }
        });

        ImageView img_delete = v.findViewById(R.id.iv_delete);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(context).setBury("4538");
                onclickCallBack.onItemClick("end");
                dialog.dismiss();
            }
        });
        // A delayable update relabels the end button as "update later" and hides the close icon,
        // leaving that button as the only way to decline.
        if (isDelayable){
            tv_end.setText("稍后更新");
            img_delete.setVisibility(View.GONE);
        }

        dialog.setView(v);
        dialog.show();
    }

    /**
     * 是否要下载
     * @param context
     * @param num1
     * @param num2
     * @param onclickCallBack
     */
    public static void downLoadDialog(Context context,String num1, int num2, int num22, String num3, OnclickCallBack onclickCallBack){
        // Cancelable by default, so back or an outside tap closes it without any callback.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_down_load,null);
        TextView tv_num1 = v.findViewById(R.id.tv_num1);
        TextView tv_num2 = v.findViewById(R.id.tv_num2);
        // num1 goes into the first number view and num3 into the second; num2 and num22 only feed
        // the notice text below.
        tv_num1.setText(num1);
        tv_num2.setText(num3);
        TextView tv_info = v.findViewById(R.id.tv_info);
        // Four cases: both counts 0 gives an empty notice. Only fonts (num22 == 0) names num2,
        // only images (num2 == 0) names num22, and both nonzero lists both. For example num2 = 3
        // and num22 = 0 gives the font-only sentence with 3.
        if (num2==0&&num22==0){
            tv_info.setText("");
        }else if (num22 == 0){
            tv_info.setText("当前图片含："+num2+"款【字魂网】商用字体");
        }else if (num2 == 0){
            tv_info.setText("当前图片含："+num22+"张【摄图网】商用图片");
        }else {
            tv_info.setText("当前图片含："+num2+"款【字魂网】商用字体,"+ num22 +"张【摄图网】商用图片");
        }
        TextView tv_load = v.findViewById(R.id.tv_load);
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each button dismisses first and then reports a fixed int: 1 for the plain
                // download and 2 for the upgrade path.
                onclickCallBack.onItemClick(1);//下载普通模板
            }
        });
        TextView tv_vip = v.findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick(2);//升级下载
            }
        });
        dialog.setView(v);
        dialog.show();

    }

    /**
     * 是否要免费使用
     * @param context
     * @param num1
     * @param num2
     * @param num22
     * @param num33
     * @param title_business
     * @param time_business
     * @param surplus
     * @param onclickCallBack
     */
    public static void downLoadVipDialog(Context context, String num1, String num2, int num22,int num33, String title_business, String time_business,
                                         String surplus, OnclickCallBack onclickCallBack){
        // Built on NewPicDownLoadDialog around the inflated view. The view is filled after the
        // dialog object exists, since show only happens at the end.
        View v = View.inflate(context, R.layout.dialog_down_load_vip,null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context,v);
        TextView tv_num1 = v.findViewById(R.id.tv_num1);
        TextView tv_num2 = v.findViewById(R.id.tv_num2);
        tv_num1.setText(num1);
        tv_num2.setText(num2);
        TextView tv_load = v.findViewById(R.id.tv_load);
        TextView tv_surplus = v.findViewById(R.id.tv_hint1);
        tv_surplus.setText(surplus);

        TextView tv_info = v.findViewById(R.id.tv_info);

        TextView vip_pop_name = v.findViewById(R.id.vip_pop_name);
        TextView vip_pop_time = v.findViewById(R.id.vip_pop_time);
        // Logs the raw plan name and remaining time before parsing. A parse failure on the next
        // lines throws before the dialog shows.
        LogUtils.e("title_business----->> "+ title_business  + "   time_business-------->> "+time_business);
        vip_pop_name.setText(title_business);
        // time_business must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException on anything else, including null. 0 means less than one day left,
        // more than 7200 is shown as lifetime, and anything else shows the days as given, for
        // example "30" gives 30 days.
        long time = Integer.parseInt(time_business);
        if(time == 0){
            vip_pop_time.setText("有效期 剩余不足1天 即将到期");
        }else if(time>7200){
            vip_pop_time.setText("有效期 终身");
        }else{
            vip_pop_time.setText("有效期 剩余"+time_business+"天");
        }

        TextView tv_kind = v.findViewById(R.id.tv_kind);
        TextView tv_kind_content = v.findViewById(R.id.tv_kind_content);
        ImageView image_rule = v.findViewById(R.id.image_rule);
        image_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format picker reports 1 for JPG and anything else for PNG. The choice
                // updates both labels and stores 0 (JPG) or 1 (PNG) as the tag on tv_load, and
                // that tag is what the download button later reports.
                PicSelectRuleDialog picSelectRuleDialog = new PicSelectRuleDialog(context, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object str) {
                        // The callback value is cast to int, so the picker must deliver an
                        // Integer; any other type throws ClassCastException here.
                        if (1 == (int) str) {
                            tv_kind.setText("JPG");
                            tv_kind_content.setText("- 文件容量小，快速下载");
                            tv_load.setTag(0);
                        } else {
                            tv_kind.setText("PNG");
                            tv_kind_content.setText("- 优质清晰的图片");
                            tv_load.setTag(1);
                        }
                    }
                });
                // Opens the picker on the current choice: 1 if the label reads JPG, otherwise 2.
                String kind = tv_kind.getText().toString();
                LogUtils.e("-------kind:  "+kind);
                if (kind.equals("JPG")) {
                    LogUtils.e("-------JPG:  ");
                    picSelectRuleDialog.showUi(1);
                } else {
                    LogUtils.e("-------png:  "+kind);
                    picSelectRuleDialog.showUi(2);
                }
            }
        });
        // Same four-case notice as downLoadDialog, with num22 as the font count and num33 as the
        // image count.
        if (num22==0&&num33==0){
            tv_info.setText("");
        }else if (num33 == 0){
            tv_info.setText("当前图片含："+num22+"款【字魂网】商用字体");
        }else if (num22 == 0){
            tv_info.setText("当前图片含："+num33+"张【摄图网】商用图片");
        }else {
            tv_info.setText("当前图片含："+num22+"款【字魂网】商用字体,"+ num33 +"张【摄图网】商用图片");
        }


        // Defaults the format tag to 0 (JPG) so the download button reports a valid value even if
        // the user never opens the picker.
        tv_load.setTag(0);
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                // Reports the Integer tag, 0 or 1, so the caller knows which format to download.
                onclickCallBack.onItemClick(tv_load.getTag());
            }
        });

        LinearLayout ll_update_vip = v.findViewById(R.id.ll_update_vip);
        //立即开通
        if(SpUtil.getUserInfo(context).isUpgrade()){
            ll_update_vip.setVisibility(View.VISIBLE);
        }else {
            ll_update_vip.setVisibility(View.INVISIBLE);
        }
        ll_update_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                Intent mIntent = new Intent(context, NewRechargeCenterActivity.class);
                // jumpType 2 tells the recharge screen which entry opened it; the other two
                // download dialogs pass 3.
                mIntent.putExtra("jumpType",2);
                context.startActivity(mIntent);
            }
        });

        downLoadDialog.show();
    }

    /**
     * Same flow as downLoadVipDialog on a different layout: plan name, validity, format picker,
     * upgrade row and download button. Only the view ids of the plan name and time and the
     * recharge jumpType (3) differ.
     */
    public static void downLoadPersonBussVipDialog(Context context, String num1, String num2, int num22, int num33, String title_business, String time_business,
                                         String surplus, OnclickCallBack onclickCallBack) {

        View v = View.inflate(context, R.layout.dialog_down_load_person_buss_vip, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, v);

        TextView tv_num1 = v.findViewById(R.id.tv_num1);
        TextView tv_num2 = v.findViewById(R.id.tv_num2);
        tv_num1.setText(num1);
        tv_num2.setText(num2);
        TextView tv_load = v.findViewById(R.id.tv_load);
        TextView tv_surplus = v.findViewById(R.id.tv_hint1);
        tv_surplus.setText(surplus);


        TextView tv_info = v.findViewById(R.id.tv_info);
        if (num22==0&&num33==0){
            tv_info.setText("");
        }else if (num33 == 0){
            tv_info.setText("当前图片含："+num22+"款【字魂网】商用字体");
        }else if (num22 == 0){
            tv_info.setText("当前图片含："+num33+"张【摄图网】商用图片");
        }else {
            tv_info.setText("当前图片含："+num22+"款【字魂网】商用字体,"+ num33 +"张【摄图网】商用图片");
        }


        TextView vip_pop_name = v.findViewById(R.id.vip_pop_name1);
        TextView vip_pop_time = v.findViewById(R.id.vip_pop_time1);
        LogUtils.e("title_business----->> "+ title_business  + "   time_business-------->> "+time_business);
        vip_pop_name.setText(title_business);
        // Same parsing and thresholds as downLoadVipDialog: 0 means less than a day, above 7200
        // means lifetime, otherwise the days as given. Non-numeric input throws here.
        long time = Integer.parseInt(time_business);
        if(time == 0){
            vip_pop_time.setText("有效期 剩余不足1天 即将到期");
        }else if(time>7200){
            vip_pop_time.setText("有效期 终身");
        }else{
            vip_pop_time.setText("有效期 剩余"+time_business+"天");
        }

        TextView tv_kind = v.findViewById(R.id.tv_kind);
        TextView tv_kind_content = v.findViewById(R.id.tv_kind_content);
        ImageView image_rule = v.findViewById(R.id.image_rule);
        image_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker contract: 1 selects JPG and tag 0, anything else selects PNG and tag
                // 1.
                PicSelectRuleDialog picSelectRuleDialog = new PicSelectRuleDialog(context, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object str) {
                        if (1 == (int) str) {
                            tv_kind.setText("JPG");
                            tv_kind_content.setText("- 文件容量小，快速下载");
                            tv_load.setTag(0);
                        } else {
                            tv_kind.setText("PNG");
                            tv_kind_content.setText("- 优质清晰的图片");
                            tv_load.setTag(1);
                        }
                    }
                });
                String kind = tv_kind.getText().toString();
                LogUtils.e("-------kind:  "+kind);
                if (kind.equals("JPG")) {
                    picSelectRuleDialog.showUi(1);
                } else {
                    picSelectRuleDialog.showUi(2);
                }
            }
        });

        LinearLayout ll_update_vip = v.findViewById(R.id.ll_update_vip);
        // Shows the upgrade row only for users whose stored info allows an upgrade; otherwise the
        // row keeps its space but is hidden.
        if(SpUtil.getUserInfo(context).isUpgrade()){
            ll_update_vip.setVisibility(View.VISIBLE);
        }else {
            ll_update_vip.setVisibility(View.INVISIBLE);
        }
        //立即开通
        ll_update_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                Intent mIntent = new Intent(context, NewRechargeCenterActivity.class);
                mIntent.putExtra("jumpType",3);
                context.startActivity(mIntent);
            }
        });

        // Default tag 0 (JPG) before any picker choice; the button reports whichever tag is
        // current when tapped.
        tv_load.setTag(0);
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                onclickCallBack.onItemClick(tv_load.getTag());
            }
        });
        downLoadDialog.show();
    }
    /**
     * 是否要免费使用
     * @param context
     * @param num1
     * @param num2
     * @param title_business
     * @param time_business
     * @param onclickCallBack
     */
    public static void businessDownLoadVipDialog(Context context, String num1, String num2, String title_business, String time_business, String surplus, OnclickCallBack onclickCallBack){
        // Business variant of the download prompt: no licence notice line, but the same validity
        // text, format picker and upgrade row.
        View v = View.inflate(context, R.layout.dialog_down_load_vip_business,null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context,v);
        TextView tv_num1 = v.findViewById(R.id.tv_num1);
        TextView tv_num2 = v.findViewById(R.id.tv_num2);
        tv_num1.setText(num1);
        tv_num2.setText(num2);
        TextView tv_surplus = v.findViewById(R.id.tv_hint1);
        tv_surplus.setText(surplus);

        TextView tv_load = v.findViewById(R.id.tv_load);

        TextView title_business_dialog = v.findViewById(R.id.title_business_dialog);
        TextView time_business_dialog = v.findViewById(R.id.time_business_dialog);
        title_business_dialog.setText(title_business);
        // Parsed with Integer.parseInt, so a non-numeric time_business throws; the thresholds
        // match the other download dialogs.
        long time = Integer.parseInt(time_business);
        if(time == 0){
            time_business_dialog.setText("有效期 剩余不足1天 即将到期");
        }else if(time>7200){
            time_business_dialog.setText("有效期 终身");
        }else{
            time_business_dialog.setText("有效期 剩余"+time_business+"天");
        }
        // Tag set to 0 before the picker listener can run, so the cast on tap always finds an
        // Integer.
        tv_load.setTag(0);

        TextView tv_kind = v.findViewById(R.id.tv_kind);
        TextView tv_kind_content = v.findViewById(R.id.tv_kind_content);
        ImageView image_rule = v.findViewById(R.id.image_rule);
        image_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSelectRuleDialog picSelectRuleDialog = new PicSelectRuleDialog(context, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object str) {
                        if (1 == (int) str) {
                            tv_kind.setText("JPG");
                            tv_kind_content.setText("- 文件容量小，快速下载");
                            tv_load.setTag(0);
                        } else {
                            tv_kind.setText("PNG");
                            tv_kind_content.setText("- 优质清晰的图片");
                            tv_load.setTag(1);
                        }
                    }
                });
                String kind = tv_kind.getText().toString();
                LogUtils.e("-------kind:  "+kind);
                if (kind.equals("JPG")) {
                    picSelectRuleDialog.showUi(1);
                } else {
                    picSelectRuleDialog.showUi(2);
                }
            }
        });

        LinearLayout ll_update_vip = v.findViewById(R.id.ll_update_vip);
        if(SpUtil.getUserInfo(context).isUpgrade()){
            ll_update_vip.setVisibility(View.VISIBLE);
        }else {
            ll_update_vip.setVisibility(View.INVISIBLE);
        }
        //立即开通
        ll_update_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                Intent mIntent = new Intent(context, NewRechargeCenterActivity.class);
                mIntent.putExtra("jumpType",3);
                context.startActivity(mIntent);
            }
        });

        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs event 5217 before closing. The tag is then cast to int, 0 for JPG or 1 for
                // PNG, and sent to the caller.
                BuryUtils.getInstance(context).setBury("5217");
                downLoadDialog.dismiss();
                int pic = (int) tv_load.getTag();
                onclickCallBack.onItemClick(pic);
            }
        });
        downLoadDialog.show();
    }



    /**
     * 字库会员等级 弹框提示
     * @param context
     * @param level
     * @param onclickCallBack
     */
    public static void downLoadLevelDialog(Context context,int level, String VipKind, OnclickCallBack onclickCallBack){
        // Upsell for a template whose level the user cannot download. level selects one of three
        // fixed sets of texts and images, and VipKind is the template's plan name.
        View v = View.inflate(context, R.layout.dialog_down_load_levels,null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context,v);

        // These assignments overwrite the shared static fields, so after this call they refer to
        // this dialog's views.
        vip_pop_tv1 = v.findViewById(R.id.vip_pop_name1);
        TextView vip_pop_time1 = v.findViewById(R.id.vip_pop_time1);
        TextView vip_pop_tv3 = v.findViewById(R.id.vip_pop_tv3);
        TextView vip_pop_time11 = v.findViewById(R.id.vip_pop_time11);
        ImageView vip_pop_img = v.findViewById(R.id.vip_pop_img);
        ll_downloadable_range = v.findViewById(R.id.ll_downloadable_range);
        tv_downloadable_range = v.findViewById(R.id.tv_downloadable_range);
        wenhao_downloadable_range = v.findViewById(R.id.wenhao_downloadable_range);
        tv_tv_downloadable_range = v.findViewById(R.id.tv_tv_downloadable_range);

        ImageView level_img1 = v.findViewById(R.id.level_img1);
        TextView tv_hint1 = v.findViewById(R.id.tv_hint1);
        ImageView level_img2 = v.findViewById(R.id.level_img2);
        TextView tv_info = v.findViewById(R.id.tv_info);
        ImageView level_img3 = v.findViewById(R.id.level_img3);
        TextView tv_hint3 = v.findViewById(R.id.tv_hint3);
        ImageView level_img4 = v.findViewById(R.id.level_img4);
        TextView tv_info4 = v.findViewById(R.id.tv_info4);

        TextView tv_load = v.findViewById(R.id.tv_load);
        // Only levels 0, 1 and 2 fill the views; any other level shows the layout's default texts
        // and images while the buttons still work.
        if (level == 0){
            vip_pop_tv1.setText(VipKind);
            vip_pop_time1.setText("当前模板为");
            vip_pop_img.setImageResource(R.mipmap.vip);//vip
            vip_pop_time11.setText("下载VIP模板,升级VIP继续下载");
            vip_pop_tv3.setText("VIP特权");
            tv_hint1.setText("160万模板免费用");
            tv_info.setText("正规发票报销无忧");
            tv_hint3.setText("无水印下载高清下载");
            tv_info4.setText("在线编辑云端存储");
            level_img1.setImageResource(R.mipmap.ic_level1_one);
            level_img2.setImageResource(R.mipmap.ic_level1_two);
            level_img3.setImageResource(R.mipmap.ic_level1_three);
            level_img4.setImageResource(R.mipmap.ic_level1_four);
        }else if (level == 1){
            vip_pop_tv1.setText(VipKind);
            vip_pop_time1.setText("当前模板为");
            vip_pop_img.setImageResource(R.mipmap.geren);//geren
            vip_pop_time11.setText("个人商用VIP模板，升级VIP继续下载");
            vip_pop_tv3.setText("个人商用VIP特权");
            tv_hint1.setText("个人商业授权");
            tv_info.setText("170万模板免费用");
            tv_hint3.setText("正规发票报销无忧");
            tv_info4.setText("在线编辑云端存储");
            level_img1.setImageResource(R.mipmap.ic_level2_one);
            level_img2.setImageResource(R.mipmap.ic_level2_two);
            level_img3.setImageResource(R.mipmap.ic_level2_three);
            level_img4.setImageResource(R.mipmap.ic_level2_four);
        }else if (level == 2){
            vip_pop_tv1.setText(VipKind);
            vip_pop_time1.setText("当前模板为");
            vip_pop_img.setImageResource(R.mipmap.qiye);//qiye
            vip_pop_time11.setText("企业VIP模板，升级VIP继续下载");
            vip_pop_tv3.setText("企业商用VIP特权");
            tv_hint1.setText("VRF企业商用授权");
            tv_info.setText("团队协作多人使用");
            tv_hint3.setText("180万模板免费用");
            tv_info4.setText("企业级专属客服");
            level_img1.setImageResource(R.mipmap.ic_level3_one);
            level_img2.setImageResource(R.mipmap.ic_level3_two);
            level_img3.setImageResource(R.mipmap.ic_level3_three);
            level_img4.setImageResource(R.mipmap.ic_level3_four);
        }

        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                // Dismisses and reports an empty string as the upgrade signal; no level or plan
                // value is passed back.
                onclickCallBack.onItemClick("");//升级下载
            }
        });
        downLoadDialog.show();

        // Attached after show, which works because the listener is read only at tap time. Opens
        // the range explanation dialog and logs event 7192 with the plan name under s0.
        ll_downloadable_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadRangeDialog(context);
                HashMap<String,String> map = new HashMap<>();
                map.put("s0",VipKind);
                BuryUtils.getInstance(context).setOtherBury("7192",map);
            }
        });
    }

    /**
     * Small explanation pop-up on ZhaoPicDownLoadDialog whose only button closes it; it reports
     * nothing back.
     */
    public static void downLoadRangeDialog(Context context){
        View v = View.inflate(context, R.layout.dialog_downloadable_range,null);
        ZhaoPicDownLoadDialog downLoadDialog = new ZhaoPicDownLoadDialog(context,v);
        TextView tv  = v.findViewById(R.id.dialog_downloadable_range_cancel_but);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
            }
        });
        downLoadDialog.show();
    }

    /**
     * 字库VIP等级弹框提示
     * @param context
     * @param num1
     * @param num2
     * @param num22
     * @param num3
     * @param onclickCallBack
     */
    public static void vipDialog(Context context, String num1, String num2, int num22, int num3, OnclickCallBack onclickCallBack){
        // Upsell shown when downloads run out. num1 is the title, num2 the count this download
        // needs, and num22/num3 the font and image counts for the notice.
        View v = View.inflate(context, R.layout.dialog_down_recharge_vip2,null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context,v);
        TextView tv_vip = v.findViewById(R.id.tv_vip);
        TextView tv_title = v.findViewById(R.id.tv_num1);
        TextView tv_num2 = v.findViewById(R.id.tv_num2);
        TextView tv_desc = v.findViewById(R.id.tv_desc);
        tv_title.setText(num1);
        tv_num2.setText(num2);
        // num2 appears twice: once in its own view and once inside this sentence about
        // insufficient downloads.
        tv_desc.setText("本次需消耗"+num2+"次下载次数，您的下载 次数不足。升级VIP后即可完成下载");
        TextView tv_info = v.findViewById(R.id.tv_info);
        // Same four-case notice: empty when both counts are 0, one type when the other count is 0,
        // both otherwise.
        if (num22==0&&num3==0){
            tv_info.setText("");
        }else if (num3 == 0){
            tv_info.setText("当前图片含："+num22+"款【字魂网】商用字体");
        }else if (num22 == 0){
            tv_info.setText("当前图片含："+num3+"张【摄图网】商用图片");
        }else {
            tv_info.setText("当前图片含："+num22+"款【字魂网】商用字体,"+ num3 +"张【摄图网】商用图片");
        }
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports null as the upgrade signal and then cancels, so any cancel listener on
                // the wrapper also runs.
                onclickCallBack.onItemClick(null);//文字计数升级
                downLoadDialog.cancel();
            }
        });
        downLoadDialog.show();
    }


    /**
     * 加载中弹框
     * @param context
     * @param num2 提示文字
     */
    public static AlertDialog loadingDialog(Context context, String num2) {
        // Not cancelable, so the caller must keep the returned dialog and dismiss it when loading
        // ends; nothing inside it closes it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_down_load_pb,null);
        TextView tv_desc = v.findViewById(R.id.tv_desc);
        tv_desc.setText(num2);
        dialog.setView(v);
        dialog.show();
        return dialog;
    }

    /**
     * 加载失败
     * @param context
     */
    public static void loadFailDialog(Context context){
        // Reuses the ban layout; tapping the container ll closes it and nothing is reported.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_login_ban,null);
        LinearLayout ll = v.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 禁用弹框
     * @param context
     * @param title
     * @param content
     */
    public static void showBanDialog(Context context, String title, String content, String btn_str, OnclickCallBack callBack){
        // Ban notice that cannot be cancelled. The close icon reports "0", the action button
        // reports "1", and both dismiss first.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_login_ban,null);

        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = v.findViewById(R.id.tv_content);
        tv_content.setText(content);
        ImageView img_delete = v.findViewById(R.id.iv_delete);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        TextView tv_btn = v.findViewById(R.id.tv_btn);
        // btn_str sets the button label, so callers choose the action wording while the reported
        // code stays "1".
        tv_btn.setText(btn_str);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });

        dialog.setView(v);
        dialog.show();
    }

    /**
     * 没福气
     *
     * @param context
     * @param num1
     */
    public static void showNoBuyDialog(Context context, String num1) {
        // Cancelable notice with no callback; both the close icon and the image button only
        // dismiss.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_no_buy_luck, null);

        TextView tv_content = v.findViewById(R.id.tv_content);
        tv_content.setText(num1);

        ImageView iv_delete = v.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView tv_btn = v.findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }
    /**
     * 中奖提示
     *
     * @param context
     * @param num1
     */
    public static void showPrizeHintDialog(Context context, String num1, OnclickCallBack callBack) {
        // Not cancelable, so the callback always gets "0" (close) or "1" (confirm).
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_prize_hint, null);

        ImageView iv_delete = v.findViewById(R.id.iv_delete);
        ImageView iv_prize = v.findViewById(R.id.iv_prize);
        ImageView iv_ok = v.findViewById(R.id.iv_ok);
        // "1" to "5" pick matching prize and button images; any other value keeps the layout's
        // images. A null num1 throws NullPointerException in the switch on a String.
        switch (num1){
            case "1":
                iv_prize.setImageResource(R.mipmap.dialog_prize_1);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_1);
                break;
            case "2":
                iv_prize.setImageResource(R.mipmap.dialog_prize_2);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_2);
                break;
            case "3":
                iv_prize.setImageResource(R.mipmap.dialog_prize_3);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_3);
                break;
            case "4":
                iv_prize.setImageResource(R.mipmap.dialog_prize_4);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_4);
                break;
            case "5":
                iv_prize.setImageResource(R.mipmap.dialog_prize_5);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_5);
                break;
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 充值天数 需要更新
     *
     * @param context
     * @param num1
     */
    public static void showMonthVipUpdateDialog(Context context, String num1) {
        // num1 is never used; the layout is fixed and its only button closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_item_pay_layout, null);

        TextView tv_to_kefu = v.findViewById(R.id.tv_to_kefu);
        tv_to_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
        // Logs event 4552 after show, so it is recorded only once the dialog has actually
        // appeared.
        BuryUtils.getInstance(context).setBury("4552");

    }

    /**
     * 充值 并且会员到期了
     *
     * @param context
     */
    public static void showMonthVipPayDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.item_month_buy_layout, null);
        // Outside taps do not close it, but back still cancels it (it stays cancelable), and then
        // no event is posted.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_cancel = v.findViewById(R.id.month_pay_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel posts the recharge-failed tag on the default EventBus; subscribers react
                // rather than a callback. The ok button below posts the success tag the same way.
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(EventTag.EVENT_PUSH_RECHARGE_FAIL);
                EventBus.getDefault().post(myMessageEvent);
                dialog.dismiss();
            }
        });
        TextView tv_ok = v.findViewById(R.id.month_pay_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(EventTag.EVENT_PUSH_RECHARGE_SUCCESS);
                EventBus.getDefault().post(myMessageEvent);
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * @param context
     * @param mess_title
     * @param mess_content
     * @param tv_agress
     * @param tv_cancel
     * @param onClickCallBack
     */
    public static void showBindPhoneDialog(Context context, String mess_title, String mess_content, String tv_agress,
                                           String tv_cancel, OnclickCallBack onClickCallBack) {
        // Generic two-button prompt with caller-supplied title, body and labels. Only confirm
        // reaches the callback, with null; cancel just closes.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.popu_gen_hint_layout, null);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText(mess_title);
        TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setText(mess_content);
        //确定
        TextView tvAgress = v.findViewById(R.id.tv_ok);
        tvAgress.setText(tv_agress);
        tvAgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickCallBack.onItemClick(null);//默认传空 点击为确定
            }
        });
        //取消
        TextView tv_Cancel = v.findViewById(R.id.tv_cancel);
        tv_Cancel.setText(tv_cancel);
        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 退出确认
     */
    public static void showExitShareApplyDialog(Context context, OnclickCallBack onClickCallBack) {
        // Same layout as showBindPhoneDialog but with fixed wording warning that publishing again
        // uses up another count.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.popu_gen_hint_layout,null);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_title=v.findViewById(R.id.tv_title);
        TextView tv_content=v.findViewById(R.id.tv_content);
        tv_cancel.setText("取消");
        tv_ok.setText("确定退出");
        tv_title.setText("温馨提示");
        tv_content.setText("请确认发布工作已完成！\n完成退出后，再次发布仍会消耗次数");
        // The body colour is set in code, overriding the layout's colour for this use of the
        // shared layout.
        tv_content.setTextColor(Color.parseColor("#FF666666"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickCallBack.onItemClick(null);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 商用会员升级提示
     *
     * @param context
     * @param num2
     */
    public static void showBusinessVipUpBuyDialog(Context context, String num2, OnclickCallBack onClickCallBack) {
        // num2 is the body text. Confirm dismisses and reports null; the close image only
        // dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.popu_business_can_not_layout, null);

        TextView tv_ok = v.findViewById(R.id.tv_ok);
        ImageView image_cancel = v.findViewById(R.id.image_cancel);
        TextView tv_content = v.findViewById(R.id.tv_content);
        tv_content.setText(num2);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickCallBack.onItemClick(null);
            }
        });
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        // Outside taps are disabled, but back still cancels it and then the callback is not
        // called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 图片校验失败
     *
     * @param context
     */
    public static AlertDialog gotOutOfLine(Context context) {
        // Returned so the caller can dismiss it. Only the upload button closes it; the other two
        // start another screen and leave it open underneath.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_got_out_of_line, null);
        TextView tv_upload = v.findViewById(R.id.tv_upload);
        TextView tv_apply = v.findViewById(R.id.tv_apply);
        TextView tv_rule = v.findViewById(R.id.tv_rule);
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat route through ARouter with the current VIP name and a null bean.
                // The dialog stays open.
                ARouter.getInstance().build("/view/mine/chatActivity")
                        .withString("vipTypeName", App.app.getInfoSave().getVipName())
                        .withSerializable("bean", null)
                        .navigation();
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with a url and a title extra so it shows the image-check
                // rules page.
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.putExtra("url", "https://app.example/page/40");
                mIntent.putExtra("title", "图片监测规则");
                context.startActivity(mIntent);
            }
        });
        dialog.setView(v);
        dialog.show();
        return dialog;
    }

    public static void showPicCode(Activity activity, Bitmap bitmap, OnclickPicCodeBack onclickPicCodeBack) {
        // Needs an Activity rather than a plain Context because the captcha flow runs inside a
        // screen the callback may act on.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(activity, R.layout.dialog_pic_code_layout, null);
        ImageView iv_img = v.findViewById(R.id.iv_img);
        View rl_back = v.findViewById(R.id.rl_back);
        EditText et_code = v.findViewById(R.id.et_code);
        TextView tv_reset = v.findViewById(R.id.tv_reset);
        //验证码提示
        TextView tv_code_hint = v.findViewById(R.id.tv_hint1);

        // An empty listener still makes rl_back clickable, so taps on it are consumed there and
        // never reach the views behind it.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing is left to the callback, which gets the image view to load a new
                // picture into.
                onclickPicCodeBack.onResetClick(iv_img);
            }
        });
        // Letter spacing is in ems; 0.88 spreads the code characters out.
        et_code.setLetterSpacing(0.88f);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("tian", "验证码监听");
                // Called on every change with the field, dialog, hint view and image. The callback
                // checks the code, shows errors and dismisses; this method never closes the dialog
                // itself.
                onclickPicCodeBack.editChange(et_code, dialog, tv_code_hint, iv_img);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_img.setImageBitmap(bitmap);

        dialog.setView(v);
        dialog.show();
    }

    /**
     * @param context
     * @param allNum
     */
    public static void showTicketDialog(Context context, int allNum, OnclickCallBack callBack) {
        // allNum 1 or 2 chooses the ticket picture; other values keep the layout image.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_huawei_get_ticket, null);

        ImageView iv_pic = v.findViewById(R.id.iv_pic);
        ImageView iv_delete = v.findViewById(R.id.iv_delete);
        if (allNum == 1) {
            iv_pic.setImageResource(R.mipmap.dialog_get_ticket);
        } else if (allNum == 2) {
            iv_pic.setImageResource(R.mipmap.dialog_get_ticket_two);
        }
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture reports "1" and the close icon "0", in both cases before
                // dismissing.
                callBack.onItemClick("1");
                dialog.dismiss();

            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("0");
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * @param context
     */
    public static void showGoVipDialog(Context context, String str, int pic) {
        // Reuses the ticket layout with a caller-supplied image resource; str is only logged as s0
        // of event 3897 when the dialog is built.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_huawei_get_ticket, null);

        ImageView iv_pic = v.findViewById(R.id.iv_pic);
        ImageView iv_delete = v.findViewById(R.id.iv_delete);
        iv_pic.setImageResource(pic);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Logs 3898 and opens the recharge centre without extras.
                BuryUtils.getInstance(context).setBury("3898");
                Intent mIntent = new Intent(context, NewRechargeCenterActivity.class);
                context.startActivity(mIntent);

            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The close icon logs 3899. dismiss does not fire the cancel listener, so a close
                // tap is logged once; back or an outside tap goes through onCancel and logs the
                // same 3899.
                BuryUtils.getInstance(context).setBury("3899");
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BuryUtils.getInstance(context).setBury("3899");
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("s0", str);
        BuryUtils.getInstance(context).setOtherBury("3897", map);

        dialog.setView(v);
        dialog.show();
    }

    /**
     * Rating prompt: store button "1", score button "2". The close icon and a cancel both log 3906
     * and report nothing.
     */
    public static void showToScoreDialog(Context context, OnclickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_go_to_score, null);
        TextView tv_store = v.findViewById(R.id.tv_store);
        TextView tv_score = v.findViewById(R.id.tv_score);
        ImageView iv_delete = v.findViewById(R.id.iv_delete);
        tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("1");
                dialog.dismiss();
            }
        });
        tv_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("2");
                dialog.dismiss();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(context).setBury("3906");
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BuryUtils.getInstance(context).setBury("3906");
            }
        });

        dialog.setView(v);
        dialog.show();
    }

    /**
     * Overload with no Context parameter: it takes the current activity from AppManager for both
     * the builder and inflation, so it needs a live activity on top.
     */
    public static void showTicketDialog(String number, OnclickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(AppManager.getAppManager().currentActivity()).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(AppManager.getAppManager().currentActivity(), R.layout.popu_downline_layout, null);
        TextView tv_content = v.findViewById(R.id.tv_content);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);

        // number is put into the text as is, so the caller must format the login time it stands
        // for.
        tv_content.setText("您的账号于" + number + "在其他设备登 录了图怪兽。如非本人操作，建议检查账 号安全。");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                callBack.onItemClick("0");
                dialog.dismiss();

            }
        });
        // Outside taps are ignored, but back still cancels without any callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(v);
        dialog.show();
    }

    //sha1HMAC签名，返回小写十六进制
    public static String hmacSha1(String baseString) {
        // Computes HMAC-SHA1 of the UTF-8 bytes of baseString and returns it as 40 lowercase hex
        // characters.
        try {
            SecretKeySpec signingKey;
            byte[] keyByte = new byte[1];
            signingKey = new SecretKeySpec(keyByte, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(baseString.getBytes("UTF-8"));
            final byte[] hexArray={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
            byte[] hexChars = new byte[rawHmac.length * 2];
            // Each byte becomes two hex digits: masking with 0xFF turns a negative byte into 0 to
            // 255, the high nibble picks the first digit and the low nibble the second. Byte 0xAB
            // gives 171, so 171 >>> 4 = 10 gives 'a' and 171 & 0x0F = 11 gives 'b'.
            for ( int j = 0; j < rawHmac.length; j++ ) {
                int v = rawHmac[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            // The table already holds lowercase letters, so toLowerCase leaves the text unchanged.
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            Log.e("tian", "签名错误:" + e.getMessage());
            // Any failure, such as a missing algorithm or a null input, is logged and rethrown
            // unchecked, so callers get no fallback value.
            throw new RuntimeException(e);
        }
    }

    public static void showYouKeHintDialog(Context context, int pic, OnclickCallBack callBack) {
        // Not cancelable. pic 1 shows the note about works kept for three days, pic 2 the note
        // about the three-upload limit, and other values keep the layout text.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_youke_update_hint, null);
        TextView iv_content = v.findViewById(R.id.tv_content);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        ImageView ivDelete = v.findViewById(R.id.iv_delete);
        if (pic == 1) {
            iv_content.setText("未登录用户作品为您保存3天哦\n登录后作品会为您一直保存～\n快去登录吧！");
        } else if (pic == 2) {
            iv_content.setText("未登录用户只能上传3次本地照片\n登录后可继续上传本地照片～\n快去登录吧！");
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Close reports "0" and the login button "1", each after dismissing.
                callBack.onItemClick("0");
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 首页分享
     *
     * @param context
     * @param num2
     */
    public static void showShareHomeDialog(Activity context, String num2, String utid, OnclickCallBack callBack) {
        // Bottom sheet: bottom gravity, zero decor padding and a full-width, wrap-height window
        // make it span the screen width.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View v = View.inflate(context, R.layout.dialog_share_picture_item_layout, null);
        ImageView imgShare = v.findViewById(R.id.img_share);

        View llWechat = v.findViewById(R.id.ll_wechat);
        View llWechatZero = v.findViewById(R.id.ll_wechat_zero);
        View llQq = v.findViewById(R.id.ll_qq);
        View llSina = v.findViewById(R.id.ll_sina);
        View llTiktok = v.findViewById(R.id.ll_tiktok);
        View tv_cancel = v.findViewById(R.id.tv_cancel);
        ViewGroup.LayoutParams params = imgShare.getLayoutParams();
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) imgShare.getLayoutParams();
        // The preview is a square 30 dp narrower than the screen: 1080 px wide at 3x density gives
        // 1080 - 90 = 990 px on each side.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int padding = ScreenUtils.dip2px(context, 30);
        margin.bottomMargin = ScreenUtils.dip2px(context, 30);
        int parms = ScreenUtils.dip2px(context, 30);
        int l = screenWidth - parms;

        params.width = (screenWidth - padding);
        params.height = l;
        imgShare.setLayoutParams(params);
        // num2 is the image URL, loaded centre-cropped with corner radius 10.
        GlideUtils.showCenterCropRadiusImage(context, num2, imgShare, 10);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThridShareUtils instance = ThridShareUtils.getInstance(context);
                instance.regWeiXin();
                // With a non-empty utid the mini-program share carries it; otherwise an empty id
                // is passed. A null utid throws here.
                if (utid.length() > 0) {
                    instance.shareWangLuoPicToWeiXinXiaochengXu(utid, num2, "");
                } else {
                    instance.shareWangLuoPicToWeiXinXiaochengXu("", num2, "");
                }
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        llWechatZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThridShareUtils instance = ThridShareUtils.getInstance(context);
                instance.regWeiXin();
                // Moments sharing gets only the image URL; the callback then receives "1".
                instance.shareWangLuoPicToFriendCricle(num2);
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ and Weibo shares are left to the caller: these only dismiss and report "2" or
                // "3".
                dialog.dismiss();
                callBack.onItemClick("2");
            }
        });
        llSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("3");
            }
        });
        // The Douyin entry has an empty listener here, so tapping it does nothing in this dialog.
        llTiktok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setView(v);
        dialog.show();
    }


    /**
     * 日签分享
     *
     * @param context
     */
    public static void showShareRiQianDialog(String enter, Activity context, WechatBean bean, String cont, int width, int height, OnclickCallBack callBack) {
        // Daily-card share sheet: same layout and bottom-sheet setup as showShareHomeDialog, but
        // it logs analytics per channel and shares through the SDKs and EventBus.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View v = View.inflate(context, R.layout.dialog_share_picture_item_layout, null);
        ImageView imgShare = v.findViewById(R.id.img_share);
        View llWechat = v.findViewById(R.id.ll_wechat);
        View llWechatZero = v.findViewById(R.id.ll_wechat_zero);
        View llQq = v.findViewById(R.id.ll_qq);
        View llSina = v.findViewById(R.id.ll_sina);
        View llTiktok = v.findViewById(R.id.ll_tiktok);
        View tv_cancel = v.findViewById(R.id.tv_cancel);
        Log.e("tian", "width:" + width + "height:" + height);
        Log.e("tian", "UIwidth:" + context.getResources().getDisplayMetrics().widthPixels + "UIheight:" + ScreenUtils.dip2px(context, 185));
        ViewGroup.LayoutParams params = imgShare.getLayoutParams();
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) imgShare.getLayoutParams();
        // With both dimensions known the preview follows the image's aspect ratio; if either is 0
        // it falls back to a square 30 dp narrower than the screen.
        if (height != 0 && width != 0) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            //根据宽高比来计算imagview宽度 比如高>宽就是高图
            int finalHeight;
            // A tall image gets a narrower box (160 dp less than the screen) and a small bottom
            // margin; a wide one gets 60 dp less and a 200 dp margin.
            if (height > width) {
                //先减去左右边距
                finalHeight = screenWidth - ScreenUtils.dip2px(context, 160);
                margin.bottomMargin = ScreenUtils.dip2px(context, 30);
            } else {
                finalHeight = screenWidth - ScreenUtils.dip2px(context, 60);
                margin.bottomMargin = ScreenUtils.dip2px(context, 200);
            }
            // Scales the box by height/width. For a 1000x1500 image on a 1080 px screen where 160
            // dp is 480 px, finalHeight = 600 and finalWidth = 1500 * 600 / 1000 = 900. The next
            // lines use finalHeight as the width and finalWidth as the height, giving 600 by 900.
            int finalWidth = height * finalHeight / width;
            params.width = finalHeight;
            params.height = finalWidth;
            imgShare.setLayoutParams(params);
        } else {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            //先减去左右边距
            int finalWidth1 = screenWidth - ScreenUtils.dip2px(context, 30);
            margin.bottomMargin = ScreenUtils.dip2px(context, 30);
            // Same value as finalWidth1, so the fallback preview is square.
            int finalHeight1 = screenWidth - ScreenUtils.dip2px(context, 30);

            params.width = finalWidth1;
            params.height = finalHeight1;
            imgShare.setLayoutParams(params);

        }


        GlideUtils.showCenterCropRadiusImage(context, bean.getUrl(), imgShare, 10);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //2368 取消
                BuryUtils.getInstance(context).setBury("2368");
                dialog.dismiss();
            }
        });

        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "true");
                map.put("s1", "0");
                // enter picks the analytics event: "1", "2" and "3" map to three ids, and any
                // other value logs nothing while sharing still goes ahead. s1 codes the channel: 0
                // chat, 1 moments, 2 QQ, 4 Weibo.
                if ("1".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("2330", map);
                } else if ("2".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("1849", map);
                } else if ("3".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("8155", map);
                }

                ThridShareUtils instance = ThridShareUtils.getInstance(context);
                instance.regWeiXin();
                // Shares as a mini-program card built from the bean's id and URL plus cont as
                // text.
                instance.shareRiQianToWeiXinXiaochengXu(bean.getId(), bean.getUrl(), cont);
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        llWechatZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "true");
                map.put("s1", "1");
                if ("1".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("2330", map);
                } else if ("2".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("1849", map);
                } else if ("3".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("8155", map);
                }

                ThridShareUtils instance = ThridShareUtils.getInstance(context);
                instance.regWeiXin();
                instance.shareRiQianToFriendCricle(bean.getUrl(), context, cont);
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "true");
                map.put("s1", "2");
                if ("1".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("2330", map);
                } else if ("2".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("1849", map);
                } else if ("3".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("8155", map);
                }
                // QQ sharing needs an Activity-side handler, so an EventBus event carries the
                // image URL and a subscriber does the share.
                MyMessageEvent event = new MyMessageEvent();
                event.setTag(EventTagKt.EVENT_SHARE_QQPIC);
                event.setContent(bean.getUrl());
                EventBus.getDefault().post(event);
                dialog.dismiss();
                callBack.onItemClick("2");
            }
        });
        llSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "true");
                map.put("s1", "4");
                if ("1".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("2330", map);
                } else if ("2".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("1849", map);
                } else if ("3".equals(enter)) {
                    BuryUtils.getInstance(context).setOtherBury("8155", map);
                }

                // Weibo goes through EventBus the same way, with its own tag and the image URL as
                // content.
                MyMessageEvent event = new MyMessageEvent();
                event.setTag(EventTagKt.EVENT_SHARE_SINA);
                event.setContent(bean.getUrl());
                EventBus.getDefault().post(event);

                dialog.dismiss();
                callBack.onItemClick("3");
            }
        });

        llTiktok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a Douyin share request with the image URL as its only image path. Publish
                // mode is requested only if the installed app supports it, then the request is
                // sent and "4" is reported.
                Share.Request request = new Share.Request();
                request.mState = "xxx";
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(bean.getUrl());
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = imagePaths;

                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = imageObject;
                request.mMediaContent = mediaContent;

                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(context);
                if (douYinOpenApi.isAppSupportShareToPublish()) {
                    request.shareToPublish = true;
                }
                douYinOpenApi.share(request);
                dialog.dismiss();
                callBack.onItemClick("4");
            }
        });

        dialog.setView(v);
        dialog.show();
    }

    /**
     * @param context
     * @param callBack
     */
    public static void showHintYinsi(Context context, OnclickCallBack callBack) {
        // Not cancelable; the callback always gets "0" (cancel) or "1" (agree).
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_yinsi_hint, null);

        TextView tv_content1 = v.findViewById(R.id.tv_1);
        TextView tv_content2 = v.findViewById(R.id.tv_2);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_ok = v.findViewById(R.id.tv_ok);

        tv_content1.setText("欢迎使用妙话！\n尊敬的用户，您的信任对我们非常重要。\n我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。");

        SpannableString contentStr = new SpannableString("在使用妙话各项产品或服务前，请您务必同意《隐私政策》和《第三方信息共享清单》。");
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/79");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B7CFF"));
                ds.setUnderlineText(false);
            }
        };
        // Indices follow this text: 《隐私政策》 is 20 to 26, 和 is 26, and 《第三方信息共享清单》 is 27 to 38,
        // before the final full stop at 38.
        contentStr.setSpan(span, 20, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/81");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B7CFF"));
                ds.setUnderlineText(false);
            }
        };
        contentStr.setSpan(span1, 27, 38, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content2.setHighlightColor(Color.TRANSPARENT);
        tv_content2.append(contentStr);
        // LinkMovementMethod is what lets the two spans receive taps; the transparent highlight
        // above hides the press colour.
        tv_content2.setMovementMethod(LinkMovementMethod.getInstance());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        dialog.setView(v);
        dialog.show();
    }


    /**
     * 问卷调查
     *
     * @param context
     * @param callBack
     */
    public static void showQuestionnaire(Context context, OnclickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Cancelable, so back or an outside tap closes it without a callback; the buttons report
        // "0" or "1".
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_questionnaire_layout, null);
        TextView iv_cancel = v.findViewById(R.id.iv_cancel);
        TextView iv_agree = v.findViewById(R.id.iv_agress);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        iv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 邀请新用户
     *
     * @param context
     * @param callBack
     */
    public static void showInviteUser(Context context, String dec, String btnDec, OnclickCallBack callBack) {
        // Not cancelable. The whole share row ll_share_invite, not only the button text, reports
        // "1"; the close icon reports "0".
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_invite_new_user_layout, null);
        ImageView iv_cancel = v.findViewById(R.id.iv_cancel);
        TextView iv_agree = v.findViewById(R.id.iv_agress);
        TextView mess_content = v.findViewById(R.id.mess_content);
        LinearLayout ll_share_invite = v.findViewById(R.id.ll_share_invite);
        mess_content.setText(dec);
        iv_agree.setText(btnDec);
        ll_share_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 邀请新用户(老包出包)
     *
     * @param context
     * @param callBack
     */
    public static void showOldInviteUser(Context context, String dec, String btnDec, OnclickCallBack callBack) {
        // Same as showInviteUser on another layout, with the share icon hidden.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_invite_new_user_old_layout, null);
        ImageView iv_cancel = v.findViewById(R.id.iv_cancel);
        TextView iv_agree = v.findViewById(R.id.iv_agress);
        TextView mess_content = v.findViewById(R.id.mess_content);
        LinearLayout ll_share_invite = v.findViewById(R.id.ll_share_invite);
        ImageView img_share_icon = v.findViewById(R.id.img_share_icon);
        img_share_icon.setVisibility(View.GONE);
        mess_content.setText(dec);
        iv_agree.setText(btnDec);
        ll_share_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 登出返回
     *
     * @param context
     * @param callBack
     */
    public static void showLogoutMonthVip(Context context, String dec, OnclickCallBack callBack) {
        // Not cancelable, and the only control reports "1", so this notice has one exit.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();//设置属性全在这里面
        // Shifts the window down by a third of the screen height, for example 800 px on a 2400 px
        // screen. The attributes object is changed in place before show.
        window.getAttributes().y = ScreenUtils.getScreenHeight(context) / 3;

        View v = View.inflate(context, R.layout.dialog_logout_monthvip_layout, null);
        TextView mess_content = v.findViewById(R.id.mess_content);
        LinearLayout ll_share_invite = v.findViewById(R.id.ll_share_invite);
        mess_content.setText(dec);
        ll_share_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 登出返回
     *
     * @param context
     * @param callBack
     */
    public static void showLogoutTeamVip(Context context, String dec, OnclickCallBack callBack) {
        // Two exits: iv_agress reports "1" and iv_know reports "0"; back cannot close it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();//设置属性全在这里面
        window.getAttributes().y = ScreenUtils.getScreenHeight(context) / 3;
        View v = View.inflate(context, R.layout.dialog_logout_teamvip_layout, null);
        TextView mess_content = v.findViewById(R.id.mess_content);
        TextView iv_agress = v.findViewById(R.id.iv_agress);
        TextView iv_know = v.findViewById(R.id.iv_know);
        mess_content.setText(dec);
        iv_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });
        iv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 登出返回
     *
     * @param context
     * @param callBack
     */
    public static void showPhoneCheckCode(Context context, String dec, OnclickCallBack callBack) {
        // Code-check step before account cancellation: request a code, enter six characters, and
        // submit. Only a positive server check closes the dialog with "1".
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();//设置属性全在这里面
        // Unlike the two dialogs above, this one writes the offset back with setAttributes: one
        // third of the screen height below centre.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = ScreenUtils.getScreenHeight(context) / 3;
        window.setAttributes(attributes);
        View v = View.inflate(context, R.layout.dialog_logout_phone_check_layout, null);
        TextView tv_logout_code = v.findViewById(R.id.tv_logout_code);
        EditText edit_code = v.findViewById(R.id.edit_code);
        TextView mess_content = v.findViewById(R.id.mess_content);
        TextView iv_agress = v.findViewById(R.id.iv_agress);
        TextView iv_know = v.findViewById(R.id.iv_know);
        TextView tv_tip = v.findViewById(R.id.tv_tip);
        mess_content.setText(dec);

        CountDownTimer timer = null;

        //60秒验证码倒计时
        CountDownTimer countDownTimer = timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds left are whole seconds: 59,500 ms remaining shows 59.
                tv_logout_code.setText("重新获取（" + (int) (millisUntilFinished / 1000) + "）");
                tv_logout_code.setTextColor(context.getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onFinish() {
                tv_logout_code.setText("获取验证码");
                tv_logout_code.setTextColor(context.getResources().getColor(R.color.color_202020));
            }
        };


        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters switch the submit button to its active style. Any other
                // length restores the inactive style and hides the error tip, so editing clears an
                // old error.
                if (s.length() == 6) {
                    iv_agress.setBackgroundResource(R.drawable.shap_red_logout_vip_bg);
                    iv_agress.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_tip.setVisibility(View.GONE);
                    iv_agress.setBackgroundResource(R.drawable.shap_red_logout_vip1_bg);
                    iv_agress.setTextColor(context.getResources().getColor(R.color.color_888888));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //获取验证码
        tv_logout_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text shown in mess_content, the dec argument, is what gets sent as the phone
                // number, together with the stored auth key.
                ApiNewMethods.instance.requestNetSendPhoneCode(mess_content.getText().toString().trim(), SpUtil.getUserInfo(context).getAuth_key(),
                        new BaseNewObserver<NoDataBeanNew>(null) {
                            @Override
                            public void doOnNext(NoDataBeanNew noDataBeanNew) {
                                // Success starts the countdown; errors are ignored and no message
                                // is shown.
                                countDownTimer.start();
                            }

                            @Override
                            public void doOnError(Throwable e) {
                            }
                        });
            }
        });

        //点击按钮
        iv_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr = edit_code.getText().toString().trim();
                // Fewer than six characters after trimming means no request; the tap is ignored
                // silently.
                if(codeStr.length() < 6) {
                    return;
                }
                ApiNewMethods.instance.requestNetcancellation(codeStr,
                        new BaseNewObserver<delCheckBean>(null) {
                            @Override
                            public void doOnError(Throwable e) {
                                // A network error and a negative server answer both reveal the
                                // same tip and keep the dialog open for another try.
                                tv_tip.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void doOnNext(delCheckBean bean) {
                                if (bean.getStatus()) {
                                    dialog.dismiss();
                                    callBack.onItemClick("1");
                                } else {
                                    tv_tip.setVisibility(View.VISIBLE);
                                }
                            }

                        });
            }
        });

        iv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iv_know closes and reports "0" whatever state the code check is in.
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        dialog.setView(v);
        dialog.show();
    }


    /**
     * 双蛋活动
     *
     * @param context
     * @param sdgbn
     * @param callBack
     */
    public static void showNewYearActivity(Context context, ShuangDanGoBeanNew sdgbn, OnclickCallBack callBack) {
        // Not cancelable. The close icon reports "0", the activity image reports "1", each before
        // dismissing; the button image has no listener.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_new_year_activity, null);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        RelativeLayout rl_activity = v.findViewById(R.id.rl_activity);
        ImageView iv_activity = v.findViewById(R.id.iv_activity);
        ImageView iv_button = v.findViewById(R.id.iv_button);

        ViewGroup.LayoutParams params = rl_activity.getLayoutParams();
        // The activity image gets a square box 70 dp narrower than the screen.
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 70);
        float height = width;
        params.height = (int) height;
        rl_activity.setLayoutParams(params);
        GlideUtils.showImage2(context,sdgbn.getPopImgPay(),iv_activity);
        //按钮图片自适应
        ViewGroup.LayoutParams params2 = iv_button.getLayoutParams();
        float w2 = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 230);
        // The button keeps a 72:16 shape: a width of 360 px gives a height of 80 px.
        float h2 = w2 * 16 / 72;
        params2.width = (int) w2;
        params2.height = (int) h2;
        iv_button.setLayoutParams(params2);
        GlideUtils.showImage2(context,sdgbn.getPopImgPayButton(),iv_button);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("0");
                dialog.dismiss();
            }
        });
        iv_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("1");
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 直接回调 "0"，不弹框
     *
     * @param context
     * @param callBack
     */
    public static void showUerQDialog(Context context, OnclickCallBack callBack) {
        // Shows nothing; it reports "0" at once, and a null callback makes it a no-op.
        if (callBack != null) {
            callBack.onItemClick("0");
        }
    }

    /**
     * 字数超出限制
     *
     * @param context
     */
    public static void loadLimitDialog(Context context, OnclickCallBack callback) {
        // Tapping the container ll closes it and reports an empty string.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_limit_mydes_layout, null);
        LinearLayout ll = v.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onItemClick("");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 降级提醒
     *
     * @param context
     */
    public static void loadDownDialog(Context context, OnclickCallBack callback) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_down_mydes_layout, null);
        LinearLayout ll = v.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onItemClick("");
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 降级不成功提醒
     *
     * @param context
     */
    public static void loadDownFailDialog(Context context, OnclickCallBack cllback) {
        // Three exits: the close icon only dismisses, the support link reports "0", and the button
        // reports "1". The container ll is looked up but gets no listener.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_downfail_mydes_layout, null);
        LinearLayout ll = v.findViewById(R.id.ll);
        TextView tv_kefu_design = v.findViewById(R.id.tv_kefu_design);
        TextView tv_btn = v.findViewById(R.id.tv_btn);
        ImageView iv_delete = v.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_kefu_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cllback.onItemClick("0");

            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cllback.onItemClick("1");

            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * 降级成功提醒
     *
     * @param context
     */
    public static void loadDownSuccessDialog(Context context) {
        // Success notice; tapping the container closes it and nothing is reported.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_success_mydes_layout, null);
        LinearLayout ll = v.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(v);
        dialog.show();
    }


    /**
     * 充值会员的弹窗
     * @param context
     * @param onClickCallBack
     */
    public static void showChargeVipDialog(Context context, OnclickCallBack onClickCallBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置对话框的布局
        Window window = dialog.getWindow();
        // Copies the current attributes, then sets wrap-content size and horizontal centring, so
        // the rest of the window setup is kept.
        if(window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            //设置窗口的局中显示
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }
        View v = View.inflate(context, R.layout.dialog_big_businessrecharge, null);
        //提示标题
        TextView tvMessage = v.findViewById(R.id.tv_title);
        //立即查看或立即添加按钮
        Button btn_qrck = v.findViewById(R.id.but_qrck);
        //留在这里添加按钮
        Button btn_lzzl = v.findViewById(R.id.but_lzzl);

        charge_img_agress = v.findViewById(R.id.charge_img_agress);
        //协议按钮
        TextView btnXieYi = v.findViewById(R.id.vip_tv_xieyi);

        String strTitle = "个人商用版会员不可下载企业商用模板，建议购买企业会员";
        SpannableString spannableString = new SpannableString(strTitle);
        // The text is 26 characters. 13 to 24 covers the sentence from the template type to the
        // advice, and length - 4 gives 22 to 26, the last four characters. Both spans apply the
        // same colour and boldness, so the two characters where they overlap look no different.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#842505")), 13, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#842505")), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //加粗 {13,24}
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 13, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannableString);

        //立即查看或者立即添加按钮 点击
        btn_qrck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stays blocked with a toast while the static consent flag is 0, and the
                // dialog stays open.
                if(isTongYiVipGuiZe == 0){
                    ToastUtil.showTextToast(context,"请先阅读并知晓《会员规则说明》");
                    return;
                }
                dialog.dismiss();
                onClickCallBack.onItemClick("1");
            }
        });

        btn_lzzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickCallBack.onItemClick("2");
            }
        });

        //勾
        charge_img_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick only reports "3"; the caller is expected to update the image and the
                // consent flag, and the dialog stays open.
                onClickCallBack.onItemClick("3");
            }
        });


        //协议
        btnXieYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement link reports "4" without closing, so the caller can show the rules
                // over it.
                onClickCallBack.onItemClick("4");
            }
        });

        dialog.setView(v);
        dialog.show();
    }

    /**
     * 好评处理
     * @param context
     * @param onClickCallBack
     */

    public static void showPingFenDialog(Context context, OnclickCallBack onClickCallBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置对话框的布局
        Window window = dialog.getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Moves the window 190 px above its centred position.
            params.y = -190;
            window.setAttributes(params);
        }

        View v = View.inflate(context, R.layout.popuwindow_pingfen_layout, null);

        //去好评
        Button btn_haoping_goto_shangdian = v.findViewById(R.id.btn_haoping_goto_shangdian);
        //去吐槽
        TextView tv_tucao_goto_kefu = v.findViewById(R.id.tv_tucao_goto_kefu);


        //去好评 点击
        btn_haoping_goto_shangdian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "shangdian" for the store review and "tucao" for feedback, each after
                // dismissing; back cannot close it.
                onClickCallBack.onItemClick("shangdian");
            }
        });

        //去吐槽 点击
        tv_tucao_goto_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickCallBack.onItemClick("tucao");
            }
        });



        dialog.setView(v);
        dialog.show();
    }

    /**
     * 四要素校验框
     *
     * @param context
     * @param callBack
     */
    public static void showFourCheckDialog(Context context, String phone, OnclickCallBack callBack) {
        // Four-field identity check on NewPicDownLoadDialog: name, ID number and bank card are
        // typed in, and the phone number is shown from the argument.
        View v = View.inflate(context, R.layout.dialog_four_check, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, v);
        EditText et_name = v.findViewById(R.id.et_name);
        EditText et_id_card = v.findViewById(R.id.et_id_card);
        EditText et_bank_card = v.findViewById(R.id.et_bank_card);
        TextView tv_phone = v.findViewById(R.id.tv_phone);
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        tv_phone.setText(phone);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and the first empty one stops submission with a
                // toast. TextUtils.isEmpty does not trim, so text made only of spaces passes.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_id_card.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(et_bank_card.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入当前手机号绑定银行卡号");
                    return;
                }
                // The phone number is read back from tv_phone, so it matches what was shown. The
                // bean goes to the callback and the dialog is cancelled after that.
                CheckBean checkBean = new CheckBean(et_name.getText().toString(), tv_phone.getText().toString(),
                        et_id_card.getText().toString(), et_bank_card.getText().toString());
                callBack.onItemClick(checkBean);
                downLoadDialog.cancel();
            }
        });
        downLoadDialog.show();
    }

    /**
     * 三要素校验框
     *
     * @param context
     * @param callBack
     */
    public static void showThreeCheckDialog(Context context, String phone, OnclickCallBack callBack) {
        // Three-field version of the same check: no bank card field.
        View v = View.inflate(context, R.layout.dialog_three_check, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, v);
        EditText et_name = v.findViewById(R.id.et_name);
        EditText et_id_card = v.findViewById(R.id.et_id_card);
        TextView tv_phone = v.findViewById(R.id.tv_phone);
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        tv_phone.setText(phone);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_id_card.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入身份证号");
                    return;
                }

                // The bank card slot is filled with an empty string, so callers can tell this
                // check from the four-field one.
                CheckBean checkBean = new CheckBean(et_name.getText().toString(), tv_phone.getText().toString(),
                        et_id_card.getText().toString(), "");
                callBack.onItemClick(checkBean);
                downLoadDialog.cancel();
            }
        });
        downLoadDialog.show();
    }

    /**
     * 用户校验失败
     *
     * @param context
     * @param callBack
     */
    public static void showCheckErrorDialog(Context context, String error, OnclickCallBack callBack) {
        // error is prefixed with the failure label. Support reports "1" and retry reports "2",
        // each before cancelling.
        View v = View.inflate(context, R.layout.dialog_check_error, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, v);
        TextView tv_error = v.findViewById(R.id.tv_error);
        TextView tv_kefu = v.findViewById(R.id.tv_kefu);
        TextView tv_check = v.findViewById(R.id.tv_check);
        tv_error.setText("失败原因：" + error);
        tv_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("1");
                downLoadDialog.cancel();
            }
        });
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("2");
                downLoadDialog.cancel();
            }
        });
        downLoadDialog.show();
    }

    /**
     * 保存自媒体跳转
     *
     * @param context
     * @param callBack
     */
    public static void showSocialMarketDialog(Context context, OnclickCallBack callBack) {
        View v = View.inflate(context, R.layout.dialog_social_market_layout, null);
        // Cancelable. Each option reports a code from "1" to "6", the close icon reports "7", and
        // every button cancels the dialog after reporting.
        NewPicDownLoadDialog dialog = new NewPicDownLoadDialog(context, v);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置对话框的布局
        Window window = dialog.getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Moves the window 100 px above centre after keeping the other attributes.
            params.y = -100;
            window.setAttributes(params);
        }

        //取消
        ImageView img_cancel = v.findViewById(R.id.img_cancel);
        //空白模板
        ImageView iv_empty = v.findViewById(R.id.iv_empty);
        //模板
        ImageView iv_model = v.findViewById(R.id.iv_model);
        //日签功能
        LinearLayout ll_day = v.findViewById(R.id.ll_day);
        //自媒体Logo
        LinearLayout ll_logo = v.findViewById(R.id.ll_logo);
        //自媒体头像
        LinearLayout ll_avatar = v.findViewById(R.id.ll_avatar);
        //自媒体拼图
        LinearLayout ll_pintu = v.findViewById(R.id.ll_pintu);

        //空白模板图片自适应
        ViewGroup.LayoutParams params = iv_empty.getLayoutParams();
        // Two tiles fill the screen width minus 60 dp. The height uses 165:75 with integer
        // division before the float: a width of 495 px gives 495 * 75 / 165 = 225 px.
        int w = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60)) / 2;
        float h = w * 75 / 165;
        params.width = w;
        params.height = (int) h;
        iv_empty.setLayoutParams(params);
        //模板图片自适应
        ViewGroup.LayoutParams params1 = iv_model.getLayoutParams();
        int w1 = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60)) / 2;
        float h1 = w1 * 75 / 165;
        params1.width = w1;
        params1.height = (int) h1;
        iv_model.setLayoutParams(params1);


        //取消
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("7");
                dialog.cancel();
            }
        });

        //空白模板按钮
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("1");
                dialog.cancel();
            }
        });

        //模板按钮
        iv_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("2");
                dialog.cancel();
            }
        });

        //日签功能
        ll_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("3");
                dialog.cancel();
            }
        });
        //自媒体Logo
        ll_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("4");
                dialog.cancel();
            }
        });
        //自媒体头像
        ll_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("5");
                dialog.cancel();
            }
        });
        //自媒体拼图
        ll_pintu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick("6");
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 用户校验成功
     *
     * @param context
     */
    public static void showCheckSuccessDialog(Context context) {
        View v = View.inflate(context, R.layout.dialog_check_success, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, v);
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.cancel();
            }
        });
        downLoadDialog.show();
    }

    /**
     * 问卷调查弹窗
     *
     * @param context
     */
    public static void showSurveyDialog(Context context, OnclickCallBack callBack) {
        // The bean collects the score and text and goes to the callback on confirm; it is built
        // fresh for each dialog.
        SurveyBean surveyBean = new SurveyBean();
        View v = View.inflate(context, R.layout.dialog_survey_layout, null);
        NewPicDownLoadDialog dialog = new NewPicDownLoadDialog(context, v);
        // Not cancelable; only the close icon or the confirm button ends it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置对话框的布局
        Window window = dialog.getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = -100;
            window.setAttributes(params);
        }
        //取消
        ImageView img_cancel = v.findViewById(R.id.img_cancel);

        // 评分 1-10
        ImageView iv_survey_1 = v.findViewById(R.id.iv_survey_1);
        ImageView iv_survey_2 = v.findViewById(R.id.iv_survey_2);
        ImageView iv_survey_3 = v.findViewById(R.id.iv_survey_3);
        ImageView iv_survey_4 = v.findViewById(R.id.iv_survey_4);
        ImageView iv_survey_5 = v.findViewById(R.id.iv_survey_5);
        ImageView iv_survey_6 = v.findViewById(R.id.iv_survey_6);
        ImageView iv_survey_7 = v.findViewById(R.id.iv_survey_7);
        ImageView iv_survey_8 = v.findViewById(R.id.iv_survey_8);
        ImageView iv_survey_9 = v.findViewById(R.id.iv_survey_9);
        ImageView iv_survey_10 = v.findViewById(R.id.iv_survey_10);

        EditText et_survey = v.findViewById(R.id.et_survey);
        TextView tv_survey_num = v.findViewById(R.id.tv_survey_num);
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);

        et_survey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter capped at 200: 150 characters shows 150/200 and 250 shows 200/200. The
                // cap is only on the counter; the field's own length limit comes from its
                // settings.
                int l = s.length();
                if (l > 200) {
                    tv_survey_num.setText("200/200");
                } else {
                    tv_survey_num.setText(l + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //取消
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The ten score listeners share one pattern: they store the score, enable confirm and
        // light icons 1 to n as selected and n+1 to 10 as normal. Scores 1 to 5 ask what was
        // disliked, 6 to 8 what to improve, and 9 and 10 what was liked.
        View.OnClickListener listener1;
        listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("1");
                et_survey.setHint("您对图怪兽不满意的原因是");
                // Any pick enables confirm. The score stays as a string, so "7" is what the caller
                // receives.
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));
            }
        };
        iv_survey_1.setOnClickListener(listener1);

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("2");
                et_survey.setHint("您对图怪兽不满意的原因是");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));

            }
        };
        iv_survey_2.setOnClickListener(listener2);

        View.OnClickListener listener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("3");
                et_survey.setHint("您对图怪兽不满意的原因是");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));

            }
        };
        iv_survey_3.setOnClickListener(listener3);

        View.OnClickListener listener4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("4");
                et_survey.setHint("您对图怪兽不满意的原因是");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));

            }
        };
        iv_survey_4.setOnClickListener(listener4);

        View.OnClickListener listener5 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("5");
                et_survey.setHint("您对图怪兽不满意的原因是");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));

            }
        };
        iv_survey_5.setOnClickListener(listener5);

        View.OnClickListener listener6 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("6");
                // Middle scores 6 to 8 switch the hint to asking for improvements.
                et_survey.setHint("您希望图怪兽在哪些方面需要进行改进");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));
            }
        };
        iv_survey_6.setOnClickListener(listener6);

        View.OnClickListener listener7 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("7");
                et_survey.setHint("您希望图怪兽在哪些方面需要进行改进");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));
            }
        };
        iv_survey_7.setOnClickListener(listener7);

        View.OnClickListener listener8 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("8");
                et_survey.setHint("您希望图怪兽在哪些方面需要进行改进");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));
            }
        };
        iv_survey_8.setOnClickListener(listener8);

        iv_survey_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("9");
                // Top scores 9 and 10 switch the hint to asking what the user likes.
                et_survey.setHint("您对图怪兽满意的原因是");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_normal_10));
            }
        });

        iv_survey_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyBean.setPoint("10");
                et_survey.setHint("您对图怪兽满意的原因是");
                tv_confirm.setEnabled(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.bg_survey_selected));
                iv_survey_1.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_1));
                iv_survey_2.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_2));
                iv_survey_3.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_3));
                iv_survey_4.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_4));
                iv_survey_5.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_5));
                iv_survey_6.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_6));
                iv_survey_7.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_7));
                iv_survey_8.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_8));
                iv_survey_9.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_9));
                iv_survey_10.setBackground(context.getResources().getDrawable(R.mipmap.icon_survey_selected_10));
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored even if empty. The bean is then passed on and the dialog
                // cancelled.
                surveyBean.setDesc(et_survey.getText().toString());
                callBack.onItemClick(surveyBean);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 问卷调查提交成功
     *
     * @param context
     */
    public static void showSurveySuccessDialog(Context context) {
        // The Handler is bound to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        View v = View.inflate(context, R.layout.dialog_survey_success_layout, null);
        NewPicDownLoadDialog dialog = new NewPicDownLoadDialog(context, v);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置对话框的布局
        Window window = dialog.getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = -100;
            window.setAttributes(params);
        }
        //取消
        ImageView img_cancel = v.findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        // Closes the success notice automatically 1.5 s after it appears. An earlier tap on the
        // close icon may already have cancelled it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.cancel();
            }
        }, 1500);
    }

    public static void showAgreeXieYi(Context context, OnclickCallBack callBack) {
        // Not cancelable. The agree image reports "1" and the close image "0", each after
        // dismissing.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(context, R.layout.dialog_agree_yinsi, null);

        TextView tv_content1 = v.findViewById(R.id.tv_content);
        ImageView iv_cancel = v.findViewById(R.id.iv_cancel);
        ImageView iv_agree = v.findViewById(R.id.iv_agress);
        // 富文本
        final SpannableString spannableString = new SpannableString("本人已阅读并同意《用户协议》和《隐私条款》");

        // 用户协议
        String str1 = "《用户协议》";
        // The first link is found by search, so 《用户协议》 starts at 8 and ends at 14.
        int ind1 = spannableString.toString().indexOf(str1);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/23");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#202020"));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan1, ind1, ind1 + str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // 隐私条款
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                CompliancePolicyUrlOpener.open(context, "https://app.example/page/24");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#202020"));
                ds.setUnderlineText(true);
            }
        };
        // The second link starts one character past the first (ind1 + 6 + 1 = 15, skipping 和) and
        // runs to the end of the text at 21. It therefore covers 《隐私条款》 and would also cover
        // anything appended after it.
        spannableString.setSpan(clickableSpan2, ind1 + str1.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_content1.setHighlightColor(Color.TRANSPARENT);
        // append keeps any text the layout already gave the view; the spans still need the
        // LinkMovementMethod set on the next line to react to taps.
        tv_content1.append(spannableString);
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("0");
            }
        });
        iv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick("1");
            }
        });

        dialog.setView(v);
        dialog.show();
    }
}
