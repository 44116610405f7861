package com.norlanix.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The binary answers of the local server (the stand-in for the app's backend): solid-colour PNG
 * placeholders for the images its data names, and the small apk of an update.
 */
final class Binaries {

	/** Muted colours, so that neighbouring placeholders tell apart. */
	private static final int[] PALETTE = { 0x5b8def, 0xe8845c, 0x56b07a, 0xc46bb5, 0xd8b43c, 0x4fb3bf, 0x9a7fd1, 0xd0605e };

	private Binaries() {
	}

	static int colourOf(String path) {
		return PALETTE[Math.floorMod(path.hashCode(), PALETTE.length)];
	}

	/** A PNG of width × height pixels, all of one RGB colour. */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
			byte[] line = new byte[1 + width * 3];
			for (int x = 0; x < width; x++) {
				line[1 + x * 3] = (byte) (rgb >> 16);
				line[2 + x * 3] = (byte) (rgb >> 8);
				line[3 + x * 3] = (byte) rgb;
			}
			for (int y = 0; y < height; y++) {
				deflater.write(line);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(name);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** The apk of the given version: a zip holding its version code. */
	static byte[] apk(int versionCode) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("versionCode=" + versionCode + "\n").getBytes(StandardCharsets.US_ASCII));
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
