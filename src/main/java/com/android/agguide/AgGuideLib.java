/*
 * Declares the static native entry points into the library loaded below, through which the Java
 * threads and the native side swap data. Most calls form poll and reply pairs. The Java side asks
 * the native side for work, such as asset requests, CAN frames to send, Bluetooth sockets to open,
 * bytes to write or the scan mode. It then hands back results: asset data, received CAN frames,
 * GPS fixes, Bluetooth state, received bytes and scan results.
 */
package com.android.agguide;

public class AgGuideLib {

    static {
        // Runs once when the class is first used, so the library is bound before any native method
        // below can be called.
        System.loadLibrary("agguide");
    }

    public static native void init(int scr_width,int scr_height);
    public static native void start(String path);
    public static native void stop();
    public static native int exit();
    public static native boolean step();
    public static native int keyboardshow();
    public static native String sound();
    public static native void mouse(boolean is_click,boolean is_left,float x,float y);

    public static native void key(int virtual_key_code, boolean is_down, boolean alt, boolean shift, int variable);

    public static native int launch();
    public static native void launchfail(int error);

    //回调函数 START

    //读取asset
    public static native String LoadAssetPoll();
    public static native void LoadAssetReply(int socket,byte[] data);

    //GPS
    public static native void GPS(int type,double[] value);


    //CAN收发
    public static native int CANBUSJava();

    public static native void CANBUSReceiveApolloX(byte board,int id,byte count,byte[] data);
    public static native void CANBUSReceiveApollo(byte[] data);

    public static native int CANBUSSendPoll(byte[] data);

    //BT
    public static native void BTSocketState(int thread_id,int state);
    public static native void BTSocketReceive(int reader,byte[] data,int len);
    public static native String BTSocketIDPoll(int thread_id);
    public static native int BTSocketOpenPoll();
    public static native int BTSocketSendPoll(int thread_id,byte[] data);
    public static native byte BTScanPoll();

    public static native void BTScan(boolean in_scan,String new_result,boolean is_last);

    //回调END

    //Other API
    public static native boolean is_Apollo_SPILIB();
}
