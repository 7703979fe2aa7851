/*
 * Checks the CAN back ends that open's type selects. Type 1 sends through the shared
 * CommunicationService, type 2 sends through a CPVx protocol proxy on the virtual MCU, and type 0
 * sets up neither. The core's outgoing frames are added to ShadowAgGuideLib.canFrames, incoming
 * frames are pushed through service.receive or VirtualMcu.deliver, and the tests check what
 * reaches the core's call log and what reaches the service or the bus.
 */
package com.android.agguide;

import static host.ShadowAgGuideLib.calls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.guard.Command;
import com.android.guard.CommunicationService;
import com.android.guard.DataType;
import com.ralvidor.cpcomm.common.CPCanFrameRxListener;

import host.ShadowAgGuideLib;
import host.VirtualMcu;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class CanActivityTest extends AppHost {
    @Test
    public void serviceIsSetUpThenCarriesFramesBothWays() throws Exception {
        // The service is one shared instance, so its list of sent commands is emptied before the
        // activity opens.
        CommunicationService service = CommunicationService.getInstance(null);
        service.sent.clear();
        byte[] frame = {1, 0, 0, 1, 8, 2, 0x11, 0x22};
        open(1);
        // The five-byte entry has no payload bytes and must not be sent. The four expected sends
        // are three setup commands, in this order, followed by the full frame.
        ShadowAgGuideLib.canFrames.add(new byte[] {1, 0, 0, 1, 8});
        ShadowAgGuideLib.canFrames.add(frame);
        await(() -> service.sent.size() == 4);
        assertArrayEquals(Command.Send.Channel1(), service.sent.get(0));
        assertArrayEquals(Command.Send.ModeCan(), service.sent.get(1));
        assertArrayEquals(Command.Send.Switch250K(), service.sent.get(2));
        assertArrayEquals(Command.Send.sendData(frame, Command.SendDataType.Can), service.sent.get(3));

        // Only TDataCan data must be passed to the core; the OBD data is dropped.
        service.receive(new byte[] {5, 6}, DataType.TDataCan);
        service.receive(new byte[] {7, 8}, DataType.TDataObd);
        assertTrue(calls.contains("CANBUSReceiveApollo [5, 6]"));
        assertFalse(calls.contains("CANBUSReceiveApollo [7, 8]"));
        controller.pause().stop().destroy();
        // Ending the activity must leave the service unbound.
        assertFalse(service.isBindSuccess());
    }

    @Test
    public void proxyDecodesTheHeaderAndRoutesChannelsToBoards() throws Exception {
        open(2);
        ShadowAgGuideLib.canFrames.add(new byte[] {1, 0x12, 0x34, 0x56, 0x78, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        ShadowAgGuideLib.canFrames.add(new byte[] {2, 0, 0, 1, 0x0A, 4, 9, 9, 9, 9});
        // The proxy's id is the first word of the first virtual MCU call, which is its init.
        String proxy = VirtualMcu.calls.get(0).split(" ")[0];
        assertEquals(proxy + " cpvxprotoproxy_init", VirtualMcu.calls.get(0));
        assertTrue(VirtualMcu.calls.contains(proxy + " set_can_baudrate 250000 250000"));
        assertTrue(VirtualMcu.calls.contains(proxy + " proto_connect 0 0"));
        await(() -> VirtualMcu.bus.size() == 2);
        // The expected ID is the four header bytes read big-endian, 0x12345678, shifted right by
        // 3, which gives 0x2468ACF, or 38177487. The same rule gives the second frame 0x0000010A
        // >> 3 = 33.
        int id = (0x12 << 21) | (0x34 << 13) | (0x56 << 5) | (0x78 >> 3);
        // The first entry's length byte of 10 is expected to go out as DLC 8 with the first eight
        // bytes, and the second entry as DLC 0 with no data.
        assertEquals(proxy + " send_canframe 1 " + id + " true false 8 [1, 2, 3, 4, 5, 6, 7, 8]", VirtualMcu.bus.get(0));
        assertEquals(proxy + " send_canframe 2 33 true true 0 []", VirtualMcu.bus.get(1));

        VirtualMcu.deliver(CPCanFrameRxListener.class, 1, 0x100, true, false, 2, new byte[] {1, 2});
        VirtualMcu.deliver(CPCanFrameRxListener.class, 2, 0x101, false, true, 12, new byte[] {3});
        // Channels 1 and 2 reach the core with their channel number, and the FD frame's DLC 12 is
        // expected as 16; the channel 0 frame must be dropped.
        VirtualMcu.deliver(CPCanFrameRxListener.class, 0, 0x102, false, false, 1, new byte[] {4});
        assertTrue(calls.contains("CANBUSReceiveApolloX 1 256 2 [1, 2]"));
        assertTrue(calls.contains("CANBUSReceiveApolloX 2 257 16 [3]"));
        assertFalse(calls.stream().anyMatch(c -> c.contains(" 258 ")));

        controller.pause().stop().destroy();
        // After destroy the protocol is disconnected, and deliver reaches no CAN listener.
        assertTrue(VirtualMcu.calls.contains(proxy + " proto_disconnect"));
        assertEquals(0, VirtualMcu.deliver(CPCanFrameRxListener.class, 1, 0x103, true, false, 1, new byte[] {5}));
    }

    @Test
    public void noCanBackEndForType0() {
        CommunicationService service = CommunicationService.getInstance(null);
        service.sent.clear();
        open(0);
        // Type 0 is still reported to the core, but there is no MCU or service traffic and the CAN
        // thread is not left running.
        assertTrue(calls.contains("CANBUSJava 0"));
        assertTrue(VirtualMcu.calls.isEmpty());
        assertTrue(service.sent.isEmpty());
        assertFalse(((Thread) ReflectionHelpers.getField(activity, "can")).isAlive());
    }
}
