/*
 * Callback told by an integer code that a service was lost.
 */
package com.ralvidor.cpcomm.common;

/**
 * 服务断开回调
 */
public interface ServiceLostListener {
    void onServiceLost(int e);
}
