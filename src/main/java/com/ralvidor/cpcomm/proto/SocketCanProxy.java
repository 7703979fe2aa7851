/*
 * A SocketCAN protocol bound to a numbered bus. Its constructor goes through SocketCanProtocol's
 * protected constructor, which skips the default native init, and runs the per-bus proxy init
 * instead. It adds a service-lost listener and a service log level. release() runs
 * Protocol.release() first, then deletes the service-lost registration.
 */
package com.ralvidor.cpcomm.proto;

import android.util.Log;

import com.ralvidor.cpcomm.common.ServiceLostListener;
import com.ralvidor.cpcomm.exception.CPBusException;

public class SocketCanProxy extends SocketCanProtocol {

    private final static String TAG = SocketCanProxy.class.getSimpleName();
    protected long mServiceLostListenerId;
    protected ServiceLostListener mServiceLostListener;

    public SocketCanProxy(int busNum) throws CPBusException {
        // The protected super constructor is used so that native_socketcan_proto_init does not run
        // before the per-bus init.
        super(busNum);

        //call native init
        native_socketcan_proxy_init(busNum);
    }

    @Override
    public synchronized void release() {
        super.release();

        //delete service lost listener
        native_proto_listener_delete(mServiceLostListenerId);
    }

    public void setOnServiceLostListener(ServiceLostListener listener) {

        //check listener
        if (null == listener) {
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        mServiceLostListener = listener;
        // The new id overwrites mServiceLostListenerId directly, and release() deletes whichever
        // id is stored last.
        mServiceLostListenerId = native_socketcan_proxy_reg_servicelost_listener(mProxyId,
                                 mServiceLostListener);

    }

    public void setServiceLogLevel(int level) {
        // level is forwarded unchanged to native code.
        native_socketcan_proxy_set_service_log_level(mProxyId, level);
    }


    private native void native_socketcan_proxy_init(int busNum);

    private native long native_socketcan_proxy_reg_servicelost_listener(long proxyId,
            Object serviceLostListener);

    private native void native_socketcan_proxy_set_service_log_level(long proxyId,
            int level);


}
