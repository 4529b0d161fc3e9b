/*
 * Builds a picker for three price tiers, with a countdown in hours, minutes and seconds, a coupon
 * row and a red packet image, and reports user actions to one OnclickCallBack as short string
 * codes. The host must call setPriceUi first, because setCanBuy, setChoosePriceInfo and the tier
 * click handlers all read ui for background images. setCanBuy comes next: the default selection in
 * setChoosePriceInfo is applied only to a tier already flagged as buyable. Click handlers check
 * login state, the current ticket type or the button text before firing a code, and they share
 * choosePos, the three buyable flags and type with the setters.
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

/**
 * Tier views are grouped by suffix One, Two and Three, which map to indices 0, 1 and 2 of the
 * VipItem list and to choosePos. Only tier three has the extra month, suffix, trait and time
 * texts.
 */
public class ActivityChooseNewPrice extends LinearLayout {

    private ImageView ivBg;
    private ImageView ivTop;
    private ImageView ivInfo;
    private LinearLayout llInfo;

    private TextView timeShi, timeFen, timeMiao;

    private ImageView ivBgOne;
    private LinearLayout llOne;
    private RelativeLayout rlOne;
    private ImageView ivChooseOne;
    private TextView titleOne;
    /**
     * RiseNumberTextView is driven by withNumber(...).start() for the animated price and by plain
     * setText when no animation is wanted.
     */
    private RiseNumberTextView priceOne;
    private TextView beforePriceOne;
    private LinearLayout llBeforePriceThree;

    private ImageView ivBgTwo;
    private LinearLayout llTwo;
    private RelativeLayout rlTwo;
    private ImageView ivChooseTwo;
    private TextView titleTwo;
    private RiseNumberTextView priceTwo;
    private TextView beforePriceTwo;

    private ImageView ivBgThree;
    private LinearLayout llThree;
    private RelativeLayout rlThree;
    private ImageView ivChooseThree;
    private TextView titleThree;
    private TextView monThree;
    private TextView priceThree;
    private TextView priceEndThree;
    private View viewThree;
    private TextView botThree;
    private TextView tv37Three;
    private TextView beforePriceThree;
    private TextView before_price_199_tip;
    /**
     * Set to true whenever code "1" is sent to the callback and to false when code "3" is sent;
     * getUse reports it back to the host.
     */
    private boolean isUser = false;

    /**
     * Index of the selected tier, from 0 to 2. It is set by tier clicks and by setChoosePriceInfo,
     * and read by getCanBuy and getChoosePos.
     */
    private int choosePos = 0;
    private boolean showShadow = false;

    public void setCallBack(OnclickCallBack callBack) {
        this.callBack = callBack;
    }

    private OnclickCallBack callBack;

    private View view;
    private ImageView ivRedBao;
    /**
     * Buyable flags for tiers 0 to 2, filled by setCanBuy. A tier click is ignored unless its flag
     * is true.
     */
    private boolean isOne;
    private boolean isTwo;
    private boolean isThree;


    private RelativeLayout llChoose;
    private ImageView ivChoose;
    private TextView tvTicketState;
    private TextView tvMinusPrice;
    private TextView tvGet;
    private LinearLayout ll_time;
    private TextView time_three;

    public ActivityChooseNewPrice(Context context) {
        this(context, null);
    }

