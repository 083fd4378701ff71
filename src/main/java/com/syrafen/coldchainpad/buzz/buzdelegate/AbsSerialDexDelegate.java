/*
 * Wraps SerialConnectionManager.Delegate so that subclasses work one frame at a time and get a
 * sender along with it. Each frame in a parsed batch goes to parse, in list order, on the thread
 * that delivered the batch.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.util.Pair;

import com.bugull.okserial.SerialConnectionManager;
import com.bugull.okstream.iocore.ISendable;
import com.bugull.okstream.pojo.SerialData;

import java.util.List;

/**
 * Hands each parsed reply to parse, always with the one sender that provideSender gave.
 */
public abstract class AbsSerialDexDelegate implements SerialConnectionManager.Delegate {

    private ISendable sender;

    public abstract ISendable provideSender();

    protected abstract void parse(SerialData result, int lastAvailable, SerialConnectionManager serialConnectionManager, ISendable sender);

    public abstract void manualResult(Pair<String, String> result, Integer code);

    @Override
    public void onParsed(List<SerialData> datas, int lastAvailable, SerialConnectionManager manager) {
        // The sender is made on the first batch and kept. provideSender is asked again only if it
        // returned null.
        if (sender == null) {
            sender = provideSender();
        }
        for (SerialData result : datas) {
            // Every frame in one batch gets the same lastAvailable, which is the byte count of the
            // read that completed the batch.
            parse(result, lastAvailable, manager, sender);
        }
    }
}
