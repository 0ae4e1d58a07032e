// Stands in for the native methods of libGDX 0.9.9's com.badlogic.gdx.utils.BufferUtils (no native library in the test host).
package com.prilevel.host;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

import sun.misc.Unsafe;

/** Like the native code, copies work on the memory of the direct buffers from their start (position ignored); offsets and
 * counts are in bytes, except for copyJni(float[], Buffer, numFloats, offset). */
@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {
	private static final Unsafe unsafe;
	private static final long addressField;

	static {
		try {
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			unsafe = (Unsafe)f.get(null);
			addressField = unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address"));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
		// the buffer is an ordinary direct buffer, the garbage collector frees it
	}

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		// An ordinary direct buffer, unlike the native code, which wraps memory it allocates
		// itself; that is why freeMemory here can leave the buffer to the garbage collector.
		return ByteBuffer.allocateDirect(numBytes);
	}

	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return unsafe.getLong(buffer, addressField);
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		unsafe.setMemory(getBufferAddress(buffer), numBytes, (byte)0);
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copy(src, offset << 2, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copy(src, srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copy(src, srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copy(src, srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copy(src, srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copy(src, srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copy(src, srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copy(src, srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		unsafe.copyMemory(getBufferAddress(src) + srcOffset, getBufferAddress(dst) + dstOffset, numBytes);
	}

	private static void copy(Object array, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		long base = unsafe.arrayBaseOffset(array.getClass());
		unsafe.copyMemory(array, base + srcOffset, null, getBufferAddress(dst) + dstOffset, numBytes);
	}
}
