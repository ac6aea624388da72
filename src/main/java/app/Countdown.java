/*
 * Counts down to a fixed target moment. The constructor builds the target once from calendar
 * fields and keeps it as epoch milliseconds. Each remainingText call measures the gap to the
 * system clock and splits it into days, hours, minutes and seconds, or returns a fixed message
 * once nothing is left.
 */
package app;

import java.util.Calendar;
import java.util.Date;

public final class Countdown {

    private Date targetDate;
    private Date currentDate;
    private long targetMillis;
    private int year;
    private int hour;
    private int minute;
    private Calendar nowCalendar;
    private Calendar targetCalendar;

    /**
     * Only date, month, year, hour and minute are set, so seconds and milliseconds keep the values
     * taken from the current time.
     */
    public Countdown() {
        year = 2012;
        hour = 20;
        minute = 0;
        currentDate = new Date();
        targetDate = new Date();
        targetMillis = 0;
        nowCalendar = Calendar.getInstance();
        targetCalendar = Calendar.getInstance();

        targetCalendar.set(Calendar.DATE, 4);
        // Calendar months are zero-based, so 3 is the fourth month.
        targetCalendar.set(Calendar.MONTH, 3);
        targetCalendar.set(Calendar.YEAR, year);
        targetCalendar.set(Calendar.HOUR_OF_DAY, hour);
        targetCalendar.set(Calendar.MINUTE, 0);
        targetDate = targetCalendar.getTime();
        targetMillis = targetDate.getTime();
        System.out.println((new StringBuffer("Time is ")).append(targetMillis).toString());
    }

    protected final String remainingText() {
        currentDate.setTime(System.currentTimeMillis());
        nowCalendar.setTime(currentDate);
        long remaining = targetMillis - System.currentTimeMillis();
        // 0x5265c00 is 86,400,000 and 0x36ee80 is 3,600,000, the milliseconds in a day and in an
        // hour. For remaining = 90,061,000 the lines below give days 1, hours 25 - 24 = 1, minutes
        // 1501 % 60 = 1 and seconds 90061 % 60 = 1.
        int days = (int) (remaining / 0x5265c00);
        int hours = (int) (remaining / 0x36ee80);
        hours -= days * 24;
        int minutes = (int) (remaining / 60000);
        minutes %= 60;
        int seconds = (int) (remaining / 1000);
        seconds %= 60;
        // Any positive unit yields the same full text. When under a second remains, or the target
        // is past, every unit is zero or negative and the fixed message is returned.
        if (days > 0) {
            return (new StringBuffer("Remaining:- Days-")).append(days).append(" Hours-").append(hours).append(" Minutes-").append(minutes).append(" Seconds-").append(seconds).toString();
        }
        if (hours > 0) {
            return (new StringBuffer("Remaining:- Days-")).append(days).append(" Hours-").append(hours).append(" Minutes-").append(minutes).append(" Seconds-").append(seconds).toString();
        }
        if (minutes > 0) {
            return (new StringBuffer("Remaining:- Days-")).append(days).append(" Hours-").append(hours).append(" Minutes-").append(minutes).append(" Seconds-").append(seconds).toString();
        }
        if (seconds > 0) {
            return (new StringBuffer("Remaining:- Days-")).append(days).append(" Hours-").append(hours).append(" Minutes-").append(minutes).append(" Seconds-").append(seconds).toString();
        } else {
            return "IPL Start";
        }
    }
}
