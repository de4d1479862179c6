/*
 * Acceptor returning a new connection over this process's standard input and output.
 */
package wpc.orb;

public class StdioAcceptor implements Acceptor {

	@Override
	public Connection accept() {
		return new StdioConnection();
	}
}
