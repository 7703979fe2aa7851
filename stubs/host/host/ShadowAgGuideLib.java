/*
 * Stand-in for libagguide.so, the native guidance core (an engine with its own GL renderer), which
 * can't be had here. It records every call with its arguments and prints each one (step, and polls
 * with nothing pending, excepted). It answers the polls only from what it was given: the CAN
 * hardware type from the system property agguide.can (default 0), and what the host queued.
 */
package host;

import com.android.agguide.AgGuideLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(AgGuideLib.class)
public class ShadowAgGuideLib {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final Queue<byte[]> canFrames = new ConcurrentLinkedQueue<>();
    public static final Queue<Integer> socketOpens = new ConcurrentLinkedQueue<>();
    public static final Map<Integer, String> socketAddresses = new ConcurrentHashMap<>();
    /** Bytes to write per socket id; an empty array asks for a close (-1). */
    public static final Map<Integer, Queue<byte[]>> socketSends = new ConcurrentHashMap<>();
    public static final Queue<String> sounds = new ConcurrentLinkedQueue<>();
    public static final Queue<Integer> keyboard = new ConcurrentLinkedQueue<>();
    public static volatile byte scanMode;
    private static volatile boolean running;

    public static void reset() {
        calls.clear();
        canFrames.clear();
        socketOpens.clear();
        socketAddresses.clear();
        socketSends.clear();
        sounds.clear();
        keyboard.clear();
        scanMode = 0;
        running = false;
    }

    public static void openSocket(int id, String address) {
        socketAddresses.put(id, address);
        socketOpens.add(id);
    }

    public static void sendToSocket(int id, byte[] bytes) {
        socketSends.computeIfAbsent(id, k -> new ConcurrentLinkedQueue<>()).add(bytes);
    }

    public static void record(boolean print, String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args)
            line.append(' ').append(arg instanceof double[] ? Arrays.toString((double[]) arg)
                    : arg instanceof byte[] ? Arrays.toString((byte[]) arg) : String.valueOf(arg));
        calls.add(line.toString());
        if (print)
            System.out.println("agguide: " + line);
    }

    private static int copy(String name, byte[] from, byte[] to) {
        if (from == null)
            return 0;
        System.arraycopy(from, 0, to, 0, from.length);
        record(true, name, from);
        return from.length;
    }

    /**
     * Robolectric runs this empty body in place of AgGuideLib's static initializer, so no static
     * setup that AgGuideLib declares is done on the host, whereas Java would otherwise run it when
     * the class is first initialized.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void init(int scr_width, int scr_height) {
        record(true, "init", scr_width, scr_height);
    }

    @Implementation
    protected static void start(String path) {
        running = true;
        record(true, "start", path);
    }

    @Implementation
    protected static void stop() {
        running = false;
        record(true, "stop");
    }

    @Implementation
    protected static int exit() {
        record(true, "exit");
        return 0;
    }

    @Implementation
    protected static boolean step() {
        record(false, "step");
        return running;
    }

    @Implementation
    protected static int keyboardshow() {
        Integer request = keyboard.poll();
        record(request != null, "keyboardshow", request);
        return request == null ? 0 : request;
    }

    @Implementation
    protected static String sound() {
        String name = sounds.poll();
        record(name != null, "sound", name);
        return name;
    }

    @Implementation
    protected static void mouse(boolean is_click, boolean is_left, float x, float y) {
        record(true, "mouse", is_click, is_left, x, y);
    }

    @Implementation
    protected static void key(int virtual_key_code, boolean is_down, boolean alt, boolean shift, int variable) {
        record(true, "key", virtual_key_code, is_down, alt, shift, variable);
    }

    @Implementation
    protected static int launch() {
        record(true, "launch");
        return 0;
    }

    @Implementation
    protected static void launchfail(int error) {
        record(true, "launchfail", error);
    }

    @Implementation
    protected static String LoadAssetPoll() {
        record(false, "LoadAssetPoll");
        return null;
    }

    @Implementation
    protected static void LoadAssetReply(int socket, byte[] data) {
        record(true, "LoadAssetReply", socket, data);
    }

    @Implementation
    protected static void GPS(int type, double[] value) {
        record(true, "GPS", type, value);
    }

    @Implementation
    protected static int CANBUSJava() {
        int type = Integer.getInteger("agguide.can", 0);
        record(true, "CANBUSJava", type);
        return type;
    }

    @Implementation
    protected static void CANBUSReceiveApolloX(byte board, int id, byte count, byte[] data) {
        record(true, "CANBUSReceiveApolloX", board, id, count, data);
    }

    @Implementation
    protected static void CANBUSReceiveApollo(byte[] data) {
        record(true, "CANBUSReceiveApollo", data);
    }

    @Implementation
    protected static int CANBUSSendPoll(byte[] data) {
        return copy("CANBUSSendPoll", canFrames.poll(), data);
    }

    @Implementation
    protected static void BTSocketState(int thread_id, int state) {
        record(true, "BTSocketState", thread_id, state);
    }

    @Implementation
    protected static void BTSocketReceive(int reader, byte[] data, int len) {
        record(true, "BTSocketReceive", reader, Arrays.copyOf(data, len));
    }

    @Implementation
    protected static String BTSocketIDPoll(int thread_id) {
        String address = socketAddresses.remove(thread_id);
        record(true, "BTSocketIDPoll", thread_id, address);
        return address == null ? "" : address;
    }

    @Implementation
    protected static int BTSocketOpenPoll() {
        Integer id = socketOpens.poll();
        record(id != null, "BTSocketOpenPoll", id);
        return id == null ? 0 : id;
    }

    @Implementation
    protected static int BTSocketSendPoll(int thread_id, byte[] data) {
        Queue<byte[]> pending = socketSends.get(thread_id);
        byte[] bytes = pending == null ? null : pending.poll();
        if (bytes != null && bytes.length == 0) {
            record(true, "BTSocketSendPoll", thread_id, -1);
            return -1;
        }
        return copy("BTSocketSendPoll " + thread_id, bytes, data);
    }

    @Implementation
    protected static byte BTScanPoll() {
        byte mode = scanMode;
        record(mode != 0, "BTScanPoll", mode);
        return mode;
    }

    @Implementation
    protected static void BTScan(boolean in_scan, String new_result, boolean is_last) {
        record(true, "BTScan", in_scan, new_result, is_last);
    }

    @Implementation
    protected static boolean is_Apollo_SPILIB() {
        record(true, "is_Apollo_SPILIB");
        return false;
    }
}
