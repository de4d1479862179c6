/*
 * Connection over a pair of NIO byte channels. send writes the buffer's remaining bytes to the
 * output channel, and recv reads from the input channel until the buffer is full. Callers set
 * position and limit first, so the buffer's window decides how many bytes move.
 */
package wpc.orb;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class ChannelConnection
	implements Connection
{
	private ReadableByteChannel in;
	private WritableByteChannel out;

	public ChannelConnection(ReadableByteChannel in, WritableByteChannel out)
	{
		this.in = in;
		this.out = out;
	}

	public void send(CdrBuffer buf)
		throws IOException
	{
		send(buf.buffer());
	}

	public void send(ByteBuffer buf)
		throws IOException
	{
		out.write(buf);
	}

	public void recv(CdrBuffer buf)
		throws IOException
	{
		recv(buf.buffer());
	}

	public void recv(ByteBuffer buf)
		throws IOException
	{
		// Loops because one read may return fewer bytes than requested, and end of stream before
		// the buffer fills becomes an IOException.
		while (buf.hasRemaining())
		{
			if (in.read(buf) == -1)
				throw new IOException("End of file encountered before the requested number of bytes received");
		}
	}
}
