/*
 * Adapts a list of MonthEntity objects to RecyclerView rows, each showing a title and a GridLayout
 * with one inflated cell per DateEntity. Binding rebuilds the grid from the month's list, and
 * createDateView reads each entry's type to choose the background, the text color and whether the
 * cell gets a click listener. A tap goes to the OnMonthChildClickListener set through
 * setChildClickListener. It receives the month index stored in the entry and the cell's index in
 * that month's list.
 */
package com.galritix.calendarlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galritix.calendarlibrary.R;
import com.galritix.calendarlibrary.entity.DateEntity;
import com.galritix.calendarlibrary.entity.MonthEntity;

import java.util.List;

/**
 * 一项一个月：标题和从周日开始、每行 7 天的日期格
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {
    private final Context context;
    private final List<MonthEntity> monthList;
    /**
     * Optional; while it is null, taps do nothing. The click handler reads this field at tap time,
     * so a listener set after binding still gets clicks from cells already shown.
     */
    private OnMonthChildClickListener childClickListener;

    public MonthAdapter(Context context, List<MonthEntity> monthList) {
        this.context = context;
        this.monthList = monthList;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthHolder(LayoutInflater.from(context).inflate(R.layout.item_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        MonthEntity monthEntity = monthList.get(position);
        holder.tvTitle.setText(monthEntity.getTitle());
        // Holders are recycled across months, so the previous month's cells must be removed first;
        // otherwise they would stay in the grid ahead of the new ones.
        holder.glDays.removeAllViews();
        List<DateEntity> dateList = monthEntity.getList();
        for (int i = 0; i < dateList.size(); i++) {
            // i counts the blank lead-in cells too, so datePos is the index in getList, not the
            // day of the month: with three leading blanks, day 1 gets datePos 3.
            holder.glDays.addView(createDateView(holder.glDays, dateList.get(i), i));
        }
    }

    private View createDateView(ViewGroup parent, final DateEntity dateEntity, final int datePos) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
        int type = dateEntity.getType();
        //月首空白
        if (type == 1) {
            // Blank cells keep empty texts, no background and no click listener.
            return view;
        }
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDate.setText(String.valueOf(dateEntity.getDate()));
        tvDesc.setText(dateEntity.getDesc());
        int textColor = dateEntity.isCurrentDay() ? R.color.calendar_today : R.color.calendar_text;
        int background = 0;
        // Type 0 is not listed, so it keeps no background and the color chosen above.
        switch (type) {
            case 3:
                background = R.drawable.bg_date_single;
                break;
            case 5:
                background = R.drawable.bg_date_range;
                break;
            case 6:
                background = R.drawable.bg_date_end;
                break;
            case 7:
                background = R.drawable.bg_date_start;
                break;
            case 4:
                textColor = R.color.calendar_text_disabled;
                break;
        }
        // Example: type 6 gets bg_date_end and the selected color, type 5 gets bg_date_range but
        // keeps the today or normal color, and type 4 gets no background, so its disabled color
        // stays.
        if (background != 0) {
            view.setBackgroundResource(background);
            if (type != 5) {
                textColor = R.color.calendar_text_selected;
            }
        }
        int color = context.getResources().getColor(textColor);
        tvDate.setTextColor(color);
        tvDesc.setTextColor(color);
        //今天之后的日期不设置点击事件
        if (type != 4) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childClickListener != null) {
                        childClickListener.onMonthClick(dateEntity.getParentPos(), datePos);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    public void setChildClickListener(OnMonthChildClickListener listener) {
        childClickListener = listener;
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final GridLayout glDays;

        MonthHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_month_title);
            glDays = itemView.findViewById(R.id.gl_month_days);
        }
    }

    public interface OnMonthChildClickListener {
        void onMonthClick(int monthPos, int datePos);
    }
}
