/*
 * Exercises remote calls between two in-JVM orbs joined by NIO pipes: every primitive type and
 * strings, large messages, oneway calls, each error outcome, is_a, callbacks into the calling orb,
 * and shutdown from either side. Tests that end both orbs themselves set shutDown, so the teardown
 * skips its own shutdown and buffer check.
 */
package wpc.orb;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

/**
 * Calls from one orb to a TestServant on another, over NIO pipes handed in as ChannelConnections.
 */
@Timeout(value = 20, threadMode = ThreadMode.SEPARATE_THREAD)
class RemoteCallTest {
	private OrbPair orbs;
	private boolean shutDown;

	@BeforeEach
	void connect() throws Exception {
		orbs = OrbPair.overChannels();
	}

	@AfterEach
	void shutdown() {
		if (!shutDown)
			orbs.shutdownFrom(orbs.client);
	}

	@Test
	void everyTypeCrosses() throws Exception {
		// A negative byte and short, Long.MIN_VALUE, and a string with a character outside the
		// Basic Multilingual Plane check sign handling and surrogate pairs.
		assertArrayEquals(new java.lang.Object[] { true, (byte) -2, (short) -300, -70000, Long.MIN_VALUE, 1.5f, -2.25, "grüße €𝄞" },
				orbs.ref.mirror(true, (byte) -2, (short) -300, -70000, Long.MIN_VALUE, 1.5f, -2.25, "grüße €𝄞"));
		// A null string is sent and comes back as an empty one.
		assertEquals("", orbs.ref.mirror(false, (byte) 0, (short) 0, 0, 0, 0, 0, null)[7]);
	}

	@Test
	void messagesLargerThanThePoolBuffersCross() throws Exception {
		String text = "ü".repeat(100_000);
		assertEquals(text, orbs.ref.echo(text));
		// A small call after the large one checks that the connection still delivers the next
		// reply correctly.
		assertEquals("small after large", orbs.ref.echo("small after large"));
	}

	@Test
	void onewayRunsTheOperation() throws Exception {
		// remember waits for no reply, and the recall after it on the same connection is expected
		// to read back 7.
		orbs.ref.remember(7);
		assertEquals(7, orbs.ref.recall());
	}

	@Test
	void errorsReachTheCaller() throws Exception {
		ApplicationException e = assertThrows(ApplicationException.class, () -> orbs.ref.echo(""));
		assertEquals(TestServant.EMPTY_TEXT, e.getExceptionId());
		// The user exception's body holds the message after the exception id. The caller must
		// release that body buffer, or the teardown's outstanding-buffer check fails.
		assertEquals("nothing to echo", e.getMsgbuf().readString());
		orbs.ref._releaseReply(e.getMsgbuf());
		assertThrows(BadOperationException.class, () -> orbs.ref.call("no_such_operation"));
		// A plain runtime exception and an InternalOrbException in a servant both reach the caller
		// as UnknownException.
		assertThrows(UnknownException.class, () -> orbs.ref.call("fail"));
		assertThrows(UnknownException.class, () -> orbs.ref.call("fail_internal"));
		assertThrows(ObjectNotExistException.class, () -> new TestRef(orbs.client, "nobody").call("echo"));
		// None of the failures above may break the connection.
		assertEquals("still served", orbs.ref.echo("still served"));
	}

	@Test
	void isAOnAnObjectAddedWithUuid() {
		wpc.orb.Object added = orbs.server.objectAdapter().add_with_uuid(new TestServant(orbs.server));
		// The client turns the generated identity into a reference it can call.
		wpc.orb.Object remote = orbs.client.stringToObject(added.getIdentity());
		assertTrue(remote.is_a(TestServant.TYPE_ID));
		assertFalse(remote.is_a("::test::Other"));
	}

	@Test
	void referencesCallBackWhileTheCallWaits() throws Exception {
		// The callback servant lives in the client orb. The server calls echo on it while the
		// client's own call_back still waits for its reply, so the client must serve requests
		// during that wait.
		wpc.orb.Object callback = orbs.client.objectAdapter().add_with_uuid(new TestServant(orbs.client));
		assertEquals("called back", orbs.ref.callBack(callback, "called back"));
	}

	@Test
	void servingSideShutsDownToo() {
		shutDown = true;
		orbs.shutdownFrom(orbs.server);
	}

	@Test
	void aCallWaitingWhenTheServingSideShutsDownFails() throws Exception {
		shutDown = true;
		// shut_down makes the serving orb shut down before replying, so the waiting call fails
		// with CommFailureException and both orbs end.
		assertThrows(CommFailureException.class, () -> orbs.ref.call("shut_down"));
		orbs.client.waitForShutdown();
		orbs.server.waitForShutdown();
		// the same with the orb that waits for its reply on the calling thread
		OrbPair single = OrbPair.overChannels(connector -> {
			// The client here is an OrbImpl set up with doinit instead of Orb.init.
			OrbImpl orb = new OrbImpl();
			orb.doinit(connector);
			return orb;
		});
		assertThrows(CommFailureException.class, () -> single.ref.call("shut_down"));
		single.server.waitForShutdown();
		// Even after the failed call, the client must have every buffer back in its pool.
		assertEquals(0, OrbPair.outstandingBuffers(single.client));
	}
}
