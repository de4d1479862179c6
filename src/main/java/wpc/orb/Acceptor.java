/*
 * Lets a listening endpoint hand out each incoming Connection through accept.
 */
package wpc.orb;

public interface Acceptor
{
	Connection accept();
}
