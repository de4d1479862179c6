/*
 * Keeps the local servants in a map keyed by identity string and turns incoming requests into
 * calls on them. Registering a servant returns an Object reference bound to this adapter's Orb and
 * that identity. dispatch looks up the target and calls its __dispatch. Any failure becomes a
 * system exception reply, whose type id is written to the reply buffer. The map methods are
 * synchronized on the adapter, but dispatch holds no lock while the servant runs.
 */
package wpc.orb;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class ObjectAdapterImpl implements ObjectAdapter {
	private Orb orb;
	private Map<String, Servant> activeServants = new HashMap<String, Servant>();
	
	public ObjectAdapterImpl(Orb orb) {
		this.orb = orb;
	}

	@Override
	public synchronized Object add(Servant servant, String identity) throws AlreadyRegisteredException {
		// put then restore: if the identity was already taken, the earlier servant goes back in,
		// so a duplicate add leaves the map as it was before throwing.
		Servant old = activeServants.put (identity, servant);
		if (old != null) {
			activeServants.put (identity, old);
			throw new AlreadyRegisteredException (identity);
		} else {
			return new Object (orb, identity);
		}
	}

	@Override
	public Object add_with_uuid(Servant servant) {
		// Retries with a fresh random UUID until one is not yet registered.
		while (true) {
			try {
				return add (servant, UUID.randomUUID().toString());
			} catch (AlreadyRegisteredException e) {
			}
		}
	}

	@Override
	public synchronized void remove(String identity) throws ObjectNotExistException {
		Servant old = activeServants.remove (identity);
		if (old == null) {
			throw new ObjectNotExistException();
		}
	}

	@Override
	public void remove(Servant servant) throws ServantNotActiveException {
		remove (servant_to_id (servant));
	}

	@Override
	public synchronized Servant id_to_servant(String identity) {
		Servant servant = activeServants.get (identity);
		if (servant == null) {
			throw new ObjectNotExistException();
		} else {
			return servant;
		}
	}

	@Override
	public synchronized String servant_to_id(Servant servant) throws ServantNotActiveException {
		// Compares by reference (==), so the servant must be the very instance registered.
		for (Map.Entry<String, Servant> entry: activeServants.entrySet()) {
			if (entry.getValue() == servant) {
				return entry.getKey();
			}
		}
		throw new ServantNotActiveException();
	}

	@Override
	public byte dispatch(String targetObject, String operation, CdrBuffer request, CdrBuffer reply) {
		try {
			try {
				return id_to_servant(targetObject).__dispatch(operation, request, reply);
			} catch (SystemException e) {
				throw e;
			} catch (Throwable e) {
				throw new UnknownException();
			}
		} catch (SystemException e) {
			// Only the type id is written, with no message; Object._invoke reads a message only
			// when bytes remain.
			reply.writeString(e.type_id());
			return ReplyStatus.SYSTEM_EXCEPTION;
		}
	}
}
