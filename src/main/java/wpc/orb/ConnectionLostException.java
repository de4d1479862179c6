/*
 * System exception for a lost connection, with only a no-argument constructor and its own id
 * string.
 */
package wpc.orb;

public class ConnectionLostException 
	extends SystemException
{
	private static final long serialVersionUID = 6930010945424783869L;
	private static final String id = "::wpc::orb::ConnectionLostException";
	
	@Override
	public String type_id()
	{
		return id;
	}	
}
