package com.ralvidor.cpcomm.example;

import com.ralvidor.cpcomm.common.CPCanFrameRxListener;
import com.ralvidor.cpcomm.frame.ICPCanFrame;
import com.ralvidor.cpcomm.port.Uart;
import com.ralvidor.cpcomm.proto.CPV3Protocol;
import com.ralvidor.cpcomm.proto.Protocol;

import host.VirtualMcu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.Arrays;

/**
 * Example: the cpcomm library talking to the MCU over a serial port and using its CAN bus. It runs
 * in Robolectric against the virtual MCU of stubs/host, which also plays the MCU's side: its version
 * and a frame that arrives on the bus. Run: mvn test -Dtest=CpCommExample
 */
@RunWith(RobolectricTestRunner.class)
public class CpCommExample {
    @Test
    public void run() throws Exception {
        VirtualMcu.state.put("mcuVersion", "virtual MCU 1.0");

        Uart port = new Uart("/dev/ttyS1", Uart.B115200);
        CPV3Protocol mcu = new CPV3Protocol();
        mcu.connect(null, port);
        mcu.setCANBaudrate(Protocol.CAN_BAUD_250K, Protocol.CAN_BAUD_500K);
        mcu.setCanFrameRxListener((channel, id, ext, fd, dlc, data) -> System.out.printf(
                "received: channel %d id 0x%X dlc %d %s%n", channel, id, dlc, Arrays.toString(data)));

        byte[] data = {1, 2, 3, 4, 5, 6, 7, 8};
        mcu.sendCanFrame(ICPCanFrame.Channel.CHN_1.ordinal(), 0x18FEF100, true, false, data.length, data);
        System.out.printf("sent:     channel 1 id 0x18FEF100 dlc 8 %s (bus log: %s)%n", Arrays.toString(data),
                VirtualMcu.bus.get(VirtualMcu.bus.size() - 1));
        VirtualMcu.deliver(CPCanFrameRxListener.class, 2, 0x0CF00400, true, false, 3, new byte[] {0x10, 0x20, 0x30});

        System.out.println("MCU version: " + mcu.getMcuVersion());
        LocalDateTime now = LocalDateTime.now();
        mcu.setMcuRtcTime(now.getYear(), now.getMonthValue(), now.getDayOfMonth(), now.getHour(), now.getMinute(),
                now.getSecond());
        mcu.getMcuRtcTime((year, month, day, hour, minute, second) -> System.out.printf(
                "RTC time: %d-%02d-%02d %02d:%02d:%02d%n", year, month, day, hour, minute, second));

        mcu.release();
        port.release();
    }
}
