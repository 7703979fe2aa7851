/*
 * Opens a CAN or CAN FD socket node in the constructor. The two-argument form reuses one bitrate
 * for both the arbitration and data phases with CAN FD off, so a bitrate of 500000 sends 500000,
 * 500000, false.
 */
package com.ralvidor.cpcomm.port;

import com.ralvidor.cpcomm.exception.CPBusException;

/**
 *  Can总线数据传输类，实现Can数据传输接口的独立实现
 */
public final class SocketCan extends Port {
    public SocketCan(String node, int bitrate) throws CPBusException {
        native_can_init(node, bitrate, bitrate, false);
    }

    public SocketCan(String node, int abitrate, int dbitrate,  boolean isCanfd) throws CPBusException {
        native_can_init(node, abitrate, dbitrate, isCanfd);
    }

    // JNI接口
    private native void native_can_init(String node, int bitrate, int dbitrate, boolean isSupportCanfd);
}
