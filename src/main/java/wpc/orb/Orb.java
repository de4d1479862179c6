package wpc.orb;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Run the ORB
 */
public abstract class Orb {
	private Connection connection;
	private ObjectAdapter oa = new ObjectAdapterImpl(this);
	
	private AtomicInteger nextRequestId = new AtomicInteger(1);
	
	protected Orb() {}
	
	public Connection getConnection() {
		return connection;
	}
	
	protected void setConnection(Connection conn) {
		connection = conn;
	}
	
	public ObjectAdapter objectAdapter() {
		return oa;
	}

	/**
	 * Construct an Orb instance around a connection 
	 * @param acceptor the connection strategy
	 * @throws IOException
	 */
	public static Orb init(Acceptor acceptor) throws IOException {
		OrbImplBase orb = new MultiThreadedOrbImpl();
		orb.doinit(acceptor);
		return orb;
	}
	
	public static Orb init(Connector connector) throws IOException {
		OrbImplBase orb = new MultiThreadedOrbImpl();
		orb.doinit(connector);
		return orb;
	}
	
	/**
	 * Get an object
	 * @param ref stringified object reference
	 * @return object
	 */
	abstract public Object stringToObject(String ref);

	protected void start() {
	}
	
	/**
	 * Shutdown the ORB
	 * <p>
	 * Requests that the listening thread stops.  Note that this doesn't
	 * actually return immediately.  The orb doesn't stop listeneing 
	 * until the external code does the equivalent of {@code waitForShutdown}.
	 * @see #waitForShutdown()
	 */
	abstract public void shutdown();
	/**
	 * Wait for a shutdown to occur
	 * <p>
	 * This will normally be called as the last thing the external code does
	 * in {@code main} to ensure that background threads aren't terminated
	 * prematurely.
	 */
	abstract public void waitForShutdown();
	abstract CdrBuffer waitForReply (wpc.orb.Object object, int requestId, ReplyHeader replyhdr);
	int generateRequestId() {
		return nextRequestId.getAndIncrement();
	}
	
	abstract CdrBuffer aquirebuf();
	abstract void releasebuf (CdrBuffer buf);
	
}
