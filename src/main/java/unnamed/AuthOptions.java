/*
 * Immutable holder of sign-in option values exposed through getters, with one shared DEFAULT
 * instance created in the static initializer; with no setter or other constructor, each getter
 * returns false or null on every instance.
 */
package unnamed;

public final class AuthOptions implements com.google.android.gms.common.api.u1793.u1efb.u1d10 {
	public static final AuthOptions DEFAULT;

	private final String accountName;
	private final boolean force;

	private final String hostedDomain;

	private final boolean allowOffline;

	private final boolean forceRefresh;

	private final boolean forceCodeForRefresh;

	/**
	 * Boxed type, so it can hold null; both timestamps stay null on every instance.
	 */
	private final Long expiresAt;

	private final Long lastUpdated;

	// Every instance holds the default values; the arguments are not used.
	private AuthOptions(boolean forceRefresh, boolean allowOffline,
	                    String accountName, boolean force,
	                    String hostedDomain, boolean forceCodeForRefresh, Long expiresAt, Long
			                    lastUpdated) {

		this.forceRefresh = false;
		this.allowOffline = false;
		this.accountName = null;
		this.force = false;
		this.hostedDomain = null;
		this.forceCodeForRefresh = false;
		this.expiresAt = null;
		this.lastUpdated = null;
	}

	public final boolean isForceRefresh() {
		return this.forceRefresh;
	}

	public final boolean isAllowOffline() {
		return this.allowOffline;
	}

	public final String getAccountName() {
		return this.accountName;
	}

	/**
	 * Returns the force field; no separate email flag is stored.
	 */
	public final boolean isRequireEmail() {
		return this.force;
	}

	public final String getHostedDomain() {
		return this.hostedDomain;
	}

	public final boolean isForceCodeForRefresh() {
		return this.forceCodeForRefresh;
	}

	public final Long getExpiresAt() {
		return this.expiresAt;
	}

	public final Long getLastUpdated() {
		return this.lastUpdated;
	}

	static {
		// A Builder is constructed and discarded here; Builder has no members, so nothing from it
		// reaches DEFAULT.
		new Builder();
		DEFAULT = new AuthOptions(false, false,
				null, false,
				null, false,
				null, null);
	}

	public static final class Builder {
	}
}
