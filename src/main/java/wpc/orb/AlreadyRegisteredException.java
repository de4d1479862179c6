/*
 * Checked exception whose message names the object id that was already registered.
 */
package wpc.orb;

public class AlreadyRegisteredException 
	extends Exception
{
	private static final long serialVersionUID = -1981958373499603300L;

	public AlreadyRegisteredException(String objectId)
	{
		super("The object " + objectId + " is already registered");
	}
}
