/*
 * Stream connection over a connected socket's input and output streams.
 */
package wpc.orb;

import java.io.IOException;
import java.net.Socket;

public class TcpConnection extends StreamConnection {
	public TcpConnection (Socket socket)  throws IOException {
		super (socket.getInputStream(), socket.getOutputStream());
	}
}
