/*
 * Orders File objects by last-modified time, newest first: a newer first argument gives -1 and
 * equal times give 0.
 */
package it.softwares.atools;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator
{
	final recorder recorder;
	
	FileDateComparator (recorder r)
	{
		recorder = r;
	}

	@Override
	public int compare (Object f1, Object f2)
	{
		return (((File)f1).lastModified() > ((File)f2).lastModified() ? -1 : (((File)f1).lastModified() < ((File)f2).lastModified() ? 1 : 0));
	}
}
