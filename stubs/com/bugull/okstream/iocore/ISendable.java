package com.bugull.okstream.iocore;

/**
 * Stand-in for the okstream library's ISendable, which no registry serves: something to send.
 */
public interface ISendable {
    /** The bytes to send. */
    byte[] parse();
}
