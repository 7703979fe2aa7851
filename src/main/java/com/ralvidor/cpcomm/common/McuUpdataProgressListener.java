/*
 * Callback taking MCU update progress as an integer percentage value.
 */
package com.ralvidor.cpcomm.common;

/**
 * MCU升级进度回调
 */
public interface McuUpdataProgressListener {
    void onProgress(int percent);
}
