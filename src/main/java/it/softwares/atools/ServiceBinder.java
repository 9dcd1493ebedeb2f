/*
 * Binder through which a bound client gets the servizi instance this binder was created with.
 */
package it.softwares.atools;

import android.os.Binder;

public class ServiceBinder extends Binder {
	
	final servizi service;
	
	public ServiceBinder(servizi service){
		this.service = service;
	}
	
	servizi getService(){
		return service;
	}
}
