/*
 * Drives the third-version MCU protocol over a native proxy created in the constructor. It covers
 * CAN baud rates, power-down delays, MCU version strings, ID and mask filters, and low-power
 * requests. The version getters return whatever string native code produces, and every enum
 * argument is sent as its ordinal.
 */
package com.ralvidor.cpcomm.proto;

import com.ralvidor.cpcomm.frame.ICPCanFrame;

public class CPV3Protocol extends CPVxProtocol {
    /**
     * Sample point value that config always sends; config also fixes the CAN mode argument at 2.
     */
    private static final int CAN_DEFAULT_SAMPLE_POINT = 2;

    public enum ValueTagEnum {
        VTAG_MCU_HARD_VER,
        VTAG_MCU_BOOT_VER,
        VTAG_MCU_APP_VER,
        VTAG_SYS_TIME,
        VTAG_WAKEUP_INFO,
        VTAG_DLY_POWERDOWN,
        VTAG_ACC_STATUS,
        VTAG_EXT_VOLTAGE,
        VTAG_INPUT_STATUS,
        VTAG_CAN_DATA_CFG,
        VTAG_CAN_FILTER_SET,
        VTAG_CAN_FILTER_GET,
        VTAG_CAN_FILTER_CLR,
        VTAG_DIAG_MODE,
        VTAG_DIAG_RTC,
        VTAG_DIAG_BOARD_GPIO,
        VTAG_OUTPUT_STATUS,
        VTAG_MCU_CODE_AREA,
        VTAG_MCU_UPDATA_PROGRESS,
        VTAG_MCU_UPDATA_RESULT,
    }

    public enum LowPowerMode {
        NORMAL,
        SYS_DOWN,
        SOC_DOWN,
        SOC_OFF
    }

    public enum FliterMode {
        MASK_32BIT,
        MASK_16BIT,
        ID_32BIT,
        ID_16BIT
    }

    private static final String TAG = CPV3Protocol.class.getSimpleName();

    public CPV3Protocol() {
        native_cpv3proto_init();
    }

    @Deprecated
    public void config(int can1Baudrate, int can2Baudrate) {
        native_cpv3proto_config(mProxyId, can1Baudrate, can2Baudrate, 2, CAN_DEFAULT_SAMPLE_POINT);
    }

    public void configMcuPowerdownParams(int accoffDelay, int shutdownDelay){
        native_cpv3proto_config_mcu_powerdown_params(mProxyId, accoffDelay, shutdownDelay);
    }

    /**
     * Each version getter makes a fresh native call on every invocation, with nothing cached in
     * Java.
     */
    public String getMcuHardwareVersion(){
        return native_cpv3proto_get_mcu_hwver(mProxyId);
    }

    public String getMcuBootloaderVersion(){
        return native_cpv3proto_get_mcu_bootver(mProxyId);
    }

    @Deprecated
    public String getMcuApplicationVersion(){
        return native_cpv3proto_get_mcu_appver(mProxyId);
    }

    @Deprecated
    public void addFilter(ICPCanFrame.Channel channel, boolean ide, boolean rtr, int id, int mask, FliterMode mode) {
        // The channel is sent as its ordinal, CHN_1 as 1 and CHN_2 as 2, while ide, rtr, id and
        // mask pass through unchanged.
        native_cpv3proto_add_filter(mProxyId, channel.ordinal(), ide, rtr, id, mask);
    }

    /**
     * lowpowerCid is sent as its ordinal: NORMAL 0, SYS_DOWN 1, SOC_DOWN 2, SOC_OFF 3. The order
     * of LowPowerMode therefore has to stay as declared, and socSleepTime passes through
     * unchanged.
     */
    public void requestLowpower(LowPowerMode lowpowerCid,  int socSleepTime){
        native_cpv3proto_request_lowpower(mProxyId, lowpowerCid.ordinal(), socSleepTime);
    }

    // JNI接口
    private native void native_cpv3proto_init();
    private native void native_cpv3proto_config(long protoId, int can1Baudrate, int can2Baudrate, int canMode, int samplePoint);
    private native void native_cpv3proto_config_mcu_powerdown_params(long proxyId, int accoffDelay, int shutdownDelay);
    private native String native_cpv3proto_get_mcu_hwver(long protoId);
    private native String native_cpv3proto_get_mcu_bootver(long protoId);
    private native String native_cpv3proto_get_mcu_appver(long protoId);
    private native void native_cpv3proto_add_filter(long protoId, int channel, boolean ide, boolean rtr, int id, int mask);
    private native void native_cpv3proto_request_lowpower(long protoId, int lowpowerCid, int socSleepTime);
}
