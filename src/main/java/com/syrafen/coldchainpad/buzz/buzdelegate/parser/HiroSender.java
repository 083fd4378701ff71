/*
 * Builds outgoing command frames in the same 0x55, length, command, payload, XOR layout the parser
 * checks. Each send method overwrites the one stored frame and returns this for chaining. parse()
 * hands back the frame built last, or null if no send method ran.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser;

import android.util.Log;

import com.bugull.okstream.iocore.ISendable;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.syrafen.coldchainpad.utils.ByteUtils;

public class HiroSender implements ISendable {
    private byte[] datas;

    public HiroSender sendConnectCmd() {
        Log.d("xxxx", "in connected cmd");

        // The fixed frames carry a precomputed checksum: 0x55^0x04^0x02 is 0x53.
        datas = new byte[]{0x55, 0x04, 0x02, 0x53};

        return this;
    }

    public HiroSender sendMacCmd() {
        Log.d("xxxx", "in currentMac");

        Logger.d((Hawk.get("send_mac") == null) ? "curr is null" : Hawk.get("send_mac"));
        // The "" default keeps a missing value from being null; stripping separators turns
        // AA:BB:CC:DD:EE:FF into 12 characters.
        String currentMac = Hawk.get("send_mac", "").replaceAll(":", "").replaceAll("-", "");

        // No stored MAC, or anything but 12 hex digits after removing separators, is sent as an
        // empty MAC, giving a 5-byte frame.
        if (currentMac.length() != 12) {
            currentMac = "";
        }

        char[] chars = currentMac.toCharArray();
        // With a 12-character MAC the frame is 17 bytes: header at 0 to 3, characters at 4 to 15,
        // checksum at 16.
        byte[] macDatas = new byte[5 + chars.length];

        macDatas[0] = 0x55;
        macDatas[1] = (byte) macDatas.length;
        macDatas[2] = 0x0A;
        macDatas[3] = (byte) chars.length; //mac value length

        for (int i = 0; i < chars.length; i++) {
            // Each character is stored as its one-byte character code, not as a decoded hex value.
            macDatas[4 + i] = (byte) chars[i];
        }
        try {
            // If this throws, the checksum byte stays 0 from array initialisation and the frame is
            // still stored.
            macDatas[macDatas.length - 1] = ByteUtils.getXorExceptLastOne(macDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        datas = macDatas;

        return this;
    }

    public HiroSender sendTuhaoCmd() {
        // 0x10 is 16, the code the parser maps to TuhaoSData; 0x55^0x04^0x10 is 0x41.
        datas = new byte[]{0x55, 0x04, 0x10, 0x41};

        return this;
    }

    public HiroSender sendGetInfoCmd() {
        // 0x0B is 11, the parser's GetInfoSData code; 0x55^0x04^0x0B is 0x5A.
        datas = new byte[]{0x55, 0x04, 0x0B, 0x5A};

        return this;
    }

    public HiroSender sendFlowInfoCmd() {
        // 0x0E is 14, the parser's FlowSData code; 0x55^0x04^0x0E is 0x5F.
        datas = new byte[]{0x55, 0x04, 0x0E, 0x5F};

        return this;
    }

    @Override
    public byte[] parse() {
        return datas;
    }
}
