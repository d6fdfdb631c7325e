/*
 * Base for observers that keep a Subject and implement update().
 */
package br.evdalin.ft.mra;

public abstract class  AbstractObserver {
	protected Subject subject;
	public abstract void update();   
}
