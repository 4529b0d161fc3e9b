/*
 * Builds a screen from a shared layout that has a title bar and a content container, inflates the
 * subclass's layout into that container, then runs the subclass's initView and initData. The left
 * title icon calls leftIconClicked, which closes the screen by default. The right title icon calls
 * rightIconClicked, which forwards to the static mCallBack shared by all instances. tel asks for
 * the phone-call permission, starts a call when it is granted and finishes the activity when it is
 * denied.
 */
package com.garnevik.common.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garnevik.R;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.h5.javascript.TitleBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public abstract class BaseTitleActivity extends BaseActivity {
    protected TitleBar mTitlebar;
    protected RelativeLayout mContent;
    private View topLineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must contain the title bar, content and divider ids looked up next;
        // the subclass layout is nested inside it rather than set as the content view.
        setContentView(R.layout.activity_base_title);
        initContentView();

        // The zero check guards only initView; initData runs either way, after the title bar and
        // content are in place.
        if (getLayoutId() != 0)
            initView();
        initData();

    }

    private void initContentView() {
        mTitlebar = findViewById(R.id.common_base_title_bar);
        mContent = findViewById(R.id.common_base_content);
        topLineView = findViewById(R.id.top_divider_line);

        // getTitleLabel and getLayoutId are called here during onCreate, before initView and
        // initData, so they must not rely on state those methods set up.
        String labelText = getTitleLabel();
        mTitlebar.setTitle(labelText);
        mTitlebar.setLeftIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftIconClicked();
            }
        });
        mTitlebar.setRightIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightIconClicked();
            }
        });

        // With a null parent, the root tag's layout attributes are ignored, which is why
        // match-parent params are set explicitly on the next line.
        View contentView = LayoutInflater.from(this).inflate(
                getLayoutId(), null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContent.addView(contentView);
        mTitlebar.clearDivide();
    }


    protected void leftIconShow(boolean isShow) {
        mTitlebar.leftIconShow(isShow);
    }

    protected void leftIconClicked() {
        finish();
    }

    /**
     * The first tap installs a new listener, which replaces the one set in initContentView, and
     * calls mCallBack; later taps call mCallBack through that listener.
     */
    protected void rightIconClicked() {

        mTitlebar.setRightIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onItemClick(null);
                }
            }
        });
        if (mCallBack != null) {
            mCallBack.onItemClick(null);
        }


    }

    /**
     * Static, so one callback serves every instance of every subclass and the latest assignment
     * wins; while it is null, right-icon taps do nothing.
     */
    public static OnclickCallBack mCallBack;

    protected View getTopLineView() {
        return topLineView;
    }

    public abstract String getTitleLabel();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * The phone must be non-null; spaces and hyphens are stripped before dialing, so "010
     * 1234-5678" becomes tel:01012345678.
     */
    @Override
    public void tel(final String phone) {

        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            String replace = phone.replace(" ", "");
                            Uri data;
                            if (replace.contains("-")) {
                                data = Uri.parse("tel:" + replace.replace("-", ""));
                            } else {
                                data = Uri.parse("tel:" + replace);
                            }
                            intent.setData(data);
                            // If no app can take ACTION_CALL, the exception is swallowed and the
                            // activity stays open.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Finishes on denial; the other denial branch does the same, whether
                            // or not the system would still show the request again.
                            finish();
                        } else {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the permission request are ignored, so neither a call nor finish
                    // happens then.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
