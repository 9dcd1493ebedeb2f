/*
 * Orders folder names with String.compareTo, which is case-sensitive: uppercase sorts before
 * lowercase, so "Zeta" comes before "alpha".
 */
package it.softwares.atools;

import java.util.Comparator;

class FolderNameComparator implements Comparator {

	final FolderPicker folderPicker;

	public int compareNames(String str, String str1) {
		return str.compareTo(str1);
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareNames((String) obj, (String) obj1);
	}

	FolderNameComparator(FolderPicker folderpicker) {
		super();
		folderPicker = folderpicker;
	}
}
