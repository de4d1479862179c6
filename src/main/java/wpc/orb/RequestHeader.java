/*
 * Request header that processRequest reads after the message header: id, target identity, a spare
 * string, operation name and a flags byte. Object._request writes this same order by hand, so both
 * must change together.
 */
package wpc.orb;

public class RequestHeader {
	public int request_id;
	public String target_object;
	public String future;
	public String operation;
	public byte flags;

	public void read(CdrBuffer buffer) {
		request_id = buffer.readInt();
		target_object = buffer.readString();
		future = buffer.readString();
		operation = buffer.readString();
		flags = buffer.readByte();
	}
	
	public void write(CdrBuffer buffer) {
		buffer.writeInt(request_id);
		buffer.writeString(target_object);
		buffer.writeString(future);
		buffer.writeString(operation);
		buffer.writeByte(flags);
	}
}
