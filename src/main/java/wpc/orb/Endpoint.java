/*
 * Names an endpoint's type and creates the connector and acceptor for it.
 */
package wpc.orb;

public interface Endpoint
{
	String getType();
	Connector createConnector();
	Acceptor createAcceptor();
}
