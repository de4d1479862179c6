/*
 * Growable big-endian byte buffer that marshals and unmarshals primitives, length-prefixed UTF-8
 * strings and object references. Every write goes through ensure, which doubles the capacity as
 * needed and copies the bytes written so far. Reads take bytes directly from the current position
 * and throw ByteBuffer's underflow when the data runs out. A string is a four-byte byte count
 * followed by its encoded bytes, and an object reference is its identity string, with an empty
 * string read back as null. The static size methods give the bytes each type may take, sizing
 * strings for the worst case.
 */
package wpc.orb;

import java.lang.reflect.InvocationTargetException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public class CdrBuffer
{
	/**
	 * Upper bound used by size(String): one UTF-16 char encodes to at most three UTF-8 bytes, and
	 * a surrogate pair takes four bytes for two chars, so the bound holds.
	 */
	private static int MAX_BYTES_PER_CHAR = 3;
	private static Charset utf8 = Charset.forName("UTF-8");
	private CharsetEncoder stringEncoder;
	private CharsetDecoder stringDecoder;
	private ByteBuffer buff;
	private Orb orb;

	public CdrBuffer(Orb orb, int bufferSize)
	{
		this.orb = orb;
		reserve(bufferSize);
		stringEncoder = utf8.newEncoder();
		stringDecoder = utf8.newDecoder();
		// Malformed or unmappable input decodes to "?" instead of throwing, so readString fails
		// only on a bad length.
		stringDecoder.onMalformedInput(CodingErrorAction.REPLACE);
		stringDecoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		stringDecoder.replaceWith("?");
	}

	public final int position() { return buff.position(); }
	public final int limit() { return buff.limit(); }
	public final int capacity() { return buff == null ? 0 : buff.capacity(); }

	/**
	 * Only grows: a capacity no larger than the current one keeps the buffer. Growing swaps in a
	 * fresh empty buffer and drops the old contents and position, which is why ensure copies the
	 * old bytes back.
	 */
	public final void reserve(int capacity)
	{
		if (capacity > capacity())
		{
			buff = ByteBuffer.allocate(capacity);
			buff.order(ByteOrder.BIG_ENDIAN);
		}
	}

	/**
	 * Makes room for that many more bytes by doubling the capacity until it covers position plus
	 * bytes. For example, at capacity 16 and position 14, writing 8 bytes needs 22, so the
	 * capacity becomes 32 and the 14 written bytes are copied over, which leaves the position at
	 * 14.
	 */
	private void ensure(int bytes)
	{
		if (bytes > buff.remaining())
		{
			// keep the old buffer so its contents can be copied into the new one
			ByteBuffer old = buff;
			int position = old.position();
			int needed = position + bytes;
			int cap = capacity();
			while (cap < needed)
				cap *= 2;

			reserve(cap);
			// Flip limits the old buffer to the bytes written, so the put copies exactly those.
			old.flip();
			buff.put(old);
		}
	}

	public final void position(int pos)
	{
		buff.position(pos);
	}

	public final void limit(int lim)
	{
		buff.limit(lim);
	}

	public final int remaining()
	{
		return buff.remaining();
	}

	public final void clear()
	{
		buff.clear();
	}

	public final void flip()
	{
		buff.flip();
	}

	public final ByteBuffer buffer()
	{
		return buff;
	}

	public final void writeBoolean(boolean value)
	{
		ensure(1);
		buff.put(value ? (byte)1 : (byte)0);
	}

	public final void writeByte(byte value)
	{
		ensure(1);
		buff.put(value);
	}

	public final void writeShort(short value)
	{
		ensure(2);
		buff.putShort(value);
	}

	public final void writeInt(int value)
	{
		ensure(4);
		buff.putInt(value);
	}

	public final void writeLong(long value)
	{
		ensure(8);
		buff.putLong(value);
	}

	public final void writeFloat(float value)
	{
		ensure(4);
		buff.putFloat(value);
	}

	public final void writeDouble(double value)
	{
		ensure(8);
		buff.putDouble(value);
	}

	public final void writeString(String s)
	{
		// Null is written as length 0, the same as an empty string, so readString returns "" for
		// both.
		if (s == null)
		{
			ensure(4);
			buff.putInt(0);
		}
		else
		{
			try
			{
				ByteBuffer b;
				
				// CharsetEncoder is not thread-safe, so encoding is serialised on the encoder.
				synchronized (stringEncoder)								
				{					
					b = stringEncoder.encode(CharBuffer.wrap(s));
				}
				// The length prefix and the encoded bytes are reserved in one step, and the prefix
				// counts bytes, not chars.
				ensure(4 + b.limit());
				buff.putInt(b.limit());
				buff.put(b.array(), b.arrayOffset(), b.limit());
			} 
			catch (CharacterCodingException e)
			{
				// Unlike the decoder, the encoder keeps its default of reporting unencodable input
				// such as a lone surrogate, and that surfaces here as an unchecked exception.
				throw new RuntimeException(e);
			}
		}
	}

	public final void writeObject(Object object)
	{
		if (object == null)
			writeString("");
		else
			writeString(object.getIdentity());		
	}

	public final boolean readBoolean()
	{
		// Any nonzero byte reads as true.
		return buff.get() == 0 ? false : true;
	}

	public final byte readByte()
	{
		return buff.get();
	}

	public final short readShort()
	{
		return buff.getShort();
	}

	public final int readInt()
	{
		return buff.getInt();
	}

	public final long readLong()
	{
		return buff.getLong();
	}

	public final float readFloat()
	{
		return buff.getFloat();
	}

	public final double readDouble()
	{
		return buff.getDouble();
	}

	public final String readString()
	{
		int len = buff.getInt();
		// The length is checked against the remaining bytes before slicing, so a corrupt or
		// negative length fails as underflow and nothing is read past the data. The slice covers
		// only len bytes while the main position moves past them.
		if (len < 0 || len > buff.remaining())
			throw new BufferUnderflowException();
		ByteBuffer b = buff.slice();
		b.limit(len);
		buff.position(buff.position() + len);

		try
		{
			synchronized (stringDecoder)
			{
				return stringDecoder.decode(b).toString();
			}
		} 
		catch (CharacterCodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rebuilds a reference through the class's public (Orb, String) constructor, using this
	 * buffer's orb and the id just read. An empty id gives null, matching writeObject(null), and
	 * any reflection failure is printed and also gives null.
	 */
	public final Object readObject(Class<?> clazz)
	{
		String id = readString();
		if (id == null || id.length() == 0)
			return null;

		Object obj = null;
		
		try
		{
			obj = (Object) clazz.getConstructor(Orb.class, String.class).newInstance(orb, id);
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * These fixed sizes equal the bytes the matching write method puts.
	 */
	public final static int size(boolean b)
	{
		return 1;
	}
	
	public final static int size(byte b)
	{
		return 1;
	}
	
	public final static int size(short s)
	{
		return 2;
	}
	
	public final static int size(int i)
	{
		return 4;
	}
	
	public final static int size(long l)
	{
		return 8;
	}
	
	public final static int size(float f)
	{
		return 4;
	}
	
	public final static int size(double d)
	{
		return 8;
	}
	
	public final static int size(String value)
	{
		// For example, "abc" gives 4 + 3 * 3 = 13, although it encodes to only 7 bytes.
		return 4 + MAX_BYTES_PER_CHAR * value.length();
	}
}
