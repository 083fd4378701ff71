/*
 * Drives a command sequence over a serial link by answering each decoded frame with the next
 * command. It hands the base delegate a HiroParser for decoding and a HiroSender for building
 * commands, and parse then picks the reply by the frame's class. A ConnectedSData frame gets the
 * connect command, AfterConnectSData the MAC command, MacInfoSData the tuhao command, and
 * TuhaoSData or GetInfoSData the flow-info command. FlowSData is only logged, so no further
 * command follows it.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.util.Log;
import android.util.Pair;

import com.bugull.okserial.SerialConnectionManager;
import com.bugull.okstream.iocore.IParser;
import com.bugull.okstream.iocore.ISendable;
import com.bugull.okstream.pojo.SerialData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.AfterConnectSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.ConnectedSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.FlowSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.GetInfoSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.MacInfoSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.TuhaoSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParser;
import com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroSender;

public class SerialDexDelegateImpl extends AbsSerialDexDelegate {


    /**
     * Builds a fresh HiroParser on each call and logs under the tag "xxxx".
     */
    @Override
    public IParser provideParser() {
        Log.d("xxxx", "provide-parser");

        return new HiroParser();
    }

    /**
     * Builds a fresh HiroSender on each call; parse casts the sender it receives back to this
     * type.
     */
    @Override
    public ISendable provideSender() {
        return new HiroSender();
    }

    @Override
    protected void parse(SerialData result, int lastAvailable, SerialConnectionManager serialConnectionManager, ISendable sender) {
        // The cast throws ClassCastException if the sender passed in is not a HiroSender.
        HiroSender hiroSender = (HiroSender) sender;

        if (result instanceof ConnectedSData) {
            //打印一行日志
            Log.d("xxxx", "in connect" + Thread.currentThread().getName());
            //调用发送函数
            serialConnectionManager.send(hiroSender.sendConnectCmd());

        } else if (result instanceof AfterConnectSData) {
            //打印一行日志
            Log.d("xxxx", "in afterconnect");
            //调用发送函数
            serialConnectionManager.send(hiroSender.sendMacCmd());
        } else {

            // These checks are separate ifs rather than else-ifs, but each frame class shown
            // extends SerialData directly, so at most one of them matches a given frame.
            if (result instanceof MacInfoSData) {
                //打印一行日志
                Log.d("xxxx", "in macinfo");
                //调用发送函数
                serialConnectionManager.send(hiroSender.sendTuhaoCmd());
            }

            if (result instanceof TuhaoSData) {
                //打印一行日志
                Log.d("xxxx", "in tuhao");
                serialConnectionManager.send(hiroSender.sendFlowInfoCmd());
            }

            // A GetInfoSData frame gets the same flow-info command that a TuhaoSData frame gets.
            if (result instanceof GetInfoSData){
                //打印一行日志
                Log.d("xxxx", "in getinfo");
                serialConnectionManager.send(hiroSender.sendFlowInfoCmd());

            }
            // FlowSData ends the sequence: it is logged and nothing is sent.
            if (result instanceof FlowSData){
                //打印一行日志
                Log.d("xxxx", "in flowSData");

            }
        }
    }

    /**
     * Ignores both the result pair and the code.
     */
    @Override
    public void manualResult(Pair<String, String> result, Integer code) {
    }
}
