/*
 * Checked exception that carries an optional message, with no cause constructor and no type
 * identifier.
 */
package wpc.orb;

public class UserException extends Exception {

    private static final long serialVersionUID = 8966972988896743573L;

    public UserException() {
    }

    public UserException(String message) {
        super(message);
    }
}
