/*
 * Base for every Java wrapper around a native object. Loading the class loads cpbase-jni, mProxyId
 * and mJNIObjId hold the native handles, and release() frees them once, either when called
 * directly or from finalize during garbage collection. No Java method in these classes assigns the
 * ids a nonzero value.
 */
package com.ralvidor.cpbase;

/**
 * RalviDor java基本类，包含native指针指向and so加载。所有需要获native代理的操作都要继承该类。
 */
public abstract class JavaBase {
    private static final String TAG = JavaBase.class.getSimpleName();

    static { System.loadLibrary("cpbase-jni"); }

    /**
     * 代理指针
     */
    protected long mProxyId = 0;
    protected long mJNIObjId = 0;

    /**
     * Both ids are zeroed before native_delete runs, so a second call sees mProxyId 0 and does
     * nothing, for example finalize after an explicit release. synchronized keeps two threads from
     * deleting the same handles.
     */
    public synchronized void release() {
        if(mProxyId!=0) {
            long old_proxy_id = mProxyId;
            long old_jni_id = mJNIObjId;
            mProxyId = 0;
            mJNIObjId = 0;
            native_delete(old_proxy_id, old_jni_id);
        }
    }
    public long getProxyId(){ return mProxyId; }
    public void setDebug(boolean isDebug){
        native_debug(mProxyId, isDebug);
    }

    // GC回收时释放native资源
    @Override
    protected void finalize() throws Throwable{
        release();
        super.finalize();
    }

    // JNI接口
    private native void native_debug(long protoId, boolean isDebug);
    private native void native_delete(long proxyId, long jniId);
}
