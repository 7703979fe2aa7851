package com.ralvidor.cpcomm.datalink;

import com.ralvidor.cpbase.IThread;

/**
 * 数据链路层，位于协议与端口之间，协议连接时传入其代理
 */
public abstract class DataLink extends IThread {
}
