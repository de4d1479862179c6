/*
 * Serving-side skeleton that the tests call through TestRef. A BinarySearchOperationsTable maps
 * each operation name to a static dispatcher; the dispatcher reads arguments from the request,
 * writes results to the reply and returns a ReplyStatus. Dispatchers receive the servant as a
 * parameter, so they reach per-servant state such as remembered by casting. main serves one
 * instance over standard input and output.
 */
package wpc.orb;

/**
 * Serving side of the tests, as a generated skeleton would be. Its main serves one on stdio for
 * the tests of the stdio and pipe transports.
 */
public class TestServant extends Servant {
	public static final String ID = "test";
	public static final String TYPE_ID = "::test::Test";
	public static final String EMPTY_TEXT = "::test::EmptyText";
	/**
	 * volatile makes a value stored by remember visible to a later recall, even on another thread.
	 */
	public volatile int remembered;

	/**
	 * A new operation goes into both arrays at the same index, keeping the names sorted; for
	 * example, a name between is_a and mirror would take index 5 in each.
	 */
	public TestServant(Orb orb) {
		// operation names sorted, each beside its dispatcher
		super(orb, new BinarySearchOperationsTable(
				new String[] { "call_back", "echo", "fail", "fail_internal", "is_a", "mirror", "recall", "remember", "shut_down" },
				new Dispatcher[] { TestServant::callBack, TestServant::echo, TestServant::fail,
						TestServant::failInternal, TestServant::isA, TestServant::mirror, TestServant::recall, TestServant::remember,
						TestServant::shutDown }));
	}

	public static void main(String[] args) throws Exception {
		Orb orb = Orb.init(new EndpointFactory().create("stdio").createAcceptor());
		// The servant is added before ready is printed, so the parent's first call finds it.
		orb.objectAdapter().add(new TestServant(orb), ID);
		// standard output is the connection: tell the test on standard error that calls may come
		System.err.println("ready");
		orb.waitForShutdown();
	}

	private static byte callBack(Servant servant, CdrBuffer request, CdrBuffer reply) {
		// echo below is a nested remote call, made while the caller's call_back request still
		// waits for its reply.
		TestRef target = (TestRef) request.readObject(TestRef.class);
		try {
			reply.writeString(target.echo(request.readString()));
		} catch (ApplicationException e) {
			// A user exception from the nested echo becomes unchecked, which the caller receives
			// as UnknownException, as with fail.
			throw new IllegalStateException(e);
		}
		return ReplyStatus.NO_EXCEPTION;
	}

	private static byte echo(Servant servant, CdrBuffer request, CdrBuffer reply) {
		String text = request.readString();
		if (text.isEmpty()) {
			// A user exception reply carries the exception id first and then the message, and the
			// calling side reads them in that order.
			reply.writeString(EMPTY_TEXT);
			reply.writeString("nothing to echo");
			return ReplyStatus.USER_EXCEPTION;
		}
		reply.writeString(text);
		return ReplyStatus.NO_EXCEPTION;
	}

	private static byte fail(Servant servant, CdrBuffer request, CdrBuffer reply) {
		// It throws instead of returning a status; the caller then gets UnknownException.
		throw new IllegalStateException("failed");
	}

	private static byte failInternal(Servant servant, CdrBuffer request, CdrBuffer reply) {
		throw new InternalOrbException();
	}

	private static byte isA(Servant servant, CdrBuffer request, CdrBuffer reply) {
		// The answer is true only for exactly TYPE_ID.
		reply.writeBoolean(TYPE_ID.equals(request.readString()));
		return ReplyStatus.NO_EXCEPTION;
	}

	private static byte mirror(Servant servant, CdrBuffer request, CdrBuffer reply) {
		reply.writeBoolean(request.readBoolean());
		reply.writeByte(request.readByte());
		reply.writeShort(request.readShort());
		reply.writeInt(request.readInt());
		reply.writeLong(request.readLong());
		reply.writeFloat(request.readFloat());
		reply.writeDouble(request.readDouble());
		reply.writeString(request.readString());
		return ReplyStatus.NO_EXCEPTION;
	}

	private static byte recall(Servant servant, CdrBuffer request, CdrBuffer reply) {
		// Gives 0 until remember has stored a value, since an int field starts at 0.
		reply.writeInt(((TestServant) servant).remembered);
		return ReplyStatus.NO_EXCEPTION;
	}

	/** Shuts its orb down before it replies. */
	private static byte shutDown(Servant servant, CdrBuffer request, CdrBuffer reply) {
		// Because shutdown begins before the reply goes out, the caller gets CommFailureException
		// rather than this NO_EXCEPTION.
		servant.getOrb().shutdown();
		return ReplyStatus.NO_EXCEPTION;
	}

	private static byte remember(Servant servant, CdrBuffer request, CdrBuffer reply) {
		((TestServant) servant).remembered = request.readInt();
		return ReplyStatus.NO_EXCEPTION;
	}
}
