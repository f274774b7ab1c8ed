package com.netease.nim.demo.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面的一个标签页。布局由主界面在创建时给出；第一次成为当前页（onCurrent）时调用 onInit。
 */
public abstract class MainTabFragment extends Fragment {
    private static final String KEY_LAYOUT_ID = "main_tab_layout_id";

    private boolean loaded = false;

    protected abstract void onInit();

    public void setLayoutId(int layoutId) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt(KEY_LAYOUT_ID, layoutId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(KEY_LAYOUT_ID), container, false);
    }

    /**
     * 标签页切到前台时由主界面调用；子类在 onActivityCreated 里也会直接调用一次。
     */
    public void onCurrent() {
        if (!loaded && getView() != null) {
            loaded = true;
            onInit();
        }
    }
}
