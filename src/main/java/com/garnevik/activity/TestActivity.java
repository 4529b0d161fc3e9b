/*
 * Plays a RiseNumberTextView animation up to 888 and at once shows a non-cancellable dialog that
 * holds a remotely loaded image. Tapping the image dismisses the dialog and animates the number
 * again, this time to 100, and the return icon finishes the activity.
 */
package com.garnevik.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnevik.R;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.utils.GlideUtils;
import com.garnevik.common.utils.ScreenUtils;
import com.garnevik.common.view.RiseNumberTextView;

public class TestActivity extends BaseActivity{
    private ImageView iv_return;
    private RiseNumberTextView tv_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        iv_return = findViewById(R.id.iv_return);
        tv_number = findViewById(R.id.tv_number);
        tv_number.setDuration(400);
        tv_number.withNumber(888).start();
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showDialog();
    }

    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Back presses and outside taps do not close it, so tapping the image is the only way to
        // dismiss it.
        dialog.setCancelable(false);
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.dialog_activity_animStyle);
        View view = View.inflate(this, R.layout.dialog_activity_activity, null);
        ImageView ivPic = view.findViewById(R.id.iv_activity);
        ViewGroup.LayoutParams params = ivPic.getLayoutParams();
        // The image height is the screen width less 70 dp. For example, on a 1080 px wide screen
        // where 70 dp is 210 px, the height is 870 px.
        float picWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 70);
        params.height = (int) (picWidth);
        ivPic.setLayoutParams(params);
        GlideUtils.showImage2(this, "https://static.example/img/app/activity/2023/1201/entrance/pay_pop.png?v=15.2", ivPic);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Starts the counter again, now with the target 100.
                tv_number.withNumber(100).start();
            }
        });
        dialog.setView(view);
        dialog.show();
    }
}
