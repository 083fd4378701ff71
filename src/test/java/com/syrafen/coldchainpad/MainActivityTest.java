/*
 * Starts MainActivity with Robolectric on a plain file used as the port. The first test checks
 * that the MAC is stored and that the handshake commands are written back to the file. The second
 * checks that a port that cannot be opened is logged under "xxxx" and leaves the activity alive.
 */
package com.syrafen.coldchainpad;

import static com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexDelegateImplTest.afterReader;
import static com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParserTest.frame;
import static com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParserTest.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroSender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storesTheMacAndRunsTheHandshakeOnThePort() throws Exception {
        File port = folder.newFile();
        // The file starts with one type-1 frame, so the reader's first read delivers that reply.
        Files.write(port.toPath(), frame(1));
        Intent intent = new Intent().putExtra("send_mac", "AA-BB-CC-DD-EE-FF").putExtra("port", port.getPath());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The delegate sends each command from the reader thread before that thread reads again.
        // The appended bytes are therefore there for the next read, and the chain runs until a
        // reply gets no answer and the read hits end of file.
        byte[] written = afterReader(port);
        // The activity is destroyed only after the reader has finished, so closing the streams
        // cannot cut the chain short.
        controller.destroy();

        assertEquals("AA-BB-CC-DD-EE-FF", Hawk.get("send_mac"));
        // the port file reads back what is appended to it, so each command comes back as its own reply
        HiroSender sender = new HiroSender();
        // The expected chain: the type-1 reply gets the connect command, the type-2 reply gets the
        // MAC command, type 10 gets the command of type 0x10, that reply gets flow info, and type
        // 14 gets nothing.
        assertArrayEquals(frames(frame(1), sender.sendConnectCmd().parse(), sender.sendMacCmd().parse(),
                sender.sendTuhaoCmd().parse(), sender.sendFlowInfoCmd().parse()), written);
    }

    @Test
    public void aPortThatDoesNotOpenIsLoggedAndTheActivityStays() {
        // The parent directory does not exist, so opening the file throws an IOException and
        // MainActivity catches it.
        Intent intent = new Intent().putExtra("port", new File(folder.getRoot(), "missing/port").getPath());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();

        assertFalse(controller.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("xxxx").stream().anyMatch(log -> log.type == Log.ERROR));
        // destroy still works here, because neither stream was ever opened.
        controller.destroy();
    }
}
