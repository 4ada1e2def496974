/* Stand-in for the billing helper's result of an operation. */
package util;

public class IabResult {

	private final boolean mSuccess;

	public IabResult(boolean success) {
		mSuccess = success;
	}

	public boolean isSuccess() {
		return mSuccess;
	}
}
