/*
 * Wraps a native CAN protocol instance for a device with an MCU, and forwards each call to a JNI
 * method keyed by the inherited mProxyId. Commands such as sending frames, setting baud rates and
 * filters, setting the RTC, outputs and delays, and requesting shutdown go straight to native
 * code. Every listener setter here follows one pattern: reject null with a log, keep the Java
 * reference, delete the earlier native registration by its id, then store the new id. release()
 * first runs Protocol.release(), which disconnects when connected and drops the receive listener,
 * then deletes each of the six listener registrations held in this class.
 */
package com.ralvidor.cpcomm.proto;

import android.util.Log;

import com.ralvidor.cpcomm.common.AccStatusChangedListener;
import com.ralvidor.cpcomm.common.CPCanFilterStruct;
import com.ralvidor.cpcomm.common.CPCanFrameRxListener;
import com.ralvidor.cpcomm.common.GpioStatusListener;
import com.ralvidor.cpcomm.common.McuUpdataProgressListener;
import com.ralvidor.cpcomm.common.RtcListener;
import com.ralvidor.cpcomm.common.ValueChangedListener;
import com.ralvidor.cpcomm.common.VoltageChangedListener;
import com.ralvidor.cpcomm.frame.ICPCanFrame;

/**
 * Subclasses supply the native init; CPVxProtocolProxy does so in its constructor.
 */
public abstract class CPVxProtocol extends Protocol implements ICPCanFrame {

    private final static String TAG = ICPCanFrame.class.getSimpleName();

    /**
     * These ids come back from the native registrations. Each stays 0 until its listener is set,
     * and each is passed to native_proto_listener_delete when its listener is set again and in
     * release().
     */
    protected long mValueChangedListenerId;
    protected long mRtcListenerId;
    protected long mMcuUpdataProgressListenerId;
    protected long mAccStatusChangedListenerId;
    protected long mVoltageChangedListenerId;
    protected long mGpioStatusListenerId;
    /**
     * The listener objects are kept next to their ids, so each one stays reachable from this
     * instance after it is registered.
     */
    protected ValueChangedListener mValueChangedListener;
    protected RtcListener mRtcListener;
    protected McuUpdataProgressListener mMcuUpdataProgressListener;
    protected AccStatusChangedListener mAccStatusChangedListener;
    protected VoltageChangedListener mVoltageChangedListener;
    protected GpioStatusListener mGpioStatusListener;


    @Override
    public final void sendCanFrame(int channel, int id, boolean isExt, boolean isRemote, int dataLen, byte[] data) {
        // Channel, id, the extended and remote flags, length and bytes go to native code as given;
        // this method does not check dataLen against data.length.
        native_cpvx_proto_send_canframe(mProxyId, channel, id, isExt, isRemote,
                                        dataLen, data);
    }

