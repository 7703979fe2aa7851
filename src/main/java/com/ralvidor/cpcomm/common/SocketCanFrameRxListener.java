/*
 * Callback for a received SocketCAN frame: ID, flags, data length, bytes.
 */
package com.ralvidor.cpcomm.common;

/**
 * SocketCan帧接收回调
 */
public interface SocketCanFrameRxListener {
    void onReceive(int id, int flags, int dataLen, byte[] data);
}
