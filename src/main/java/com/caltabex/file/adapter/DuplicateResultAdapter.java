package com.caltabex.file.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltabex.file.ResourceIds;
import com.caltabex.file.data.Duplicate;
import com.caltabex.file.search.StorageUtils;

import java.util.List;

/**
 * Rows of DuplicateFinder.getCategoryResults: an Integer is a group header, a Duplicate a file of
 * that group.
 */
public class DuplicateResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnFileClickListener {
        void onFileClick(int position, Duplicate duplicate);
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_FILE = 1;

    private final List<Object> items;
    private final OnFileClickListener listener;

    public DuplicateResultAdapter(List<Object> items, OnFileClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Integer ? TYPE_GROUP : TYPE_FILE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_GROUP ? ResourceIds.LayoutIds.item_duplicate_group : ResourceIds.LayoutIds.item_duplicate_file;
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
        if (viewType == TYPE_FILE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onFileClick(position, (Duplicate) items.get(position));
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        Object item = items.get(position);
        if (item instanceof Integer) {
            text.setText(text.getContext().getString(ResourceIds.StringIds.duplicate_group, item));
        } else {
            Duplicate duplicate = (Duplicate) item;
            text.setText(duplicate.getFile().getName() + "\n"
                    + StorageUtils.byteCountToDisplaySize(duplicate.getFile().length()) + "  " + duplicate.getFile().getParent());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
