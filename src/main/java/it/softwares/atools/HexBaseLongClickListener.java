/*
 * Long-press handler that clears the calculator's error state, then sets its number base to "hex",
 * and returns true so the press is consumed.
 */
package it.softwares.atools;

import android.view.View;

class HexBaseLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    HexBaseLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.setNumberBase("hex");
        return true;
    }
}
