/*
 * Reflection helpers that find methods by name and strip generated subclasses.
 */
package evdalio.core.utilities;

import java.lang.reflect.Method;

public class ClassUtilities{

	/**
	 * Returns the first public method, inherited ones included, whose name matches. Overloads are
	 * not told apart, so which one wins depends on getMethods order.
	 */
	public static Method getMethodByArbitraryName(Class<?> clazz, String name) throws NoSuchMethodException{
		for(Method method : clazz.getMethods())
			if(method.getName().equals(name))
				return method;
		throw new NoSuchMethodException(clazz.getName() + "." + name);
	}

	public static Class<?> getCanonicalClazz(Class<?> clazz){
		// Climbs superclasses while the binary name contains '$'. For example, an anonymous Point
		// subclass such as GenericConnectorDefaultImplTest$1 resolves to java.awt.Point.
		while(clazz.getName().indexOf("$")!=-1)
			clazz = clazz.getSuperclass();
		return clazz;
	}

	public static boolean isRelationClass(Class<?> clazz, Class<?> relation){
		return relation.isAssignableFrom(clazz);
	}
}
