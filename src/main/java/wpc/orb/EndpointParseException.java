/*
 * System exception for an endpoint description that cannot be parsed, such as a wrong word count
 * in NamedPipeEndpoint.parse. It takes a message, a cause or both.
 */
package wpc.orb;

public class EndpointParseException 
	extends SystemException
{
	private static final long serialVersionUID = 4618401071018714432L;
	private static final String id = "::wpc::orb::EndpointParseException";

	@Override
	public String type_id()
	{
		return id;
	}

	public EndpointParseException()
	{}
	
	public EndpointParseException(String message)
	{
		super(message);
	}

	public EndpointParseException(Exception ex)
	{
		super(ex);
	}
	
	public EndpointParseException(String message, Exception ex)
	{
		super(message, ex);
	}

}
