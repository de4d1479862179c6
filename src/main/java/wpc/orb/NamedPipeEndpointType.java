/*
 * Endpoint type "pipe", which passes its argument text to NamedPipeEndpoint.parse.
 */
package wpc.orb;

public class NamedPipeEndpointType
	implements EndpointType
{
	public static final String TYPE = "pipe";

	public String getType()
	{
		return TYPE;
	}

	public Endpoint create(String args)
		throws EndpointParseException
	{
		return NamedPipeEndpoint.parse(args);
	}
}
