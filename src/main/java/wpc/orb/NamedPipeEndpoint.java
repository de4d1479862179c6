/*
 * Endpoint made of two named pipes, an output path and an input path, that supports connecting
 * only, since createAcceptor throws. parse splits the argument text on whitespace and needs
 * exactly two words: "a b" gives output a and input b.
 */
package wpc.orb;

public class NamedPipeEndpoint
	implements Endpoint
{
	private String outpipe;
	private String inpipe;

	public NamedPipeEndpoint(String outpipe, String inpipe)
	{
		this.outpipe = outpipe;
		this.inpipe = inpipe;
	}

	public String getType()
	{
		return NamedPipeEndpointType.TYPE;
	}

	public Connector createConnector()
	{
		return new NamedPipeConnector(outpipe, inpipe);
	}

	public Acceptor createAcceptor()
	{
		throw new RuntimeException("Not allowed");
	}

	public static NamedPipeEndpoint parse(String args)
	{
		// Null args count as zero words, so they fail the same check as a wrong word count.
		String[] words = args == null ? new String[0] : args.trim().split("\\s+");
		if (words.length != 2)
			throw new EndpointParseException("Output and input pipes expected in endpoint string '" +
					NamedPipeEndpointType.TYPE + " " + args + "'");
		return new NamedPipeEndpoint(words[0], words[1]);
	}
}
