package wpc.orb;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NamedPipeConnector
	implements Connector
{
	private String outpipe;
	private String inpipe;

	/**
	 * Package-private; created through NamedPipeEndpoint.createConnector.
	 */
	NamedPipeConnector(String outpipe, String inpipe)
	{
		this.outpipe = outpipe;
		this.inpipe = inpipe;
	}

	public Connection connect()
	{
		try
		{
			// Output is opened before input, so the peer must open its ends in the matching order.
			FileOutputStream output = new FileOutputStream(outpipe);
			FileInputStream input;
			try
			{
				input = new FileInputStream(inpipe);
			}
			catch (IOException e)
			{
				// the output pipe is open already and would stay open with no connection using it
				output.close();
				throw e;
			}
			return new StreamConnection(input, output);
		}
		catch (IOException e)
		{
			// Any open failure becomes a ConnectFailedException, which connect need not declare.
			throw new ConnectFailedException(e);
		}
	}
}
