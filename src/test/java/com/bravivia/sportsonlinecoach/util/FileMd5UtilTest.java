package com.bravivia.sportsonlinecoach.util;

import static java.nio.charset.StandardCharsets.UTF_8;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileMd5UtilTest {

	/** Photos are named by this digest: one that begins with a zero byte keeps its 32 digits. */
	@Test
	public void digestKeepsItsLeadingZeros() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		file.deleteOnExit();
		Files.write(file.toPath(), "photo 397".getBytes(UTF_8));
		assertEquals("00aa8e66741c7ff9404c93765dc209ec", FileMd5Util.computeMd5(file));
	}
}
