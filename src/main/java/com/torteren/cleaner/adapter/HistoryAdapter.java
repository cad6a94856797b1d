/*
 * Lists cleaning history entries, each with a count line and a timestamp, and opens the entry's
 * detail screen on tap. The list passed in is kept as given, and a null list shows no rows.
 */
package com.torteren.cleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.cleaner.data.HistoryBean;
import com.torteren.cleaner.util.ActivityLauncher;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context            context;
    private List<HistoryBean> historyList;
    public HistoryAdapter(Context context,List<HistoryBean> historyList){
        this.context= context;
        this.historyList = historyList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent,false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder historyHolder  = (HistoryViewHolder) holder;
        final HistoryBean bean =historyList.get(position);
        // The value from getType is shown in front of the words "items deleted".
        historyHolder.countView.setText(bean.getType()+" items deleted");
        // A new formatter is made on each bind; the pattern prints year-month-day and 24-hour time
        // down to seconds in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        historyHolder.timeView.setText(format.format(bean.getTime()));
        // bean is final so the listener opens the detail of the entry bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openHistoryDetail(context,bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyList==null?0:historyList.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder{
        public TextView countView,timeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            countView = (TextView)itemView.findViewById(R.id.tv_clean_count);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
        }
    }
}
