/*
 * Opens a serial device in the constructor, optionally in RS-485 mode; the two-argument form
 * passes isRs485 as false. Sending, receiving and thread control come from Port and IThread.
 */
package com.ralvidor.cpcomm.port;

import com.ralvidor.cpcomm.exception.CPBusException;

/**
 * 串口传输类，实现串口数据传输接口的独立实现
 */
public final class Uart extends Port {
    // 波特率设定关键字
    public static final int B50     = 50;
    /**
     * Each constant's value is the rate it names in bits per second, so B115200 passes 115200. The
     * constructors take any int, so these constants are conveniences, not a checked set.
     */
    public static final int B75     = 75;
    public static final int B110    = 110;
    public static final int B134    = 134;
    public static final int B150    = 150;
    public static final int B200    = 200;
    public static final int B300    = 300;
    public static final int B600    = 600;
    public static final int B1200   = 1200;
    public static final int B1800   = 1800;
    public static final int B2400   = 2400;
    public static final int B4800   = 4800;
    public static final int B9600   = 9600;
    public static final int B19200  = 19200;
    public static final int B38400  = 38400;
    public static final int B57600  = 57600;
    public static final int B115200 = 115200;
    public static final int B230400 = 230400;
    public static final int B460800 = 460800;
    public static final int B500000 = 500000;
    public static final int B576000 = 576000;
    public static final int B921600 = 921600;
    public static final int B1000000 = 1000000;
    public static final int B1152000 = 1152000;
    public static final int B1500000 = 1500000;
    public static final int B2000000 = 2000000;
    public static final int B2500000 = 2500000;
    public static final int B3000000 = 3000000;
    public static final int B3500000 = 3500000;
    public static final int B4000000 = 4000000;

    public Uart(String filename, int baudrate) throws CPBusException {
        native_uart_init(filename, baudrate, false);
    }

    /**
     * The RS-485 flag goes to native init unchanged, and there is no Java-side check of filename
     * or baudrate.
     */
    public Uart(String filename, int baudrate, boolean isRs485) throws CPBusException {
        native_uart_init(filename, baudrate, isRs485);
    }

    // JNI接口
    private native void native_uart_init(String filename, int baudrate, boolean isRs485);
}
