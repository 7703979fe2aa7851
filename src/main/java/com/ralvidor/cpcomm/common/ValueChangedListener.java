/*
 * Callback receiving a protocol variable's short tag and its raw bytes.
 */
package com.ralvidor.cpcomm.common;

/**
 * 协议变量变化回调
 */
public interface ValueChangedListener {
    void onValueChanged(short tag, byte[] value);
}
