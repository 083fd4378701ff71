/*
 * Reads two optional intent extras, saves the MAC through Hawk and opens the named serial port
 * with a SerialDexDelegateImpl. The port stays open until onDestroy closes it.
 */
package com.syrafen.coldchainpad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bugull.okserial.SerialConnectionManager;
import com.orhanobut.hawk.Hawk;
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexDelegateImpl;

import java.io.IOException;

/**
 * Stores the MAC that the operator gives and opens the serial port, so that the handshake runs on
 * whatever the unit sends.
 */
public class MainActivity extends Activity {

    private SerialConnectionManager serialConnectionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mac = getIntent().getStringExtra("send_mac");
        // If there is no "send_mac" extra, whatever MAC Hawk already holds stays in place.
        if (mac != null) {
            Hawk.put("send_mac", mac);
        }
        String port = getIntent().getStringExtra("port");
        if (port == null) {
            port = "/dev/ttyS1";
        }
        serialConnectionManager = new SerialConnectionManager(port, new SerialDexDelegateImpl());
        try {
            serialConnectionManager.open();
        } catch (IOException e) {
            // A port that fails to open is only logged, and the activity keeps running.
            Log.e("xxxx", "cannot open " + port, e);
        }
    }

    @Override
    protected void onDestroy() {
        // This also runs after a failed open, because close checks each stream for null before
        // closing it.
        serialConnectionManager.close();
        super.onDestroy();
    }
}
