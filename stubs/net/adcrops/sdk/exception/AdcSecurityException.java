// Stand-in for adcrops' AdcSecurityException (ad service, not served by any registry).
package net.adcrops.sdk.exception;

public class AdcSecurityException extends Exception {
}
