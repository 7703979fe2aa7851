/*
 * Stand-in for libcpbase-jni.so and libcpcomm-jni.so, the driver of the MCU that owns the CAN bus,
 * serial and SPI links (a device, which can't be had here): a virtual MCU and CAN bus. Its nested
 * shadows cover every native of com.ralvidor.*, each subclass's shadow extending its parent's.
 * Each init gives its object a fresh non-zero mProxyId; every call is recorded with its proxy id
 * and arguments; frames sent go on the bus log; setters keep their value in state, and getters and
 * listener queries answer from it, as from the settings the host puts there (versions, input
 * levels, values by tag). deliver() hands a frame, bytes, a value, a voltage, an ACC change, a
 * progress or a service loss from outside to the listeners registered for it. CPCommConfig
 * answers from the system properties cpcomm.<service>.
 */
package host;

import com.ralvidor.cpbase.IThread;
import com.ralvidor.cpbase.JavaBase;
import com.ralvidor.cpbase.Logger;
import com.ralvidor.cpcomm.common.CPCanFilterStruct;
import com.ralvidor.cpcomm.common.CPCommConfig;
import com.ralvidor.cpcomm.common.GpioStatusListener;
import com.ralvidor.cpcomm.common.RtcListener;
import com.ralvidor.cpcomm.common.ValueChangedListener;
import com.ralvidor.cpcomm.port.Port;
import com.ralvidor.cpcomm.port.SocketCan;
import com.ralvidor.cpcomm.port.SpiPort;
import com.ralvidor.cpcomm.port.Uart;
import com.ralvidor.cpcomm.proto.CPV1Protocol;
import com.ralvidor.cpcomm.proto.CPV2Protocol;
import com.ralvidor.cpcomm.proto.CPV3Protocol;
import com.ralvidor.cpcomm.proto.CPVxProtocol;
import com.ralvidor.cpcomm.proto.CPVxProtocolProxy;
import com.ralvidor.cpcomm.proto.ModbusRTUProtocol;
import com.ralvidor.cpcomm.proto.Protocol;
import com.ralvidor.cpcomm.proto.SocketCanProtocol;
import com.ralvidor.cpcomm.proto.SocketCanProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class VirtualMcu {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final List<String> bus = new CopyOnWriteArrayList<>();
    public static final Map<Long, Object> listeners = new ConcurrentHashMap<>();
    public static final Map<String, Object> state = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();

    public static void reset() {
        calls.clear();
        bus.clear();
        listeners.clear();
        state.clear();
    }

    /** Calls the one method of each registered listener of that type; returns how many got it. */
    public static int deliver(Class<?> type, Object... args) {
        Method method = type.getMethods()[0];
        int count = 0;
        try {
            for (Object listener : listeners.values())
                if (type.isInstance(listener)) {
                    method.invoke(listener, args);
                    count++;
                }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return count;
    }

    static String record(long proxyId, String name, Object... args) {
        StringBuilder line = new StringBuilder().append(proxyId).append(' ').append(name);
        for (Object arg : args)
            line.append(' ').append(arg instanceof byte[] ? Arrays.toString((byte[]) arg) : String.valueOf(arg));
        calls.add(line.toString());
        return line.toString();
    }

    static void send(long proxyId, String name, Object... args) {
        bus.add(record(proxyId, name, args));
    }

    static void keep(long proxyId, String name, String key, Object value, Object... args) {
        record(proxyId, name, args);
        state.put(key, value);
    }

    static void keepBaudrates(int can1Baudrate, int can2Baudrate) {
        state.put("can1Baudrate", can1Baudrate);
        state.put("can2Baudrate", can2Baudrate);
    }

    static void keepPowerdown(long proxyId, String name, int accoffDelay, int shutdownDelay) {
        keep(proxyId, name, "accoffDelay", accoffDelay, accoffDelay, shutdownDelay);
        state.put("shutdownDelay", shutdownDelay);
    }

    static long register(long proxyId, String name, Object listener) {
        long id = ids.incrementAndGet();
        listeners.put(id, listener);
        record(proxyId, name, id);
        return id;
    }

    static void drop(long listenerId) {
        listeners.remove(listenerId);
        record(0, "listener_delete", listenerId);
    }

    @SuppressWarnings("unchecked")
    public static List<String> filters(long proxyId, int channel) {
        return (List<String>) state.computeIfAbsent("filters " + proxyId + " " + channel, k -> new CopyOnWriteArrayList<String>());
    }

    static boolean flag(String name) {
        record(0, name);
        return Boolean.getBoolean("cpcomm." + name);
    }

    @Implements(JavaBase.class)
    public static class ShadowJavaBase {
        @RealObject
        protected JavaBase real;

        protected void init(String name, Object... args) {
            long id = ids.incrementAndGet();
            ReflectionHelpers.setField(real, "mProxyId", id);
            record(id, name, args);
        }

        @Implementation
        protected void native_debug(long protoId, boolean isDebug) {
            keep(protoId, "debug", "debug " + protoId, isDebug, isDebug);
        }

        @Implementation
        protected void native_delete(long proxyId, long jniId) {
            record(proxyId, "delete", jniId);
        }
    }

    @Implements(IThread.class)
    public static class ShadowIThread extends ShadowJavaBase {
        @Implementation
        protected void native_start(long proxy_id) {
            keep(proxy_id, "start", "thread " + proxy_id, "started");
        }

        @Implementation
        protected void native_stop(long proxy_id) {
            keep(proxy_id, "stop", "thread " + proxy_id, "stopped");
        }

        @Implementation
        protected void native_pause(long proxy_id) {
            keep(proxy_id, "pause", "thread " + proxy_id, "paused");
        }
    }

    @Implements(Logger.class)
    public static class ShadowLogger extends ShadowJavaBase {
        @Implementation
        protected static void native_set_logLevel(int level) {
            keep(0, "set_logLevel", "logLevel", level, level);
        }
    }

    @Implements(Port.class)
    public static class ShadowPort extends ShadowIThread {
        @Implementation
        protected void native_send(long proto_id, byte[] buffer) {
            send(proto_id, "send", buffer);
        }

        @Implementation
        protected long native_reg_listener(long proto_id, Object listener) {
            return register(proto_id, "reg_listener", listener);
        }

        @Implementation
        protected void native_listener_delete(long listener_id) {
            drop(listener_id);
        }

        @Implementation
        protected void native_set_multi_thread_sending(long proxy_id, boolean is_enable) {
            keep(proxy_id, "set_multi_thread_sending", "multiThreadSending " + proxy_id, is_enable, is_enable);
        }
    }

    @Implements(Uart.class)
    public static class ShadowUart extends ShadowPort {
        @Implementation
        protected void native_uart_init(String filename, int baudrate, boolean isRs485) {
            init("uart_init", filename, baudrate, isRs485);
        }
    }

    @Implements(SpiPort.class)
    public static class ShadowSpiPort extends ShadowPort {
        @Implementation
        protected void native_spi_init(String spiNode, String busyIndexNode, boolean ignoreBusy) {
            init("spi_init", spiNode, busyIndexNode, ignoreBusy);
        }
    }

    @Implements(SocketCan.class)
    public static class ShadowSocketCan extends ShadowPort {
        @Implementation
        protected void native_can_init(String node, int bitrate, int dbitrate, boolean isSupportCanfd) {
            init("can_init", node, bitrate, dbitrate, isSupportCanfd);
            state.put("canfd", isSupportCanfd);
        }
    }

    @Implements(Protocol.class)
    public static class ShadowProtocol extends ShadowIThread {
        @Implementation
        protected void native_proto_listener_delete(long listenerId) {
            drop(listenerId);
        }

        @Implementation
        protected void native_proto_connect(long proxyId, long datalinkId, long portId) {
            keep(proxyId, "proto_connect", "connected " + proxyId, true, datalinkId, portId);
        }

        @Implementation
        protected void native_proto_disconnect(long proxyId) {
            keep(proxyId, "proto_disconnect", "connected " + proxyId, false);
        }

        @Implementation
        protected boolean native_proto_isconnected(long proxyId) {
            record(proxyId, "proto_isconnected");
            return Boolean.TRUE.equals(state.get("connected " + proxyId));
        }

        @Implementation
        protected boolean native_proto_isready(long proxyId) {
            record(proxyId, "proto_isready");
            return Boolean.TRUE.equals(state.get("connected " + proxyId));
        }

        @Implementation
        protected String native_proto_getver(long proxyId) {
            record(proxyId, "proto_getver");
            return (String) state.get("version");
        }
    }

    @Implements(CPVxProtocol.class)
    public static class ShadowCPVxProtocol extends ShadowProtocol {
        @Implementation
        protected void native_cpvx_proto_send_canframe(long proxyId, int channel, int id, boolean isExt,
                boolean isRemote, int dataLen, byte[] data) {
            send(proxyId, "send_canframe", channel, id, isExt, isRemote, dataLen, data);
        }

        @Implementation
        protected long native_cpvx_proto_reg_rxlistener(long proxyId, Object rxListener) {
            return register(proxyId, "reg_rxlistener", rxListener);
        }

        @Implementation
        protected void native_cpvx_proto_requestval(long proxyId, short tag, byte[] param) {
            record(proxyId, "requestval", tag, param);
            Object value = state.get("value " + tag);
            if (value != null)
                deliver(ValueChangedListener.class, tag, value);
        }

        @Implementation
        protected long native_cpvx_proto_reg_valchange_listener(long proxyId, Object listener) {
            return register(proxyId, "reg_valchange_listener", listener);
        }

        @Implementation
        protected void native_cpvx_proto_set_can_baudrate(long proxyId, int channel1BaudRate, int channel2BaudRate) {
            record(proxyId, "set_can_baudrate", channel1BaudRate, channel2BaudRate);
            keepBaudrates(channel1BaudRate, channel2BaudRate);
        }

        @Implementation
        protected void native_cpvx_proto_add_filter(long proxyId, int channel, byte[] buffer) {
            record(proxyId, "add_filter", channel, buffer);
            filters(proxyId, channel).add(Arrays.toString(buffer));
        }

        @Implementation
        protected void native_cpvx_proto_set_filters(long proxyId, int channel, Object[] filters) {
            record(proxyId, "set_filters", channel, filters.length);
            List<String> kept = filters(proxyId, channel);
            kept.clear();
            for (Object filter : filters) {
                CPCanFilterStruct f = (CPCanFilterStruct) filter;
                kept.add(f.ide + " " + f.rtr + " " + f.id + " " + f.mask);
            }
        }

        @Implementation
        protected void native_cpvx_proto_clear_filters(long proxyId, int channel) {
            record(proxyId, "clear_filters", channel);
            filters(proxyId, channel).clear();
        }

        @Implementation
        protected String native_cpvx_proto_get_mcu_ver(long proxyId) {
            record(proxyId, "get_mcu_ver");
            return (String) state.get("mcuVersion");
        }

        @Implementation
        protected long native_cpvx_proto_reg_rtc_listener(long proxyId, Object listener) {
            long id = register(proxyId, "reg_rtc_listener", listener);
            int[] rtc = (int[]) state.get("rtc");
            if (rtc != null)
                ((RtcListener) listener).onRtc(rtc[0], rtc[1], rtc[2], rtc[3], rtc[4], rtc[5]);
            return id;
        }

        @Implementation
        protected long native_cpvx_proto_reg_gpio_status_listener(long proxyId, int num, Object listener) {
            long id = register(proxyId, "reg_gpio_status_listener " + num, listener);
            Boolean high = (Boolean) state.get("input " + num);
            if (high != null)
                ((GpioStatusListener) listener).onGpioStatus(num, high);
            return id;
        }

        @Implementation
        protected long native_cpvx_proto_reg_mcu_updata_progress_listener(long proxyId, Object listener) {
            return register(proxyId, "reg_mcu_updata_progress_listener", listener);
        }

        @Implementation
        protected long native_cpvx_proto_reg_acc_status_listener(long proxyId, Object listener) {
            return register(proxyId, "reg_acc_status_listener", listener);
        }

        @Implementation
        protected long native_cpvx_proto_reg_volt_changed_listener(long proxyId, Object listener) {
            return register(proxyId, "reg_volt_changed_listener", listener);
        }

        @Implementation
        protected boolean native_cpvx_proto_start_mcu_updata(long proxyId, String mcuPackPath) {
            record(proxyId, "start_mcu_updata", mcuPackPath);
            return new File(mcuPackPath).exists();
        }

        @Implementation
        protected void native_cpvx_proto_set_rtc(long proxyId, int year, int month, int day, int hour, int minute,
                int second) {
            keep(proxyId, "set_rtc", "rtc", new int[] {year, month, day, hour, minute, second},
                    year, month, day, hour, minute, second);
        }

        @Implementation
        protected void native_cpvx_proto_set_output_status(long proxyId, int num, boolean high) {
            keep(proxyId, "set_output_status", "output " + num, high, num, high);
        }

        @Implementation
        protected void native_cpvx_proto_set_mcu_accoff_delay(long proxyId, int delay_ms) {
            keep(proxyId, "set_mcu_accoff_delay", "accoffDelay", delay_ms, delay_ms);
        }

        @Implementation
        protected void native_cpvx_proto_set_mcu_shutdown_delay(long proxyId, int delay_ms) {
            keep(proxyId, "set_mcu_shutdown_delay", "shutdownDelay", delay_ms, delay_ms);
        }

        @Implementation
        protected void native_cpvx_proto_request_mcu_shutdown(long proxyId) {
            keep(proxyId, "request_mcu_shutdown", "shutdownRequested", true);
        }
    }

    @Implements(CPV1Protocol.class)
    public static class ShadowCPV1Protocol extends ShadowCPVxProtocol {
        @Implementation
        protected void native_cpv1proto_init() {
            init("cpv1proto_init");
        }

        @Implementation
        protected void native_cpv1proto_config(long protoId, int can1Baudrate, int can2Baudrate, int can_mode) {
            keep(protoId, "cpv1proto_config", "canMode", can_mode, can1Baudrate, can2Baudrate, can_mode);
            keepBaudrates(can1Baudrate, can2Baudrate);
        }

        @Implementation
        protected void native_cpv1proto_config_mcu_powerdown_params(long protoId, int accoffDelay, int shutdownDelay) {
            keepPowerdown(protoId, "cpv1proto_config_mcu_powerdown_params", accoffDelay, shutdownDelay);
        }
    }

    @Implements(CPV2Protocol.class)
    public static class ShadowCPV2Protocol extends ShadowCPVxProtocol {
        @Implementation
        protected void native_cpv2proto_init() {
            init("cpv2proto_init");
        }

        @Implementation
        protected void native_cpv2proto_config(long protoId, int can1Baudrate, int can2Baudrate) {
            record(protoId, "cpv2proto_config", can1Baudrate, can2Baudrate);
            keepBaudrates(can1Baudrate, can2Baudrate);
        }

        @Implementation
        protected void native_cpv2proto_config_mcu_powerdown_params(long proxyId, int accoffDelay, int shutdownDelay) {
            keepPowerdown(proxyId, "cpv2proto_config_mcu_powerdown_params", accoffDelay, shutdownDelay);
        }

        @Implementation
        protected void native_cpv2proto_add_filter(long protoId, int channel, boolean ide, boolean rtr, int id, int mask) {
            record(protoId, "cpv2proto_add_filter", channel, ide, rtr, id, mask);
            filters(protoId, channel).add(ide + " " + rtr + " " + id + " " + mask);
        }
    }

    @Implements(CPV3Protocol.class)
    public static class ShadowCPV3Protocol extends ShadowCPVxProtocol {
        @Implementation
        protected void native_cpv3proto_init() {
            init("cpv3proto_init");
        }

        @Implementation
        protected void native_cpv3proto_config(long protoId, int can1Baudrate, int can2Baudrate, int canMode, int samplePoint) {
            keep(protoId, "cpv3proto_config", "canMode", canMode, can1Baudrate, can2Baudrate, canMode, samplePoint);
            keepBaudrates(can1Baudrate, can2Baudrate);
            state.put("samplePoint", samplePoint);
        }

        @Implementation
        protected void native_cpv3proto_config_mcu_powerdown_params(long proxyId, int accoffDelay, int shutdownDelay) {
            keepPowerdown(proxyId, "cpv3proto_config_mcu_powerdown_params", accoffDelay, shutdownDelay);
        }

        @Implementation
        protected String native_cpv3proto_get_mcu_hwver(long protoId) {
            record(protoId, "cpv3proto_get_mcu_hwver");
            return (String) state.get("hardwareVersion");
        }

        @Implementation
        protected String native_cpv3proto_get_mcu_bootver(long protoId) {
            record(protoId, "cpv3proto_get_mcu_bootver");
            return (String) state.get("bootloaderVersion");
        }

        @Implementation
        protected String native_cpv3proto_get_mcu_appver(long protoId) {
            record(protoId, "cpv3proto_get_mcu_appver");
            return (String) state.get("applicationVersion");
        }

        @Implementation
        protected void native_cpv3proto_add_filter(long protoId, int channel, boolean ide, boolean rtr, int id, int mask) {
            record(protoId, "cpv3proto_add_filter", channel, ide, rtr, id, mask);
            filters(protoId, channel).add(ide + " " + rtr + " " + id + " " + mask);
        }

        @Implementation
        protected void native_cpv3proto_request_lowpower(long protoId, int lowpowerCid, int socSleepTime) {
            keep(protoId, "cpv3proto_request_lowpower", "lowpower", lowpowerCid, lowpowerCid, socSleepTime);
        }
    }

    @Implements(CPVxProtocolProxy.class)
    public static class ShadowCPVxProtocolProxy extends ShadowCPVxProtocol {
        @Implementation
        protected void native_cpvxprotoproxy_init() {
            init("cpvxprotoproxy_init");
        }

        @Implementation
        protected long native_cpvxprotoproxy_reg_servicelost_listener(long proxyId, Object serviceLostListener) {
            return register(proxyId, "reg_servicelost_listener", serviceLostListener);
        }

        @Implementation
        protected void native_cpvxprotoproxy_set_service_log_level(long proxyId, int level) {
            keep(proxyId, "set_service_log_level", "serviceLogLevel", level, level);
        }
    }

    @Implements(SocketCanProtocol.class)
    public static class ShadowSocketCanProtocol extends ShadowProtocol {
        @Implementation
        protected void native_socketcan_proto_init() {
            init("socketcan_proto_init");
        }

        @Implementation
        protected long native_socketcan_proto_reg_rxlistener(long proxyId, Object rxListener) {
            return register(proxyId, "socketcan_reg_rxlistener", rxListener);
        }

        @Implementation
        protected void native_socketcan_proto_send_canframe(long proxyId, int id, int dataLen, byte[] data) {
            send(proxyId, "socketcan_send_canframe", id, dataLen, data);
        }

        @Implementation
        protected void native_socketcan_proto_send_canfdframe(long proxyId, int id, int flags, int dataLen, byte[] data) {
            send(proxyId, "socketcan_send_canfdframe", id, flags, dataLen, data);
        }

        @Implementation
        protected void native_socketcan_set_can_baudrate(long proxyId, int brp, int dataBrp) {
            keep(proxyId, "socketcan_set_can_baudrate", "brp", brp, brp, dataBrp);
            state.put("dataBrp", dataBrp);
        }

        @Implementation
        protected boolean native_socketcan_is_canfd(long proxyId) {
            record(proxyId, "socketcan_is_canfd");
            return Boolean.TRUE.equals(state.get("canfd"));
        }

        @Implementation
        protected void native_socketcan_add_filter(long proxyId, int filter, int mask) {
            record(proxyId, "socketcan_add_filter", filter, mask);
            filters(proxyId, 0).add(filter + " " + mask);
        }

        @Implementation
        protected void native_socketcan_clear_filters(long proxyId) {
            record(proxyId, "socketcan_clear_filters");
            filters(proxyId, 0).clear();
        }
    }

    @Implements(SocketCanProxy.class)
    public static class ShadowSocketCanProxy extends ShadowSocketCanProtocol {
        @Implementation
        protected void native_socketcan_proxy_init(int busNum) {
            init("socketcan_proxy_init", busNum);
        }

        @Implementation
        protected long native_socketcan_proxy_reg_servicelost_listener(long proxyId, Object serviceLostListener) {
            return register(proxyId, "socketcan_reg_servicelost_listener", serviceLostListener);
        }

        @Implementation
        protected void native_socketcan_proxy_set_service_log_level(long proxyId, int level) {
            keep(proxyId, "socketcan_set_service_log_level", "serviceLogLevel", level, level);
        }
    }

    @Implements(ModbusRTUProtocol.class)
    public static class ShadowModbusRTUProtocol extends ShadowProtocol {
        @Implementation
        protected void native_modbusrtu_proto_init() {
            init("modbusrtu_proto_init");
        }

        @Implementation
        protected long native_modbusrtu_proto_reg_rxlistener(long proxyId, Object listener) {
            return register(proxyId, "modbusrtu_reg_rxlistener", listener);
        }

        /** Returns the byte count that went on the bus. */
        @Implementation
        protected int native_modbusrtu_proto_send_modbusframe(long proxyId, int addr, int funcode, int dataLen, byte[] data) {
            send(proxyId, "modbusrtu_send_modbusframe", addr, funcode, dataLen, data);
            return dataLen;
        }
    }

    @Implements(CPCommConfig.class)
    public static class ShadowCPCommConfig {
        @Implementation
        protected static boolean native_is_use_mcucan_service() {
            return flag("mcucan");
        }

        @Implementation
        protected static boolean native_is_use_socketcan0_service() {
            return flag("socketcan0");
        }

        @Implementation
        protected static boolean native_is_use_socketcanfd0_service() {
            return flag("socketcanfd0");
        }

        @Implementation
        protected static boolean native_is_use_socketcan1_service() {
            return flag("socketcan1");
        }

        @Implementation
        protected static boolean native_is_use_socketcanfd1_service() {
            return flag("socketcanfd1");
        }

        @Implementation
        protected static boolean native_is_use_socketcan2_service() {
            return flag("socketcan2");
        }

        @Implementation
        protected static boolean native_is_use_socketcanfd2_service() {
            return flag("socketcanfd2");
        }

        @Implementation
        protected static boolean native_is_use_socketcan3_service() {
            return flag("socketcan3");
        }

        @Implementation
        protected static boolean native_is_use_socketcanfd3_service() {
            return flag("socketcanfd3");
        }
    }
}
