/*
 * Shares the frame builders with the other tests and checks HiroParser on a buffer it keeps
 * between calls. The checks cover how a frame's third byte picks its class, how bytes before a
 * frame are skipped, how a partial frame is kept for the next read, and how frames with a bad xor
 * or too short a length are dropped.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bugull.okstream.pojo.SerialData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.AfterConnectSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.ConnectedSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.FlowSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.GetInfoSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.MacInfoSData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.TuhaoSData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiroParserTest {

    /** A frame of the given type around the payload: 0x55, length, type, payload, xor. */
    public static byte[] frame(int type, byte... payload) {
        // The extra 4 bytes are the 3 header bytes (0x55, length, type) plus the trailing xor
        // byte.
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x55;
        // The length counts the whole frame, header and xor included. An empty frame(1) is 4 bytes
        // long and has length 4.
        frame[1] = (byte) frame.length;
        frame[2] = (byte) type;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        // The xor covers every byte before the last one. For an empty MAC command, 0x55 ^ 0x05 ^
        // 0x0A ^ 0x00 gives 0x5A.
        frame[frame.length - 1] = HiroParser.xor(frame, 0, frame.length - 1);
        return frame;
    }

    public static byte[] frames(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static List<SerialData> parse(ByteBuffer buffer, byte[]... parts) {
        // The buffer is left in write mode after put, just as the serial reader hands it over.
        return new HiroParser().parse(buffer.put(frames(parts)));
    }

    private static List<Class<?>> classes(List<SerialData> datas) {
        List<Class<?>> classes = new ArrayList<>();
        for (SerialData data : datas) {
            classes.add(data.getClass());
        }
        return classes;
    }

    @Test
    public void skipsGarbageAndTypesEachFrameByItsThirdByte() {
        // Type 99 matches no known type and comes back as a plain SerialData. The two leading
        // bytes produce nothing.
        List<SerialData> datas = parse(ByteBuffer.allocate(256), new byte[]{0x01, 0x02},
                frame(1), frame(2), frame(10), frame(11), frame(14), frame(16), frame(99));

        assertEquals(Arrays.asList(ConnectedSData.class, AfterConnectSData.class, MacInfoSData.class,
                GetInfoSData.class, FlowSData.class, TuhaoSData.class, SerialData.class), classes(datas));
    }

    @Test
    public void keepsAPartialFrameForTheNextRead() {
        ByteBuffer buffer = ByteBuffer.allocate(256);
        byte[] frame = frame(1);

        // A frame that is not yet complete gives null rather than an empty list. The serial reader
        // then makes no onParsed call and keeps the bytes.
        assertNull(parse(buffer, Arrays.copyOfRange(frame, 0, 2)));
        assertEquals(Arrays.asList(ConnectedSData.class),
                classes(parse(buffer, Arrays.copyOfRange(frame, 2, frame.length))));
    }

    @Test
    public void dropsABadXorAndATooShortLength() {
        byte[] badXor = frame(2);
        // frame(2) has no payload, so index 3 is the xor byte itself, and one bit of it is
        // flipped.
        badXor[3] ^= 1;

        // A declared length of 2 is shorter than the 4 bytes any frame needs. The frame(10) after
        // it is still found.
        List<SerialData> datas = parse(ByteBuffer.allocate(256), badXor, new byte[]{0x55, 0x02}, frame(10));

        assertEquals(Arrays.asList(MacInfoSData.class), classes(datas));
    }
}
