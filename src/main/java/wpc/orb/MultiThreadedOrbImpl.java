/*
 * Orb whose two receiver threads read incoming messages and hand each reply to the caller waiting
 * for it. A caller registers a Waiter under its request id in the shared waiters map and blocks
 * there. processReply runs on a receiver, looks up that waiter by the reply's request id, and
 * passes it the reply buffer and header. When a receiver stops with an error, or the last one
 * stops, every registered waiter is woken with an exception, and after any receiver has stopped no
 * new waiter may register. start creates the receivers that waitForReply checks and
 * waitForShutdown joins.
 */
package wpc.orb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MultiThreadedOrbImpl
	extends OrbImplBase
{
	private List<ReceiveThread> receivers = new ArrayList<ReceiveThread>();
	private Map<Integer, Waiter> waiters = new HashMap<Integer, Waiter>();
	// Guarded by waiters, as each receiver counts itself in when it stops.
	private int stoppedReceivers;

	public MultiThreadedOrbImpl()
	{

	}

	protected void start()
	{
		// Starts two daemon receivers, each looping on incoming work until shutdown is requested.
		for (int i = 0; i < 2; ++i)
		{
			ReceiveThread rt = new ReceiveThread();
			rt.start();
			receivers.add(rt);
		}
	}

	/**
	 * Only signals shutdown; waitForShutdown does the joining.
	 */
	public void shutdown()
	{
		shutdownRequested = true;
		sendShutdownMessage();
	}

	public void waitForShutdown()
	{
		try
		{
			// An interrupt ends the join early; it is neither rethrown nor restored.
			for (int i = 0; i < receivers.size(); ++i)
				receivers.get(i).join();
		} 
		catch (InterruptedException e)
		{
		}

		// Any buffer still acquired at this point is reported by count.
		if (bufferPool.getOutstandingBufferCount() != 0)
			System.out.println(bufferPool.getOutstandingBufferCount() + " outstanding buffers");
	}

	CdrBuffer waitForReply(Object object, int request_id, ReplyHeader reply_header)
	{
		// Any dead receiver makes the call fail at once, before it can block.
		for (ReceiveThread rt : receivers)
		{
			if (!rt.isAlive())
				throw new CommFailureException();
		}

		Waiter w = new Waiter(request_id, reply_header);

		try
		{
			addWaiter(w);
			return w.waitForReply();
		} 
		finally
		{
			// The finally removes the map entry so that the ids of finished calls do not stay
			// registered.
			removeWaiter(w);
		}
	}

	protected void processReply(MessageHeader hdr)
		throws IOException
	{
		// This method owns the buffer until it is passed to the waiter or released below.
		CdrBuffer buf = aquirebuf();
		receiveBody(hdr, buf);

		// extract the reply header
		ReplyHeader reply_header = new ReplyHeader();
		reply_header.read(buf);

		// the waiter may not be registered yet, so poll for a while
		Waiter w = null;
		// Because the reply can arrive before its caller has called addWaiter, this makes up to
		// 1000 lookups with 10 ms sleeps between them, just under 10 seconds, before the reply is
		// dropped.
		int count = 1000;
		while (true)
		{
			synchronized (waiters)
			{
				w = waiters.get(reply_header.request_id);
			}
			if (w != null || --count == 0)
				break;
			try
			{
				Thread.sleep(10);
			} 
			catch (InterruptedException e)
			{}
		}

		// The buffer of a reply nobody claims goes back to the pool.
		if (w == null)
			releasebuf(buf);
		else
			w.setReply(buf, reply_header);
	}

	/**
	 * One blocked call. waitForReply waits on this object's monitor until setReply or setException
	 * fills a field. The reply header is the caller's own object, which setReply fills by copying.
	 */
	class Waiter
	{
		private int requestId;
		private ReplyHeader replyHeader;
		private CdrBuffer replybuf;
		private SystemException ex;

		public Waiter(int request_id, ReplyHeader reply_header)
		{
			this.requestId = request_id;
			this.replyHeader = reply_header;
		}

		public synchronized CdrBuffer waitForReply()
		{
			// Loops on the condition, so spurious wakeups and interrupts go back to waiting, and
			// an interrupt never ends the wait.
			while (replybuf == null && ex == null)
			{
				try
				{
					wait();
				} 
				catch (InterruptedException e)
				{}
			}

			// If both fields are set, the exception takes precedence over the reply.
			if (ex != null)
				throw ex;

			return replybuf;
		}

		public synchronized void setReply(CdrBuffer replybuf, ReplyHeader reply_header)
		{
			this.replybuf = replybuf;
			// Copies into the caller's header instead of replacing the reference, because the
			// caller reads that same object.
			replyHeader.copy(reply_header);
			// A single notify is enough, since only the calling thread waits on its Waiter.
			notify();
		}

		public synchronized void setException(SystemException e)
		{
			this.ex = e;
			notify();
		}

		public int getRequestId()
		{
			return requestId;
		}
	}

	class ReceiveThread
		extends Thread
	{
		ReceiveThread()
		{
			super("Orb Receiver Thread");
			setDaemon(true);
		}

		/**
		 * Any exception ends this receiver; a non-system throwable is wrapped in UnknownException
		 * so that waiters still get a SystemException.
		 */
		public void run()
		{
			SystemException ex = null;
			try
			{
				while (!shutdownRequested)
				{
					wait_for_and_perform_work();
				}
			} 
			catch (SystemException e)
			{
				e.printStackTrace();
				ex = e;
			} 
			catch (Throwable t)
			{
				t.printStackTrace();
				ex = new UnknownException(t);
			}

			// Holding the waiters lock means no waiter can be added between counting this stop and
			// waking the waiters already registered. A clean stop that is not the last one wakes
			// no one.
			synchronized (waiters)
			{
				// Once the last receiver stops, no reply can come, so its waiters fail too.
				if (++stoppedReceivers == receivers.size() && ex == null)
					ex = new CommFailureException();
				if (ex != null)
				{
					for (Waiter w : waiters.values())
						w.setException(ex);
				}
			}
		}
	}

	private Waiter addWaiter(Waiter w)
	{
		synchronized (waiters)
		{
			// A receiver that stopped before this waiter was added would never wake it.
			if (stoppedReceivers != 0)
				throw new CommFailureException();
			// Each request id may have only one waiter in flight.
			Waiter w2 = waiters.put(w.getRequestId(), w);
			if (w2 != null)
				throw new IllegalStateException("Duplicate request id");
		}
		return w;
	}

	private void removeWaiter(Waiter w)
	{
		synchronized (waiters)
		{
			waiters.remove(w.getRequestId());
		}
	}
}
