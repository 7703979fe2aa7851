/*
 * Stand-in for the vendor's com.android.guard MCU service client, which no registry serves.
 * The kinds of data the service hands to IProcessData.
 */
package com.android.guard;

public enum DataType {
    TDataCan,
    TDataObd
}
