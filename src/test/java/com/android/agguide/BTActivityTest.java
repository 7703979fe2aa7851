/*
 * Drives the Bluetooth worker from the core's side. ShadowAgGuideLib.openSocket and sendToSocket
 * ask for a link and send data by socket number, and scanMode chooses what the scan should do. The
 * tests then read the BTSocketState, BTSocketReceive, BTScan and BTScanPoll entries in
 * ShadowAgGuideLib.calls, while Robolectric's Bluetooth shadows supply the adapter, the devices
 * and the socket streams.
 */
package com.android.agguide;

import static host.ShadowAgGuideLib.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;

import host.ShadowAgGuideLib;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public class BTActivityTest extends AppHost {
    private static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * Gives the remote device one service UUID and returns an RFCOMM socket for it; the tests push
     * bytes into this socket's shadow streams and read from them, and they expect the worker's
     * traffic to appear there.
     */
    private BluetoothSocket socket() throws IOException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setUuids(new ParcelUuid[] {ParcelUuid.fromString("0000110a-0000-1000-8000-00805f9b34fb")});
        return device.createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    @Test
    public void socketConnectsReceivesSendsAndCloses() throws Exception {
        open(0);
        BluetoothSocket socket = socket();
        ShadowAgGuideLib.openSocket(7, ADDRESS);
        // The test waits for state 3 once the link is up, and for state 0 once the link is gone.
        await(() -> calls.contains("BTSocketState 7 3"));
        // Bytes fed into the socket's input must reach the core tagged with socket 7.
        shadowOf(socket).getInputStreamFeeder().write(new byte[] {1, 2, 3});
        await(() -> calls.contains("BTSocketReceive 7 [1, 2, 3]"));

        ShadowAgGuideLib.sendToSocket(7, new byte[] {4, 5});
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // Data sent for socket 7 must come out of the socket's output in the same order.
        assertEquals(4, sink.read());
        assertEquals(5, sink.read());
        // An empty send asks for the link to close, and the close is then reported as state 0.
        ShadowAgGuideLib.sendToSocket(7, new byte[0]);
        await(() -> calls.contains("BTSocketState 7 0"));
        // Closing the feeder ends the socket's input stream.
        shadowOf(socket).getInputStreamFeeder().close();
    }

    @Test
    public void threadThatLostItsLinkIsReportedNone() throws Exception {
        open(0);
        BluetoothSocket socket = socket();
        ShadowAgGuideLib.openSocket(8, ADDRESS);
        await(() -> calls.contains("BTSocketState 8 3"));
        // The lost link is made here by closing both the socket and its input; the worker must
        // then report state 0 without being asked.
        socket.close();
        shadowOf(socket).getInputStreamFeeder().close();
        await(() -> calls.contains("BTSocketState 8 0"));
    }

    @Test
    public void deviceWithoutUuidsConnectsAndEndClosesIt() throws Exception {
        open(0);
        // Unlike socket(), this device has no UUIDs, and the connection is still expected to come
        // up.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowAgGuideLib.openSocket(6, ADDRESS);
        await(() -> calls.contains("BTSocketState 6 3"));
        // Destroying the activity ends the workers, and by then the socket must no longer be
        // connected.
        controller.pause().stop().destroy();
        assertFalse(socket.isConnected());
        shadowOf(socket).getInputStreamFeeder().close();
    }

    @Test
    public void closeAskedWhileConnectingLeavesNoLink() throws Exception {
        open(0);
        BluetoothSocket socket = socket();
        // The shadow holds the connect, so the close request below arrives while the worker is
        // still connecting.
        shadowOf(socket).blockConnect();
        ShadowAgGuideLib.openSocket(9, ADDRESS);
        await(socket::isConnected);
        // The worker is picked out of the live threads by its socket number, so that the test can
        // join it.
        Thread thread = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof BTSocketThread && ((BTSocketThread) t).socket_no() == 9).findFirst().get();
        // The adapter is on, so the channel-1 fallback after the close can connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The empty send asks for the close; the thread must end within two seconds, and state 3
        // must never be reported for socket 9.
        ShadowAgGuideLib.sendToSocket(9, new byte[0]);
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertFalse(calls.contains("BTSocketState 9 3"));
    }

    @Test
    public void scanSendsBondedListThenDiscoveryHits() throws Exception {
        open(0);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Scanning needs the adapter on; one bonded device named tractor is set up.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice bonded = ShadowBluetoothDevice.newInstance("00:00:00:00:00:01");
        shadowOf(bonded).setName("tractor");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(List.of(bonded)));
        // Mode 1 asks for the bonded list, which is expected as one BTScan entry with the name and
        // address joined by a comma.
        ShadowAgGuideLib.scanMode = 1;
        await(() -> calls.contains("BTScan false tractor,00:00:00:00:00:01 false"));

        // Mode 2 is expected to start discovery.
        ShadowAgGuideLib.scanMode = 2;
        await(adapter::isDiscovering);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance("00:00:00:00:00:03"));
        // A found device with no name is reported with an empty name before the comma.
        activity.sendBroadcast(found);
        // Idling the main looper delivers the broadcast before the check runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("BTScan true ,00:00:00:00:00:03 true"));

        // The polls are counted before the mode changes to 0.
        long polls = calls.stream().filter("BTScanPoll 0"::equals).count();
        ShadowAgGuideLib.scanMode = 0;
        // Waiting for two more polls rather than one leaves room for a poll that was already under
        // way when the mode changed.
        await(() -> calls.stream().filter("BTScanPoll 0"::equals).count() > polls + 1);
        assertFalse(adapter.isDiscovering());
        // Once discovery has stopped, a second found broadcast must not add a second hit.
        activity.sendBroadcast(found);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.stream().filter(c -> c.startsWith("BTScan true")).count());
    }
}
