package com.bugull.okstream.iocore;

import com.bugull.okstream.pojo.SerialData;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for the okstream library's IParser, which no registry serves: turns the bytes read so
 * far into frames.
 */
public interface IParser {
    List<SerialData> parse(ByteBuffer input);
}
