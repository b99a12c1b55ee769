/*
 * Hook that receives a request's principal string; the test registers one through the
 * principalConstructor system property.
 */
package evdalio.framework.connector;

public interface GenericPrincipalConstructor{
	void constructPrincipal(String principal);
}
