/*
 * Endpoint for talking to a child process through its standard streams. It can only connect;
 * asking it for an acceptor throws a RuntimeException.
 */
package wpc.orb;

public class ProcessEndpoint implements Endpoint {
	public static final String TYPE = "process";
	private Process process;
	
	public ProcessEndpoint (Process process) {
		this.process = process;
	}
	
	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public Connector createConnector() {
		return new ProcessConnector (process);
	}

	@Override
	public Acceptor createAcceptor() {
		throw new RuntimeException ("Shouldn't be called");
	}

}
