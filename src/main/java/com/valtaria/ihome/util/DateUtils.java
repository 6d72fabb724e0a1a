/*
 * Formats and parses dates as Chinese or numeric strings and builds a list of day choices.
 * Timestamps come in two units: formatDateSlash, formatMonthDay, formatChineseMonthDay,
 * formatChineseDate and formatChineseDateTime take seconds and multiply by 1000, while
 * formatDateDash, formatTime and getWeekdayName take milliseconds. getDayOptions relies on this
 * split. Each call builds its own formatter or calendar in the default time zone, so calls share
 * no formatter state.
 */
package com.valtaria.ihome.util;

import com.valtaria.ihome.bean.DayOption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    /**
     * 将时间戳转换为带/的日期格式
     */
    public static String formatDateSlash(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return format.format(time * 1000);
    }

    /**
     * 将时间戳转换为日期格式
     */
    public static String formatDateDash(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(time);
    }

    public static String formatMonthDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return format.format(time * 1000);
    }

    public static String formatChineseMonthDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
        return format.format(time * 1000);
    }

    public static String formatChineseDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("y年M月d日", Locale.CHINA);
        return format.format(time * 1000);
    }

    public static String formatChineseDateTime(long time) {
        // HH is a 24-hour field, so an afternoon time reads as 14:30 rather than 2:30.
        SimpleDateFormat format = new SimpleDateFormat("y年M月d日 HH:mm", Locale.CHINA);
        return format.format(time * 1000);
    }

    public static String getWeekdayName(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Maps the calendar's day-of-week constant to a Chinese name. DAY_OF_WEEK only yields the
        // seven handled values, but the default branch lets the switch return on every path.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            case Calendar.SUNDAY:
                return "星期日";
            default:
                return "--";
        }
    }

    public static List<DayOption> getDayOptions() {
        List<DayOption> options = new ArrayList<>();
        Calendar calendar;
        // Produces 11 options, today plus the next ten days. Each entry reads the current clock,
        // so every one keeps the present time of day rather than midnight.
        for (int i  = 0; i <= 10; i++) {
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            long time = calendar.getTimeInMillis();
            DayOption option = new DayOption();
            option.setIndex(i);
            // The time is stored in seconds, which is why the month-day formatter below receives
            // getTime() while getWeekdayName receives the millisecond value.
            option.setTime(time / 1000);
            // The first three entries get relative labels; from index 3 on, the label is month,
            // day and weekday, as in "M月d日 星期X".
            if (i ==0) {
                option.setContent("今天");
            } else if (i == 1) {
                option.setContent("明天");
            } else if (i == 2) {
                option.setContent("后天");
            } else {
                option.setContent(formatChineseMonthDay(option.getTime()) + " " + getWeekdayName(time));
            }
            options.add(option);
        }
        return options;
    }

    /**
     * Reformats a yyyy-MM-dd string as MM/dd; parse reads from the start and ignores any text
     * after the date.
     */
    public static String convertToMonthDay(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat m = new SimpleDateFormat("MM/dd", Locale.CHINA);
        try {
            Date d = f.parse(date);
            return m.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse error the date is shown as it came, not as a made-up one.
            return date;
        }
    }

    public static long parseDateTimeToMillis(String dateTime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return f.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Any string not matching yyyy-MM-dd HH:mm:ss yields 0, the same value as the epoch
            // instant.
            return 0;
        }
    }

    public static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(time);
    }

    /**
     * Matches English day names by their first three letters, so "Mon" and "Monday" both work;
     * anything else is returned unchanged. A null argument throws on toLowerCase.
     */
    public static String translateWeekday(String weekday) {
        if (weekday.toLowerCase().startsWith("mon")) {
            return "星期一";
        } else if (weekday.toLowerCase().startsWith("tue")) {
            return "星期二";
        } else if (weekday.toLowerCase().startsWith("wed")) {
            return "星期三";
        } else if (weekday.toLowerCase().startsWith("thu")) {
            return "星期四";
        } else if (weekday.toLowerCase().startsWith("fri")) {
            return "星期五";
        } else if (weekday.toLowerCase().startsWith("sat")) {
            return "星期六";
        } else if (weekday.toLowerCase().startsWith("sun")) {
            return "星期日";
        }

        return weekday;
    }

}
