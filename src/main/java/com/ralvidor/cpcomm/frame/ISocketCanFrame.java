/*
 * SocketCAN contract: classic and FD sends, one receive listener, nominal and data baud rates, and
 * an FD capability query.
 */
package com.ralvidor.cpcomm.frame;

import com.ralvidor.cpcomm.common.SocketCanFrameRxListener;

/**
 * SocketCan接口
 */
public interface ISocketCanFrame {
    void sendCanFrame(int id, int dataLen, byte[] data);
    void sendCanfdFrame(int id, int flags, int dataLen, byte[] data);
    void setCanFrameRxCallback(SocketCanFrameRxListener listener);
    void setCANBaudrate(int brp, int dataBrp);
    boolean isCanfd();
}
