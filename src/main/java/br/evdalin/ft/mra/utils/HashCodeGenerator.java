package br.evdalin.ft.mra.utils;

/**
 * Hands out a new hash code on each call, counting up from zero.
 */
public class HashCodeGenerator {

	private static final HashCodeGenerator instance = new HashCodeGenerator();
	private int lastHashCode = 0;

	private HashCodeGenerator() {
	}

	public static HashCodeGenerator getInstance() {
		return instance;
	}

	/**
	 * Synchronized, so two threads never get the same code; after Integer.MAX_VALUE calls the
	 * codes wrap to negative values.
	 */
	public synchronized int getNewHashCode() {
		return lastHashCode++;
	}
}
