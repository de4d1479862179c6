package wpc.orb;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.locks.ReentrantLock;

abstract class OrbImplBase extends Orb {
	protected boolean shutdownRequested;
	private ReentrantLock receiveLock = new ReentrantLock();
	protected BufferPool bufferPool;

	protected OrbImplBase() {
		bufferPool = new BufferPool(this, 64*1024);
	}

	protected void doinit (Acceptor acceptor) throws IOException {
		setConnection(acceptor.accept());
		sendValidationMessage();
		start();
	}
	protected void doinit (Connector connector) throws IOException {
		setConnection(connector.connect());
		receiveValidationMessage();
		start();
	}

	private void sendValidationMessage() {
		MessageHeader hdr = new MessageHeader();
		hdr.eye_catcher = MessageHeader.EYECATCHER;
		hdr.protocol_major = MessageHeader.CURRENT_PROTOCOL_MAJOR;
		hdr.protocol_minor = MessageHeader.CURRENT_PROTOCOL_MINOR;
		hdr.message_type = MessageHeader.MSGTYPE_VALIDATE;
		hdr.flags = 0;
		hdr.message_length = 0;

		CdrBuffer buffer = this.aquirebuf();
		try {
			buffer.clear();
			hdr.write(buffer);
			buffer.flip();
			try {
				synchronized (getConnection()) {
					getConnection().send (buffer);
				}
			} catch (IOException e) {
				throw new RuntimeException (e);
			}
		} finally {
			this.releasebuf(buffer);
		}
	}
	private void receiveValidationMessage() {
		CdrBuffer buffer = this.aquirebuf();
		try {
			buffer.clear();
			buffer.limit(MessageHeader.SIZE);
			try {
				getConnection().recv (buffer);
			} catch (IOException e) {
				throw new RuntimeException (e);
			}
			buffer.flip();
			MessageHeader hdr = new MessageHeader ();
			hdr.read (buffer);
			if (hdr.eye_catcher != MessageHeader.EYECATCHER) {
				throw new RuntimeException ("Unexpected eyecatcher in message");
			} else if (hdr.protocol_major != MessageHeader.CURRENT_PROTOCOL_MAJOR) {
				throw new RuntimeException ("Incompatible major protocol number");
			}
		} finally {
			this.releasebuf(buffer);
		}
	}

	/**
	 * Construct a proxy object around an object reference
	 * @param ref object reference
	 * @return object
	 */
	@Override
	public Object stringToObject(String ref) {
		return new Object (this, ref);
	}

