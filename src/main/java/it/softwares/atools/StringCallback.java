/*
 * Callback that receives a single string, passed as path.
 */
package it.softwares.atools;

public interface StringCallback {
		
	public void accept(String path);

}
