/*
 * Drives the second-version MCU protocol over a native proxy created in the constructor, offering
 * CAN baud rate configuration and per-channel ID and mask filters.
 */
package com.ralvidor.cpcomm.proto;

import com.ralvidor.cpcomm.frame.ICPCanFrame;

public class CPV2Protocol extends CPVxProtocol {
    public enum ValueTagEnum {
        VTAG_MCU_VER,
        VTAG_ACC_STATUS,
        VTAG_CTRL_POWER,
        VTAG_EXT_VOLTAGE,
        VTAG_WAKEUP_INFO,
        VTAG_DIAG_RTC,
        VTAG_CAN_BAUDRATE_GET,
        VTAG_LOW_POWER_REQ,
        VTAG_INPUT_STATUS,
        VTAG_EVENT_STATUS,
        VTAG_OUTPUT_GET,
        VTAG_OUTPUT_CTRL,
        VTAG_TEMP_GET,
    }

    public enum ReqPowerEnum {
        REQ_POWER_OFF,
        REQ_POWER_CANCEL,
        REQ_POWER_ON,
    }

    private static final String TAG = CPV2Protocol.class.getSimpleName();

    public CPV2Protocol() {
        native_cpv2proto_init();
    }

    /**
     * Unlike the first-version config, no CAN mode is sent, only the two baud rates.
     */
    @Deprecated
    public void config(int can1Baudrate, int can2Baudrate) {
        native_cpv2proto_config(mProxyId, can1Baudrate, can2Baudrate);
    }

    @Deprecated
    public void addFilter(ICPCanFrame.Channel channel, boolean ide, boolean rtr, int id, int mask) {
        // The channel is sent as its ordinal, so ICPCanFrame.Channel.CHN_2 becomes 2, while ide,
        // rtr, id and mask pass through unchanged.
        native_cpv2proto_add_filter(mProxyId, channel.ordinal(), ide, rtr, id, mask);
    }

    // JNI接口
    private native void native_cpv2proto_init();
    private native void native_cpv2proto_config(long protoId, int can1Baudrate, int can2Baudrate);
    private native void native_cpv2proto_config_mcu_powerdown_params(long proxyId, int accoffDelay, int shutdownDelay);
    private native void native_cpv2proto_add_filter(long protoId, int channel, boolean ide, boolean rtr, int id, int mask);
}
