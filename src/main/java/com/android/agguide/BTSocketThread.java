/*
 * Owns one outgoing RFCOMM connection to a remote device on its own thread, tagged with the socket
 * id the native side assigned. run() makes up to four connection attempts. If one succeeds, it
 * passes incoming bytes to the native side until the link drops, then closes. The polling thread
 * writes through the public output stream and may call close() at any time. The volatile socket
 * and the closed flag are the state the two threads share.
 */
package com.android.agguide;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

class BTSocketThread extends Thread
{
    /**
     * Volatile because close() reads it from another thread while run() may be swapping it between
     * attempts.
     */
    private volatile BluetoothSocket mmSocket;
    private InputStream mmInStream;
    /**
     * Set only after a successful connect; until then, and after a failed one, writers see null.
     */
    public OutputStream mmOutStream;

    private final BluetoothDevice mmDevice;
    private final int socket_id;

    private int state;
    // Set by close(), so a thread that is still connecting gives up instead of connecting anyway.
    private volatile boolean closed = false;
    public static final int STATE_NONE = 0;// we're doing nothing
    public static final int STATE_CONNECTING = 1; // now initiating an outgoing
    public static final int STATE_CONNECTED = 2; // now connected to a remote
    // device

    public BTSocketThread(BluetoothDevice device,int _socket_id)
    {
        mmDevice = device;
        socket_id = _socket_id;
        mmSocket = null;
        mmInStream = null;
        mmOutStream = null;
        state = STATE_NONE;
    }

    public int socket_no()
    {
        return socket_id;
    }

    @Override
    public void run()
    {
        try
        {
            boolean connect_flag = false;
            boolean use_serial_uuid = false;
            // The four attempts alternate UUID source and security. At retry 3 the fixed UUID is
            // tried insecure, at 2 the device UUID insecure, at 1 the fixed UUID secure, and at 0
            // the device UUID secure.
            int retry = 4;

            while (!connect_flag && retry > 0 && !closed)
            {
                retry--;
                boolean secure = (retry < 2);
                use_serial_uuid = !use_serial_uuid;

                UUID uuid;
                if (use_serial_uuid)
                {
                    uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && mmDevice.getUuids() != null && mmDevice.getUuids().length > 0)
                {
                    // Below API 15, or when the device has no cached UUIDs, this branch is not
                    // taken, and the device-UUID attempts are skipped.
                    uuid = mmDevice.getUuids()[0].getUuid();
                }
                else
                    continue;

                BluetoothSocket tmp = null;
                try
                {
                    if (secure)
                    {
                        tmp = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    }
                    else
                    {
                        tmp = mmDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                    }
                }
                catch (IOException e)
                {
                    // A socket that cannot be created uses up the attempt, and the loop moves on
                    // to the next one.
                    continue;
                }
                // The socket of a failed attempt is closed before the next one replaces it.
                try
                {
                    if (mmSocket != null)
                        mmSocket.close();
                } catch (IOException e)
                {
                }
                mmSocket = tmp;
                state = STATE_CONNECTING;
                try
                {
                    // Blocks until the link is up or fails; a concurrent close() makes it throw,
                    // and a link made anyway is thrown away by the closed check after the loop.
                    mmSocket.connect();
                    connect_flag = mmSocket.isConnected();

                }
                catch (IOException e)
                {
                    connect_flag = false;
                    // fall back to the hidden channel-1 RFCOMM socket
                    try
                    {
                        // On failure, reflection looks up the method for the current security mode
                        // and asks it for channel 1, replacing the failed socket; any error there
                        // just leaves connect_flag false.
                        String methodName = "createInsecureRfcommSocket";
                        if (secure) methodName = "createRfcommSocket";
                        final Method m = mmDevice.getClass().getMethod(methodName, int.class);
                        mmSocket.close();
                        mmSocket = (BluetoothSocket) m.invoke(mmDevice, 1);
                        mmSocket.connect();
                        connect_flag = mmSocket.isConnected();

                    } catch (Exception e1)
                    {
                    }
                }
            }

            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            if (connect_flag)
            {
                try
                {
                    tmpIn = mmSocket.getInputStream();
                    tmpOut = mmSocket.getOutputStream();
                } catch (IOException e)
                {
                    connect_flag = false;
                }
            }

            // Both streams have to exist and close() must not have been called meanwhile.
            // Otherwise the socket is closed and the thread ends without reporting, and the
            // polling thread later finds it dead and reports STATE_NONE.
            if (connect_flag && !closed && tmpIn != null && tmpOut != null)
            {
                mmInStream = tmpIn;
                mmOutStream = tmpOut;
            }
            else
            {
                try
                {
                    mmSocket.close();
                } catch (IOException e2)
                {
                }
                mmSocket = null;
                return;
            }

            state = STATE_CONNECTED;
            AgGuideLib.BTSocketState(socket_id, 3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                mmSocket.getMaxReceivePacketSize();
                mmSocket.getMaxTransmitPacketSize();
            }
            {
                byte[] buffer = new byte[4096];

                int bytes;

                try
                {
                    // Each read blocks. Positive counts are handed over along with the shared
                    // 4096-byte buffer, which the next read reuses.
                    while (mmSocket.isConnected())
                    {
                        bytes = mmInStream.read(buffer);
                        if (bytes > 0)
                            AgGuideLib.BTSocketReceive(socket_id, buffer, bytes);
                    }
                } catch (Exception e)
                {
                }
            }

            // Reached when the link drops or read throws, including after an outside close();
            // marks the thread closed and releases the socket.
            close();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Writes the whole buffer only once the stream is set; write errors are ignored.
     */
    public void write(byte[] buffer)
    {
        try
        {
            OutputStream out=mmOutStream;
            if(out!=null)
                out.write(buffer);
        } catch (IOException e)
        {
        }
    }

    /**
     * Can be called from BTActivity while run() is blocked in read, and this unblocks it, or while
     * run() is still connecting, which then closes what it connects and ends.
     */
    public void close()
    {
        // The flag is set before the socket is closed, so a run() that is between attempts stops
        // at its loop check.
        closed = true;
        state = STATE_NONE;
        BluetoothSocket s = mmSocket;
        try
        {
            if (s != null)
                s.close();
        } catch (IOException e)
        {
        }
    }
}
