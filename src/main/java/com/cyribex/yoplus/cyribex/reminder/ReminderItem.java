/*
 * Holds one reminder read from storage. ReminderReceiver checks state and days on each daily alarm
 * to decide whether to notify.
 */
package com.cyribex.yoplus.cyribex.reminder;

/**
 * One stored reminder: its time, its days (Calendar day numbers, Sunday = 1) and its on/off state.
 */
public class ReminderItem {
    /**
     * A state of 0 means off, and the receiver returns without notifying. Any other value counts
     * as on.
     */
    int id, hour, minute, state;
    /**
     * Each entry is compared with Calendar.DAY_OF_WEEK. A null array means the receiver never
     * notifies.
     */
    int[] days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int[] getDays() {
        return days;
    }

    public void setDays(int[] days) {
        this.days = days;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
