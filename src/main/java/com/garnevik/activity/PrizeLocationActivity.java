/*
 * Collects a phone number, an SMS verification code, a name and an address, and submits them to
 * set where a prize is delivered. Text watchers keep one flag per field, and setOkMethod enables
 * the confirm button only when all four fields are non-empty; the click handler then checks the
 * details again before any request is sent. The get-code request starts a one-second Handler
 * countdown, and while it runs, the isDaoJiShi flag keeps the phone watcher from re-enabling the
 * get-code button. After a successful submit, havSubmit is set, and every exit path then returns
 * the submitted values to the caller as RESULT_OK.
 */
package com.garnevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garnevik.BuryUtils;
import com.garnevik.R;
import com.garnevik.bean.LocationCodeBean;
import com.garnevik.bean.SetActionLocationBean;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.dialog.ShowDialog;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.utils.KeyboardUtils;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.netApi.ApiNewMethods;

@Route(path = "/view/mine/PrizeLocationActivity")
public class PrizeLocationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvReturn;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private EditText mEtName;
    private EditText mEtLocation;
    private TextView mTvOk;
    /**
     * Last confirmed values, taken from the launching intent or from a successful submit, not the
     * live field text; these are what gets returned as the result.
     */
    private String mPhone = "";
    private String mName = "";
    private String mLocation = "";
    /**
     * Set only in the submit success callback; until then, closing the screen sets no result.
     */
    private boolean havSubmit = false;
    /**
     * Each flag mirrors whether its field's trimmed text is non-empty, and together they drive
     * setOkMethod.
     */
    private boolean havePhone;
    private boolean haveCode;
    private boolean haveName;
    private boolean havLocation;
    /**
     * Seconds left in the resend countdown; task decrements it before showing it and puts it back
     * to 60 when the countdown ends.
     */
    private int time = 60;
    private Handler mHandler = new Handler();
    /**
     * True while the countdown runs, so typing in the phone field does not re-enable or recolour
     * the get-code button.
     */
    private boolean isDaoJiShi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prize_location;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mPhone = phone;
            havePhone = true;
            mTvGetCode.setTextColor(Color.parseColor("#FF4555"));
            mTvGetCode.setEnabled(true);
            mEtPhone.setText(mPhone);
        } else {
            havePhone = false;
            mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
            mTvGetCode.setEnabled(false);
            mEtPhone.setText("");
        }
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            mName = name;
            haveName = true;
            mEtName.setText(name);
        } else {
            haveName = false;
            mEtName.setText("");
        }
        String location = intent.getStringExtra("location");
        if (!TextUtils.isEmpty(location)) {
            mLocation = location;
            havLocation = true;
            mEtLocation.setText(location);
        } else {
            havLocation = false;
            mEtLocation.setText("");
        }
        // The code field always starts empty, so the confirm button stays disabled until a new
        // code is typed, even when the other three fields come pre-filled.
        mEtCode.setText("");
        haveCode = false;
        // Called after all four flags are set, so the button state matches the pre-filled fields.
        setOkMethod();
        BuryUtils.getInstance(this).setBury("4417");
    }

    @Override
    public void initView() {
        getIntentData();
        assignViews();
        initEvent();
        initAdapter();
        setAdapter();
    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During a countdown, the button's look and enabled state belong to task; only the
                // havePhone flag below is still updated.
                if(!isDaoJiShi){
                    if (mEtPhone.getText().toString().trim().length() > 0) {
                        mTvGetCode.setTextColor(Color.parseColor("#FF4555"));
                        mTvGetCode.setEnabled(true);
                    } else {
                        mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
                        mTvGetCode.setEnabled(false);
                    }
                }

                if (mEtPhone.getText().toString().trim().length() > 0) {
                    havePhone = true;
                } else {
                    havePhone = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtCode.getText().toString().trim().length() > 0) {
                    haveCode = true;
                } else {
                    haveCode = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtName.getText().toString().trim().length() > 0) {
                    haveName = true;
                } else {
                    haveName = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtLocation.getText().toString().trim().length() > 0) {
                    havLocation = true;
                } else {
                    havLocation = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置确定按钮状态
     */
    private void setOkMethod() {
        if (haveName && havePhone && haveCode && havLocation) {
            mTvOk.setEnabled(true);
            mTvOk.setBackgroundResource(R.drawable.shape_location_ok);
        } else {
            mTvOk.setEnabled(false);
            mTvOk.setBackgroundResource(R.drawable.shape_location_ok_un);
        }
    }

    private void getIntentData() {

    }

    private void assignViews() {
        mIvReturn = findViewById(R.id.iv_return);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mEtName = findViewById(R.id.et_name);
        mEtLocation = findViewById(R.id.et_location);
        mTvOk = findViewById(R.id.tv_ok);
    }

    private void initAdapter() {

    }

    private void setAdapter() {

    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.closeKeyboard(this);
        if (havSubmit) {
            Intent intent = new Intent();
            intent.putExtra("phone", mPhone);
            intent.putExtra("name", mName);
            intent.putExtra("location", mLocation);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                KeyboardUtils.closeKeyboard(this);
                if (havSubmit) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("name", mName);
                    intent.putExtra("location", mLocation);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_get_code:
                // Requires exactly 11 characters after trimming, while the watcher enables the
                // button for any non-empty text, so for example a 10-digit entry gets the error
                // toast. The button is disabled before the request so repeated taps cannot send
                // several requests.
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    Log.e("tian","success点击");
                    mTvGetCode.setEnabled(false);
                    requestNetSendCode();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_ok:
                // Fields are checked in order (phone length, code, name, address), and only the
                // first failing one is reported.
                if (mEtPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtLocation.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled until the request answers; both callbacks enable it again.
                    mTvOk.setEnabled(false);
                    requsetNetSetLocaion();
                }
                break;
        }
    }


    /**
     * 领奖地址设置接口
     */
    private void requsetNetSetLocaion() {
        ApiNewMethods.instance.requestSetActionLocation("" + mEtPhone.getText().toString().trim(),
                "" + mEtCode.getText().toString().trim(),
                "" + mEtName.getText().toString().trim(),
                "" + mEtLocation.getText().toString().trim(),
                new BaseNewObserver<SetActionLocationBean>(mDisposables) {
                    @Override
                    public void doOnError(Throwable t) {
                        // Enabled again on failure so the user can retry; the server message is
                        // shown only when it is non-empty.
                        mTvOk.setEnabled(true);
                        if(!TextUtils.isEmpty(t.getMessage())){
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void doOnNext(SetActionLocationBean bean) {
                        // The values are re-read from the fields at success time and stored, so
                        // the result carries the submitted data, not the original intent extras.
                        mTvOk.setEnabled(true);
                        mPhone = "" + mEtPhone.getText().toString().trim();
                        mName = "" + mEtName.getText().toString().trim();
                        mLocation = "" + mEtLocation.getText().toString().trim();
                        havSubmit = true;
                        KeyboardUtils.closeKeyboard(PrizeLocationActivity.this);
                        ShowDialog.showPrizeHintDialog(PrizeLocationActivity.this, "4", new OnclickCallBack() {
                            @Override
                            public void onItemClick(Object object) {
                                // The dialog callback also finishes the activity, returning the
                                // just-stored values as RESULT_OK.
                                KeyboardUtils.closeKeyboard(PrizeLocationActivity.this);
                                if (havSubmit) {
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", mPhone);
                                    intent.putExtra("name", mName);
                                    intent.putExtra("location", mLocation);
                                    setResult(Activity.RESULT_OK, intent);
                                }
                                finish();
                            }
                        });
                        BuryUtils.getInstance(PrizeLocationActivity.this).setBury("4417");
                    }
                });
    }

    /**
     * 领奖地址验证验证码获取接口
     */
    private void requestNetSendCode() {
        ApiNewMethods.instance.requetSendLocationCode("" + mEtPhone.getText().toString().trim(),
                new BaseNewObserver<LocationCodeBean>(mDisposables) {
                    @Override
                    public void doOnError(Throwable t) {
                        // Enabled again so another code can be requested after a failed send.
                        mTvGetCode.setEnabled(true);
                        if(!TextUtils.isEmpty(t.getMessage())){
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void doOnNext(LocationCodeBean bean) {
                        try {
                            Log.e("tian","success"+bean.toString());
                            // The button stays disabled while task counts down; task enables it
                            // again only at the end of the countdown.
                            mTvGetCode.setEnabled(false);
                            mHandler.post(task);
                        }catch (Exception e){
                            Log.e("tian","发送验证码:erro"+e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on mHandler once per second. Starting from 60, the ticks show 59 down to 0. On the tick
     * where time reaches -1, the display is reset to its idle state, and the button is enabled
     * only if the phone field still has text.
     */
    private Runnable task = new Runnable() {
        public void run() {

            time--;

            isDaoJiShi = true;
            mTvGetCode.setText("("+time+"s)后重新获取");
            mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
            // The next tick is posted before the end check, so removeCallbacks below must come
            // after it; in the reverse order, the freshly posted tick would keep the loop running.
            mHandler.postDelayed(task, 1000);
            //倒计时结束后停止循环
            if(time==-1){
                isDaoJiShi = false;
                // Reset so that the next code request starts a full 60-second countdown.
                time=60;
                mHandler.removeCallbacks(task);
                mTvGetCode.setText("获取验证码");
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mTvGetCode.setTextColor(Color.parseColor("#FF4555"));
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
                    mTvGetCode.setEnabled(false);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // Removes any pending tick so the countdown does not touch views after the activity is
            // destroyed.
            mHandler.removeCallbacks(task);
        }
    }
}
