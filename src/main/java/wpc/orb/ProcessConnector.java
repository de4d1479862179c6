/*
 * Connector that wraps the given child process's streams in a new ProcessConnection on each
 * connect call.
 */
package wpc.orb;

public class ProcessConnector implements Connector {
	private Process process;
	
	public ProcessConnector(Process process) {
		this.process = process;
	}
	
	@Override
	public Connection connect() {
		return new ProcessConnection (process);
	}

}
