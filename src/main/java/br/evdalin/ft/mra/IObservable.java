/*
 * Declares how IObserver instances are registered, removed and notified, with a String naming the
 * changed variable.
 */
package br.evdalin.ft.mra;

public interface IObservable {
	public void registerObserver(IObserver observer);
	public void removeObserver(IObserver observer);
	public void notifyObservers(String observedVariable);
    
}
