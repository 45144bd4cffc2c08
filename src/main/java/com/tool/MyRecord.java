package com.tool;

import android.content.Context;

import com.work.ActivityMain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Named records kept as files in the app's private storage, so they survive a restart. Ints added
 * between open and save become the record's whole content.
 */
public class MyRecord {
	/**
	 * One shared instance, made on first use; every caller writes into the same pending buffer, so
	 * one record is built at a time.
	 */
	private static MyRecord mr = null;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public static MyRecord getInstance() {
		if (mr == null) {
			mr = new MyRecord();
		}
		return mr;
	}

	public void open(String name) {
		// Drops ints left from an earlier open, so the saved record holds only what is added after
		// this call.
		pending.reset();
	}

	/** The record's bytes, or null when it has never been saved. */
	public byte[] read(String name) {
		// Resolves the name under ActivityMain.am's files folder, so that activity must have been
		// created first.
		File file = ActivityMain.am.getFileStreamPath(name);
		if (!file.exists()) {
			return null;
		}
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Appends the int as 4 big-endian bytes. */
	public void addInt(int value) {
		// write keeps only the low 8 bits, so each shift gives one byte: 7 becomes 0, 0, 0, 7.
		pending.write(value >>> 24);
		pending.write(value >>> 16);
		pending.write(value >>> 8);
		pending.write(value);
	}

	public void save(String name) {
		// MODE_PRIVATE replaces the whole file with the pending bytes.
		try (FileOutputStream out = ActivityMain.am.openFileOutput(name, Context.MODE_PRIVATE)) {
			pending.writeTo(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cleared even when writing failed, so those ints are lost then.
		pending.reset();
	}

	public void close() {
		pending.reset();
	}
}
