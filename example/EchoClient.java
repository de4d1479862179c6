import wpc.orb.Endpoint;
import wpc.orb.EndpointFactory;
import wpc.orb.NamedPipeEndpointType;
import wpc.orb.ObjectNotExistException;
import wpc.orb.Orb;
import wpc.orb.UserException;

/**
 * Echoes each argument after the endpoint description through the server, logs a line there,
 * then shuts both sides down.
 */
public class EchoClient {

	public static void main(String[] args) throws Exception {
		EndpointFactory factory = new EndpointFactory();
		factory.add(new NamedPipeEndpointType());
		Endpoint endpoint = args.length == 0 ? null : factory.create(args[0]);
		if (endpoint == null) {
			System.err.println("usage: EchoClient 'tcp HOST PORT' | 'pipe OUTPIPE INPIPE' [TEXT...]");
			System.exit(2);
		}
		Orb orb = Orb.init(endpoint.createConnector());
		EchoRef echo = new EchoRef(orb, EchoServer.ID);
		for (int i = 1; i < args.length; i++) {
			try {
				System.out.println(echo(echo, args[i]));
			} catch (UserException e) {
				System.out.println("error: " + e.getMessage());
			}
		}
		echo.log("echoed " + (args.length - 1) + " texts");
		orb.shutdown();
		orb.waitForShutdown();
	}

	/**
	 * The server adds its servant just after its Orb.init returns, so a first call may come
	 * before it: that one is tried again.
	 */
	private static String echo(EchoRef echo, String text) throws Exception {
		for (int tries = 1; ; tries++) {
			try {
				return echo.echo(text);
			} catch (ObjectNotExistException e) {
				if (tries == 5)
					throw e;
				Thread.sleep(100);
			}
		}
	}
}
