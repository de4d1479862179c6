/*
 * Mutable box whose public value field lets a called method set a byte that the caller then reads.
 */
package wpc.orb;

public class ByteHolder
{
	public byte value;
	
	public ByteHolder()
	{}
	
	public ByteHolder(byte value)
	{
		this.value = value;
	}
}
