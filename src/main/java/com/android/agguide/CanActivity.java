/*
 * Moves CAN traffic between the native library and one of two hardware back ends, chosen once by
 * the value CANBUSJava() returns. 1 uses a bound communication service and 2 uses a protocol proxy
 * at 250K. 0 or any other value leaves the object idle, with no thread. Received frames go to the
 * native side from each back end's listener callback. run() polls the native side about every 10
 * ms for outgoing frames and sends them, after first configuring the service once it has bound.
 * End() clears the run flag and waits for the thread to release its back end.
 */
package com.android.agguide;

import android.content.Context;
import android.os.Handler;

import com.android.guard.Command;
import com.android.guard.CommunicationService;
import com.android.guard.DataType;
import com.ralvidor.cpcomm.common.CPCanFrameRxListener;
import com.ralvidor.cpcomm.common.ServiceLostListener;
import com.ralvidor.cpcomm.exception.CPBusException;
import com.ralvidor.cpcomm.frame.ICPCanFrame;
import com.ralvidor.cpcomm.proto.CPVxProtocolProxy;

public class CanActivity extends Thread
{

    /**
     * Set only once a back end is ready, just before start(), and cleared by End(); volatile
     * because run() reads it on its own thread.
     */
    private volatile boolean run_flag = false;
    private CommunicationService mService = null;
    private CPVxProtocolProxy mProxy = null;
    private byte ECUType = (byte) 0xdf;
    private Handler mHandler = new Handler();
    int currentmode = 0;
    int line = 0;
    private boolean isStart = false;

