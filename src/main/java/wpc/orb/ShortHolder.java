/*
 * Mutable box holding one short value that callers can set and read.
 */
package wpc.orb;

public class ShortHolder {
    public short value;
    
    public ShortHolder () {
    }
    
    public ShortHolder (short value) {
        this.value = value;
    }
}
