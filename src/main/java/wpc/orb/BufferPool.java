package wpc.orb;

import java.util.ArrayList;
import java.util.List;

/**
* The BufferPool class is a cache of pre-allocated, reusable CdrBuffers
*/
public class BufferPool
{
	private Orb orb;
	private int bufferSize;
	private int outstandingBuffers;
	private List<CdrBuffer> freeBuffers = new ArrayList<CdrBuffer>();	

	public BufferPool(Orb orb, int bufferSize)
	{
		this.orb = orb;
		this.bufferSize = bufferSize;
	}

	public synchronized CdrBuffer aquirebuf()
	{
		// Counted before either branch, so new and recycled buffers are both tracked.
		outstandingBuffers += 1;
		if (freeBuffers.isEmpty())
			return new CdrBuffer(orb, bufferSize);
		// Takes from the tail so removal never shifts the list.
		return freeBuffers.remove(freeBuffers.size() - 1);
	}

	public synchronized void releasebuf(CdrBuffer buf)
	{
		// A null release is ignored and leaves the outstanding count unchanged.
		if (buf == null)
			return;
		outstandingBuffers -= 1;
		// Cleared on return, so every buffer handed out starts at position zero with a full limit.
		buf.clear();
		freeBuffers.add(buf);
	}

	/**
	* getOutstandingBufferCount() this is basically for testing.  It should always be zero.  If it isn't
	* then this fact can be used to determine which buffers have been aquired but not released.
	* @return the number of buffers that have been aquired but not released
	*/
	public synchronized int getOutstandingBufferCount()
	{
		return outstandingBuffers;
	}
}
