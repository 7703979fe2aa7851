/*
 * Exercises the cpcomm ports, protocols, proxies and configuration against the host's virtual MCU.
 * The tests read what each call produced from VirtualMcu's calls, entries written as proxy id,
 * name and arguments; from bus, the sent frames; from state, the stored settings; and from
 * filters, kept per proxy and channel. Incoming traffic is pushed with deliver, whose result the
 * tests treat as the number of listeners it reached, so a 0 shows that a listener is gone after
 * release. Every test starts from a reset of VirtualMcu.
 */
package com.ralvidor.cpcomm;

import static host.VirtualMcu.bus;
import static host.VirtualMcu.calls;
import static host.VirtualMcu.deliver;
import static host.VirtualMcu.filters;
import static host.VirtualMcu.state;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralvidor.cpbase.Logger;
import com.ralvidor.cpcomm.common.AccStatusChangedListener;
import com.ralvidor.cpcomm.common.CPCanFilterStruct;
import com.ralvidor.cpcomm.common.CPCanFrameRxListener;
import com.ralvidor.cpcomm.common.CPCommConfig;
import com.ralvidor.cpcomm.common.GpioStatusListener;
import com.ralvidor.cpcomm.common.McuUpdataProgressListener;
import com.ralvidor.cpcomm.common.ModbusRTUFrameRxListener;
import com.ralvidor.cpcomm.common.RtcListener;
import com.ralvidor.cpcomm.common.ServiceLostListener;
import com.ralvidor.cpcomm.common.SocketCanFrameRxListener;
import com.ralvidor.cpcomm.common.VoltageChangedListener;
import com.ralvidor.cpcomm.datalink.DataLink;
import com.ralvidor.cpcomm.frame.ICPCanFrame.Channel;
import com.ralvidor.cpcomm.port.Port;
import com.ralvidor.cpcomm.port.SocketCan;
import com.ralvidor.cpcomm.port.SpiPort;
import com.ralvidor.cpcomm.port.Uart;
import com.ralvidor.cpcomm.proto.CPV1Protocol;
import com.ralvidor.cpcomm.proto.CPV2Protocol;
import com.ralvidor.cpcomm.proto.CPV3Protocol;
import com.ralvidor.cpcomm.proto.CPVxProtocolProxy;
import com.ralvidor.cpcomm.proto.ModbusRTUProtocol;
import com.ralvidor.cpcomm.proto.SocketCanProtocol;
import com.ralvidor.cpcomm.proto.SocketCanProxy;

