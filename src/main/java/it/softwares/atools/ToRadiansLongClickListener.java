/*
 * Long-press handler that clears the calculator's error state and then calls its toRad method,
 * returning true so the press is consumed.
 */
package it.softwares.atools;

import android.view.View;

class ToRadiansLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    ToRadiansLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.toRad();
        return true;
    }
}
