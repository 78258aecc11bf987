package com.jp.antiaddiction.net.date;

public class HolidayBean {
    private final String date;
    private final String dateType;

    public HolidayBean(String date, String dateType) {
        this.date = date;
        this.dateType = dateType;
    }

    /** yyyy-MM-dd */
    public String getDate() {
        return date;
    }

    /** "1" a legal holiday, "2" a weekend day that is a make-up workday */
    public String getDateType() {
        return dateType;
    }
}
