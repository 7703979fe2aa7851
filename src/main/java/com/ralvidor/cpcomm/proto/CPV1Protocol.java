/*
 * Drives the first-version MCU protocol over a native proxy created in the constructor. It sets
 * CAN baud rates and mode, MCU power-down delays, and per-channel acceptance filters. The string
 * form of addFilter converts its pattern into a nine-byte array before handing it to the inherited
 * byte-array addFilter. The nested enums and structs describe protocol values, and for the enums
 * it is their ordinals that native code receives.
 */
package com.ralvidor.cpcomm.proto;

import android.util.Log;

import com.ralvidor.cpcomm.frame.ICPCanFrame;

public class CPV1Protocol extends CPVxProtocol {
    private static final String TAG = CPV1Protocol.class.getSimpleName();

    public CPV1Protocol(){
        native_cpv1proto_init();
    }

    /**
     * The two-baud-rate form always selects CANMODE_NOR, whose ordinal is 3.
     */
    @Deprecated
    public void config(int can1Baudrate, int can2Baudrate){
        native_cpv1proto_config(mProxyId, can1Baudrate, can2Baudrate, CanModeEnum.CANMODE_NOR.ordinal());
    }

    /**
     * mode.ordinal() is sent, so CANMODE_J1939 sends 1 and CANMODE_OBD sends 2. Reordering
     * CanModeEnum changes the value sent.
     */
    @Deprecated
    public void config(int can1Baudrate, int can2Baudrate, CanModeEnum mode){
        native_cpv1proto_config(mProxyId, can1Baudrate, can2Baudrate, mode.ordinal());
    }

    public void configMcuPowerdownParams(int accoffDelay, int shutdownDelay){
        native_cpv1proto_config_mcu_powerdown_params(mProxyId, accoffDelay, shutdownDelay);
    }

    // 配置过滤器：
    @Deprecated
    public void addFilter(ICPCanFrame.Channel channel, boolean is_extid, String accept_filter){
        // Only the first eight characters are used. A null string or one shorter than eight
        // characters logs an error and adds nothing.
        if(accept_filter==null||accept_filter.length()<8) {
            Log.e(TAG, "addFilter filterString="+accept_filter+" is invaild, ranges [0~9]|[A~F]|[X] ");
            return;
        }
        byte[] filter_bin = new byte[9];
        // Byte 0 marks the ID type, 4 for extended and 0 for standard, and bytes 1 to 8 hold the
        // pattern characters as ASCII. For example, true with "18FF00XX" gives 4 followed by
        // '1','8','F','F','0','0','X','X'.
        filter_bin[0] = (byte)((is_extid)?4:0);
        filter_bin[1] = (byte)accept_filter.charAt(0);
        filter_bin[2] = (byte)accept_filter.charAt(1);
        filter_bin[3] = (byte)accept_filter.charAt(2);
        filter_bin[4] = (byte)accept_filter.charAt(3);
        filter_bin[5] = (byte)accept_filter.charAt(4);
        filter_bin[6] = (byte)accept_filter.charAt(5);
        filter_bin[7] = (byte)accept_filter.charAt(6);
        filter_bin[8] = (byte)accept_filter.charAt(7);
        for (int i=1; i<9; i++){
            // Each character must be a digit, an uppercase A to F, or an uppercase X, so lowercase
            // letters fail. Any failure logs and returns before addFilter is called.
            if ((filter_bin[i] < '0' || filter_bin[i] > '9')
                    && (filter_bin[i] < 'A' || filter_bin[i] > 'F')
                    && (filter_bin[i] != 'X')){
                Log.e(TAG, "addFilter filterString="+accept_filter+" is invaild, ranges [0~9]|[A~F]|[X] ");
                return;
            }
        }
        Log.w(TAG, "addFilter filterString="+accept_filter);
        addFilter(channel, filter_bin);
    }

    // JNI接口
    private native void native_cpv1proto_init();
    private native void native_cpv1proto_config(long protoId, int can1Baudrate, int can2Baudrate, int can_mode);
    private native void native_cpv1proto_config_mcu_powerdown_params(long protoId, int accoffDelay, int shutdownDelay);

    // 协议变量数据结构
    public enum ReqPowerEnum {
        REQ_POWER_OFF, // 待机
        REQ_POWER_CANCEL, // 取消关机
        REQ_POWER_ON, // 开机
    }
    public class SetTimeStruct {
        public byte year;
        public byte month;
        public byte day;
        public byte hour;
        public byte min;
        public byte sec;
        public byte dir;
    }
    public enum SetTimeDirEnum {
        SET_TIME_DIR_SET, // 设置RTC时间
        SET_TIME_DIR_GET, // 读取RTC时间
    }
    public class SetDelayPowerdownStruct{
        public byte shutdownDelayPowerdownMsb;
        public byte shutdownDelayPowerdownLsb;
        public byte accoffDelayPowerdownMsb;
        public byte accoffDelayPowerdownLsb;
    }
    public enum CanModeEnum{
        CANMODE_UNKOWN,
        CANMODE_J1939,
        CANMODE_OBD,
        CANMODE_NOR
    }

    /**
     * 协议变量枚举值
     */
    public enum ValueTagEnum {
        VTAG_EXT_VOLTAGE,
        VTAG_COMM_MODE,
        VTAG_CAN_MODE,
        VTAG_CAN_CHANNEL,
        VTAG_MCU_VER,
        VTAG_ACC_STATUS,
        VTAG_DLY_POWERDOWN,
        VTAG_SYS_TIME,
        VTAG_REQ_POWER,
        VTAG_REQ_UPDATA,
        VTAG_CAN_FILTER_SET,
        VTAG_CAN_FILTER_CLR,
        VTAG_INPUT_STATUS,
        VTAG_DIAG_RTC,
        VTAG_DIAG_BOARD_GPIO
    }
}