import host.VirtualMcu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CpCommTest {
    /**
     * Collects callback arguments in the order they arrive, so that a test can compare them all
     * with one list.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * VirtualMcu keeps its log, bus, state and filters between tests, so each test starts from a
     * reset.
     */
    @Before
    public void reset() {
        VirtualMcu.reset();
    }

    /**
     * Counts exact matches, so an entry that was logged twice shows up as 2.
     */
    private static long count(String call) {
        return calls.stream().filter(call::equals).count();
    }

    @Test
    public void portsSendReceiveAndRelease() throws Exception {
        Uart uart = new Uart("/dev/ttyS1", Uart.B115200);
        SpiPort spi = new SpiPort("/dev/spidev0.0", "/sys/busy");
        SocketCan can = new SocketCan("can0", 500000);
        long id = uart.getProxyId();
        // Each port gets a nonzero proxy id and logs its init arguments. The single-rate SocketCan
        // constructor logs its rate twice.
        assertNotEquals(0, id);
        assertTrue(calls.contains(id + " uart_init /dev/ttyS1 115200 false"));
        assertTrue(calls.contains(spi.getProxyId() + " spi_init /dev/spidev0.0 /sys/busy true"));
        assertTrue(calls.contains(can.getProxyId() + " can_init can0 500000 500000 false"));

        uart.send(new byte[] {1, 2});
        assertEquals(id + " send [1, 2]", bus.get(0));
        // Setting the same listener twice and then setting null still leaves one listener, which
        // gets the bytes, so null does not remove it.
        uart.setReceiveListener(got::add);
        uart.setReceiveListener(got::add);
        uart.setReceiveListener(null);
        assertEquals(1, deliver(Port.DataReceiveListener.class, (Object) new byte[] {9}));
        assertArrayEquals(new byte[] {9}, (byte[]) got.get(0));

        uart.release();
        // The second release adds nothing: the delete is logged once, and deliver reaches no
        // listener.
        uart.release();
        assertEquals(0, deliver(Port.DataReceiveListener.class, (Object) new byte[] {9}));
        assertEquals(1, count(id + " delete 0"));
        // One for the replaced listener, one for the first release.
        assertEquals(2, calls.stream().filter(c -> c.matches("0 listener_delete [1-9]\\d*")).count());
    }

    @Test
    public void threadControlDebugAndLogLevel() throws Exception {
        // The third Uart argument appears as true at the end of the init entry.
        Uart uart = new Uart("/dev/ttyS1", Uart.B9600, true);
        long id = uart.getProxyId();
        assertTrue(calls.contains(id + " uart_init /dev/ttyS1 9600 true"));
        // start, pause and stop are tracked per proxy as the thread's state.
        uart.start();
        assertEquals("started", state.get("thread " + id));
        uart.pause();
        assertEquals("paused", state.get("thread " + id));
        uart.stop();
        assertEquals("stopped", state.get("thread " + id));
        uart.setDebug(true);
        assertTrue(calls.contains(id + " debug true"));
        // WARN reaches the MCU side as level 3.
        Logger.setLevel(Logger.LOG_LEVEL_WARN);
        assertEquals(3, state.get("logLevel"));
    }

    @Test
    public void protocolConnectsDisconnectsAndReleasesItsChain() throws Exception {
        CPV3Protocol protocol = new CPV3Protocol();
        Uart port = new Uart("/dev/ttyS1", Uart.B115200);
        // An anonymous DataLink whose initializer sets the inherited proxy id to 77, so that the
        // connect entry can be matched by that id.
        DataLink link = new DataLink() {{ mProxyId = 77; }};
        long id = protocol.getProxyId();
        // A null link and a null port go out as proxy id 0, and the protocol still counts as
        // connected and ready.
        protocol.connect(null, null);
        assertTrue(calls.contains(id + " proto_connect 0 0"));
        assertTrue(protocol.isConnected() && protocol.isReady());
        state.put("version", "2.1");
        assertEquals("2.1", protocol.getVersion());
        protocol.disconnect();
        assertFalse(protocol.isConnected() || protocol.isReady());

        protocol.connect(link, port);
        // With real objects, the link's 77 and the port's proxy id are passed instead.
        assertTrue(calls.contains(id + " proto_connect 77 " + port.getProxyId()));
        protocol.setCanFrameRxListener((channel, canId, ext, fd, dlc, data) -> got.add(canId));
        // The log is cleared so the order inside release can be read: the disconnect comes second
        // and the delete comes after it.
        calls.clear();
        protocol.release();
        assertEquals(id + " proto_disconnect", calls.get(1));
        assertTrue(calls.indexOf(id + " delete 0") > 1);
        // The CAN listener that was set before release is no longer reached, and the protocol no
        // longer counts as connected.
        assertEquals(0, deliver(CPCanFrameRxListener.class, 1, 5, false, false, 0, new byte[0]));
        assertFalse(protocol.isConnected());
    }

    @Test
    public void mcuCanSendReceiveBaudAndFilters() throws Exception {
        CPV3Protocol protocol = new CPV3Protocol();
        long id = protocol.getProxyId();
        protocol.sendCanFrame(Channel.CHN_2.ordinal(), 0x123, false, true, 2, new byte[] {1, 2});
        // CHN_2's ordinal goes out as channel 2, and 0x123 is logged as 291.
        assertEquals(id + " send_canframe 2 291 false true 2 [1, 2]", bus.get(0));
        protocol.setCanFrameRxListener((channel, canId, ext, fd, dlc, data) -> got.add(channel + " " + canId + " " + dlc));
        deliver(CPCanFrameRxListener.class, 1, 0x7FF, false, false, 3, new byte[] {1, 2, 3});
        // 0x7FF arrives as 2047, together with channel 1 and DLC 3.
        assertEquals("1 2047 3", got.get(0));
        // The two rates are stored as the CAN1 and CAN2 baud rates.
        protocol.setCANBaudrate(500000, 125000);
        assertEquals(500000, state.get("can1Baudrate"));
        assertEquals(125000, state.get("can2Baudrate"));

        // A raw byte filter is kept as given, so 'X' appears as 88.
        protocol.addFilter(Channel.CHN_2, new byte[] {4, 'X'});
        assertEquals(List.of("[4, 88]"), filters(id, 2));
        CPCanFilterStruct filter = new CPCanFilterStruct();
        filter.ide = true;
        filter.id = 0x18FF;
        filter.mask = 0x1FFF;
        protocol.setFilters(Channel.CHN_1, new CPCanFilterStruct[] {filter});
        // The struct is logged as ide, rtr, id and mask: 0x18FF is 6399 and 0x1FFF is 8191.
        assertEquals(List.of("true false 6399 8191"), filters(id, 1));
        // Clearing channel 1 leaves channel 2's filter in place.
        protocol.clearFilters(Channel.CHN_1);
        assertTrue(filters(id, 1).isEmpty());
        assertEquals(1, filters(id, 2).size());
    }

    @Test
    public void mcuValuesClockGpioPowerAndUpdate() throws Exception {
        CPV2Protocol protocol = new CPV2Protocol();
        state.put("value 4", new byte[] {12});
        protocol.setValueChangedListener((tag, value) -> got.add(tag + "=" + value[0]));
        // requestValue with a null second argument still answers through the value listener, using
        // what state holds under value 4.
        protocol.requestValue((short) 4, null);
        state.put("mcuVersion", "MCU 1.4");
        assertEquals("MCU 1.4", protocol.getMcuVersion());
        protocol.setMcuRtcTime(2024, 3, 15, 10, 30, 45);
        protocol.getMcuRtcTime((y, mo, d, h, mi, s) -> got.add(y + "-" + mo + "-" + d + " " + h + ":" + mi + ":" + s));
        state.put("input 2", true);
        protocol.getInputStatus(2, (num, high) -> got.add("in" + num + "=" + high));
        protocol.setOutputStatus(1, true);
        assertEquals(true, state.get("output 1"));
        protocol.setOnAccStatusChanged(got::add);
        protocol.setOnVoltageChanged(got::add);
        // The ACC and voltage listeners receive the delivered boolean and float unchanged.
        deliver(AccStatusChangedListener.class, false);
        deliver(VoltageChangedListener.class, 12.5f);

        File pack = File.createTempFile("mcu", ".bin");
        // Starting an update gives true for an existing file and false for a missing one.
        assertTrue(protocol.startMcuUpdata(pack.getPath()));
        assertFalse(protocol.startMcuUpdata(pack.getPath() + ".missing"));
        protocol.setOnMcuUpdataProgress(got::add);
        deliver(McuUpdataProgressListener.class, 40);
        // Each callback above ran once, and in the same order as the calls that triggered it.
        assertEquals(List.of("4=12", "2024-3-15 10:30:45", "in2=true", false, 12.5f, 40), got);
        // After these second requests with empty callbacks, deliver reaches exactly one RTC
        // listener and one GPIO listener, so the first callbacks are no longer held.
        protocol.getMcuRtcTime((y, mo, d, h, mi, s) -> { });
        protocol.getInputStatus(3, (num, high) -> { });
        assertEquals(1, deliver(RtcListener.class, 2024, 3, 15, 10, 30, 45));
        assertEquals(1, deliver(GpioStatusListener.class, 3, true));

        protocol.setMcuAccoffDelay(3000);
        protocol.setMcuShutdownDelay(6000);
        protocol.requestMcuShutdown();
        // Both delays are stored as given, and the shutdown request is recorded as true.
        assertEquals(3000, state.get("accoffDelay"));
        assertEquals(6000, state.get("shutdownDelay"));
        assertEquals(true, state.get("shutdownRequested"));
    }

    @Test
    public void cpv1ConfigAndStringFilter() {
        CPV1Protocol protocol = new CPV1Protocol();
        long id = protocol.getProxyId();
        protocol.config(250000, 500000);
        // The two-argument config logs mode 3, while passing CANMODE_J1939 logs 1.
        assertTrue(calls.contains(id + " cpv1proto_config 250000 500000 3"));
        protocol.config(250000, 500000, CPV1Protocol.CanModeEnum.CANMODE_J1939);
        assertTrue(calls.contains(id + " cpv1proto_config 250000 500000 1"));
        protocol.configMcuPowerdownParams(1000, 2000);
        assertTrue(calls.contains(id + " cpv1proto_config_mcu_powerdown_params 1000 2000"));

        protocol.addFilter(Channel.CHN_1, true, "1FFXXXXX");
        protocol.addFilter(Channel.CHN_1, false, "0123456789");
        // An extended string filter is stored as 4 followed by its eight ASCII codes. A standard
        // one is stored as 0 followed by only the first eight of its ten characters.
        assertEquals(List.of("[4, 49, 70, 70, 88, 88, 88, 88, 88]", "[0, 48, 49, 50, 51, 52, 53, 54, 55]"),
                filters(id, 1));
        // A null, seven characters, lower case and a G are each rejected, so only the two earlier
        // filters remain.
        for (String rejected : new String[] {null, "1FFXXXX", "1ffxxxxx", "1FFGXXXX"})
            protocol.addFilter(Channel.CHN_1, true, rejected);
        assertEquals(2, filters(id, 1).size());
    }

    @Test
    public void cpv2ConfigAndFilter() {
        CPV2Protocol protocol = new CPV2Protocol();
        long id = protocol.getProxyId();
        protocol.config(125000, 250000);
        assertTrue(calls.contains(id + " cpv2proto_config 125000 250000"));
        protocol.addFilter(Channel.CHN_2, true, false, 0x18FF, 0x1FFF);
        // This argument form is logged exactly like the struct form in the CPV3 test.
        assertEquals(List.of("true false 6399 8191"), filters(id, 2));
    }

    @Test
    public void cpv3ConfigVersionsFilterAndLowPower() {
        CPV3Protocol protocol = new CPV3Protocol();
        long id = protocol.getProxyId();
        protocol.config(250000, 500000);
        // The two-argument config adds two trailing values, logged as 2 and 2.
        assertTrue(calls.contains(id + " cpv3proto_config 250000 500000 2 2"));
        protocol.configMcuPowerdownParams(1500, 2500);
        assertTrue(calls.contains(id + " cpv3proto_config_mcu_powerdown_params 1500 2500"));
        state.put("hardwareVersion", "H2");
        state.put("bootloaderVersion", "B3");
        state.put("applicationVersion", "A4");
        assertEquals("H2 B3 A4", protocol.getMcuHardwareVersion() + " " + protocol.getMcuBootloaderVersion() + " "
                + protocol.getMcuApplicationVersion());
        protocol.addFilter(Channel.CHN_1, false, true, 0x100, 0x7FF, CPV3Protocol.FliterMode.ID_16BIT);
        // The filter mode does not appear in the stored filter: ide false, rtr true, 0x100 as 256
        // and 0x7FF as 2047.
        assertEquals(List.of("false true 256 2047"), filters(id, 1));
        protocol.requestLowpower(CPV3Protocol.LowPowerMode.SOC_DOWN, 60);
        // SOC_DOWN is logged as 2, followed by the 60.
        assertTrue(calls.contains(id + " cpv3proto_request_lowpower 2 60"));
    }

    @Test
    public void serviceProxiesReportLossAndTakeLogLevel() throws Exception {
        CPVxProtocolProxy mcu = new CPVxProtocolProxy();
        SocketCanProxy socketCan = new SocketCanProxy(1);
        // The SocketCAN proxy logs its init with the number 1 and creates no SocketCAN protocol
        // init entry.
        assertTrue(calls.contains(socketCan.getProxyId() + " socketcan_proxy_init 1"));
        assertFalse(calls.stream().anyMatch(c -> c.endsWith("socketcan_proto_init")));
        ServiceLostListener listener = got::add;
        mcu.setOnServiceLostListener(listener);
        socketCan.setOnServiceLostListener(listener);
        mcu.setServiceLogLevel(Logger.LOG_LEVEL_DEBUG);
        // Both proxies write one shared service log level, so the last one set wins: DEBUG is 2
        // and ERROR is 4.
        assertEquals(2, state.get("serviceLogLevel"));
        socketCan.setServiceLogLevel(Logger.LOG_LEVEL_ERROR);
        assertEquals(4, state.get("serviceLogLevel"));
        // One loss reaches both registrations; after both releases none is reached, so got ends up
        // with exactly two -3 values.
        assertEquals(2, deliver(ServiceLostListener.class, -3));
        mcu.release();
        socketCan.release();
        assertEquals(0, deliver(ServiceLostListener.class, -3));
        assertEquals(List.of(-3, -3), got);
    }

    @Test
    public void socketCanFramesFdAndFilters() throws Exception {
        // An FD-capable SocketCAN port is created; the object is not kept and not given to the
        // protocol.
        new SocketCan("can1", 500000, 2000000, true);
        SocketCanProtocol protocol = new SocketCanProtocol();
        long id = protocol.getProxyId();
        protocol.sendCanFrame(0x123, 2, new byte[] {1, 2});
        protocol.sendCanfdFrame(0x124, 1, 12, new byte[12]);
        assertEquals(id + " socketcan_send_canframe 291 2 [1, 2]", bus.get(0));
        // 0x124 is logged as 292, and the twelve-byte FD payload starts with its zeros.
        assertTrue(bus.get(1).startsWith(id + " socketcan_send_canfdframe 292 1 12 [0,"));
        protocol.setCanFrameRxCallback((canId, flags, len, data) -> got.add(canId + " " + flags + " " + len));
        deliver(SocketCanFrameRxListener.class, 0x55, 1, 16, new byte[16]);
        // The received frame arrives with ID 0x55 as 85, flags 1 and length 16.
        assertEquals(List.of("85 1 16"), got);
        protocol.setCANBaudrate(500000, 2000000);
        // The data rate is stored as dataBrp, and isCanfd then answers true.
        assertEquals(2000000, state.get("dataBrp"));
        assertTrue(protocol.isCanfd());
        protocol.addFilter(0x100, 0x700);
        // SocketCAN filters are kept under channel 0, with 0x100 as 256 and 0x700 as 1792;
        // clearing them empties the list.
        assertEquals(List.of("256 1792"), filters(id, 0));
        protocol.clearFilters();
        assertTrue(filters(id, 0).isEmpty());
    }

    @Test
    public void modbusSendAndReceive() {
        ModbusRTUProtocol protocol = new ModbusRTUProtocol();
        // The send returns 4 for the four data bytes.
        assertEquals(4, protocol.sendModbusFrame(1, 3, 4, new byte[] {0, 1, 0, 2}));
        assertEquals(protocol.getProxyId() + " modbusrtu_send_modbusframe 1 3 4 [0, 1, 0, 2]", bus.get(0));
        protocol.setModbusRTURxCallback((addr, funcode, len, data) -> got.add(addr + " " + funcode + " " + len));
        deliver(ModbusRTUFrameRxListener.class, 1, 3, 2, new byte[] {0, 7});
        assertEquals(List.of("1 3 2"), got);
    }

    @Test
    public void configAnswersEachServiceFromItsSetting() {
        String[] names = {"mcucan", "socketcan0", "socketcanfd0", "socketcan1", "socketcanfd1", "socketcan2",
                "socketcanfd2", "socketcan3", "socketcanfd3"};
        BooleanSupplier[] getters = {CPCommConfig::isUseMcuCanService, CPCommConfig::isUseSocketCanService0,
                CPCommConfig::isUseSocketCanFdService0, CPCommConfig::isUseSocketCanService1,
                CPCommConfig::isUseSocketCanFdService1, CPCommConfig::isUseSocketCanService2,
                CPCommConfig::isUseSocketCanFdService2, CPCommConfig::isUseSocketCanService3,
                CPCommConfig::isUseSocketCanFdService3};
        // Each pass sets one cpcomm property to true and expects only the matching getter to
        // answer true; clearing the property before the next pass keeps the passes independent.
        for (int set = 0; set < names.length; set++) {
            System.setProperty("cpcomm." + names[set], "true");
            for (int i = 0; i < getters.length; i++)
                assertEquals(names[set] + " " + names[i], i == set, getters[i].getAsBoolean());
            System.clearProperty("cpcomm." + names[set]);
        }
    }
}
