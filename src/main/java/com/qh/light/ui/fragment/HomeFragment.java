/*
 * Home screen grid that shows one tile per saved device family plus a trailing add tile. A tap
 * leads either to a scan screen or to a control screen picked by the family name. setData rebuilds
 * homeBeanList from PreferenceUtil.getAllDev, counting devices across every group of a key. The
 * anonymous QuickAdapter reads that same list for both its count and its view types. The list is
 * loaded when the view is created and reloaded on each later onResume, and before any navigation a
 * tap checks that Bluetooth is on, offering to turn it on if not.
 */
package com.qh.light.ui.fragment;

import android.app.ActivityOptions;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.HomeBean;
import com.qh.light.ui.activity.ControleActivity;
import com.qh.light.ui.activity.ControleAuarActivity;
import com.qh.light.ui.activity.ControleStar11Activity;
import com.qh.light.ui.activity.ControleStar1Activity;
import com.qh.light.ui.activity.ControleStar2Activity;
import com.qh.light.ui.activity.ControleStar4Activity;
import com.qh.light.ui.activity.ControleStar5Activity;
import com.qh.light.ui.activity.ControleStar6Activity;
import com.qh.light.ui.activity.ControleStar7Activity;
import com.qh.light.ui.activity.ControleStar8Activity;
import com.qh.light.ui.activity.ControleStar9Activity;
import com.qh.light.ui.activity.ScanActivity;
import com.qh.light.ui.adapter.QuickAdapter;
import com.qh.light.ui.views.dialog.SingleEnsureDialog;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * {@link HomeFragment} 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView add_img;
    private RecyclerView recyclerview;
    /**
     * Shared with mAdapter, which holds this reference; setData mutates it in place rather than
     * replacing it, so the adapter keeps seeing the current content.
     */
    private List<HomeBean> homeBeanList = new ArrayList<>();
    private TextView textView;
    /**
     * Set to false by the first setData; since onCreateView runs before onResume, the first resume
     * already reloads once more.
     */
    private boolean isfist = true;

    /**
     * The index argument is not used; every call returns a fresh fragment with no arguments.
     */
    public static HomeFragment newInstance(int index) {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so root layout parameters from the XML are not
        // applied by this call.
        View view = inflater.inflate(R.layout.fragment_home, null);
        initview(view);
        setData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes tiles after returning from scan or control screens, once setData has run at
        // least once.
        if (!isfist) {
            setData();
        }
    }

    private void setData() {
        isfist = false;
        homeBeanList.clear();
        // Each key is a device family name mapped to its groups; Hashtable iteration order is
        // unspecified, so tile order may differ between loads.
        Hashtable<String, List<DmGroup>> hashtable = PreferenceUtil.getAllDev();
        if (hashtable != null) {
            for (String key : hashtable.keySet()) {
                List<DmGroup> list = hashtable.get(key);
                HomeBean homeBean = new HomeBean();
                homeBean.name = key;
                // Keys containing Aurora become devtype 1 and take the MAC of the first device in
                // the first group when one exists, leaving mac null otherwise.
                if (key.contains("Aurora")) {
                    homeBean.devtype = 1;
                    if(list!=null&&list.size()>0&&list.get(0).myDevices!=null&&list.get(0).myDevices.size()>0) {
                        homeBean.mac = list.get(0).myDevices.get(0).MAC;
                    }
                } else {
                    homeBean.devtype = 0;
                }
                // Counts devices over all groups, so groups of 2 and 3 devices give size 5;
                // families with no devices get no tile.
                int off = 0;
                for (int j = 0; j < list.size(); j++) {
                    for (int i = 0; i < list.get(j).myDevices.size(); i++) {
                        off = off + 1;
                    }
                }
                homeBean.size = off;
                if (homeBean.size > 0)
                    homeBeanList.add(homeBean);
            }
        }
        // The add tile is always appended last and marked by type 1, which the adapter maps to its
        // second view type.
        HomeBean homeBean = new HomeBean();
        homeBean.name  = getString(R.string.add_device);
        homeBean.type = 1;
        homeBeanList.add(homeBean);
        if (homeBeanList.size() > 0)
            setview(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Created as a field initializer, so it exists before onCreateView binds it to the
     * RecyclerView and before setData first calls notifyDataSetChanged.
     */
    QuickAdapter mAdapter = new QuickAdapter<HomeBean>(homeBeanList) {
        private int TYPE_1 = 0, TYPE_2 = 1;

        @Override
        public int getItemCount() {
            return homeBeanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any positive type selects the add-tile layout; only regular device tiles are filled
            // in by convert.
            if (homeBeanList.get(position).type > 0) return TYPE_2;
            return TYPE_1;
        }

        @Override
        public void convert(VH holder, HomeBean item, int pos) {
            // The add tile gets no binding here, so its content comes from item_dev_type1 alone.
            if (getItemViewType(pos) == TYPE_1) {
                if (item.devtype == 0) {
                    holder.setText(R.id.tv_num, item.size + "");
                    holder.setText(R.id.tv_name, item.name + "");
                    holder.setText(R.id.tv_type, "");
                    holder.setImag(R.id.img_light, R.mipmap.dream_light);
                } else {
                    holder.setText(R.id.tv_num, item.size + "");
                    // For Aurora tiles, a name saved under the MAC wins over the key, and the key
                    // is used when none is saved or no MAC is known.
                    if (!TextUtils.isEmpty(item.mac)) {
                        String name = (String) PreferenceUtil.get(item.mac, "");
                        if (!TextUtils.isEmpty(name)) {
                            holder.setText(R.id.tv_name, name + "");
                        } else {
                            holder.setText(R.id.tv_name, item.name + "");
                        }
                    } else {
                        holder.setText(R.id.tv_name, item.name + "");
                    }
                    holder.setText(R.id.tv_type, "");
                    holder.setImag(R.id.img_light, R.mipmap.auar_light1);
                }
            }
        }

        @Override
        public int getLayoutId(int itemType) {
            if (itemType != TYPE_2) {
                return R.layout.item_dev_type;
            }
            return R.layout.item_dev_type1;
        }
    };

    /**
     * 初始化
     */
    private void initview(View view) {
        //设置RecyclerView 布局
        recyclerview = view.findViewById(R.id.recyclerview);
        textView = view.findViewById(R.id.textView);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // If the device has no Bluetooth adapter the check is skipped and navigation
                // proceeds; if Bluetooth is off, the tap only shows the enable dialog.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        openBle();
                        return;
                    }
                }
                // The add tile opens ScanActivity for result 101 with a shared-element transition
                // on the tile image named anima_tag; its devtype extra is the localized add-device
                // label.
                if (homeBeanList.get(position).type > 0) {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    intent.putExtra("devtype", homeBeanList.get(position).name);
                    ImageView img_light = itemView.findViewById(R.id.img_light);
                    Pair<View, String> imgPair = new Pair<>(img_light, "anima_tag");
                    ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(getActivity(), imgPair);
                    startActivityForResult(intent, 101, optionsCompat.toBundle());
                } else {
                    // Chooses the control screen by the first matching substring in this order, so
                    // a name holding two markers goes to the earlier branch, and a name matching
                    // none opens nothing.
                    if (!TextUtils.isEmpty(homeBeanList.get(position).name)) {
                        if (homeBeanList.get(position).name.contains("iStar~")) {
                            startActivity(new Intent(getActivity(), ControleActivity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar#")) {
                            startActivity(new Intent(getActivity(), ControleStar1Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar:")) {
                            startActivity(new Intent(getActivity(), ControleStar2Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar$")) {
                            startActivity(new Intent(getActivity(), ControleStar4Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar&")) {
                            startActivity(new Intent(getActivity(), ControleStar5Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar-")) {
                            startActivity(new Intent(getActivity(), ControleStar6Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("QHM-")) {
                            startActivity(new Intent(getActivity(), ControleStar7Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar=")) {
                            startActivity(new Intent(getActivity(), ControleStar8Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar%")) {
                            startActivity(new Intent(getActivity(), ControleStar9Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("iStar@")) {
                            startActivity(new Intent(getActivity(), ControleStar11Activity.class).putExtra("devtype", homeBeanList.get(position).name));
                        } else if (homeBeanList.get(position).name.contains("Aurora")) {
                            // Only the Aurora screen also receives the MAC, which may be null when
                            // no device was found during setData.
                            startActivity(new Intent(getActivity(), ControleAuarActivity.class).putExtra("mac", homeBeanList.get(position).mac).putExtra("devtype", homeBeanList.get(position).name));
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }
        });
    }

    /**
     * Shows a two-button dialog. Confirming asks the system to enable Bluetooth under request code
     * 300, and any exception from that launch is ignored; cancel does nothing.
     */
    public void openBle() {
        new SingleEnsureDialog(getActivity(), "",
                getString(R.string.notifyTitle) + " " + getString(R.string.please_open_blue),
                getString(R.string.cancel), getString(R.string.goto_open), new SingleEnsureDialog.DialogEnsureClickListener() {
            @Override
            public void onEnsureClick() {
                try {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 300);
                } catch (Exception e) {

                }
            }

            @Override
            public void onCacelClick() {

            }
        }).show();
    }

    /**
     * Has no body, so the call in setData has no effect.
     */
    private void setview(boolean isfirst) {
    }

    @Override
    protected void init(View view) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setListener() {

    }
}
