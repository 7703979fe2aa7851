/*
 * Base for the protocol bindings: its static block loads the cpcomm-jni library, and it holds the
 * rx listener fields the subclasses share, plus connect, disconnect and state queries keyed by the
 * inherited mProxyId. disconnect() deletes the rx registration and zeroes its id. release()
 * disconnects first when connected, then runs the base release and deletes the rx registration
 * once more.
 */
package com.ralvidor.cpcomm.proto;

import com.ralvidor.cpbase.IThread;
import com.ralvidor.cpcomm.datalink.DataLink;
import com.ralvidor.cpcomm.exception.CPBusException;
import com.ralvidor.cpcomm.port.Port;

public abstract class Protocol extends IThread {

    public static final int CAN_BAUD_5M = 5000000;
    public static final int CAN_BAUD_2M = 2000000;
    public static final int CAN_BAUD_1M = 1000000;
    public static final int CAN_BAUD_500K = 500000;
    public static final int CAN_BAUD_250K = 250000;
    public static final int CAN_BAUD_125K = 125000;
    /**
     * 0XFF is 255, which matches none of the listed rates.
     */
    public static final int CAN_BAUD_INVAILD = 0XFF;

    private final static String TAG = Protocol.class.getSimpleName();
    protected long mRxListenerId;
    /**
     * Typed Object so each subclass can store its own listener type here.
     */
    protected Object mRxListener;

    //use static load protocol jni

    static {
        // Being static, this load runs once, when Protocol is first initialized and before any
        // subclass's native methods are called.
        System.loadLibrary("cpcomm-jni");
    }

    protected native void native_proto_listener_delete(long listenerId);

    public void connect(DataLink datalink, Port port) throws CPBusException {
        // A null datalink or port is sent as id 0; for example, connect(link, null) passes
        // link.getProxyId() and 0.
        native_proto_connect(mProxyId, (null == datalink) ? 0 : datalink.getProxyId(),
                             (null == port) ? 0 : port.getProxyId());
    }

    public void disconnect() {

        //native disconnect
        native_proto_disconnect(mProxyId);

        //release rx listener
        native_proto_listener_delete(mRxListenerId);
        // Zeroed so that a later release() does not pass the already deleted id again.
        mRxListenerId = 0;

    }

    public boolean isConnected() {

        //get connect state
        return native_proto_isconnected(mProxyId);
    }

    public boolean isReady() {
        return native_proto_isready(mProxyId);
    }

    public String getVersion() {
        return native_proto_getver(mProxyId);
    }

    @Override
    public synchronized void release() {

        //check connect state
        if (isConnected()) {
            // This runs the native disconnect and clears the rx registration before the base
            // release.
            disconnect();
        }

        super.release();

        //release rx listener
        native_proto_listener_delete(mRxListenerId);

    }

    private native void native_proto_connect(long proxyId, long datalinkId, long portId);

    private native void native_proto_disconnect(long proxyId);

    private native boolean native_proto_isconnected(long proxyId);

    private native boolean native_proto_isready(long proxyId);

    private native String native_proto_getver(long proxyId);

}
