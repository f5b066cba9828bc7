/*
 * Shows a list of titles as TextView rows and highlights at most one, the row whose index equals
 * mCheckedPosition. setDatas replaces the rows, setItemChecked moves the highlight, and a click
 * reports the row's current position to the listener; both setters redraw every row.
 */
package com.zebra.zy.ui.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.zy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's tab menu: one row per title, the checked row highlighted.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<String> mItems = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted at first; setDatas does not reset it, so the
     * same index stays highlighted in a new list.
     */
    private int mCheckedPosition = -1;
    private OnItemClickListener mClickListener;

    public MenuAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Items are copied into mItems, so later changes to the caller's list are not seen; null just
     * empties the menu.
     */
    public void setDatas(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItemChecked(int position) {
        mCheckedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, since onBindViewHolder casts itemView to one.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                mInflater.inflate(R.layout.item_menu, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than fixed at bind time, so it stays right
            // after rows move; NO_POSITION during a removal is ignored.
            int position = holder.getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(position, v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tvName = (TextView) holder.itemView;
        // The selected state and the text colour both follow this one check, gold for the checked
        // row and black for the others.
        boolean checked = position == mCheckedPosition;
        tvName.setText(mItems.get(position));
        tvName.setSelected(checked);
        tvName.setTextColor(ContextCompat.getColor(mContext,
                checked ? R.color.main_color_gold : R.color.main_color_black));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
