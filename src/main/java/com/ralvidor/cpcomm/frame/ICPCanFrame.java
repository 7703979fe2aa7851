/*
 * Contract for a CAN-capable device link: sending frames, per-channel filters, baud rates, GPIO
 * output and input, MCU power-down delays, firmware update and version, RTC time and tagged value
 * requests. Most results arrive through the listener objects passed in rather than as return
 * values. The exceptions are startMcuUpdata, which returns a boolean, and getMcuVersion, which
 * returns a string.
 */
package com.ralvidor.cpcomm.frame;

import com.ralvidor.cpcomm.common.AccStatusChangedListener;
import com.ralvidor.cpcomm.common.CPCanFilterStruct;
import com.ralvidor.cpcomm.common.CPCanFrameRxListener;
import com.ralvidor.cpcomm.common.GpioStatusListener;
import com.ralvidor.cpcomm.common.McuUpdataProgressListener;
import com.ralvidor.cpcomm.common.RtcListener;
import com.ralvidor.cpcomm.common.ValueChangedListener;
import com.ralvidor.cpcomm.common.VoltageChangedListener;

/**
 * CAN接口
 */
public interface ICPCanFrame {
    /**
     * Protocol classes pass channel.ordinal() to native code, so CHN_1 sends 1 and CHN_2 sends 2.
     * Inserting a constant earlier in the list would shift those numbers.
     */
    public enum Channel {
        CHN_UNKOWN,
        CHN_1,
        CHN_2
    }

    void sendCanFrame(int format, int canid, boolean ide, boolean rtr, int can_len, byte[] data);
    void setCanFrameRxListener(CPCanFrameRxListener listener);
    void addFilter(Channel channel, byte[] filterSet);
    void setFilters(Channel channel, CPCanFilterStruct[] filters);
    void clearFilters(Channel channel);
    void setCANBaudrate(int can1Baudrate, int can2Baudrate);
    void setOnVoltageChanged(VoltageChangedListener listener);
    void setOnAccStatusChanged(AccStatusChangedListener listener);
    void setOutputStatus(int index, boolean status);
    void getInputStatus(int value, GpioStatusListener listener);
    void setMcuShutdownDelay(int delay);
    void setMcuAccoffDelay(int delay);
    void requestMcuShutdown();

    boolean startMcuUpdata(String path);
    String getMcuVersion();
    void setOnMcuUpdataProgress(McuUpdataProgressListener listener);
    void setMcuRtcTime(int year, int month, int day, int hour, int min, int sec);
    void getMcuRtcTime(RtcListener listener);

    void setValueChangedListener(ValueChangedListener listener);
    void requestValue(short value_tag, byte[] payload);
}
