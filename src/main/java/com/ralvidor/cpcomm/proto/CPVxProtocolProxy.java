/*
 * A concrete CPVxProtocol whose constructor runs the native proxy init, and which adds a
 * service-lost listener and a service log level. Its release() runs the whole CPVxProtocol and
 * Protocol release chain first, then deletes the service-lost registration.
 */
package com.ralvidor.cpcomm.proto;

import android.util.Log;

import com.ralvidor.cpcomm.common.ServiceLostListener;
import com.ralvidor.cpcomm.exception.CPBusException;

public class CPVxProtocolProxy extends CPVxProtocol {

    private final static String TAG = CPVxProtocolProxy.class.getSimpleName();
    protected long mServiceLostListenerId;
    protected ServiceLostListener mServiceLostListener;

    /**
     * The native init is the only call in this body, and CPBusException is declared here for its
     * callers.
     */
    public CPVxProtocolProxy() throws CPBusException {
        //call native init
        native_cpvxprotoproxy_init();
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
        // The new id overwrites mServiceLostListenerId directly, with no delete of the earlier
        // one, and release() deletes whichever id is stored last.
        mServiceLostListenerId = native_cpvxprotoproxy_reg_servicelost_listener(mProxyId,
                                 mServiceLostListener);

    }

    public void setServiceLogLevel(int level) {
        // level is forwarded unchanged to native code.
        native_cpvxprotoproxy_set_service_log_level(mProxyId, level);
    }


    private native void native_cpvxprotoproxy_init();

    private native long native_cpvxprotoproxy_reg_servicelost_listener(long proxyId,
            Object serviceLostListener);

    private native void native_cpvxprotoproxy_set_service_log_level(long proxyId,
            int level);

}
