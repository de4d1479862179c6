/*
 * Checks that readString throws BufferUnderflowException for a negative length and for a length
 * past the data, and that a null object written reads back as null.
 */
package wpc.orb;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.BufferUnderflowException;

import org.junit.jupiter.api.Test;

class CdrBufferTest {

	@Test
	void badStringLengthsAndNullObjects() {
		CdrBuffer buffer = new CdrBuffer(null, 64);
		buffer.writeInt(-1);
		buffer.writeInt(100);
		buffer.writeObject(null);
		buffer.flip();
		// Each refused length is still consumed, so the second readString reads 100 and readObject
		// then finds the null.
		assertThrows(BufferUnderflowException.class, buffer::readString);
		assertThrows(BufferUnderflowException.class, buffer::readString);
		assertNull(buffer.readObject(TestRef.class));
	}
}
