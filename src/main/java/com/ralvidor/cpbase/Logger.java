/*
 * Sets the native log level through a static call. Since Logger extends JavaBase, the first use
 * initializes JavaBase and loads cpbase-jni before native_set_logLevel is reached.
 */
package com.ralvidor.cpbase;

/**
 * 日志等级
 */
public class Logger extends JavaBase{
    public static final int LOG_LEVEL_DEBUG = 2;
    public static final int LOG_LEVEL_INFO  = 1;
    public static final int LOG_LEVEL_WARN  = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_FATAL = 5;
    public static final int LOG_LEVEL_NONE  = 0xFF;

    public static void setLevel(int level){
        native_set_logLevel(level);
    }

    // JNI接口
    private static native void native_set_logLevel(int level);
}
