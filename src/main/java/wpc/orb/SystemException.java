/*
 * Base for the ORB's standard failures. Each subclass names itself with type_id, the string sent
 * in a SYSTEM_EXCEPTION reply. The static table maps known ids back to classes so the receiving
 * side can rebuild the exception.
 */
package wpc.orb;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class SystemException extends RuntimeException {

	private static final long serialVersionUID = -968026736534013493L;
	
	public SystemException () {
		super();
	}
	
	public SystemException (Throwable cause) {
		super (cause);
	}

	public SystemException (String message) {
		super (message);
	}

	public SystemException (String message, Throwable cause) {
		super (message, cause);
	}

	abstract public String type_id();
	private static Map<String, Class<?>> systemExceptions = new HashMap<String,Class<?>>();
	static {
		systemExceptions.put (BadOperationException.id, BadOperationException.class);
		systemExceptions.put (ObjectNotExistException.id, ObjectNotExistException.class);
		systemExceptions.put (UnknownException.id, UnknownException.class);
	}
	
	public static SystemException create (String type_id) {
		return create (type_id, null);
	}
	
	/**
	 * Looks up the class and calls its String constructor reflectively. An unknown id or any
	 * reflection failure yields null, which Object._invoke replaces with UnknownException.
	 */
	public static SystemException create (String type_id, String message) {
		Class<?> c = systemExceptions.get(type_id);
		if (c == null) {
			return null;
		} else {
			try {
				Constructor<?> cons = c.getConstructor (String.class);
				return (SystemException) cons.newInstance (message);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
