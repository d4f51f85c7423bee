// Stand-in for the Facebook SDK's SessionState (sign-in service, not served by any registry).
package com.facebook;

public enum SessionState {
	CREATED,
	CREATED_TOKEN_LOADED,
	OPENED,
	CLOSED
}
