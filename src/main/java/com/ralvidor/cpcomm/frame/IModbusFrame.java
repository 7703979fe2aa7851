/*
 * Modbus RTU contract: send a frame, getting an int back, and set a receive listener.
 */
package com.ralvidor.cpcomm.frame;

import com.ralvidor.cpcomm.common.ModbusRTUFrameRxListener;

/**
 * ModbusRTU接口
 */
public interface IModbusFrame {
    int sendModbusFrame(int addr, int funcode, int dataLen, byte[] data);
    void setModbusRTURxCallback(ModbusRTUFrameRxListener listener);
}
