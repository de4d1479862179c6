/*
 * Builds the stdio endpoint from the options part of an endpoint string.
 */
package wpc.orb;

public class StdioEndpointType implements EndpointType {
    public static final String TYPE = "stdio";

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public Endpoint create(String options) throws EndpointParseException {
        // Null or empty options give a StdioEndpoint; any other text is rejected with
        // EndpointParseException, since stdio takes no settings.
        if (options == null || options.length() == 0) {
            return new StdioEndpoint();
        } else {
            throw new EndpointParseException("No options expected in endpoint string '" +
                    TYPE + " " + options);
        }
    }

}
