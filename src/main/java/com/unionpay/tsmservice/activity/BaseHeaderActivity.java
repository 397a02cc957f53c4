/*
 * Template for screens with a title bar. onCreate sets a shared header layout, inflates the
 * subclass's getLayoutId() into its ViewStub and starts the ImmersionBar status bar. It then calls
 * initHeader, initViews and onAfterInit in that order, so the subclass views exist before
 * initViews looks them up, and onAfterInit can rely on both. Pausing hides the keyboard, and
 * destruction releases the status-bar helper.
 */
package com.unionpay.tsmservice.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.unionpay.tsmservice.R;

public abstract class BaseHeaderActivity extends BaseActivity {

    public ImmersionBar immersionBar;

    public TextView titleView;

    public ImageButton backButton;

    /**
     * 设置布局id.
     *
     * @return  返回布局id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 获取Activity标题内容.
     *
     * @return 返回标题栏显示内容
     */
    public abstract String getPageTitle();

    /**
     * 初始化布局与控件.
     */
    public abstract void initViews();

    /**
     * Optional hook that runs last in onCreate; it does nothing by default.
     */
    public void onAfterInit() { }

    /**
     * 获取相应控件.
     *
     * @param resourceId resource id
     * @param <T>        泛型
     * @return 返回控件
     */
    public <T> T findView(int resourceId) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(resourceId);
    }

    /**
     * Initialize header bar.
     */
    public void initHeader() {
        titleView = findView(R.id.tv_page_title);
        backButton = findView(R.id.btn_go_back);

        // The title comes from the subclass, and the back button goes through onBackClick so
        // subclasses can override it.
        titleView.setText(getPageTitle());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
    }

    /**
     * 默认返回事件.
     */
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_header);

        ViewStub viewStub = findViewById(R.id.content_stub);
        // The stub must get its layout before inflate(); once inflated, a stub is removed from the
        // hierarchy and can't be inflated again.
        viewStub.setLayoutResource(getLayoutId());
        viewStub.inflate();

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .keyboardEnable(true).init();

        initHeader();
        initViews();
        onAfterInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) { immersionBar.destroy(); }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

}
