/*
 * Bare RecyclerView holder that only wraps the given item view and adds no fields of its own.
 */
package com.qh.light.ui.views.wh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class WheelViewHolder extends RecyclerView.ViewHolder {

    WheelViewHolder(View itemView) {
        super(itemView);
    }
}
