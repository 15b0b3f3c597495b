/*
 * Holds one calendar cell's display state as plain fields with getters and setters. MonthAdapter
 * reads type for the background, text color and clickability, uses currentDay for the today color,
 * shows date and desc, and passes parentPos back through its click listener.
 */
package com.galritix.calendarlibrary.entity;

/**
 * 日历中的一天。type：0 可选，1 月首空白，3 单选，4 今天之后（不可点），5 范围内，6 范围终点，7 范围起点
 */
public class DateEntity {
    private int type;
    //所在月份在列表中的索引
    private int parentPos;
    private int date;
    //农历描述
    private String desc;
    private boolean currentDay;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentPos() {
        return parentPos;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }
}
