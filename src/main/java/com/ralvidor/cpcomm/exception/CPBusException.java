/*
 * Checked exception that the port constructors declare for bus initialization failures; it carries
 * only a message.
 */
package com.ralvidor.cpcomm.exception;

/**
 * 通信接口异常
 */
public class CPBusException extends Exception{
    public CPBusException(String message){
        super(message);
    }
}
