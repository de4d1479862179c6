/*
 * Two-way byte transport that sends from and receives into a CdrBuffer, reporting failures as
 * IOException.
 */
package wpc.orb;

import java.io.IOException;

public interface Connection
{
	void send(CdrBuffer buf) throws IOException;
	
	void recv(CdrBuffer buf) throws IOException;
}
