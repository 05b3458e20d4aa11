/*
 * Binder interface through which sign-in outcomes are delivered. Each method carries one kind of
 * result, such as an account with its status, an auth result, a sign-in result, or a plain or
 * error status, and can throw RemoteException across processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {

    void onSignIn(Status status, GoogleSignInAccount account) throws RemoteException;

    void onAuthResult(AuthResult result) throws RemoteException;

    void onSignInResult(com.google.android.gms.common.u30f0 result, SignInResult signInResult) throws RemoteException;

    void onResult(Status status) throws RemoteException;

    void onError(Status status) throws RemoteException;
}
