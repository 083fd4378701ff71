/*
 * Serial frame type that SerialDexDelegateImpl answers with the connect command; it carries only
 * SerialData's bytes.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class ConnectedSData extends SerialData {

    public ConnectedSData() {
    }

    public ConnectedSData(byte[] data) {
        super(data);
    }


}
