/*
 * Exposes start, stop and pause on a native worker by passing this object's mProxyId to JNI, so
 * each call acts on whatever native object that id refers to, including 0 after release().
 */
package com.ralvidor.cpbase;

/**
 * 线程接口，提供start,stop,pause等操作
 */
public abstract class IThread extends JavaBase {
    public void start() {
        native_start(mProxyId);
    }
    public void stop() {
        native_stop(mProxyId);
    }
    public void pause() {
        native_pause(mProxyId);
    }

    // JNI接口
    private native void native_start(long proxy_id);
    private native void native_stop(long proxy_id);
    private native void native_pause(long proxy_id);
}
