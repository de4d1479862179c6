/*
 * Opens a new outgoing Connection and reports failures as IOException.
 */
package wpc.orb;

import java.io.IOException;

public interface Connector
{
	Connection connect() throws IOException;
}
