import wpc.orb.Endpoint;
import wpc.orb.EndpointFactory;
import wpc.orb.Orb;

/**
 * Serves an EchoServant on the endpoint its arguments describe, until the client shuts down.
 */
public class EchoServer {
	public static final String ID = "echo";

	public static void main(String[] args) throws Exception {
		Endpoint endpoint = new EndpointFactory().create(String.join(" ", args));
		if (endpoint == null) {
			System.err.println("usage: EchoServer tcp HOST PORT | stdio");
			System.exit(2);
		}
		Orb orb = Orb.init(endpoint.createAcceptor());
		// requests are served as soon as init returns: the servant is added at once
		orb.objectAdapter().add(new EchoServant(orb), ID);
		orb.waitForShutdown();
	}
}
