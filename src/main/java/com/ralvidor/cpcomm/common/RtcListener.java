/*
 * Callback receiving a time as year, month, day, hour, minute, second.
 */
package com.ralvidor.cpcomm.common;

/**
 * RTC时间回调
 */
public interface RtcListener {
    void onRtc(int year, int month, int day, int hour, int minute, int second);
}
