/*
 * Plain holder of one CAN filter: IDE and RTR flags, ID, mask.
 */
package com.ralvidor.cpcomm.common;

/**
 * CAN过滤器，与CPV2/CPV3 addFilter的参数相同
 */
public class CPCanFilterStruct {
    public boolean ide;
    public boolean rtr;
    public int id;
    public int mask;
}
