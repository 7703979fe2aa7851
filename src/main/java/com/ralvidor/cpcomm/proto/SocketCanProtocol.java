/*
 * Binds a SocketCAN protocol instance to native code for classic and CAN FD frames, baud rates and
 * id/mask filters, and each method forwards to a JNI call with the inherited mProxyId. The public
 * constructor runs the native SocketCAN init, while the protected one skips it so that
 * SocketCanProxy can run its own per-bus init. The receive listener uses Protocol's shared rx
 * fields, so disconnect() and release() remove it.
 */
package com.ralvidor.cpcomm.proto;

import android.util.Log;

import com.ralvidor.cpcomm.common.SocketCanFrameRxListener;
import com.ralvidor.cpcomm.frame.ISocketCanFrame;

public class SocketCanProtocol extends Protocol implements ISocketCanFrame {

    private final static String TAG = SocketCanProtocol.class.getSimpleName();

    public SocketCanProtocol() {
        super();

        //call native init
        native_socketcan_proto_init();
    }

    /**
     * busId is not used here and no native init runs; SocketCanProxy passes its bus number and
     * then calls its own proxy init.
     */
    protected SocketCanProtocol(int busId) {
        super();
    }


    @Override
    public void sendCanFrame(int id, int dataLen, byte[] data) {
        native_socketcan_proto_send_canframe(mProxyId, id, dataLen, data);
    }

    @Override
    public void sendCanfdFrame(int id, int flags, int dataLen, byte[] data) {
        // flags are forwarded as given, together with the id and payload; no length check is made
        // here.
        native_socketcan_proto_send_canfdframe(mProxyId, id, flags, dataLen, data);
    }

    @Override
    public void setCanFrameRxCallback(SocketCanFrameRxListener listener) {

        //check listener
        if (null == listener) {
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mRxListener = listener;

        //set native listener
        mRxListenerId = native_socketcan_proto_reg_rxlistener(mProxyId, mRxListener);
    }

    

    @Override
    public void setCANBaudrate(int brp, int dataBrp) {
        native_socketcan_set_can_baudrate(mProxyId, brp, dataBrp);
    }

    @Override
    public boolean isCanfd() {
        // The value is asked of native code on each call and is not cached.
        return native_socketcan_is_canfd(mProxyId);
    }

    public void addFilter(int filter, int mask) {
        native_socketcan_add_filter(mProxyId, filter, mask);
    }

    public void clearFilters() {
        native_socketcan_clear_filters(mProxyId);
    }

    private native void native_socketcan_proto_init();

    private native long native_socketcan_proto_reg_rxlistener(long proxyId,
            Object rxListener);

    private native void native_socketcan_proto_send_canframe(long proxyId, int id,
            int dataLen, byte[] data);

    private native void native_socketcan_proto_send_canfdframe(long proxyId, int id,
            int flags, int dataLen, byte[] data);

    private native void native_socketcan_set_can_baudrate(long proxyId,
            int brp, int dataBrp);

    private native boolean native_socketcan_is_canfd(long proxyId);

    private native void native_socketcan_add_filter(long proxyId, int filter, int mask);

    private native void native_socketcan_clear_filters(long proxyId);


}