    CanActivity(Context context)
    {

        int hw_type=AgGuideLib.CANBUSJava();
        if(hw_type==0)
            return;

        if(hw_type==1)
        {
            try
            {

                mService = CommunicationService.getInstance(context);
                mService.setShutdownCountTime(12);
                mService.bind();
                // Service data arrives through this callback; only CAN-type data is forwarded, and
                // errors in the native call are swallowed so later data still gets through.
                mService.getData(new CommunicationService.IProcessData()
                {
                    @Override
                    public void process(byte[] data, DataType type)
                    {
                        try
                        {
                            switch (type)
                            {
                                case TDataCan:
                                    AgGuideLib.CANBUSReceiveApollo(data);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception ex)
                        {

                        }
                    }
                });

                // If a setup call throws first, the thread never starts, but mService may already
                // be set; End() then returns at once because isAlive() is false.
                run_flag = true;
                start();

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(hw_type==2)
        {
            try
            {
                mProxy = new CPVxProtocolProxy();
                // Both channels are set to 250K before the listener is attached and the proxy is
                // connected.
                mProxy.setCANBaudrate(CPVxProtocolProxy.CAN_BAUD_250K, CPVxProtocolProxy.CAN_BAUD_250K);
                mProxy.setCanFrameRxListener(new CPCanFrameRxListener() {
                    @Override
                    public void onReceive(int channel, int id, boolean extern, boolean canfd, int dlc, byte[] canpack)
                    {
                        // CAN FD frames have their length code forced to 16. Channels 1 and 2 map
                        // to board numbers 1 and 2, and frames on any other channel are dropped.
                        if(canfd)
                            dlc=16;
                        if (channel == ICPCanFrame.Channel.CHN_1.ordinal())
                            AgGuideLib.CANBUSReceiveApolloX((byte) 1, id, (byte) dlc, canpack);
                        else if (channel == ICPCanFrame.Channel.CHN_2.ordinal())
                            AgGuideLib.CANBUSReceiveApolloX((byte) 2, id, (byte) dlc, canpack);
                    }
                });
                mProxy.setOnServiceLostListener(new ServiceLostListener() {
                    @Override
                    public void onServiceLost(int e)
                    {
                    }
                });
                mProxy.connect(null, null);


                run_flag = true;
                start();
            } catch (CPBusException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits until run() has left its loop, including the unbind or the proxy release.
     */
    public void End()
    {
        // Without a back end no thread was started, so there is nothing to wait for.
        if (mService == null&& mProxy==null)
            return;
        run_flag = false;
        try
        {
            while (isAlive())
            {
                sleep(10);
            }
        } catch (InterruptedException e1)
        {
            e1.printStackTrace();
        }
    }

    @Override
    public void run()
    {
        if (mService == null&& mProxy==null)
            return;

        boolean start_flag=false;

        byte[] data = new byte[32];

        while (run_flag)
        {
            try
            {
                // The service path sleeps in 100 ms steps until binding succeeds, then sends the
                // channel, CAN mode and 250K commands once, in that order; the proxy path needs no
                // setup here.
                if(!start_flag)
                {
                    if(mProxy!=null)
                    {
                        start_flag=true;
                    }
                    else {
                        if(mService!=null)
                        {
                            if (!mService.isBindSuccess())
                            {
                                sleep(100);
                                continue;
                            }
                            sendCommand(Command.Send.Channel1());
                            sendCommand(Command.Send.ModeCan());
                            sendCommand(Command.Send.Switch250K());
                            start_flag = true;
                        }
                        else
                        {
                            sleep(100);
                            continue;
                        }
                    }
                }

                // The native side fills the 32-byte buffer and returns the frame length. Anything
                // shorter than the 6-byte header the proxy path reads counts as nothing to send,
                // so the thread sleeps 10 ms.
                int send_len = AgGuideLib.CANBUSSendPoll(data);
                if(send_len>=6)
                {
                    if (mService!=null)
                    {
                        // The service gets an exact-length copy of the frame as polled, header
                        // included.
                        byte[] _data = new byte[send_len];
                        System.arraycopy(data, 0, _data, 0, send_len);
                        mService.send(Command.Send.sendData(_data, Command.SendDataType.Can));
                    }
                    else if(mProxy!=null) {
                        // Byte 0 is the channel. Bytes 1 to 4 hold a 29-bit id in their top 29
                        // bits, so byte 4 = 0x08 alone gives id 1 and byte 3 = 0x01 alone gives
                        // 0x20. Bit 1 of byte 4 flags a remote request, and byte 5 is the data
                        // length.
                        int can_id=(((data[1] & 0xFF)<<21) | ((data[2] & 0xFF)<<13) | ((data[3] & 0xFF)<<5) | ((data[4] & 0xFF)>>3));
                        boolean remote_request=(data[4] & 0x02)==2;
                        byte can_len=data[5];
                        // A remote request carries no data; otherwise the length is capped at 8,
                        // so a length byte of 12 sends 8 bytes copied from offset 6.
                        if(remote_request)
                            can_len=0;
                        else if(can_len>8)
                            can_len=8;
                        byte[] _data = new byte[can_len];
                        if(can_len>0)
                            System.arraycopy(data, 6, _data, 0, can_len);

                        mProxy.sendCanFrame(data[0],can_id, true,remote_request, can_len, _data);
                    }
                }
                else if(run_flag)
                    sleep(10);
            }
            catch (Exception e)
            {

            }
        }

        // Undoes the bind asked for in the constructor, whether or not it completed.
        if(mService!=null)
        {
            try
            {
                // Runs after the loop ends, whether or not the bind ever completed.
                mService.unbind();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        // Releasing the proxy disconnects it and deletes its listeners.
        if(mProxy!=null)
            mProxy.release();
    }


    private void handleOBD(final byte[] bytes)
    {
        try
        {
            if (isStart)
            {
                // 烟枪起始命令返回ECU类型
                ECUType = (byte) (bytes[3] - 0x08);
            }
            else
            {
                final byte pci = bytes[4];
                final byte type = (byte) (pci & 0xF0);
                final int length = pci & 0x0F;

                switch (type)
                {
                    // SF 单帧
                    case 0x00:
                        final byte[] valueBytes = new byte[length - 2];
                        System.arraycopy(bytes, bytes.length - length + 2, valueBytes, 0, valueBytes.length);
                        final byte pid = bytes[6];
                        switch (pid)
                        {
                            case (byte) 0x0D:
                                // 车速值
                                final byte speed = valueBytes[0];

                                break;
                            default:
                                break;
                        }
                        break;
                    // FF 首帧
                    case 0x10:
                        break;
                    case 0x20:
                        break;
                    default:
                        break;
                }
            }
        } catch (final Exception ex)
        {

        }
    }


    private void handleJ1939(final byte[] bytes)
    {
        final byte[] valueByte = new byte[8];
        System.arraycopy(bytes, 4, valueByte, 0, valueByte.length);
    }

    /**
     * Sends a raw command only while the service reports a successful bind; any failure is
     * swallowed.
     */
    private void sendCommand(byte[] data)
    {
        try
        {
            if (mService != null)
            {
                if (mService.isBindSuccess())
                    mService.send(data);
            }
        } catch (Exception ex)
        {

        }
    }


    private void sendCanData(byte[] data, byte[] id)
    {
        try
        {
            if (mService != null)
            {
                if (mService.isBindSuccess())
                    mService.sendCan(data, id);
            }

        } catch (Exception ex)
        {

        }
    }

    private void sendOBDData(byte[] data)
    {
        if (mService == null)
            return;

        try
        {
            if (mService.isBindSuccess())
                mService.sendOBD(data);
        } catch (Exception ex)
        {

        }
    }

    private void sendCanData()
    {

    }

    private void sendJ1939Data()
    {

    }

}
