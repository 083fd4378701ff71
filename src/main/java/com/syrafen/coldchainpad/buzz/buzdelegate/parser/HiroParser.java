/*
 * Splits a serial byte stream into frames laid out as 0x55, total length, command byte, payload
 * and XOR checksum. Each valid frame becomes a SerialData subtype chosen by its command byte. The
 * ByteBuffer arrives in write mode and goes back compacted in write mode, so an incomplete
 * trailing frame waits for the next read.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser;

import android.util.Log;

import com.bugull.okstream.iocore.IParser;
import com.bugull.okstream.pojo.SerialData;
import com.orhanobut.logger.Logger;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.AfterConnectSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.ConnectedSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.FlowSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.GetInfoSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.MacInfoSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.TuhaoSData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class HiroParser implements IParser {
    @Override
    public List<SerialData> parse(ByteBuffer input) {

        Logger.d(input);

        // Switches the buffer to reading, so the caller must pass it with the position just after
        // the newly appended bytes.
        input.flip();

        ArrayList<SerialData> datas = null;

        //skip the garbage(skip few bytes to find the first 0x55)
        while (input.hasRemaining() && input.get(input.position()) != (byte) 0x55) {
            input.get();
        }
        // Compact then flip puts the frame start at index 0, which the absolute get(0) and get(1)
        // below rely on.
        input.compact();

        input.flip();
        while (input.remaining() >= 2) {
            // Bytes after a frame that don't start with 0x55 end this call; they are kept, and the
            // leading skip drops them next time.
            if (input.get(0) != (byte) 0x55) {
                break;
            }
            // The length counts the whole frame, header and checksum included; the mask makes 0x80
            // to 0xFF read as 128 to 255.
            int size = (input.get(1) & 0xFF);
            // A length of 0, 1 or 2 leaves no room for a checksum, so only the two header bytes
            // are dropped.
            if (size <= 2) {
                //skip bad package
                input.getShort();
                input.compact();
                input.flip();
                continue;
            }
            // For example, 55 08 with only 5 bytes buffered returns here and keeps those 5 bytes.
            if (input.remaining() < size) {
                //not enough data yet; keep it for the next read
                input.compact();
                return datas;
            }

            byte[] buf = new byte[size];
            input.get(buf, 0, size);
            input.compact();
            input.flip();

            //check xor
            byte xor = xor(buf, 0, size - 1);
            // For 55 04 02 53, 0x55^0x04^0x02 is 0x53, which matches. A failing frame is already
            // consumed and is simply dropped.
            if (xor != buf[size - 1]) {
                continue;
            }

            // The list stays null when no frame passes, so callers can get null rather than an
            // empty list.
            if (datas == null) {
                datas = new ArrayList<>();
            }

            //parse the real data

            SerialData data = parseBuzData(buf);
            datas.add(data);
        }

        input.compact();
        return datas;
    }


    private SerialData parseBuzData(byte[] rawDatas) {
        Log.d("xxxx", "in parseBuzData");

        // Frames reaching here have at least 3 bytes, so index 2 exists; unknown codes fall back
        // to plain SerialData.
        return rawDatas[2] == 1 ? new ConnectedSData(rawDatas) :
                rawDatas[2] == 2 ? new AfterConnectSData(rawDatas) :
                        rawDatas[2] == 10 ? new MacInfoSData(rawDatas) :
                                rawDatas[2] == 11 ? new GetInfoSData(rawDatas) :
                                        rawDatas[2] == 16 ? new TuhaoSData(rawDatas) :
                                                rawDatas[2] == 14 ? new FlowSData(rawDatas) :
                                                        new SerialData(rawDatas);
    }

    /**
     * XORs bytes[start, end) with end exclusive, so start >= end gives 0.
     */
    public static byte xor(byte[] bytes, int start, int end) {
        byte result = 0;

        for (int i = start; i < end; i++) {
            result ^= bytes[i];
        }

        return result;
    }
}
