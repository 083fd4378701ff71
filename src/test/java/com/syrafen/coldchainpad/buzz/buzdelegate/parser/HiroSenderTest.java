/*
 * Checks the exact bytes of each command HiroSender builds. The MAC command's payload comes from
 * the MAC stored under "send_mac". The other four commands are empty frames of their own type.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser;

import static com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParserTest.frame;
import static org.junit.Assert.assertArrayEquals;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HiroSenderTest {

    @Test
    public void sendsTheStoredMacAsAsciiWithoutSeparators() {
        // The colons are dropped, leaving the twelve hex characters that the payload carries.
        Hawk.put("send_mac", "AA:BB:CC:DD:EE:FF");

        byte[] payload = ByteBuffer.allocate(13).put((byte) 12)
                .put("AABBCCDDEEFF".getBytes(StandardCharsets.US_ASCII)).array();
        // 0x55, length 17, type 0x0A, MAC length 12, the twelve characters, xor
        assertArrayEquals(frame(0x0A, payload), new HiroSender().sendMacCmd().parse());
    }

    @Test
    public void sendsAnEmptyMacWhenTwelveCharactersDoNotRemainOrNoneIsStored() {
        // Only four characters remain once the colons are removed, which is too few. The payload
        // becomes a single zero length byte.
        Hawk.put("send_mac", "AA:BB");

        assertArrayEquals(new byte[]{0x55, 0x05, 0x0A, 0x00, 0x5A}, new HiroSender().sendMacCmd().parse());

        Hawk.delete("send_mac");
        // Having no stored MAC gives the same five-byte frame as a MAC that is too short.
        assertArrayEquals(new byte[]{0x55, 0x05, 0x0A, 0x00, 0x5A}, new HiroSender().sendMacCmd().parse());
    }

    @Test
    public void fixedCommandsAreWellFormedFramesOfTheirType() {
        HiroSender sender = new HiroSender();

        // Each fixed command is 4 bytes long: 0x55, length 4, its type and the xor.
        assertArrayEquals(frame(0x02), sender.sendConnectCmd().parse());
        assertArrayEquals(frame(0x10), sender.sendTuhaoCmd().parse());
        assertArrayEquals(frame(0x0B), sender.sendGetInfoCmd().parse());
        assertArrayEquals(frame(0x0E), sender.sendFlowInfoCmd().parse());
    }
}
