/*
 * Shows a fixed list of timer slots for the device reached through AuarBleOperateTool and fills
 * them from the device's replies. initData builds empty AuarTimingBean rows with sequential tags.
 * Each timing request passes this fragment as the callback and also sends CheckDate. DataSuccess
 * then copies the returned values into the rows whose tag matches. Tapping a row opens
 * TimingActivity with that bean; a result code of 99 repeats the request, and so does showing the
 * fragment again.
 */
package com.qh.light.ui.fragment.aur;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.AuarTimingBean;
import com.qh.light.ui.activity.TimingActivity;
import com.qh.light.ui.adapter.TimingAdapter;
import com.qh.light.utils.AuarBleOperateTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Dec 定时
 */

public class TimingAuarFragment extends BaseFragment implements AuarBleOperateTool.TimingCallback {

    private RecyclerView recyclerView;
    private TimingAdapter adapter;

    private int index;

    public static TimingAuarFragment newFragment(int index) {

        TimingAuarFragment fragment = new TimingAuarFragment();
        fragment.index = index;
        return fragment;
    }

    @Override
    protected void init(View rootView) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AuarBleOperateTool.getInstance().getTiming(this);
            // 校对时间
            AuarBleOperateTool.getInstance().CheckDate();
        }
    }

    /**
     * Tags are taken from this field, which increments and is reset by each initData. The first initData
     * gives 48 slots tagged 0x20 through 0x4F.
     */
    private byte timTag = 0x20;
    /**
     * Number of timer slots that initData creates.
     */
    private int num = 48;



    @Override
    public void DataSuccess(HashMap<Byte, AuarTimingBean> hashMap) {

        // A null or empty reply leaves the list unchanged, and so does a call made before initview
        // has created the adapter.
        if (hashMap == null || hashMap.size() <= 0) return;

        if (adapter == null) return;

        List<AuarTimingBean> aurs = adapter.getDatas();

        // Rows are matched by tag, not by position. With tags starting at 0x20, a reply keyed 0x22
        // updates row 2. Rows with no key in the map keep their previous values.
        for (int i = 0; i < aurs.size(); i++) {
            byte tag = aurs.get(i).tag;
            if (hashMap.containsKey(tag)) {
                aurs.get(i).daydata = hashMap.get(tag).daydata;
                aurs.get(i).isWork = hashMap.get(tag).isWork;
                aurs.get(i).hour = hashMap.get(tag).hour;
                aurs.get(i).minite = hashMap.get(tag).minite;
                aurs.get(i).day = hashMap.get(tag).day;
                aurs.get(i).Bn = hashMap.get(tag).Bn;
                aurs.get(i).isNO = hashMap.get(tag).isNO;

                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timing_auar, null);
        // initview must come first, because initData calls adapter.setData and the adapter is
        // created in initview.
        initview(view);
        initData();
        return view;
    }

    private void initData() {


        AuarBleOperateTool.getInstance().getTiming(this);

        // 校对时间
        AuarBleOperateTool.getInstance().CheckDate();

        List<AuarTimingBean> lists = new ArrayList<>();
        timTag = 0x20;
        for (int i = 0; i < num; i++) {
            AuarTimingBean bean = new AuarTimingBean();
            bean.tag = timTag;
            timTag++;
            lists.add(bean);
        }
        adapter.setData(lists);
    }

    private void initview(View view) {

        adapter = new TimingAdapter(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new TimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                AuarTimingBean bean = adapter.getDatas().get(position);
                // putExtra needs the bean to be Serializable or Parcelable. onActivityResult
                // checks only the result code, not this 101.
                startActivityForResult(new Intent(getActivity(), TimingActivity.class).putExtra("data", bean), 101);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Deprecated
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 99 triggers a new request. Any other result, including a cancelled
        // activity, leaves the list as it is.
        if (resultCode == 99) {
            AuarBleOperateTool.getInstance().getTiming(this);
            // 校对时间
            AuarBleOperateTool.getInstance().CheckDate();
        }
    }
}
