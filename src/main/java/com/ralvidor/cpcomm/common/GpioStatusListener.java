/*
 * Callback reporting one GPIO input by number and whether it is high.
 */
package com.ralvidor.cpcomm.common;

/**
 * GPIO状态回调
 */
public interface GpioStatusListener {
    void onGpioStatus(int num, boolean high);
}
