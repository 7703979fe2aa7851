/*
 * Single-method callback that takes the reported ACC state as a boolean.
 */
package com.ralvidor.cpcomm.common;

/**
 * ACC状态变化回调
 */
public interface AccStatusChangedListener {
    void onAccStatusChanged(boolean on);
}
