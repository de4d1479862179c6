/*
 * Listens on a TCP port opened at construction and wraps each accepted socket in a TcpConnection;
 * socket failures become TransportException.
 */
package wpc.orb;

import java.io.IOException;
import java.net.ServerSocket;

public class TcpAcceptor implements Acceptor {
	private ServerSocket sock; 
	public TcpAcceptor(int port) {
		try {
			sock = new ServerSocket (port);
		} catch (IOException e) {
			throw new TransportException (e);
		}
	}
	public Connection accept() {
		try {
			// Blocks until a client connects.
			return new TcpConnection (sock.accept());
		} catch (IOException e) {
			throw new TransportException (e);
		}
	}
}
