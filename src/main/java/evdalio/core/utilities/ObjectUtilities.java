/*
 * Helpers for byte-array payloads: full stack-trace text, Java serialization to bytes, filtered
 * deserialization, and a property copy that swaps '$'-named value classes for their canonical
 * superclass.
 */
package evdalio.core.utilities;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.*;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class ObjectUtilities{

	public static String printExceptionStack(Throwable e){
		return ExceptionUtils.getFullStackTrace(e);
	}

	public static byte[] getObjectByteArray(Serializable obj) throws IOException{
		return SerializationUtils.serialize(obj);
	}

	public static Object readObject(byte[] bytes) throws Exception{
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		// Unless the jdk.serialFilter property is set, only classes in java and evdalio packages
		// and their subpackages are accepted, and everything else is rejected.
		in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(System.getProperty("jdk.serialFilter", "java.**;evdalio.**;!*")));
		return in.readObject();
	}

	public static void deepCloneProperties(Object source, Object target) throws Exception{
		// Walks the target's bean properties and invokes each getter on source, so source must be
		// an instance of the target's class. Properties lacking a getter or a setter are skipped,
		// including getClass. A '$'-named value is replaced by a new instance of its canonical
		// class, which needs a no-argument constructor, and is filled recursively. Other values,
		// collections included, are assigned as is.
		for(PropertyDescriptor property : Introspector.getBeanInfo(target.getClass()).getPropertyDescriptors()){
			if(property.getReadMethod() == null || property.getWriteMethod() == null)
				continue;
			Object value = property.getReadMethod().invoke(source);
			if(value != null && value.getClass().getName().indexOf("$")!=-1){
				Object copy = ClassUtilities.getCanonicalClazz(value.getClass()).getDeclaredConstructor().newInstance();
				deepCloneProperties(value, copy);
				value = copy;
			}
			property.getWriteMethod().invoke(target, value);
		}
	}
}
