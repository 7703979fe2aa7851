/*
 * Reports which bus services the native build is configured to use: one MCU CAN flag and, for each
 * of channels 0 to 3, a CAN flag and a CAN FD flag. Class initialization loads cpcomm-jni. Every
 * getter returns its native flag unchanged with no caching, so each call crosses JNI.
 */
package com.ralvidor.cpcomm.common;

/**
 * 对CPComm产品配置接口定义
 */
public class CPCommConfig {
    static{ System.loadLibrary("cpcomm-jni"); }

    /**
     * Each getter maps one to one onto the native method with the matching name, so adding a
     * channel means adding both the Java getter and its native declaration.
     */
    public static boolean isUseMcuCanService() { return native_is_use_mcucan_service(); }
    public static boolean isUseSocketCanService0() { return native_is_use_socketcan0_service(); }
    public static boolean isUseSocketCanFdService0() { return native_is_use_socketcanfd0_service(); }
    public static boolean isUseSocketCanService1() { return native_is_use_socketcan1_service(); }
    public static boolean isUseSocketCanFdService1() { return native_is_use_socketcanfd1_service(); }
    public static boolean isUseSocketCanService2() { return native_is_use_socketcan2_service(); }
    public static boolean isUseSocketCanFdService2() { return native_is_use_socketcanfd2_service(); }
    public static boolean isUseSocketCanService3() { return native_is_use_socketcan3_service(); }
    public static boolean isUseSocketCanFdService3() { return native_is_use_socketcanfd3_service(); }

    private static native boolean native_is_use_mcucan_service();
    private static native boolean native_is_use_socketcan0_service();
    private static native boolean native_is_use_socketcanfd0_service();
    private static native boolean native_is_use_socketcan1_service();
    private static native boolean native_is_use_socketcanfd1_service();
    private static native boolean native_is_use_socketcan2_service();
    private static native boolean native_is_use_socketcanfd2_service();
    private static native boolean native_is_use_socketcan3_service();
    private static native boolean native_is_use_socketcanfd3_service();
}
