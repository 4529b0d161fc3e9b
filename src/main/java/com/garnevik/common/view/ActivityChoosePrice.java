/*
 * Builds a VIP price picker with up to three price cards, a countdown, four trait labels, a coupon
 * row and a red-packet image, all inflated from view_choose_price. Images and colors come from a
 * Mid object passed to setPriceUi, and later calls such as setCanBuy, setChoosePriceInfo,
 * setTicketState and the card clicks read that object, so setPriceUi has to run first. setCanBuy
 * records which cards can be bought and greys out the others. setChoosePriceInfo fills the cards
 * from a VipItem list and highlights the default card if it can be bought. Clicks restyle the
 * cards or flip the coupon flag, then report string codes through OnclickCallBack; card,
 * red-packet and draw clicks send "0" instead when App reports no login.
 */
package com.garnevik.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevik.App;
import com.garnevik.R;
import com.garnevik.common.newNetWork.bean.Mid;
import com.garnevik.common.newNetWork.bean.VipItem;
import com.garnevik.common.utils.GlideUtils;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.common.utils.ScreenUtils;

import java.util.List;

public class ActivityChoosePrice extends LinearLayout {

    private ImageView ivBg;
    private ImageView ivTop;
    /**
     * Styling source set by setPriceUi. Card images and several colors are read from it, so it
     * must be non-null before setCanBuy, setChoosePriceInfo, a card click, or setTicketState with
     * type 1, 3 or 4 runs.
     */
    private Mid ui;
    private TextView tvTime;
    private ImageView ivInfo;
    private ImageView ivShi;
    private TextView timeShi;
    private ImageView ivFen;
    private TextView timeFen;
    private ImageView ivMiao;
    private TextView timeMiao;

    private LinearLayout llInfo;
    private ActivityInfoTextView infoOne;
    private ActivityInfoTextView infoTwo;
    private ActivityInfoTextView infoThree;
    private ActivityInfoTextView infoFour;

    private ImageView ivBgOne;
    private RelativeLayout rlOne;
    private LinearLayout llOne;
    private ImageView ivChooseOne;
    private TextView titleOne;
    private TextView monOne;
    private TextView priceOne;

    private TextView priceEndOne;
    private View viewOne;
    private TextView botOne;
    private ImageView ivBgTwo;
    private RelativeLayout rlTwo;
    private LinearLayout llTwo;
    private ImageView ivChooseTwo;
    private TextView titleTwo;
    private TextView monTwo;
    private TextView priceTwo;
    private TextView priceEndTwo;
    private View viewTwo;
    private TextView botTwo;
    private TextView time_two;
    private ImageView ivBgThree;
    private RelativeLayout rlThree;
    private LinearLayout llThree;
    private ImageView ivChooseThree;
    private TextView titleThree;
    private TextView monThree;
    private TextView priceThree;
    private TextView priceEndThree;
    private View viewThree;
    private TextView botThree;
    private TextView tv37Three;
    private TextView time_three;
    private TextView beforePriceOne;
    private TextView beforePriceTwo;
    private TextView beforePriceThree;
    private TextView before_price_199_tip;
    private TextView price_content_79;

    private LinearLayout llBeforePriceTwo;
    private LinearLayout llBeforePriceThree;

    /**
     * Receiver of every click code. Each notification is skipped when it is null, and in the
     * coupon clicks isUser only changes when it is set.
     */
    private OnclickCallBack callBack;
    private RelativeLayout llChoose;
    private ImageView ivChoose;
    private TextView tvTicketState;
    private TextView tvMinusPrice;
    private TextView tvGet;
    /**
     * Coupon state stored by setTicketState, 1 to 5. The coupon-row and red-packet clicks branch
     * on it: for any other value the coupon row does nothing and the red packet sends "5".
     */
    private int type;

    private boolean isUser = false; // 是否使用优惠券

    private ImageView iv37One;

