/*
 * Settings-style screen with two rows: the about row opens AboutActivity and the guide row opens
 * HelpActivity. onCreateView inflates the layout and calls init itself, which looks up the rows
 * and attaches the click listeners; setListener has no body.
 */
package com.qh.light.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.ui.activity.AboutActivity;
import com.qh.light.ui.activity.HelpActivity;

/**
 * {@link MineFragment} 我的
 */
public class MineFragment extends BaseFragment {

    private RelativeLayout re_about, re_guide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        init(view);
        return view;
    }

    /**
     * The index is ignored; each call returns a new fragment without arguments.
     */
    public static MineFragment newInstance(int index) {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected void init(View view) {
        // Both rows must exist in fragment_mine, or setOnClickListener below throws on a null
        // view.
        re_about = view.findViewById(R.id.re_about);
        re_guide = view.findViewById(R.id.re_guide);
        re_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });
        re_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        });
    }

    @Override
    protected void setListener() {

    }
}
