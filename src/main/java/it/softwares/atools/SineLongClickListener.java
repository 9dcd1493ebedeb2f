/*
 * Long-press handler that clears the calculator's error state and then calls its sin method,
 * returning true so the press is consumed.
 */
package it.softwares.atools;

import android.view.View;

class SineLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    SineLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.sin();
        return true;
    }
}
