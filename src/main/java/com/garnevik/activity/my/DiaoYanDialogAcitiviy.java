/*
 * Shows a survey prompt: ARouter injects the template id `tid` into this screen, the views are
 * bound, and the two buttons either open `MainActivity` with a survey URL and title, or just close
 * the screen. `onCreate` runs its setup steps in a fixed order, and `initData`, `initAdapter` and
 * `setAdapter` are empty steps in that sequence.
 */
package com.garnevik.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garnevik.MainActivity;
import com.garnevik.R;
import com.garnevik.common.utils.SpUtil;

public class DiaoYanDialogAcitiviy extends AppCompatActivity implements View.OnClickListener {
    @Autowired
    String tid;//模板id
    private TextView mBsdg;
    private TextView mTvExit;
    private TextView mTvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diao_yan_dialog_acitiviy);
        // Runs before the listeners are attached, so `tid` is already filled from the launching
        // intent's extras by the time the OK button can build the survey URL.
        getIntentData();
        assignViews();
        initEvent();
        initData();
        initAdapter();
        setAdapter();
    }


    private void initEvent() {
        mTvExit.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }


    /**
     * OK passes the survey URL and title as extras to `MainActivity` and then finishes, so
     * pressing back does not return to this prompt; exit only finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                Intent intent = new Intent(this, MainActivity.class);
                // The survey URL is built from the stored user's auth key and access token plus tid.
                intent.putExtra("url", "https://h5.app.example/ques_invest/index.html?authKey=" + SpUtil.getUserInfo(this).getAuth_key() + "&accessToken=" + SpUtil.getUserInfo(this).getAccess_token() + "&temId=" + tid);
                intent.putExtra("title", "用户问卷");
                startActivity(intent);
                finish();

                break;
            case R.id.tv_exit:
                finish();
                break;
        }
    }

    private void initData() {

    }

    private void getIntentData() {
        ARouter.getInstance().inject(this);
    }

    private void setAdapter() {
    }


    private void initAdapter() {

    }


    /**
     * `mBsdg` is looked up here but gets no listener, so it takes no part in the click handling.
     */
    private void assignViews() {
        mBsdg = findViewById(R.id.bsdg);
        mTvExit = findViewById(R.id.tv_exit);
        mTvOk = findViewById(R.id.tv_ok);
    }
}
