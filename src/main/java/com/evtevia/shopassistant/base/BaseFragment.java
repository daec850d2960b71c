package com.evtevia.shopassistant.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.PromptManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局、ButterKnife 绑定、标题栏，之后依次调用 initTitleBar、initViews、initData；
 * 布局只创建一次，ViewPager 移除后再显示时沿用
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected Activity mActivity;
    protected Context mContext;
    protected Context context;
    protected View rootView;
    protected View backView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = context;
        // The activity is captured at attach time; it stays null until onAttach has run.
        activity = getActivity();
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On view recreation, for example in a ViewPager, the kept view is returned. Binding and
        // the init hooks therefore run once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        backView = rootView.findViewById(R.id.comm_title_back);
        TextView titleView = rootView.findViewById(R.id.comm_title);
        if (titleView != null && getTitleText() != null) {
            titleView.setText(getTitleText());
        }
        initTitleBar();
        initViews(rootView);
        initData();
        View backText = rootView.findViewById(R.id.comm_title_back_text);
        if (backText != null) {
            // This runs after the hooks, so the label follows the arrow's final visibility. A
            // layout with comm_title_back_text needs comm_title_back.
            backText.setVisibility(backView.getVisibility());
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    protected String getTitleText() {
        return null;
    }

    protected void initTitleBar() {
    }

    protected abstract void initViews(View view);

    protected abstract void initData();

    public void showLoading() {
        PromptManager.showLoading(activity);
    }

    public void hideLoading() {
        PromptManager.dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, not onDestroyView, because the bound view is reused
        // across view recreations.
        unbinder.unbind();
    }
}
