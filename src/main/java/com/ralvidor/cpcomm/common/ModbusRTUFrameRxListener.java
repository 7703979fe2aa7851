/*
 * Callback for a received Modbus RTU frame: address, function, length, data.
 */
package com.ralvidor.cpcomm.common;

/**
 * ModbusRTU帧接收回调
 */
public interface ModbusRTUFrameRxListener {
    void onReceive(int addr, int funcode, int dataLen, byte[] data);
}
