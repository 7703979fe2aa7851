/*
 * Opens an SPI node together with a busy-indication node. The two-argument constructor passes
 * ignoreBusy as true, so only the three-argument form can pass false.
 */
package com.ralvidor.cpcomm.port;

import com.ralvidor.cpcomm.exception.CPBusException;

/**
 * Spi数据传输类
 */
public final class SpiPort extends Port {
    public SpiPort(String spiNode, String busyIndexNode, boolean ignoreBusy) throws CPBusException {
        native_spi_init(spiNode, busyIndexNode, ignoreBusy);
    }

    public SpiPort(String spiNode, String busyIndexNode) throws CPBusException {
        native_spi_init(spiNode, busyIndexNode, true);
    }

    // JNI接口
    private native void native_spi_init(String spiNode, String busyIndexNode, boolean ignoreBusy);
}
