/*
 * Builds a type-11 info frame whose 22 fields read "f0" to "f21". It checks which field each
 * getter and each upload property takes, and that a frame cut short leaves the fields it no longer
 * holds null.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import static com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParserTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParser;
import com.syrafen.coldchainpad.model.vo.DtuResultUpProps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetInfoSDataTest {

    /** The info reply's 22 fields, in the unit's order, each a length byte and its text. */
    private static byte[] infoFrame() {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        // The payload is 78 bytes. Fields f0 to f9 take 3 bytes each (a length of 2 plus two
        // characters), and f10 to f21 take 4 bytes each, which gives an 82-byte frame.
        for (int i = 0; i < 22; i++) {
            byte[] text = ("f" + i).getBytes(StandardCharsets.US_ASCII);
            fields.write(text.length);
            fields.write(text, 0, text.length);
        }
        return frame(11, fields.toByteArray());
    }

    @Test
    public void decodesEachField() {
        // The frame goes through HiroParser, which types it by its third byte, 11, as
        // GetInfoSData.
        GetInfoSData info = (GetInfoSData) new HiroParser()
                .parse(ByteBuffer.allocate(256).put(infoFrame())).get(0);

        assertEquals("f10", info.getMac());
        assertEquals("f9", info.getVersion());
        assertEquals("f11", info.getGsm_iccid());
        assertEquals("f12", info.getGsm_imsi());
        assertEquals("f13", info.getGsm_rssi());
        assertTrue(info.toString().contains("uuid='f17', msisdn='f20', card_used_time='f21'"));

        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (DtuResultUpProps prop : info.getProps()) {
            keys.add(prop.getKey());
            values.add(prop.getValue());
        }
        // Fourteen properties result. They take fields 5 to 16 and then 20 and 21, so fields 0 to
        // 4 and 17 to 19 are left out of props.
        assertEquals(Arrays.asList("Wifi_Mac", "Sta_Mac", "Wifi_Rssi", "Search_Mac", "VER", "Gsm_Imei",
                "Gsm_Iccid", "Gsm_Imsi", "Gsm_Rssi", "Socket", "Bluetooth_Mac", "MCU_VER", "msisdn",
                "Card_Used_Time"), keys);
        assertEquals(Arrays.asList("f5", "f6", "f7", "f8", "f9", "f10", "f11", "f12", "f13", "f14", "f15",
                "f16", "f20", "f21"), values);
    }

    @Test
    public void aFrameCutShortLeavesTheLaterFieldsNull() {
        // The raw bytes go to the constructor with no parser and no xor byte. The first 36 bytes
        // are 3 header bytes, 30 bytes for f0 to f9, and 3 of f10's 4 bytes. f9 therefore survives
        // and f10 onward do not.
        GetInfoSData info = new GetInfoSData(Arrays.copyOf(infoFrame(), 36));

        assertEquals("f9", info.getVersion());
        assertNull(info.getMac());
        assertNull(info.getGsm_rssi());
    }
}
