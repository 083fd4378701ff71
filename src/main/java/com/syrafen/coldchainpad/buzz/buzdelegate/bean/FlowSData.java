/*
 * Serial frame type that ends SerialDexDelegateImpl's command sequence; it adds no fields.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class FlowSData extends SerialData {

    public FlowSData() {
    }

    public FlowSData(byte[] data) {
        super(data);
    }
}
