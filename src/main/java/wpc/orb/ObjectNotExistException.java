/*
 * System exception raised when no servant is registered under the requested identity; its id maps
 * back to this class in SystemException.create.
 */
package wpc.orb;

/**
 * CORBA's OBJECT_NOT_EXIST exception
 */
public class ObjectNotExistException extends SystemException {
	private static final long serialVersionUID = 1652387915788490621L;
	public static final String id = "::wpc::orb::ObjectNotExistException";
	public String type_id() {
		return id;
	}
	public ObjectNotExistException() {
		super();
	}
	public ObjectNotExistException(String message) {
		super(message);
	}
}
