/*
 * System exception for a failed communication; it can wrap a cause, and type_id returns the id
 * field.
 */
package wpc.orb;

public class CommFailureException 
	extends SystemException
{
	private static final long serialVersionUID = 3135811438540371266L;
	public static String id = "::wpc::orb::CommFailureException";

	public CommFailureException() {}

	public CommFailureException(Throwable cause) 
	{
		super(cause);
	}

	@Override
	public String type_id()
	{
		return id;
	}
}
