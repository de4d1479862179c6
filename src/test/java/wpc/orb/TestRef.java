/*
 * Calling-side stub for TestServant. Each method opens a request for an operation name, writes its
 * arguments in the order the servant reads them, then sends it oneway or invokes it and reads the
 * results. Every reply from _invoke is released in a finally block, so pooled buffers return even
 * when reading fails.
 */
package wpc.orb;

/**
 * Calling side of the tests, as a generated stub would be; TestServant serves it.
 */
public class TestRef extends wpc.orb.Object {

	public TestRef(Orb orb, String identity) {
		super(orb, identity);
	}

	public String echo(String text) throws ApplicationException {
		CdrBuffer request = _request("echo");
		request.writeString(text);
		return invokeForString(request);
	}

	public java.lang.Object[] mirror(boolean z, byte b, short s, int i, long l, float f, double d, String text)
			throws ApplicationException {
		CdrBuffer request = _request("mirror");
		// These writes must keep the order in which TestServant.mirror reads them, and the reads
		// below the order in which it writes.
		request.writeBoolean(z);
		request.writeByte(b);
		request.writeShort(s);
		request.writeInt(i);
		request.writeLong(l);
		request.writeFloat(f);
		request.writeDouble(d);
		request.writeString(text);
		CdrBuffer reply = _invoke(request);
		try {
			return new java.lang.Object[] { reply.readBoolean(), reply.readByte(), reply.readShort(),
					reply.readInt(), reply.readLong(), reply.readFloat(), reply.readDouble(), reply.readString() };
		} finally {
			_releaseReply(reply);
		}
	}

	/** Has the servant call target.echo(text) back and answers what that gave. */
	public String callBack(wpc.orb.Object target, String text) throws ApplicationException {
		CdrBuffer request = _request("call_back");
		// The reference goes into the request, so the servant can read it back as a TestRef and
		// call it.
		request.writeObject(target);
		request.writeString(text);
		return invokeForString(request);
	}

	public void remember(int value) {
		CdrBuffer request = _request("remember");
		request.writeInt(value);
		// A oneway call gives back no reply buffer, so there is nothing to release.
		_invokeOneway(request);
	}

	public int recall() throws ApplicationException {
		CdrBuffer reply = _invoke(_request("recall"));
		try {
			return reply.readInt();
		} finally {
			_releaseReply(reply);
		}
	}

	/** Calls an operation without arguments or results. */
	public void call(String operation) throws ApplicationException {
		// The reply is released unread. On a user exception _invoke throws instead, and callers
		// release the exception's message buffer themselves, as the tests do.
		_releaseReply(_invoke(_request(operation)));
	}

	private String invokeForString(CdrBuffer request) throws ApplicationException {
		CdrBuffer reply = _invoke(request);
		try {
			return reply.readString();
		} finally {
			_releaseReply(reply);
		}
	}
}
