package wpc.orb;

import java.util.ArrayList;
import java.util.List;

/**
* This is the default endpoint factory.  It currently establishes the 
*   following endpoint types: 'tcp' and 'stdio'.  Additional endpoint types
*   can be added by calls to the add method.
* 
* Additional endpoint types are specified in the form <type> <usual args>
* ie. "mychannel" "user" "passwd" where "mychannel" is the type name
*   and the settings "user" and "passwd" are specific to establishing
*   a channel.
*/
public final class EndpointFactory
{
	private List<EndpointType> endpointTypes = new ArrayList<EndpointType>();

	public EndpointFactory()
	{
		// register some default channel providers
		add(new TcpEndpointType());
		add(new StdioEndpointType());
	}

	public Endpoint create(String description)
		throws EndpointParseException
	{
		String type;
		String args;

		// Trimming first keeps leading spaces from producing an empty type.
		description = description.trim();

		// Only the first space splits: "tcp host 80" gives type "tcp" and args "host 80".
		int i = description.indexOf(' ');
		if (i == -1)
		{
			type = description;
			// A bare type passes null args, not an empty string, to the provider.
			args = null;
		}
		else
		{
			type = description.substring(0, i);
			args = description.substring(i).trim();
		}

		// The first match wins, so a type added later cannot override a default; an unknown type
		// returns null.
		for (EndpointType provider : endpointTypes)
		{
			if (provider.getType().equals(type))
				return provider.create(args);
		}

		return null;
	}

	public void add(EndpointType provider)
	{
		endpointTypes.add(provider);
	}
}
