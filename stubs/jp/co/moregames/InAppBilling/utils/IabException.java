/* Stand-in for the in-app billing helper of the store (not served as a jar): the error a synchronous query throws. */
package jp.co.moregames.InAppBilling.utils;

public class IabException extends Exception {
    public IabException(String message) {
        super(message);
    }
}
