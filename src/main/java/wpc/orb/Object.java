package wpc.orb;

import java.io.IOException;

/**
 * The remote side of a CORBA object. 
 * <p>
 * This contains a reference to the {@code Orb}, which 
 * {@link org.omg.CORBA.portable.ObjectImpl ObjectImpl} is missing.
 * This is why {@code wpc.orb.Object} can be used in the generated code
 * instead of {@code org.omg.CORBA.Object}.
 * 
 * @see ObjectAdapter
 */
public class Object {
	private Orb orb;
	private String identity;
	
	protected Object (Orb orb, String identity) {
		this.orb = orb;
		this.identity = identity;
	}
	
	public Orb getOrb() {
		return orb;
	}
	
	public String getIdentity() {
		return identity;
	}

	public boolean is_a (String typeId) {
		CdrBuffer reply = null;
		try {
			CdrBuffer request = _request ("is_a");
			request.writeString(typeId);
			reply = _invoke(request);
			return reply.readBoolean();
		} catch (ApplicationException e) {
			// Shouldn't happen
			throw new UnknownException("Unexpected application exception " + 
					e.getExceptionId());
		} finally {
			_releaseReply (reply);
		} 

	}
	
	protected CdrBuffer _request (String operation) {
		CdrBuffer buffer = orb.aquirebuf();
		buffer.clear();
		// leave room for the message header
		buffer.position(MessageHeader.SIZE);
		buffer.writeInt(getOrb().generateRequestId());
		buffer.writeString(getIdentity());
		buffer.writeString(null); // future
		buffer.writeString(operation);
		buffer.writeByte((byte)0); // flags
		return buffer;
	}
	
	protected void _invokeOneway (CdrBuffer buffer) {
		// TODO: check message length<2^32?
		try {
			buffer.flip();
			MessageHeader hdr = new MessageHeader();
			hdr.eye_catcher = MessageHeader.EYECATCHER;
			hdr.protocol_major = MessageHeader.CURRENT_PROTOCOL_MAJOR;
			hdr.protocol_minor = MessageHeader.CURRENT_PROTOCOL_MINOR;
			hdr.message_type = MessageHeader.MSGTYPE_ONEWAY;
			hdr.flags = 0;
			hdr.message_length = buffer.limit() - MessageHeader.SIZE;
			hdr.write(buffer);
			buffer.position(0);
			Connection conn = getOrb().getConnection();
			synchronized (conn) {
				conn.send (buffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new CommFailureException();
		} finally {
			orb.releasebuf(buffer);
		}
	}

	protected CdrBuffer _invoke (CdrBuffer buffer) throws ApplicationException {
		// TODO: check message length<2^32?
		try {
			buffer.flip();
			MessageHeader hdr = new MessageHeader();
			hdr.eye_catcher = MessageHeader.EYECATCHER;
			hdr.protocol_major = MessageHeader.CURRENT_PROTOCOL_MAJOR;
			hdr.protocol_minor = MessageHeader.CURRENT_PROTOCOL_MINOR;
			hdr.message_type = MessageHeader.MSGTYPE_REQUEST;
			hdr.flags = 0;
			hdr.message_length = buffer.limit() - MessageHeader.SIZE;
			hdr.write(buffer);
			int waiterRequestId = buffer.readInt();
			buffer.position(0);
			CdrBuffer replybuffer;
			Connection conn = getOrb().getConnection();
			synchronized (conn) {
				conn.send (buffer);
			}
			// release the request buffer ASAP
			orb.releasebuf(buffer);
			buffer = null;
			ReplyHeader waiterReplyhdr = new ReplyHeader();
			replybuffer = getOrb().waitForReply (this, waiterRequestId, waiterReplyhdr);
			// TODO: if this throws an exception, what will go wrong?  right now
			// it's not released
			if (waiterReplyhdr.reply_status == ReplyStatus.USER_EXCEPTION) {
				String id = replybuffer.readString ();
				throw new ApplicationException (id, replybuffer);
			} else if (waiterReplyhdr.reply_status == ReplyStatus.SYSTEM_EXCEPTION) {
				String id = replybuffer.readString ();
				String message = null;
				if (replybuffer.remaining() > 0)
					message = replybuffer.readString();
				orb.releasebuf(replybuffer);
				SystemException ex = SystemException.create (id, message);
				// an id with no class registered here still reaches the caller as a failure
				throw ex != null ? ex : new UnknownException (id);
			} else {
				return replybuffer;
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new CommFailureException();
		} finally {
			if (buffer != null) {
				orb.releasebuf(buffer);
			}
		}
	}

	protected void _releaseReply (CdrBuffer buffer) {
		orb.releasebuf(buffer);
	}
}
