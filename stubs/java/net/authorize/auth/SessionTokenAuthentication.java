/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.auth;

import java.io.Serializable;

/** A merchant's sign-in by the session token that the gateway handed out. */
public class SessionTokenAuthentication implements Serializable {
	private final String sessionToken;

	private SessionTokenAuthentication(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public static SessionTokenAuthentication createMerchantAuthentication(SessionTokenAuthentication existing, String sessionToken) {
		return new SessionTokenAuthentication(sessionToken != null ? sessionToken : existing.sessionToken);
	}

	public MerchantAuthenticationType getMerchantAuthenticationType() {
		return MerchantAuthenticationType.SESSION_TOKEN;
	}

	public String getSessionToken() {
		return sessionToken;
	}
}
