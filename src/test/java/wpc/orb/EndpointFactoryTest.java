/*
 * Checks how EndpointFactory parses descriptions. Words may be separated by any spaces or tabs,
 * and the first word picks the transport. An unknown or unregistered kind gives null, and a known
 * kind with the wrong arguments throws EndpointParseException.
 */
package wpc.orb;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EndpointFactoryTest {
	private EndpointFactory factory = new EndpointFactory();

	EndpointFactoryTest() {
		// Pipe descriptions parse only once NamedPipeEndpointType is added, while tcp and stdio
		// need no such call.
		factory.add(new NamedPipeEndpointType());
	}

	@Test
	void descriptionsGiveTheirEndpoints() {
		TcpEndpoint tcp = (TcpEndpoint) factory.create("  tcp   example.org\t9999 ");
		assertEquals("example.org", tcp.getHostname());
		assertEquals(9999, tcp.getPort());
		assertInstanceOf(NamedPipeEndpoint.class, factory.create("pipe /tmp/to-server /tmp/from-server"));
		assertInstanceOf(StdioEndpoint.class, factory.create("stdio"));
		assertNull(factory.create("udp localhost 9999"));
		assertNull(new EndpointFactory().create("pipe /tmp/to-server /tmp/from-server"));
	}

	@Test
	void malformedDescriptionsThrow() {
		// Too few, too many or non-numeric arguments for a known kind throw rather than giving
		// null.
		for (String description : new String[] { "tcp", "tcp localhost", "tcp localhost 99 99",
				"tcp localhost port", "pipe", "pipe /tmp/to-server", "pipe a b c", "stdio extra" })
			assertThrows(EndpointParseException.class, () -> factory.create(description), description);
	}
}
