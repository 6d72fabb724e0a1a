/*
 * Plain JUnit checks of DateUtils and CoordTransform. They cover the list of visit-day options,
 * weekday-name translation, and which formatters take seconds versus milliseconds. They also cover
 * round trips between the coordinate systems.
 */
package com.valtaria.ihome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtaria.ihome.bean.DayOption;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

public class DateAndCoordTest {

    @Test
    public void visitDaysRunFromTodayForElevenDaysInSeconds() {
        // Index 0 must be now in seconds within 5 s. Index 10 must be ten days later, with an hour
        // of slack for a daylight-saving shift plus 5 s of run time.
        List<DayOption> days = DateUtils.getDayOptions();
        assertEquals(11, days.size());
        assertEquals("今天", days.get(0).getContent());
        assertEquals("后天", days.get(2).getContent());
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(days.get(0).getTime() - now) < 5);
        assertEquals(now + 10 * 86400, days.get(10).getTime(), 3600 + 5);
        // From index 3 on, an option reads month-day plus weekday, rebuilt here from a calendar
        // three days ahead.
        Calendar third = Calendar.getInstance();
        third.add(Calendar.DATE, 3);
        assertEquals(DateUtils.formatChineseMonthDay(third.getTimeInMillis() / 1000) + " "
                + DateUtils.getWeekdayName(third.getTimeInMillis()), days.get(3).getContent());
    }

    @Test
    public void weekdaysTranslateByShortAndLongNames() {
        assertEquals("星期一", DateUtils.translateWeekday("Mon"));
        assertEquals("星期一", DateUtils.translateWeekday("Monday"));
        assertEquals("星期二", DateUtils.translateWeekday("Tuesday"));
        assertEquals("星期日", DateUtils.translateWeekday("SUN"));
        // An empty name stays empty, an unknown one such as "day" comes back unchanged, and case
        // is ignored, as "SUN" shows.
        assertEquals("", DateUtils.translateWeekday(""));
        assertEquals("day", DateUtils.translateWeekday("day"));
    }

    @Test
    public void datesTakeSecondsOrMillisAsEachFormatSays() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 5, 14, 30, 0);
        long ms = c.getTimeInMillis();
        // formatDateSlash takes seconds and formatDateDash takes milliseconds; for the same
        // instant they differ only in the separator.
        assertEquals(DateUtils.formatDateSlash(ms / 1000).replace("/", "-"), DateUtils.formatDateDash(ms));
        assertTrue(DateUtils.formatChineseMonthDay(ms / 1000).contains("3月5日"));
    }

    @Test
    public void baiduAndMarsCoordinatesConvertBothWays() {
        double lat = 23.1291, lng = 113.2644;
        double[] bd = CoordTransform.bd09Encrypt(lat, lng);
        // The BD-09 result must differ from the input by more than 0.001 in latitude and 0.005 in
        // longitude, so a no-op would fail.
        assertTrue(Math.abs(bd[0] - lat) > 0.001 && Math.abs(bd[1] - lng) > 0.005);
        double[] back = CoordTransform.bd09Decrypt(bd[0], bd[1]);
        assertEquals(lat, back[0], 1e-5);
        assertEquals(lng, back[1], 1e-5);
        double[] gcj = CoordTransform.wgs84ToGcj02(lat, lng);
        // The exact inverse must recover the WGS-84 point within 1e-6, tighter than the 1e-5
        // allowed for BD-09.
        double[] wgs = CoordTransform.gcj02ToWgs84Exact(gcj[0], gcj[1]);
        assertEquals(lat, wgs[0], 1e-6);
        assertEquals(lng, wgs[1], 1e-6);
        assertFalse(CoordTransform.isOutOfChina(lat, lng));
        assertTrue(CoordTransform.isOutOfChina(48.85, 2.35));
    }
}
