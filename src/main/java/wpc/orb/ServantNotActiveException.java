/*
 * Checked exception for a servant that is not registered under any identity.
 */
package wpc.orb;

public class ServantNotActiveException extends Exception {
    private static final long serialVersionUID = -2012368130699123712L;
}
