/*
 * Stand-in for the vendor's com.android.guard MCU service client, which no registry serves.
 * bind() makes it bound and unbind() unbound; every byte array sent is kept, in order, in sent as
 * what reached the MCU; receive() is the service side handing received data to the callback.
 */
package com.android.guard;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommunicationService {
    public interface IProcessData {
        void process(byte[] data, DataType type);
    }

    private static CommunicationService instance;

    public final List<byte[]> sent = new CopyOnWriteArrayList<>();
    public int shutdownCountTime;
    private volatile boolean bound;
    private volatile IProcessData callback;

    public static synchronized CommunicationService getInstance(Context context) {
        if (instance == null)
            instance = new CommunicationService();
        return instance;
    }

    public void setShutdownCountTime(int seconds) {
        shutdownCountTime = seconds;
    }

    public void bind() {
        bound = true;
    }

    public void unbind() {
        bound = false;
    }

    public boolean isBindSuccess() {
        return bound;
    }

    public void getData(IProcessData callback) {
        this.callback = callback;
    }

    public void send(byte[] data) {
        sent.add(data);
    }

    public void sendCan(byte[] data, byte[] id) {
        byte[] frame = new byte[id.length + data.length];
        System.arraycopy(id, 0, frame, 0, id.length);
        System.arraycopy(data, 0, frame, id.length, data.length);
        send(Command.Send.sendData(frame, Command.SendDataType.Can));
    }

    public void sendOBD(byte[] data) {
        send(data);
    }

    public void receive(byte[] data, DataType type) {
        IProcessData target = callback;
        if (target != null)
            target.process(data, type);
    }
}
