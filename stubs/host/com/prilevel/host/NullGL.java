// Stands in for the device's OpenGL ES 1.x renderer (javax.microedition.khronos.opengles.GL10 / GL11), which the test host
// lacks: draws nothing and answers defaults.
package com.prilevel.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** glGen* hands out distinct non-zero names, glGetIntegerv answers the limits libGDX asks for, glGetString plain strings,
 * glGetError no error; every other call does nothing and answers zero, false or null. */
public class NullGL implements InvocationHandler {
	private int lastName;

	/** A new renderer; the result implements GL10 and GL11. */
	public static GL10 create() {
		return (GL10)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, new NullGL());
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) return proxy == args[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			return "NullGL";
		}
		if (name.startsWith("glGen") && !name.startsWith("glGenerate")) {
			int n = (Integer)args[0];
			for (int i = 0; i < n; i++) {
				put(args, ++lastName, i);
			}
		} else if (name.equals("glGetIntegerv")) {
			// Only the texture size and texture unit limits get a value here; any other query
			// writes 0, where a device's driver writes its real limits.
			put(args, integer((Integer)args[0]), 0);
		} else if (name.equals("glGetString")) {
			return string((Integer)args[0]);
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) return 0;
		if (type == boolean.class) return false;
		if (type == float.class) return 0f;
		return null;
	}

	/** Writes value at index i of the array (after its offset) or buffer (after its position) in args[1]. */
	private static void put(Object[] args, int value, int i) {
		if (args[1] instanceof int[]) {
			((int[])args[1])[(Integer)args[2] + i] = value;
		} else {
			IntBuffer buffer = (IntBuffer)args[1];
			buffer.put(buffer.position() + i, value);
		}
	}

	private static int integer(int pname) {
		switch (pname) {
		case GL10.GL_MAX_TEXTURE_SIZE:
			return 4096;
		case GL10.GL_MAX_TEXTURE_UNITS:
			return 8;
		default:
			return 0;
		}
	}

	private static String string(int name) {
		switch (name) {
		case GL10.GL_VENDOR:
			return "stand-in";
		case GL10.GL_RENDERER:
			return "NullGL";
		case GL10.GL_VERSION:
			return "OpenGL ES-CM 1.1 stand-in";
		default:
			return "";
		}
	}
}
