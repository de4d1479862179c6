/*
 * System exception for transport failures; each constructor passes its message and cause to
 * SystemException, and type_id reports a fixed identifier.
 */
package wpc.orb;

public class TransportException extends SystemException {
    private static final long serialVersionUID = 8792248706004784627L;
    /**
     * Every instance returns this same identifier from type_id.
     */
    private static final String id = "::wpc::orb::TransportFailedException";

    @Override
    public String type_id() {
        return id;
    }

    public TransportException() {
    }
    public TransportException(String message) {
        super(message);
    }

    public TransportException(Exception e) {
        super(e);
    }

    public TransportException(String message, Exception e) {
        super(message, e);
    }
}
