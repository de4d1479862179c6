/*
 * ORB that lets one caller at a time wait for a reply, keeping that caller's request id and reply
 * header in fields. processReply reads each incoming reply into a pooled buffer and fills the
 * waiter's header, which ends the wait loop.
 */
package wpc.orb;

import java.io.IOException;

class OrbImpl extends OrbImplBase {
	private ReplyHeader waiterReplyhdr;
	private Object waiter;
	private int waiterRequestId;
	private CdrBuffer replyBuffer;
	
	public OrbImpl() {
	}
	
	public void shutdown() {
	}
	
	public void waitForShutdown() {
	}
	
	CdrBuffer waitForReply (Object waiter, int waiterRequestId, ReplyHeader waiterReplyhdr) {
		// A second concurrent waiter gets IllegalStateException, since the fields hold only one
		// pending call.
		if (this.waiter != null) {
			throw new IllegalStateException();
		} else {
			this.waiter = waiter;
			try {
				this.waiterRequestId = waiterRequestId;
				this.waiterReplyhdr = waiterReplyhdr;
				// Reset to 0 so the loop runs at least once; ids from generateRequestId start at
				// 1.
				waiterReplyhdr.request_id = 0;
				// TODO: timeout! or call shutdown instead?
				while (waiterReplyhdr.request_id != waiterRequestId) {
					// once the peer has shut down, no reply comes
					if (shutdownRequested) {
						throw new CommFailureException();
					}
					wait_for_and_perform_work();
				}
				return replyBuffer;
			} finally {
				this.waiter = null;
			}
		}
	}
	
	protected void processReply (MessageHeader hdr) throws IOException {
		replyBuffer = aquirebuf();
		replyBuffer.clear();
		receiveBody (hdr, replyBuffer);
		waiterReplyhdr.read(replyBuffer);
		if (waiterRequestId != waiterReplyhdr.request_id) {
			// Shouldn't happen!
			throw new RuntimeException("Unexpected requestid in reply header");
		}
	}
}
