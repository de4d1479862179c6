/*
 * Header that follows the message header in a reply: a 4-byte request id, then a 1-byte
 * ReplyStatus, in that order.
 */
package wpc.orb;

public class ReplyHeader {
	public int request_id;
	public byte reply_status;
	/**
	 * 5 bytes, the space processRequest skips before writing the reply body.
	 */
	public static final int SIZE = 4+1;
	
	public void read (CdrBuffer buffer) {
		request_id = buffer.readInt();
		reply_status = buffer.readByte();
	}
	
	public void write (CdrBuffer buffer) {
		buffer.writeInt(request_id);
		buffer.writeByte(reply_status);
	}
	
	public void copy (ReplyHeader other) {
		this.request_id = other.request_id;
		this.reply_status = other.reply_status;
	}
	
	
}
