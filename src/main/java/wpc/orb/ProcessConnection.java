package wpc.orb;

import java.io.IOException;

public class ProcessConnection extends StreamConnection {
	
	// We need to retain a reference to ensure the process doesn't get
	// garbage collected, which would cause in some cases (running on
	// linux with sun JVM) the input stream to be invalidated.
	private Process process;
	
	public ProcessConnection(Process process) {
		super (process.getInputStream(), process.getOutputStream());
		this.process = process;
	}
	
	public void close() {
		// the child may read its input until end of stream, so that ends first
		try {
			getOutstream().close();
		} catch (IOException e) {
		}
		while (process != null) {
			try {
				process.waitFor();
				process = null;
			} catch (InterruptedException e) {
			}
		}
	}
}