    /**
     * Whether cards 0, 1 and 2 can be bought, set by setCanBuy. A card that cannot be bought
     * ignores clicks and is never highlighted.
     */
    private boolean isOne, isTwo, isThree;
    /**
     * Number of VipItems from setChoosePriceInfo. At 3 or more, card two uses the small can-pay
     * and selected backgrounds, otherwise the Big02 ones; it is 0 until setChoosePriceInfo runs.
     */
    private int size;
    /**
     * Index of the selected card, 0 to 2, matching the VipItem list index. It starts at 0 and is
     * changed by card clicks and by the default item in setChoosePriceInfo.
     */
    private int choosePos = 0;
    private boolean showShadow = false;
    private View view;
    private ImageView ivRedBao;
    private LinearLayout ll_time;

    public void setCallBack(OnclickCallBack callBack) {
        this.callBack = callBack;
    }

    public ActivityChoosePrice(Context context) {
        this(context, null);

    }

    public ActivityChoosePrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the layout is inflated and the listeners are wired
     * once per instance, before any setter can run.
     */
    public ActivityChoosePrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, looks up the children and wires the listeners. The
     * listeners read ui, type, size and the can-buy flags only when clicked, so they see whatever
     * the setters stored later.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_price, this, true);


        ivBg = findViewById(R.id.iv_bg);
        ivTop = findViewById(R.id.iv_top);
        tvTime = findViewById(R.id.tv_time);
        ivInfo = findViewById(R.id.iv_info);
        ivShi = findViewById(R.id.iv_shi);
        timeShi = findViewById(R.id.time_shi);
        ivFen = findViewById(R.id.iv_fen);
        timeFen = findViewById(R.id.time_fen);
        ivMiao = findViewById(R.id.iv_miao);
        timeMiao = findViewById(R.id.time_miao);


        llInfo = findViewById(R.id.ll_info);
        infoOne = findViewById(R.id.info_one);
        infoTwo = findViewById(R.id.info_two);
        infoThree = findViewById(R.id.info_three);
        infoFour = findViewById(R.id.info_four);


        ivBgOne = findViewById(R.id.iv_bg_299);
        llOne = findViewById(R.id.ll_299);
        rlOne = findViewById(R.id.rl_299);
        iv37One = findViewById(R.id.iv_37_299);
        ivChooseOne = findViewById(R.id.iv_choose_299);
        titleOne = findViewById(R.id.title_299);
        monOne = findViewById(R.id.mon_299);
        priceOne = findViewById(R.id.price_299);
        priceEndOne = findViewById(R.id.price_end_299);
        viewOne = findViewById(R.id.view_299);
        botOne = findViewById(R.id.bot_299);


        ivBgTwo = findViewById(R.id.iv_bg_79);
        llTwo = findViewById(R.id.ll_79);
        rlTwo = findViewById(R.id.rl_79);
        ivChooseTwo = findViewById(R.id.iv_choose_79);
        titleTwo = findViewById(R.id.title_79);
        monTwo = findViewById(R.id.mon_79);
        priceTwo = findViewById(R.id.price_79);
        priceEndTwo = findViewById(R.id.price_end_79);
        viewTwo = findViewById(R.id.view_79);
        botTwo = findViewById(R.id.bot_79);
        time_two = findViewById(R.id.time_two);
        price_content_79 = findViewById(R.id.price_content_79);

        ivBgThree = findViewById(R.id.iv_bg_199);
        llThree = findViewById(R.id.ll_199);
        rlThree = findViewById(R.id.rl_199);
        ivChooseThree = findViewById(R.id.iv_choose_199);
        titleThree = findViewById(R.id.title_199);
        monThree = findViewById(R.id.mon_199);
        priceThree = findViewById(R.id.price_199);
        priceEndThree = findViewById(R.id.price_end_199);
        viewThree = findViewById(R.id.view_199);
        botThree = findViewById(R.id.bot_199);
        tv37Three = findViewById(R.id.tv_37_199);
        time_three = findViewById(R.id.time_three);


        llBeforePriceTwo = findViewById(R.id.ll_before_price_79);
        llBeforePriceThree = findViewById(R.id.ll_before_price_199);

        beforePriceOne = findViewById(R.id.before_price_299);
        beforePriceTwo = findViewById(R.id.before_price_79);
        beforePriceThree = findViewById(R.id.before_price_199);
        before_price_199_tip = findViewById(R.id.before_price_199_tip);

        // Cards one and three always show their old price struck through. Card two gets the flag
        // only in setChoosePriceInfo, and only when it has no special text.
        beforePriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        beforePriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        llChoose = findViewById(R.id.ll_choose);
        ivChoose = findViewById(R.id.iv_choose);
        tvTicketState = findViewById(R.id.tv_ticket_state);
        tvMinusPrice = findViewById(R.id.tv_minus_price);
        tvGet = findViewById(R.id.tv_get);

        // Card one click: when logged in and the card can be bought, it becomes the selection and
        // gets the large selected background, and the other buyable cards get their can-pay
        // backgrounds back. Cards that cannot be bought are left untouched, so they keep the
        // cannot-pay image from setCanBuy. Clicking an unbuyable card does nothing, and a
        // logged-out click reports "0".
        llOne.setOnClickListener(view -> {

            if (App.app.getLoginStat()) {
                if (isOne) {
                    choosePos = 0;
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig(), ivBgOne);
                    // Card two's can-pay image depends on size, as in setPriceUi: the small image
                    // with three or more items, Big02 otherwise.
                    if (isTwo) {
                        if (size >= 3) {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                        } else
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                    }

                    if (isThree)
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    ivChooseOne.setVisibility(VISIBLE);
                    ivChooseTwo.setVisibility(GONE);
                    ivChooseThree.setVisibility(GONE);


                    // Reports "one" after restyling, so the receiver already sees choosePos at 0.
                    if (callBack != null) {
                        callBack.onItemClick("one");
                    }
                }
            } else {

                if (callBack != null) {
                    callBack.onItemClick("0");
                }
            }


        });

        // Same pattern as card one, for index 1. Its selected background also depends on size:
        // small with three or more items, Big02 otherwise. This block must stay in step with the
        // choosePos == 1 branch of setChoosePriceInfo.
        llTwo.setOnClickListener(view -> {

            if (App.app.getLoginStat()) {


                if (isTwo) {
                    choosePos = 1;
                    if (size >= 3)
                        GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgTwo);
                    else GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
                    if (isOne)
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
                    if (isThree) GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    ivChooseTwo.setVisibility(VISIBLE);
                    ivChooseOne.setVisibility(GONE);
                    ivChooseThree.setVisibility(GONE);
                    if (callBack != null) {
                        callBack.onItemClick("two");
                    }
                }

            } else {

                if (callBack != null) {
                    callBack.onItemClick("0");
                }
            }

        });

        // Index 2 version of the same selection. It uses the small selected background with no
        // size check, because card three's texts are only filled when size is at least 3.
        llThree.setOnClickListener(view -> {

            if (App.app.getLoginStat()) {
                if (isThree) {
                    choosePos = 2;
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
                    if (isOne)
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
                    if (isTwo) {
                        if (size >= 3)
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                        else
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);

                    }
                    ivChooseThree.setVisibility(VISIBLE);
                    ivChooseOne.setVisibility(GONE);
                    ivChooseTwo.setVisibility(GONE);


                    if (callBack != null) {
                        callBack.onItemClick("three");
                    }
                }
            } else {

                if (callBack != null) {
                    callBack.onItemClick("0");
                }
            }


        });


        // Coupon row toggle. With type 1 (check icon and minus price shown) it reports "3" and
        // clears isUser; with type 3 it reports "1" and sets isUser. Other types ignore the click,
        // and this handler makes no login check.
        llChoose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    if (callBack != null) {
                        callBack.onItemClick("3");
                        isUser = false;
                    }

                } else if (type == 3) {
                    if (callBack != null) {
                        callBack.onItemClick("1");
                        isUser = true;
                    }

                }
            }
        });
        tvGet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the label setTicketState put on the button: "抽奖可得" comes
                // from type 2 and "立即使用" from type 3. These literals must match the ones set
                // there, and any other text makes the click do nothing.
                if ("抽奖可得".contentEquals(tvGet.getText())) {

                    if (App.app.getLoginStat()) {
                        if (callBack != null) {
                            callBack.onItemClick("6");
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onItemClick("0");
                        }
                    }
                } else if ("立即使用".contentEquals(tvGet.getText())) {
                    if (callBack != null) {
                        callBack.onItemClick("1");
                        isUser = true;
                    }
                }
            }
        });

        view = findViewById(R.id.view);
        ivRedBao = findViewById(R.id.iv_red_bao);
        ll_time = findViewById(R.id.ll_time);

        // The spacer view and the red-packet image both take the full screen width and a height of
        // 0.69 of it; on a 1080-pixel-wide screen that is (int)(1080 * 0.69) = 745 pixels. The
        // unqualified LayoutParams here is LinearLayout.LayoutParams, so the cast assumes the
        // view's parent is a LinearLayout.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        lp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.69);
        view.setLayoutParams(lp);

        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) ivRedBao.getLayoutParams();
        rp.width = ScreenUtils.getScreenWidth(getContext());
        rp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.69);
        // Pushes the red-packet image down by ll_time's layout height plus 80 pixels. ll_time's
        // params are cast the same way, so it also needs a LinearLayout parent. The height used is
        // the value stored in its params, not a measured size.
        rp.topMargin = ((LayoutParams) ll_time.getLayoutParams()).height + 80;
        ivRedBao.setLayoutParams(rp);

        ivRedBao.setTag(false);
        // Red-packet click. When logged in, type 2 reports "2" and swaps in the completed image at
        // once, and any other type reports "5"; when logged out it reports "0". Nothing happens
        // when the callback is null, and that includes the image swap.
        ivRedBao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (App.app.getLoginStat()) {

                    if (callBack != null) {
                        if (type == 2) {
                            callBack.onItemClick("2");
                            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
                        } else {
                            callBack.onItemClick("5");
                        }
                    }
                } else {

                    if (callBack != null) {
                        callBack.onItemClick("0");
                    }
                }

            }

        });

    }


    /**
     * Stores type for the click handlers and redraws the coupon row. Types 1, 3 and 4 also set the
     * completed red-packet image and put card one's can-pay slogan image back. Type 5 only greys
     * the row and sets the completed image. Values outside 1 to 5 change nothing visible.
     */
    public void setTicketState(int type, String minusPrice) {
        this.type = type;
        if (type == 1) {
            ivChoose.setImageResource(R.mipmap.activity_pay_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(VISIBLE);
            // minusPrice is shown only for type 1; every other type ignores the argument.
            tvMinusPrice.setText(minusPrice);
            tvMinusPrice.setTextColor(Color.parseColor("#333333"));
            tvGet.setVisibility(GONE);

            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
            GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);
        } else if (type == 2) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时优惠");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(GONE);
            tvGet.setVisibility(VISIBLE);
            tvGet.setText("抽奖可得");


        } else if (type == 3) {
            ivChoose.setImageResource(R.mipmap.un_selector);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(GONE);
            tvGet.setVisibility(VISIBLE);
            tvGet.setText("立即使用");

            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
            GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);
        } else if (type == 4) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(VISIBLE);
            tvMinusPrice.setText("已使用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(GONE);

            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
            GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);
        } else if (type == 5) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(VISIBLE);
            tvMinusPrice.setText("不可用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(GONE);

            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        }
    }

    public int getChoosePos() {

        return choosePos;
    }


    /**
     * Whether the current selection can be bought: the flag of the card at choosePos, or false if
     * choosePos is outside 0 to 2. If setChoosePriceInfo picks a default card that cannot be
     * bought, choosePos still points at it and this returns false.
     */
    public boolean getCanBuy() {
        if (choosePos == 0) return isOne;
        else if (choosePos == 1) return isTwo;
        else if (choosePos == 2) return isThree;
        return false;
    }


    /**
     * Writes the three countdown fields in the order s, s1, s2. The text is shown exactly as
     * passed, so any zero padding is up to the caller.
     */
    public void setTime(String s, String s1, String s2) {

        timeShi.setText(s);
        timeFen.setText(s1);
        timeMiao.setText(s2);


    }

    /**
     * Stores the three flags read by the clicks, getCanBuy and setChoosePriceInfo. Each card that
     * cannot be bought gets the cannot-pay background, a hidden mark and #C0C0C0 text. A true flag
     * leaves that card's current look unchanged.
     */
    public void setCanBuy(boolean isOne, boolean isTwo, boolean isThree) {

        this.isOne = isOne;
        this.isTwo = isTwo;
        this.isThree = isThree;

        if (!isOne) {
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgBig(), ivBgOne);
            // Card one alone swaps a slogan image here. Card three instead gets the no-sale
            // background on tv37Three.
            GlideUtils.showImage2(getContext(), ui.getSloganCannotPayImg(), iv37One);
            ivChooseOne.setVisibility(GONE);
            titleOne.setTextColor(Color.parseColor("#C0C0C0"));
            monOne.setTextColor(Color.parseColor("#C0C0C0"));
            priceOne.setTextColor(Color.parseColor("#C0C0C0"));
            priceEndOne.setTextColor(Color.parseColor("#C0C0C0"));


            beforePriceOne.setTextColor(Color.parseColor("#C0C0C0"));
            botOne.setTextColor(Color.parseColor("#C0C0C0"));
            viewOne.setBackgroundColor(Color.parseColor("#C0C0C0"));
        }


        if (!isTwo) {
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgSmall(), ivBgTwo);
            ivChooseTwo.setVisibility(GONE);
            titleTwo.setTextColor(Color.parseColor("#C0C0C0"));
            monTwo.setTextColor(Color.parseColor("#C0C0C0"));
            priceTwo.setTextColor(Color.parseColor("#C0C0C0"));
            priceEndTwo.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceTwo.setTextColor(Color.parseColor("#C0C0C0"));
            botTwo.setTextColor(Color.parseColor("#C0C0C0"));
            viewTwo.setBackgroundColor(Color.parseColor("#C0C0C0"));
            time_two.setTextColor(Color.parseColor("#C0C0C0"));

        }
        if (!isThree) {
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgSmall(), ivBgThree);
            ivChooseThree.setVisibility(GONE);
            tv37Three.setBackgroundResource(R.mipmap.price_sale_nocan_bg);
            titleThree.setTextColor(Color.parseColor("#C0C0C0"));
            monThree.setTextColor(Color.parseColor("#C0C0C0"));
            priceThree.setTextColor(Color.parseColor("#C0C0C0"));
            priceEndThree.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceThree.setTextColor(Color.parseColor("#C0C0C0"));
            before_price_199_tip.setTextColor(Color.parseColor("#C0C0C0"));
            botThree.setTextColor(Color.parseColor("#C0C0C0"));
            viewThree.setBackgroundColor(Color.parseColor("#C0C0C0"));
            time_three.setTextColor(Color.parseColor("#C0C0C0"));

        }


    }

    /**
     * Top edge of the trait block relative to its parent, which stays 0 until layout has run.
     */
    public int getHight() {
        return llInfo.getTop();

    }

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * Coupon flag kept by setUser and the two coupon clicks.
     */
    public boolean getUse() {
        return isUser;
    }

    /**
     * Fills the cards from the list: index 0 is card one, 1 is card two and 2 is card three. The
     * list needs at least two items, because item 1 is read without a size check, and a third item
     * is used only when present. The default card is then highlighted and reported as if clicked,
     * but only if it can be bought, so setCanBuy should run before this.
     */
    public void setChoosePriceInfo(List<VipItem> vipInfo) {
        size = vipInfo.size();
        // choosePos becomes the last item marked default, or keeps its previous value if none is.
        // For example, defaults at 0 and 2 leave choosePos at 2.
        for (int i = 0; i < vipInfo.size(); i++) {
            if (vipInfo.get(i).isDefault()) {
                choosePos = i;
            }
        }

        // Card two's old-price row only changes visibility when its origin price is "0": it stays
        // visible to show special text, or goes invisible when there is none. A non-zero origin
        // price leaves the row as it was.
        if (vipInfo.get(1).getOriginPrice().equals("0")) {
            if (!vipInfo.get(1).getSpecialTxt().equals("")) {
                llBeforePriceTwo.setVisibility(VISIBLE);
            } else {
                llBeforePriceTwo.setVisibility(INVISIBLE);
            }
        }


        // Card three's old-price row is hidden, keeping its space, when its origin price is "0";
        // nothing here makes it visible again.
        if ((vipInfo.size() >= 3)) {
            if (vipInfo.get(2).getOriginPrice().equals("0")) {
                llBeforePriceThree.setVisibility(INVISIBLE);
            }
        }

        // A two-item list hides the included layout; any other size shows it.
        if (vipInfo.size() == 2) {
            findViewById(R.id.my_included_layout).setVisibility(GONE);
        } else {
            findViewById(R.id.my_included_layout).setVisibility(VISIBLE);
        }


        // Prices, names, traits and periods are copied as strings. The old price gets a "¥"
        // prefix, so an origin price of 299 shows as ¥299, and the period gets a "/" prefix.
        priceOne.setText(vipInfo.get(0).getVipPrice());
        beforePriceOne.setText("¥" + vipInfo.get(0).getOriginPrice());
        titleOne.setText(vipInfo.get(0).getVipName());
        botOne.setText(vipInfo.get(0).getTrait());
        priceEndOne.setText("/" + vipInfo.get(0).getTime());


        priceTwo.setText(vipInfo.get(1).getVipPrice());
        // Non-empty special text replaces card two's old price and hides price_content_79.
        // Otherwise the origin price is shown with "¥" and struck through.
        if (!vipInfo.get(1).getSpecialTxt().equals("")) {
            beforePriceTwo.setText(vipInfo.get(1).getSpecialTxt());
            price_content_79.setVisibility(View.GONE);
        } else {
            beforePriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            price_content_79.setVisibility(View.VISIBLE);
            beforePriceTwo.setText("¥" + vipInfo.get(1).getOriginPrice());


        }


        titleTwo.setText(vipInfo.get(1).getVipName());
        botTwo.setText(vipInfo.get(1).getTrait());
        // Card two's period goes to time_two, and card three's to time_three below, whereas card
        // one uses priceEndOne.
        time_two.setText("/" + vipInfo.get(1).getTime());


        if ((vipInfo.size() >= 3)) {

            priceThree.setText(vipInfo.get(2).getVipPrice());
            beforePriceThree.setText("¥" + vipInfo.get(2).getOriginPrice());
            titleThree.setText(vipInfo.get(2).getVipName());
            botThree.setText(vipInfo.get(2).getTrait());
            time_three.setText("/" + vipInfo.get(2).getTime());

        }

        // Highlights the default selection with the same styling and callback as the matching
        // click handler. If the default card cannot be bought, no branch runs, so no card is
        // marked and no callback fires.
        if (choosePos == 0 && isOne) {
            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig(), ivBgOne);
            if (isTwo) {
                if (size >= 3) {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                } else
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);

            }

            if (isThree)
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            ivChooseOne.setVisibility(VISIBLE);
            ivChooseTwo.setVisibility(GONE);
            ivChooseThree.setVisibility(GONE);


            if (callBack != null) {
                callBack.onItemClick("one");
            }

        } else if (choosePos == 1 && isTwo) {

            if (size >= 3)
                GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgTwo);
            else
                GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
            if (isOne)
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
            if (isThree)
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            ivChooseTwo.setVisibility(VISIBLE);
            ivChooseOne.setVisibility(GONE);
            ivChooseThree.setVisibility(GONE);

            if (callBack != null) {
                callBack.onItemClick("two");
            }

        } else if (choosePos == 2 && isThree) {

            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
            if (isOne)
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
            if (isTwo) {
                if (size >= 3)
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                else GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
            }
            ivChooseThree.setVisibility(VISIBLE);
            ivChooseOne.setVisibility(GONE);
            ivChooseTwo.setVisibility(GONE);


            if (callBack != null) {
                callBack.onItemClick("three");
            }
        }


    }


    /**
     * Stores the styling and paints the frame, countdown, trait labels and can-pay look of all
     * three cards. It resets card backgrounds to their can-pay images whatever the can-buy flags
     * say, so setCanBuy has to follow it to grey unbuyable cards again. Card two's background
     * depends on size, so calling this before setChoosePriceInfo, while size is 0, picks the Big02
     * image.
     */
    public void setPriceUi(Mid ui) {
        this.ui = ui;
        this.showShadow = ui.getShowShadow();
        GlideUtils.showImage2(getContext(), ui.getOutlineBgImg(), ivBg);
        GlideUtils.showImage2(getContext(), ui.getTitleImg(), ivTop);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. These
        // calls sit outside the try below, so a bad color from ui stops the rest of this method.
        tvTime.setTextColor(Color.parseColor(ui.getCountdownTitleFontColor()));
        GlideUtils.showImage2(getContext(), ui.getCountdownItemImg(), ivShi);
        GlideUtils.showImage2(getContext(), ui.getCountdownItemImg(), ivFen);
        GlideUtils.showImage2(getContext(), ui.getCountdownItemImg(), ivMiao);
        timeShi.setTextColor(Color.parseColor(ui.getCountdownFontColor()));
        timeFen.setTextColor(Color.parseColor(ui.getCountdownFontColor()));
        timeMiao.setTextColor(Color.parseColor(ui.getCountdownFontColor()));

        infoOne.setTag(null, ui.getTraitFontColor());
        infoTwo.setTag(null, ui.getTraitFontColor());
        infoThree.setTag(null, ui.getTraitFontColor());
        infoFour.setTag(null, ui.getTraitFontColor());

        // Each label needs a pair at traitDesc index 0 to 3. Any exception, such as only three
        // pairs or a null list, replaces all four labels with fixed defaults, including those
        // already set from ui.
        try {
            infoOne.setInfo(ui.getTraitDesc().get(0).get(0), ui.getTraitDesc().get(0).get(1));
            infoTwo.setInfo(ui.getTraitDesc().get(1).get(0), ui.getTraitDesc().get(1).get(1));
            infoThree.setInfo(ui.getTraitDesc().get(2).get(0), ui.getTraitDesc().get(2).get(1));
            infoFour.setInfo(ui.getTraitDesc().get(3).get(0), ui.getTraitDesc().get(3).get(1));
        } catch (Exception e) {
            infoOne.setInfo("海量模板", "内容独家");
            infoTwo.setInfo("无水印下载", "高清下载");
            infoThree.setInfo("高速下载", "专用通道");
            infoFour.setInfo("手机电脑", "多端通用");
        }


        GlideUtils.showImage2(getContext(), ui.getInlineBgImg(), ivInfo);


        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseOne);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseTwo);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseThree);
        GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);


        // Only the month, price and divider colors come from ui. Titles, trait text and old prices
        // keep their layout colors unless setCanBuy greys them.
        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);

        monOne.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceOne.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewOne.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));


        if (size >= 3) {

            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
        } else
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);


        monTwo.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceTwo.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewTwo.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));

        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);

        monThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewThree.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));


    }


}
