/*
 * Names the "tcp" endpoint type and hands parsing of endpoint strings to TcpEndpoint.parse.
 */
package wpc.orb;

public class TcpEndpointType implements EndpointType {
    public static final String TYPE = "tcp";

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public Endpoint create(String s) throws EndpointParseException {
        return TcpEndpoint.parse(s);
    }
}
