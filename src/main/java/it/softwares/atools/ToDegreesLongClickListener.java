/*
 * Long-press handler that clears the calculator's error state and then calls its toDeg method,
 * returning true so the press is consumed.
 */
package it.softwares.atools;

import android.view.View;

class ToDegreesLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    ToDegreesLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.toDeg();
        return true;
    }
}
