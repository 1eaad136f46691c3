/*
 * Lists Bluetooth LE devices and draws each one in one of two layouts chosen by its isAuro flag.
 * In both layouts the RSSI becomes a signal icon, and a user-saved name from PreferenceUtil is
 * shown in place of the advertised name. The list starts empty and grows through addDevice, or
 * setDatas replaces it. Entries can be removed by key, by MAC, or by whether BleManager reports
 * them connected. Taps and long presses are passed to the listener along with the bound device.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.qh.light.R;
import com.qh.light.bean.MyBleDevice;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.VH> {
    private Context context;
    private List<MyBleDevice> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    /**
     * num is stored but never read by the shown code.
     */
    public DeviceAdapter(Context context, int num) {
        this.context = context;
        list = new ArrayList<>();
        this.num = num;
    }
    private int num;
    public  void addDevice(MyBleDevice bleDevice){
        list.add(bleDevice);
        notifyItemInserted(list.size()-1);
    }
    /**
     * Matches entries on getKey(). A MyBleDevice argument resolves to this overload, while a plain
     * BleDevice uses the MAC-based one below.
     */
    public void removeDevice(MyBleDevice bleDevice) {
        for (int i = 0; i < list.size(); i++) {
            BleDevice bleDevice1 = list.get(i);
            if (bleDevice.getKey().equals(bleDevice1.getKey())) {
                list.remove(i);
            }
        }
        notifyDataSetChanged();
    }
    public void upDataDevice( ) {
        notifyDataSetChanged();
    }
    public void  setDatas(List<MyBleDevice> data){
        this.list =data;
        notifyDataSetChanged();
    }
    /**
     * Matches entries on getMac(). The i-- re-checks the index that the next entry shifts into
     * after a removal.
     */
    public void removeDevice(BleDevice bleDevice) {
        for (int i = 0; i < list.size(); i++) {
            BleDevice bleDevice1 = list.get(i);
            if (bleDevice.getMac().equals(bleDevice1.getMac())) {
                list.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }
    public List<MyBleDevice> getDatas () {
            return list;
    }

    /**
     * Drops devices that BleManager reports as connected. It does not notify the adapter, so the
     * caller must refresh the view, for example with upDataDevice().
     */
    public  void clearConnectedDevice() {
        for (int i = 0; i < list.size(); i++) {
            BleDevice bleDevice = list.get(i);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                list.remove(i);
                i--;
            }
        }
    }
    public  void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The counterpart of clearConnectedDevice: it drops devices that are not connected, and it
     * also does not notify the adapter.
     */
    public  void clearScanDevice() {
        for (int i = 0; i < list.size(); i++) {
            BleDevice bleDevice = list.get(i);
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                list.remove(i);
                i--;
            }
        }
    }
    /**
     * Running both filters removes connected and unconnected devices alike, again without
     * notifying the adapter.
     */
    public void clear() {
        clearConnectedDevice();
        clearScanDevice();
    }
    /**
     * Returns null only for a position greater than the list size.
     */
    public MyBleDevice getItem1(int position) {
        if (position > list.size())
            return null;
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        MyBleDevice b = getItem1(position);
        if (b.isAuro ){
            holder.re_defult.setVisibility(View.GONE);
            holder.re_aurora.setVisibility(View.VISIBLE);
            if (b!=null){
                // Aurora thresholds on |RSSI|: 60 or less is signal_3, 61–75 is signal_2, 76–90 is
                // signal_1, and anything else is signal_0. Example: -72 gives 72, which shows
                // signal_2.
                int ns =Math.abs(b.getRssi());
                if (ns<=60) {
                    holder.img_rssi.setImageResource(R.mipmap.signal_3);
                } else if (ns>60&&ns<=75) {
                    holder.img_rssi.setImageResource(R.mipmap.signal_2);
                }else if (ns>75&&ns<=90) {
                    holder.img_rssi.setImageResource(R.mipmap.signal_1);
                }else if (ns>90&&ns<=100) {
                    holder.img_rssi.setImageResource(R.mipmap.signal_0);
                } else {
                    holder.img_rssi.setImageResource(R.mipmap.signal_0);
                }
                // Brightness Bn on a 0–255 scale becomes a percentage rounded up. Example:
                // 128/255×100 = 50.2, which shows as 51%.
                holder.tv_w.setText(  (int)Math.ceil(b.Bn/255.0f*100)+"%");

                // The brightness row is only visible while the light is on.
                if (b.isOpen) {
                    holder.img_light.setImageResource(R.mipmap.on_au_icn);
                    holder.lin_brg.setVisibility(View.VISIBLE);
                } else   {
                    holder.lin_brg.setVisibility(View.GONE);
                    holder.img_light.setImageResource(R.mipmap.off_au_icn);
                }
               // The aurora layout looks up the custom name with the bare MAC as key, unlike the
               // default layout, which uses "name" plus the MAC.
               String   Name = (String) PreferenceUtil.get(b.getMac(), "");
              if ( !TextUtils.isEmpty(Name)) {
                  holder.tv_dev_name.setText(Name);
              }else {
                  holder.tv_dev_name.setText(b.getName());
              }
                holder.tv_rs.setText("-"+ns);
            }
        }else {
            holder.re_defult.setVisibility(View.VISIBLE);
            holder.re_aurora.setVisibility(View.GONE);
            if (b!=null){
                int ns =Math.abs(b.getRssi());
                Log.e(" = = = ", "onBindViewHolder: "+b.getRssi()+" = = = "+b.getMac());
                // Default-layout thresholds on |RSSI| are looser: 75 or less is signal_4, then 85,
                // 90 and 95 step down through signal_3 to signal_1, and above 95 is signal_0.
                if (ns<=75) {
                    holder.img_rssi .setImageResource(R.mipmap.signal_4);
                } else if (ns>75&&ns<=85) {
                    holder.img_rssi .setImageResource(R.mipmap.signal_3);
                }else if (ns>85&&ns<=90) {
                    holder.img_rssi .setImageResource(R.mipmap.signal_2);
                }else if (ns>90&&ns<=95) {
                    holder.img_rssi .setImageResource(R.mipmap.signal_1);
                }else if (ns>95) {
                    holder.img_rssi .setImageResource(R.mipmap.signal_0);
                }
            }
            // saved custom name for this device's MAC
            String   Name = (String) PreferenceUtil.get("name" + b.getMac(), "");
            if ( !TextUtils.isEmpty(Name)) {
                holder.name.setText(Name);
            }else {
                holder.name.setText(b.getName());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position and b are the values captured when this row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position,b);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemLongClick(holder.itemView, position,b);
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run afterwards.
                return false;
            }
        });
    }
    @Override
    public int getItemCount() {
       return list.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_device, viewGroup, false);
        return new VH(view);
    }
  public  interface  OnItemClickListener{
      void onItemLongClick(View view, int position, MyBleDevice bleDevice);
      void onItemClick(View view, int position, MyBleDevice bleDevice);
  }

    /**
     * The holder keeps the views of both layouts, and onBindViewHolder shows one container and
     * hides the other. img_rss is looked up but not used by the shown code.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img_rss;
        public final TextView name,tv_rs,tv_dev_name,tv_w;
        public final ImageView img_rssi,img_light;
        public final RelativeLayout re_aurora,re_defult;
        public final LinearLayout lin_brg;

        public VH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name);
            img_rssi = itemView.findViewById(R.id.img_rssi);
            tv_dev_name=itemView.findViewById(R.id.tv_dev_name);
            tv_rs=itemView.findViewById(R.id.tv_rs);
            img_light=itemView.findViewById(R.id.img_light);
            img_rss=itemView.findViewById(R.id.img_rss);
            re_defult=itemView.findViewById(R.id.re_defult);
            re_aurora=itemView.findViewById(R.id.re_aurora);
            lin_brg=itemView.findViewById(R.id.lin_brg);
            tv_w=itemView.findViewById(R.id.tv_w);
        }
    }
}
