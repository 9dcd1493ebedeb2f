/*
 * Long-press handler that clears the calculator's error state, then sets its number base to "bin",
 * and returns true so the press is consumed.
 */
package it.softwares.atools;

import android.view.View;

class BinBaseLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    BinBaseLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.setNumberBase("bin");
        return true;
    }
}
