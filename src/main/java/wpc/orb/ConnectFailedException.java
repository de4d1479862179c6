/*
 * System exception for a connection attempt that failed, with constructors taking a message, a
 * cause or both. type_id returns its private id string, and ConnectionRefusedException extends it.
 */
package wpc.orb;

public class ConnectFailedException 
	extends SystemException
{
	private static final long serialVersionUID = 5801132410253798203L;
	private static final String id = "::wpc::orb::ConnectFailedException";

	@Override
	public String type_id()
	{
		return id;
	}

	public ConnectFailedException()
	{}

	public ConnectFailedException(String message)
	{
		super(message);
	}

	public ConnectFailedException(Exception ex)
	{
		super(ex);
	}

	public ConnectFailedException(String message, Exception ex)
	{
		super(message, ex);
	}

}
