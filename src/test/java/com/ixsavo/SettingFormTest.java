/*
 * Tests a settings window against a record file in the working directory. Each test seeds the file
 * with two colon-terminated entries, starts the window through its main method, drives it by
 * sending action events for its add and delete buttons, and then checks the list and the file
 * contents. After each test the window is disposed and the file deleted, so the next test starts
 * from the same two entries.
 */
package com.ixsavo;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SettingFormTest {

	private final File record = new File("DeviceRecord.dis");
	private SettingForm form;

	@Before
	public void start() throws Exception {
		// The file is written before main runs, so the window loads exactly these two entries.
		Files.writeString(record.toPath(), "AAA111:BBB222:");
		SettingForm.main(new String[0]);
		// main returns nothing, so the window is found among the frames. Frame.getFrames also
		// lists frames disposed by earlier tests, and the isDisplayable check skips them.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof SettingForm && frame.isDisplayable()) {
				form = (SettingForm) frame;
			}
		}
	}

	@After
	public void stop() {
		form.dispose();
		record.delete();
	}

	/**
	 * Calls the handler directly instead of clicking. Only the event source differs between
	 * buttons, and the command string is left empty.
	 */
	private void press(Object button) {
		form.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
	}

	private String stored() throws Exception {
		return Files.readString(record.toPath());
	}

	@Test
	public void startsWithStoredEntriesAndEndsTheProgramOnClose() {
		assertEquals(JFrame.EXIT_ON_CLOSE, form.getDefaultCloseOperation());
		assertEquals(2, form.list.getItemCount());
		assertEquals("BBB222", form.list.getItem(1));
	}

	@Test
	public void addsAValidPinAndRejectsShortOrEmptyOnes() throws Exception {
		form.deviceID.setText("");
		press(form.addBtn);
		form.deviceID.setText("abc");
		press(form.addBtn);
		// An empty entry and a three-character entry both leave the file unchanged. A
		// six-character entry is appended with its own trailing colon.
		assertEquals("AAA111:BBB222:", stored());
		form.deviceID.setText("CCC333");
		press(form.addBtn);
		assertEquals("AAA111:BBB222:CCC333:", stored());
	}

	@Test
	public void removesOnlyTheSelectedEntry() throws Exception {
		// With no row selected, delete removes nothing.
		press(form.delBtn);
		assertEquals(2, form.list.getItemCount());
		form.list.select(0);
		press(form.delBtn);
		assertEquals("BBB222:", stored());
	}
}
