/*
 * Binds a Modbus RTU protocol instance to native code. The constructor runs the native init, and
 * sendModbusFrame forwards the address, function code and payload and returns the native int
 * result. The receive listener is stored in Protocol's rx fields, so Protocol.disconnect() and
 * release() remove it.
 */
package com.ralvidor.cpcomm.proto;

import android.util.Log;

import com.ralvidor.cpcomm.common.ModbusRTUFrameRxListener;
import com.ralvidor.cpcomm.frame.IModbusFrame;

public class ModbusRTUProtocol extends Protocol implements IModbusFrame {

    private final static String TAG = ModbusRTUProtocol.class.getSimpleName();

    /**
     * Protocol is initialized before this constructor runs, so its static block has already loaded
     * cpcomm-jni when the native init is called.
     */
    public ModbusRTUProtocol() {
        super();

        //call native init
        native_modbusrtu_proto_init();
    }

    @Override
    public int sendModbusFrame(int addr, int funcode, int dataLen, byte[] data) {
        return native_modbusrtu_proto_send_modbusframe(mProxyId, addr, funcode, dataLen, data);
    }

    @Override
    public void setModbusRTURxCallback(ModbusRTUFrameRxListener listener) {

        //check listener
        if (null == listener) {
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mRxListener = listener;

        //set native listener
        mRxListenerId = native_modbusrtu_proto_reg_rxlistener(mProxyId, mRxListener);
    }

    private native void native_modbusrtu_proto_init();

    private native long native_modbusrtu_proto_reg_rxlistener(long proxyId, Object listener);

    private native int native_modbusrtu_proto_send_modbusframe(long proxyId, int addr,
            int funcode, int dataLen, byte[] data);

}
