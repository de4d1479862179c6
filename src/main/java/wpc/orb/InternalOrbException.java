/*
 * System exception for an internal orb fault, identified by its public id string.
 */
package wpc.orb;

public class InternalOrbException
	extends SystemException
{
	private static final long serialVersionUID = 1873066341617745730L;
	public static String id = "::wpc::orb::InternalOrbException";

	@Override
	public String type_id()
	{
		return id;
	}
}
