/*
 * System exception for a closed connection; unlike the others here, its type_id returns null.
 */
package wpc.orb;

public class ConnectionClosedException extends SystemException
{
	private static final long serialVersionUID = -8213406637966128324L;

	public ConnectionClosedException()
	{}

	@Override
	public String type_id()
	{
		return null;
	}
}
