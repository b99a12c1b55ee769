/*
 * Drives GenericConnectorDefaultImpl end to end with this class as the target service. The call
 * helper builds a request naming this class, each test serializes the arguments, and the response
 * bytes are read back through the filtered readObject. The class also serves as its own principal
 * constructor, storing the principal where whoAmI returns it.
 */
package evdalio.framework.connector.impl;

import static evdalio.core.utilities.ObjectUtilities.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.mutable.MutableInt;
import org.junit.Test;

import evdalio.framework.connector.GenericPrincipalConstructor;
import evdalio.framework.connector.dto.ConnectorRequestDto;
import evdalio.framework.connector.dto.ConnectorResponseDto;
import evdalio.framework.connector.exception.GenericConnectorRuntimeException;

public class GenericConnectorDefaultImplTest implements GenericPrincipalConstructor{

	/**
	 * Static, so the value is shared by every instance of this class; tests reset it to null
	 * before checking the principal.
	 */
	private static String principal;

	@Override
	public void constructPrincipal(String principal){
		GenericConnectorDefaultImplTest.principal = principal;
	}

	public String concat(Object text, Integer number){
		return "" + text + number;
	}

	public String whoAmI(){
		return principal;
	}

	public void raise(){
		throw new IllegalStateException();
	}

	public Point point(){
		// Returns an anonymous subclass, whose toString would begin with
		// GenericConnectorDefaultImplTest$1, so the assertions can confirm the response carries a
		// plain java.awt.Point.
		return new Point(1, 2){};
	}

	public List<Object> points(){
		return new ArrayList<>(List.of(new Point(3, 4){}));
	}

	private ConnectorResponseDto call(String methodName, String principal, Object... parameters){
		ConnectorRequestDto request = new ConnectorRequestDto();
		request.setServiceClassName(getClass().getName());
		request.setMethodName(methodName);
		request.setPrincipal(principal);
		request.setParameters(parameters);
		return new GenericConnectorDefaultImpl().service(request);
	}

	@Test
	public void callsServiceMethod() throws Exception{
		assertEquals("a1", readObject(call("concat", null, getObjectByteArray("a"), getObjectByteArray(1)).getResult()));
		// MutableInt's package lies outside the default java and evdalio filter pattern, and this
		// case expects an exception rather than a result.
		assertNotNull(call("concat", null, getObjectByteArray(new MutableInt(5)), getObjectByteArray(1)).getException());
	}

	@Test
	public void constructsPrincipalBeforeService() throws Exception{
		System.setProperty("principalConstructor", getClass().getName());
		principal = null;
		assertEquals("alice", readObject(call("whoAmI", "alice").getResult()));
		principal = null;
		// With no principal and a null parameter array, the response carries no result bytes.
		assertNull(call("whoAmI", null, (Object[])null).getResult());
	}

	@Test
	public void returnsErrorsInResponse() throws Exception{
		assertTrue(readObject(call("raise", null).getException()) instanceof IllegalStateException);
		// An unknown method name comes back as a serialized GenericConnectorRuntimeException in
		// the response instead of being thrown.
		assertTrue(readObject(call("missing", null).getException()) instanceof GenericConnectorRuntimeException);
	}

	@Test
	public void copiesEnhancedResults() throws Exception{
		assertEquals("java.awt.Point[x=1,y=2]", readObject(call("point", null).getResult()).toString());
		assertEquals("[java.awt.Point[x=3,y=4]]", readObject(call("points", null).getResult()).toString());
	}
}
