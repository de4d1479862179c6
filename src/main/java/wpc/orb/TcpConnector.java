/*
 * Opens a TCP socket to a fixed address and wraps it in a TcpConnection, turning any socket
 * IOException into one of two connection exceptions.
 */
package wpc.orb;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpConnector implements Connector {
    private InetSocketAddress addr;

    public TcpConnector(InetSocketAddress addr) {
        this.addr = addr;
    }

    @Override
    public Connection connect() {
        try {
            return new TcpConnection(new Socket(addr.getAddress(), addr.getPort()));
        } catch (IOException e) {
            // Only an IOException whose message contains "refused" becomes
            // ConnectionRefusedException; every other IOException becomes ConnectFailedException.
            if (e.getMessage().contains("refused"))
                throw new ConnectionRefusedException(e);
            else
                throw new ConnectFailedException(e);
        }
    }
}