    /**
     * A null listener is logged and ignored, which leaves any earlier registration in place. A new
     * listener replaces the earlier registration, so only one is left for disconnect or release.
     */
    @Override
    public final void setCanFrameRxListener(CPCanFrameRxListener listener) {

        //check listener
        if (null == listener) {
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mRxListener = listener;

        //set native listener
        native_proto_listener_delete(mRxListenerId);
        // mRxListenerId is 0 on the first call, and again after disconnect() has reset it, so that
        // is the value handed to delete then; the rx fields are shared with Protocol, which is how
        // disconnect() and release() reach this registration.
        mRxListenerId = native_cpvx_proto_reg_rxlistener(mProxyId, mRxListener);
    }

    @Override
    public final void requestValue(short tag, byte[] param) {

        //request value
        native_cpvx_proto_requestval(mProxyId, tag, param);
    }

    @Override
    public final void setValueChangedListener(ValueChangedListener listener) {

        //check listener
        if (null == listener) {
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mValueChangedListener = listener;

        //set native listener
        native_proto_listener_delete(mValueChangedListenerId);
        mValueChangedListenerId = native_cpvx_proto_reg_valchange_listener(mProxyId,
                                  mValueChangedListener);
    }

    @Override
    public final void setCANBaudrate(int channel1BaudRate, int channel2BaudRate) {

        //set channel baud
        native_cpvx_proto_set_can_baudrate(mProxyId, channel1BaudRate, channel2BaudRate);
    }

    /**
     * The Channel ordinal is sent as the native channel index, so reordering the Channel constants
     * changes which channel is addressed; a null channel throws NullPointerException.
     */
    @Override
    public final void addFilter(Channel channel, byte[] buffer) {

        //native add filter
        native_cpvx_proto_add_filter(mProxyId, channel.ordinal(), buffer);
    }

    /**
     * The filter array is passed as Object[] to native code, with the same ordinal channel index
     * as addFilter.
     */
    @Override
    public final void setFilters(Channel channel, CPCanFilterStruct[] filters) {

        //native over write filter
        native_cpvx_proto_set_filters(mProxyId, channel.ordinal(), filters);
    }

    @Override
    public final void clearFilters(Channel channel) {

        //native clear filter
        native_cpvx_proto_clear_filters(mProxyId, channel.ordinal());
    }

    @Override
    public final String getMcuVersion() {

        //get MCU version
        return native_cpvx_proto_get_mcu_ver(mProxyId);
    }

    /**
     * Nothing is returned here, so the result can only come through the listener. Each call
     * deletes the earlier registration and registers again.
     */
    @Override
    public final void getMcuRtcTime(RtcListener listener) {

        //check listener
        if (null == listener) {

            //nullptr
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mRtcListener = listener;

        //set native listener
        native_proto_listener_delete(mRtcListenerId);
        // Because the registration is made per call, a second call before a reply arrives deletes
        // the first listener's registration.
        mRtcListenerId = native_cpvx_proto_reg_rtc_listener(mProxyId, mRtcListener);
    }

    /**
     * num is passed unchecked. As with the RTC query, each call deletes the earlier registration
     * and registers a new listener.
     */
    @Override
    public final void getInputStatus(int num, GpioStatusListener listener) {

        //check listener
        if (null == listener) {

            //nullptr
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mGpioStatusListener = listener;

        //set native listener
        native_proto_listener_delete(mGpioStatusListenerId);
        // num goes into the registration call itself, so each call registers for one input number,
        // and a later call for another number deletes the earlier registration.
        mGpioStatusListenerId = native_cpvx_proto_reg_gpio_status_listener(mProxyId, num,
                                mGpioStatusListener);
    }

    @Override
    public final void setOnMcuUpdataProgress(McuUpdataProgressListener listener) {

        //check listener
        if (null == listener) {

            //nullptr
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mMcuUpdataProgressListener = listener;

        //set native listener
        native_proto_listener_delete(mMcuUpdataProgressListenerId);
        mMcuUpdataProgressListenerId = native_cpvx_proto_reg_mcu_updata_progress_listener(
                                           mProxyId, mMcuUpdataProgressListener);
    }

    @Override
    public final void setOnAccStatusChanged(AccStatusChangedListener listener) {

        //check listener
        if (null == listener) {

            //nullptr
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mAccStatusChangedListener = listener;

        //set native listener
        native_proto_listener_delete(mAccStatusChangedListenerId);
        mAccStatusChangedListenerId = native_cpvx_proto_reg_acc_status_listener(mProxyId,
                                      mAccStatusChangedListener);
    }

    @Override
    public final void setOnVoltageChanged(VoltageChangedListener listener) {

        //check listener
        if (null == listener) {

            //nullptr
            Log.e(TAG, "listener must not be null!!!");
            return;
        }

        //store callback
        mVoltageChangedListener = listener;

        //set native listener
        native_proto_listener_delete(mVoltageChangedListenerId);
        mVoltageChangedListenerId = native_cpvx_proto_reg_volt_changed_listener(mProxyId,
                                    mVoltageChangedListener);
    }

    @Override
    public final boolean startMcuUpdata(String mcuPackPath) {
        // Returns the native result for starting the update from mcuPackPath; the listener set
        // with setOnMcuUpdataProgress is registered separately and is not touched here.
        return native_cpvx_proto_start_mcu_updata(mProxyId, mcuPackPath);
    }

    /**
     * The six values are passed in this order with no range checks here.
     */
    @Override
    public final void setMcuRtcTime(int year, int month, int day, int hour, int minute,
                                    int second) {

        //set rtc
        native_cpvx_proto_set_rtc(mProxyId, year, month, day, hour, minute, second);
    }

    @Override
    public final void setOutputStatus(int num, boolean high) {

        //native set statu
        native_cpvx_proto_set_output_status(mProxyId, num, high);
    }

    /**
     * delay_ms is forwarded unchanged, as in setMcuShutdownDelay.
     */
    @Override
    public final void setMcuAccoffDelay(int delay_ms) {

        //set mcu acc off delay ms
        native_cpvx_proto_set_mcu_accoff_delay(mProxyId, delay_ms);
    }

    @Override
    public final void setMcuShutdownDelay(int delay_ms) {

        //set mcu shutdown delay ms
        native_cpvx_proto_set_mcu_shutdown_delay(mProxyId, delay_ms);
    }

    @Override
    public final void requestMcuShutdown() {

        //request shutdown
        native_cpvx_proto_request_mcu_shutdown(mProxyId);
    }

    @Override
    public synchronized void release() {
        // super.release() runs first, so Protocol disconnects and drops the rx listener before the
        // CPVx listener registrations below are deleted.
        super.release();

        //delete val change listener
        native_proto_listener_delete(mValueChangedListenerId);

        // The ids are not reset to 0 after these deletes.
        native_proto_listener_delete(mRtcListenerId);
        native_proto_listener_delete(mMcuUpdataProgressListenerId);
        native_proto_listener_delete(mAccStatusChangedListenerId);
        native_proto_listener_delete(mVoltageChangedListenerId);
        native_proto_listener_delete(mGpioStatusListenerId);
    }

    private native void native_cpvx_proto_send_canframe(long proxyId, int channel, int id,
            boolean isExt,
            boolean isRemote, int dataLen, byte[] data);

    private native long native_cpvx_proto_reg_rxlistener(long proxyId, Object rxListener);

    private native void native_cpvx_proto_requestval(long proxyId, short tag, byte[] param);

    private native long native_cpvx_proto_reg_valchange_listener(long proxyId,
            Object listener);

    private native void native_cpvx_proto_set_can_baudrate(long proxyId,
            int channel1BaudRate, int channel2BaudRate);

    private native void native_cpvx_proto_add_filter(long proxyId, int channel,
            byte[] buffer);

    private native void native_cpvx_proto_set_filters(long proxyId, int channel,
            Object[] filters);

    private native void native_cpvx_proto_clear_filters(long proxyId, int channel);

    private native String native_cpvx_proto_get_mcu_ver(long proxyId);

    private native long native_cpvx_proto_reg_rtc_listener(long proxyId, Object listener);

    private native long native_cpvx_proto_reg_gpio_status_listener(long proxyId, int num,
            Object listener);

    private native long native_cpvx_proto_reg_mcu_updata_progress_listener(long proxyId,
            Object listener);

    private native long native_cpvx_proto_reg_acc_status_listener(long proxyId,
            Object listener);

    private native long native_cpvx_proto_reg_volt_changed_listener(long proxyId,
            Object listener);

    private native boolean native_cpvx_proto_start_mcu_updata(long proxyId,
            String mcuPackPath);

    private native void native_cpvx_proto_set_rtc(long proxyId, int year, int month,
            int day, int hour, int minute, int second);

    private native void native_cpvx_proto_set_output_status(long proxyId, int num,
            boolean high);

    private native void native_cpvx_proto_set_mcu_accoff_delay(long proxyId,
            int delay_ms);

    private native void native_cpvx_proto_set_mcu_shutdown_delay(long proxyId,
            int delay_ms);

    private native void native_cpvx_proto_request_mcu_shutdown(long proxyId);


}