    public ActivityChooseNewPrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init() inflates the layout and binds the listeners once per
     * instance.
     */
    public ActivityChooseNewPrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, caches all child views and wires each click listener. It
     * then sizes the header view and the red packet image from the screen width.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_price_new, this, true);
        ivBg = findViewById(R.id.iv_bg);
        ivTop = findViewById(R.id.iv_top);
        ivInfo = findViewById(R.id.iv_info);
        timeShi = findViewById(R.id.time_shi);
        timeFen = findViewById(R.id.time_fen);
        timeMiao = findViewById(R.id.time_miao);
        llInfo = findViewById(R.id.ll_info);
        ivBgOne = findViewById(R.id.iv_bg_299);
        llOne = findViewById(R.id.ll_299);
        rlOne = findViewById(R.id.rl_299);
        ivChooseOne = findViewById(R.id.iv_choose_299);
        titleOne = findViewById(R.id.title_299);
        priceOne = findViewById(R.id.price_299);
        ivBgTwo = findViewById(R.id.iv_bg_79);
        llTwo = findViewById(R.id.ll_79);
        rlTwo = findViewById(R.id.rl_79);
        ivChooseTwo = findViewById(R.id.iv_choose_79);
        titleTwo = findViewById(R.id.title_79);
        priceTwo = findViewById(R.id.price_79);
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
        llBeforePriceThree = findViewById(R.id.ll_before_price_199);
        beforePriceOne = findViewById(R.id.before_price_299);
        beforePriceTwo = findViewById(R.id.before_price_79);
        beforePriceThree = findViewById(R.id.before_price_199);
        before_price_199_tip = findViewById(R.id.before_price_199_tip);
        // Only the first and third before-price texts get strike-through here. The second gets it
        // later, in setChoosePriceInfo, and only when no special text replaces it.
        beforePriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        beforePriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        llChoose = findViewById(R.id.ll_choose);
        ivChoose = findViewById(R.id.iv_choose);
        tvTicketState = findViewById(R.id.tv_ticket_state);
        tvMinusPrice = findViewById(R.id.tv_minus_price);
        tvGet = findViewById(R.id.tv_get);

        // When logged out, each tier click sends "0" and leaves the selection unchanged. When
        // logged in, the click applies only if the tier is buyable. It sets choosePos, swaps that
        // tier's background to the selected image and the other buyable tiers to the can-pay
        // image, shows only this tier's mark, and sends "one". Tiers that are not buyable keep the
        // grey look that setCanBuy gave them.
        llOne.setOnClickListener(v -> {
            if (App.app.getLoginStat()) {
                if (isOne) {
                    choosePos = 0;
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgOne);
                    if (isTwo) {
                        if (size >= 3) {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        } else {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        }
                    }
                    if (isThree) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    }
                    ivChooseOne.setVisibility(View.VISIBLE);
                    ivChooseTwo.setVisibility(View.GONE);
                    ivChooseThree.setVisibility(View.GONE);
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
        // Same flow as tier one, with choosePos 1 and callback code "two". The selected image for
        // this tier is used only when the list had fewer than three items, that is when size is
        // below 3.
        llTwo.setOnClickListener(v -> {
            if (App.app.getLoginStat()) {
                if (isTwo) {
                    choosePos = 1;
                    if (size >= 3) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                    } else {
                        GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
                    }
                    if (isOne) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
                    }
                    if (isThree) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    }
                    ivChooseTwo.setVisibility(View.VISIBLE);
                    ivChooseOne.setVisibility(View.GONE);
                    ivChooseThree.setVisibility(View.GONE);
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
        // Same flow again, with choosePos 2 and code "three". This tier uses the small background
        // images instead of the Big02 ones.
        llThree.setOnClickListener(v -> {
            if (App.app.getLoginStat()) {
                if (isThree) {
                    choosePos = 2;
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
                    if (isOne) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
                    }
                    if (isTwo) {
                        if (size >= 3) {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        } else {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        }
                    }
                    ivChooseThree.setVisibility(View.VISIBLE);
                    ivChooseOne.setVisibility(View.GONE);
                    ivChooseTwo.setVisibility(View.GONE);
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

        // The coupon row acts only for ticket types 1 and 3. Type 1 sends "3" and clears isUser;
        // type 3 sends "1" and sets isUser. Any other type, or a missing callback, does nothing
        // and leaves isUser unchanged.
        llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The button branches on its own text, which setTicketState writes: the type 2 text and
        // the type 3 text each match one branch. The type 2 branch sends "6" when logged in and
        // "0" otherwise; the type 3 branch sends "1" and sets isUser. Any other text does nothing.
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnText = tvGet.getText().toString();
                if ("抽奖可得".contentEquals(btnText)) {
                    if (App.app.getLoginStat()) {
                        if (callBack != null) {
                            callBack.onItemClick("6");
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onItemClick("0");
                        }
                    }

                } else if ("立即使用".contentEquals(btnText)) {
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
        // The view's parent must be a LinearLayout, or this cast fails. The width is set to the
        // screen width and the height to 0.69 of it. For example, a width of 1080 px gives (int)
        // 745.2, which is 745 px.
        LayoutParams llp = (LayoutParams) view.getLayoutParams();
        llp.width = ScreenUtils.getScreenWidth(getContext());
        llp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.69);
        view.setLayoutParams(llp);
        // The red packet image gets the same width and height as the header view above, but
        // through RelativeLayout params, so its parent must be a RelativeLayout.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) ivRedBao.getLayoutParams();
        ll.width = ScreenUtils.getScreenWidth(getContext());
        ll.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.69);
        LayoutParams linearLayoutParam = (LayoutParams) ll_time.getLayoutParams();
        // The margin uses the height declared in ll_time's layout params, not its measured height,
        // and adds 80 px. The value is fixed here at inflate time and does not follow later
        // changes to ll_time.
        ll.topMargin = linearLayoutParam.height + 80;
        ivRedBao.setLayoutParams(ll);
        ivRedBao.setTag(false);
        // When logged out, the click sends "0". When logged in with ticket type 2, it sends "2"
        // and switches the image to the completed red packet. Every other type sends "5".
        ivRedBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Last value passed to setTicketState. The coupon row and red packet clicks read it, and it
     * stays 0 until setTicketState is first called.
     */
    private int type;

    /**
     * 1=限时折扣券  2限时优惠
     */
    public void setTicketState(int type, String content) {
        // The type is stored before the branches, so a value outside 1 to 5 still changes how the
        // click handlers behave even though no view is updated. Types 1 and 3 to 5 also set the
        // red packet to its completed image; type 2 leaves the current image.
        this.type = type;
        if (type == 1) {
            ivChoose.setImageResource(R.mipmap.activity_pay_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(View.VISIBLE);
            tvMinusPrice.setText(content);
            tvMinusPrice.setTextColor(Color.parseColor("#333333"));
            tvGet.setVisibility(View.GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        } else if (type == 2) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时优惠");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(View.GONE);
            tvGet.setVisibility(View.VISIBLE);
            tvGet.setText("抽奖可得");
        } else if (type == 3) {
            ivChoose.setImageResource(R.mipmap.un_selector);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(View.GONE);
            tvGet.setVisibility(View.VISIBLE);
            tvGet.setText("立即使用");
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);

        } else if (type == 4) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(View.VISIBLE);
            tvMinusPrice.setText("已使用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(View.GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        } else if (type == 5) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(View.VISIBLE);
            tvMinusPrice.setText("不可用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(View.GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);

        }
    }

    public int getChoosePos() {
        return choosePos;
    }

    /**
     * Returns the buyable flag of the selected tier. For example, if choosePos is 1 it returns
     * isTwo. Any index outside 0 to 2 returns false.
     */
    public boolean getCanBuy() {
        if (choosePos == 0) {
            return isOne;
        } else if (choosePos == 1) {
            return isTwo;
        } else if (choosePos == 2) {
            return isThree;
        }
        return false;
    }

    /**
     * Writes the three countdown strings as given, with no formatting or validation, so the caller
     * supplies any zero padding.
     */
    public void setTime(String shi, String fen, String miao) {
        timeShi.setText(shi);
        timeFen.setText(fen);
        timeMiao.setText(miao);
    }

    /**
     * Only false flags change the views. Such a tier gets the grey #C0C0C0 texts and its mark
     * hidden; tier one and tier two get the can-pay background and tier three the cannot-pay
     * background. Passing true stores the flag but does not restore colours already greyed by an
     * earlier call. The method reads ui only for false flags.
     */
    public void setCanBuy(boolean one, boolean two, boolean three) {
        isOne = one;
        isTwo = two;
        isThree = three;
        if (!isOne) {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
            ivChooseOne.setVisibility(View.GONE);
            titleOne.setTextColor(Color.parseColor("#C0C0C0"));
            priceOne.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceOne.setTextColor(Color.parseColor("#C0C0C0"));
        }
        if (!isTwo) {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
            ivChooseTwo.setVisibility(View.GONE);
            titleTwo.setTextColor(Color.parseColor("#C0C0C0"));
            priceTwo.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceTwo.setTextColor(Color.parseColor("#C0C0C0"));
        }
        if (!isThree) {
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgSmall(), ivBgThree);
            ivChooseThree.setVisibility(View.GONE);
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
     * Returns llInfo's top edge relative to its parent, so the value is only meaningful after
     * layout has run; before that it is 0.
     */
    public int getHight() {
        return llInfo.getTop();
    }

    public void setUser(boolean isUSe) {
        isUser = isUSe;
    }

    public boolean getUse() {
        return isUser;
    }

    /**
     * Number of items passed to the last setChoosePriceInfo call. The tier two background choice
     * compares it with 3.
     */
    private int size;

    /**
     * The list needs at least two items, because indices 0 and 1 are read without a size check;
     * the third tier is filled only when there are three or more. The isUser parameter only picks
     * animated or plain prices and does not change the isUser field.
     */
    public void setChoosePriceInfo(List<VipItem> vipItemList, boolean isUser) {
        size = vipItemList.size();
        // The last item marked as default wins. If none is marked, choosePos keeps its previous
        // value, which is 0 on a fresh view.
        for (int i = 0; i < vipItemList.size(); i++) {
            if (vipItemList.get(i).isDefault()) {
                choosePos = i;
            }
        }
        // INVISIBLE hides tier three's before-price row but keeps its space in the layout.
        if (vipItemList.size() >= 3 && vipItemList.get(2).getOriginPrice().equals("0")) {
            llBeforePriceThree.setVisibility(INVISIBLE);
        }
        // Exactly two items hide the included layout. Any other count shows it, even though tier
        // three's texts are filled only for three or more items.
        if (vipItemList.size() == 2) {
            findViewById(R.id.my_included_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.my_included_layout).setVisibility(View.VISIBLE);
        }
        priceOne.setDuration(400);
        // Without isUser, the price animates to the parsed price plus 30. For example, "68"
        // animates to 98, and setPrice can later bring it back down by 30. The price must be an
        // integer string, or Integer.parseInt throws NumberFormatException.
        if (!isUser) {
            priceOne.withNumber(Integer.parseInt(vipItemList.get(0).getVipPrice()) + 30).start();
        } else {

            priceOne.setText(vipItemList.get(0).getVipPrice());
        }
        beforePriceOne.setText("标准价" + vipItemList.get(0).getOriginPrice() + "元");
        titleOne.setText(vipItemList.get(0).getVipName());
        priceTwo.setDuration(400);
        // Tier two follows the same rule with an offset of 10. For example, "28" animates to 38.
        if (!isUser) {
            priceTwo.withNumber(Integer.parseInt(vipItemList.get(1).getVipPrice()) + 10).start();
        } else {
            priceTwo.setText(vipItemList.get(1).getVipPrice());
        }

        // A non-empty special text replaces the struck-through standard price for tier two. The
        // string must not be null here, since equals is called on it.
        if (!vipItemList.get(1).getSpecialTxt().equals("")) {
            beforePriceTwo.setText(vipItemList.get(1).getSpecialTxt());
        } else {
            beforePriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            beforePriceTwo.setText("标准价" + vipItemList.get(1).getOriginPrice() + "元");
        }
        titleTwo.setText(vipItemList.get(1).getVipName());
        if (vipItemList.size() >= 3) {

            priceThree.setText(vipItemList.get(2).getVipPrice());
            beforePriceThree.setText("¥" + vipItemList.get(2).getOriginPrice());
            titleThree.setText(vipItemList.get(2).getVipName());
            botThree.setText(vipItemList.get(2).getTrait());
            time_three.setText("/" + vipItemList.get(2).getTime());
        }

        // Applies the starting selection the same way a logged-in tier click would, callback code
        // included, but skips the login check. Nothing is highlighted when the chosen tier is not
        // buyable, so setCanBuy must have run first.
        if (choosePos == 0 && isOne) {
            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgOne);
            if (isTwo) {
                if (size >= -3) {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                } else {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                }
            }
            if (isThree) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            }
            ivChooseOne.setVisibility(View.VISIBLE);
            ivChooseTwo.setVisibility(View.GONE);
            ivChooseThree.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.onItemClick("one");
            }
        } else if (choosePos == 1 && isTwo) {
            if (size >= 3) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
            } else {
                GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
            }
            if (isOne) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
            }
            if (isThree) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            }
            ivChooseTwo.setVisibility(View.VISIBLE);
            ivChooseOne.setVisibility(View.GONE);
            ivChooseThree.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.onItemClick("two");
            }
        } else if (choosePos == 2 && isThree) {
            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
            if (isOne) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
            }
            if (isTwo) {
                if (size >= 3) {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                } else {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                }
            }
            ivChooseThree.setVisibility(View.VISIBLE);
            ivChooseOne.setVisibility(View.GONE);
            ivChooseTwo.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.onItemClick("three");
            }
        }
    }

    private Mid ui;

    /**
     * Stores the style object that every later highlight reads, then resets all three tiers to
     * their can-pay backgrounds and colours. Calling this after setCanBuy or setChoosePriceInfo
     * overwrites their grey or selected looks. Each colour string must be one that
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public void setPriceUi(Mid priceUi) {
        ui = priceUi;
        showShadow = ui.getShowShadow();
        GlideUtils.showImage2(getContext(), ui.getOutlineBgImg(), ivBg);
        GlideUtils.showImage2(getContext(), ui.getTitleImg(), ivTop);
        GlideUtils.showImage2(getContext(), ui.getInlineBgImg(), ivInfo);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseOne);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseTwo);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseThree);
        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
        priceOne.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        if (size >= 3) {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
        } else {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
        }
        priceTwo.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
        monThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewThree.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));
    }

    /**
     * Parses the text each price view currently shows and animates tier one down by 30 and tier
     * two down by 10. For example, "98" and "38" become 68 and 28. The texts must parse as
     * integers when this runs.
     */
    public void setPrice() {
        String price1 = priceOne.getText().toString();
        String price2 = priceTwo.getText().toString();
        priceOne.withNumber(Integer.parseInt(price1) - 30).start();
        priceTwo.withNumber(Integer.parseInt(price2) - 10).start();


    }
}
