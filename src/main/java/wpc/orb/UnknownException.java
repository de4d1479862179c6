/*
 * System exception for failures of unknown kind; its constructors accept any Throwable as cause,
 * and type_id returns the public identifier.
 */
package wpc.orb;

public class UnknownException extends SystemException {
    private static final long serialVersionUID = 3382798118598098143L;
    public static final String id = "::wpc::orb::UnknownException";

    public UnknownException() {
    }

    public UnknownException(String message) {
        super(message);
    }

    public UnknownException(Throwable e) {
        super(e);
    }

    public UnknownException(String message, Throwable e) {
        super(message, e);
    }

    @Override
    public String type_id() {
        return id;
    }
}
