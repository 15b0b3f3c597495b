package com.galritix.calendarlibrary;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finds a calendar's shown cells, as a finger would. */
public class CalendarCells {

    /** The grid of the month at monthPos of the calendar's list, scrolled into view. */
    public static GridLayout monthGrid(View calendar, int monthPos) {
        RecyclerView months = calendar.findViewById(R.id.rv_calendar);
        months.scrollToPosition(monthPos);
        shadowOf(getMainLooper()).idle();
        return months.findViewHolderForAdapterPosition(monthPos).itemView.findViewById(R.id.gl_month_days);
    }

    public static View dayCell(View calendar, int monthPos, int day) {
        GridLayout grid = monthGrid(calendar, monthPos);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_date)).getText().toString().equals(String.valueOf(day))) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no day " + day);
    }
}
