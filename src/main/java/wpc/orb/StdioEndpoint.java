/*
 * Endpoint for the standard streams that supports both roles; its string form is just the type
 * name.
 */
package wpc.orb;

public class StdioEndpoint implements Endpoint {
	
	@Override
	public String getType() {
		return StdioEndpointType.TYPE;
	}

	@Override
	public Connector createConnector() {
		return new StdioConnector();
	}

	@Override
	public Acceptor createAcceptor() {
		return new StdioAcceptor();
	}
	
	@Override
	public String toString () {
		return getType();
	}

}
