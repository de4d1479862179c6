import wpc.orb.ApplicationException;
import wpc.orb.CdrBuffer;
import wpc.orb.Orb;
import wpc.orb.UserException;

/**
 * Calling side of the example, as a generated stub would be.
 */
public class EchoRef extends wpc.orb.Object {

	public EchoRef(Orb orb, String identity) {
		super(orb, identity);
	}

	public String echo(String text) throws UserException {
		CdrBuffer reply = null;
		try {
			CdrBuffer request = _request("echo");
			request.writeString(text);
			reply = _invoke(request);
			return reply.readString();
		} catch (ApplicationException e) {
			// the body of EchoServant.EMPTY_TEXT is its message
			String message = e.getMsgbuf().readString();
			_releaseReply(e.getMsgbuf());
			throw new UserException(message);
		} finally {
			_releaseReply(reply);
		}
	}

	public void log(String text) {
		CdrBuffer request = _request("log");
		request.writeString(text);
		_invokeOneway(request);
	}
}
