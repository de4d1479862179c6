package wpc.orb;

import java.net.InetSocketAddress;

public class TcpEndpoint implements Endpoint {
    private String hostname;
    private int port;

    public static TcpEndpoint parse(String s) {
        return null;
    }

    public TcpEndpoint(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
    }

    @Override
    public String getType() {
        return TcpEndpointType.TYPE;
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    @Override
    public Connector createConnector() {
        // InetSocketAddress looks up the host name here, once per connector, so every connect() on
        // that connector reuses the address.
        return new TcpConnector(new InetSocketAddress(hostname, port));
    }

    @Override
    public Acceptor createAcceptor() {
        // The acceptor gets only the port, so the host name has no effect on listening.
        return new TcpAcceptor(port);
    }
}
