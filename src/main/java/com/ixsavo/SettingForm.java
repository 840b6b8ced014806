/*
 * Shows a small fixed-size window for keeping a list of device PINs and saves that list in the
 * file DeviceRecord.dis in the working directory. The constructor lays out the controls by hand,
 * applies the Metal look and feel with the Ocean theme, shows the window and then loads the saved
 * entries through FileRead. In actionPerformed, each add or remove first changes the list and then
 * calls FileWrite, which rewrites the whole file from the list. The on-screen list is therefore
 * the only source of what gets saved.
 */
package com.ixsavo;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

public class SettingForm extends JFrame implements ActionListener {

	MetalTheme[] themes;
	TextField deviceID;
	Button addBtn;
	Button delBtn;
	Label lb1;
	List list;

	public SettingForm() {
		setTitle("Settings");
		setSize(220, 310);
		setLayout(null);
		lb1 = new Label("Device PIN");
		lb1.setBounds(10, 10, 150, 25);
		deviceID = new TextField("", 50);
		deviceID.setBounds(10, 40, 150, 25);
		setResizable(false);
		addBtn = new Button();
		addBtn.setLabel("+");
		// deviceID already has its bounds, so getWidth returns 150 and both buttons sit at x =
		// 170, just to the right of the text field.
		addBtn.setBounds(deviceID.getWidth() + 20, 40, 25, 25);
		addBtn.addActionListener(this);

		add(lb1);
		add(deviceID);
		add(addBtn);

		delBtn = new Button();
		delBtn.setLabel("-");
		delBtn.setBounds(deviceID.getWidth() + 20, 70, 25, 25);
		delBtn.addActionListener(this);
		add(delBtn);

		list = new List();
		list.setBounds(10, 70, 150, 200);
		add(list);

		themes = new MetalTheme[2];
		themes[0] = new DefaultMetalTheme();
		themes[1] = new OceanTheme();
		// Index 1 is the OceanTheme built above, and only 0 and 1 are valid indexes.
		setTheme(1);

		show();
		// Saved entries are loaded after show, so they appear in a list that is already visible.
		FileRead();

	}

	public static void main(String[] args) {
		new SettingForm().setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	// Action Performer
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == addBtn) {
			// The blank check trims the text but the length check does not, so "12345" is rejected
			// while "123456" and " 12345" (with a leading space) are both accepted.
			if (!deviceID.getText().trim().isEmpty() && deviceID.getText().length() > 5) {
				list.add(deviceID.getText());
				FileWrite();
			}
		}

		if (e.getSource() == delBtn && list.getSelectedIndex() >= 0) {
			list.remove(list.getSelectedIndex());
			FileWrite();
		}
	}

	public void FileWrite() {
		try {
			// Create file
			FileWriter fstream = new FileWriter("DeviceRecord.dis");
			BufferedWriter out = new BufferedWriter(fstream);
			String s = "";
			// FileWriter has already emptied the file, and each non-blank item is written followed
			// by ':'. For example, "abc123" and "def456" give "abc123:def456:", which is the form
			// FileRead splits back into entries.
			for (int i = 0; i < list.getItemCount(); i++) {
				if (!list.getItem(i).trim().isEmpty()) {
					s = s + list.getItem(i) + ":";
				}
			}
			if (s != "") {
				out.write(s);
			}
			// Close the output stream
			out.close();
		} catch (Throwable e) { // Catch exception if any
			System.err.println("Error: " + e.getMessage());
		}
	}

	public void FileRead() {
		try {
			FileInputStream fstream = new FileInputStream("DeviceRecord.dis");
			// Convert our input stream to a
			// DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			StringBuffer sb = new StringBuffer();
			int ch;
			// An entry is added only when its ':' is read, so any text after the last ':' is not
			// loaded. A missing file throws when it is opened and leaves the list empty.
			while ((ch = br.read()) != -1) {
				// 58 is ':', the separator between stored entries
				if (ch == 58) {
					list.add(sb.toString());
					sb = new StringBuffer();

				} else {
					sb.append((char) ch);
				}
			}

			// Close the input stream
			in.close();
		} catch (Throwable e) {
			// Catch exception if any
		}
	}

	public void setTheme(int thValue) {
		MetalTheme selectedTheme = themes[thValue];
		MetalLookAndFeel.setCurrentTheme(selectedTheme);
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		} catch (Exception ex) {
			System.out.println("Failed loading Metal");
			System.out.println(ex);
		}
	}
}
