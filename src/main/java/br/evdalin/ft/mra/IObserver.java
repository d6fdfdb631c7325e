/*
 * Declares the callback an IObservable calls, which receives the name of the observed variable.
 */
package br.evdalin.ft.mra;

public interface IObserver {

    public void update(String observedVariable);

}
