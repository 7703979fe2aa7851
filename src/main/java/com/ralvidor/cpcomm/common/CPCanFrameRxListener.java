/*
 * Callback for one received CAN frame: channel, ID, flags, DLC, payload.
 */
package com.ralvidor.cpcomm.common;

/**
 * CAN帧接收回调
 */
public interface CPCanFrameRxListener {
    void onReceive(int channel, int id, boolean extern, boolean canfd, int dlc, byte[] canpack);
}
