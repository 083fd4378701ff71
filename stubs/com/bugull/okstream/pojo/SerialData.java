package com.bugull.okstream.pojo;

/**
 * Stand-in for the okstream library's SerialData, which no registry serves: one received frame,
 * kept as its raw bytes.
 */
public class SerialData {

    protected byte[] rawData;

    public SerialData() {
    }

    public SerialData(byte[] data) {
        rawData = data;
    }
}
