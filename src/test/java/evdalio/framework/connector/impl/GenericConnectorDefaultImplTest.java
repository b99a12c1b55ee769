package evdalio.framework.connector.impl;

import static evdalio.core.utilities.ObjectUtilities.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import evdalio.framework.connector.GenericPrincipalConstructor;
import evdalio.framework.connector.dto.ConnectorRequestDto;
import evdalio.framework.connector.dto.ConnectorResponseDto;
import evdalio.framework.connector.exception.GenericConnectorRuntimeException;

public class GenericConnectorDefaultImplTest implements GenericPrincipalConstructor{

	private static String principal;

	@Override
	public void constructPrincipal(String principal){
		GenericConnectorDefaultImplTest.principal = principal;
	}

	public String concat(String text, Integer number){
		return text + number;
	}

	public void nothing(){
	}

	public String whoAmI(){
		return principal;
	}

	public void raise(){
		throw new IllegalStateException("boom");
	}

	public Point point(){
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
		ConnectorResponseDto response = call("nothing", null, (Object[])null);
		assertNull(response.getResult());
		assertNull(response.getException());
	}

	@Test
	public void constructsPrincipalBeforeService() throws Exception{
		System.setProperty("principalConstructor", getClass().getName());
		principal = null;
		assertEquals("alice", readObject(call("whoAmI", "alice").getResult()));
		principal = null;
		assertNull(call("whoAmI", null).getResult());
	}

	@Test
	public void returnsErrorsInResponse() throws Exception{
		assertEquals("boom", ((IllegalStateException)readObject(call("raise", null).getException())).getMessage());
		assertTrue(((GenericConnectorRuntimeException)readObject(call("missing", null).getException())).getMessage().contains("NoSuchMethodException"));
	}

	@Test
	public void copiesEnhancedResults() throws Exception{
		Object point = readObject(call("point", null).getResult());
		assertEquals(Point.class, point.getClass());
		assertEquals(new Point(1, 2), point);
		assertEquals(List.of(new Point(3, 4)), readObject(call("points", null).getResult()));
	}
}
