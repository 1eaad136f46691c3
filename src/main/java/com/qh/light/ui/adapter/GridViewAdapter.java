/*
 * Fills a grid with icon-and-label cells from a list of GridItem and lets setChecked mark a single
 * cell with a check icon. Each icon's height is set from its cell's width once layout has run.
 * Cells reuse inflated rows through a ViewHolder kept in the row's tag, and the count and items
 * come from the adapter's own list field.
 */
package com.qh.light.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.bean.GridItem;

import java.util.List;

public class GridViewAdapter extends ArrayAdapter<GridItem> {

    private Context mContext;
    private int layoutResourceId;
    private List<GridItem> datalist;

    public GridViewAdapter(Context mContext, int layoutResourceId, List<GridItem> listdata) {

        super(mContext, layoutResourceId, listdata);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.datalist = listdata;
    }

    /**
     * Replaces only the local list. The item count is taken from this list.
     */
    public void setGridData(List<GridItem> listdata) {
        this.datalist = listdata;
        notifyDataSetChanged();
    }


    public void setChecked(int position){
        // Every item is cleared before one is checked, so exactly one item is checked afterwards;
        // position must lie inside the list.
        for (int i=0;i<datalist.size();i++){
            datalist.get(i).isChecked=false;
        }
        datalist.get(position).isChecked=true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, since its inflater is taken through a cast.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) row.findViewById(R.id.text);
            holder.imageView = (ImageView) row.findViewById(R.id.img);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.relativeLayout);
            holder.ic_check=(ImageView) row.findViewById(R.id.ic_check);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        GridItem item = datalist.get(position);
        holder.textView.setText(item.item);
        holder.imageView.setImageResource(item.viewid);
        holder.ic_check.setVisibility(View.GONE);
        if (item.isChecked) {
            holder.ic_check.setVisibility(View.VISIBLE);
        } else {
            holder.ic_check.setVisibility(View.GONE);
        }



        // The height can only be computed once the cell has a measured width, so the listener
        // waits for the next layout pass and removes itself after one run. Integer division comes
        // first: a width of 301 px gives 301 / 3 * 2 = 200 px.
        final ViewHolder holder11 = holder;
        //设置ImageView的高度
        holder.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //ImageView的高度取RelativeLayout宽度的2/3
                setwidth(holder11.imageView, holder11.relativeLayout.getWidth() / 3 * 2);
                holder11.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        return row;
    }

    public void setwidth(View view, int width) {
        // Sets the height, not the width, to the given pixels; the view must sit in a
        // RelativeLayout for the cast to work.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = width;
        view.setLayoutParams(params);

    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout relativeLayout;
        ImageView ic_check;
    }
}
