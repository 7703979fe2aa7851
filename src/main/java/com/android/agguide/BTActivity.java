/*
 * Runs one background thread that connects the Bluetooth adapter to the native library by polling
 * it. Each pass, about every 10 ms, hands pending outgoing bytes to each open socket thread, drops
 * dead or refused sockets and reports them as closed, and opens a new socket thread when the
 * native side asks. Every fifth pass it reads the scan mode, then reports bonded devices or starts
 * and stops discovery. Found devices reach the native side through the broadcast receiver. End()
 * sets a flag and waits until run() clears it after its cleanup.
 */
package com.android.agguide;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BTActivity  extends Thread{
    private final BluetoothAdapter mAdapter;
    private Context context;
    /**
     * Socket threads opened at the native side's request; after the constructor, only run() reads
     * or changes the list.
     */
    private List<BTSocketThread> sockets;
    BTActivity(Context _context)
    {
        context=_context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        sockets=new ArrayList<BTSocketThread>();

        // The thread starts from the constructor, so the adapter and the list have to be set
        // before this call.
        start();
    }

    private volatile boolean end_flag=false;
    /**
     * Blocks the caller in 10 ms sleeps until run() has finished its cleanup and reset the flag to
     * false; it returns early only if interrupted.
     */
    public void End()
    {
        end_flag=true;

        try
        {
            while(end_flag)
                sleep(10);
        }
        catch (InterruptedException e1)
        {
            e1.printStackTrace();
        }

    }
    @Override
    public void run()
    {
        // Counts passes down so the scan mode is polled on every fifth pass.
        int loop_count= 5;
        boolean scaning=false;
        // One 4096-byte buffer is reused for every socket's outgoing poll; the native side fills
        // it and returns the length.
        byte[] write_bytes=new byte[4096];

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);


        while(!end_flag)
        {
            try
            {
                // Walks the list backwards so that remove(i) does not shift the entries still to
                // be visited.
                for (int i = sockets.size(); i > 0; )
                {
                    i--;
                    BTSocketThread s = sockets.get(i);
                    int socket_id = s.socket_no();
                    if (!s.isAlive())
                    {

                        AgGuideLib.BTSocketState(socket_id, BTSocketThread.STATE_NONE);
                        sockets.remove(i);
                    } else
                    {
                        // A positive length is written to the socket, zero means nothing is
                        // pending, and a negative value asks for the socket to be closed, reported
                        // as STATE_NONE and removed.
                        int write_len = AgGuideLib.BTSocketSendPoll(socket_id, write_bytes);
                        if (write_len > 0)
                        {
                            // The stream stays null until the socket thread has connected, so
                            // bytes polled before then are not written.
                            if (s.mmOutStream != null)
                                s.mmOutStream.write(write_bytes, 0, write_len);
                        } else if (write_len < 0)
                        {
                            s.close();

                            AgGuideLib.BTSocketState(socket_id, BTSocketThread.STATE_NONE);
                            sockets.remove(i);
                        }
                    }
                }

                // A nonzero value is the id of a socket the native side wants opened; its address
                // is then fetched by that id, and an empty address leaves the request unserved.
                int bt_socket = AgGuideLib.BTSocketOpenPoll();
                if (bt_socket != 0)
                {
                    String bt_id = AgGuideLib.BTSocketIDPoll(bt_socket);
                    if (!bt_id.isEmpty())
                    {
                        BluetoothDevice device = mAdapter.getRemoteDevice(bt_id);
                        BTSocketThread socket_new = new BTSocketThread(device, bt_socket);
                        sockets.add(socket_new);
                        socket_new.start();
                    }
                }

                loop_count--;
                if(loop_count==0)
                {
                    loop_count=5;
                    byte scanmode = AgGuideLib.BTScanPoll();

                    // Bit 0 of the scan mode asks for the bonded devices, sent as one comma-joined
                    // list; two devices give "name1,address1,name2,address2".
                    if ((scanmode & 1) != 0)
                    {
                        Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
                        String all_device = "";
                        boolean insert = false;
                        for (BluetoothDevice dev : pairedDevices)
                        {
                            if (insert)
                                all_device += ",";
                            else
                                insert = true;
                            all_device += dev.getName() + "," + dev.getAddress();
                        }
                        // in_scan is false here, which marks the bonded list, unlike the discovery
                        // results the receiver sends with true.
                        AgGuideLib.BTScan(false, all_device,false);
                    }


                    // Bit 1 keeps discovery running while it is set. The scaning flag makes
                    // registration and startDiscovery happen once when the bit turns on, and
                    // cancel and unregister once when it turns off.
                    if ((scanmode & 2) != 0)
                    {
                        if (!scaning)
                        {
                            scaning = true;
                            try
                            {
                                context.registerReceiver(bReciever, filter);
                                try
                                {
                                    mAdapter.startDiscovery();
                                } catch (Exception e)
                                {
                                    // If discovery cannot start, the receiver is unregistered
                                    // again, while scaning stays true until bit 1 clears.
                                    context.unregisterReceiver(bReciever);
                                }

                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    } else if (scaning)
                    {
                        scaning = false;
                        try
                        {
                            mAdapter.cancelDiscovery();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            context.unregisterReceiver(bReciever);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }

                // Paces the loop; an exception anywhere in a pass is printed and the next pass
                // goes on.
                sleep(10);
            } catch (Exception E)
            {
                E.printStackTrace();
            }

        }

        // Discovery still running at shutdown is cancelled and its receiver unregistered, ignoring
        // any failure.
        if(scaning)
        {
            try
            {
                mAdapter.cancelDiscovery();
            } catch (Exception e)
            {
            }
            try
            {
                context.unregisterReceiver(bReciever);
            } catch (Exception e)
            {

            }

        }

        // Sockets still in the list are closed, so no link or reader thread outlives this one.
        for (BTSocketThread s : sockets)
            s.close();

        // Clearing the flag is what releases the wait in End(), so it has to stay the last step.
        end_flag=false;
    }


    /**
     * Gets discovery results from the platform and forwards each device as "name,address"; a null
     * name becomes empty, giving ",address".
     */
    private final BroadcastReceiver bReciever = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action))
                {
                    BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String devdata=dev.getName();
                    if(devdata==null)
                        devdata="";
                    devdata=devdata+","+ dev.getAddress();
                    AgGuideLib.BTScan(true,devdata,true);
                }
            } catch (Exception e)
            {
            }
        }
    };
}
