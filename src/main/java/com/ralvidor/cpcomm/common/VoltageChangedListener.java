/*
 * Callback receiving a newly reported supply voltage as a float value.
 */
package com.ralvidor.cpcomm.common;

/**
 * 电压变化回调
 */
public interface VoltageChangedListener {
    void onVoltageChanged(float voltage);
}
