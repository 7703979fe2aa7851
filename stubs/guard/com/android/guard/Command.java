/*
 * Stand-in for the vendor's com.android.guard MCU service client, which no registry serves.
 * Each command is its own byte sequence: a command byte, then its argument or payload.
 */
package com.android.guard;

public class Command {
    public enum SendDataType {
        Can
    }

    public static class Send {
        public static byte[] Channel1() {
            return new byte[] {0x01, 0x01};
        }

        public static byte[] ModeCan() {
            return new byte[] {0x02, 0x01};
        }

        public static byte[] Switch250K() {
            return new byte[] {0x03, 0x02};
        }

        public static byte[] sendData(byte[] data, SendDataType type) {
            byte[] command = new byte[data.length + 2];
            command[0] = 0x10;
            command[1] = (byte) type.ordinal();
            System.arraycopy(data, 0, command, 2, data.length);
            return command;
        }
    }
}
