/*
 * Builds a vertically scrolling list of month grids that ends at the current month, and turns taps
 * on day cells into either one picked day or a start–end range. initData fills monthList with the
 * current month and the twelve before it. initRv binds that list to a RecyclerView that shows the
 * current month at the bottom, and scrolling toward the top calls loadData to append twelve older
 * months. Taps arrive in onMonthClick, which alternates between a first and a second pick,
 * rewrites each DateEntity's type code and refreshes the touched months, while resetSelect undoes
 * the previous marking. The first/second year, month, day and position fields are shared by
 * onMonthClick, resetSelect and getSelectedDate, and DateSelectedListener reports cancel, submit,
 * select and unselect events.
 */
package com.galritix.calendarlibrary.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galritix.calendarlibrary.R;
import com.galritix.calendarlibrary.adapter.MonthAdapter;
import com.galritix.calendarlibrary.entity.DateEntity;
import com.galritix.calendarlibrary.entity.MonthEntity;
import com.galritix.calendarlibrary.utils.DateUtils;
import com.galritix.calendarlibrary.utils.Lunar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description： 日历选择
 */

public class VerticalCalendarView extends FrameLayout implements MonthAdapter.OnMonthChildClickListener{
    private RecyclerView mRvCalendar;
    private TextView selectDefault;
    private LinearLayout selectLayout;
    private TextView selectStart;
    private TextView selectEnd;
    private TextView tvCancel;
    private FrameLayout flSubmit;

    /**
     * Index 0 is the current month and each higher index is one month earlier; DateEntity parent
     * positions and the selection position fields are indexes into this list.
     */
    private List<MonthEntity> monthList = new ArrayList<>();
    /**
     * After initData and after each full loadData, this points at day 1 of the month just before
     * the oldest entry in monthList, which is where the next loadData starts.
     */
    private Calendar calendar;
    private MonthAdapter adapter;
    private int curYear;
    private int curMonth;
    private int curDay;

    /**
     * Year, 0-based month and day of the first pick, used for the day offset in onMonthClick and
     * for formatting in getSelectedDate.
     */
    private int firstSelectYear;
    private int firstSelectMonth;
    private int firstSelectDate;

    /**
     * Each pick is held as a monthList index plus an index into that month's cell list, leading
     * blank cells included; -1 means no pick.
     */
    private int firstSelectDatePos = -1;
    private int firstSelectMonthPos = -1;
    private int secondSelectDatePos = -1;
    private int secondSelectMonthPos = -1;

    private LinearLayoutManager llm;
    /**
     * True means the next tap starts a new selection; false means a first pick is waiting for the
     * tap that ends the range.
     */
    private boolean isFirstSelect = true;

    private DateSelectedListener selectedListener;

    /**
     * When false, onMonthClick treats every tap as a first pick, so only one day is marked at a
     * time.
     */
    public boolean isAllowMultiple = true;
    private int secondSelectYear;
    private int secondSelectMonth;
    private int secondSelectDate;


    public VerticalCalendarView(Context context) {
        super(context);
        initViews();
    }

