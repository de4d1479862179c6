import wpc.orb.BinarySearchOperationsTable;
import wpc.orb.CdrBuffer;
import wpc.orb.Dispatcher;
import wpc.orb.Orb;
import wpc.orb.ReplyStatus;
import wpc.orb.Servant;

/**
 * Serving side of the example, as a generated skeleton would be.
 */
public class EchoServant extends Servant {
	public static final String EMPTY_TEXT = "::example::EmptyText";

	public EchoServant(Orb orb) {
		// operation names sorted, each beside its dispatcher
		super(orb, new BinarySearchOperationsTable(
				new String[] { "echo", "log" },
				new Dispatcher[] { EchoServant::echo, EchoServant::log }));
	}

	private static byte echo(Servant servant, CdrBuffer request, CdrBuffer reply) {
		String text = request.readString();
		if (text.isEmpty()) {
			reply.writeString(EMPTY_TEXT);
			reply.writeString("nothing to echo");
			return ReplyStatus.USER_EXCEPTION;
		}
		reply.writeString(text);
		return ReplyStatus.NO_EXCEPTION;
	}

	private static byte log(Servant servant, CdrBuffer request, CdrBuffer reply) {
		// standard output may be the connection
		System.err.println("log: " + request.readString());
		return ReplyStatus.NO_EXCEPTION;
	}
}
