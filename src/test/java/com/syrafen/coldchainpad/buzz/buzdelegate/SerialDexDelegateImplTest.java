/*
 * Drives SerialDexDelegateImpl through a SerialConnectionManager on a plain file. Each command the
 * delegate sends is appended to the file and read back as the next reply. afterReader is shared
 * with MainActivityTest as the way to wait until such a chain ends.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import static com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParserTest.frame;
import static com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParserTest.frames;
import static org.junit.Assert.assertArrayEquals;

import android.util.Pair;

import com.bugull.okserial.SerialConnectionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SerialDexDelegateImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Waits until the port's reader has read to the end, then returns all that the port file holds. */
    public static byte[] afterReader(File port) throws Exception {
        // Threads named "serial-reader" that ended in earlier tests return from join at once. A
        // live one gets up to ten seconds to hit end of file.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("serial-reader")) {
                thread.join(10000);
            }
        }
        return Files.readAllBytes(port.toPath());
    }

    @Test
    public void anInfoReplyGetsFlowInfoAndFlowOrUnknownRepliesGetNothing() throws Exception {
        File port = folder.newFile();
        // The file holds replies of type 14, type 99 and type 11, in that order.
        byte[] replies = frames(frame(14), frame(99), frame(11));
        Files.write(port.toPath(), replies);

        SerialDexDelegateImpl delegate = new SerialDexDelegateImpl();
        SerialConnectionManager manager = new SerialConnectionManager(port.getPath(), delegate);
        manager.open();
        delegate.manualResult(Pair.create("result", "ok"), 0);
        byte[] written = afterReader(port);
        // The port is closed only after the reader has ended, so every command is already in the
        // file.
        manager.close();

        // the flow-info command comes back as a Flow reply, which ends the chain
        assertArrayEquals(frames(replies, frame(0x0E)), written);
    }
}
