/*
 * Connector that, like StdioAcceptor, returns a new StdioConnection each call.
 */
package wpc.orb;

public class StdioConnector implements Connector {
    
    @Override
    public Connection connect() {
        return new StdioConnection();
    }

}
