/*
 * Callback interface through which a selected integer index is reported to a listener.
 */
package it.softwares.atools;

public interface IndexListener {
	  void onIndexSelected(int i);
	}
