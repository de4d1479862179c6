/*
 * Tests the serving orb's object adapter over an OrbPair joined by NIO pipes. Each test starts
 * with a TestServant registered under TestServant.ID. The teardown shuts down from the client and
 * asserts that both orbs have every buffer back in their pools.
 */
package wpc.orb;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

/**
 * The serving orb's object adapter, whose servants the calling orb reaches.
 */
@Timeout(value = 20, threadMode = ThreadMode.SEPARATE_THREAD)
class ObjectAdapterTest {
	private OrbPair orbs;
	private ObjectAdapter adapter;

	@BeforeEach
	void connect() throws Exception {
		orbs = OrbPair.overChannels();
		adapter = orbs.server.objectAdapter();
	}

	@AfterEach
	void shutdown() {
		orbs.shutdownFrom(orbs.client);
	}

	@Test
	void aTakenIdIsRefused() throws Exception {
		Servant first = adapter.id_to_servant(TestServant.ID);
		// Adding under an id already in use throws and keeps the first servant, which still
		// answers calls.
		assertThrows(AlreadyRegisteredException.class, () -> adapter.add(new TestServant(orbs.server), TestServant.ID));
		assertSame(first, adapter.id_to_servant(TestServant.ID));
		assertEquals("kept", orbs.ref.echo("kept"));
	}

	@Test
	void removedServantsAreGone() throws Exception {
		Servant servant = adapter.id_to_servant(TestServant.ID);
		assertEquals(TestServant.ID, adapter.servant_to_id(servant));
		// After removal, lookups by id fail with ObjectNotExistException, lookups by servant fail
		// with ServantNotActiveException, and a remote call gets ObjectNotExistException.
		adapter.remove(TestServant.ID);
		assertThrows(ObjectNotExistException.class, () -> orbs.ref.echo("gone"));
		assertThrows(ObjectNotExistException.class, () -> adapter.id_to_servant(TestServant.ID));
		assertThrows(ObjectNotExistException.class, () -> adapter.remove(TestServant.ID));
		assertThrows(ServantNotActiveException.class, () -> adapter.servant_to_id(servant));
		assertThrows(ServantNotActiveException.class, () -> adapter.remove(servant));

		// The same servant can be added again under a generated id and then removed by servant
		// rather than by id.
		String id = adapter.add_with_uuid(servant).getIdentity();
		assertSame(servant, adapter.id_to_servant(id));
		adapter.remove(servant);
		assertThrows(ObjectNotExistException.class, () -> adapter.id_to_servant(id));
	}
}
