/*
 * Mutable box whose public value field lets a called method set a double that the caller then
 * reads.
 */
package wpc.orb;

public class DoubleHolder
{
	public double value;
	
	public DoubleHolder()
	{}
	
	public DoubleHolder(double value)
	{
		this.value = value;
	}
}
