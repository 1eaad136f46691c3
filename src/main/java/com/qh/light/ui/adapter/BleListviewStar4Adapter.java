/*
 * Adapts a list of device groups for an expandable list, with each group as a parent row and its
 * devices as child rows. setData stores the groups and rebuilds a MAC-keyed table of the same
 * device objects, seeding their connection flags from BleOperateTool. The onConnect,
 * onConnectSuccess, onConnectFail and onDisConnect callbacks then change those flags and redraw.
 * Group rows recompute their light and checked state from their children on every draw, and both
 * group and child check buttons keep BleOperateTool's unCheckedMac map in step with the devices'
 * isChecked flags. Light, connect and disconnect clicks go to BleOperateTool, while name and
 * settings taps open DevStar4Activity.
 */
package com.qh.light.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.MyDevice;
import com.qh.light.ui.activity.DevStar4Activity;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BleListviewStar4Adapter extends BaseExpandableListAdapter {

    /**
     * Held by reference: setData stores the caller's list itself, so later changes to that list
     * show on the next redraw.
     */
    private List<DmGroup> DeviceMyGroupList = new ArrayList<>();// 组元素
    /**
     * Values are the same MyDevice objects held in the groups, so a flag set through either path
     * shows in both; every setData call rebuilds it.
     */
    private Hashtable<String, MyDevice> myDevices =  new Hashtable<>();// 所有子元素
    private Context context;
    private Activity activity;
    /**
     * Passed to DevStar4Activity as the "devtype" extra.
     */
    private String devType;

    /**
     * context supplies string resources, while activity launches DevStar4Activity for a result and
     * hosts the password dialog.
     */
    public BleListviewStar4Adapter(Context context, Activity activity, String type) {
        this.context = context;
        this.activity = activity;
        this.devType = type;
    }

    public List<DmGroup> getData() {
        return DeviceMyGroupList;
    }

    // 设置组数据
    public void setData(List<DmGroup> data, boolean connect) {
        // A null list keeps the previous groups, but the device table below is still cleared,
        // leaving it empty while the old groups stay on screen.
        if (data!=null) {
            this.DeviceMyGroupList = data;
        }
        myDevices.clear();
        if (data!=null) {
            for (DmGroup dmGroup : data) {
                if (dmGroup!=null) {
                    for (MyDevice myDevice : dmGroup.myDevices) {
                        // Devices without a MAC stay in their group but are left out of the table
                        // and keep their flags. If two devices share a MAC, the later one replaces
                        // the earlier in the table.
                        if (myDevice!=null&&!TextUtils.isEmpty(myDevice.MAC)) {
                            // Every loaded device is re-armed for auto connection, and its
                            // connected and checked flags follow the live link state; a device
                            // that is not connected is also marked light-off.
                            myDevice.isAuto = true;
                            if (BleOperateTool.getInstance().isConnect(myDevice.MAC)){
                                myDevice.isSucceed = true;
                                myDevice.isChecked = true;
                            }else {
                                myDevice.isSucceed = false;
                                myDevice.isChecked = false;
                                myDevice.isOpen = false;
                            }
                            myDevices.put(myDevice.MAC,myDevice);
                        }
                    }
                }
            }
        }
        super.notifyDataSetChanged();
    }

    public Hashtable<String, MyDevice> getMyDevices() {
        return myDevices;
    }

    // 是否跳过自动连接
    public void setisAuto(String mac) {
        // Devices are matched by substring, so any device whose MAC occurs inside the given string
        // is affected, and one string holding several addresses updates them all. No redraw
        // follows, since no row shows isAuto.
        if (!TextUtils.isEmpty(mac)) {
            for (DmGroup dmGroup : DeviceMyGroupList) {
                for (MyDevice myDevice : dmGroup.myDevices) {
                    if (mac.contains(myDevice.MAC)) {
                        myDevice.isAuto = false;
                    }
                }
            }
        }
        // This pass walks the MAC table and skips null entries and empty MACs; for objects shared
        // with the groups it sets the same flag again.
        if (myDevices!=null&&!TextUtils.isEmpty(mac)) {
            for (MyDevice myDevice : myDevices.values()) {
                if (myDevice!=null&&!TextUtils.isEmpty(myDevice.MAC)&&mac.contains(myDevice.MAC)) {
                    myDevice.isAuto = false;
                }
            }
        }
    }

    // 设备正在连接
    public void onConnect(String mac) {
        // Marks matching devices as connecting and clears the success, fail and disconnect flags
        // so the row shows the progress spinner; isChecked is left as it was.
        if (!TextUtils.isEmpty(mac)) {
            for (DmGroup dmGroup : DeviceMyGroupList) {
                for (MyDevice myDevice : dmGroup.myDevices) {
                    if (mac.contains(myDevice.MAC)) {
                        myDevice.isConnecting = true;
                        myDevice.isSucceed = false;
                        myDevice.isFail = false;
                        myDevice.isDisConnect = false;
                    }
                }
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Marks matching devices connected, clears the other states, and sets isAuto and isChecked
     * back to true, undoing an earlier setisAuto or uncheck for those devices.
     */
    public void onConnectSuccess(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            for (DmGroup dmGroup : DeviceMyGroupList) {
                for (MyDevice myDevice : dmGroup.myDevices) {
                    if (mac.contains(myDevice.MAC)) {
                        myDevice.isSucceed = true;
                        myDevice.isFail = false;
                        myDevice.isConnecting = false;
                        myDevice.isDisConnect = false;
                        myDevice.isAuto = true;
                        myDevice.isChecked = true;
                    }
                }
            }
        }
        super.notifyDataSetChanged();
    }

    // 设备连接失败
    public void onConnectFail(String mac) {
        // Marks matching devices failed and unchecked; isDisConnect is not cleared here, so a
        // device that was disconnected earlier keeps both flags, which the child view treats
        // alike.
        if (!TextUtils.isEmpty(mac)) {
            for (DmGroup dmGroup : DeviceMyGroupList) {
                for (MyDevice myDevice : dmGroup.myDevices) {
                    if (mac.contains(myDevice.MAC)) {
                        myDevice.isFail = true;
                        myDevice.isSucceed = false;
                        myDevice.isConnecting = false;
                        myDevice.isConnecting = false;
                        myDevice.isChecked = false;
                    }
                }
            }
        }
        super.notifyDataSetChanged();
    }

    // 设备断开连接
    public void onDisConnect(String mac) {
        // Marks matching devices disconnected and unchecked, clearing the connecting, success and
        // fail flags.
        if (!TextUtils.isEmpty(mac)) {
            for (DmGroup dmGroup : DeviceMyGroupList) {
                for (MyDevice myDevice : dmGroup.myDevices) {
                    if (mac.contains(myDevice.MAC)) {
                        myDevice.isDisConnect = true;
                        myDevice.isSucceed = false;
                        myDevice.isConnecting = false;
                        myDevice.isFail = false;
                        myDevice.isChecked = false;
                    }
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return DeviceMyGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry counts as having no children.
        return DeviceMyGroupList.get(groupPosition) != null ? DeviceMyGroupList.get(groupPosition).myDevices.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the group without a null check, unlike getChildrenCount.
        return DeviceMyGroupList.get(groupPosition).myDevices.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the row positions themselves, so a child id only identifies a device within its
        // group; child 0 of every group gets id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        final DmGroup myGroup = DeviceMyGroupList.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item, parent, false);
            holder = new GroupViewHolder();
            holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            holder.img_open_device = (ImageView) convertView.findViewById(R.id.img_open_device);
            holder.cb_selected = (ImageView) convertView.findViewById(R.id.cb_selected);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (isExpanded) {
            holder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            holder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }

        // The group's light flag is true if any child's device bean reports open. Devices with no
        // bean are skipped, so for beans [off, none, on] the loop sets false, skips, then sets
        // true and stops; a group with no beans at all keeps whatever isoOpen held before.
        for (MyDevice myDevice:myGroup.myDevices){

            DeviceInfoBean deviceBean = BleOperateTool.getInstance().getDeviceBean(myDevice.MAC);
            if (deviceBean == null)
                continue;
            if (deviceBean.open) {
                myGroup.isoOpen = true;
                break;
            }else{
                myGroup.isoOpen = false;
            }
        }

        // The group counts as checked when at least one child is both connected and checked; an
        // empty group keeps its earlier value. Checked children that are not connected therefore
        // leave the group unchecked.
        for (MyDevice myDevice:myGroup.myDevices){
            if (myDevice.isSucceed&&myDevice.isChecked){
                myGroup.isCheck = true;
                break;
            }else{
                myGroup.isCheck = false;
            }
        }

        if (myGroup.isCheck){
            holder.cb_selected.setImageResource(R.mipmap.selected_icn);
        }else{
            holder.cb_selected.setImageResource(R.mipmap.unselected_icn);
        }

        if (myGroup.isoOpen) {
            holder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
        } else {
            holder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
        }

        // Unchecking a group records every child MAC in unCheckedMac; checking it again restores
        // only children whose MAC is found there, removing each from the map. The redraw then
        // recomputes isCheck from the children.
        holder.cb_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myGroup.isCheck){
                    for (MyDevice myDevice:myGroup.myDevices){
                        BleOperateTool.getInstance().unCheckedMac.put(myDevice.MAC,myDevice.MAC);
                        myDevice.isChecked = false;
                    }
                }else{
                    Log.e(" = = =  ", "onClick: "+BleOperateTool.getInstance().unCheckedMac );
                    for (MyDevice myDevice:myGroup.myDevices){
                        if (BleOperateTool.getInstance().unCheckedMac.containsKey(myDevice.MAC)){
                            BleOperateTool.getInstance().unCheckedMac.remove(myDevice.MAC);
                            myDevice.isChecked = true;
                            Log.e(" = = = ", "onClick123456: "+myDevice.isChecked);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        holder.img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each device is switched to the opposite of its own light state, so in a mixed group
                // each light flips rather than all being set alike.
                if (myGroup!=null&&myGroup.myDevices!=null){
                    for (MyDevice myDevice1:myGroup.myDevices){
                        DeviceInfoBean bean = BleOperateTool.getInstance().getDeviceBean(myDevice1.MAC);
                        // Prefers the live bean state and falls back to the device's cached isOpen
                        // when no bean exists yet.
                        boolean open = bean != null ? bean.open : myDevice1.isOpen;
                        BleOperateTool.getInstance().Switch4(myDevice1.MAC,!open);
                    }
                }
            }
        });

        // The first group is always titled with the my_device string resource, whatever its own
        // name.
        if (groupPosition==0){
            holder.tv_device_name.setText(context.getString(R.string.my_device));
        }else{
            holder.tv_device_name.setText(myGroup.name);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reads the group without a null check; a null device still gets a row view, but nothing
        // is bound to it.
        final MyDevice myDevice = DeviceMyGroupList.get(groupPosition).myDevices.get(childPosition);
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
            holder = new ChildViewHolder();
            holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            holder.cb_selected = (ImageView) convertView.findViewById(R.id.cb_selected);
            holder.con_selected = (CheckBox) convertView.findViewById(R.id.con_selected);
            holder.pro_connecting = (ProgressBar) convertView.findViewById(R.id.pro_connecting);
            holder.set_img = (ImageView) convertView.findViewById(R.id.set_img);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if (myDevice != null){
            if (!TextUtils.isEmpty(myDevice.NAME)) {
                holder.tv_device_name.setText(myDevice.NAME);
            }

            if (!TextUtils.isEmpty(myDevice.MAC)) {

                // While connecting, the connect box is hidden and the spinner shown; the checks
                // below may show the box again if a success, fail or disconnect flag is also set.
                if (myDevice.isConnecting) {
                    holder.con_selected.setVisibility(View.GONE);
                    holder.pro_connecting.setVisibility(View.VISIBLE);
                } else {
                    holder.pro_connecting.setVisibility(View.GONE);
                }

                // Connected devices show a ticked connect box, and the select icon follows
                // isChecked; devices that are not connected always show the unselected icon.
                if (myDevice.isSucceed) {
                    //绿色对勾
                    holder.con_selected.setVisibility(View.VISIBLE);
                    holder.con_selected.setChecked(true);
                    if (myDevice.isChecked) {
                        holder.cb_selected.setImageResource(R.mipmap.selected_icn);
                    } else {
                        holder.cb_selected.setImageResource(R.mipmap.unselected_icn);
                    }
                } else {
                    holder.con_selected.setVisibility(View.GONE);
                    holder.cb_selected.setImageResource(R.mipmap.unselected_icn);
                }

                // A fail or disconnect flag overrides the success display with an unticked connect
                // box, and drawing the row also clears isChecked on the model, so that device's
                // selection is reset whenever the row is drawn.
                if (myDevice.isFail || myDevice.isDisConnect) {
                    holder.con_selected.setVisibility(View.VISIBLE);
                    holder.con_selected.setChecked(false);
                    myDevice.isChecked = false;
                    holder.cb_selected.setImageResource(R.mipmap.unselected_icn);
                }

                // Copies the bean's light state into isOpen so the light button below toggles from
                // the latest known state; without a bean the icon shows off but isOpen keeps its
                // old value.
                DeviceInfoBean deviceBean = BleOperateTool.getInstance().getDeviceBean(myDevice.MAC);
                if (deviceBean != null) {

                    myDevice.isOpen = deviceBean.open;

                    if (deviceBean.open) {
                        holder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
                    } else {
                        holder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                }else{
                    holder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                }
            }

            holder.con_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(myDevice.MAC))
                        return;
                    // Does nothing for devices with no bean. A device that is not connected is
                    // asked to connect; a connected one has isAuto cleared before the disconnect
                    // request, so the flag is already false when the disconnect callbacks arrive.
                    if (BleOperateTool.getInstance().getDeviceBean(myDevice.MAC) != null) {
                        if (!myDevice.isSucceed) {
                            BleOperateTool.getInstance().connectDev4(myDevice.MAC);
                        } else {
                            myDevice.isAuto = false;
                            BleOperateTool.getInstance().disconnectDev(myDevice.MAC);
                        }
                    }
                }
            });

            holder.img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the opposite of isOpen, which reflects the bean as of the last bind
                    // of this row.
                    BleOperateTool.getInstance().Switch4(myDevice.MAC, !myDevice.isOpen);
                }
            });

            holder.cb_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this device's selection and keeps unCheckedMac in step: unchecking
                    // records the MAC, checking removes it. Unlike the group button, checking here
                    // does not need the MAC to be in the map first.
                    if (myDevice.isChecked) {
                        BleOperateTool.getInstance().unCheckedMac.put(myDevice.MAC, myDevice.MAC);
                        myDevice.isChecked = false;
                    } else {
                        if (BleOperateTool.getInstance().unCheckedMac.containsKey(myDevice.MAC)) {
                            BleOperateTool.getInstance().unCheckedMac.remove(myDevice.MAC);
                        }
                        myDevice.isChecked = true;
                    }
                    notifyDataSetChanged();
                }
            });

            holder.tv_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the name opens DevStar4Activity with the device MAC, name and
                    // devType; the result returns to the activity under request code 100.
                    Intent intent = new Intent(activity, DevStar4Activity.class);
                    intent.putExtra("mac", myDevice.MAC);
                    intent.putExtra("name", myDevice.NAME);
                    intent.putExtra("devtype",devType);
                    activity.startActivityForResult(intent, 100);
                }
            });

            holder.set_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings icon opens the same screen with the same extras as a name tap.
                    Intent intent = new Intent(activity, DevStar4Activity.class);
                    intent.putExtra("mac", myDevice.MAC);
                    intent.putExtra("name", myDevice.NAME);
                    intent.putExtra("devtype",devType);
                    activity.startActivityForResult(intent, 100);
                }
            });

            holder.tv_device_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The password dialog opens only for connected devices; otherwise the long
                    // press is left unconsumed, so the name's click listener fires when the finger
                    // lifts.
                    if (BleOperateTool.getInstance().isConnect(myDevice.MAC))
                    {
                        PasswordDialog passwordDialog = new PasswordDialog(activity, context.getString(R.string.password),
                                myDevice.NAME, context.getString(R.string.cancel), context.getString(R.string.ok), 2,new PasswordDialog.EdittextPwdClickListener() {
                            @Override
                            public void onClickPwd(String pwd,String userNickname) {
                                String pwd1 =(String) PreferenceUtil.get("pwd"+myDevice.MAC,"1234");
                                // Sends the setPwd4 frame for the new password to the device at
                                // once, and stores the password under "pwd" plus the MAC 500 ms
                                // later.
                                BleOperateTool.getInstance().sendData(myDevice.MAC, BleOperateTool.getInstance().setPwd4(pwd));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceUtil.put("pwd"+myDevice.MAC,pwd);
                                    }
                                }, 500);
                            }
                            @Override
                            public void Cancel() {
                            }
                        });
                        passwordDialog.show();
                        // Consumed, so the name's click does not also open the settings screen.
                        return true;
                    }
                    return false;
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of a group row in the row's tag so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        ImageView img_open_device;
        ImageView img_open;
        TextView tv_device_name;
        ImageView cb_selected;
    }

    /**
     * Child row view cache; con_selected shows the connection state and cb_selected the selection.
     */
    static class ChildViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        CheckBox con_selected;
        ImageView cb_selected;
        ProgressBar pro_connecting;
        ImageView set_img;
    }
}
