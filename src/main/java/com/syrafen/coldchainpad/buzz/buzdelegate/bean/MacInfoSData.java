/*
 * Serial frame type that SerialDexDelegateImpl answers with the tuhao command; it adds no fields.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class MacInfoSData extends SerialData {

    public MacInfoSData() {
    }

    public MacInfoSData(byte[] data) {
        super(data);
    }
}
