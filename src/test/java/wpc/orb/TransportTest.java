/*
 * Runs OrbPair.exercise over TCP, over a child JVM's standard streams and over named pipes; each
 * run ends with the calling side shut down. It then checks that connecting to nothing fails and
 * that binding a taken port fails. The child tests start TestServant.main in a fresh JVM and wait
 * for its ready line on standard error. Once the client has shut down, the child must exit with
 * status 0.
 */
package wpc.orb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 2 to 8 over each transport, and the failures to connect.
 */
@Timeout(value = 30, threadMode = ThreadMode.SEPARATE_THREAD)
class TransportTest {

	@Test
	void tcp() throws Exception {
		OrbPair orbs = OrbPair.overTcp();
		OrbPair.exercise(orbs.client, orbs.ref);
		// exercise shuts down only the client, so the server has to end by itself with every
		// buffer back in its pool.
		orbs.server.waitForShutdown();
		assertEquals(0, OrbPair.outstandingBuffers(orbs.server));
	}

	@Test
	void stdioOfAChildProcess() throws Exception {
		Process child = new ProcessBuilder(javaCommand()).start();
		// The connector talks to the child over its standard streams, where TestServant.main
		// serves.
		exerciseChild(child, Orb.init(new ProcessEndpoint(child).createConnector()));
		// closing the connection ends a child that reads its input until end of stream
		Process cat = new ProcessBuilder("cat").start();
		((ProcessConnection) new ProcessEndpoint(cat).createConnector().connect()).close();
		// Asserting right after close relies on close waiting until the child has ended.
		assertFalse(cat.isAlive());
	}

	@Test
	void namedPipes(@TempDir Path dir) throws Exception {
		String toServer = dir.resolve("to-server").toString();
		String fromServer = dir.resolve("from-server").toString();
		// mkfifo must exit with 0, which needs a POSIX system with mkfifo on the path.
		assertEquals(0, new ProcessBuilder("mkfifo", toServer, fromServer).start().waitFor());
		// a shell opens the fifos as the child's stdin and stdout: opening one here would block
		List<String> command = new ArrayList<>(List.of("sh", "-c", "out=$1; shift; exec \"$@\" < \"$0\" > \"$out\"", toServer, fromServer));
		command.addAll(javaCommand());
		Process child = new ProcessBuilder(command).start();
		EndpointFactory factory = new EndpointFactory();
		factory.add(new NamedPipeEndpointType());
		// The client uses the same fifos the other way round: it writes to-server and reads
		// from-server.
		exerciseChild(child, Orb.init(factory.create("pipe " + toServer + " " + fromServer).createConnector()));
	}

	@Test
	void connectFailures(@TempDir Path dir) throws Exception {
		EndpointFactory factory = new EndpointFactory();
		factory.add(new NamedPipeEndpointType());
		Connector refused = factory.create("tcp localhost " + OrbPair.freePort()).createConnector();
		// A freed port with no listener gives ConnectionRefusedException.
		assertThrows(ConnectionRefusedException.class, () -> Orb.init(refused));
		Connector missing = factory.create("pipe " + dir.resolve("no/out") + " " + dir.resolve("no/in")).createConnector();
		// Fifos in a directory that does not exist cannot be opened, which gives
		// ConnectFailedException.
		assertThrows(ConnectFailedException.class, () -> Orb.init(missing));
		try (ServerSocket taken = new ServerSocket(0)) {
			Endpoint endpoint = factory.create("tcp localhost " + taken.getLocalPort());
			// The failure comes from creating the acceptor, before any Orb.init.
			assertThrows(TransportException.class, () -> endpoint.createAcceptor());
		}
	}

	/** Runs TestServant.main in a new JVM on this test's class path. */
	private static List<String> javaCommand() throws Exception {
		// The orb classes and the test classes may sit in different class path entries, so both
		// code-source locations are joined.
		String classPath = Path.of(Orb.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator
				+ Path.of(TestServant.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The child runs the same java binary as this JVM, taken from java.home.
		return List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath,
				TestServant.class.getName());
	}

	private static void exerciseChild(Process child, Orb client) throws Exception {
		// Standard error is read only for the ready line, because standard output carries the
		// connection.
		BufferedReader errors = new BufferedReader(new InputStreamReader(child.getErrorStream()));
		// requests are served as soon as the child's init returns: call once it added its servant
		assertEquals("ready", errors.readLine());
		OrbPair.exercise(client, new TestRef(client, TestServant.ID));
		// With the client shut down by exercise, the child must end within 10 seconds.
		assertTrue(child.waitFor(10, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
	}
}
