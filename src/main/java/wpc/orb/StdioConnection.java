/*
 * Stream connection over System.in and System.out of the current process.
 */
package wpc.orb;

public class StdioConnection extends StreamConnection {
	
	public StdioConnection() {
		super (System.in, System.out);
	}
}
