/*
 * Accepts any name ending in .txt in any case, such as NOTES.TXT; the directory is ignored.
 */
package it.softwares.atools;

import java.io.File;
import java.io.FilenameFilter;

class TxtFilenameFilter implements FilenameFilter {

	final wg_note_conf config;

	TxtFilenameFilter(wg_note_conf wg_note_conf1) {
		super();
		config = wg_note_conf1;
	}

	public boolean accept(File dir, String file) {
		return file.toLowerCase().endsWith(".txt");
	}
}
