/*
 * Refused connection, declared as a ConnectFailedException so that handlers of that type catch it
 * as well. Its type_id returns the same id text as ConnectFailedException, so by id alone it
 * reports as a failed connect.
 */
package wpc.orb;

public class ConnectionRefusedException 
	extends ConnectFailedException
{
	private static final long serialVersionUID = -2437842597289555413L;
	private static final String id = "::wpc::orb::ConnectFailedException";

	@Override
	public String type_id()
	{
		return id;
	}	
	
	public ConnectionRefusedException()
	{}

	public ConnectionRefusedException(String message)
	{
		super(message);
	}

	public ConnectionRefusedException(Exception ex)
	{
		super(ex);
	}

	public ConnectionRefusedException(String message, Exception ex)
	{
		super(message, ex);
	}
}
