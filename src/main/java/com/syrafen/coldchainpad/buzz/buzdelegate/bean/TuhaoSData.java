/*
 * Serial frame type that SerialDexDelegateImpl answers with the flow-info command; it adds no
 * fields.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class TuhaoSData extends SerialData {

    public TuhaoSData() {

    }

    public TuhaoSData(byte[] data) {
        super(data);
    }
}
