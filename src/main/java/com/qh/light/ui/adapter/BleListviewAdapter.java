/*
 * Shows Bluetooth light devices as an expandable list: each group row stands for a DmGroup and
 * each child row for one of its MyDevice entries. setData takes the group list, resets each
 * device's flags from BleOperateTool's live connection state and indexes devices by MAC. The
 * connection callbacks then flip those per-device flags and redraw. The bind methods read the
 * flags together with BleOperateTool's device beans to draw icons. Their click handlers send
 * connect, disconnect and switch commands through BleOperateTool, record deselected MACs in its
 * shared unCheckedMac map, and open a device screen or a password dialog from the host activity.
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
import com.qh.light.ui.activity.Dev8Activity;
import com.qh.light.ui.activity.DevActivity;
import com.qh.light.ui.activity.DevStar11Activity;
import com.qh.light.ui.activity.DevStar9Activity;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * introduce：设备的运行状态
 */
public class BleListviewAdapter
        extends BaseExpandableListAdapter {
    /**
     * Rows of the list. The MyDevice objects in these groups are the ones the status callbacks
     * below mutate.
     */
    private List<DmGroup> DeviceMyGroupList = new ArrayList<>();
    /**
     * Devices that have a non-empty MAC, keyed by that MAC. This map is rebuilt on every setData
     * call.
     */
    private Hashtable<String, MyDevice> myDevices = new Hashtable<>();
    private Context context;
    /**
     * Device-type string whose marker decides which device activity a child row opens.
     */
    private String devType;

    /**
     * The Activity is kept apart from the context because it starts the device screens for a
     * result and hosts the password dialog.
     */
    public BleListviewAdapter(Context context, Activity activity, String devType) {
        this.context = context;
        this.activity = activity;
        this.devType = devType;
    }

    public List<DmGroup> getData() {
        return DeviceMyGroupList;
    }

    /**
     * 设置数据源，并显示
     */
    public void setData(List<DmGroup> list, boolean scan) {
        // A null list keeps the current groups, but myDevices is still cleared and not refilled.
        // For example, setData(null, ...) leaves the old rows drawn while getMyDevices() comes
        // back empty.
        if (list != null) {
            this.DeviceMyGroupList = list;
        }
        myDevices.clear();
        if (list != null) {
            for (DmGroup xgroup : list) {
                if (xgroup != null) {
                    for (MyDevice mydevice : xgroup.myDevices) {
                        if (mydevice != null) {
                            if (!TextUtils.isEmpty(mydevice.MAC)) {
                                // Every listed device with a MAC gets isAuto back to true, undoing
                                // an earlier setisAuto.
                                mydevice.isAuto = true;
                                // Flags are re-synced from the live connection. Connected devices
                                // become succeeded and checked; the others are reset to not
                                // succeeded, unchecked and off, so flags from a previous list do
                                // not carry over.
                                if (BleOperateTool.getInstance().isConnect(mydevice.MAC)) {
                                    mydevice.isSucceed = true;
                                    mydevice.isChecked = true;
                                } else {
                                    mydevice.isSucceed = false;
                                    mydevice.isChecked = false;
                                    mydevice.isOpen = false;
                                }
                                myDevices.put(mydevice.MAC, mydevice);
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public Hashtable<String, MyDevice> getMyDevices() {
        return myDevices;
    }


    /**
     * Clears isAuto on each device whose MAC occurs inside the given string. The match uses
     * contains, so one argument can name several devices. The method does not redraw.
     */
    public void setisAuto(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            for (DmGroup xgroup : DeviceMyGroupList) {
                for (MyDevice mydevice : xgroup.myDevices) {
                    if (mac.contains(mydevice.MAC)) {
                        mydevice.isAuto = false;
                    }
                }
            }
        }
        if (myDevices != null) {
            if (!TextUtils.isEmpty(mac)) {
                for (int i = 0; i < myDevices.size(); i++) {
                    if (myDevices.get(i) != null) {
                        if (!TextUtils.isEmpty(myDevices.get(i).MAC)) {
                            if (mac.contains(myDevices.get(i).MAC)) {
                                myDevices.get(i).isAuto = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Devices whose MAC occurs in pt are marked as connecting and every other status flag is
     * cleared. getChildView then shows the progress bar and hides the connection checkbox.
     */
    public void onConnect(String pt) {
        if (!TextUtils.isEmpty(pt)) {
            for (DmGroup xgroup : DeviceMyGroupList) {
                for (MyDevice mydevice : xgroup.myDevices) {
                    if (pt.contains(mydevice.MAC)) {
                        mydevice.isConnecting = true;
                        mydevice.isSucceed = false;
                        mydevice.isFail = false;
                        mydevice.isDisConnect = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Besides marking the device connected, this also sets isChecked, so a newly connected device
     * starts out selected.
     */
    public void onConnectSuccess(String pt) {
        if (!TextUtils.isEmpty(pt)) {
            for (DmGroup xgroup : DeviceMyGroupList) {
                for (MyDevice mydevice : xgroup.myDevices) {
                    if (pt.contains(mydevice.MAC)) {
                        mydevice.isSucceed = true;
                        mydevice.isFail = false;
                        mydevice.isConnecting = false;
                        mydevice.isDisConnect = false;
                        mydevice.isAuto = true;
                        mydevice.isChecked = true;

                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * After this, getChildView shows the connection checkbox unticked and the selection icon off.
     */
    public void onConnectFail(String pt) {
        if (!TextUtils.isEmpty(pt)) {
            for (DmGroup xgroup : DeviceMyGroupList) {
                for (MyDevice mydevice : xgroup.myDevices) {
                    if (pt.contains(mydevice.MAC)) {
                        mydevice.isFail = true;
                        mydevice.isSucceed = false;
                        mydevice.isConnecting = false;
                        mydevice.isConnecting = false;
                        mydevice.isChecked = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * isDisConnect stays true until onConnect or onConnectSuccess clears it. While it is set,
     * getChildView keeps forcing isChecked to false.
     */
    public void onDisConnect(String pt) {
        if (!TextUtils.isEmpty(pt)) {
            for (DmGroup xgroup : DeviceMyGroupList) {
                for (MyDevice mydevice : xgroup.myDevices) {
                    if (pt.contains(mydevice.MAC)) {
                        mydevice.isDisConnect = true;
                        mydevice.isSucceed = false;
                        mydevice.isConnecting = false;
                        mydevice.isFail = false;
                        mydevice.isChecked = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return DeviceMyGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry counts as having no children, which matches the placeholder row that
        // getGroupView draws for it.
        return DeviceMyGroupList.get(groupPosition) != null ? DeviceMyGroupList.get(groupPosition).myDevices.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return DeviceMyGroupList.get(groupPosition).myDevices.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        final DmGroup myGroup = DeviceMyGroupList.get(groupPosition);
        GroupViewHolder groupholder;
        if (convertView == null) {
            //获得View对象
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item, parent, false);
            //装载View控件到GroupHolder
            groupholder = new GroupViewHolder();
            groupholder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            groupholder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            groupholder.img_open_device = (ImageView) convertView.findViewById(R.id.img_open_device);
            groupholder.cb_selected = (ImageView) convertView.findViewById(R.id.cb_selected);
            //Tag中储存数据
            convertView.setTag(groupholder);
        } else {
            groupholder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow follows the list's expanded state, pointing down when the group is open and
        // right when it is closed.
        if (isExpanded) {
            groupholder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            groupholder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }


        // A null group is drawn as a placeholder row. The listeners are cleared because a recycled
        // row could still hold click handlers bound to another group's devices.
        if (myGroup == null) {
            groupholder.cb_selected.setImageResource(R.mipmap.unselected_icn);
            groupholder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            groupholder.cb_selected.setOnClickListener(null);
            groupholder.img_open.setOnClickListener(null);
            groupholder.tv_device_name.setText(groupPosition == 0 ? context.getString(R.string.my_device) : "");
            return convertView;
        }

        // The group counts as on as soon as any known device in it is on
        for (MyDevice mydevice : myGroup.myDevices) {
            // Devices without a bean in BleOperateTool are skipped. If no device has a bean,
            // isoOpen keeps its earlier value. For example, beans [off, none, on] set false at the
            // first device, skip the second, then set true at the third and stop.
            DeviceInfoBean deviceinfobean = BleOperateTool.getInstance().getDeviceBean(mydevice.MAC);
            if (deviceinfobean == null) {
                continue;
            }
            if (deviceinfobean.open) {
                myGroup.isoOpen = true;
                break;
            }
            myGroup.isoOpen = false;
        }

        // isCheck ends true as soon as any device is both connected and checked. For example,
        // [connected but unchecked, connected and checked] sets false, then true, and stops. An
        // empty group leaves the earlier value in place.
        for (MyDevice mydevice : myGroup.myDevices) {
            if (!mydevice.isSucceed || !mydevice.isChecked) {
                myGroup.isCheck = false;
            } else {
                myGroup.isCheck = true;
                break;
            }

        }

        if (myGroup.isCheck) {
            groupholder.cb_selected.setImageResource(R.mipmap.selected_icn);
        } else {
            groupholder.cb_selected.setImageResource(R.mipmap.unselected_icn);
        }
        if (myGroup.isoOpen) {
            groupholder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
        } else {
            groupholder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
        }
        // When the group counts as checked, every device's MAC is recorded in unCheckedMac and the
        // device is unchecked. Otherwise only devices already recorded there are re-checked and
        // removed from the map, so for [A recorded, B not recorded] only A changes.
        groupholder.cb_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myGroup.isCheck) {
                    for (MyDevice mydevice : myGroup.myDevices) {
                        BleOperateTool.getInstance().unCheckedMac.put(mydevice.MAC, mydevice.MAC);
                        mydevice.isChecked = false;
                    }
                } else {
                    for (MyDevice mydevice : myGroup.myDevices) {
                        if (BleOperateTool.getInstance().unCheckedMac.containsKey(mydevice.MAC)) {
                            BleOperateTool.getInstance().unCheckedMac.remove(mydevice.MAC);
                            mydevice.isChecked = true;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
        // Each device is switched against its own isOpen, so a group holding one on and one off
        // device ends with the two swapped rather than both on. isOpen is flipped locally at once
        // without a redraw, and getChildView later overwrites it from the device bean.
        groupholder.img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myGroup != null && myGroup.myDevices != null) {
                    for (MyDevice mydevice : myGroup.myDevices) {
                        BleOperateTool.getInstance().Switch(mydevice.MAC, !mydevice.isOpen);
                        mydevice.isOpen = !mydevice.isOpen;
                    }
                }
            }
        });
        // Row 0 is always labelled with the fixed "my device" string, whatever its group's name
        // is. Other rows show the group's name.
        if (groupPosition == 0) {
            groupholder.tv_device_name.setText(context.getString(R.string.my_device));
        } else {
            groupholder.tv_device_name.setText(myGroup.name);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MyDevice myDevice = DeviceMyGroupList.get(groupPosition).myDevices.get(childPosition);
        ChildViewHolder childHolder;
        if (convertView == null) {
            //获得View对象
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
            //装载View控件到ChildViewHolder
            childHolder = new ChildViewHolder();
            childHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            childHolder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            childHolder.cb_selected = (ImageView) convertView.findViewById(R.id.cb_selected);
            childHolder.con_selected = (CheckBox) convertView.findViewById(R.id.con_selected);
            childHolder.pro_connecting = (ProgressBar) convertView.findViewById(R.id.pro_connecting);
            childHolder.set_img = (ImageView) convertView.findViewById(R.id.set_img);
            //Tag中储存数据
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        if (myDevice != null) {
            //设置数据
            if (!TextUtils.isEmpty(myDevice.NAME)) {
                childHolder.tv_device_name.setText(myDevice.NAME);
            }
            if (!TextUtils.isEmpty(myDevice.MAC)) {
                // The progress bar shows only while connecting; in any other state it is hidden.
                if (myDevice.isConnecting) {
                    childHolder.con_selected.setVisibility(View.GONE);
                    childHolder.pro_connecting.setVisibility(View.VISIBLE);
                } else {
                    childHolder.pro_connecting.setVisibility(View.GONE);
                }
                // When connected, the connection box is shown ticked and the selection icon
                // follows isChecked. When not connected, the box is hidden and the selection icon
                // is off.
                if (myDevice.isSucceed) {
                    childHolder.con_selected.setVisibility(View.VISIBLE);
                    childHolder.con_selected.setChecked(true);
                    if (myDevice.isChecked) {
                        childHolder.cb_selected.setImageResource(R.mipmap.selected_icn);
                    } else
                        childHolder.cb_selected.setImageResource(R.mipmap.unselected_icn);
                } else {
                    childHolder.con_selected.setVisibility(View.GONE);
                    childHolder.cb_selected.setImageResource(R.mipmap.unselected_icn);
                }
                // This check comes last, so a failure or disconnect overrides the states drawn
                // above. It also writes isChecked = false into the model while drawing, so the
                // device stays deselected on later draws.
                if (myDevice.isFail || myDevice.isDisConnect) {
                    childHolder.con_selected.setVisibility(View.VISIBLE);
                    childHolder.con_selected.setChecked(false);
                    myDevice.isChecked = false;
                    childHolder.cb_selected.setImageResource(R.mipmap.unselected_icn);
                }
                // isOpen is copied from the bean on every draw, so the switch handler below
                // toggles from the device's reported state.
                DeviceInfoBean deviceinfobean = BleOperateTool.getInstance().getDeviceBean(myDevice.MAC);
                if (deviceinfobean != null) {
                    myDevice.isOpen = deviceinfobean.open;
                    if (deviceinfobean.open) {
                        childHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
                    } else {
                        childHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                } else {
                    childHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                }
            }

            // This handler acts only for devices that BleOperateTool has a bean for. A connected
            // device gets isAuto cleared before it is disconnected; any other device is asked to
            // connect. The row's look is then set by the connection callbacks.
            childHolder.con_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDevice == null || TextUtils.isEmpty(myDevice.MAC))
                        return;
                    if (BleOperateTool.getInstance().getDeviceBean(myDevice.MAC) != null) {
                        if (!myDevice.isSucceed) {
                            BleOperateTool.getInstance().connectDev(myDevice.MAC);
                        } else {
                            myDevice.isAuto = false;
                            BleOperateTool.getInstance().disconnectDev(myDevice.MAC);
                        }
                    }
                }
            });

            // This sends the opposite of isOpen but leaves isOpen unchanged; the next draw reads
            // the new state from the bean.
            childHolder.img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BleOperateTool.getInstance().Switch(myDevice.MAC, !myDevice.isOpen);
                }
            });
            // Per-device version of the group toggle. Unchecking records the MAC in unCheckedMac.
            // Checking removes the MAC if it is present and always sets isChecked, unlike the
            // group path.
            childHolder.cb_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            childHolder.tv_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    Log.e(" = = = ", "onClick: " + devType);
                    // The markers are tested in order and the first match wins. A null, empty or
                    // unmatched devType opens DevActivity. The MAC, name and devType travel as
                    // extras, and request code 0x64 comes back to the host activity's result
                    // callback.
                    if (!TextUtils.isEmpty(devType) && devType.contains("iStar=")) {
                        intent.setClass(activity, Dev8Activity.class);
                    } else if (!TextUtils.isEmpty(devType) && devType.contains("iStar%")) {
                        intent.setClass(activity, DevStar9Activity.class);
                    } else if (!TextUtils.isEmpty(devType) && devType.contains("iStar@")) {
                        intent.setClass(activity, DevStar11Activity.class);
                    } else {
                        intent.setClass(activity, DevActivity.class);
                    }
                    intent.putExtra("mac", myDevice.MAC);
                    intent.putExtra("name", myDevice.NAME);
                    intent.putExtra("devtype", devType);
                    activity.startActivityForResult(intent, 0x64);
                }
            });
            // The settings icon uses the same routing and extras as tapping the name.
            childHolder.set_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Log.e(" = = = ", "onClick: " + devType);
                    if (!TextUtils.isEmpty(devType) && devType.contains("iStar=")) {
                        intent.setClass(activity, Dev8Activity.class);
                    } else if (!TextUtils.isEmpty(devType) && devType.contains("iStar%")) {
                        intent.setClass(activity, DevStar9Activity.class);
                    } else if (!TextUtils.isEmpty(devType) && devType.contains("iStar@")) {
                        intent.setClass(activity, DevStar11Activity.class);
                    } else {
                        intent.setClass(activity, DevActivity.class);
                    }
                    intent.putExtra("mac", myDevice.MAC);
                    intent.putExtra("name", myDevice.NAME);
                    intent.putExtra("devtype", devType);
                    activity.startActivityForResult(intent, 0x64);

                }
            });
            childHolder.tv_device_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // 连接后再进行密码的设置
                    if (BleOperateTool.getInstance().isConnect(myDevice.MAC)) {
                        PasswordDialog mTestDialog = new PasswordDialog(activity, context.getString(R.string.password), myDevice.NAME,
                                context.getString(R.string.cancel), context.getString(R.string.ok), 2, new PasswordDialog.EdittextPwdClickListener() {
                            @Override
                            public void onClickPwd(String pewnew, String text) {
                                // The old password is read from preferences under "pwd" plus the
                                // MAC, falling back to the given default. The command built from
                                // the old and new values is sent, and the new value is stored 500
                                // ms later through a Handler on the current thread's looper.
                                final String pwdold = (String) PreferenceUtil.get("pwd" + myDevice.MAC, "1234");
                                final byte[] datas = BleOperateTool.getInstance().setpwd(pwdold, pewnew);
                                BleOperateTool.getInstance().sendData(myDevice.MAC, datas);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceUtil.put("pwd" + myDevice.MAC, pewnew);
                                    }
                                }, 500);
                            }

                            @Override
                            public void Cancel() {

                            }
                        });
                        mTestDialog.show();
                        // Consumed, so the name's click does not also open the settings screen.
                        return true;
                    }
                    // Not connected: the name's click handler runs on release.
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
     * Holds a group row's views. It is stored in the row's tag so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        ImageView cb_selected;
        ImageView img_open;
        TextView tv_device_name;
        ImageView img_open_device;
    }

    /**
     * Holds a device row's views. It is cached in the row's tag in the same way.
     */
    static class ChildViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        ImageView cb_selected;
        ProgressBar pro_connecting;
        CheckBox con_selected;
        ImageView set_img;
    }

    /**
     * Set in the constructor and used for starting activities and building the password dialog.
     */
    private Activity activity;
}
