/*
 * Fixed 12-byte message header, read and written field by field in the same order: a four-byte
 * eye-catcher, protocol major and minor, message type and flags as one byte each, then a four-byte
 * length. read, write and SIZE must stay in step, since SIZE is 4 + 1 + 1 + 1 + 1 + 4.
 */
package wpc.orb;

public class MessageHeader
{
	public int eye_catcher;
	public byte protocol_major;
	public byte protocol_minor;
	public byte message_type;
	public byte flags;
	public int message_length;

	public static final int SIZE = 12;
	public static final int EYECATCHER = 0x57524D49; // 'WRMI' in ascii
	public static final byte CURRENT_PROTOCOL_MAJOR = 2;
	public static final byte CURRENT_PROTOCOL_MINOR = 1;

	/**
	 * Message types count up from 1: request 1, reply 2, oneway 3, shutdown 4, validate 5.
	 */
	public static final byte MSGTYPE_REQUEST = 1;
	public static final byte MSGTYPE_REPLY = MSGTYPE_REQUEST + 1;
	public static final byte MSGTYPE_ONEWAY = MSGTYPE_REQUEST + 2;
	public static final byte MSGTYPE_SHUTDOWN = MSGTYPE_REQUEST + 3;
	public static final byte MSGTYPE_VALIDATE = MSGTYPE_REQUEST + 4;

	public void read(CdrBuffer buf)
	{
		eye_catcher = buf.readInt();
		protocol_major = buf.readByte();
		protocol_minor = buf.readByte();
		message_type = buf.readByte();
		flags = buf.readByte();
		message_length = buf.readInt();
	}

	public void write(CdrBuffer buf)
	{
		buf.writeInt(eye_catcher);
		buf.writeByte(protocol_major);
		buf.writeByte(protocol_minor);
		buf.writeByte(message_type);
		buf.writeByte(flags);
		buf.writeInt(message_length);
	}
}