	/**
	 * Wait for and perform a single unit of work, ie process a single message
	 * <p>
	 * This will receive requests and replies and process them accordingly.
	 */
	protected void wait_for_and_perform_work() {
		try {
			// a single thread is receiving from the network at any given time
			// it's mainly used when waiting for a reply
			receiveLock.lock();
			if (shutdownRequested) {
				return;
			}
			CdrBuffer buffer = this.aquirebuf();
			try {
				// Note: receiveBody releases the lock once the body is read
				buffer.clear();
				buffer.limit(MessageHeader.SIZE);
				getConnection().recv(buffer);
				buffer.flip();
				MessageHeader hdr = new MessageHeader ();
				hdr.read (buffer);
				if (hdr.eye_catcher != MessageHeader.EYECATCHER) {
					throw new RuntimeException ("Unexpected eyecatcher in message");
				} else if (hdr.message_type == MessageHeader.MSGTYPE_REQUEST) {
					processRequest (hdr);
				} else if (hdr.message_type == MessageHeader.MSGTYPE_ONEWAY) {
					processOneway (hdr);
				} else if (hdr.message_type == MessageHeader.MSGTYPE_REPLY) {
					processReply (hdr);
				} else if (hdr.message_type == MessageHeader.MSGTYPE_SHUTDOWN) {
					if (!shutdownRequested) {
						// Inform the peer we receive and acknowledge his shutdown request
						// but only if we haven't sent it ourselves
						sendShutdownMessage();
					}
					shutdownRequested = true;
				}
			} finally {
				releasebuf(buffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new CommFailureException(e);
		} finally {
			// the lock may already have been released by receiveBody
			if (receiveLock.isHeldByCurrentThread()) {
				receiveLock.unlock();
			}
		}
	}
	
	private void receiveBodyKeepLock (MessageHeader hdr, CdrBuffer buffer) throws IOException {
		buffer.clear();
		buffer.reserve (hdr.message_length);
		buffer.limit(hdr.message_length);
		getConnection().recv(buffer);
		buffer.flip();
	}
	
	/**
	 * Receive the body of a message
	 * <p>
	 * After the body has been read, this releases the {@code receiveLock}
	 * so another thread can receive while this message is processed.
	 * 
	 * @param hdr message header read from the wire
	 * @param buffer
	 * @throws IOException
	 */
	protected void receiveBody (MessageHeader hdr, CdrBuffer buffer) throws IOException {
		receiveBodyKeepLock(hdr, buffer);
		receiveLock.unlock();
	}
	
	protected void processRequest(MessageHeader hdr) throws IOException {
		CdrBuffer buffer = this.aquirebuf();
		try {
			receiveBody(hdr, buffer);
			RequestHeader requestHeader = new RequestHeader();
			requestHeader.read(buffer);
			CdrBuffer replybuffer = this.aquirebuf();
			try {
				replybuffer.clear();
				replybuffer.position(MessageHeader.SIZE + ReplyHeader.SIZE);
				ReplyHeader rephdr = new ReplyHeader();
				rephdr.request_id = requestHeader.request_id;
				rephdr.reply_status = objectAdapter().dispatch(requestHeader.target_object, 
						requestHeader.operation, buffer, replybuffer);
				replybuffer.flip();
				hdr.eye_catcher = MessageHeader.EYECATCHER;
				hdr.protocol_major = MessageHeader.CURRENT_PROTOCOL_MAJOR;
				hdr.protocol_minor = MessageHeader.CURRENT_PROTOCOL_MINOR;
				hdr.message_type = MessageHeader.MSGTYPE_REPLY;
				hdr.flags = 0;
				hdr.message_length = replybuffer.limit() - MessageHeader.SIZE;
				hdr.write(replybuffer);
				rephdr.write(replybuffer);
				replybuffer.position(0);
				synchronized (getConnection()) {
					getConnection().send (replybuffer);
				}
			} finally {
				releasebuf(replybuffer);
			}
		} finally {
			releasebuf(buffer);
		}
	}
	
	protected void processOneway (MessageHeader hdr) throws IOException {
		// TODO: why aquire these separately?
		CdrBuffer buffer = this.aquirebuf();
		try {
			receiveBodyKeepLock(hdr, buffer);
			RequestHeader requestHeader = new RequestHeader();
			requestHeader.read(buffer);
			CdrBuffer replybuffer = this.aquirebuf();
			try {
				replybuffer.clear();
				replybuffer.position(MessageHeader.SIZE + ReplyHeader.SIZE);
				objectAdapter().dispatch(requestHeader.target_object, 
						requestHeader.operation, buffer, replybuffer);
			} finally {
				receiveLock.unlock();
				releasebuf(replybuffer);
			}
		} finally {
			releasebuf(buffer);
		}
	}
	
	protected abstract void processReply (MessageHeader hdr) throws IOException;

	protected void sendShutdownMessage() {
		MessageHeader hdr = new MessageHeader();
		hdr.eye_catcher = MessageHeader.EYECATCHER;
		hdr.protocol_major = MessageHeader.CURRENT_PROTOCOL_MAJOR;
		hdr.protocol_minor = MessageHeader.CURRENT_PROTOCOL_MINOR;
		hdr.message_type = MessageHeader.MSGTYPE_SHUTDOWN;
		hdr.flags = 0;
		hdr.message_length = 0;
		CdrBuffer buffer = this.aquirebuf();
		try {
			buffer.clear();
			hdr.write(buffer);
			buffer.flip();
			synchronized (getConnection()) {
				getConnection().send(buffer);
			}
		} catch (Exception e) {
			// TODO: Ignore?, only for testing, remove later (?)
		} finally {
			releasebuf(buffer);
		}
	}	
	
	
	private void dumpBuff (ByteBuffer buffer) {
		byte[] b = new byte[16];
		Charset charSet = Charset.forName("ISO-8859-1");
		while (buffer.hasRemaining()) {
			int count = Math.min (16, buffer.remaining());
			buffer.get(b, 0, count);
			for(int i=0; i<count; i++) {
				System.out.printf("%02X", b[i]);
			}
			for(int i=count; i<16; i++) {
				System.out.printf("  ");
			}
			System.out.printf("  ");
			CharBuffer c = charSet.decode (ByteBuffer.wrap(b));
			String s = c.toString();
			for(int i=0; i<count; i++) {
				char ch = s.charAt(i);
				if (Character.isISOControl(ch)) {
					System.out.printf(".");
				} else {
					System.out.print(ch);
				}
			}
			System.out.println();
		}
		buffer.rewind();
	}
	

	CdrBuffer aquirebuf() {
		return bufferPool.aquirebuf();
	}

	void releasebuf(CdrBuffer buffer) {
		bufferPool.releasebuf(buffer);
	}


}
