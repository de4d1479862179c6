/*
 * System exception for a bad operation; type_id returns the public id string so that callers can
 * tell which kind of exception it is.
 */
package wpc.orb;

public class BadOperationException
	extends SystemException
{
	private static final long serialVersionUID = 6695689606065294710L;
	public static final String id = "::wpc::orb::BadOperationException";

	@Override
	public String type_id()
	{
		return id;
	}

	public BadOperationException() {}
	
	public BadOperationException(String message) 
	{
		super(message);
	}
}
