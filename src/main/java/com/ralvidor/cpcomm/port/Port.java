/*
 * Adds byte-level send and receive on top of IThread's native worker. Class initialization loads
 * cpcomm-jni after JavaBase has loaded cpbase-jni, because superclasses initialize first. Data
 * goes out through send. Incoming data reaches the single DataReceiveListener registered natively,
 * whose registration id mListenerId is deleted on release.
 */
package com.ralvidor.cpcomm.port;

import android.util.Log;

import com.ralvidor.cpbase.IThread;

/**
 * 数据传输通信接口。继承自接口类，支持启动、停止、暂停等操作。
 * 功能包括：
 * 发送数据
 * 接收回调
 */
public abstract class Port extends IThread {
    private static final String TAG = Port.class.getSimpleName();

    static { System.loadLibrary("cpcomm-jni"); }

    /**
     * Native handle of the current listener registration; it is 0 before any registration and
     * after release.
     */
    protected long    mListenerId;
    private DataReceiveListener mListener = null;

    public interface DataReceiveListener {
        void onReceive(byte[] data);
    }

    /**
     * 设置数据接收回调监听器
     * @param listener  接收监听器
     */
    public void setReceiveListener(DataReceiveListener listener) {
        if (listener == null) {
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        mListener = listener;
        // The earlier registration is deleted, so the new listener is the only one called.
        native_listener_delete(mListenerId);
        mListenerId = native_reg_listener(mProxyId, mListener);
    }

    /**
     * 发送数据
     * @param buffer    数据缓冲
     */
    public void send(byte[] buffer) {
        native_send(mProxyId, buffer);
    }

    /**
     * Frees the proxy first, then the listener registration. The monitor is reentrant, so the
     * synchronized super.release() call does not block here.
     */
    public synchronized void release(){
        super.release();
        native_listener_delete(mListenerId);
        mListenerId = 0;
    }

    public void setMultiThreadSending(boolean is_enable){
        native_set_multi_thread_sending(mProxyId, is_enable);
    }

    // JNI接口
    private native void native_send(long proto_id, byte[] buffer);
    private native long native_reg_listener(long proto_id, Object listener);
    private native void native_listener_delete(long listener_id);
    private native void native_set_multi_thread_sending(long proxy_id, boolean is_enable);
}
