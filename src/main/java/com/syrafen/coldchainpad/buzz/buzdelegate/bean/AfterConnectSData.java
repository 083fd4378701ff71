/*
 * Serial frame type that SerialDexDelegateImpl answers with the MAC command; it adds nothing
 * beyond SerialData.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class AfterConnectSData extends SerialData {

    public AfterConnectSData() {
    }

    public AfterConnectSData(byte[] data) {
        super(data);
    }


}
