package wpc.orb;

/**
* Describes a factory interface for establishing new channels.
*
* The args parameter of the create method is channel specific.
*/
public interface EndpointType
{
	/**
	 * Must match the first word of a description given to EndpointFactory.create.
	 */
	String getType();
	Endpoint create(String args)
		throws EndpointParseException;
}
