package wpc.orb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.channels.Pipe;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A serving and a calling orb in this JVM, joined by an acceptor and a connector; the serving side
 * holds a TestServant under TestServant.ID before the calling side gets its reference.
 */
class OrbPair {
	final Orb server;
	final Orb client;
	final TestRef ref;

	/** How the calling side joins: Orb::init, or another orb implementation. */
	interface ClientInit {
		Orb init(Connector connector) throws IOException;
	}

	OrbPair(Acceptor acceptor, Connector connector) throws Exception {
		this(acceptor, connector, Orb::init);
	}

	OrbPair(Acceptor acceptor, Connector connector, ClientInit clientInit) throws Exception {
		FutureTask<Orb> serving = new FutureTask<>(() -> {
			Orb orb = Orb.init(acceptor);
			orb.objectAdapter().add(new TestServant(orb), TestServant.ID);
			return orb;
		});
		new Thread(serving).start();
		client = clientInit.init(connector);
		// requests are served as soon as init returns: the client calls once the servant is added
		server = serving.get(10, TimeUnit.SECONDS);
		ref = new TestRef(client, TestServant.ID);
	}

	static OrbPair overChannels() throws Exception {
		return overChannels(Orb::init);
	}

	static OrbPair overChannels(ClientInit clientInit) throws Exception {
		Pipe toServer = Pipe.open();
		Pipe toClient = Pipe.open();
		return new OrbPair(() -> new ChannelConnection(toServer.source(), toClient.sink()),
				() -> new ChannelConnection(toClient.source(), toServer.sink()), clientInit);
	}

	static OrbPair overTcp() throws Exception {
		Endpoint endpoint = new EndpointFactory().create("tcp localhost " + freePort());
		return new OrbPair(endpoint.createAcceptor(), endpoint.createConnector());
	}

	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Shuts down from one side; both sides end, with every buffer back in its pool. */
	void shutdownFrom(Orb side) {
		side.shutdown();
		client.waitForShutdown();
		server.waitForShutdown();
		assertEquals(0, outstandingBuffers(client));
		assertEquals(0, outstandingBuffers(server));
	}

	static int outstandingBuffers(Orb orb) {
		return ((OrbImplBase) orb).bufferPool.getOutstandingBufferCount();
	}

	/**
	 * Jobs 2 to 8 in short, from a calling orb whose ref reaches a TestServant; ends with the
	 * calling side shut down.
	 */
	static void exercise(Orb client, TestRef ref) throws Exception {
		assertEquals("héllo", ref.echo("héllo"));
		ref.remember(42);
		assertEquals(42, ref.recall());
		ApplicationException e = assertThrows(ApplicationException.class, () -> ref.echo(""));
		assertEquals(TestServant.EMPTY_TEXT, e.getExceptionId());
		ref._releaseReply(e.getMsgbuf());
		assertThrows(BadOperationException.class, () -> ref.call("no_such_operation"));
		assertTrue(ref.is_a(TestServant.TYPE_ID));
		wpc.orb.Object callback = client.objectAdapter().add_with_uuid(new TestServant(client));
		assertEquals("back", ref.callBack(callback, "back"));
		client.shutdown();
		client.waitForShutdown();
		assertEquals(0, outstandingBuffers(client));
	}
}
