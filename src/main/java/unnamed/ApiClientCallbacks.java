/*
 * Callbacks for a connection that fails with a sign-in result or is suspended.
 */
package unnamed;

public interface ApiClientCallbacks extends com.google.android.gms.common.api.u1793.u3eca {
	public void onConnectionFailed(SignInCallbacks result);
	
	public void onConnectionSuspended();
}
