package com.evtevia.shopassistant.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.PromptManager;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：布局、ButterKnife 绑定、标题栏，之后依次调用 initTitleBar、initViews/initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;
    protected Context mContext;
    protected EventBus eventBus;
    protected ImmersionBar immersionBar;
    protected TextView titleView;
    protected ImageView backView;
    protected TextView rightTextView;
    protected TextView rightView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        eventBus = EventBus.getDefault();
        // The layout must be set before ButterKnife.bind and the findViewById calls below, which
        // only find views in the layout already set.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        titleView = findViewById(R.id.comm_title);
        backView = findViewById(R.id.comm_title_back);
        rightTextView = findViewById(R.id.comm_title_right_text);
        // Both fields refer to the same view, so either name can be used.
        rightView = rightTextView;
        // Because getTitleText is called twice here, an override should return the same value each
        // time. The title is set before initTitleBar, so that hook can still change it.
        if (titleView != null && getTitleText() != null) {
            titleView.setText(getTitleText());
        }
        if (backView != null) {
            backView.setOnClickListener(v -> back());
        }
        // EventBus.register throws when the class has no public @Subscribe method. getMethods
        // lists only public methods, including inherited ones, which matches that rule.
        // Registering before the init hooks lets events posted during initData reach this screen.
        if (hasSubscriber() && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        initTitleBar();
        initViews();
        initView();
        initData();
        // This runs after the hooks, so a hook that hides the back arrow also hides its label. A
        // layout with comm_title_back_text also needs comm_title_back.
        View backText = findViewById(R.id.comm_title_back_text);
        if (backText != null) {
            backText.setVisibility(backView.getVisibility());
        }
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected abstract int getLayoutId();

    protected String getTitleText() {
        return null;
    }

    protected void initTitleBar() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected abstract void initData();

    /**
     * 标题栏透明，标题与返回键为白色
     */
    protected void applyTransparentTitle() {
        View titleBar = findViewById(R.id.rl_title);
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        }
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        // A layout that has comm_title_back here also needs comm_title_back_text, and it must be a
        // TextView.
        if (backView != null) {
            backView.setImageResource(R.mipmap.back_w);
            ((TextView) findViewById(R.id.comm_title_back_text)).setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * The title arrow and the system back key both come here, so an override changes both.
     */
    protected void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog this screen opened, so it does not outlive the screen.
        PromptManager.dismissLoading();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        unbinder.unbind();
    }
}
