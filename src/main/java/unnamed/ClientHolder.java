/*
 * Keeps the client passed in a final field, set once at construction.
 */
package unnamed;

public class ClientHolder {

  private final com.google.android.gms.internal.measurement.u30f3 client;

  public ClientHolder(com.google.android.gms.internal.measurement.u30f3 client) {
    this.client = client;
  }
}
