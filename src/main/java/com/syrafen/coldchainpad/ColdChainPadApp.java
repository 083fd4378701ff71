/*
 * Starts the Hawk key-value store, which later holds the operator's MAC under "send_mac", and adds
 * Android log output to Logger when the process starts.
 */
package com.syrafen.coldchainpad;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class ColdChainPadApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
