/*
 * Lists scheduled timers in a RecyclerView, one row per bean. Each row shows its 1-based number, a
 * zero-padded time, weekday names decoded from a bitmask and a brightness percentage. setData
 * replaces the backing list. Toggling a row's checkbox writes isWork back into the bean, sends the
 * whole bean through AuarBleOperateTool and rebinds the row, while a tap on the row goes to the
 * registered OnItemClickListener.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.AuarTimingBean;
import com.qh.light.utils.AuarBleOperateTool;

import java.util.ArrayList;
import java.util.List;

public class TimingAdapter extends RecyclerView.Adapter<TimingAdapter.VH> {

    /**
     * Weekday flags start at bit 1, so bit 0 is not a day; EVERYDAY is 0xFE.
     */
    public static final int MON = 0x02;
    public static final int TUE = 0x04;
    public static final int WED = 0x08;
    public static final int THU = 0x10;
    public static final int FRI = 0x20;
    public static final int SAT = 0x40;
    public static final int SUN = 0x80;
    public static final int EVERYDAY = MON | TUE | WED | THU | FRI | SAT | SUN;


    private OnItemClickListener onItemClickListener;

    private int tag;
    private List<AuarTimingBean> mlist = new ArrayList<>();
    /**
     * Hour and minute are padded to two digits, so 7 and 5 show as 07:05.
     */
    public String mTimerFormat = "%02d:%02d";

    public TimingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's own list, so later edits to the caller's list do
     * not show until setData is called again.
     */
    public void setData(List<AuarTimingBean> data) {
        mlist.clear();
        mlist.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live backing list, including beans edited by the checkbox handler.
     */
    public List<AuarTimingBean> getDatas() {
        return mlist;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        final AuarTimingBean bean = mlist.get(position);
        if (bean != null) {
            holder.tv_num.setText(position + 1 + "");
            String s = String.format(mTimerFormat, bean.hour,
                    bean.minite);
            holder.tv_time.setText(s);

            holder.tv_week.setText("" + getDay(bean.day));
            // isNO selects the icon and whether the brightness label is shown; INVISIBLE keeps the
            // label's space in the row.
            holder.img_switch.setImageResource(bean.isNO ? R.mipmap.operation_light_selected_icn : R.mipmap.operation_light_default_icn);
            holder.ck_switch.setChecked(bean.isWork);
            if (!bean.isNO) {
                holder.tv_bn.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_bn.setVisibility(View.VISIBLE);
            }
            // Bn is on a 0 to 255 scale and rounded up to a percent: 25 gives 25 / 255 * 100 =
            // 9.8, shown as 10%.
            holder.tv_bn.setText((int) Math.ceil(bean.Bn / 255f * 100.00000f) + "%");
        }
        // The listeners capture the bind-time position and bean. After a toggle, brightness is set
        // to 25 before the bean is sent, and notifyItemChanged redraws the row from the updated
        // bean.
        holder.ck_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isWork = holder.ck_switch.isChecked();
                bean.Bn = 25;
                AuarBleOperateTool.getInstance().setTiming(bean);
                notifyItemChanged(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    /**
     * Used by getDay to read string resources.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timing, parent, false);
        return new VH(v);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_num;
        public final TextView tv_time;
        public final TextView tv_week;
        public final TextView tv_bn;
        public final ImageView img_switch;
        public final CheckBox ck_switch;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            tv_bn = (TextView) itemView.findViewById(R.id.tv_bn);
            img_switch = (ImageView) itemView.findViewById(R.id.img_switch);
            ck_switch = (CheckBox) itemView.findViewById(R.id.ck_switch);
        }

    }

    /**
     * Appends each set day's name followed by two spaces, so MON | WED (0x0A) gives the Monday and
     * Wednesday strings with a trailing gap; 0 gives an empty string.
     */
    private String getDay(int day) {
        String week = "";
        if ((day & MON) == MON) {
            week += context.getResources().getString(R.string.MON) + "  ";
        }
        if ((day & TUE) == TUE) {
            week += context.getResources().getString(R.string.TUE) + "  ";
        }
        if ((day & WED) == WED) {
            week += context.getResources().getString(R.string.WED) + "  ";
        }
        if ((day & THU) == THU) {
            week += context.getResources().getString(R.string.THU) + "  ";
        }
        if ((day & FRI) == FRI) {
            week += context.getResources().getString(R.string.FRI) + "  ";
        }
        if ((day & SAT) == SAT) {
            week += context.getResources().getString(R.string.SAT) + "  ";
        }
        if ((day & SUN) == SUN) {
            week += context.getResources().getString(R.string.SUN) + "  ";
        }
        // Only an exact 0xFE collapses to the single every-day string; a value that also has bit 0
        // set keeps the full list.
        if (day == EVERYDAY) {
            week = context.getResources().getString(R.string.EVERYDAY);
        }
        return week;
    }

    /**
     * Interface for receiving click callbacks
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }
}
