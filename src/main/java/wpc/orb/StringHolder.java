/*
 * Mutable box holding one String value, null until set.
 */
package wpc.orb;

public class StringHolder {
    public String value;
    
    public StringHolder() {
    }
    
    public StringHolder(String value) {
        this.value = value;
    }
}
