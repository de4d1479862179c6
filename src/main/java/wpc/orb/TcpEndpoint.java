/*
 * Holds a TCP endpoint as a host name and port, parsed from text such as "localhost 8080". It
 * builds connectors that dial that host and port, and acceptors that listen on the port.
 */
package wpc.orb;

import java.net.InetSocketAddress;

public class TcpEndpoint implements Endpoint {
    private String hostname;
    private int port;

    public static TcpEndpoint parse(String s) {
        // A null string gives zero words, so it fails the same length check as malformed input; "
        // host 80 " trims and splits to exactly two words.
        String[] words = s == null ? new String[0] : s.trim().split("\\s+");
        if (words.length != 2) {
            throw new EndpointParseException("Host and port expected in endpoint string '" +
                    TcpEndpointType.TYPE + " " + s + "'");
        }
        try {
            // A non-numeric port such as "host abc" is rethrown as EndpointParseException with the
            // NumberFormatException as cause.
            return new TcpEndpoint(words[0], Integer.parseInt(words[1]));
        } catch (NumberFormatException e) {
            throw new EndpointParseException("Port is not a number in endpoint string '" +
                    TcpEndpointType.TYPE + " " + s + "'", e);
        }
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
        return new TcpConnector(new InetSocketAddress(hostname, port));
    }

    @Override
    public Acceptor createAcceptor() {
        // The acceptor takes only the port, so the host name plays no part in listening.
        return new TcpAcceptor(port);
    }
}