    public VerticalCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VerticalCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VerticalCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();

    }

    private void initViews(){
        // The inflated root is this FrameLayout itself, so the lookups below find the child views
        // that were just attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar, VerticalCalendarView.this, true);
        mRvCalendar = view.findViewById(R.id.rv_calendar);
        selectDefault = view.findViewById(R.id.tv_select_default);
        selectLayout = view.findViewById(R.id.ll_select_sel);
        selectStart = view.findViewById(R.id.tv_select_start_date);
        selectEnd = view.findViewById(R.id.tv_select_end_date);
        tvCancel = view.findViewById(R.id.tv_cancel);
        flSubmit = view.findViewById(R.id.fl_submit);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null){
                    selectedListener.onCancel();
                }
            }
        });
        flSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null){
                    selectedListener.onSubmit();
                }
            }
        });
        //初始化数据
        initData();
        //设置适配器
        initRv();
    }

    /**
     * Worked example for the leading blanks: a month whose first day is a Wednesday gives
     * DAY_OF_WEEK 4, so three type-1 blank cells come before day 1 and the weeks start on Sunday.
     * The loop runs i from 0 to 12 inclusive, giving 13 months.
     */
    private void initData() {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        curYear = year;
        curMonth = month;
        curDay = date;
        Log.e("日期", "set为" + year + "-11-1");
        // Day 1 makes DAY_OF_WEEK below the weekday of the month's first day, for this month and
        // for every month reached by the backward steps.
        calendar.set(year,month,1);
        for (int i = 0; i <= 12; i++) {
            int tempYear = calendar.get(Calendar.YEAR);
            int tempMonth = calendar.get(Calendar.MONTH);
            List<DateEntity> dateList = new ArrayList<>();
            MonthEntity monthEntity = new MonthEntity();
            monthEntity.setMonth(tempMonth);
            //获得当月最大天数
            int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
            //本月第一天是星期几-1，即为前面空数据个数
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK)-1;
            //月首空数据
            for (int j = 0; j < weekDay; j++) {
                DateEntity dateEntity = new DateEntity();
                dateEntity.setType(1);
                dateList.add(dateEntity);
            }
            //填充数据
            for (int j = 1; j <= actualMaximum; j++) {
                DateEntity dateEntity = new DateEntity();
                //记录父布局索引
                dateEntity.setParentPos(i);
                //设置data
                dateEntity.setDate(j);
                //设置描述
                dateEntity.setDesc(Lunar.getLunarDate(tempYear, tempMonth + 1, j));
                //判断当前数据是否是今日，是的话标记
                if (tempYear == curYear && tempMonth == curMonth && j == curDay){
                    dateEntity.setCurrentDay(true);
                }else {
                    dateEntity.setCurrentDay(false);
                }
                // Only days after today in the current month get type 4; every other built month
                // lies in the past, so all its days get type 0.
                if (j > curDay && tempMonth == curMonth &&tempYear == curYear){
                    //如果时间是当前时间之后就不设置点击事件
                    dateEntity.setType(4);
                }else {
                    dateEntity.setType(0);
                }
                dateList.add(dateEntity);
            }
            // A month in the current year is titled by getUpNum's month name alone; an earlier
            // month gets the year, 年, the 1-based month number and 月.
            String title = "";
            if (tempYear == curYear){
                title = getUpNum(tempMonth);
            }else {
                title = tempYear + "年" + (tempMonth+1) + "月";
            }
            monthEntity.setTitle(title);
            monthEntity.setList(dateList);
            monthEntity.setYear(tempYear);
            monthList.add(monthEntity);
            // Moving back one month for the next iteration; after the loop this leaves calendar 13
            // months before the current month.
            calendar.add(Calendar.MONTH,-1);
        }
    }

    /**
     * Appends the next twelve older months, starting where calendar stands, and numbers their
     * cells' parent positions from startPos so indexes stay continuous. Every month here is in the
     * past, so no day gets type 4 and every title includes the year. Nothing is added once
     * calendar's year is more than nine years before the current year; for example, a gap of 10
     * returns at once.
     */
    public void loadData(){
        int startPos = monthList.size();
        int year = calendar.get(Calendar.YEAR);
        if (curYear - year > 9){
            return;
        }
        Log.e("日期", "get到" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE));
        for (int i = 0; i < 12; i++) {
            int tempYear = calendar.get(Calendar.YEAR);
            int tempMonth = calendar.get(Calendar.MONTH);
            List<DateEntity> dateList = new ArrayList<>();
            MonthEntity monthEntity = new MonthEntity();
            monthEntity.setMonth(tempMonth);
            //获得当月最大天数
            int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
            //本月第一天是星期几-1，即为前面空数据个数
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK)-1;
            //月首空数据
            for (int j = 0; j < weekDay; j++) {
                DateEntity dateEntity = new DateEntity();
                dateEntity.setType(1);
                dateList.add(dateEntity);
            }
            //填充数据
            for (int j = 1; j <= actualMaximum; j++) {
                DateEntity dateEntity = new DateEntity();
                //记录父布局索引
                dateEntity.setParentPos(startPos + i);
                dateEntity.setDate(j);
                dateEntity.setDesc(Lunar.getLunarDate(tempYear, tempMonth + 1, j));
                dateEntity.setType(0);
                dateList.add(dateEntity);
            }
            String title = tempYear + "年" + (tempMonth+1) + "月";
            monthEntity.setTitle(title);
            monthEntity.setList(dateList);
            monthEntity.setYear(tempYear);
            monthList.add(monthEntity);
            calendar.add(Calendar.MONTH,-1);
        }
        // Appended months change the item count, so the whole adapter is refreshed.
        adapter.notifyDataSetChanged();
    }

    private void initRv() {
        // reverseLayout is true, so position 0 (the current month) sits at the bottom and older
        // months stack above it.
        llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        mRvCalendar.setLayoutManager(llm);
        adapter = new MonthAdapter(getContext(),monthList);
        adapter.setChildClickListener(VerticalCalendarView.this);
        mRvCalendar.setAdapter(adapter);
        mRvCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With the reversed layout, a negative dy moves toward older months. Example: with
                // 13 items and 2 children on screen, last visible 11 gives 13 > 13, which is
                // false, so nothing loads; last visible 12 gives 14 > 13, so loadData runs. Later
                // scroll events that still meet the test call it again, and each call adds twelve
                // more months until the year limit.
                if (dy < 0){
                    //向上滑动
                    int childCount = llm.getChildCount();
                    int itemCount = llm.getItemCount();
                    int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                    llm.findFirstVisibleItemPosition();
                    if (lastVisibleItemPosition + childCount > itemCount){
                        //加载更多
                        loadData();
                        Log.e("日期", "加载更多" );
                    }
                }
            }
        });
    }

    @Override
    public void onMonthClick(int monthPos, int datePos) {
        if (monthPos == firstSelectMonthPos && datePos == firstSelectDatePos){
            return;
        }
        Log.e("日期：", "选中位置为（" + monthPos + "," + datePos + ")");
        MonthEntity monthEntity = monthList.get(monthPos);
        DateEntity dateEntity = monthEntity.getList().get(datePos);
        int calendarYear = monthEntity.getYear();
        int calendarMonth = monthEntity.getMonth();
        int date = dateEntity.getDate();
        if (!isAllowMultiple){
            //不允许多选
            isFirstSelect = true;
        }
        // resetSelect runs before the first-pick fields are overwritten because it needs the old
        // positions to clear the previous day or range; type 3 marks a single picked day.
        if (isFirstSelect){
            //第一次选择,或者不允许多选就也是第一次选择
            //重置旧的选择
            resetSelect();
            if (selectedListener != null){
                selectedListener.onSelect();
            }
            firstSelectYear = calendarYear;
            firstSelectMonth = calendarMonth;
            firstSelectDate = date;
            Log.e("日期：","第一次选中日期" + firstSelectYear + "年" + firstSelectMonth + "月" + firstSelectDate + "号");
            dateEntity.setType(3);
            adapter.notifyItemChanged(monthPos);
            firstSelectMonthPos = monthPos;
            firstSelectDatePos = datePos;
            isFirstSelect = false;
        }else {
            //已经第一次选择过了就是第二次选择
            if (firstSelectMonthPos == -1 || firstSelectDatePos == -1){
                //没选第一次就不处理
                isFirstSelect = true;
                return;
            }
            //设置选中范围
            Date temp = new Date(firstSelectYear,firstSelectMonth,firstSelectDate);
            Date temp2 = new Date(calendarYear, calendarMonth, date);
            Log.e("日期：","第二次选中日期" + calendarYear + "年" + calendarMonth + "月" + date + "号");
            int offsetDay = DateUtils.calcDayOffset(temp, temp2);
            Log.e("日期","日期差为" + offsetDay);
            secondSelectYear = calendarYear;
            secondSelectMonth = calendarMonth;
            secondSelectDate = date;
            int tempStartMonthPos = firstSelectMonthPos;
            int tempStartDatePos = firstSelectDatePos;
            int tempEndMonthPos = monthPos;
            int tempEndDatePos = datePos;
            if (offsetDay < 0){
                //交换数据
                tempStartMonthPos = monthPos;
                tempStartDatePos = datePos;
                tempEndMonthPos = firstSelectMonthPos;
                tempEndDatePos = firstSelectDatePos;
            }
            // Within one month the start cell gets 7, the end cell 6 and the cells between get 5;
            // blank cells never fall inside, because they only come before day 1.
            if (tempStartMonthPos == tempEndMonthPos){
                List<DateEntity> dateList = monthList.get(tempStartMonthPos).getList();
                //范围内选中
                for (int i = tempStartDatePos; i <= tempEndDatePos; i++) {
                    DateEntity tempDate = dateList.get(i);
                    if (i == tempStartDatePos){
                        //起始
                        tempDate.setType(7);
                    }else if (i == tempEndDatePos){
                        //结束
                        tempDate.setType(6);
                    }else {
                        //中
                        tempDate.setType(5);
                    }
                }
                adapter.notifyItemChanged(tempStartMonthPos);
            }else {
                // The earlier start month has the larger index, so the loop runs from the end
                // month's index up to the start month's. Example: start in month 3 and end in
                // month 1 gives month 3 from the start cell to the end of its list, every day of
                // month 2, and month 1 from its first cell to the end cell, with type-1 blanks
                // skipped. Each touched month is refreshed.
                for (int i = tempEndMonthPos; i <= tempStartMonthPos; i++) {
                    List<DateEntity> dateList = monthList.get(i).getList();
                    if (i == tempStartMonthPos){
                        //头部月
                        for (int j = tempStartDatePos; j < dateList.size(); j++) {
                            DateEntity tempDate = dateList.get(j);
                            if (j == tempStartDatePos){
                                //起始
                                tempDate.setType(7);
                            }else {
                                //中
                                tempDate.setType(5);
                            }
                        }
                    }else if (i == tempEndMonthPos){
                        //尾部月
                        for (int j = 0; j <= tempEndDatePos; j++) {
                            DateEntity tempDate = dateList.get(j);
                            if (tempDate.getType() == 1){
                                continue;
                            }
                            if (j == tempEndDatePos){
                                //终点
                                tempDate.setType(6);
                            }else {
                                //中
                                tempDate.setType(5);
                            }
                        }
                    }else {
                        //整月
                        for (int j = 0; j < dateList.size(); j++) {
                            DateEntity tempDate = dateList.get(j);
                            if (tempDate.getType() == 1){
                                continue;
                            }
                            //中
                            tempDate.setType(5);
                        }
                    }
                    adapter.notifyItemChanged(i);
                }
            }
            // The tapped positions are stored as they were clicked, not ordered; resetSelect and
            // getSelectedDate reorder them. Setting the flag back to true means the next tap
            // clears this range.
            secondSelectMonthPos = monthPos;
            secondSelectDatePos = datePos;
            isFirstSelect = true;
        }
    }

    /**
     * The default label is shown, the selection layout is hidden and onUnSelect is called on every
     * call, even when nothing is picked; after that, the method returns if there is no first pick.
     */
    public void resetSelect() {
        selectDefault.setVisibility(VISIBLE);
        selectLayout.setVisibility(GONE);
        if (selectedListener != null){
            selectedListener.onUnSelect();
        }
        if (firstSelectMonthPos == -1){
            return;
        }
        // Reached after a finished range. The pair is swapped when the first pick's month index is
        // smaller (a newer month), or when both are in the same month and the first pick's cell
        // comes later, so the start is the earlier date. The cells are then walked the same way
        // onMonthClick marked them and set back to type 0.
        if (isFirstSelect && isAllowMultiple){
            int tempStartMonthPos = firstSelectMonthPos;
            int tempStartDatePos = firstSelectDatePos;
            int tempEndMonthPos = secondSelectMonthPos;
            int tempEndDatePos = secondSelectDatePos;
            if (tempStartMonthPos < tempEndMonthPos || (tempStartMonthPos == tempEndMonthPos && tempStartDatePos > tempEndDatePos)){
                tempStartMonthPos = secondSelectMonthPos;
                tempStartDatePos = secondSelectDatePos;
                tempEndMonthPos = firstSelectMonthPos;
                tempEndDatePos = firstSelectDatePos;
            }
            if (tempStartMonthPos == tempEndMonthPos){
                List<DateEntity> dateList = monthList.get(tempStartMonthPos).getList();
                //范围内取消选中
                for (int i = tempStartDatePos; i <= tempEndDatePos; i++) {
                    DateEntity tempData = dateList.get(i);
                    tempData.setType(0);
                }
                adapter.notifyItemChanged(tempStartMonthPos);
            }else {
                for (int i = tempEndMonthPos; i <= tempStartMonthPos; i++) {
                    List<DateEntity> list = monthList.get(i).getList();
                    if (i == tempStartMonthPos){
                        //头部月
                        for (int j = tempStartDatePos; j < list.size(); j++) {
                            DateEntity dateEntity = list.get(j);
                            dateEntity.setType(0);
                        }
                    }else if (i == tempEndMonthPos){
                        //尾部月
                        for (int j = 0; j <= tempEndDatePos; j++) {
                            DateEntity dateEntity = list.get(j);
                            if (dateEntity.getType() == 1){
                                continue;
                            }
                            dateEntity.setType(0);
                        }
                    }else {
                        //整月
                        for (int j = 0; j < list.size(); j++) {
                            DateEntity dateEntity = list.get(j);
                            if (dateEntity.getType() == 1){
                                continue;
                            }
                            dateEntity.setType(0);
                        }
                    }
                    adapter.notifyItemChanged(i);
                }
            }
            firstSelectMonthPos = -1;
            firstSelectDatePos = -1;
            secondSelectMonthPos = -1;
            secondSelectDatePos = -1;
        }else {
            List<DateEntity> lastList = monthList.get(firstSelectMonthPos).getList();
            DateEntity lastEntity = lastList.get(firstSelectDatePos);
            lastEntity.setType(0);
            adapter.notifyItemChanged(firstSelectMonthPos);
            firstSelectMonthPos = -1;
            firstSelectDatePos = -1;
            secondSelectMonthPos = -1;
            secondSelectDatePos = -1;
            isFirstSelect = true;
        }
    }

    /**
     * Returns null with no pick, one string for a single day, or two for a range, all in
     * yyyy-MM-dd form; the stored 0-based months match Calendar.set. A range is ordered by the
     * same position rule as resetSelect, so the earlier date comes first: a first pick at month
     * index 0 and a second at index 2 gives 0 < 2, so the strings swap.
     */
    public String[] getSelectedDate(){
        if (firstSelectMonthPos == -1 || firstSelectDatePos == -1){
            return null;
        }
        if (secondSelectMonthPos == -1 || secondSelectDatePos == -1){
            String[] result = new String[1];
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            instance.set(firstSelectYear,firstSelectMonth,firstSelectDate);
            result[0] = format.format(instance.getTime());
            return result;
        }else {
            String[] result = new String[2];
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            instance.set(firstSelectYear,firstSelectMonth,firstSelectDate);
            result[0] = format.format(instance.getTime());
            instance.set(secondSelectYear, secondSelectMonth, secondSelectDate);
            result[1] = format.format(instance.getTime());
            int tempStartMonthPos = firstSelectMonthPos;
            int tempStartDatePos = firstSelectDatePos;
            int tempEndMonthPos = secondSelectMonthPos;
            int tempEndDatePos = secondSelectDatePos;
            if (tempStartMonthPos < tempEndMonthPos || (tempStartMonthPos == tempEndMonthPos && tempStartDatePos > tempEndDatePos)){
                String temp = result[0];
                result[0] = result[1];
                result[1] = temp;
            }
            return result;
        }
    }

    public void setSelectedListener(DateSelectedListener listener){
        selectedListener = listener;
    }

    /**
     * Maps a 0-based Calendar.MONTH value to its Chinese month name; a value outside 0–11 gives an
     * empty string.
     */
    private String getUpNum(int count){
        String upNum;
        switch (count){
            case 0:
                upNum = "一月";
                break;
            case 1:
                upNum = "二月";
                break;
            case 2:
                upNum = "三月";
                break;
            case 3:
                upNum = "四月";
                break;
            case 4:
                upNum = "五月";
                break;
            case 5:
                upNum = "六月";
                break;
            case 6:
                upNum = "七月";
                break;
            case 7:
                upNum = "八月";
                break;
            case 8:
                upNum = "九月";
                break;
            case 9:
                upNum = "十月";
                break;
            case 10:
                upNum = "十一月";
                break;
            case 11:
                upNum = "十二月";
                break;
            default:
                upNum = "";
                break;
        }
        return upNum;
    }

    /**
     * onCancel and onSubmit come from the two views wired in initViews. onUnSelect comes from
     * every resetSelect call, so a first pick fires onUnSelect and then onSelect, while a second
     * pick fires neither.
     */
    public interface DateSelectedListener {
        void onCancel();

        void onSelect();

        void onSubmit();

        void onUnSelect();
    }
}
