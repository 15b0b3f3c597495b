/*
 * Groups one month's title with its DateEntity list. MonthAdapter shows the title and adds one
 * grid cell for each list entry, in list order, leading blanks included.
 */
package com.galritix.calendarlibrary.entity;

import java.util.List;

/**
 * 日历中的一个月，month 从 0 开始
 */
public class MonthEntity {
    private int month;
    private int year;
    private String title;
    private List<DateEntity> list;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DateEntity> getList() {
        return list;
    }

    public void setList(List<DateEntity> list) {
        this.list = list;
    }
}
