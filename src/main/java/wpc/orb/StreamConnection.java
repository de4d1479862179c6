/*
 * Connection over a pair of Java streams that copies directly to and from the buffer's backing
 * array. send writes everything from position to limit and flushes. recv blocks until the buffer
 * is filled from position to limit.
 */
package wpc.orb;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class StreamConnection implements Connection {

	private InputStream instream;
	private OutputStream outstream;
	
	public StreamConnection(InputStream instream, OutputStream outstream) {
		this.instream = instream;
		this.outstream = outstream;
	}
	
	public InputStream getInstream() {
		return instream;
	}
	
	public OutputStream getOutstream() {
		return outstream;
	}
	
	@Override
	public void send(CdrBuffer buffer) throws IOException {
		send (buffer.buffer());
	}

	public void send(ByteBuffer buffer) throws IOException {
		// Relies on array() and arrayOffset(), so the ByteBuffer must be array-backed.
		outstream.write (buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
		// this assumes the whole buffer will be sent!
		buffer.position(buffer.limit());
		outstream.flush();
	}
	
	@Override
	public void recv(CdrBuffer buffer) throws IOException {
		recv (buffer.buffer());
	}
	
	public void recv(ByteBuffer buffer) throws IOException {
		int l = buffer.remaining();
		while (l != 0) {
			// read may return fewer bytes than asked. Position and the count advance by n until l
			// reaches 0; for example, 10 bytes may arrive as 6, then 4. An early end of stream
			// raises IOException.
			int n = instream.read (buffer.array(), buffer.arrayOffset() + buffer.position(), l);
			if (n == -1) {
				throw new IOException ("End of file encountered before the requested number of bytes received");
			}
			buffer.position(buffer.position() + n);
			l -= n;
		}
	}

}
