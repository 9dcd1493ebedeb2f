package it.softwares.atools.billing;

/**
 * The outcome of a billing call: the store's response code (0 is success) and a message.
 */
public class BillingResult {
	final int response;
	final String message;

	BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * Only code 0 counts as success; every other code, including unknown ones, is a failure.
	 */
	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (response: " + response + ")";
	}
}
