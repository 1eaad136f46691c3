/*
 * Shows device groups as one flat, drag-sortable list in which each group's header row is followed
 * by its device rows, and writes every edit back into the shared map of groups by device type. The
 * constructor and setDatas flatten the groups into row-indexed entries. onBindViewHolder draws
 * headers or devices and wires collapse, delete, rename and drag. onItemSwap, del and reSet change
 * the rows, then rebuild and persist the group lists through changeData or setDatas and set the
 * activity's result to 100. An ItemTouchHelper must be supplied through setItemTouchHelper before
 * a drag handle is touched.
 */
package com.qh.light.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qh.light.R;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.MyDevice;
import com.qh.light.ui.activity.DmActivity;
import com.qh.light.ui.views.dialog.EditStrDialog;
import com.qh.light.ui.views.dialog.SingleEnsureDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DmAdapter extends RecyclerView.Adapter<DmAdapter.FirstViewHolder> implements DmActivity.OnItemPositionListener {
    /**
     * Rows keyed by adapter position and filled from 0 with no gaps, so its size is the row count.
     * Header rows have isGroup set, and device rows carry their group's id in ID.
     */
    private final SparseArray<MyDevice> alldata = new SparseArray<>();
    private DmActivity activity;
    /**
     * Group lists for every device type; only the entry under devType is read or replaced here,
     * but the whole map is what gets persisted.
     */
    private Hashtable<String, List<DmGroup>> Allmaps;
    private String devType;
    private ItemTouchHelper helper;

    public DmAdapter(DmActivity activity, List<DmGroup> listdata, String type, Hashtable<String, List<DmGroup>> maps) {
        this.activity = activity;
        this.Allmaps = maps;
        this.devType=type;
        int j = 0;
        // Each group yields one header built from its name and id, followed by its devices in list
        // order, all marked expanded; for example groups A with 2 devices and B with 1 give keys
        // 0=A, 1, 2, 3=B, 4.
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).isExpand = true;
            alldata.put(j, new MyDevice(true, "", listdata.get(i).name, listdata.get(i).id, 0));
            j++;
            for (int k = 0; k < listdata.get(i).myDevices.size(); k++) {
                listdata.get(i).myDevices.get(k).isExpand = true;
                alldata.put(j, listdata.get(i).myDevices.get(k));
                j++;
            }
        }
    }

    public void setDatas(List<DmGroup> listdata) {
        // Clearing first matters because the new list may be shorter than the old one, and stale
        // keys past the end would otherwise still count as rows.
        alldata.clear();
        int j = 0;
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).isExpand = true;
            MyDevice bean = new MyDevice(true, "", listdata.get(i).name, listdata.get(i).id, 0);
            alldata.put(j, bean);
            j++;
            for (int k = 0; k < listdata.get(i).myDevices.size(); k++) {
                listdata.get(i).myDevices.get(k).isExpand = true;
                alldata.put(j, listdata.get(i).myDevices.get(k));
                j++;
            }
        }
        notifyDataSetChanged();
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dm_group_item, parent, false);
        return new FirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FirstViewHolder holder, int position) {

        // Collapsed devices are squeezed to zero height rather than removed, so positions stay in
        // step with alldata keys; headers always stay visible and only switch their arrow.
        if (alldata.get(holder.getLayoutPosition()).isExpand) {
            holder.setVisibility(true, holder.itemView);
            holder.r_arr.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            if (!alldata.get(holder.getLayoutPosition()).isGroup) {
                holder.setVisibility(false, holder.itemView);
            } else {
                holder.setVisibility(true, holder.itemView);
            }
            holder.r_arr.setImageResource(R.mipmap.right_arrow_icn);
        }
        // Position 0 is the first group's header, which gets no delete or rename button; deleting
        // any other group moves its devices into this first group.
        if (holder.getLayoutPosition() == 0) {
            holder.del.setVisibility(View.GONE);
            holder.re_set.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.VISIBLE);
            holder.re_set.setVisibility(View.VISIBLE);
        }

        if (alldata.get(holder.getLayoutPosition()).isGroup) {
            holder.re_group.setVisibility(View.VISIBLE);
            holder.re_child.setVisibility(View.GONE);
            holder.tv_group_name.setText(alldata.get(holder.getLayoutPosition()).NAME);
        } else {
            holder.re_group.setVisibility(View.GONE);
            holder.re_child.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(alldata.get(holder.getLayoutPosition()).NAME)) {
                holder.tv_dev_name.setText(alldata.get(holder.getLayoutPosition()).NAME);
            } else {
                holder.tv_dev_name.setText(alldata.get(holder.getLayoutPosition()).MAC);
            }
            // Touching the handle starts the drag at once, and returning false lets the touch go
            // on to other handlers; the helper must already be set.
            holder.img.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    helper.startDrag(holder);
                    return false;
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not bind time, because rows can move after
                // binding; clicks on device rows do nothing here.
                int pos = holder.getLayoutPosition();
                if (alldata.get(pos).isGroup) {
                    if (alldata.get(pos).isExpand) {
                        // Collapsing flags this header and every following device up to the next
                        // header, and those rows then bind at zero height; a full refresh is
                        // needed because several rows change.
                        alldata.get(pos).isExpand = false;
                        holder.r_arr.setImageResource(R.mipmap.right_arrow_icn);
                        //循环更新
                        for (int j = pos + 1; j < alldata.size(); j++) {
                            if (alldata.get(j).isGroup) {
                                break;
                            } else {
                                alldata.get(j).isExpand = false;
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        // Expanding sets the same run of devices, up to the next header, back to
                        // full height.
                        alldata.get(pos).isExpand = true;
                        holder.r_arr.setImageResource(R.mipmap.down_arrow_icn);
                        //循环更新
                        for (int j = pos + 1; j < alldata.size(); j++) {
                            if (alldata.get(j).isGroup) {
                                break;
                            } else {
                                alldata.get(j).isExpand = true;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleEnsureDialog dialog = new SingleEnsureDialog(view.getContext(), "", view.getContext().getString(R.string.delete) + "?", view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.ok), new SingleEnsureDialog.DialogEnsureClickListener() {

                    @Override
                    public void onEnsureClick() {
                        // The live position is used, so the group is found by the ID of whatever
                        // header sits at that row when the dialog is confirmed.
                        del(holder.getLayoutPosition(), true);
                    }

                    @Override
                    public void onCacelClick() {

                    }
                });//设置各按钮的显示内容
                dialog.show();
            }
        });

        holder.child_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleEnsureDialog dialog = new SingleEnsureDialog(view.getContext(), "", view.getContext().getString(R.string.delete) + "?", view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.ok), new SingleEnsureDialog.DialogEnsureClickListener() {

                    @Override
                    public void onEnsureClick() {
                        del(holder.getLayoutPosition(), false);
                    }

                    @Override
                    public void onCacelClick() {

                    }
                });//设置各按钮的显示内容
                dialog.show();
            }
        });

        holder.re_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditStrDialog d = new EditStrDialog(view.getContext(), view.getContext().getString(R.string.resetname), "", view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.ok), new EditStrDialog.EdittextClickListener() {

                    @Override
                    public void onClick(String str) {
                        // The dialog passes the raw text; checking for a duplicate name happens in
                        // reSet.
                        reSet(holder.getLayoutPosition(), str, true);
                    }

                    @Override
                    public void Cancel() {


                    }


                });
                d.show();
            }
        });

        holder.child_re_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditStrDialog d = new EditStrDialog(view.getContext(), view.getContext().getString(R.string.resetname), "", view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.ok), new EditStrDialog.EdittextClickListener() {

                    @Override
                    public void onClick(String str) {
                        reSet(holder.getLayoutPosition(), str, false);
                    }

                    @Override
                    public void Cancel() {


                    }


                });
                d.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return alldata.size();
    }

    @Override
    public void onItemMoved(int position) {

    }

    @Override
    public void onItemSwap(int selectedP, int targetP) {
        // Called while dragging. Dropping onto position 0 swaps nothing, because the first header
        // must stay on top, but changeData still persists the current order.
        MyDevice selected = alldata.get(selectedP);
        MyDevice targe = alldata.get(targetP);
        if (targetP > 0) {
            // If the target is collapsed, every row is expanded first so the dragged row does not
            // land among zero-height rows.
            if (!targe.isExpand) {
                for (int i = 0; i < alldata.size(); i++) {
                    alldata.get(i).isExpand = true;
                }
                notifyDataSetChanged();
            }
            // The dragged row joins the group of the row it lands by: moving down it takes the
            // target's ID, moving up it takes the ID of the row above the target. Example: rows G0
            // (id 0), D1, G2 (id 5), D3; dragging D3 from 3 to 2 gives it D1's ID 0, while
            // dragging D1 from 1 to 2 gives it G2's ID 5.
            selected.ID = targe.ID;
            if (selectedP > targetP) {
                if ((targetP - 1) >= 0) {
                    selected.ID = alldata.get(targetP - 1).ID;
                }
            }
            targe.isExpand = true;
            selected.isExpand = true;
            // Swapping the two entries keeps the keys contiguous, and notifyItemMoved shows the
            // move without rebinding the whole list.
            alldata.put(selectedP, targe);
            alldata.put(targetP, selected);
            notifyItemMoved(selectedP, targetP);

        }
        changeData();
    }

    private void changeData() {
        // Rebuilds the group lists from row order. First it makes one group per header, in the
        // order the headers appear. Then it attaches each device to the group whose id equals its
        // ID, so both group order and device order follow the screen.
        List<DmGroup> data = new ArrayList<>();
        for (int j = 0; j < alldata.size(); j++) {
            if (alldata != null) {
                if (alldata.get(j) != null) {
                    if (alldata.get(j).isGroup) {
                        DmGroup dmGroup = new DmGroup();
                        dmGroup.name = alldata.get(j).NAME;
                        dmGroup.id = alldata.get(j).ID;
                        data.add(dmGroup);
                    }
                }
            }
        }

        for (int i = 0; i < data.size(); i++) {
            for (int k = 0; k < alldata.size(); k++) {
                if (alldata != null) {
                    if (alldata.get(k) != null) {
                        if (!alldata.get(k).isGroup) {
                            if (data.get(i).id == alldata.get(k).ID) {
                                data.get(i).myDevices.add(alldata.get(k));
                            }
                        }
                    }
                }
            }
        }
        // Only this device type's entry is replaced; the whole map is then stored and read back
        // for the log line.
        Allmaps.put(devType, data);

        PreferenceUtil.setAllDev(Allmaps);
        Log.e(" = ==  ", "setData: " + new Gson().toJson(PreferenceUtil.getAllDev()));
        activity.setResult(100);
    }

    /**
     * 删除分组或设备
     *
     * @param pos
     * @param isGroup
     */
    private void del(int pos, boolean isGroup) {
        // Works on the stored group lists rather than on alldata, then rebuilds the rows with
        // setDatas, which also expands every group again.
        List<DmGroup> dmGroups = Allmaps.get(devType);
        if (dmGroups != null) {
            if (isGroup) {
                for (int i = 0; i < dmGroups.size(); i++) {
                    // The group is matched by the header's ID. Each of its devices gets ID 0 and
                    // is appended to the first group's list before the group itself is removed,
                    // and a group with no devices is simply removed.
                    if (dmGroups.get(i).id == alldata.get(pos).ID) {
                        for (int k = 0; k < dmGroups.get(i).myDevices.size(); k++) {
                            dmGroups.get(i).id = 0;
                            dmGroups.get(i).myDevices.get(k).ID = 0;
                            dmGroups.get(0).myDevices.add(dmGroups.get(i).myDevices.get(k));

                        }
                        dmGroups.remove(dmGroups.get(i));
                        break;
                    }
                }
            } else {
                // The device is matched by MAC across the groups, and if it is connected it is
                // disconnected over BLE before removal. The break leaves only the inner loop, so
                // the outer loop goes on over the remaining groups.
                for (int i = 0; i < dmGroups.size(); i++) {
                    for (int k = 0; k < dmGroups.get(i).myDevices.size(); k++) {

                        if (dmGroups.get(i).myDevices.get(k).MAC.equals(alldata.get(pos).MAC)) {
                            if (BleOperateTool.getInstance().isConnect(alldata.get(pos).MAC)) {
                                BleOperateTool.getInstance().disconnectDev(alldata.get(pos).MAC);
                            }
                            dmGroups.get(i).myDevices.remove(k);
                            break;
                        }
                    }
                }
            }
        }

        Allmaps.put(devType, dmGroups);
        PreferenceUtil.setAllDev(Allmaps);
        setDatas(dmGroups);
        activity.setResult(100);
    }

    /**
     * 重命名
     *
     * @param pos
     * @param str
     * @param isGroup
     */
    private void reSet(int pos, String str, boolean isGroup) {
        // Both flags start true and turn false when any row, header or device, already has the
        // requested name, so a duplicate name leaves the row unchanged; changeData still rebuilds
        // and persists the lists either way.
        boolean isCunzai_group = true;
        boolean isCunzai_dev = true;

        for (int i = 0; i < alldata.size(); i++) {
            if (alldata != null) {
                if (alldata.get(i) != null) {
                    if (isGroup) {
                        if (alldata.get(i).NAME.equals(str)) {
                            isCunzai_group = false;
                        }
                    } else {
                        if (alldata.get(i).NAME.equals(str)) {
                            isCunzai_dev = false;
                        }
                    }
                }
            }
        }
        if (isGroup) {
            if (isCunzai_group) {
                alldata.get(pos).NAME = str;
                alldata.put(pos, alldata.get(pos));
            }
        }

        if (!isGroup) {
            if (isCunzai_dev) {
                alldata.get(pos).NAME = str;
                alldata.put(pos, alldata.get(pos));
            }
        }

        changeData();
        notifyDataSetChanged();
        activity.setResult(100);

    }

    public class FirstViewHolder extends RecyclerView.ViewHolder {
        ImageView r_arr;
        /**
         * Drag handle shown on device rows; touching it starts a drag.
         */
        ImageView img;
        RelativeLayout re_group;
        RelativeLayout re_child;
        TextView tv_group_name;
        TextView tv_dev_name;
        ImageView del;
        ImageView re_set;
        ImageView child_del;
        ImageView child_re_set;

        public FirstViewHolder(View itemView) {
            super(itemView);
            r_arr = itemView.findViewById(R.id.r_arr);
            img = itemView.findViewById(R.id.child_r_arr);
            re_group = itemView.findViewById(R.id.re_group);
            re_child = itemView.findViewById(R.id.re_child);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            tv_dev_name = itemView.findViewById(R.id.tv_dev_name);
            del = itemView.findViewById(R.id.del);
            re_set = itemView.findViewById(R.id.re_set);
            child_del = itemView.findViewById(R.id.child_del);
            child_re_set = itemView.findViewById(R.id.child_re_set);

        }

        public void setVisibility(boolean isVisibility, View itemView) {
            // Rows are hidden through their height rather than their visibility: WRAP_CONTENT
            // restores the natural height and 0 collapses the row while it keeps its adapter slot.
            // The cast requires RecyclerView layout params on the item view.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisibility) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                param.height = 0;
            }
            itemView.setLayoutParams(param);
        }
    }

    private class SecondViewHolder extends RecyclerView.ViewHolder {

        public SecondViewHolder(View itemView) {
            super(itemView);
        }
    }
}
