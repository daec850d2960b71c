/*
 * Defers a fragment's one-time data load until its view exists and it is visible, whether
 * visibility comes from the user-visible hint or from show/hide. Both visibility callbacks set
 * isVisible and call onVisible, which tries loadIfReady; onCreateView tries it too.
 */
package com.evtevia.shopassistant.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//实现懒加载
public abstract class LazyBaseFragment extends BaseFragment {

    /**
     * Cleared once lazyLoad runs and set again in onDestroyView, so a recreated view loads again.
     */
    private boolean needsLoad = true;
    private boolean viewCreated = false;
    private boolean isVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewCreated = true;
        // Catches the case where the fragment became visible before its view existed.
        loadIfReady();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        needsLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // If this arrives before onCreateView, loadIfReady waits on viewCreated.
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
            isVisible = false;
        } else {
            isVisible = true;
            onVisible();
        }
    }

    /**
     * 可见的时候调用
     */
    protected void onVisible() {
        loadIfReady();
    }

    /**
     * 不可见的时候调用
     */
    protected void onInvisible() {
    }

    /**
     * 加载
     */
    private void loadIfReady() {
        // Example: visible but view not yet created means nothing runs until onCreateView.
        if (isVisible && viewCreated && needsLoad) {
            lazyLoad();
            needsLoad = false;
        }
    }

    protected abstract void lazyLoad();
}
